// Stand-in for Xiaomi push SDK's MiPushClient: plain stand-in for the push service; registering gives a reg id made from the device.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class MiPushClient {
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = "mipush|" + appId + "|" + androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + context.getPackageName();
        regId = UUID.nameUUIDFromBytes(device.getBytes()).toString().replace("-", "");
    }

    /** The reg id of the last registration, null when not registered. */
    public static String getRegId(Context context) {
        return regId;
    }

    public static void unregisterPush(Context context) {
        regId = null;
    }

    /** The stand-in shows no notifications, so there are none to clear. */
    public static void clearNotification(Context context) {
    }
}
