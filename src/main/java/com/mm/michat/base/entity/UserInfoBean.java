package com.mm.michat.base.entity;

/**
 * The "item" of a simple set-user-info reply: the nickname and head picture now saved.
 */
public class UserInfoBean {

    private String nickname;
    private String headpho;

    public String getNickname() {
        return nickname;
    }

    public String getHeadpho() {
        return headpho;
    }
}
