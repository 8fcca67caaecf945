/*
 * Event carrying one user id, set at construction in a public field.
 */
package com.mm.michat.home.event;

public class ExitRoomEvent {
    public String userId;
    public ExitRoomEvent(String userId){
        this.userId = userId;
    }
}
