/*
 * Carries one version notice between screens as a Parcelable. writeToParcel writes the five
 * strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new app version: title, message, picture, download url; forced "1" when it must be installed.
 */
public class Upgrade implements Parcelable {
    public String title;
    public String message;
    public String headphoto;
    public String url;
    public String forced;

    public Upgrade() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding or reordering a field
     * means changing both methods together, or values land in the wrong fields.
     */
    protected Upgrade(Parcel in) {
        title = in.readString();
        message = in.readString();
        headphoto = in.readString();
        url = in.readString();
        forced = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(headphoto);
        dest.writeString(url);
        dest.writeString(forced);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Upgrade> CREATOR = new Creator<Upgrade>() {
        @Override
        public Upgrade createFromParcel(Parcel in) {
            return new Upgrade(in);
        }

        @Override
        public Upgrade[] newArray(int size) {
            return new Upgrade[size];
        }
    };
}
