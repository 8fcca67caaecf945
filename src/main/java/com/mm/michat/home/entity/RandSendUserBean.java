/*
 * Carries a list of users, each with id, number, nickname, small avatar and a selection flag, plus
 * a willmsg string and a list of greeting strings like the ones in the sample comment. Gson fills
 * it from JSON, and it travels as a Parcelable. Both lists go through writeList and readList: each
 * RandSendUser is written with its class name and rebuilt by its CREATOR, while the greetings are
 * written as plain string values.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RandSendUserBean implements Parcelable {

    public String willmsg;
    public List<RandSendUser> data;
    /**
     * ofter_hello_msg : ["打招呼1","打招呼2","打招呼3","打招呼4","打招呼5","打招呼6","打招呼7"]
     */

    public List<String> ofter_hello_msg = null;

    /**
     * Leaves ofter_hello_msg as an empty list rather than null, so it can be iterated even when
     * Gson finds no such key. data still starts null.
     */
    public RandSendUserBean() {
        if (ofter_hello_msg == null) {
            ofter_hello_msg = new ArrayList<>();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.willmsg);
        dest.writeList(this.data);
        dest.writeList(this.ofter_hello_msg);
    }

    /**
     * Both lists are created empty before reading, so a list written as null comes back empty.
     * data must be read before ofter_hello_msg to match the write order.
     */
    protected RandSendUserBean(Parcel in) {
        this.willmsg = in.readString();
        this.data = new ArrayList<RandSendUser>();
        this.ofter_hello_msg = new ArrayList<String>();
        in.readList(this.data, RandSendUser.class.getClassLoader());
        in.readList(this.ofter_hello_msg, RandSendUser.class.getClassLoader());
    }

    public static final Parcelable.Creator<RandSendUserBean> CREATOR = new Parcelable.Creator<RandSendUserBean>() {
        @Override
        public RandSendUserBean createFromParcel(Parcel source) {
            return new RandSendUserBean(source);
        }

        @Override
        public RandSendUserBean[] newArray(int size) {
            return new RandSendUserBean[size];
        }
    };

    public static class RandSendUser implements Parcelable {

        @SerializedName("userid")
        public String userid;
        @SerializedName("usernum")
        public String usernum;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("smallheadpho")
        public String smallheadpho;
        public boolean isselect;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userid);
            dest.writeString(this.usernum);
            dest.writeString(this.nickname);
            dest.writeString(this.smallheadpho);
            dest.writeByte(this.isselect ? (byte) 1 : (byte) 0);
        }

        public RandSendUser() {
        }

        /**
         * Reads the four strings and then the flag byte, in writeToParcel's order.
         */
        protected RandSendUser(Parcel in) {
            this.userid = in.readString();
            this.usernum = in.readString();
            this.nickname = in.readString();
            this.smallheadpho = in.readString();
            // Any nonzero byte reads as true, so only 0 gives false.
            this.isselect = in.readByte() != 0;
        }

        public static final Parcelable.Creator<RandSendUser> CREATOR = new Parcelable.Creator<RandSendUser>() {
            @Override
            public RandSendUser createFromParcel(Parcel source) {
                return new RandSendUser(source);
            }

            @Override
            public RandSendUser[] newArray(int size) {
                return new RandSendUser[size];
            }
        };
    }
}
