/*
 * Honor record that Gson parses from the JSON keys named in SerializedName and that Android passes
 * between components as a Parcelable. Nine string fields come first, including starttime and
 * endtime, which stay as raw strings. A list of gift beans follows them, so writeToParcel and the
 * Parcel constructor handle the strings first and the list last. CREATOR is the entry point
 * Android uses to rebuild an instance from that stream.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

public class OtherUserInfoHonors implements Parcelable {
    @SerializedName("desc")
    public String desc ;
    @SerializedName("id")
    public String id ;
    @SerializedName("name")
    public String name ;
    @SerializedName("image")
    public String image ;
    @SerializedName("image_owner")
    public String image_owner ;
    @SerializedName("starttime")
    public String starttime ;
    @SerializedName("endtime")
    public String endtime ;
    @SerializedName("is_own")
    public String is_own ;
    @SerializedName("reward_explain")
    public String reward_explain ;
    @SerializedName("giftinfo")
    public List<GiftsListsInfo.GiftBean> giftinfo ;

    public OtherUserInfoHonors() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.image_owner);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.is_own);
        dest.writeString(this.reward_explain);
        // The gift list is written last as a typed list, which requires GiftBean to be Parcelable;
        // a null list is recorded as a length of -1.
        dest.writeTypedList(this.giftinfo);
    }

    protected OtherUserInfoHonors(Parcel in) {
        this.desc = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.image_owner = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.is_own = in.readString();
        this.reward_explain = in.readString();
        // Reads the gift list back through GiftBean.CREATOR and yields null if a null list was
        // written.
        this.giftinfo = in.createTypedArrayList(GiftsListsInfo.GiftBean.CREATOR);
    }

    public static final Creator<OtherUserInfoHonors> CREATOR = new Creator<OtherUserInfoHonors>() {
        @Override
        public OtherUserInfoHonors createFromParcel(Parcel source) {
            return new OtherUserInfoHonors(source);
        }

        @Override
        public OtherUserInfoHonors[] newArray(int size) {
            return new OtherUserInfoHonors[size];
        }
    };
}
