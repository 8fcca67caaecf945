/*
 * Sorts incoming instant messages that arrive through a MessageEvent observable and sends each to
 * the right handler. Depending on the message, that means an EventBus post, a CallManager
 * callback, a local store, a navigation or a removal. messageFillter is the entry point and hands
 * the message to fillterAllMessage, which drops self-peer and group conversations and reacts to a
 * few JSON descriptions matched by substring. It then routes by the type of element 0: plain media
 * goes through NewChatMessage and valid_message_dispose, while custom elements go to
 * custom_message_dispose, which branches on a numeric filter code. Gift animations and the
 * register page must run on the main thread, so they go through myHandler, which reads shared
 * static state such as m_giftMessageInfo and commonMsgBean. InterceptCallUtils reads the static
 * userId set by the hang-up branch.
 */
package com.mm.michat.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mm.framework.klog.KLog;
import com.mm.michat.animal.giftanimal.GiftAnimalUtils;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.impush.IMEventService;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.CallHeartEvent;
import com.mm.michat.call.util.manager.CallManager;
import com.mm.michat.chat.entity.CallMessageType;
import com.mm.michat.chat.entity.CallSystemTipsBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CommonMsgBean;
import com.mm.michat.chat.entity.CustomCancelMsgBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.entity.GiftMessageInfo;
import com.mm.michat.chat.entity.MessageEvent;
import com.mm.michat.chat.entity.MessageFactory;
import com.mm.michat.chat.entity.MissCallRecordBean;
import com.mm.michat.chat.entity.NewPeopleGiftBean;
import com.mm.michat.chat.entity.SendFailedBean;
import com.mm.michat.chat.entity.YaoQingBean;
import com.mm.michat.chat.event.CancelMessageEvent;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.MissCallEvent;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.ChatFlowWindowView;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.event.PopupXqYaoQingEvent;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoExitRoomEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoForceOfflineEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.NewChatMessage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only utility, so every field below is shared by all messages and all callers, with no
 * per-message instance.
 */
public class MessageFillterUtils {
    /**
     * Written by the gift branch with the sender flag of the latest gift; the handler paths take
     * the flag from the message code or arg1 instead.
     */
    static boolean isSelf;
    /**
     * Sender of the most recent message handled by the filter-131 branch; the delayed broadcast in
     * InterceptCallUtils reads it when the runnable runs, not when it is scheduled.
     */
    static String userId = "";
    private static String TAG = "MessageFillterUtils";

    /**
     * Latest parsed gift; handler cases 1 and 2 overwrite it with their own message object before
     * showCallVideoAnimal reads it.
     */
    static GiftMessageInfo m_giftMessageInfo;
    /**
     * Parsed from the CUSTOM_COMMON_SYSTEM_MSG description before any what-5 message is sent, so
     * navToCommonNewRegisterActivity finds the matching head photo.
     */
    static CommonMsgBean commonMsgBean;
    /**
     * Diagnostic counters that are only incremented and logged; they are never reset and have no
     * effect on routing.
     */
    private static long custom_message_Count = 0;
    private static long invalid_message_Count = 0;
    private static long normal_message_Count = 0;
    private static long valid_custom_message_count = 0;


    /**
     * Bound to the main looper, so Glide loads, EventBus animation posts and activity navigation
     * run on the UI thread whatever thread delivered the message. Codes used: 1 and 2 for
     * sender-side and receiver-side gift images, 3 for the call reset, 4 for queued gift
     * animation, 5 for the register page.
     */
    static Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Copies the gift from msg.obj into the static field, because
                    // showCallVideoAnimal reads the static; 1 passes true (local user sent it) and
                    // 2 passes false.
                    m_giftMessageInfo = (GiftMessageInfo) msg.obj;
                    showCallVideoAnimal(true);
                    break;
                case 2:
                    m_giftMessageInfo = (GiftMessageInfo) msg.obj;
                    showCallVideoAnimal(false);
                    break;
                case 3:
                    InterceptCallUtils();
                    break;
                case 4:
                    // Uses the gift and sender flag carried by the message, as they were when it
                    // was sent.
                    GiftAnimalUtils.getInstance().addGiftData((GiftMessageInfo) msg.obj, msg.arg1 == 1);
                    break;
                case 5:
                    // msg.obj carries the raw JSON description of the system message, passed on
                    // unchanged to the register page.
                    navToCommonNewRegisterActivity(msg.obj.toString());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Acts only while MiChatApplication.call_status is non-zero, and zeroes it at once, so a
     * second call inside the one-second delay schedules nothing. After 1000 ms it broadcasts the
     * stored userId. new Handler() binds to the calling thread's looper, which is the main looper
     * when called from myHandler case 3.
     */
    public static void InterceptCallUtils() {
        try {
            if (MiChatApplication.call_status != 0) {
                MiChatApplication.call_status = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("callStateAction131");
                        intent.putExtra("userId", userId);
                        MiChatApplication.getContext().sendBroadcast(intent);
                        KLog.w(TAG, "newCommingCall .....");

                        // Logs the hang-up to the SD-card file together with the user id being
                        // broadcast.
                        WriteLogFileUtil.writeFileToSD(TAG, "接收到消息通话中收到挂断 filter =" + 131 + " userid = " + userId);
                    }
                }, 1000);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigation happens only inside onResourceReady: if commonMsgBean is null nothing is
     * requested, and if the head photo fails to load the callback never runs, so the page is never
     * opened.
     */
    public static void navToCommonNewRegisterActivity(final String chatMessage) {
        try {
            if (commonMsgBean != null) {
                Glide.with(MiChatApplication.getContext()).asBitmap().load(commonMsgBean.getHeadphoto()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<?
                            super Bitmap> transition) {
                        HomeIntentManager.navToCommonNewRegisterActivity(chatMessage, resource);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*当值为true时 播放的是发送方 false的时候是接收方*/
    public static void showCallVideoAnimal(final boolean isSelf) {
        try {
            // The parameter isSelf and the local m_giftMessageInfo hide the static fields of the
            // same name, so a later gift does not change this load.
            final GiftMessageInfo m_giftMessageInfo = MessageFillterUtils.m_giftMessageInfo;
            if (m_giftMessageInfo != null) {
                Glide.with(MiChatApplication.getContext()).asBitmap().load(m_giftMessageInfo.getGifturl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<?
                            super Bitmap> transition) {
						/*收到礼物时所在的activity*/
                        String fromActivity = AppUtil.getTopActivity(MiChatApplication.getContext());
						/*如果是在小窝里面才是小窝动画*/
                        if (fromActivity.contains("XqVideoActivity")) {
                            // Inside XqVideoActivity the event carries the gift's user id and URL,
                            // with side code 1 when the local user sent the gift and 2 otherwise.
                            if (isSelf) {
                                EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(m_giftMessageInfo.userid, m_giftMessageInfo.gifturl, "" + m_giftMessageInfo.getCount(), resource, 1));
                            } else {
                                EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(m_giftMessageInfo.userid, m_giftMessageInfo.gifturl, "" + m_giftMessageInfo.getCount(), resource, 2));
                            }
                        } else {
                            // Outside that activity the event carries the activity name instead,
                            // and the side codes are swapped: 2 for self, 1 for the other party.
                            if (isSelf) {
                                EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(fromActivity, "" + m_giftMessageInfo.getCount(), resource, 2));
                            } else {
                                EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(fromActivity, "" + m_giftMessageInfo.getCount(), resource, 1));
                            }
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true, even when the observable is not a MessageEvent, when data is not a
     * TIMMessage (the ClassCastException is caught) or when processing fails.
     */
    public static boolean messageFillter(Observable observable, final Object data, final Context ctx) {
        try {
            if (observable instanceof MessageEvent) {
                final TIMMessage msg = (TIMMessage) data;
                fillterAllMessage(msg, ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Filters and routes a single message; every exception inside is caught, logged and written to
     * the SD log, so a failure at any step silently stops the remaining steps.
     */
    private static void fillterAllMessage(final TIMMessage message, Context ctx) {
        if (message == null) {
            return;
        }
        try {
            long messageCount = message.getElementCount();
            ChatMessage chatMessage = null;
            // Messages with no elements stop here; otherwise element 0 is converted and a null
            // conversion also stops processing.
            if (messageCount == 0) {
                return;
            }
            if (messageCount >= 1) {
                chatMessage = MessageFactory.getChatMessage(message, 0);
            }
            if (chatMessage == null) {
                return;
            }
            // Drops messages whose conversation peer is the logged-in user id, so messages in a
            // conversation with oneself are never stored or alerted.
            if (chatMessage.getMessage().getConversation().getPeer().equals(UserSession.getUserid())) {
                return;
            }

            // 忽略群消息
            if (message.getConversation().getType() == TIMConversationType.Group) {
                return;
            }

			/*定位信息*/
            String log1 = "msg type = " + message.getElement(0).getType() + " msg_id = " + chatMessage.getMsgId() + " msg_timestamp = " + chatMessage.getMessage().timestamp() + " msg_sel = " + chatMessage.getMsgSeq() + "   issesf = " + chatMessage.isSelf();
			/*定位信息*/
            String log2 = "  msg_send =" + chatMessage.getMessage().getConversation().getPeer() + "  msg_desrc " + chatMessage.getDesc() + " msg_summary " + chatMessage.getSummary() + "  ElementCount = " + messageCount;
            String desc = chatMessage.getDesc();
            WriteLogFileUtil.writeFileToSD(TAG, log1 + log2);

            KLog.d("tlol>>> msg.getConversation().getType()=" + message.getConversation().getType());

            KLog.d("tlol>>> chatMessage.getMessage().getConversation().getType()=" + chatMessage.getMessage().getConversation().getType());

            KLog.d("tlol>>> chatMessage.getMessage().gee()=" + chatMessage.getMessage().getConversation().getPeer());

			/*特殊消息推外面处理或丢弃*/
            if (chatMessage.getDesc() != null && !chatMessage.getDesc().contains("keep_alive") && !chatMessage.getDesc().contains("heartBeat")) {
                KLog.d("tlol>>>log1=" + log1);
                KLog.d("tlol>>>log2=" + log2);
                Log.i(TAG, "tlol>>>fillterAllMessage summary = " + chatMessage.getSummary());
                Log.i(TAG, "tlol>>>fillterAllMessage desc = " + desc);
                Log.i(TAG, "tlol>>>fillterAllMessage getElement =" + message.getElementCount());
                KLog.d("ylol>>>chat  接收自定义消息 desc = " + desc);
                // Posts the parsed invitation with the conversation peer as its user id and
                // returns, so such messages are never stored, counted or alerted.
                if (desc.contains("\"UserAction\":1795")) {
                    KLog.d("tlol>>>yaoqing=" + desc);
                    YaoQingBean bean = GsonUtil.fromJson(desc, YaoQingBean.class);
                    bean.setUserId(chatMessage.getMessage().getConversation().getPeer());
                    EventBus.getDefault().post(new PopupXqYaoQingEvent(bean));
                    return;
                } else if (desc.contains("\"UserAction\":1796")) {
                    KLog.d("tlol>>>yaoqing=" + desc);
                    YaoQingBean bean = GsonUtil.fromJson(desc, YaoQingBean.class);
                    bean.setUserId(chatMessage.getMessage().getConversation().getPeer());
                    // Same as the branch above, but appends "&" to the room name before posting;
                    // for example, room "abc" is posted as "abc&".
                    bean.getCustomInfo().setRoomname(bean.getCustomInfo().getRoomname() + "&");
                    EventBus.getDefault().post(new PopupXqYaoQingEvent(bean));
                    return;
                } else if (desc.contains("\"UserAction\":1797")) {
                    KLog.d("tlol>>>yaoqing=" + desc);
                    YaoQingBean bean = GsonUtil.fromJson(desc, YaoQingBean.class);
                    bean.setUserId(chatMessage.getMessage().getConversation().getPeer());
                    // Tags the bean's ext with "SendYaoQingCancel" so subscribers can tell this
                    // case apart from the two above.
                    bean.setExt("SendYaoQingCancel");
                    EventBus.getDefault().post(new PopupXqYaoQingEvent(bean));
                    return;

                } else if (desc.contains("signdate")) {
                    // Unlike the UserAction branches, the user id is left as parsed from the JSON,
                    // and the full raw description is stored as the title.
                    YaoQingBean bean = GsonUtil.fromJson(desc, YaoQingBean.class);
                    KLog.d("tlol>>>yaoqing=" + bean.getUserid());
                    KLog.d("tlol>>>yaoqing=" + bean.getExt());
                    KLog.d("tlol>>>yaoqing=" + desc);
                    bean.setTitle(desc);
                    EventBus.getDefault().post(new PopupXqYaoQingEvent(bean));
                    return;
                } else if (desc.contains("newpeoplegift")) {
                    NewPeopleGiftBean bean = GsonUtil.fromJson(desc, NewPeopleGiftBean.class);
                    if (bean != null) {
                        EventBus.getDefault().post(bean);
                    }
                }
            }

            // Only the type of element 0 decides the route; later elements are looked at only as
            // the optional extension below.
            if (message.getElement(0).getType() == TIMElemType.Text || message.getElement(0).getType() == TIMElemType.Image || message.getElement(0).getType() == TIMElemType.Sound || message.getElement(0).getType() == TIMElemType.Video) {
                normal_message_Count++;
                Log.i(TAG, "normal_message_Count = " + normal_message_Count);
                String sendUser;
                sendUser = chatMessage.getMessage().getConversation().getPeer();
                // An empty peer is recovered from the failed-send list; the result is null unless
                // the message is the local user's own and a matching record exists.
                if (sendUser.equals("")) {
                    sendUser = disposeNoLoginIMSendMsg(chatMessage); /*未登陆发信息*/
                }
                // NewChatMessage is built only for its constructor's effects, since the instance
                // is not kept; -1 marks a non-custom message where the custom path passes its
                // filter code.
                if (messageCount == 1) {
                    new NewChatMessage(chatMessage, null, sendUser, chatMessage.getMessage().getConversation().getPeer(), -1);
                } else if (messageCount >= 2) {
                    ChatMessage extChatMessage = MessageFactory.getChatMessage(message, 1);
                    Log.i(TAG, "fillterAllMessage extChatMessage desc = " + extChatMessage.getDesc());
                    Log.i(TAG, "fillterAllMessage extChatMessage summary =" + extChatMessage.getSummary());
                    // Element 1 is kept only if its description is JSON with Ext equal to "MsgPay"
                    // or "voice_recog". For example, {"Ext":"MsgPay"} is kept, while {"Ext":"x"}
                    // or non-JSON text becomes null; elements past index 1 are ignored.
                    extChatMessage = isMsgPay(extChatMessage.getDesc()) || isVoiceMsgRecog(extChatMessage.getDesc()) ? extChatMessage : null;
                    new NewChatMessage(chatMessage, extChatMessage, sendUser, chatMessage.getMessage().getConversation().getPeer(), -1);
                }
                // Runs after storing, so subscribers of the posted event can find the message
                // already saved.
                valid_message_dispose(chatMessage);
            } else if (message.getElement(0).getType() == TIMElemType.Custom) {
                // The custom counter is incremented even when custom_message_dispose returns
                // early, because those returns leave only that method.
                custom_message_dispose(chatMessage, ctx);
                custom_message_Count++;
                Log.i(TAG, "custom_message_Count = " + custom_message_Count);
            } else {
                invalid_message_Count++;
                Log.i(TAG, "invalid_message_Count = " + invalid_message_Count);
                // Any element-0 type other than text, image, sound, video or custom is removed
                // without being stored or announced.
                invalid_message_dispose(chatMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("exception=" + e.toString());
            WriteLogFileUtil.writeFileToSD(TAG, "fillterAllMessage excepton = " + e.toString());
        }
    }

    /**
     * Null-safe removal; failures from remove are printed and ignored.
     */
    public static void invalid_message_dispose(ChatMessage chatMessage) {
        try {
            if (chatMessage != null) {
                chatMessage.remove();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always posts the event first. While the app is in the background and overlays are allowed,
     * it shows a floating chat window. Sound and vibration are throttled to one pass per 100 ms.
     */
    public static void valid_message_dispose(ChatMessage chatMessage) {
        try {
            ChatMessageEvent chatMessageEvent = new ChatMessageEvent((chatMessage));
            EventBus.getDefault().post(chatMessageEvent);
            KLog.w(TAG, "general message:" + chatMessage.getDesc());
            KLog.d("ylol>>>chat>>> valid_message_dispose  lastPlayTime = " + lastPlayTime);

            if (MiChatApplication.isBackground && CommonUtils.isCanDrawOverlays()) { //程序在后台时，执行
                ChatFlowWindowView chatFlowWindowView = new ChatFlowWindowView();
                chatFlowWindowView.showChatFlowView(chatMessage);
            }

            // Throttle check: with lastPlayTime at 1000, a message at 1050 returns here without
            // updating it, while one at 1120 passes. The check runs after the event and window, so
            // those are never throttled.
            if (System.currentTimeMillis() - lastPlayTime < 100) {
                return;
            }
            // Own messages raise no sound or vibration, but still refresh lastPlayTime below, so
            // they suppress alerts for the next 100 ms.
            if (!chatMessage.isSelf()) {
                // A setting value of 1 enables the alert; a sound that is already playing is not
                // restarted.
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {
                    // 声音通知
                    if (!PlayMedia.isPlaying()) {
                        PlayMedia.play(PlayMedia.NEW_MESSAGE);
                    }
                }
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
                    // 震动通知

                    MyVibrator.getInstance().startVibrator(false);
                }
            }
            lastPlayTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the message read in the C2C conversation keyed by its sender and ignores both
     * callbacks. It removes the message straight away, without waiting for the read call to
     * finish.
     */
    static void setReadMessage(ChatMessage chatMessage) {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, chatMessage.getSender())
                .setReadMessage(chatMessage.getMessage(), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess() {


                    }
                });
        chatMessage.remove();

    }

    /**
     * Classifies the custom message by the code from MessageFactory. Branches that end in return
     * stop here; the others fall through to the heartbeat check and then to the storage list at
     * the end.
     */
    public static void custom_message_dispose(ChatMessage chatMessage, Context ctx) {
        //初始化自定义消息标志
        int filter = MessageFactory.filterTMVoipCallRecord(chatMessage.getMessage());
        // Keep-alive and video codes are left out of this log line; other codes are logged.
        if (filter != CustomMsgRecord.CUSTOM_KEEP_ALIVE && filter != CustomMsgRecord.CUSTOM_VIDEO) {
            KLog.d("ylol>>>call  接收到自定义消息  filter = " + filter);
        }

        // Codes 128 to 135 inclusive are marked read and removed whatever their age, but acted on
        // only when the call type parses and the message is less than 60 seconds old.
        if (filter >= 128 && filter <= 135) {
            setReadMessage(chatMessage);
            CallMessageType mCallMessage = MessageFactory.getCallType(chatMessage.getMessage());
            if (mCallMessage != null && chatMessage.getMessage() != null) {
                // The timestamp is in seconds and is scaled to milliseconds. For example, a
                // timestamp of 1000 s gives 1,000,000 ms, and at 1,070,000 ms the age of 70,000 is
                // not under 60,000, so it is skipped.
                long messageTime = chatMessage.getMessage().timestamp() * 1000;
                long nowTime = System.currentTimeMillis();

                if (nowTime - messageTime < 60000) {
                    //过期离线消息不解析
                    if (filter == 129) {
                        CallManager.getInstance().onNewIncomingCall(mCallMessage);
                    } else if (filter == 130) {
                        // Applies only to the call whose id matches the room id. maxSeconds "300"
                        // gives 300, while a non-integer value or a missing customer block leaves
                        // -1.
                        if (CallConfig.callId == mCallMessage.AVRoomID) {
                            SendCallCustomParam customBean = mCallMessage.Customer;
                            int maxSecond = -1;
                            if (customBean != null && StringUtil.isInteger(customBean.maxSeconds)) {
                                maxSecond = Integer.valueOf(customBean.maxSeconds);
                            }
                            //滴答时间的时候recevid传1
                            CallManager.getInstance().onCallEstablish(mCallMessage.AVRoomID, mCallMessage.CallType, mCallMessage.Sender, 1, maxSecond);
                        }
                    } else if (filter == 131) {

                        //挂断
                        CallManager.getInstance().onCallEnd(mCallMessage.AVRoomID, mCallMessage.CallType, mCallMessage.Sender, 131);
                        // Clears the saved intercept data and records the sender for the delayed
                        // broadcast in InterceptCallUtils.
                        InterceptCallUtils.saveData(0, 0, 0, "", "");
                        userId = chatMessage.getSender();

                        // Each hang-up adds one record with count 1 and the call type read from
                        // the description, unless the sender is the local user.
                        MissCallRecordBean missCallRecordBean = new MissCallRecordBean();
                        missCallRecordBean.setUserId(chatMessage.getSender());
                        missCallRecordBean.setTime(chatMessage.getMessage().timestamp());
                        missCallRecordBean.setCallType(JsonParse.getCallType(chatMessage.getDesc()));
                        missCallRecordBean.setNum(1);

                        if (!chatMessage.getSender().equals(UserSession.getUserid())) {
                            MiChatApplication.missCallRecordBeanList.add(missCallRecordBean);
                        }

                        // Navigates and posts whenever the list is non-empty, including when this
                        // message added nothing but earlier records remain.
                        if (MiChatApplication.missCallRecordBeanList != null && MiChatApplication.missCallRecordBeanList.size() > 0) {
                            HomeIntentManager.navtoMissCallActivity();
                            EventBus.getDefault().post(new MissCallEvent());
                        }

                    } else if (filter == 132) {
                        //VOIP拒绝通话

                        //挂断
                        CallManager.getInstance().onCallEnd(mCallMessage.AVRoomID, mCallMessage.CallType, mCallMessage.Sender, 132);
                        EventBus.getDefault().post(new MissCallEvent());
                    } else if (filter == 133) {
                        //TV拒绝通话

                        //挂断
                        CallManager.getInstance().onCallEnd(mCallMessage.AVRoomID, mCallMessage.CallType, mCallMessage.Sender, 133);

                    } else if (filter == 134) {
                        //忙线

                        //挂断
                        CallManager.getInstance().onCallEnd(mCallMessage.AVRoomID, mCallMessage.CallType, mCallMessage.Sender, 134);

                    } else if (filter == 135) {
                        //超时无应答

                        //挂断
                        CallManager.getInstance().onCallEnd(mCallMessage.AVRoomID, mCallMessage.CallType, mCallMessage.Sender, 135);

                    }
                }

            }

            // Removal covers the whole 128–135 range, including stale messages and ones whose call
            // type did not parse.
            chatMessage.remove();
        } else if (filter == CustomMsgRecord.CUSTOM_GIFT) {
            // Gift branch: it does not return, so the gift is also stored through the list at the
            // end. Animation type "0" goes through handler code 1 or 2; any other type goes
            // through code 4 with the owner's user id filled in.
            GiftMessageInfo giftMessageInfo = JsonParse.getGiftMessageInfo(chatMessage.getDesc());
            if (giftMessageInfo != null) {
                // Stored in statics as well; the handler takes its own copy from the message.
                m_giftMessageInfo = giftMessageInfo;
                isSelf = chatMessage.isSelf();
                KLog.d("tlol>>>m_giftMessageInfo.count=" + m_giftMessageInfo.count);
                KLog.d("tlol>>>m_giftMessageInfo.giftid=" + m_giftMessageInfo.giftid);
                // MiChatApplication.rose_num is parsed with Integer.parseInt; a non-numeric value
                // throws, and fillterAllMessage's catch logs it, skipping the rest of this
                // message.
                if (m_giftMessageInfo.count == Integer.parseInt(MiChatApplication.rose_num) && m_giftMessageInfo.giftid.equals("1851")) {
                    isAddFriend = true;
                    KLog.d("tlol>>>m_giftMessageInfo.giftid=" + m_giftMessageInfo.giftid);
                }
                if (giftMessageInfo.getAnimType().equals("0")) {
                    if (chatMessage.isSelf()) {
                        myHandler.sendMessage(myHandler.obtainMessage(1, giftMessageInfo));
                    } else {
                        myHandler.sendMessage(myHandler.obtainMessage(2, giftMessageInfo));
                    }
                } else {
                    if (chatMessage.isSelf()) {
                        m_giftMessageInfo.setUserid(UserSession.getUserid());
                    } else {
                        m_giftMessageInfo.setUserid(chatMessage.getMessage().getConversation().getPeer());
                    }
                    // arg1 carries the sender flag (1 for self, 0 otherwise), which handler case 4
                    // turns back into a boolean.
                    myHandler.sendMessage(myHandler.obtainMessage(4, chatMessage.isSelf() ? 1 : 0, 0, m_giftMessageInfo));
                }
            }
        } else if (filter == CustomMsgRecord.CUSTOM_SMALLGAME) {
            //添加当前的秒数
            chatMessage.getMessage().setCustomStr((System.currentTimeMillis() / 1000) + "");
        } else if (filter == CustomMsgRecord.CUSTOM_LOCATIONDATA) {
                /*被举报警告*/
        } else if (filter == CustomMsgRecord.CUSTOM_DEMANDPHO) {
                /*消息拦截*/
        } else if (filter == CustomMsgRecord.CUSTOM_DEMANDPHOCHECK) {
                /*消息拦截超过24小时*/
        } else if (filter == CustomMsgRecord.CUSTOM_SYSTEM_NOTICE) {
                /*对方加你为好友通知子类型 给自己发信息，*/
        } else if (filter == CustomMsgRecord.CUSTOM_REFRESHRANK) {
            //通知刷新对方资料
            EventBus.getDefault().post(new RefreshOtherUserInfoEvent(null));
        } else if (filter == CustomMsgRecord.CUSTOM_COMMON_SYSTEM_MSG) {
            KLog.w(TAG, "delete filter = 802");
            // Kept in the static field for handler code 5. A non-empty text opens the common page
            // directly, while empty text first loads the head photo on the main thread.
            commonMsgBean = GsonUtil.parseJsonWithGson(chatMessage.getDesc(), CommonMsgBean.class);
            if (!commonMsgBean.getText().equals("")) {
                HomeIntentManager.navToCommonActivity(chatMessage.getDesc());
            } else {
                Message msg = new Message();
                msg.obj = chatMessage.getDesc();
                msg.what = 5;
                myHandler.sendMessage(msg);
            }
            // Marked read and removed, then returns, so system messages are never stored as chat.
            setReadMessage(chatMessage);
            return;
        } else if (filter == CustomMsgRecord.CUSTOM_RECOMMEND_MESSAGE) {
            //随机帖给他人
            new FriendshipService().getRandSendUserList(new ReqCallback<RandSendUserBean>() {
                @Override
                public void onSuccess(RandSendUserBean randSendUserBean) {
                    if (randSendUserBean != null && randSendUserBean.data != null && randSendUserBean.data.size() >= 3) {
                        HomeIntentManager.navToRandSendUser(MiChatApplication.getContext(), randSendUserBean);
                    }
                }

                @Override
                public void onFail(int errCode, String errInfo) {

                }
            }, 0);
            setReadMessage(chatMessage);
            return;
        } else if (filter == CustomMsgRecord.CUSTOM_CALL_MSG) {
            KLog.w(TAG, "delete filter = 803");
            // The parsed tips bean itself is the EventBus event; a failed parse posts nothing, but
            // the message is still marked read.
            CallSystemTipsBean callSystemTipsBean = GsonUtil.parseJsonWithGson(chatMessage.getDesc(), CallSystemTipsBean.class);
            if (callSystemTipsBean != null) {
                EventBus.getDefault().post(callSystemTipsBean);
            }
            setReadMessage(chatMessage);
            return;
        } else if (filter == CustomMsgRecord.CUSTOM_CANCEL_MSG && !chatMessage.isSelf()) {
            KLog.w(TAG, "delete revoke = " + filter);
            // Removed before the target check, so a notice whose target does not match the peer is
            // still deleted, just without any local update.
            chatMessage.remove(); /*删除云端消息*/
            MessageBean localBean = new MessageBean();
            CustomCancelMsgBean cancelBean = GsonUtil.parseJsonWithGson(chatMessage.getDesc(), CustomCancelMsgBean.class);
            String revokePeer = chatMessage.getMessage().getConversation().getPeer();
            if (cancelBean != null && revokePeer != null && revokePeer.equals(cancelBean.getTargets())) {
                localBean.setMsg_type(MessageBigType.messageText);
                localBean.setIsSelf(0);
                localBean.setUser_id(cancelBean.getTargets());
                // The local message id is the revocation's random value as a string, alongside its
                // sequence and timestamp, to find the stored row.
                localBean.setMsg_id(cancelBean.getMsgRandom() + "");
                localBean.setMsg_seq(cancelBean.getMsgSeq());
                localBean.setMsg_timestamp(cancelBean.getTimestamp());
                localBean.setDesrc(cancelBean.getRevokeDesc());
                // Updates both the message table and the conversation table before the event, so
                // subscribers read the revoked state.
                MessageDBUtils.updateMsgHasRevoke(localBean);
                MessageDBUtils.updateConversionMsgHasRevoke(localBean);
                EventBus.getDefault().post(new CancelMessageEvent(localBean));
            }
            return;
        } else if (filter == CustomMsgRecord.CUSTOM_EXT_VIOLET_DIAMOND_MESSAGE) {
            chatMessage.remove();
            // Removes the message and resets the stored charge description; nothing is stored or
            // posted.
            MessageDBUtils.resetChargeDesc();
            return;
        } else if (filter == CustomMsgRecord.CUSTOM_KEEP_ALIVE) {
            chatMessage.remove();
            return;

        } else if (filter == CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_HEART) {
            chatMessage.remove();
            return;

        } else if (filter == CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_EXIT) {
            // The raw description goes to subscribers before the message is removed.
            EventBus.getDefault().post(new LiveTakeTwoExitRoomEvent(chatMessage.getDesc()));
            chatMessage.remove();
            KLog.w(TAG, "CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_EXIT");
            return;
        } else if (filter == CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_FORCE_OFFLINE) {
            // Posts the close event with the FORCE type first, then the offline event carrying the
            // description.
            EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE));
            EventBus.getDefault().post(new LiveTakeTwoForceOfflineEvent(chatMessage.getDesc()));

            chatMessage.remove();
            return;

        }


        // A CustomMessage whose call entity's userAction is CUSTOM_CALL_HEART is removed in all
        // cases, but only posts the heartbeat event when it came from the other party.
        if (isCallHeartBeatMsg(chatMessage) && chatMessage != null) {
            if (!chatMessage.isSelf()) {
                EventBus.getDefault().post(new CallHeartEvent(true));
                KLog.w(TAG, "isCallHeartBeatMsg receive");
            }
            chatMessage.remove();
            KLog.w(TAG, "isCallHeartBeatMsg delete");
            return;
        }

        // Codes in this list are stored with their filter code and announced by a
        // ChatMessageEvent. This includes codes whose branches above do nothing. Unlike plain
        // media they skip valid_message_dispose, so no sound, vibration or floating window. A code
        // that matches no branch and is not listed is neither stored nor removed.
        if (filter == CustomMsgRecord.CUSTOM_AUDIO ||
                filter == CustomMsgRecord.CUSTOM_VIDEO ||
                filter == CustomMsgRecord.CUSTOM_GIFT ||
                filter == CustomMsgRecord.CUSTOM_SMALLGAME ||
                filter == CustomMsgRecord.CUSTOM_LOCATIONDATA ||
                filter == CustomMsgRecord.CUSTOM_DEMANDPHO ||
                filter == CustomMsgRecord.CUSTOM_DEMANDPHOCHECK ||
                filter == CustomMsgRecord.CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD ||
                filter == CustomMsgRecord.CUSTOM_SYSTEM_NOTICE ||
                filter == CustomMsgRecord.CUSTOM_EXT_SYSTEM_NOITCE ||
                filter == CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE ||
                filter == CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE ||
                filter == CustomMsgRecord.CUSTOM_PRIVATE_GIFT
        ) {
            valid_custom_message_count++;
            Log.i(TAG, "valid_custom_message_count = " + valid_custom_message_count);
            String sendUser;
            sendUser = chatMessage.getMessage().getConversation().getPeer();
            // Same empty-peer recovery as for plain media; the result may be null.
            if (sendUser.equals("")) {
                sendUser = disposeNoLoginIMSendMsg(chatMessage); /*未登陆发信息*/
            }
            new NewChatMessage(chatMessage, null, sendUser, chatMessage.getMessage().getConversation().getPeer(), filter);
            ChatMessageEvent chatMessageEvent = new ChatMessageEvent((chatMessage));
            EventBus.getDefault().post(chatMessageEvent);
        }
    }

    /**
     * Works only for the local user's own message with an empty peer. It scans the failed-send
     * list for a matching message id and sequence, where the last match wins, then clears the
     * whole list. Otherwise it returns null.
     */
    private static String disposeNoLoginIMSendMsg(ChatMessage chatMessage) {
        String sendUser = null;
        if (chatMessage.isSelf() && chatMessage.getMessage().getConversation().getPeer().equals("")) {
            for (SendFailedBean sendFailedBean : IMEventService.failedBeanList) {
                if (sendFailedBean.getMsg_id().equals(chatMessage.getMsgId()) && sendFailedBean.getMsg_seq() == chatMessage.getMsgSeq()) {
                    sendUser = sendFailedBean.getUser_id();
                }
            }

            if (IMEventService.failedBeanList != null) {
                IMEventService.failedBeanList.clear();
            }
        }

        Log.i(TAG, "disposeNoLoginIMSendMsg user_id = " + sendUser);
        WriteLogFileUtil.writeFileToSD(TAG, "disposeNoLoginIMSendMsg user_id = " + sendUser);
        return sendUser;
    }

    /**
     * True only for a CustomMessage carrying a call entity whose userAction is CUSTOM_CALL_HEART;
     * any other message, including null, gives false.
     */
    private static boolean isCallHeartBeatMsg(ChatMessage chatMessage) {

        if (chatMessage != null && chatMessage instanceof CustomMessage) {
            CallEntity callEntity = ((CustomMessage) chatMessage).getCallEntity();
            if (callEntity == null) {
                return false;
            }
            if (callEntity.userAction == CustomMsgRecord.CUSTOM_CALL_HEART) {
                Log.i(TAG, "receive call heartBeat");
                return true;
            }
        }

        return false;
    }

    /**
     * 是否是支付消息
     */
    static boolean isMsgPay(String desc) {
        try {
            if (null != desc) {
                JSONObject obj = new JSONObject(desc);
                if (obj.has("Ext") && obj.getString("Ext").equals("MsgPay")) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 语音是否需要被识别
     */
    static boolean isVoiceMsgRecog(String desc) {
        try {
            if (null != desc) {
                JSONObject obj = new JSONObject(desc);
                if (obj.has("Ext") && obj.getString("Ext").equals("voice_recog")) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Set to true by the gift branch when a gift with id "1851" has a count equal to
     * MiChatApplication.rose_num.
     */
    static boolean isAddFriend = false;
    /**
     * Millisecond time of the last alert pass in valid_message_dispose; because it starts at 0,
     * the first message always passes the 100 ms throttle.
     */
    public static long lastPlayTime = 0;
}
