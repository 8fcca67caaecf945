/*
 * Describes one call signal: the room id, the send time in seconds, the sponsor and sender, the
 * call type, the user action, the targets and a custom parameter block. The full constructor
 * builds the signal for an outgoing call: it reads the sender's stored profile JSON from
 * preferences and writes the maximum call length into it. The Parcelable half lets the object pass
 * between Android components, so writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.mm.michat.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.call.entity.SendCallCustomParam;

import java.util.ArrayList;
import java.util.List;

public class CallMessageType implements Parcelable {

    public int AVRoomID;
    public String CallDate;
    public String CallSponsor;
    public String Sender;
    public int CallType;
    public int UserAction;
    public SendCallCustomParam Customer;
    public List<String> Targets;

    public CallMessageType() {

    }

    /**
     * The sender fills both CallSponsor and Sender, and Targets holds exactly one entry, targetId.
     */
    public CallMessageType(int roomid, String sender, int callType, int action, String targetId, int maxCallSeconds) {
        AVRoomID = roomid;
        // Epoch milliseconds are divided by 1000 with integer division and stored as text; for
        // example, 12345 ms gives "12".
        CallDate = String.valueOf(System.currentTimeMillis()/1000);
        CallSponsor = sender;
        Sender = sender;
        CallType = callType;
        UserAction = action;
        List<String> targets = new ArrayList<>();
        targets.add(targetId);
        Targets = targets;
        // Reads the JSON stored under "userinfobysendcall" in the "michat_systemsetting"
        // preferences, with "" as the default.
        String  str = new SPUtil("michat_systemsetting").getString("userinfobysendcall","");
        // maxSeconds is then written onto this parsed block as text; for example, 90 gives "90",
        // while -1 takes CallVideoUtils.maxCallDuartion.
        Customer = GsonUtil.parseJsonWithGson(str, SendCallCustomParam.class);
        // -1 表示使用默认的最大通话时长
        Customer.maxSeconds = maxCallSeconds==-1?String.valueOf(CallVideoUtils.maxCallDuartion):String.valueOf(maxCallSeconds);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and restores Customer with
     * the class loader of SendCallCustomParam.
     */
    protected CallMessageType(Parcel in) {
        AVRoomID = in.readInt();
        CallDate = in.readString();
        CallSponsor = in.readString();
        Sender = in.readString();
        CallType = in.readInt();
        UserAction = in.readInt();
        Customer = in.readParcelable(SendCallCustomParam.class.getClassLoader());
        Targets = in.createStringArrayList();
    }

    public static final Creator<CallMessageType> CREATOR = new Creator<CallMessageType>() {
        @Override
        public CallMessageType createFromParcel(Parcel in) {
            return new CallMessageType(in);
        }

        @Override
        public CallMessageType[] newArray(int size) {
            return new CallMessageType[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the format that the Parcel constructor reads back, so adding or
        // moving a field means changing both places.
        parcel.writeInt(AVRoomID);
        parcel.writeString(CallDate);
        parcel.writeString(CallSponsor);
        parcel.writeString(Sender);
        parcel.writeInt(CallType);
        parcel.writeInt(UserAction);
        parcel.writeParcelable(Customer,i);
        parcel.writeStringList(Targets);
    }

    @Override
    public String toString() {
        return "CallMessageType{" +
                "AVRoomID=" + AVRoomID +
                ", CallDate='" + CallDate + '\'' +
                ", CallSponsor='" + CallSponsor + '\'' +
                ", Sender='" + Sender + '\'' +
                ", CallType=" + CallType +
                ", UserAction=" + UserAction +
                ", Customer=" + Customer +
                ", Targets=" + Targets +
                '}';
    }
}
