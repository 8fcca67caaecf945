/*
 * Turns headset plug broadcasts into calls on the HeadsetCallback given to the constructor,
 * passing 1 when a headset is plugged in and 0 when it is pulled out. Only
 * Intent.ACTION_HEADSET_PLUG is handled, so the owner registers the receiver for that action.
 */
package com.mm.michat.chat.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.HeadsetCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述:耳机插拔广播
 */
public class HeadsetReceiver extends BroadcastReceiver {
    public HeadsetCallback headsetCallback = null;

    public HeadsetReceiver(HeadsetCallback callback) {
        headsetCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_HEADSET_PLUG: //监听耳机插拔
                // A missing "state" extra defaults to 0, so it counts as unplugged; any value
                // other than 0 or 1 reaches no callback and is only logged.
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    //插入
                   headsetCallback.setMode(state);
                } else if (state == 0) {
                    //拔出
                    headsetCallback.setMode(state);
                }
                Log.i("HeadsetReceiver", "state = " + state);
                break;


        }
        EventBus.getDefault().unregister(MiChatApplication.getContext());
    }

}
