package com.mm.michat.chat.event;

/**
 * Asks an open chat screen to close before another one starts.
 */
public class CloseMichatActivity {
}
