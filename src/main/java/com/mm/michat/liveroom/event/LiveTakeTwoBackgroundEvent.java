package com.mm.michat.liveroom.event;

/**
 * The app changed between foreground and background; Foreground passes its isForeground flag.
 */
public class LiveTakeTwoBackgroundEvent {
    public boolean background;

    public LiveTakeTwoBackgroundEvent(boolean background) {
        this.background = background;
    }
}
