/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks and reacts when
 * that changes. A pause schedules a check 500 ms later, and a resume cancels it and reports
 * foreground at once, so moving between activities within that window reports no background. Both
 * paths go through the shared static foregroundCallback, which updates MiChatApplication flags,
 * keep-alive timing, media and animation. Stop events separately ask the activity manager whether
 * another package's task is on top. Two static helpers inspect the top task for call screens and
 * the activity list for the chat screen.
 */
package com.mm.michat.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.animal.giftanimal.GiftAnimalUtils;
import com.mm.michat.app.event.ForegroundCallback;
import com.mm.michat.base.utils.MediaUtil;
import com.mm.michat.base.utils.MsgTopUserListUtils;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.utils.manager.SendKeepAliveMessage;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Foreground implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared by every lifecycle path below: a resume calls it with true, and a pending check calls
     * it with false once it finds the app still paused. The event is posted before the try block,
     * so subscribers get it on every call even if the work below throws.
     */
    public static ForegroundCallback foregroundCallback = new ForegroundCallback() {
        @Override
        public void getForegroundCallback(boolean isForeground) {
            Log.i(TAG, "getForegroundCallback " + isForeground);
            EventBus.getDefault().post(new LiveTakeTwoBackgroundEvent(isForeground));

            // Any exception from the helpers is printed and swallowed, so the lifecycle callback
            // that triggered this never fails because of it.
            try {
                if (isForeground) {
                    MiChatApplication.isBackground = false;
                    if (MiChatApplication.isConnectedHomeActivity) {
                        SendKeepAliveMessage.sendKeepAliveMessage();
                    }
                    GiftAnimalUtils.getInstance().backgroundToFont();

                } else {
                    MiChatApplication.isBackground = true;
                    // onActivityStopped also writes this field, with 240000 or 120000, so
                    // whichever of the two runs last decides the keep-alive interval.
                    SendKeepAliveMessage.TIME_DELAY = 240000;//4分钟
                    MediaUtil.getInstance().stop();
                    MsgTopUserListUtils.getInstance().getTopUserList(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Single instance created when the class loads; the constructor is private, so init() and
     * get() always refer to this one.
     */
    private static Foreground instance = new Foreground();

    /**
     * Declared after foregroundCallback but only read when the callback runs, by which time static
     * initialisation has finished.
     */
    private static String TAG = Foreground.class.getSimpleName();

    private Foreground() {
    }

    /**
     * Registers the singleton with the application; until this runs no lifecycle events arrive and
     * isForeground() stays false.
     */
    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(instance);
    }

    public static Foreground get() {
        return instance;
    }

    /**
     * Milliseconds a pause waits before deciding the app went to the background; a resume within
     * this window cancels that decision.
     */
    private final int CHECK_DELAY = 500;

    /**
     * foreground starts false and paused starts true, so the app counts as background until the
     * first resume.
     */
    private boolean foreground = false, paused = true;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that loads
     * this class; on Android that constructor throws if that thread has no Looper.
     */
    private Handler handler = new Handler();

    /**
     * Holds the most recently posted check so a later pause or resume can remove it, which keeps
     * at most one check pending.
     */
    private Runnable check;

    /**
     * Filled in each time isApplicationBroughtToBackgroundByTask runs.
     */
    private ActivityManager activityManager;

    @Override
    public void onActivityPaused(Activity activity) {

        KLog.d("Foreground+++++", "onActivityPaused----" + activity.getClass().getSimpleName());

        paused = true;

        // A second pause before the check fires replaces the pending check, which restarts the 500
        // ms window.
        if (check != null)
            handler.removeCallbacks(check);

        // Example: activity A pauses at 0 ms and B resumes at 200 ms; the resume removes this
        // runnable, so no background is reported. If nothing resumes, at 500 ms foreground is true
        // and paused is still true, so foreground turns false and false is reported.
        handler.postDelayed(check = new Runnable() {

            @Override
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    Log.i(TAG, "went background");
                    foregroundCallback.getForegroundCallback(false);
                } else {
                    Log.i(TAG, "still foreground");
                    foregroundCallback.getForegroundCallback(true);
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityResumed(Activity activity) {

        KLog.d("Foreground+++++", "onActivityResumed----" + activity.getClass().getSimpleName());
        // A resume reports foreground immediately, without waiting, and cancels any background
        // check left pending by the previous pause.
        paused = false;
        foreground = true;

        if (check != null)
            handler.removeCallbacks(check);

        foregroundCallback.getForegroundCallback(true);

        KLog.d("isApplicationBroughtToBackgroundByTask", "" + isApplicationBroughtToBackgroundByTask());

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        // Only a weak reference is stored, so keeping the top activity on the application does not
        // stop a finished activity from being garbage collected.
        WeakReference<Activity> reference = new WeakReference<>(activity);
        MiChatApplication.getContext().setTopActivity(reference);

    }

    @Override
    public void onActivityStopped(Activity activity) {
        KLog.d("Foreground+++++", "onActivityStopped----" + activity.getClass().getSimpleName());

        KLog.d("isApplicationBroughtToBackgroundByTask", "" + isApplicationBroughtToBackgroundByTask());
        // Decided on stop, not on pause. If another package's task is on top, Glide's memory is
        // cleared and keep-alive slows to 240000 ms; otherwise, for example when switching between
        // this app's own screens, it is set to 120000 ms.
        if (isApplicationBroughtToBackgroundByTask()) {
            MiChatApplication.appIsBackGround = true;
            GlideUtils.GuideClearMemory(MiChatApplication.getContext());
            SendKeepAliveMessage.TIME_DELAY = 240000;//4分钟

        } else {
            MiChatApplication.appIsBackGround = false;
            SendKeepAliveMessage.TIME_DELAY = 120000;//2分钟
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Returns true only when the most recent task's top activity belongs to a different package;
     * an empty list or any exception gives false. getRunningTasks(1) asks for at most one task.
     */
    private boolean isApplicationBroughtToBackgroundByTask() {
        try {
            activityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
            if (!taskList.isEmpty()) {
                ActivityManager.RunningTaskInfo topActivity = taskList.get(0);
                if (!topActivity.topActivity.getPackageName().equals(MiChatApplication.getContext().getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断视频或语音通话界面是否在最前面
     */
    public static boolean isCallActivityStandUp() {
        // Compares the class name of the top activity in the most recent task with both call
        // screens. An empty task list gives false, and so does an exception, after it is logged.
        try {
            ActivityManager am = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (!taskList.isEmpty()) {
                ComponentName cn = taskList.get(0).topActivity;
                //cn.getClassName() 获取当前正在开的页面的类名
                if (cn.getClassName().equals(CallVideoActivity.class.getName()) ||
                        cn.getClassName().equals(CallAudioActivity.class.getName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            KLog.d(e.getMessage());
            return false;
        }
    }

    /**
     * Scans MiChatApplication.activities for any entry whose class name matches MiChatActivity, so
     * this is true when a chat screen is anywhere in that list, not only on top. Errors are logged
     * and give false.
     */
    public static boolean isMichatActivityStandUp() {
        try {
            if (!MiChatApplication.activities.isEmpty()) {
                for (int i = 0; i < MiChatApplication.activities.size(); i++) {
                    if (MiChatApplication.activities.get(i).getClass().getName().equals(MiChatActivity.class.getName())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            KLog.d(e.getMessage());
            return false;
        }
    }

}
