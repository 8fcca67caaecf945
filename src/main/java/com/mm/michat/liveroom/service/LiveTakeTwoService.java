/*
 * Sends a heartbeat custom IM message for a live session while the service is started. Each start
 * with a non-null intent creates a ChatService for a C2C conversation with
 * SendKeepAliveMessage.keepAliveUserId, reads the LiveTakeTwoHeart payload from the LIVEHEART
 * extra and restarts the timer. The timer sends the payload 100 ms after the start and then every
 * 10 s, until onDestroy cancels it. A failed send is only logged.
 */
package com.mm.michat.liveroom.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.utils.manager.ChatService;
import com.mm.michat.chat.utils.manager.SendKeepAliveMessage;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.entity.LiveTakeTwoHeart;
import com.tencent.imsdk.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

public class LiveTakeTwoService extends Service {

    String TAG = "LiveTakeTwoService";
    /**
     * Intent extra key that onStartCommand reads for the Parcelable LiveTakeTwoHeart payload.
     */
    public static String LIVEHEART = "LiveTakeTwoService";

    Timer heartTimer = null;
    LiveTakeTwoHeart liveTakeTwoHeart;

    ChatService chatService = null;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        // Cancels the timer first, so no heartbeat fires during or after teardown.
        stopHeartTimer();
        super.onDestroy();

        Log.d(TAG, "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default onStartCommand result is START_STICKY, so a restart by the system can pass a
        // null intent; the service then does nothing and keeps any running timer.
        if(null != intent){
            InitsendMsg();
            liveTakeTwoHeart = intent.getParcelableExtra(LIVEHEART);

            // starHeartTimer cancels any earlier timer, so repeated starts never stack timers.
            starHeartTimer();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    void InitsendMsg() {
        chatService = new ChatService(SendKeepAliveMessage.keepAliveUserId, TIMConversationType.C2C);
    }

    //发送心跳
    public void sendCustomLiveHeartMsg() {
        // If the extra was missing, each tick sends nothing.
        if (null != liveTakeTwoHeart) {
            CustomMessage customMessge = new CustomMessage(liveTakeTwoHeart);
            sendMsg(customMessge);
        }
    }

    private void sendMsg(final ChatMessage msg) {
        // 发送心跳消息
        chatService.sendLiveTakeTwoHeartMessage(msg, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                Log.i(TAG, "sendMessage onSuccess" + data);

            }

            @Override
            public void onFail(int code, String msg) {

                if (6013 == code) {
                    Log.i(TAG, "sendMessage restart login");
                }

                Log.i(TAG, "sendMessage failed  error = " + code + " msessage = " + msg);

            }
        });
    }

    //关闭心跳
    public void stopHeartTimer(){
        if(heartTimer != null){
            heartTimer.cancel();
            heartTimer = null;
        }
    }


    //开启心跳
    public void starHeartTimer(){
        stopHeartTimer();

        heartTimer = new Timer();
        // TimerTask runs on the Timer's own background thread, not the main thread.
        heartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendCustomLiveHeartMsg();

                Log.i(TAG, "send live  heart");

            }
        }, 100L, 10000L);
    }

}
