/*
 * Sends a periodic call heartbeat to the call peer as a custom one-to-one IM message while the
 * service runs. onStartCommand reads a parcelled CallHeart from the intent, uses its friendid to
 * build a C2C ChatService, then restarts a Timer whose task wraps that same CallHeart in a
 * CustomMessage and sends it. callHeart and chatService are shared between the start command and
 * the timer thread, so InitsendMsg must run before the timer first fires. onDestroy cancels the
 * timer, which ends the beats.
 */
package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.utils.manager.ChatService;
import com.mm.michat.common.callback.ReqCallback;
import com.tencent.imsdk.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

public class CallHeartService extends Service {
    String TAG = CallHeartService.class.getSimpleName();
    public static  String CALLHEART = "callheart";
    String userId = "";
    CallHeart callHeart = new CallHeart();
    /**
     * Null whenever no heartbeat is scheduled; starHeartTimer and stopHeartTimer keep it that way.
     */
    Timer heartTimer = null;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public CallHeartService() {
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        stopHeartTimer();
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null){

            // Replaces the default CallHeart with the parcelled one; its friendid becomes the
            // conversation peer.
            callHeart = intent.getParcelableExtra(CALLHEART);
            userId = callHeart.friendid;
        }
        Log.d(TAG, "onStartCommand() userId = "+userId);
        if (userId != null){
            InitsendMsg(userId);
            starHeartTimer();
        }

        return super.onStartCommand(intent, flags, startId);
    }
    ChatService chatService = null;
    void InitsendMsg(String userId){
        // A new C2C conversation is built on each start command, replacing any earlier one.
        chatService = new ChatService(userId, TIMConversationType.C2C);
    }
    public void sendCustomCallHeartMsg(){
        if (callHeart != null) {
            ChatMessage chatMessage = new CustomMessage(callHeart);
            sendMsg(chatMessage);
        }
    }
    private void sendMsg(final ChatMessage message) {
        sendMsg(message, true);
    }
    private void sendMsg(final ChatMessage message, final boolean retry) {
        // The success callback only logs; nothing is reported back to the timer, which keeps
        // firing either way.
        chatService.sendCallHeartMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                Log.i(TAG, "sendMessage onSuccess"+data);

            }

            @Override
            public void onFail(final int errorCode, String errorMessage) {
               // Retries once, only while call_status is non-zero; a failed send shows a toast and
               // resends at once.
               if (retry && MiChatApplication.call_status !=0){
                   ToastUtil.showShortToastCenter("当前网络连接状态不佳~");
                   sendMsg(message, false);
               }
                Log.i(TAG, "sendMessage failed" +"  error = "+ errorCode + " msessage = "+errorMessage);
            }
        });
    }
    public void stopHeartTimer(){
        if (heartTimer != null){
            heartTimer.cancel();
            heartTimer = null;
        }
    }
    public void starHeartTimer(){
        // Cancelling first means a repeated start command never leaves two timers running.
        stopHeartTimer();
        heartTimer = new Timer();
        heartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendCustomCallHeartMsg();
                Log.i(TAG,"send calling heart");
            }
        },2*1000,10*1000);
    }
}
