/*
 * Carries a user id and a room id as a Parcelable, so the pair can be placed in an Intent or
 * Bundle.
 */
package com.mm.michat.liveroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveTakeTwoHeart implements Parcelable {
    public String userId;
    public String roomId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, userId first and then roomId, or the values
        // would come back swapped.
        dest.writeString(this.userId);
        dest.writeString(this.roomId);
    }

    public LiveTakeTwoHeart() {
    }

    protected LiveTakeTwoHeart(Parcel in) {
        this.userId = in.readString();
        this.roomId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild an instance from a Parcel, and newArray returns an array of
     * null entries.
     */
    public static final Creator<LiveTakeTwoHeart> CREATOR = new Creator<LiveTakeTwoHeart>() {
        @Override
        public LiveTakeTwoHeart createFromParcel(Parcel source) {
            return new LiveTakeTwoHeart(source);
        }

        @Override
        public LiveTakeTwoHeart[] newArray(int size) {
            return new LiveTakeTwoHeart[size];
        }
    };
}
