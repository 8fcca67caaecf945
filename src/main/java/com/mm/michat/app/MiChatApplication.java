package com.mm.michat.app;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.mm.michat.base.entity.UnReadUserTopListBean;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.Constants;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.impush.MichatPushManager;
import com.mm.michat.chat.entity.CallUserListBean;
import com.mm.michat.chat.entity.MissCallRecordBean;
import com.mm.michat.chat.service.CoreService;
import com.mm.michat.common.BroadcastReceiver.ScreenBroadcastReceiver;
import com.mm.michat.common.KeepLiveService.AliveJobService;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app: holds the server host, the flags and lists the screens share, and the open activities.
 * The server comes from the system properties michat.scheme (default HttpApi.BASE_URL_HEAD) and
 * michat.host (default HttpApi.YUEPAOHOST, may carry ":port").
 */
public class MiChatApplication extends Application {

    /**
     * Host (with its port, if any) every *Api URL is built on: BASE_URL_HEAD + HOST + path.
     */
    public static String HOST;

    static {
        String scheme = System.getProperty("michat.scheme", HttpApi.BASE_URL_HEAD);
        String host = System.getProperty("michat.host", HttpApi.YUEPAOHOST);
        HOST = host;
        // Set before any HttpApi nested class is loaded, since those copy BASE_URL once.
        HttpApi.BASE_URL_HEAD = scheme;
        HttpApi.YUEPAOHOST = host;
        HttpApi.Server520 = host;
        HttpApi.Server521 = host;
        HttpApi.Server522 = host;
        HttpApi.BASE_URL = scheme + host;
        int colon = host.lastIndexOf(':');
        if (colon >= 0) {
            HttpApi.PORT = Integer.parseInt(host.substring(colon + 1));
        } else if ("http://".equals(scheme)) {
            HttpApi.PORT = 80;
        }
    }

    private static MiChatApplication instance;

    /** "1" while the store review runs; "-1" until the system params say. */
    public static String isappcheck = "-1";
    /** Tab index of the personal page and of the messages page. */
    public static int PERSONALP = 3;
    public static int MESSAGEP = 2;
    /** Pay modes offered: 1 one mode, 2 the other, 3 both. */
    public static int PAYMODOS = 0;
    /** 0 when no call is running, otherwise the running call's type. */
    public static int call_status = 0;
    public static int logintype;
    public static int showlevel;
    public static int dialogue_style;
    public static String rose_num = "";
    public static int give_rose_num;
    public static int BadgeNum = 0;
    /** 1 while the screen is on, 0 while it is off. */
    public static int isScreenOn = 1;

    public static boolean isBackground = false;
    public static boolean appIsBackGround = false;
    public static boolean isConnectedHomeActivity = false;
    public static boolean trendsAdIsHide = false;
    public static boolean recommenAdIsHide = false;
    public static boolean LIVE_TAKE_TWO_ON = false;

    public static String LIVE_TAKE_TWO_NOTICE_URL = "";
    public static String accountUserId = "";
    public static String billUrl = "";
    public static String current_chat_userid = "";
    public static String current_video_userid = "";

    public static List<String> sayhellowId = new ArrayList<>();
    public static List<String> accusationContent = new ArrayList<>();
    public static List<String> boyCommentContent = new ArrayList<>();
    public static List<String> girlCommentContent = new ArrayList<>();
    public static List<String> sessionList = new ArrayList<>();
    public static List<String> hadHungupUserList = new ArrayList<>();
    public static List<CallUserListBean> callUserListBean = new ArrayList<>();
    public static List<MissCallRecordBean> missCallRecordBeanList = new ArrayList<>();
    public static List<UnReadUserTopListBean> unReadUserTopListBeanList = new ArrayList<>();
    public static List<Activity> activities = new ArrayList<>();

    private WeakReference<Activity> topActivity;

    public static MiChatApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constants.setApplication(this);

        FlowManager.init(new FlowConfig.Builder(this).build());
        MichatOkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build());

        Foreground.init(this);

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new ScreenBroadcastReceiver(), screenFilter);

        UserLoginService.getInstance().initTencentIM();
        MichatPushManager.getInstance().init();

        // A locked account starts no background service until it is unlocked (initLockService).
        if (!new SPUtil("sys_setting").getBoolean(SPUtil.KEY_ISLOCK, false)) {
            initLockService();
        }
    }

    /**
     * Starts the long-lived services: the IM event service (IM login, incoming messages) and the
     * core service that brings it back when the app was killed.
     */
    public void initLockService() {
        AppUtil.startImService(this);
        startService(new Intent(this, CoreService.class));
        // and the system's keep-alive job (AliveJobService), which restarts the IM service when the app was killed
        ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(1,
                new ComponentName(this, AliveJobService.class)).setPeriodic(15 * 60 * 1000).build());
    }

    public void setTopActivity(WeakReference<Activity> topActivity) {
        this.topActivity = topActivity;
    }

    public WeakReference<Activity> getTopActivity() {
        return topActivity;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Drops the activity from the list, finishing it if it is still open.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void finishActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Leaves the app: every open activity is finished.
     */
    public void exit() {
        finishActivity();
    }
}
