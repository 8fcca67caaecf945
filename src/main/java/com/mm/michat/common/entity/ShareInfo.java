/*
 * Parcelable holder of share settings, so it can be put in an Intent or Bundle; its eight strings
 * are written and read in one fixed order.
 */
package com.mm.michat.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share shows (title, body, picture, link) and the WeChat and QQ app ids and keys to share
 * with.
 */
public class ShareInfo implements Parcelable {
    public String title;
    public String body;
    public String imgurl;
    public String url;
    public String wx_shareappid;
    public String wx_shareapp_key;
    public String qq_shareappid;
    public String qq_shareapp_key;

    public ShareInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering only one side
     * shifts each value into the wrong field, e.g. title would receive the body.
     */
    protected ShareInfo(Parcel in) {
        title = in.readString();
        body = in.readString();
        imgurl = in.readString();
        url = in.readString();
        wx_shareappid = in.readString();
        wx_shareapp_key = in.readString();
        qq_shareappid = in.readString();
        qq_shareapp_key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(imgurl);
        dest.writeString(url);
        dest.writeString(wx_shareappid);
        dest.writeString(wx_shareapp_key);
        dest.writeString(qq_shareappid);
        dest.writeString(qq_shareapp_key);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild instances; newArray only
     * allocates an empty array.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
