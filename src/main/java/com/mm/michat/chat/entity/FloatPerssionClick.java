package com.mm.michat.chat.entity;

/**
 * Called when the user taps through the floating window permission request.
 */
public interface FloatPerssionClick {
    void onclick();
}
