package com.mm.michat.home.event;

/**
 * Asks the friend lists to reload; type names the list ("follow", "all", or "" for any).
 */
public class RefreshFriendEvent {
    private String type;

    public RefreshFriendEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
