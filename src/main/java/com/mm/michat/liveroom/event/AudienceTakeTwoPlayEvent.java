package com.mm.michat.liveroom.event;

/**
 * A call ended; the live room may play again.
 */
public class AudienceTakeTwoPlayEvent {
}
