package com.mm.michat.base.utils;

/**
 * Drops a second click on the same view within MIN_CLICK_DELAY_TIME ms.
 */
public class NoDoubleClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static int lastViewId = -1;

    public static synchronized boolean isDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean isDouble = viewId == lastViewId && now - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        lastViewId = viewId;
        return isDouble;
    }
}
