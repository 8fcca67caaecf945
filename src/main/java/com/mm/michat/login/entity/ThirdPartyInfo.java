/*
 * Holds the server's reply to a third-party login; ThirdLoginService fills it with Gson from the
 * reply's JSON payload, matching each key to the public field of the same name.
 */
package com.mm.michat.login.entity;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyInfo {
    @SerializedName("errno")
    public int errno;
    @SerializedName("content")
    public String content;
    @SerializedName("userid")
    public String userid;
    @SerializedName("token")
    public String token;
    @SerializedName("sex")
    public String sex;
    @SerializedName("haveuserinfo")
    public int haveuserinfo;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("usersig")
    public String usersig;

}
