/*
 * Tracks screen state in MiChatApplication.isScreenOn (1 on, 0 off) from screen on/off broadcasts,
 * and on screen-on also broadcasts a "finish" action.
 */
package com.mm.michat.common.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private String action = null;
    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏

            // Any other action leaves isScreenOn unchanged, and the log below then prints the
            // earlier value.
            MiChatApplication.isScreenOn = 1;
            //通知liveActivity关闭
            context.sendBroadcast(new Intent("finish"));

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏

            MiChatApplication.isScreenOn = 0;

        }
        KLog.d("ylol>>>ScreenBroadcastReceiver   isScreenOn = "+MiChatApplication.isScreenOn);
    }
}
