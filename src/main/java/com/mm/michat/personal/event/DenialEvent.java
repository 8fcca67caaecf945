package com.mm.michat.personal.event;

/**
 * A user was put on (isBlack) or taken off the block list.
 */
public class DenialEvent {
    private String userid;
    private boolean isBlack;

    public DenialEvent(String userid, boolean isBlack) {
        this.userid = userid;
        this.isBlack = isBlack;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isBlack() {
        return isBlack;
    }
}
