/*
 * Carries one VIP product and its price list between screens. The prices come from the JSON key
 * "prices" into vipPricesBeen. The whole object, prices included, moves through a Parcel with
 * writeToParcel and the constructor that CREATOR calls.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A VIP product with its prices and texts for the choose-time and pay screens.
 */
public class VipProductsBean implements Parcelable {
    public String name_next;
    public String hint;
    public String lager_url;
    public String right_name;
    public String right_url;
    public String validity;
    /**
     * Gson maps the "prices" key onto vipPricesBeen, so renaming this field does not break the
     * JSON mapping.
     */
    @SerializedName("prices")
    public List<VipPricesBean> vipPricesBeen;

    public VipProductsBean() {
    }

    protected VipProductsBean(Parcel in) {
        name_next = in.readString();
        hint = in.readString();
        lager_url = in.readString();
        right_name = in.readString();
        right_url = in.readString();
        validity = in.readString();
        // Must read in the same order writeToParcel writes. The price list comes last and is
        // rebuilt through VipPricesBean.CREATOR, so VipPricesBean must stay Parcelable.
        vipPricesBeen = in.createTypedArrayList(VipPricesBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name_next);
        dest.writeString(hint);
        dest.writeString(lager_url);
        dest.writeString(right_name);
        dest.writeString(right_url);
        dest.writeString(validity);
        dest.writeTypedList(vipPricesBeen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipProductsBean> CREATOR = new Creator<VipProductsBean>() {
        @Override
        public VipProductsBean createFromParcel(Parcel in) {
            return new VipProductsBean(in);
        }

        @Override
        public VipProductsBean[] newArray(int size) {
            return new VipProductsBean[size];
        }
    };
}
