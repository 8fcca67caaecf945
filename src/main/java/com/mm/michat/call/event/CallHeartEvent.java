package com.mm.michat.call.event;

/**
 * A heartbeat from the call peer arrived.
 */
public class CallHeartEvent {
    private boolean isOK;

    public CallHeartEvent(boolean isOK) {
        this.isOK = isOK;
    }

    public boolean isOK() {
        return isOK;
    }
}
