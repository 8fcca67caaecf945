/*
 * Event carrying one int position, fixed at construction and read through getPosition.
 */
package com.mm.michat.home.event;

public class isVisibleToUserEvent {

    int position;

    public isVisibleToUserEvent(int position){
        this.position=position;
    }

    public int getPosition() {
        return position;
    }
}
