package com.mm.michat.liveroom.event;

/**
 * A host left the live list; json is the message body naming the room.
 */
public class LiveTakeTwoExitRoomEvent {
    public String json;

    public LiveTakeTwoExitRoomEvent(String json) {
        this.json = json;
    }
}
