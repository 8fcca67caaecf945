/*
 * Keeps a foreground service alive and uses a short-lived inner service to relaunch the app's IM
 * service when the app is not running, unless the lock setting is on. On API 18 and above the
 * outer service goes foreground, then starts the inner one when the "sys_setting" lock flag is
 * off. It returns START_STICKY so that the system recreates it. On creation the inner service
 * checks whether the app is running; if not, it records an auto-restart time and calls
 * AppUtil.startImService. It then goes foreground under the same id and stops itself. An
 * ExitAppEvent on the event bus stops the outer service.
 */
package com.mm.michat.chat.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.CheckAuotResultUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.home.event.ExitAppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 守护进程
 */
public class CoreService extends Service {
    private static String TAG = CoreService.class.getSimpleName();
    /**
     * Shared by the outer and inner service, so both foreground calls use one notification id.
     */
    private static int CORE_SERVICE_ID = -5120;
    public CoreService() {
    }

    @Override
    public void onCreate() {
        Log.i(TAG, " onCreate");
        super.onCreate();
        // Registering here lets the ExitAppEvent subscriber below receive events; it is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // Both branches post the same notification; only API 18 and above go on to start the inner
        // service.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(CORE_SERVICE_ID, new Notification());
        } else {
            startForeground(CORE_SERVICE_ID, new Notification());
            //如果处于锁定状态不打开
            if (!new SPUtil("sys_setting").getBoolean(SPUtil.KEY_ISLOCK, false)) {
                startService(new Intent(this, CoreInnerService.class));
            }
        }
        // START_STICKY makes the system recreate the service after it is killed; the intent is not
        // read here, so a null one on restart does no harm.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static class CoreInnerService extends Service {
        @Override
        public void onCreate() {
            Log.i(TAG, "CoreInnerService -- onCreate");

            //判断app是否运行 如果不运行就打开
            if (!AppUtil.isRuning(MiChatApplication.getContext()) && !new SPUtil("sys_setting").getBoolean(SPUtil.KEY_ISLOCK, false)) {
                Log.i(TAG, "App is killed --- start app");
                // Stores the current time as the auto-restart marker before the relaunch call.
                CheckAuotResultUtils.getInstance().setIsAutoRestart(getApplicationContext(), System.currentTimeMillis());

                AppUtil.startImService(getApplicationContext());
            }
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.i(TAG, "CoreInnerService --onStartCommand");
            startForeground(CORE_SERVICE_ID, new Notification());
            // 銷燬
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            Log.i(TAG, "CoreInnerService -- onDestroy");
            super.onDestroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ExitAppEvent event) {
        if (event != null) {
            stopSelf();
        }
    }
}
