/*
 * Keeps a sticky, foreground keep-alive service running and turns incoming IM messages into
 * user-facing notices. On creation it registers on EventBus, starts the Tencent IM login,
 * initialises CallManager and observes MessageEvent and RefreshEvent. Each MessageEvent update
 * goes to the message filter and, for TIMMessage payloads, to initPopupView. initPopupView
 * discards unwanted messages, raises the badge, posts a system notification while the app is in
 * the background, and shows the floating tip through showContent. The service binds LiveServiceA
 * and binds it again when that connection drops, and an ExitAppEvent stops it for good.
 */
package com.mm.michat.base.utils.impush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.BadgeUtil;
import com.mm.michat.base.utils.MessageFillterUtils;
import com.mm.michat.base.utils.MyNotificationManager;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.call.util.manager.CallManager;
import com.mm.michat.chat.entity.CallMessageType;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.entity.ImageMessage;
import com.mm.michat.chat.entity.MessageEvent;
import com.mm.michat.chat.entity.MessageFactory;
import com.mm.michat.chat.entity.NewMessageBean;
import com.mm.michat.chat.entity.RefreshEvent;
import com.mm.michat.chat.entity.SendFailedBean;
import com.mm.michat.chat.utils.manager.SendKeepAliveMessage;
import com.mm.michat.common.KeepLiveService.KeepLiveManager;
import com.mm.michat.common.KeepLiveService.KeepliveService;
import com.mm.michat.common.KeepLiveService.LiveServiceA;
import com.mm.michat.common.KeepLiveService.ProcessConnection;
import com.mm.michat.common.PopTipView.TipViewController;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.event.ExitAppEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMEventService extends KeepliveService implements Observer, TipViewController.ViewDismissHandler {


    private Context context;
    /**
     * Pending messages that parse_message drains; each entry is removed before it is filtered, so
     * none is handled twice.
     */
    List<NewMessageBean> newMessageBeanList = new ArrayList<NewMessageBean>();
    private TipViewController mTipViewController;
    /**
     * Static, so the last sender and content shown in the tip are shared by every instance;
     * showContent compares new content with sLastContent, and onViewDismiss resets both to null.
     */
    private static String sLastsender = null;
    private static String sLastContent = null;
    //长连接辅助服务
    private IBinder IMEventBinder;
    /**
     * One connection object serves both the first bind in onStartCommand and each rebind in
     * onServiceDisconnected, so every bind reports to the same callbacks.
     */
    private ServiceConnection liveServiceConnection;
    private static final String TAG = IMEventService.class.getSimpleName();
    public static final String ALLNAME = IMEventService.class.getName();
    public static List<SendFailedBean> failedBeanList = new ArrayList<SendFailedBean>();

    private NotificationManager mNotificationManager;
    /**
     * A fixed id makes each notify call replace the previous notification instead of stacking a
     * new one per message.
     */
    private final int pushId = 1;

    /**
     * Set only by ExitAppEvent; restartService checks it so that an exit the user asked for is not
     * undone by a restart.
     */
    private boolean initiativeExitApp = false;

    public IMEventService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        WriteLogFileUtil.writeFileToSD(TAG, "onCreate");

        registerEvent();
        this.context = this;

        //长连接
        IMEventBinder = new LiveServiceBinder();
        liveServiceConnection = new LiveServiceConnection();

        // The manager comes from the application context and is later used by initPopupView to
        // post message notifications.
        mNotificationManager = (NotificationManager) MiChatApplication.getContext().getSystemService(NOTIFICATION_SERVICE);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        WriteLogFileUtil.writeFileToSD(TAG, "onStartCommand");

        // The service is put in the foreground before binding, so it is already foreground when
        // the helper service binds.
        KeepLiveManager.getInstance().setServiceForeground(this);
        //开启心跳连接服务
        try {
            Intent liveService = new Intent(this, LiveServiceA.class);
            // BIND_IMPORTANT raises the bound service's priority; a failed bind is caught so the
            // method still returns START_STICKY.
            bindService(liveService, liveServiceConnection, BIND_IMPORTANT);
        } catch (Exception e) {
            e.getMessage();
        }
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return IMEventBinder;
    }

    /**
     * Binder handed out by onBind; it reports this service's name as TAG and always says it is
     * running, and its start and stop calls do nothing.
     */
    private class LiveServiceBinder extends ProcessConnection.Stub {

        @Override
        public String getServerName() throws RemoteException {
            return IMEventService.TAG;
        }

        @Override
        public boolean isServerRunning() throws RemoteException {
            return true;
        }

        @Override
        public void startServer() throws RemoteException {

        }

        @Override
        public void stopServer() throws RemoteException {
        }
    }

    private class LiveServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {

            WriteLogFileUtil.writeFileToSD("onServiceConnected", "bind LiveServiceA");

            try {
                // getServerName is a cross-process call through the proxy, which is why a
                // RemoteException has to be caught here.
                ProcessConnection remoteConnection = ProcessConnection.Stub.asInterface(binder);
                KLog.d("local connect to live: " + remoteConnection.getServerName());
                KLog.d(TAG, "onServiceConnected");
            } catch (RemoteException e) {

                KLog.d(TAG, e.getMessage());

                WriteLogFileUtil.writeFileToSD("onServiceConnected  Exception == ", e.getMessage());

                e.printStackTrace();
            }
        }

        /**
         * When LiveServiceA drops, it is started first and then bound with the same connection, so
         * a later drop calls this method again.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

            try {
                startService(new Intent(IMEventService.this, LiveServiceA.class));
                Intent liveService = new Intent(IMEventService.this, LiveServiceA.class);
                bindService(liveService, liveServiceConnection, BIND_IMPORTANT);
            } catch (Exception e) {
                KLog.d("onServiceDisconnected  Exception == ", e.getMessage());
                WriteLogFileUtil.writeFileToSD("onServiceDisconnected  Exception == ", e.getMessage());
            }

            WriteLogFileUtil.writeFileToSD("onServiceDisconnected", "unbind LiveServiceA");
        }
    }

    /**
     * Runs on the main thread; after the flag is set, stopSelf leads to onDestroy, which removes
     * every registration made in registerEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ExitAppEvent event) {

        if (event == null) return;

        initiativeExitApp = true;
        stopSelf();
    }

    /**
     * 注册Event，接收新消息消息
     */
    private void registerEvent() {
        // Must stay paired with the unregister call in onDestroy, otherwise the bus keeps a
        // reference to a destroyed service.
        EventBus.getDefault().register(this);

        //TIM登录是在这
        UserLoginService.getInstance().loginTencentIM(null);

        WriteLogFileUtil.writeFileToSD("UserLoginService", "registerEvent正在登陆loginTencentIM");

        CallManager.getInstance().init(getApplicationContext());

        // From here on, notifications from both event sources call update on this service.
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    /**
     * 删除Event
     */
    private void unregisterEvent() {

        // Only the observers are removed here; the EventBus registration is removed separately in
        // onDestroy.
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    boolean threadFlag = true;

    /**
     * Only MessageEvent updates are handled, so RefreshEvent notifications pass through with no
     * effect. Exceptions are caught so a bad message does not escape back into the Observable's
     * notify loop.
     */
    @Override
    public void update(Observable observable, Object o) {

        KLog.d("ylol>>>  update");
        try {
            if (observable instanceof MessageEvent) {
                MessageFillterUtils.messageFillter(observable, o, context);
                if (o instanceof TIMMessage) {
                    initPopupView((TIMMessage) o);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    long array_list_remove_count = 0;

    /**
     * When threadFlag is true, starts a worker thread that keeps calling parse_message until
     * newMessageBeanList is empty. Both methods lock on the service instance.
     */
    synchronized void receive_message_queue() {

        if (threadFlag) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    while (newMessageBeanList.size() > 0) {

                        try {
                            threadFlag = parse_message();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }


    /**
     * Clears threadFlag while it drains the list, then returns true so the caller's loop sets the
     * flag back once the list is empty.
     */
    synchronized boolean parse_message() {
        try {
            threadFlag = false;
            Iterator it = newMessageBeanList.iterator();

            while (it.hasNext()) {
                NewMessageBean newMessageBean = (NewMessageBean) it.next();
                Object o = newMessageBean.getData();
                Observable observable = newMessageBean.getObservable();
                it.remove();

                MessageFillterUtils.messageFillter(observable, o, context);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /*通知栏和弹窗不显示 图片，表情，视频，等额信息 特用如下替换*/
    String getMessageContent(TIMMessage msg) {

        try {
            if (msg.getElement(0).getType() == TIMElemType.Image) {
                return "发来一张 [图片]";
            } else if (msg.getElement(0).getType() == TIMElemType.Sound) {
                return "发来一条 "+CustomMessage.SUMMARY_VOICE;
            } else if (msg.getElement(0).getType() == TIMElemType.Video) {
                return "发来一个 "+CustomMessage.SUMMARY_VIDEO_MESSAGE;
            }

            ChatMessage chatMessage = MessageFactory.getChatMessage(msg, 0);

            int subType = MessageFactory.filterTMVoipCallRecord(chatMessage.getMessage());

            // Subtypes 130 to 136 return an empty string on purpose, so these records never
            // produce a notice.
            if (subType >= 130 && subType <= 136) {
                return "";
            }

            /*视频或者语音请求*/
            if (subType == 129) {

                CallMessageType callMessageType = MessageFactory.getCallType(chatMessage.getMessage());

                // A call request is summarised only while call_status is 1; for example, CallType
                // 2 gives the video request text. Any other status falls through to the empty
                // string at the end.
                if (MiChatApplication.call_status == 1) {
                    if (callMessageType.CallType == 2) {
                        return "发来一个 " + CustomMessage.SUMMARY_VIDEO + "请求";

                    } else if (callMessageType.CallType == 1) {
                        return "发来一个 " + CustomMessage.SUMMARY_AUDIO + "请求";
                    }
                }
            } else if (subType == CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE) {
                return "发来一条 "+CustomMessage.SUMMARY_VOICE;
            } else if (subType == CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE) {
                return "发来一个 "+CustomMessage.SUMMARY_VIDEO_MESSAGE;

            } else if (subType == CustomMsgRecord.CUSTOM_LOCATIONDATA) {
                return "发来一个 "+CustomMessage.SUMMARY_LOCATION;

            } else if (subType == CustomMsgRecord.CUSTOM_DEMANDPHO) {
                return "发来一个 "+CustomMessage.SUMMARY_DEMANDPHO;

            } else if (subType == CustomMsgRecord.CUSTOM_CANCEL_MSG) {
                return "发来一个 [消息撤回]";

            } else if (subType == CustomMsgRecord.CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD) {
                return "发来一个 "+CustomMessage.SUMMARY_CARD;

            } else if (subType == CustomMsgRecord.CUSTOM_SMALLGAME) {
                return "发来一个 "+CustomMessage.SUMMARY_SMALLGAME;

            } else if (subType == CustomMsgRecord.CUSTOM_GIFT) {
                return "发来一个 "+CustomMessage.SUMMARY_GIFT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 初始化推送来的消息
     *
     * @param msg
     */
    void initPopupView(TIMMessage msg) {
        if (msg == null) return;
        try {

            if (SendKeepAliveMessage.keepAliveUserId.equals(msg.getConversation().getPeer())) {
                return;
            }

            // While the app is in the foreground, no notice is shown for HomeActivity location 3
            // or for a peer whose chat or video screen is open.
            if (Foreground.get().isForeground()) {
                if (HomeActivity.currentlLocation == 3) {
                    return;
                }

                if (msg.getConversation().getPeer().equals(MiChatApplication.current_chat_userid)
                        || msg.getConversation().getPeer().equals(MiChatApplication.current_video_userid)) {
                    return;
                }

            }
            if (TipViewController.isShowing) {
                return;
            }

            // Only Group and C2C conversations pass; every other conversation type returns here.
            if (msg.getConversation().getType() != TIMConversationType.Group) {
                if (msg.getConversation().getType() != TIMConversationType.C2C) {
                    return;
                }
            }
            if (msg.isSelf()) {
                return;
            }

            if (msg.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
                return;
            }

            ChatMessage chatMessage = MessageFactory.getChatMessage(msg, 0);

            if (chatMessage == null) {
                return;
            }

            // The badge is raised before the content check, so a message whose content comes out
            // empty still bumps the badge.
            setBadgeNum();

            String content = "";

            if (msg.getElement(0).getType() == TIMElemType.Text) {
                content = chatMessage.getSummary();
            } else {
                content = getMessageContent(msg);
            }

            if (StringUtil.isEmpty(content)) {
                return;
            }

            String thubmPath = "";
            if (chatMessage != null && chatMessage instanceof ImageMessage) {
                thubmPath = ((ImageMessage) chatMessage).getThumbPath();
            }
            // The nickname comes from the local user DB; if it is empty, the sender id is used as
            // the displayed name.
            String senderName = OtherUserInfoDB.getOtherInfoNickname(msg.getConversation().getPeer());
            if (StringUtil.isEmpty(senderName)) {
                senderName = chatMessage.getSender();
            }


            Log.d(TAG, "recv msg " + content);
            // 前台运行不需要通知栏通知
            if (Foreground.get().isForeground()) {
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(MiChatApplication.getContext());
                builder.setChannelId(MyNotificationManager.CHANNEL_ID);

                final Intent intent = new Intent(MiChatApplication.getContext(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // With a fixed request code of 0 and flags of 0, each notification matches the
                // same PendingIntent. A tap brings an existing HomeActivity forward because of
                // CLEAR_TOP plus SINGLE_TOP.
                int requestCode = 0;

                PendingIntent pendingIntent = PendingIntent.getActivity(MiChatApplication.getContext(), requestCode, intent, 0);

                builder.setContentTitle(senderName).setContentText(content).setContentIntent(pendingIntent)
                        .setTicker(senderName + ":" + content)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.ic_launcher_my);

                Notification notification = builder.build();
                // FLAG_AUTO_CANCEL removes the notification once the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                mNotificationManager.notify(pushId, notification);
            }
            // The floating tip is shown in both the foreground and the background, after any
            // notification.
            showContent(senderName, content, chatMessage.getSender(), thubmPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early if a tip is already visible, if the content repeats sLastContent, or if any
     * argument is null. Otherwise it records sender and content and either updates the current
     * controller or creates one with this service as dismiss handler. Two identical "hi" messages
     * in a row show only once until the tip is dismissed.
     */
    private void showContent(String sender, String content, String senderId, String thubmPath) {
        try {

            if (TipViewController.isShowing) {
                return;
            } else {
                if (sLastContent != null && sLastContent.equals(content)) {
                    return;
                }

                if (content == null) {
                    return;
                }
                if (sender == null) {
                    return;
                }
                if (senderId == null) {
                    return;
                }
                sLastsender = sender;
                sLastContent = content;
            }
            if (mTipViewController != null) {
                mTipViewController.updateContent(sLastsender, sLastContent, senderId, thubmPath);
            } else {
                mTipViewController = new TipViewController(getApplication(), sLastsender, sLastContent, senderId, thubmPath);
                mTipViewController.setViewDismissHandler(this);
                mTipViewController.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置角标
     */
    void setBadgeNum() {

        BadgeUtil.setBadgeNum(MiChatApplication.BadgeNum + 1);
        ShortcutBadger.applyCount(MiChatApplication.getContext(), MiChatApplication.BadgeNum + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy");

        EventBus.getDefault().unregister(this);
        unregisterEvent();

        // The dismiss handler is cleared before the reference is dropped, so a later dismiss does
        // not call back into the destroyed service.
        if (mTipViewController != null) {
            mTipViewController.setViewDismissHandler(null);
            mTipViewController = null;
        }
    }

    /**
     * Resetting these lets the next message create a fresh controller and allows the same content
     * to be shown again.
     */
    @Override
    public void onViewDismiss() {
        sLastsender = null;
        sLastContent = null;
        mTipViewController = null;
    }

    /**
     * Starts this service again unless an ExitAppEvent has set initiativeExitApp.
     */
    public void restartService() {
        if (!initiativeExitApp) {
            Intent localIntent = new Intent();
            localIntent.setClass(getApplicationContext(), IMEventService.class);
            WriteLogFileUtil.writeFileToSD("restartService", "LiveServiceA被杀死，重启...");
            startService(localIntent);
        }
    }
}
