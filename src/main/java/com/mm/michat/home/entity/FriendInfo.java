/*
 * Parcelable holder of the friendship data as plain public string fields, so it can travel in an
 * Intent or Bundle. writeToParcel writes all thirteen fields and the Parcel constructor reads them
 * back in the identical order. CREATOR is what the platform calls to rebuild an instance. A new
 * field has to be added at the same position in both lists.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Friendship between the viewer and another user: intimacy value and title, the next title and
 * what it takes, the other side's view of it, and the texts and links of the guard dialog.
 */
public class FriendInfo implements Parcelable {
    public String friendly;
    public String friendtitle;
    public String nexttitle;
    public String friendhide;
    public String istop;
    public String otherfriendly;
    public String otherfriendtitle;
    public String othernexttitle;
    public String othersmallheadpho;
    public String kickingvalue;
    public String friendly_tips;
    public String friendly_link_one;
    public String friendly_link_two;

    public FriendInfo() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. A Parcel has no keys, so two
     * swapped lines would silently put one value into another field.
     */
    protected FriendInfo(Parcel in) {
        friendly = in.readString();
        friendtitle = in.readString();
        nexttitle = in.readString();
        friendhide = in.readString();
        istop = in.readString();
        otherfriendly = in.readString();
        otherfriendtitle = in.readString();
        othernexttitle = in.readString();
        othersmallheadpho = in.readString();
        kickingvalue = in.readString();
        friendly_tips = in.readString();
        friendly_link_one = in.readString();
        friendly_link_two = in.readString();
    }

    /**
     * flags is not used. Every field is written with writeString, which accepts null, so null
     * values survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friendly);
        dest.writeString(friendtitle);
        dest.writeString(nexttitle);
        dest.writeString(friendhide);
        dest.writeString(istop);
        dest.writeString(otherfriendly);
        dest.writeString(otherfriendtitle);
        dest.writeString(othernexttitle);
        dest.writeString(othersmallheadpho);
        dest.writeString(kickingvalue);
        dest.writeString(friendly_tips);
        dest.writeString(friendly_link_one);
        dest.writeString(friendly_link_two);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel in) {
            return new FriendInfo(in);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };
}
