package com.mm.michat.home.entity;

/**
 * A request to go on the microphone: the user and sex ("1" male).
 */
public class XqUpMicReq {
    private String userid;
    private String sex;

    public String getUserid() {
        return userid;
    }

    public String getSex() {
        return sex;
    }
}
