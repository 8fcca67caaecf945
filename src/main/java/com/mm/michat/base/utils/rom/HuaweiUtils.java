package com.mm.michat.base.utils.rom;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Huawei ROM fixes.
 */
public class HuaweiUtils {

    /**
     * EMUI's GestureBoostManager keeps the last activity as its context; pointing it at the
     * application context lets the activity go. Other ROMs have no such class and nothing happens.
     */
    public static void fixHuaWeiMemoryLeak(Context appContext) {
        try {
            Class<?> managerClass = Class.forName("android.gestureboost.GestureBoostManager");
            Field instanceField = managerClass.getDeclaredField("sGestureBoostManager");
            instanceField.setAccessible(true);
            Object manager = instanceField.get(null);
            if (manager == null) {
                return;
            }
            Field contextField = managerClass.getDeclaredField("mContext");
            contextField.setAccessible(true);
            if (contextField.get(manager) != null) {
                contextField.set(manager, appContext);
            }
        } catch (Throwable ignored) {
            // not an EMUI device
        }
    }
}
