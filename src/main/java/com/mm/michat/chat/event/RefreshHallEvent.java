/*
 * Event with no fields: posting it is the whole signal.
 */
package com.mm.michat.chat.event;

public class RefreshHallEvent {
    public RefreshHallEvent() {
    }
}
