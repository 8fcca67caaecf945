package com.mm.michat.login.entity;

/**
 * A WeChat user's profile as WeChat's userinfo call returns it.
 */
public class WxUserInfo {
    public String openid;
    public String nickname;
    public String headimgurl;
    public String city;
}
