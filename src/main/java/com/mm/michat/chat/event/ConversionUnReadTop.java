package com.mm.michat.chat.event;

/**
 * The list of unread conversations shown on top changed.
 */
public class ConversionUnReadTop {
}
