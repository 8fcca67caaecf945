/*
 * Receives true when the app comes to the foreground and false when it leaves.
 */
package com.mm.michat.app.event;

public interface ForegroundCallback {

    void getForegroundCallback(boolean isForeground);
}
