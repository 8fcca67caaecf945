package com.mm.michat.home.event;

/**
 * The user's tailor-made gifts changed; the gift shop reloads.
 */
public class RefreshTailorGiftEvent {
}
