// Stand-in for vivo push SDK's PushClient: plain stand-in for the push service; turning push on gives a reg id made from the device.
package com.vivo.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

public class PushClient {
    private static PushClient sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = "vivo|" + androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + context.getPackageName();
        // The id is derived from the device and package, so it repeats on every call, unlike the
        // SDK's id, which the push server issues.
        regId = UUID.nameUUIDFromBytes(device.getBytes()).toString().replace("-", "");
        report(listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        regId = null;
        report(listener);
    }

    private void report(final IPushActionListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStateChanged(0);
                }
            });
        }
    }

    /** The reg id while push is on, null otherwise. */
    public String getRegId() {
        return regId;
    }
}
