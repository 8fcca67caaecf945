/*
 * Carries one VIP price option. Gson fills the eight public string fields from the JSON keys named
 * in the annotations, and the Parcelable code lets the object be written into and rebuilt from an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, because a Parcel is read back by position.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipPricesBean implements Parcelable {
    @SerializedName("priceid")
    public String priceid;
    @SerializedName("name")
    public String name;
    @SerializedName("name_color")
    public String name_color;
    @SerializedName("url")
    public String url;
    @SerializedName("money")
    public String money;
    /**
     * The annotation, not the field name, must match the server's key, which is spelled
     * orgin_money.
     */
    @SerializedName("orgin_money")
    public String orgin_money;
    @SerializedName("modes")
    public String modes;
    @SerializedName("title")
    public String title;

    public VipPricesBean() {
    }

    /**
     * The write order here is the parcel layout: a new field must go at the same position in the
     * Parcel constructor, or every later field is read shifted by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.priceid);
        dest.writeString(this.name);
        dest.writeString(this.name_color);
        dest.writeString(this.url);
        dest.writeString(this.money);
        dest.writeString(this.orgin_money);
        dest.writeString(this.modes);
        dest.writeString(this.title);
    }

    protected VipPricesBean(Parcel in) {
        this.priceid = in.readString();
        this.name = in.readString();
        this.name_color = in.readString();
        this.url = in.readString();
        this.money = in.readString();
        this.orgin_money = in.readString();
        this.modes = in.readString();
        this.title = in.readString();
    }

    public static final Creator<VipPricesBean> CREATOR = new Creator<VipPricesBean>() {
        @Override
        public VipPricesBean createFromParcel(Parcel source) {
            return new VipPricesBean(source);
        }

        @Override
        public VipPricesBean[] newArray(int size) {
            return new VipPricesBean[size];
        }
    };

    /**
     * Returns 0 because only strings are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
