/*
 * Parcelable holder of one profile trend so it can be passed between screens. writeToParcel and
 * the Parcel constructor move its four strings in the same order: id, media url, cover url and
 * lock flag.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One trend (picture or video post) on a user's profile; islock "Y" until unlocked.
 */
public class OtherUserInfoTrends implements Parcelable {
    public String trendid;
    public String url;
    public String converurl;
    public String islock;

    public OtherUserInfoTrends() {
    }

    /**
     * This order must match writeToParcel; changing one without the other mixes up the values,
     * e.g. the url would land in trendid.
     */
    protected OtherUserInfoTrends(Parcel in) {
        trendid = in.readString();
        url = in.readString();
        converurl = in.readString();
        islock = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trendid);
        dest.writeString(url);
        dest.writeString(converurl);
        dest.writeString(islock);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OtherUserInfoTrends> CREATOR = new Creator<OtherUserInfoTrends>() {
        @Override
        public OtherUserInfoTrends createFromParcel(Parcel in) {
            return new OtherUserInfoTrends(in);
        }

        @Override
        public OtherUserInfoTrends[] newArray(int size) {
            return new OtherUserInfoTrends[size];
        }
    };
}
