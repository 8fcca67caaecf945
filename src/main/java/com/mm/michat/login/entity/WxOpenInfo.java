/*
 * Gson fills these two fields from WeChat's token reply: the access token and the openid.
 */
package com.mm.michat.login.entity;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's access token reply: {"access_token":..,"openid":..}.
 */
public class WxOpenInfo {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("openid")
    public String openid;
}
