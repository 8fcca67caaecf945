package com.mm.michat.home.event;

/**
 * Whether the user takes calls changed: type "1" for voice, "0" for video; isopen "1" or "0".
 */
public class RefreshCanCallEvent {
    private String type;
    private String isopen;

    public RefreshCanCallEvent(String type, String isopen) {
        this.type = type;
        this.isopen = isopen;
    }

    public String getType() {
        return type;
    }

    public String getIsopen() {
        return isopen;
    }
}
