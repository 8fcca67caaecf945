/*
 * Holds one photo record read from JSON by Gson, using the keys in each @SerializedName. The
 * record can be passed between Android components as a Parcelable or through Java serialization.
 * writeToParcel and the Parcel constructor must handle the twelve fields in the same order, or
 * values end up in the wrong fields.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PhotoModel implements Parcelable, Serializable {
    @SerializedName("id")
    public String id ="";
    /**
     * The two evaluation counts default to "0" and the other fields to empty strings, so a freshly
     * built object has no null fields. A key that is absent from the JSON keeps its default when
     * Gson builds the object through the no-argument constructor.
     */
    @SerializedName("evaluationok")
    public String evaluationok = "0";
    @SerializedName("evaluationno")
    public String evaluationno = "0";
    @SerializedName("islock")
    public String islock ="";
    @SerializedName("lockhint")
    public String lockhint ="";
    @SerializedName("converurl")
    public String converurl = "";
    @SerializedName("url")
    public String url = "";
    @SerializedName("verify")
    public String verify ="";
    @SerializedName("reason")
    public String reason ="";
    @SerializedName("dateline")
    public String dateline ="";
    @SerializedName("unlocktick")
    public String unlocktick ="";
    @SerializedName("iscover")
    public String iscover ="";

    public PhotoModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null that was written is read
     * back as null, which replaces the field's default value.
     */
    protected PhotoModel(Parcel in) {
        id = in.readString();
        evaluationok = in.readString();
        evaluationno = in.readString();
        islock = in.readString();
        lockhint = in.readString();
        converurl = in.readString();
        url = in.readString();
        verify = in.readString();
        reason = in.readString();
        dateline = in.readString();
        unlocktick = in.readString();
        iscover = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * flags is ignored; every field is written as a String, and a null field is written as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(evaluationok);
        dest.writeString(evaluationno);
        dest.writeString(islock);
        dest.writeString(lockhint);
        dest.writeString(converurl);
        dest.writeString(url);
        dest.writeString(verify);
        dest.writeString(reason);
        dest.writeString(dateline);
        dest.writeString(unlocktick);
        dest.writeString(iscover);
    }
}
