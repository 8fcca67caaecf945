package com.mm.michat.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The gift panel: gifts grouped by tab name in server order, the user's balance, the base url of
 * the gift tag pictures and the key of the custom tab.
 * Reply: {"errno":0,"data":{"money":"100","base":"http://..","custom":"..",
 * "allgifts":{"tab":[{"id":"1","name":"..","price":"10","url":"..","mark":"0"}]}}}
 */
public class GiftsListsInfo {
    @SerializedName("money")
    public String money;
    @SerializedName("base")
    public String base;
    @SerializedName("custom")
    public String custom;
    @SerializedName("allgifts")
    public LinkedHashMap<String, List<GiftBean>> allgifts;

    /**
     * Reads a whole reply as the gift service returns and caches it; null when it holds no data.
     */
    public static GiftsListsInfo PaseJsonData(String json) {
        try {
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            if (!root.has("data") || !root.get("data").isJsonObject()) {
                return null;
            }
            GiftsListsInfo info = new Gson().fromJson(root.get("data"), GiftsListsInfo.class);
            if (info.allgifts == null) {
                info.allgifts = new LinkedHashMap<>();
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One gift. mark names its tag picture under base ("0" or empty for none); anim_type picks
     * the animation, defaultnum the preset count and hint the text of the count dialog.
     */
    public static class GiftBean implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("price")
        public String price;
        @SerializedName("url")
        public String url;
        @SerializedName("mark")
        public String mark;
        @SerializedName("anim_type")
        public String anim_type;
        @SerializedName("defaultnum")
        public String defaultnum;
        @SerializedName("hint")
        public String hint;

        public GiftBean() {
        }

        protected GiftBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            price = in.readString();
            url = in.readString();
            mark = in.readString();
            anim_type = in.readString();
            defaultnum = in.readString();
            hint = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(price);
            dest.writeString(url);
            dest.writeString(mark);
            dest.writeString(anim_type);
            dest.writeString(defaultnum);
            dest.writeString(hint);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
            @Override
            public GiftBean createFromParcel(Parcel in) {
                return new GiftBean(in);
            }

            @Override
            public GiftBean[] newArray(int size) {
                return new GiftBean[size];
            }
        };
    }
}
