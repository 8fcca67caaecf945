/*
 * Helpers for the live room's floating window and paid-video mask, reached through one lazily
 * created shared instance, with isApplicationInBackground static. They check whether the
 * floating-window service runs, derive a randomized stream room id, read the mask price and free
 * minutes from cached system parameters with fixed fallbacks, pulse or stop a mask view's opacity,
 * and open the home screen. No method keeps state between calls, so they can be called in any
 * order.
 */
package com.mm.michat.liveroom.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.personal.entity.SysParamBean;

import java.util.List;
import java.util.Random;

public class LiveFloatWindowsSwitchUtils {
    String TAG = getClass().getSimpleName();
    public static LiveFloatWindowsSwitchUtils instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static LiveFloatWindowsSwitchUtils getInstance() {
        if (instance == null) {
            instance = new LiveFloatWindowsSwitchUtils();
        }
        return instance;
    }

    /**
     * 浮窗口服务是否正在运行
     */
    public boolean liveServerIsRunning() {
        // The service is named from the running package plus a fixed suffix, so it matches
        // whatever package the app is installed under.
        final String SERVICE_NAME = MiChatApplication.getContext().getPackageName() + ".liveroom.service.FloatLiveWindowsService";
        return AppUtil.isServiceRunning(MiChatApplication.getContext(), SERVICE_NAME);
    }

    /**
     * 随机生成视频流房间号
     */
    public int randomRoomId(String roomid) {
        // Throws NumberFormatException if roomid is not a decimal int. A random offset from 0 to
        // 99999999 is added, so roomid "1000" yields 1000 to 100000999; for large ids the sum
        // wraps past Integer.MAX_VALUE.
        int roomId = Integer.parseInt(roomid);
        Random random = new Random();
        int randomInt = random.nextInt(100000000);
        roomId = roomId + randomInt;
        return roomId;
    }

    public String getMaskShowPrice() {
        // Parses the cached system-parameter string, empty if never stored; a missing result or
        // config gives the fixed price text, otherwise video_chat_fee is returned as stored.
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, ""));
        if (null == sysParamBean) {
            return "18金豆/分钟";
        }
        if (null == sysParamBean.config) {
            return "18金豆/分钟";
        }
        return sysParamBean.config.video_chat_fee;
    }

    public String getFreeMinute() {
        // Same lookup as getMaskShowPrice, falling back to "0" and otherwise returning
        // free_video_chat.
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, ""));
        if (null == sysParamBean) {
            return "0";
        }
        if (null == sysParamBean.config) {
            return "0";
        }
        return sysParamBean.config.free_video_chat;
    }


    public void startLiveMaskAnimal(View tv_mask) {
        if (null == tv_mask) {
            return;
        }
        try {
            // Fades from full opacity to 0.4 over 1600 ms and back, repeating until cleared, so
            // one pulse lasts 3.2 seconds.
            AlphaAnimation alphaAnimation1 = new AlphaAnimation(1f, 0.4f);
            alphaAnimation1.setDuration(1600);
            alphaAnimation1.setInterpolator(new LinearInterpolator());
            alphaAnimation1.setRepeatCount(Animation.INFINITE);
            alphaAnimation1.setRepeatMode(Animation.REVERSE);
            tv_mask.startAnimation(alphaAnimation1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLiveMaskAnimal(View tv_mask) {
        if (null == tv_mask) {
            return;
        }
        try {
            tv_mask.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
 * 判断应用是否在后台
 */
    public static boolean isApplicationInBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the importance of the app's own process is checked. An empty list, or no matching
        // process, counts as foreground.
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        if (processList != null) {
            for (ActivityManager.RunningAppProcessInfo process : processList) {
                if (context.getPackageName().equals(process.processName)) {
                    // Any importance other than foreground, such as visible or service, counts as
                    // background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public void toHomeActivity(Context context){
        try {
            Intent intent = new Intent();
            // The target activity is named by a string built from the package name, so the
            // compiler cannot check that the class exists.
            intent.setClassName(MiChatApplication.getContext().getPackageName(), MiChatApplication.getContext().getPackageName()+".home.ui.activity.HomeActivity");
            // The passed context is unused; starting from the application context needs
            // FLAG_ACTIVITY_NEW_TASK, and a launch failure is only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MiChatApplication.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
