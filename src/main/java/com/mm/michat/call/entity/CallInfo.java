/*
 * A plain holder for a sponsor id and a user info string, with getters, setters and a readable
 * toString.
 */
package com.mm.michat.call.entity;

public class CallInfo {

    private String sponsorId;
    private String userInfo;

    public CallInfo() {
        super();
    }

    public CallInfo(String sponsorId, String userInfo) {
        this.sponsorId = sponsorId;
        this.userInfo = userInfo;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // This is only meant for logging, and a null field prints as "null".
        return "CallInfo{" +
                "sponsorId='" + sponsorId + '\'' +
                ", userInfo='" + userInfo + '\'' +
                '}';
    }
}
