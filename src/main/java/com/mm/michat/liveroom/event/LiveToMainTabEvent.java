/*
 * Event holding one position value, which is set by the constructor.
 */
package com.mm.michat.liveroom.event;

public class LiveToMainTabEvent {
    public int positon;
    public LiveToMainTabEvent(int positon){
        this.positon = positon;
    }
}
