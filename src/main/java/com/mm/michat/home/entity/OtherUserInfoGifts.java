/*
 * Gift record that Gson fills from the JSON keys named by SerializedName and that Android can pass
 * between components as a Parcelable. All eight fields are strings, so writeToParcel and the
 * Parcel constructor each handle them with one call per field. CREATOR is what Android invokes to
 * rebuild instances or arrays.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OtherUserInfoGifts implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("url")
    public String url;
    @SerializedName("num")
    public String num;
    @SerializedName("name")
    public String name;
    @SerializedName("mark")
    public String mark;
    @SerializedName("price")
    public String price;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("nickname")
    public String nickname;

    public OtherUserInfoGifts() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: the Parcel constructor reads the same eight strings
        // back in the same order.
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.num);
        dest.writeString(this.name);
        dest.writeString(this.mark);
        dest.writeString(this.price);
        dest.writeString(this.headpho);
        dest.writeString(this.nickname);
    }

    /**
     * A new field must go into both methods at the same position, or every later field is read one
     * slot off.
     */
    protected OtherUserInfoGifts(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.num = in.readString();
        this.name = in.readString();
        this.mark = in.readString();
        this.price = in.readString();
        this.headpho = in.readString();
        this.nickname = in.readString();
    }

    public static final Creator<OtherUserInfoGifts> CREATOR = new Creator<OtherUserInfoGifts>() {
        @Override
        public OtherUserInfoGifts createFromParcel(Parcel source) {
            return new OtherUserInfoGifts(source);
        }

        @Override
        public OtherUserInfoGifts[] newArray(int size) {
            return new OtherUserInfoGifts[size];
        }
    };
}
