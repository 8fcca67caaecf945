package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * The user's settings: switches (listparam, or newlistparam with sub-pages) and the
 * do-not-disturb state; values "1" on, "0" off, times as in UserConstants.TIMEPICKER.
 */
public class UserConfigInfo {
    public List<ListparamBean> listparam;
    public List<NewListparamBean> newlistparam;
    public String follow_disturb;
    public String not_disturb_enable;
    public String not_disturb_starttime;
    public String not_disturb_endtime;

    /**
     * Reads a whole settings reply (as cached) from its data object; null when it holds none.
     */
    public static UserConfigInfo PaseJsonData(String json) {
        try {
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            if (!root.has("data") || !root.get("data").isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(root.get("data"), UserConfigInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One switch: key sent to the server, name, description, value and the VIP level it needs.
     */
    public static class ListparamBean {
        public String key;
        public String name;
        public String desc;
        public String value;
        public String viplevle;
    }

    /**
     * One row: type "button" (a switch) or "page" (opens lists).
     */
    public static class NewListparamBean implements Parcelable {
        public String key;
        public String name;
        public String desc;
        public String type;
        public String value;
        public String viplevle;
        public List<NewListparamBean> lists;

        public NewListparamBean() {
        }

        protected NewListparamBean(Parcel in) {
            key = in.readString();
            name = in.readString();
            desc = in.readString();
            type = in.readString();
            value = in.readString();
            viplevle = in.readString();
            lists = in.createTypedArrayList(NewListparamBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(name);
            dest.writeString(desc);
            dest.writeString(type);
            dest.writeString(value);
            dest.writeString(viplevle);
            dest.writeTypedList(lists);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NewListparamBean> CREATOR = new Creator<NewListparamBean>() {
            @Override
            public NewListparamBean createFromParcel(Parcel in) {
                return new NewListparamBean(in);
            }

            @Override
            public NewListparamBean[] newArray(int size) {
                return new NewListparamBean[size];
            }
        };
    }
}
