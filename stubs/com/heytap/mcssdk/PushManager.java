// Stand-in for OPPO (heytap) push SDK's PushManager: plain stand-in for the push service; registering gives a register id made from the device.
package com.heytap.mcssdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.heytap.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PushCallback callback;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The push service ships on OPPO-family phones only. */
    public static boolean isSupportPush(Context context) {
        // Only the brand is checked here, while the SDK asks whether the phone's push service is
        // installed.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus");
    }

    public void register(Context context, String appKey, String appSecret, final PushCallback callback) {
        this.callback = callback;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // appKey and appSecret are never checked, so registration always answers code 0.
        String device = "oppo|" + appKey + "|" + androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + context.getPackageName();
        final String registerId = UUID.nameUUIDFromBytes(device.getBytes()).toString().replace("-", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(0, registerId);
            }
        });
    }

    public void unRegister() {
        final PushCallback c = callback;
        callback = null;
        if (c != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    c.onUnRegister(0);
                }
            });
        }
    }
}
