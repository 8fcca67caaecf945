/*
 * Carries one message-page shortcut (id, image, name) and lets Android pass it between components
 * as a Parcel, writing and reading the three strings in one fixed order.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shortcut at the head of the message page.
 */
public class MessageMenu implements Parcelable {
    public String id;
    public String img;
    public String name;

    public MessageMenu() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing the order on one side
     * only would swap id, img and name.
     */
    protected MessageMenu(Parcel in) {
        id = in.readString();
        img = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(img);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this field, which must be public, static
     * and named CREATOR.
     */
    public static final Creator<MessageMenu> CREATOR = new Creator<MessageMenu>() {
        @Override
        public MessageMenu createFromParcel(Parcel in) {
            return new MessageMenu(in);
        }

        @Override
        public MessageMenu[] newArray(int size) {
            return new MessageMenu[size];
        }
    };
}
