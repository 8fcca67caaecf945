package com.mm.michat.base.utils;

import android.content.Context;
import android.os.Vibrator;

import com.mm.michat.app.MiChatApplication;

/**
 * Vibration for incoming calls (repeating) and messages (once).
 */
public class MyVibrator {

    private static final long[] PATTERN = {0, 800, 1000};
    private static MyVibrator instance;
    private final Vibrator vibrator;

    private MyVibrator() {
        vibrator = (Vibrator) MiChatApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized MyVibrator getInstance() {
        if (instance == null) {
            instance = new MyVibrator();
        }
        return instance;
    }

    /**
     * repeat: vibrate until stopVibrator(), otherwise one pulse.
     */
    public void startVibrator(boolean repeat) {
        if (vibrator != null) {
            vibrator.vibrate(PATTERN, repeat ? 1 : -1);
        }
    }

    public void stopVibrator() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
