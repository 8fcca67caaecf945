package com.mm.michat.base.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallInfo;
import com.mm.michat.call.event.TIMCallStateEvent;
import com.mm.michat.chat.event.CallEvent;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * State of the running call, kept static so a call screen closed to the floating window (or
 * reopened from it) carries on with the same call, and the call and heartbeat timers, which tell
 * the screens and the floating window through CallEvent.
 */
public class CallVideoUtils {

    /** Intent extra of FloatVideoWindowService: 1000 video, 1001 audio. */
    public static final String intent_callType = "intent_callType";
    /** Seconds without a heartbeat (one comes every 10 s) before the call counts as dead. */
    public static final int CALL_HEART_TIMEOUT = 30;
    private static final int MIN_CALL_NOTIFICATION_ID = 1100;

    public static int callId;
    public static int callType = -1;
    public static CallInfo callInfo;
    /** 0: this side answered; otherwise this side called. */
    public static int isCall;
    public static String friendUserId = "";
    public static String userInfo = "";
    public static int entrtyStatus = -1;
    /** Longest call allowed, in seconds. */
    public static int maxCallDuartion;
    public static int maxCallTime;
    /** Seconds since the call was established. */
    public static int call_duration;
    public static int callHeartTimeout = CALL_HEART_TIMEOUT;
    public static Timer callHeartTimer;
    public static Timer callTimer;
    /** The call went on in the floating window. */
    public static boolean iFrameShow;
    public static boolean loudspeaker;
    public static boolean muted;
    public static int cameraMode;
    public static int isHeadset;
    /** Where the floating window was dropped last (screen coordinates); 0 means none. */
    public static int float_stopX;
    public static int float_stopY;

    private static CallVideoUtils instance;
    /** The voice check's zip of the running call's audio; null when none is being written. */
    private ZipOutputStream callAudio;

    public static synchronized CallVideoUtils getInstance() {
        if (instance == null) {
            instance = new CallVideoUtils();
        }
        return instance;
    }

    /**
     * Counts the call time from 0, a tick a second, each posted as CALL_EVNET_DURATION in ms. On
     * the calling side the tick that reaches maxCallDuartion posts CALL_EVNET_MAX_DURATION instead.
     */
    public synchronized void startCallTimer() {
        stopCallTimer();
        call_duration = 0;
        callTimer = new Timer();
        callTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                call_duration++;
                long ms = call_duration * 1000L;
                if (isCall != 0 && maxCallDuartion > 0 && call_duration >= maxCallDuartion) {
                    stopCallTimer();
                    EventBus.getDefault().post(new CallEvent(CallEvent.CALL_EVNET_MAX_DURATION, ms));
                } else {
                    EventBus.getDefault().post(new CallEvent(CallEvent.CALL_EVNET_DURATION, ms));
                }
            }
        }, 1000, 1000);
    }

    public synchronized void stopCallTimer() {
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    /**
     * Counts callHeartTimeout down a second at a time (each heartbeat sets it back to
     * CALL_HEART_TIMEOUT); at 0 it posts CALL_EVNET_HEART_TIMEOUT and stops.
     */
    public synchronized void startHeartTimer() {
        stopHeartTimer();
        callHeartTimer = new Timer();
        callHeartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (--callHeartTimeout <= 0) {
                    stopHeartTimer();
                    EventBus.getDefault().post(new CallEvent(CallEvent.CALL_EVNET_HEART_TIMEOUT, call_duration * 1000L));
                }
            }
        }, 1000, 1000);
    }

    public synchronized void stopHeartTimer() {
        if (callHeartTimer != null) {
            callHeartTimer.cancel();
            callHeartTimer = null;
        }
        callHeartTimeout = CALL_HEART_TIMEOUT;
    }

    /**
     * Call state while the call lives in the floating window (no call screen open): connected
     * starts the call timer; an end stops the timers and closes the window.
     */
    public void setTIMCallStateEvent(TIMCallStateEvent event) {
        if (event == null) {
            return;
        }
        if (event.status == TIMCallStateEvent.CONNECT) {
            callId = event.callid;
            startCallTimer();
        } else if (event.status == TIMCallStateEvent.HANG_UP || event.status == TIMCallStateEvent.ONTHER_HANG_UP) {
            stopCallTimer();
            stopHeartTimer();
            Context context = MiChatApplication.getContext();
            // By name: the window service belongs to the chat screens.
            context.stopService(new Intent().setClassName(context, "com.mm.michat.chat.service.FloatVideoWindowService"));
            cancelMinCallNotification();
        }
    }

    /**
     * Shown while the user grants the floating-window permission; tapping it brings the app, with
     * the call screen on top, back to the front.
     */
    public void showMinCallNotification(String content) {
        Context context = MiChatApplication.getContext();
        MyNotificationManager.createChannel(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, MIN_CALL_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MyNotificationManager.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(MIN_CALL_NOTIFICATION_ID, builder.build());
        }
    }

    private void cancelMinCallNotification() {
        NotificationManager nm = (NotificationManager) MiChatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(MIN_CALL_NOTIFICATION_ID);
        }
    }

    /**
     * Established call: the voice check of the call (VoiceInVideoRecogUtils) takes the call's audio,
     * the microphone's PCM frames from TRTC's audio-frame callback, and writes it zipped to
     * "<callRoomId>.zip" in the app's files until the call ends (resetParam).
     */
    public synchronized void getAudioDataAndZip() throws IOException {
        closeCallAudio();
        Context context = MiChatApplication.getContext();
        String name = String.valueOf(VoiceInVideoRecogUtils.callRoomId);
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name + ".zip"));
        final ZipOutputStream zip = new ZipOutputStream(out);
        try {
            zip.putNextEntry(new ZipEntry(name + ".pcm"));
        } catch (IOException e) {
            out.close();
            throw e;
        }
        callAudio = zip;
        TRTCCloud.sharedInstance(context).setAudioFrameListener(new TRTCCloudListener.TRTCAudioFrameListener() {
            @Override
            public void onCapturedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
                synchronized (CallVideoUtils.this) {
                    try {
                        if (callAudio == zip) {
                            zip.write(frame.data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private synchronized void closeCallAudio() {
        try {
            if (callAudio != null) {
                TRTCCloud.sharedInstance(MiChatApplication.getContext()).setAudioFrameListener(null);
                callAudio.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        callAudio = null;
    }

    /**
     * Forgets the finished call: its ids, peer, limits, device settings and the floating-window
     * flag, closes the zip of its audio, and stops the heartbeat countdown so it cannot end a later
     * call. The call screens stop the call timer themselves; the floating window keeps its place for
     * the next call.
     */
    public void resetParam() {
        stopHeartTimer();
        closeCallAudio();
        cancelMinCallNotification();
        callId = 0;
        callType = -1;
        callInfo = null;
        isCall = 0;
        friendUserId = "";
        userInfo = "";
        entrtyStatus = -1;
        maxCallDuartion = 0;
        maxCallTime = 0;
        iFrameShow = false;
        loudspeaker = false;
        muted = false;
        cameraMode = 0;
        isHeadset = 0;
    }
}
