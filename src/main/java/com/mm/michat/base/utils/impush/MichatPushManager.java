/*
 * Registers the device with the push SDK that matches the phone's brand, sends the resulting token
 * into the Tencent IM offline-push path, and routes a tapped notification to a screen. init picks
 * one vendor registration by brand. Each one ends in setTenCentToken, reached directly, on a
 * worker thread or from an SDK callback, which saves the token and passes it to ThirdPushTokenMgr.
 * A click first reaches notificationClickedHome, which keeps the payload in this shared singleton
 * and opens the splash screen. notificationMessageClicked then uses that payload once, opens the
 * matching activity and clears it. unRegisterPush follows the same brand order as init.
 */
package com.mm.michat.base.utils.impush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity;
import com.mm.michat.base.utils.MyNotificationManager;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.impush.bean.PushContent;
import com.mm.michat.base.utils.impush.bean.PushType;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;
import com.mm.michat.personal.ui.activity.XqListActivity;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.utils.IMFunc;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class MichatPushManager {
    /**
     * Set once from MiChatApplication.getContext() by the holder and used for every SDK call, so
     * it lives as long as the singleton.
     */
    private Context context;

    /**
     * Pending click payload: written by notificationClickedHome, read and cleared by
     * notificationMessageClicked; null means nothing is pending.
     */
    private PushContent pushContent;

    private MichatPushManager(Context context) {
        this.context = context;
    }

    public static MichatPushManager getInstance() {
        return InsideMichatPushManager.manager;
    }

    /**
     * The nested holder is initialised on first access to manager, so the singleton is built on
     * the first getInstance call and, through JVM class initialisation, only once.
     */
    public static class InsideMichatPushManager {
        public static MichatPushManager manager = new MichatPushManager(MiChatApplication.getContext());
    }

    /**
     * Only the first matching brand branch runs; on other brands no vendor registration happens
     * and no token reaches setTenCentToken from here.
     */
    public void init() {
        if (IMFunc.isBrandXiaoMi()) {
            regirstMiPish();
        } else if (IMFunc.isBrandHuawei()) {
            regirstHuaWeiPish();
        } else if (IMFunc.isBrandOppo()) {
            regirstOPPOPish();
        } else if (IMFunc.isBrandVivo()) {
            regirstVIVOPish();
        }

        // Runs for every brand, so the notification channel exists even when no vendor SDK was
        // registered.
        MyNotificationManager.createChannel(context);
    }

    private void regirstMiPish() {
        //xiaomi

        if (shouldInit()) {
            MiPushClient.registerPush(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            String regId = MiPushClient.getRegId(context);
            KLog.d("ylol>>>push  mi regId = " + regId);
            setTenCentToken(regId);
        }
        // Every method of this logger is empty, so log output the SDK routes through it is
        // discarded.
        LoggerInterface loggerInterface = new LoggerInterface() {
            @Override
            public void log(String s) {

            }

            @Override
            public void log(String s, Throwable throwable) {

            }

            @Override
            public void setTag(String s) {

            }
        };
        Logger.setLogger(context, loggerInterface);
    }

    private void regirstHuaWeiPish() {
        // Only the token fetch below depends on the completion result; the listener does nothing
        // with it.
        HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
            }
        });
        // The app id read from the "client/app_id" config entry is the first argument to getToken.
        String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
        KLog.d("ylol>>>push huawei appId = " + appId);
        // getToken blocks, so it runs on a new thread; setTenCentToken is therefore called off the
        // main thread, and on ApiException the error is only logged and no token is passed on.
        new Thread() {
            @Override
            public void run() {
                try {
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    setTenCentToken(token);
                } catch (ApiException e) {
                    e.printStackTrace();
                    KLog.d("ylol>>>push huawei ApiException e =" + e);
                }
            }
        }.start();
    }

    private void regirstVIVOPish() {
        // initialize must come before turnOnPush, because the token is read from the same
        // PushClient instance.
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {

            }
        });
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
                KLog.d("ylol>>>push vivo onStateChanged = " + i);
                // Only state 0 is treated as success; any other state leaves the token unset.
                if (i == 0) {
                    String regId = PushClient.getInstance(context).getRegId();
                    setTenCentToken(regId);
                    KLog.d("ylol>>>push vivo regId = " + regId);
                }
            }
        });
    }

    private void regirstOPPOPish() {

        PushManager.getInstance();
        // Unsupported devices skip registration entirely, so they never produce a token here.
        boolean supportPush = PushManager.isSupportPush(context);//判断是否支持oppo的推送
        KLog.d("ylol>>>pushoppo  onRegister oppo  supportPush= " + supportPush);

        if (supportPush) {


            PushManager.getInstance().register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushCallback() {

                @Override
                public void onRegister(int code, String registerId) {
                    // Only code 0 passes the registerId on; any other code is silently dropped.
                    if (code == 0) {
                        setTenCentToken(registerId);
                    }
                }

                @Override
                public void onUnRegister(int code) {
                }

                @Override
                public void onGetPushStatus(int code, int status) {

                }

                @Override
                public void onGetNotificationStatus(int code, int status) {

                }

                @Override
                public void onGetTags(int code, List<SubscribeResult> subscribeResults) {

                }

                @Override
                public void onSetPushTime(int code, String s) {

                }

                @Override
                public void onUnsetTags(int code, List<SubscribeResult> subscribeResults) {

                }

                @Override
                public void onGetAliases(int code, List<SubscribeResult> subscribeResults) {

                }

                @Override
                public void onSetAliases(int code, List<SubscribeResult> subscribeResults) {

                }

                @Override
                public void onUnsetAliases(int code, List<SubscribeResult> subscribeResults) {
                    KLog.d("ylol>>>pushoppo  onUnsetAliases  ");
                }

                @Override
                public void onSetUserAccounts(int code, List<SubscribeResult> subscribeResults) {

                }

                @Override
                public void onUnsetUserAccounts(int code, List<SubscribeResult> subscribeResults) {

                }

                @Override
                public void onGetUserAccounts(int code, List<SubscribeResult> subscribeResults) {

                }

                @Override
                public void onSetTags(int code, List<SubscribeResult> subscribeResults) {

                }
            });
        }

    }


    /**
     * Returns true only when the current pid is listed among running processes under the app's
     * main process name. In a secondary process it returns false and the registration is skipped.
     */
    private boolean shouldInit() {//小米
        List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-empty token is saved under KEY_PUSH_TOKEN in "sys_setting". An empty or null token is
     * replaced by the last saved one, which is "" if none was ever stored. Either way the result
     * goes to ThirdPushTokenMgr, which hands it to IM once logged in (now or at login).
     */
    public void setTenCentToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            SPUtil spUtil = new SPUtil("sys_setting");
            spUtil.put(SPUtil.KEY_PUSH_TOKEN, token);
        } else {
            token = new SPUtil("sys_setting").getString(SPUtil.KEY_PUSH_TOKEN, "");
        }
        KLog.d("ylol>>>push  setTenCentToken   token  = " + token);
        ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }


    /**
     * With nothing pending it returns at once. With a payload but null data it opens nothing, yet
     * still clears the payload. Chat needs a target id, Live opens XqListActivity, UserInfo opens
     * SetUserInfoActivity, and any other type opens nothing.
     */
    public void notificationMessageClicked(Context context) {
        KLog.d("ylol>>>push   notificationMessageClicked  pushContent = " + pushContent);
        if (pushContent == null) {
            return;
        }
        int pushType = this.pushContent.getPushType();
        PushContent.PushData data = this.pushContent.getData();
        if (data != null) {
            KLog.d("ylol>>>push   notificationMessageClicked  pushType = " + pushType);
            if (pushType == PushType.Chat.value()) {
                //聊天消息
                if (data.getTargetId() != null) {
                    Intent Intent = new Intent(context, MiChatActivity.class);
                    OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                    param.userid = data.getTargetId();
                    // The conversation is marked read before the chat screen opens, using the same
                    // user id that goes into the "personal_info" extra.
                    ConversionDB.updataConversonHasRead(param.userid);
                    Intent.putExtra("personal_info", param);
                    context.startActivity(Intent);
                }
            } else if (pushType == PushType.Live.value()) {
                Intent Intent = new Intent(context, XqListActivity.class);
                context.startActivity(Intent);

            } else if (pushType == PushType.UserInfo.value()) {
                Intent Intent = new Intent(context, SetUserInfoActivity.class);
                context.startActivity(Intent);
            }
        }
        // Cleared on every path past the null check, so one notification is never replayed on a
        // later call.
        pushContent = null;
    }

    public PushContent getPushContent() {
        return pushContent;
    }

    /**
     * A null payload keeps any payload already stored rather than erasing it. NEW_TASK is needed
     * because the caller may pass a non-activity context, such as a receiver's.
     */
    public void notificationClickedHome(Context context, PushContent pushContent) {
        if (pushContent != null) {
            this.pushContent = pushContent;
        }
        Intent Intent = new Intent(context, SplashActivity.class);
        Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent);
    }

    /**
     * Uses the same brand order as init. Other brands have nothing to turn off.
     */
    public void unRegisterPush() {
        if (IMFunc.isBrandXiaoMi()) {
            MiPushClient.unregisterPush(context);
        } else if (IMFunc.isBrandHuawei()) {
            HmsMessaging.getInstance(context).turnOffPush();
        } else if (IMFunc.isBrandOppo()) {
            PushManager.getInstance().unRegister();
        } else if (IMFunc.isBrandVivo()) {
            PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int i) {
                }
            });
        }
    }

    /**
     * Builds per-message offline push settings with the description set to authorName, the ext set
     * to the UTF-8 bytes of imageUrl, and title used for both Android and iOS. The Android side
     * uses the custom notify mode.
     */
    public TIMMessageOfflinePushSettings setMessagePushContent(String title, String authorName, String imageUrl) {
        TIMMessageOfflinePushSettings pushSettings = new TIMMessageOfflinePushSettings();
        pushSettings.setEnabled(true);
        pushSettings.setDescr(authorName);
        try {
            // UTF-8 is a charset every Java runtime must support, so this catch does not fire in
            // practice.
            pushSettings.setExt(imageUrl.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
        androidSettings.setTitle(title);
        androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);  //自定义离线推送通知模式
        pushSettings.setAndroidSettings(androidSettings);
        TIMMessageOfflinePushSettings.IOSSettings iosSettings = new TIMMessageOfflinePushSettings.IOSSettings();
        iosSettings.setTitle(title);
        pushSettings.setIosSettings(iosSettings);
        return pushSettings;
    }
}
