/*
 * Parcelable holder of one payment type, so an offer's pay modes can pass between Android
 * components; the parcel carries only the single string.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One way to pay for a quick offer, e.g. "wxpay" or "alipay".
 */
public class FastPayBean implements Parcelable {
    /**
     * Gson fills this field from the JSON key "type".
     */
    @SerializedName("type")
    public String type;

    public FastPayBean() {
    }

    protected FastPayBean(Parcel in) {
        // Reads the one string that writeToParcel wrote; any added field must be read here in the
        // same order.
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FastPayBean> CREATOR = new Creator<FastPayBean>() {
        @Override
        public FastPayBean createFromParcel(Parcel in) {
            return new FastPayBean(in);
        }

        @Override
        public FastPayBean[] newArray(int size) {
            return new FastPayBean[size];
        }
    };
}
