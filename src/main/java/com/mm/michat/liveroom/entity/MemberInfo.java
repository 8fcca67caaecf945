package com.mm.michat.liveroom.entity;

/**
 * One member of a live room.
 */
public class MemberInfo {
}
