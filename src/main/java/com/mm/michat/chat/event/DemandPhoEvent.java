package com.mm.michat.chat.event;

/**
 * Asks the open chat screen to offer sending a photo request.
 */
public class DemandPhoEvent {
}
