package com.mm.michat.common.KeepLiveService;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.mm.michat.R;

/**
 * Takes the foreground notification id that KeepLiveManager gave a keep-alive service, then leaves
 * the foreground and stops, which removes that notification while the service stays foreground.
 */
public class CancelNoticeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.ic_launcher);
        startForeground(KeepLiveManager.GRAY_SERVICE_ID, builder.build());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopForeground(true);
                stopSelf();
            }
        }, 100);
        return super.onStartCommand(intent, flags, startId);
    }
}
