/*
 * A parcelable call heartbeat message that holds the action code, the target users, the room
 * number, the call type, the sender and the peer id. Its fields are public and are written and
 * read back in a fixed order.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.login.entity.UserSession;

import java.util.ArrayList;
import java.util.List;

public class CallHeart implements Parcelable {

    public int UserAction = CustomMsgRecord.CUSTOM_CALL_HEART; // 通话心跳消息
    public List<String> Targets = new ArrayList<String>(); // 目标用户集合
    public int AVRoomID = 0; // 房间号
    public int CallType = -1;
    /**
     * The sender defaults to the session user id at the moment the object is built.
     */
    public String Sender = UserSession.getUserid();
    public String friendid = ""; // 对方的用户id

    public CallHeart() {
        super();
    }

    /**
     * The read order must match writeToParcel exactly (Targets first, friendid last), or the
     * fields get shifted values.
     */
    protected CallHeart(Parcel in) {
        Targets = in.createStringArrayList();
        UserAction = in.readInt();
        AVRoomID = in.readInt();
        CallType = in.readInt();
        Sender = in.readString();
        friendid = in.readString();
    }

    public static final Creator<CallHeart> CREATOR = new Creator<CallHeart>() {
        @Override
        public CallHeart createFromParcel(Parcel in) {
            return new CallHeart(in);
        }

        @Override
        public CallHeart[] newArray(int size) {
            return new CallHeart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(Targets);
        dest.writeInt(UserAction);
        dest.writeInt(AVRoomID);
        dest.writeInt(CallType);
        dest.writeString(Sender);
        dest.writeString(friendid);
    }



}
