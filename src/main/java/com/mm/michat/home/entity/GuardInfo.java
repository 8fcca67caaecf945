/*
 * Parcelable with no fields. The Parcel constructor reads nothing and writeToParcel writes
 * nothing, so a round trip through a Parcel yields an empty instance.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Guard details carried with a user's profile.
 */
public class GuardInfo implements Parcelable {

    public GuardInfo() {
    }

    protected GuardInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild instances, always empty, from a parcel.
     */
    public static final Creator<GuardInfo> CREATOR = new Creator<GuardInfo>() {
        @Override
        public GuardInfo createFromParcel(Parcel in) {
            return new GuardInfo(in);
        }

        @Override
        public GuardInfo[] newArray(int size) {
            return new GuardInfo[size];
        }
    };
}
