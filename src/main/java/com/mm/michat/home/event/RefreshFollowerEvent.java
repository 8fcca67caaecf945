package com.mm.michat.home.event;

/**
 * The user stopped following userId.
 */
public class RefreshFollowerEvent {
    public String userId;

    public RefreshFollowerEvent(String userId) {
        this.userId = userId;
    }
}
