package com.mm.michat.liveroom.event;

/**
 * A call ended; the live room may resume automatically.
 */
public class AutoLiveTakeTwoEvent {
}
