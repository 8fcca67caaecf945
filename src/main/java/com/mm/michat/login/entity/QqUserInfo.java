package com.mm.michat.login.entity;

/**
 * A QQ user's profile as QQ's get_user_info returns it (ret 0 on success).
 */
public class QqUserInfo {
    public int ret;
    public String msg;
    public String nickname;
    public String gender;
    public String city;
    public String figureurl;
    public String figureurl_1;
    public String figureurl_qq_2;
}
