/*
 * Holds the price options for voice or video invitations parsed by Gson, together with the my_acd
 * and desc strings, and parcels them between components. The outer writeToParcel stores prices
 * with writeList, so each PricesBean is written with its class name and rebuilt through its own
 * CREATOR, found through PricesBean's class loader. Both sides keep the order string, string,
 * list.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PriceSettingBean implements Parcelable {
    /**
     * my_acd : 当前我的钻石
     * desc :语音或视频邀请时支持的价位
     * can_checked = 1,//是否可选,1 可选,0 不可选
     * is_checked = 1,//是否选中,1 已选,0 未选
     * prices : [{"price":"4.99","is_checked":1,"can_checked":1},{"price":"8.99","is_checked":0,"can_checked":1},{"price":"12.99","is_checked":0,"can_checked":1},{"price":"24.99","is_checked":0,"can_checked":1}]
     */

    @SerializedName("my_acd")
    public String my_acd;
    @SerializedName("desc")
    public String desc;
    @SerializedName("prices")
    public List<PricesBean> prices;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.my_acd);
        dest.writeString(this.desc);
        // writeList writes a null list as a count of -1. The constructor then adds nothing to its
        // new list, so null prices come back as an empty list.
        dest.writeList(this.prices);
    }

    public PriceSettingBean() {
    }

    protected PriceSettingBean(Parcel in) {
        this.my_acd = in.readString();
        this.desc = in.readString();
        // The list is created empty before readList fills it, because readList appends into an
        // existing list and does not create one.
        this.prices = new ArrayList<PricesBean>();
        in.readList(this.prices, PricesBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PriceSettingBean> CREATOR = new Parcelable.Creator<PriceSettingBean>() {
        @Override
        public PriceSettingBean createFromParcel(Parcel source) {
            return new PriceSettingBean(source);
        }

        @Override
        public PriceSettingBean[] newArray(int size) {
            return new PriceSettingBean[size];
        }
    };

    /**
     * One price option. is_checked and can_checked are 0/1 ints that default to 0, so an entry
     * that leaves them out of the JSON is unselected and, per the comment below, not selectable.
     * In the sample, "4.99" is the only entry with is_checked 1.
     */
    public static class PricesBean implements Parcelable {
        /**
         * price : 4.99
         * is_checked : 1
         * can_checked : 1
         * num = 5,//力度
         * desc: 说明
         */

        @SerializedName("price")
        public String price;
        @SerializedName("is_checked")
        public int is_checked=0;
        @SerializedName("can_checked")
        public int can_checked=0;
        @SerializedName("num")
        public int num=0;
        //   公用参数
        @SerializedName("desc")
        public String desc;

        public PricesBean() {
        }

        /**
         * Reads price, is_checked, can_checked, num and desc in writeToParcel's order. Ints and
         * strings alternate, so swapping any two reads would misread the data that follows.
         */
        protected PricesBean(Parcel in) {
            this.price = in.readString();
            this.is_checked = in.readInt();
            this.can_checked = in.readInt();
            this.num = in.readInt();
            this.desc = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.price);
            dest.writeInt(this.is_checked);
            dest.writeInt(this.can_checked);
            dest.writeInt(this.num);
            dest.writeString(this.desc);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<PricesBean> CREATOR = new Parcelable.Creator<PricesBean>() {
            @Override
            public PricesBean createFromParcel(Parcel source) {
                return new PricesBean(source);
            }

            @Override
            public PricesBean[] newArray(int size) {
                return new PricesBean[size];
            }
        };
    }

}
