package com.mm.michat.home.event;

/**
 * Result of the unlock password dialog.
 */
public class DebLockAccountEvent {
    private boolean isOK;

    public DebLockAccountEvent(boolean isOK) {
        this.isOK = isOK;
    }

    public boolean isOK() {
        return isOK;
    }
}
