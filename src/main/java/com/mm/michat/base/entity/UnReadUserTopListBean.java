package com.mm.michat.base.entity;

/**
 * One conversation with unread messages, shown in the chat screen's top bar.
 */
public class UnReadUserTopListBean {

    private String userId;
    private String userHead;
    private long unReadNum;

    public UnReadUserTopListBean(String userId, String userHead, long unReadNum) {
        this.userId = userId;
        this.userHead = userHead;
        this.unReadNum = unReadNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserHead() {
        return userHead;
    }

    public long getUnReadNum() {
        return unReadNum;
    }
}
