/*
 * Sends a keep-alive custom message over the IM chat service to a fixed user id, driven by a
 * java.util.Timer that fires one second after start and then every TIME_DELAY ms, sending only
 * while the app's call status is 0. Static fields hold the shared state: the timer, whether a
 * cycle was started, and whether the last send came back with the keep-alive error code, which
 * counts as an acknowledgement. sendKeepAliveMessage is the entry point and cancels any running
 * timer before starting a new one, so only one schedule runs at a time. sendXqMsg sends a similar
 * heartbeat for one conversation to a system user read from settings.
 */
package com.mm.michat.chat.utils.manager;

import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.ErrorCodeUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomInfoBean1;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.KeepAlive;
import com.mm.michat.common.callback.ReqCallback;
import com.tencent.imsdk.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

//负责发送保持在线消息
public class SendKeepAliveMessage {
   private static String TAG=SendKeepAliveMessage.class.getSimpleName();

    public static String keepAliveUserId="XJD";//用户id
    /**
     * 2 * 60 * 1000 = 120000 ms, so keep-alive sends repeat every two minutes.
     */
    public static int TIME_DELAY = 2 * 60 * 1000;


    public static void sendKeepAliveMessage(){
try {
    // A cancelled Timer can't be scheduled again, which is why stopTimer nulls the field and
    // startTimer then builds a fresh one.
    if (isSend) {//如果已经发送消息了
            stopTimer();
    }
        startTimer();
    isSend = true;
}catch (Exception e){
    e.printStackTrace();
}
    }

    private static Timer CallTimer;
    public static void startTimer(){
        // After stopTimer the field is null, so each restart gets a new Timer and its own thread.
        if (CallTimer == null){
            CallTimer=new Timer();
        }
        CallTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Sends only while call_status is 0; any other value skips this tick but keeps the
                // schedule running.
                if (MiChatApplication.call_status==0){

                    // False here means no acknowledgement arrived since the previous tick, so a
                    // log entry is written. The flag is cleared right after, so the next send must
                    // set it again; it starts true so the first tick doesn't log.
                    if (!isRecKeepAlive){
                        Log.i(TAG,"start login im");
                        WriteLogFileUtil.writeFileToSD(TAG,"start login im");
                        WriteLogFileUtil.writeFileToSD("UserLoginService","保持在线正在登陆loginTencentIM");
                    }
                    isRecKeepAlive=false;
                    sendMsg();
                }
            }
        },1000,TIME_DELAY);
    }
    public static void stopTimer() {
        if (CallTimer != null) {
            CallTimer.cancel();
            CallTimer = null;
        }
    }
    private static boolean isSend;//是否发送了消息
    private static boolean isRecKeepAlive=true;
    public static void sendMsg(){
        Log.i(TAG,"start sendMsg");
           // A new ChatService is built on every send, for a C2C conversation with
           // keepAliveUserId.
           ChatService    mKeepAliveService = new ChatService(keepAliveUserId,TIMConversationType.C2C);

            mKeepAliveService.sendKeepLiveMessage(new CustomMessage(new KeepAlive()), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage message) {
                Log.i(TAG," sendMsg 1111111111");
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                Log.i(TAG,"保持在线 sendMsg error="+errCode+"---message="+errInfo);
                // This one error code is taken as a completed round trip and marks the keep-alive
                // as received; any other code is only logged.
                if (ErrorCodeUtils.GET_KEEP_ALIVE_ERROR_CODE==errCode){
                    WriteLogFileUtil.writeFileToSD(TAG,"OK");
                    isRecKeepAlive=true;
                    Log.i(TAG," sendMsg ok");
                }else{
                    WriteLogFileUtil.writeFileToSD(TAG,"保持在线 sendMsg error="+errCode+"---message="+errInfo);
                }

            }
        });

    }
    public static void  sendXqMsg(String conversationID){
        Log.i(TAG,"start sendMsg");
        // The destination comes from the "sys_setting" preferences key "systemuser", with an empty
        // string if it is unset.
        String destId= new SPUtil("sys_setting").getString("systemuser", "");
        ChatService   mKeepAliveService = new ChatService(destId,TIMConversationType.C2C);


        // The payload pairs the given conversation id with "heartBeat". Failure handling matches
        // sendMsg, so this send also sets the acknowledgement flag.
        mKeepAliveService.sendKeepLiveMessage(new CustomMessage(new CustomInfoBean1(conversationID,"heartBeat")), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage message) {
                Log.i(TAG," sendMsg 1111111111");
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                Log.i(TAG,"保持在线 sendMsg error="+errCode+"---message="+errInfo);
                if (ErrorCodeUtils.GET_KEEP_ALIVE_ERROR_CODE==errCode){
                    WriteLogFileUtil.writeFileToSD(TAG,"OK");
                    isRecKeepAlive=true;
                    Log.i(TAG," sendMsg ok");
                }else{
                    WriteLogFileUtil.writeFileToSD(TAG,"保持在线 sendMsg error="+errCode+"---message="+errInfo);
                }

            }
        });

    }

}
