/*
 * Holds one user record parsed by Gson, with each public field bound to the JSON key named in its
 * SerializedName annotation. Every field is a String, even ones that look numeric such as age,
 * height or the prices, so callers must parse those before doing arithmetic. Any key absent from
 * the JSON leaves its field null.
 */
package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

public class MatchUserInfo {
    @SerializedName("age")
    public String age;
    @SerializedName("cansound")
    public String cansound;
    @SerializedName("canvideo")
    public String canvideo;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("height")
    public String height;
    @SerializedName("memomemotime")
    public String memomemotime;
    @SerializedName("memosound")
    public String memosound;
    @SerializedName("memotext")
    public String memotext;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public String sex;
    @SerializedName("soundprice")
    public String soundprice;
    @SerializedName("userid")
    public String userid;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("verify")
    public String verify;
    @SerializedName("videoprice")
    public String videoprice;
    @SerializedName("videourl")
    public String videourl;
    @SerializedName("wc")
    public String wc;
}
