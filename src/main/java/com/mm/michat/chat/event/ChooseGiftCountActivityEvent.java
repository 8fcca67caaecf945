package com.mm.michat.chat.event;

/**
 * Asks the gift count screen to close.
 */
public class ChooseGiftCountActivityEvent {
}
