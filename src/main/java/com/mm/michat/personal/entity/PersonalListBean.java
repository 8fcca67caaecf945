package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * My page ("me" tab): my summary, prices, wallet texts and the menus, from the "data" object of
 * the GET_MYPAM response. JSON keys are the field names, except vip_info. The menus also keep
 * their raw JSON in boxmenujson and linemenujson, the columns of the `PersonalListBean` table.
 */
public class PersonalListBean extends BaseModel {

    public long id;
    public String usernum;
    public String nickname;
    public String follow_num;
    public String headpho;
    public String videourl;
    /** "0" not verified, "1" verified, "4" under review. */
    public String verify;
    /** 0 none, 1 VIP, 2 super VIP. */
    public int is_vip;
    public String userlevel;
    public String star_level;
    public String soundprice;
    public String videoprice;
    public String canvideo;
    public String canvoice;
    public String ischarcharge;
    public String voicehinttext;
    public String videohinttext;
    public String charhinttext;
    /** A colour for Color.parseColor, e.g. "#ff5a5a". */
    public String colorhinttext;
    public String hint;
    public String rechargemoney;
    public String rechargemoneydesc;
    public String gopay;
    public String goexchange;
    public String exchangelog;
    public String earnedmoney;
    public String earnedmoneydesc;
    public String helps_url;
    public String boxmenujson;
    public String linemenujson;

    @SerializedName("vip_info")
    public VipInfo vipInfo;
    public CarouselInfo carouselInfo;
    public List<BoxmenuBean> boxmenu;
    public List<LinemenuBean> linemenu;
    public List<LinemenuBean> linetwo;

    /**
     * Builds the bean from a whole server response. A response whose errno is not 0, or that has
     * no "data" object, gives null, as does any parse error.
     */
    public static PersonalListBean parseJsonData(String response) {
        try {
            JsonObject resp = new JsonParser().parse(response).getAsJsonObject();
            if (!resp.has("errno") || resp.get("errno").getAsInt() != 0
                    || !resp.has("data") || !resp.get("data").isJsonObject()) {
                return null;
            }
            JsonObject data = resp.getAsJsonObject("data");
            PersonalListBean bean = new Gson().fromJson(data, PersonalListBean.class);
            if (data.has("boxmenu")) {
                bean.boxmenujson = data.get("boxmenu").toString();
            }
            if (data.has("linemenu")) {
                bean.linemenujson = data.get("linemenu").toString();
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A tile of the box menu. hint is "" or "label,value", e.g. "red,5". */
    public static class BoxmenuBean {
        public String id;
        public String name;
        public String img;
        public String url;
        public String hint;
        public String right_name;
        public String right_url;
    }

    /** A row of a line menu (linemenu, linetwo); hint as in BoxmenuBean. */
    public static class LinemenuBean {
        public String id;
        public String name;
        public String img;
        public String url;
        public String hint;
        public String right_name;
        public String right_url;
    }

    /** The banner: its height in dp (0 keeps the layout's) and its pages. */
    public static class CarouselInfo {
        public int height;
        public List<CarouselContent> carouselContentList;
    }

    /** One banner page: its image and the link opened on a tap. */
    public static class CarouselContent {
        public String carouselImg;
        public String carouselUrl;
    }

    /** Which VIP badges the user has: each "Y" or "N". */
    public static class VipInfo implements Parcelable {
        public String yellow;
        public String blue;
        public String purple;
        public String red;

        public VipInfo() {
        }

        protected VipInfo(Parcel in) {
            yellow = in.readString();
            blue = in.readString();
            purple = in.readString();
            red = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(yellow);
            dest.writeString(blue);
            dest.writeString(purple);
            dest.writeString(red);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VipInfo> CREATOR = new Creator<VipInfo>() {
            @Override
            public VipInfo createFromParcel(Parcel in) {
                return new VipInfo(in);
            }

            @Override
            public VipInfo[] newArray(int size) {
                return new VipInfo[size];
            }
        };
    }
}
