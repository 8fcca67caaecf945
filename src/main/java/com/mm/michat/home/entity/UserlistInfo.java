/*
 * Models one user row from a list response. Gson's @SerializedName maps each JSON key to a field;
 * smallheadpho fills headpho and like_label fills likelabel. The predicates interpret the string
 * flags. convertToOtherUserInfo copies the shared fields into an OtherUserInfoReqParam and returns
 * that object as JSON text.
 */
package com.mm.michat.home.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.base.utils.StringUtil;

public class UserlistInfo {
    /**
     * sex is compared as a string: "2" for LADY and "1" for MAN.
     */
    public static final String LADY = "2";
    public static final String MAN = "1";
    @SerializedName("userid")
    public String userid = "";
    @SerializedName("nickname")
    public String nickname; //昵称
    @SerializedName("smallheadpho")
    public String headpho;
    @SerializedName("age")
    public String age; //年龄

    @SerializedName("midleheadpho")
    public String midleheadpho;

    @SerializedName("area")
    public String area; //地区

    @SerializedName("edu")
    public String edu; //学历

    @SerializedName("city")
    public String city; //所在地

    @SerializedName("longitude")
    public String longitude; //经度

    @SerializedName("latitude")
    public String latitude; //纬度

    @SerializedName("like_label")
    public String likelabel;

    @SerializedName("wc")
    public String wc;

    @SerializedName("sex")
    public String sex;

    @SerializedName("online")
    public String online;

    @SerializedName("active_time")
    public String active_time;

    @SerializedName("is_vip")
    public String is_vip; //vip标记

    @SerializedName("nymph")
    public String nymph; //女神标记

    @SerializedName("star_level")
    public String star_level; //主播级别

    @SerializedName("userlevel")
    public String userlevel; //用户等级

    @SerializedName("plutevalue")
    public String plutevalue; //普鲁特值

    @SerializedName("memotext")
    public String memotext; //文本总结标签

    @SerializedName("verify")
    public String verify; //认证 1认证

    @SerializedName("videourl")
    public String videourl; //视频地址

    @SerializedName("label")
    public String label;

    @SerializedName("height")
    public String height;


    /**
     * True only when sex is exactly "2"; null or any other value gives false.
     */
    public boolean isLady(){
        if(LADY.equals(sex)){
            return true;
        }else {
            return false;
        }

    }

    /**
     * Only the string "1" counts as verified; null, "0" or anything else gives false.
     */
    public boolean isVerify(){
        if("1".equals(verify)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Counts as a video only when headpho is empty by StringUtil.isEmpty and videourl is not. For
     * example, an empty headpho with a videourl gives true, while any non-empty headpho gives
     * false whatever videourl holds.
     */
    public boolean isVideo(){
        if(!StringUtil.isEmpty(headpho)){
            return false;
        }else return !StringUtil.isEmpty(videourl);
    }

    /**
     * Copies every field except longitude, latitude and label, so those three never reach the
     * result.
     */
    public String convertToOtherUserInfo(){
        OtherUserInfoReqParam param=new OtherUserInfoReqParam();
        param.userid=userid;
        param.nickname=nickname;
        param.midleheadpho=midleheadpho;
        param.headpho=headpho;
        param.age=age;
        param.area=area;
        param.edu=edu;
        param.city=city;
        param.like_label=likelabel;
        param.online=online;
        param.wc=wc;
        param.active_time=active_time;
        param.is_vip=is_vip;
        param.nymph=nymph;
        param.star_level=star_level;
        param.userlevel=userlevel;
        param.plutevalue=plutevalue;
        param.memotext=memotext;
        param.verify=verify;
        param.videourl=videourl;
        param.sex=sex;
        param.height=height;
        // The returned JSON describes the new param object, not this one, and uses a fresh Gson
        // per call.
        return new Gson().toJson(param);
    }

}
