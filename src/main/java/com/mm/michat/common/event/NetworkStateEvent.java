/*
 * Event whose connected flag is fixed at construction, since no setter exists.
 */
package com.mm.michat.common.event;

/**
 * The network connection state changed.
 */
public class NetworkStateEvent {
    private boolean isConnected;

    public NetworkStateEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
