package com.mm.michat.liveroom.entity;

/**
 * One recording of a live room.
 */
public class RecordInfo {
}
