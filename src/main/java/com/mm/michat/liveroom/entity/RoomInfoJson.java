package com.mm.michat.liveroom.entity;

/**
 * One live room of the room list.
 */
public class RoomInfoJson {
}
