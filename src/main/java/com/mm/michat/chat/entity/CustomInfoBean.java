package com.mm.michat.chat.entity;

/**
 * The customInfo part of a room invitation: the room's name.
 */
public class CustomInfoBean {
    private String roomname;

    public CustomInfoBean(String roomname) {
        this.roomname = roomname;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }
}
