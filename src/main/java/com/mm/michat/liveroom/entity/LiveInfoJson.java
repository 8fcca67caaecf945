package com.mm.michat.liveroom.entity;

/**
 * The room state returned when leaving a live room.
 */
public class LiveInfoJson {
}
