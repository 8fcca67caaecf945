/*
 * Holds a location to share and carries it between screens as an Android Parcelable. writeToParcel
 * writes lat, lng, poi and imgUrl, and the Parcel constructor reads them back in that same order.
 * The platform calls CREATOR to rebuild instances and arrays. Each field has a plain getter and
 * setter.
 */
package com.mm.michat.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shared location: coordinates, place name and map picture. Passed back from the location
 * picker as a Parcelable extra.
 */
public class LocationInfoBean implements Parcelable {
    /**
     * Both coordinates are 0.0 on a bean made by the empty constructor until the setters run.
     */
    private double lat;
    private double lng;
    private String poi;
    private String imgUrl;

    public LocationInfoBean() {
    }

    /**
     * The read order must match writeToParcel exactly; reordering or adding a field on one side
     * only shifts every later value.
     */
    protected LocationInfoBean(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        poi = in.readString();
        imgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(poi);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        // 0, since the bean holds no file descriptors.
        return 0;
    }

    public static final Creator<LocationInfoBean> CREATOR = new Creator<LocationInfoBean>() {
        @Override
        public LocationInfoBean createFromParcel(Parcel in) {
            return new LocationInfoBean(in);
        }

        @Override
        public LocationInfoBean[] newArray(int size) {
            return new LocationInfoBean[size];
        }
    };

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
