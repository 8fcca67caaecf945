package com.mm.michat.base.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import com.mm.michat.app.MiChatApplication;

/**
 * Screen control for the call screens: show over the lock screen, wake the screen, and turn it
 * off while the phone is at the ear (proximity wake lock).
 */
public class ScreenManagerUtil {

    private static PowerManager.WakeLock proximityLock;
    private static KeyguardManager.KeyguardLock keyguardLock;

    public static void showWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Wakes the screen (and lets the proximity sensor go). */
    public static void turnOnScreen(Activity activity) {
        if (proximityLock != null && proximityLock.isHeld()) {
            proximityLock.release();
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Turns the screen off while something is near the proximity sensor. */
    public static void turnOffScreen(Activity activity) {
        if (proximityLock == null) {
            PowerManager pm = (PowerManager) MiChatApplication.getContext().getSystemService(Context.POWER_SERVICE);
            proximityLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "michat:proximity");
        }
        if (!proximityLock.isHeld()) {
            proximityLock.acquire(60 * 60 * 1000L);
        }
    }

    @SuppressWarnings("deprecation")
    public static void unlockScreen() {
        KeyguardManager km = (KeyguardManager) MiChatApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null && keyguardLock == null) {
            keyguardLock = km.newKeyguardLock("michat");
            keyguardLock.disableKeyguard();
        }
    }

    /** Gives back the wake lock and the keyguard. */
    @SuppressWarnings("deprecation")
    public static void releaseScreenResouse() {
        if (proximityLock != null && proximityLock.isHeld()) {
            proximityLock.release();
        }
        proximityLock = null;
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
    }
}
