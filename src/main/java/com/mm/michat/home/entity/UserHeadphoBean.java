/*
 * Holds one profile media item, which is a picture address, an optional video address and a flag
 * marking whether the item is a video, and makes it Parcelable so Android can pass it between
 * components. writeToParcel and the Parcel constructor must handle the same three fields in the
 * same order: the flag as a byte, then the picture string, then the video string. CREATOR rebuilds
 * each instance through that constructor.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserHeadphoBean implements Parcelable {
    private boolean isvideo;
    private String headpho;
    private String videourl;

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    /**
     * Leaves videourl null; use the three-argument form when the item carries a video.
     */
    public UserHeadphoBean(boolean isvideo, String headpho) {
        this.isvideo = isvideo;
        this.headpho = headpho;
    }

    public UserHeadphoBean(boolean isvideo, String headpho, String videourl) {
        this.isvideo = isvideo;
        this.headpho = headpho;
        this.videourl = videourl;
    }

    public boolean isIsvideo() {
        return isvideo;
    }

    public void setIsvideo(boolean isvideo) {
        this.isvideo = isvideo;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    /**
     * Leaves both strings null and the flag false until the setters run.
     */
    public UserHeadphoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isvideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.headpho);
        dest.writeString(this.videourl);
    }

    /**
     * The read order must match writeToParcel exactly, or the two strings land in each other's
     * fields.
     */
    protected UserHeadphoBean(Parcel in) {
        this.isvideo = in.readByte() != 0;
        this.headpho = in.readString();
        this.videourl = in.readString();
    }

    public static final Parcelable.Creator<UserHeadphoBean> CREATOR = new Parcelable.Creator<UserHeadphoBean>() {
        @Override
        public UserHeadphoBean createFromParcel(Parcel source) {
            return new UserHeadphoBean(source);
        }

        @Override
        public UserHeadphoBean[] newArray(int size) {
            return new UserHeadphoBean[size];
        }
    };
}
