/*
 * Runs the app's session with Tencent IM. initTencentIM sets up the SDK and registers listeners
 * for read receipts, group tips, forced logout, user-sig expiry and connection changes.
 * loginTencentIM then logs in with the id and sig held in UserSession. On login errors it retries,
 * forces a logout or fetches a new sig through getUserSig, which logs in again. isConnected is the
 * shared connection flag: connection and login events set it, and disconnect, login failure and
 * logout clear it. loginOut clears local data and logs out of IM, and lockUser stores a lock
 * password and exits the app.
 */
package com.mm.michat.common.control;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.PreferencesUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.impush.MichatPushManager;
import com.mm.michat.base.utils.impush.ThirdPushTokenMgr;
import com.mm.michat.chat.event.ReadReceiptEvent;
import com.mm.michat.chat.utils.manager.SendKeepAliveMessage;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.LoginStatusEvent;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.home.event.ExitAppEvent;
import com.mm.michat.home.event.GroupTipsEvent;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.personal.service.UserService;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述:
 * 用户服务
 */
public class UserLoginService {

    /**
     * The single shared instance, created on first getInstance call.
     */
    private static UserLoginService iliveLoginService;
    private static String TAG = UserLoginService.class.getSimpleName();
    private static final String pkg = "com.lanhu.qiaoyu";
    private static final String cls = "com.lanhu.qiaoyu.home.ui.activity.HomeActivity";
    /**
     * Written from SDK callbacks and read through isConnected(). It is true only after a
     * connection or successful login and until a disconnect, failed login or logout.
     */
    private boolean isConnected;

    private UserLoginService() {
    }

    public static UserLoginService getInstance() {
        if (iliveLoginService == null) {
            iliveLoginService = new UserLoginService();
        }
        return iliveLoginService;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * 强制掉线提示
     */
    private void onForceOfflineDialog() {

        // Forced logout only posts a CloseHomeEvent with code 8050; whoever receives that event
        // handles the prompt and navigation.
        EventBus.getDefault().post(new CloseHomeEvent(true, 8050));
    }

    /**
     * 初始化腾讯IM服务
     */
    public void initTencentIM() {
        int sdkAppId;
        sdkAppId = 1400000000;
        // The app id is fixed in code and passed to the SDK config.
        TIMSdkConfig config = new TIMSdkConfig(sdkAppId);
        // Log level 3 and log files under the external storage path are passed to the SDK's
        // logger.
        config.enableLogPrint(true)
                .setLogLevel(3)
                .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/justfortest/");
        // The SDK must be initialized before login; per the comment on the 6205 branch, logging in
        // without it fails with that code.
        TIMManager.getInstance().init(MiChatApplication.getContext(), config);
        //设置离线推送监听
        TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
            @Override
            public void handleNotification(TIMOfflinePushNotification notification) {
                KLog.d("ylol>>>chat  handleNotification = " + notification);
            }
        });
        // The IM behavior is set on an extension wrapper of the user config, which is applied as a
        // whole at the end of this method.
        TIMUserConfigMsgExt ext = new TIMUserConfigMsgExt(new TIMUserConfig());
        ext.disableAutoReport(true);
        // Read receipts are turned on here so that onRecvReceipt below is called.
        ext.enableReadReceipt(true);
        ext.setReadReceiptEnabled(true);
        ext.setGroupEventListener(new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                // The tip type enum is sent as its string name together with the acting user's id.
                postGroupTips(elem.getTipsType().toString(), elem.getOpUser());
            }
        });
        ext.setMessageReceiptListener(new TIMMessageReceiptListener() {
            @Override
            public void onRecvReceipt(List<TIMMessageReceipt> list) {
                KLog.d("ylol>>>chat  设置已读回执监听器 list =  " + list);
                // A null or empty receipt list returns early, before the peer array is sized.
                if (list == null) {
                    return;
                }
                int size = list.size();
                if (size == 0) {
                    return;
                }
                String[] conversationIdPeer = new String[size];
                for (int i = 0; i < list.size(); i++) {
                    conversationIdPeer[i] = list.get(i).getConversation().getPeer();
                    // Each peer named in a receipt has its messages marked as read in the local
                    // message database.
                    MessageDBUtils.updatePeerRead(conversationIdPeer[i]);
                    EventBus.getDefault().post(new ReadReceiptEvent(conversationIdPeer));
                }
            }
        });
        ext.setMessageRevokedListener(new TIMMessageRevokedListener() {
            @Override
            public void onMessageRevoked(TIMMessageLocator timMessageLocator) {

            }
        });

        // A forced logout shows the logout flow, and an expired sig starts getUserSig, which logs
        // in again after a new sig arrives.
        ext.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //用户被踢，需要进行重新登录
                onForceOfflineDialog();
            }

            @Override
            public void onUserSigExpired() {
                //用户 sig 过期，需要重新申请
                getUserSig();
            }
        });

        // Only the connection events change isConnected here; onWifiNeedAuth is ignored.
        ext.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                //连接成功，TLSSDK 已经是登录状态
                isConnected = true;
                KLog.d("ylol>>>tencent  连接建立");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                isConnected = false;
                KLog.d("ylol>>>tencent 断开");
            }

            @Override
            public void onWifiNeedAuth(String name) {
            }
        });
        // Applying the user config after init makes every listener above take effect.
        TIMManager.getInstance().setUserConfig(ext);
    }

    private void postGroupTips(String opAction, String user) {
        KLog.d("tlol;>>>toString=" + opAction);
        EventBus.getDefault().post(new GroupTipsEvent(opAction, user));
    }

    /**
     * 获取用户sig，登录腾讯云
     *
     * @param loginCallback 登录回调
     */
    public void loginTencentIM(final TIMCallBack loginCallback) {

        // Login is attempted only when both the user id and the sig are present; otherwise the
        // method returns without calling loginCallback at all.
        String userid = UserSession.getUserid();
        final String sig = UserSession.getUsersig();

        if (userid != null && sig != null) {
            TIMCallBack CoreTimCallBack = new TIMCallBack() {

                @Override
                public void onError(int code, String CoreTimCallBack) {
                    KLog.d("ylol>>>chat    onError  登录腾讯失败 errCode = " + code + ",s = " + CoreTimCallBack);
                    // A failure event with status -1 is posted before the error code is examined.
                    EventBus.getDefault().post(new LoginStatusEvent(-1));

                    if (code == 6205) {//重启app code=6205 imsdk not initialized or has been uninitialized
                        AppUtil.restartApp();
                    } else if (code == 6012 || code == 6014) {
                        // These two codes start a fresh login with the same callback; each further
                        // failure with them retries again.
                        loginTencentIM(loginCallback);
                    } else if (code == 6208 || code == 6023) {
                        //被踢下版
                        onForceOfflineDialog();
                    } else if (code == 6206 || (code > 70000 && code < 80000)) {
                        getUserSig();
                    }
                    // The caller's callback gets the error even when a retry or sig refresh has
                    // just been started, so it may see an error before a later success.
                    isConnected = false;
                    if (loginCallback != null) {
                        loginCallback.onError(code, CoreTimCallBack);
                    }
                }

                @Override
                public void onSuccess() {
                    KLog.d("ylol>>>chat    onSuccess  登录腾讯成功");

                    isConnected = true;

                    //设置 离线推送声音
                    TIMOfflinePushSettings callback = new TIMOfflinePushSettings();
                    callback.setEnabled(true);
                    // Both one-to-one and group offline pushes use the app's raw "message" sound,
                    // addressed through an android.resource URI built from the package name.
                    callback.setC2cMsgRemindSound(Uri.parse("android.resource://" + MiChatApplication.getContext().getPackageName() + "/" + R.raw.message));
                    callback.setGroupMsgRemindSound(Uri.parse("android.resource://" + MiChatApplication.getContext().getPackageName() + "/" + R.raw.message));

                    TIMManager.getInstance().setOfflinePushSettings(callback);
                    //登录成功，进行推送注册
                    ThirdPushTokenMgr.getInstance().setisConnected(true);
                    // The push token is handed to IM only after login, once the token manager has
                    // been told the connection is up.
                    ThirdPushTokenMgr.getInstance().setPushTokenToTIM();

                    // The session is saved and then reloaded before the success event is posted,
                    // so listeners read the updated session.
                    UserSession.saveSession();
                    UserSession.initSession();
                    EventBus.getDefault().post(new LoginStatusEvent(0));
                    SendKeepAliveMessage.sendKeepAliveMessage();
                    if (loginCallback != null) {
                        loginCallback.onSuccess();
                    }

                }
            };
            // The callback above runs asynchronously when the SDK finishes; this method returns
            // right away.
            TIMManager.getInstance().login(userid, sig, CoreTimCallBack);
            KLog.d("ylol>>> 登录tencent云  userid = " + userid);
        }
    }


    /**
     * 获取UserSig
     */
    private void getUserSig() {
        // On success the new sig is stored and saved, then login runs again with a null callback,
        // so no earlier caller is told the result. On failure only a log line is written.
        new UserService().getNewUserSig(UserSession.getUserid(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String sig) {
                UserSession.setUsersig(sig);
                UserSession.saveSession();
                UserSession.initSession();
                /***** 重新登录腾讯信息 ******/
                loginTencentIM(null);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                KLog.d("ylol  从后台获取userSig失败 error = " + errorCode);
            }
        });
    }

    /**
     * 弹出消息通知提示
     */
    private void setNotificationToActivity(String content, String conversationPeer, TIMConversationType type) {
        NotificationManager mNotificationManager = (NotificationManager) MiChatApplication.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                MiChatApplication.getContext());
        // When there is no stored nickname, the peer id is used as the title.
        String nickname = OtherUserInfoDB.getOtherInfoNickname(conversationPeer);
        if (StringUtil.isEmpty(nickname)) {
            nickname = conversationPeer;
        }

        OtherUserInfoReqParam param = null;
        Intent mIntent = new Intent(Intent.ACTION_MAIN);
        // The click intent targets a fixed package and activity class name instead of a class
        // reference.
        mIntent.setComponent(new ComponentName(pkg, cls));

        // The user id extra is set whenever the peer is non-null, not only for C2C. With a C2C
        // type and a null peer, the param's userid is null.
        if (type == TIMConversationType.C2C || conversationPeer != null) {
            param = new OtherUserInfoReqParam();
            param.userid = conversationPeer;
        }
        mIntent.putExtra("personal_info", param);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with no flags reuses any existing PendingIntent for an equal intent.
        PendingIntent mPendingIntent = PendingIntent.getActivity(
                MiChatApplication.getContext(), 0, mIntent, 0);
        mBuilder.setContentTitle(nickname)
                // 设置通知栏标题
                .setContentText(content)
                .setContentIntent(mPendingIntent)
                // 设置通知栏点击意图
                .setTicker(conversationPeer + ":" + content)
                .setWhen(System.currentTimeMillis())
                // 通知产生的时间，会在通知信息里显示
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_launcher_my);
        Notification notify = mBuilder.build();
        // Auto-cancel removes the notification when the user taps it.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        KLog.d("tlol>>>setOfflinePushListener=" + conversationPeer);
        // All notifications share id 0, so each new one replaces the previous one.
        mNotificationManager.notify(0, notify);

    }


    /**
     * 用户退出登录
     */
    public void loginOut() {
        // Local chat data and preferences are cleared before the login screen opens, so the next
        // user starts empty.
        MessageDBUtils.clearAppChatAllData();
        ConversionDB.clearAllRecord();
        PreferencesUtils.clear(MiChatApplication.getContext());
        PreferencesUtils.clearOld(MiChatApplication.getContext());
        //返回认证欢迎界面
        HomeIntentManager.navToLoginActivity(MiChatApplication.getContext(), "", "");
        EventBus.getDefault().post(new CloseHomeEvent(true));
        //IM 退出
        TIMManager.getInstance().logout(new TIMCallBack() {

            @Override
            public void onSuccess() {
                isConnected = false;
            }

            @Override
            public void onError(int arg0, String arg1) {

            }

        });
        MichatPushManager.getInstance().unRegisterPush();
    }

    public void lockUser(String password) {
        // The lock flag and password are stored in the "sys_setting" preferences file.
        SPUtil spUtil = new SPUtil("sys_setting");
        spUtil.put(SPUtil.KEY_ISLOCK, true);
        spUtil.put(SPUtil.KEY_LOCKPASSWORD, password);
        EventBus.getDefault().post(new ExitAppEvent());
        MichatPushManager.getInstance().unRegisterPush();
        // The exit event is posted and push is unregistered before the application exits.
        MiChatApplication.getContext().exit();
    }

    /**
     * 禁用用户
     */
    public void banUser() {

    }
}
