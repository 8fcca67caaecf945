package com.mm.michat.chat.event;

/**
 * Posted when a call was missed; receivers react to the event type alone.
 */
public class MissCallEvent {
}
