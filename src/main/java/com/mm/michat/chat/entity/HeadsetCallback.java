package com.mm.michat.chat.entity;

/**
 * Told by HeadsetReceiver when a headset is plugged in (1) or pulled out (0).
 */
public interface HeadsetCallback {
    void setMode(int mode);
}
