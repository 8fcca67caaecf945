package com.mm.michat.home.entity;

/**
 * A mute or unmute notice in a room for userid.
 */
public class XqJinYan {
    private String userid;

    public String getUserid() {
        return userid;
    }
}
