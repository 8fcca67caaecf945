package com.mm.michat.chat.event;

/**
 * The app went to the background (isToBack) or came back to the front.
 */
public class ActivityToBackOrFontEvent {
    public boolean isToBack;
}
