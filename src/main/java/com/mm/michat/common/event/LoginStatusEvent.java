package com.mm.michat.common.event;

/**
 * Result of the IM login: 0 on success, -1 on failure.
 */
public class LoginStatusEvent {
    public int status;

    public LoginStatusEvent(int status) {
        this.status = status;
    }
}
