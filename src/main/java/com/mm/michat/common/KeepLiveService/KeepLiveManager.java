/*
 * Singleton that ties screen events to the one-pixel PixelActivity. The receiver set up by
 * registerReceiver starts that activity when the screen turns off, and finishes it when the screen
 * turns on or the user unlocks. The activity registers itself through setKeepLiveActivity and is
 * held only by a weak reference. setServiceForeground makes a service foreground, choosing the
 * notification by API level.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.mm.michat.R;

import java.lang.ref.WeakReference;

public class KeepLiveManager {

    /**
     * Foreground notification id passed to startForeground in setServiceForeground.
     */
    public static final int GRAY_SERVICE_ID = 1001;

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static KeepLiveManager instance = new KeepLiveManager();
    private WeakReference<Activity> mActivityRef;
    private LockReceiver lockReceiver;

    public static KeepLiveManager getInstance() {
        return instance;
    }

    /**
     * 设置PixelActivity
     */
    public void setKeepLiveActivity(Activity activity) {
        // Replaces any earlier reference, so only the most recently created PixelActivity can be
        // finished by destroyLiveActivity.
        mActivityRef = new WeakReference<Activity>(activity);
    }

    /**
     * 注册广播来监听屏幕
     */
    public void registerReceiver(Context context) {
        // Each call makes a new receiver and overwrites the field, so only the last one registered
        // can be unregistered below.
        lockReceiver = new LockReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(lockReceiver, screenFilter);
    }

    /**
     * 取消注册广播
     */
    public void unRegisterReceiver(Context context) {
        // Does nothing if registerReceiver was never called.
        if (lockReceiver != null) {
            context.unregisterReceiver(lockReceiver);
        }
    }

    /**
     * 设置为前台service
     */
    public void setServiceForeground(Service service) {
        // Below 18 an empty Notification is used. From 18 to 24 a titled one is built and
        // CancelNoticeService is started. From 25 up nothing happens and the service is not made
        // foreground.
        if (Build.VERSION.SDK_INT < 18) {
            service.startForeground(GRAY_SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT >= 18 && Build.VERSION.SDK_INT < 25) {
            Notification.Builder builder = new Notification.Builder(service);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentTitle("KeepAppAlive");
            builder.setContentText("KeepAppAlive is runing...");
            service.startForeground(GRAY_SERVICE_ID, builder.build());
            service.startService(new Intent(service, CancelNoticeService.class));
        }
    }

    /**
     * 启动LiveActivity
     */
    private void startLiveActivity(Context context) {
        Intent intent = new Intent(context, PixelActivity.class);
        // NEW_TASK is required because the context here comes from a receiver, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 销毁LiveActivity
     */
    private void destroyLiveActivity() {
        // Both checks are needed: the activity may never have been set, or it may already have
        // been collected.
        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }


    class LockReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the three actions added to the filter arrive here. Screen on and user present
            // both close the pixel activity.
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    startLiveActivity(context);
                    break;
                case Intent.ACTION_USER_PRESENT:
                    destroyLiveActivity();
                    break;
                case Intent.ACTION_SCREEN_ON:
                    destroyLiveActivity();
                    break;
            }
        }
    }
}
