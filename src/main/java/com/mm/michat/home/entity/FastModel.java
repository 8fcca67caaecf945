/*
 * Product entry that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. Gson sets each public field from the JSON key named in its SerializedName
 * annotation. The Parcel constructor rebuilds an instance from the stream that writeToParcel
 * produced, and CREATOR is the hook Android calls to do that.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FastModel implements Parcelable {
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
    @SerializedName("price")
    public String price;
    @SerializedName("pay_modes")
    public List<FastPayBean> pay_modes;
    @SerializedName("productid")
    public String productid;
    @SerializedName("pricesid")
    public String pricesid;
    @SerializedName("pro_modes")
    public String pro_modes;

    public FastModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor field by field, because
        // a Parcel carries no field names; reordering either side shifts every later value.
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.price);
        dest.writeTypedList(this.pay_modes);
        dest.writeString(this.productid);
        dest.writeString(this.pricesid);
        dest.writeString(this.pro_modes);
    }

    protected FastModel(Parcel in) {
        this.name = in.readString();
        this.desc = in.readString();
        this.price = in.readString();
        this.pay_modes = in.createTypedArrayList(FastPayBean.CREATOR);
        this.productid = in.readString();
        this.pricesid = in.readString();
        this.pro_modes = in.readString();
    }

    public static final Creator<FastModel> CREATOR = new Creator<FastModel>() {
        @Override
        public FastModel createFromParcel(Parcel source) {
            return new FastModel(source);
        }

        @Override
        public FastModel[] newArray(int size) {
            return new FastModel[size];
        }
    };
}
