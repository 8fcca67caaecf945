/*
 * Carries the id and reason of a forced take-two disconnect as a Parcelable, so Android can pass
 * it inside an Intent or Bundle.
 */
package com.mm.michat.liveroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveTakeTwoForceOffline implements Parcelable{
    public String id;
    public String reason;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this exact order, id and then reason;
        // changing either side alone would swap the two strings.
        dest.writeString(this.id);
        dest.writeString(this.reason);
    }

    public LiveTakeTwoForceOffline() {
    }

    protected LiveTakeTwoForceOffline(Parcel in) {
        this.id = in.readString();
        this.reason = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray only allocates
     * the array and leaves every entry null.
     */
    public static final Creator<LiveTakeTwoForceOffline> CREATOR = new Creator<LiveTakeTwoForceOffline>() {
        @Override
        public LiveTakeTwoForceOffline createFromParcel(Parcel source) {
            return new LiveTakeTwoForceOffline(source);
        }

        @Override
        public LiveTakeTwoForceOffline[] newArray(int size) {
            return new LiveTakeTwoForceOffline[size];
        }
    };
}
