package com.mm.michat.liveroom.event;

/**
 * The server forced the live room offline; json is the message body.
 */
public class LiveTakeTwoForceOfflineEvent {
    public String json;

    public LiveTakeTwoForceOfflineEvent(String json) {
        this.json = json;
    }
}
