package com.mm.michat.chat.event;

/**
 * The peer of a call went offline.
 */
public class OutLineCallEvent {
    public String userId;

    public OutLineCallEvent(String userId) {
        this.userId = userId;
    }
}
