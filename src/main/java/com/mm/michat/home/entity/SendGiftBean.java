/*
 * Holds the fields of a gift-send result as Gson parses them and moves them through a Parcel as
 * five strings in a fixed order. CREATOR passes the Parcel to the protected constructor, which
 * reads the strings back.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gift-sending result. money, friendly and difffriendly stay strings, as in the sample's "3810",
 * "6.67" and "1.33".
 */
public class SendGiftBean implements Parcelable {

    /**
     * money : 3810
     * friendly : 6.67
     * friendlytitle : 相识
     * difffriendly : 1.33
     * nextname : 相知
     */

    @SerializedName("money")
    public String money;
    /**
     * When Gson leaves them unset, friendly, friendlytitle and nextname default to "" and
     * difffriendly to "0". money has no default and stays null.
     */
    @SerializedName("friendly")
    public String friendly = "";
    @SerializedName("friendlytitle")
    public String friendlytitle = "";
    @SerializedName("difffriendly")
    public String difffriendly = "0";
    @SerializedName("nextname")
    public String nextname = "";

    public SendGiftBean() {
    }

    /**
     * Sets all five fields directly from the arguments, so passing null replaces a default such as
     * difffriendly's "0" with null.
     */
    public SendGiftBean(String money, String friendly, String friendlytitle, String difffriendly, String nextname) {
        this.money = money;
        this.friendly = friendly;
        this.friendlytitle = friendlytitle;
        this.difffriendly = difffriendly;
        this.nextname = nextname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is money, friendly, friendlytitle, difffriendly, nextname, all written as strings.
     * The Parcel constructor reads in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.money);
        dest.writeString(this.friendly);
        dest.writeString(this.friendlytitle);
        dest.writeString(this.difffriendly);
        dest.writeString(this.nextname);
    }

    /**
     * Field initializers run first and each readString then overwrites them, so a field written as
     * null comes back null rather than "" or "0".
     */
    protected SendGiftBean(Parcel in) {
        this.money = in.readString();
        this.friendly = in.readString();
        this.friendlytitle = in.readString();
        this.difffriendly = in.readString();
        this.nextname = in.readString();
    }

    /**
     * Creator for SendGiftBean: createFromParcel delegates to the protected constructor, and
     * newArray returns an array of null slots of the requested size.
     */
    public static final Parcelable.Creator<SendGiftBean> CREATOR = new Parcelable.Creator<SendGiftBean>() {
        @Override
        public SendGiftBean createFromParcel(Parcel source) {
            return new SendGiftBean(source);
        }

        @Override
        public SendGiftBean[] newArray(int size) {
            return new SendGiftBean[size];
        }
    };
}
