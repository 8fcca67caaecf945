package com.mm.michat.home.entity;

/**
 * A room system notice; subtype 5 means the room was dissolved.
 */
public class GroupMessageTipsBean {
    private int subtype;

    public int getSubtype() {
        return subtype;
    }
}
