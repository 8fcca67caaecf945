/*
 * Sends one chat message per start request, chosen by an integer type extra: text (0), a profile
 * card (1), a gift (2 or 3), or the same text to a list of recipients (4). onStartCommand reads
 * the extras, builds a one-to-one ChatService for the target id in the shared chatService field,
 * then calls the matching send method, whose callbacks stop the service through the stored intent.
 * Text sends first ask SendMessage whether a charge tip applies and may show a confirmation dialog
 * before sending. When the id extra has a "sender|receiver" form, gift sends skip the chat service
 * and instead post a group gift event and a gift animation event on EventBus. Target, split parts
 * and counters live in fields, so each start command overwrites what the previous one left.
 */
package com.mm.michat.chat.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.ui.widget.CustomDialog;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomGiftInfo;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.entity.GiftMessageInfo;
import com.mm.michat.chat.entity.MsgPay;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.event.SendGiftMessageEvent;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.utils.manager.ChatService;
import com.mm.michat.chat.utils.manager.SendMessage;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatNoMoneyCallBack;
import com.mm.michat.personal.entity.PersonalInfo;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QuickSendServer extends Service {
    String TAG = "QuickSendServer";
    public static String QUICK_SEND_TYPE = "quick_send_type";   //接口send类型，0：发送文字，1：发送名片，2：发送礼物
    public static String SERVICE_USER_ID = "service_user_id";//接口发送对象
    public static String QUICK_SEND_CONTENT = "quick_send_content";//发送文字
    public static String QUICK_SEND_CARD = "quick_send_card";//发送名片
    public static String QUICK_SEND_CUSTOM_GIFT_URL = "custom_gift_url";//发送礼物url
    public static String QUICK_SEND_CUSTOM_GIFT_ID = "custom_gift_id";//发送礼物ID
    public static String QUICK_SEND_CUSTOM_GIFT_NAME = "custom_gift_name";//发送礼物名称
    public static String QUICK_SEND_CUSTOM_GIFT_NUM = "custom_gift_num";//发送礼物数量
    public static String QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE = "custom_gift_animal_type";//发送礼物动画类型
    public static String QUICK_SEND_CUSTOM_GIFT_PRIVATE = "custom_gift_private";//是否私密
    public static String QUICK_MANY_USER_LIST = "quick_many_user_list";
    public static String QUICK_MANY_USER_TEXT = "quick_many_user_text";

    /**
     * Set only when the id extra contains a bar: the part before the first bar, later copied into
     * the gift animation info as the sender.
     */
    String myUserId;
    /**
     * Target id, reassigned from the intent on each start and possibly null; after a split it
     * holds the part after the first bar.
     */
    String userId = "";
    String content;
    int type = -1;
    ChatService chatService = null;
    Intent intent = null;
    /**
     * Non-null only after a bar split; sendCustomGiftMesage uses its emptiness to choose between a
     * normal chat send and the group gift event path.
     */
    private String substring;
    private CustomGiftInfo customGiftInfo;
    PersonalInfo personalInfo = null;
    /**
     * Index of the most recently dispatched bulk message; SendManyMessage resets it to -1 before
     * its loop.
     */
    int sendCount = -1;
    /**
     * Gift send failure counter starting at -1; it is only incremented, so its value carries over
     * across start commands handled by the same service instance.
     */
    int sendGiftFailedNum = -1;
    /**
     * Built only on the split-id gift path and read by showAnimal when the gift image has loaded.
     */
    GiftMessageInfo m_giftMessageInfo;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }

    /**
     * A null intent skips all work. A null id extra leaves chatService as it was, so a send would
     * use the conversation from an earlier start, if any. The return value is the superclass
     * default.
     */
    @Override
    public int onStartCommand(Intent _intent, int flags, int startId) {
        // Kept so the asynchronous send callbacks can pass it to stopService once a send finishes.
        intent = _intent;
        if (_intent != null) {
            type = _intent.getIntExtra(QUICK_SEND_TYPE, -1);
            userId =_intent.getStringExtra(SERVICE_USER_ID);
            if (userId != null) {
                // Example: "a1|b2" gives myUserId "a1" and userId "b2"; only the first bar splits,
                // so "a|b|c" gives "a" and "b|c".
                if (userId.contains("|")) {
                    myUserId = userId.substring(0, userId.indexOf("|"));
                    userId = substring = userId.substring(userId.indexOf("|") + 1, userId.length());
                    KLog.d("tlol>>>s=" + substring);
                    KLog.d("tlol>>>userId=" + userId);
                    KLog.d("tlol>>>type=" + type);
                    InitsendMsg(userId);
                } else {
                    // Clearing the prefix from a previous start makes gift sends take the normal
                    // chat path.
                    substring = null;
                    InitsendMsg(userId);
                }
            }
            // The type checks are separate ifs, but since type holds one value at most one branch
            // runs.
            if (type == 0) {
                content = _intent.getStringExtra(QUICK_SEND_CONTENT);
                if (content != null) {
                    sendMsgCheck(content);
                }
            }
            if (type == 1) {
                personalInfo = _intent.getParcelableExtra(QUICK_SEND_CARD);
                if (personalInfo != null) {
                    String member_icon = "";
                    // The icon source depends on sex: "1" selects plutevalue, any other non-null
                    // value selects wc, and a null sex leaves the icon empty.
                    if (personalInfo.sex != null) {
                        if (personalInfo.sex.equals("1")) {
                            member_icon = personalInfo.plutevalue;
                        } else {
                            member_icon = personalInfo.wc;
                        }
                    }
                    sendCustomCardMesage(personalInfo.sex, personalInfo.verify, personalInfo.headpho, personalInfo.nickname,
                            personalInfo.age, member_icon, personalInfo.height, personalInfo.memoText, userId);
                }
            }
            // A missing count reads as 0 and a missing private flag is treated as "0"; without a
            // url, id and name nothing is sent.
            if (type == 2) {
                String gifturl = _intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_URL);
                int count = _intent.getIntExtra(QUICK_SEND_CUSTOM_GIFT_NUM, 0);
                String giftid = _intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ID);
                String name = _intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_NAME);
                String animal_type = _intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE);
                String isPrivate = _intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_PRIVATE);
                if (isPrivate == null) {
                    isPrivate = "0";
                }
                if (gifturl != null && giftid != null && name != null) {
                    sendCustomGiftMesage(gifturl, userId, count, giftid, name,animal_type,type,  isPrivate);
                }
            }
            // Reads the same extras as type 2; the type value is passed on so a successful send
            // also posts SendGiftMessageEvent.
            if(type==3){
                String gifturl = _intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_URL);
                int count = _intent.getIntExtra(QUICK_SEND_CUSTOM_GIFT_NUM, 0);
                String giftid = _intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ID);
                String name = _intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_NAME);
                String animal_type = _intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_ANIMAL_TYPE);
                String isPrivate = _intent.getStringExtra(QUICK_SEND_CUSTOM_GIFT_PRIVATE);
                if (isPrivate == null) {
                    isPrivate = "0";
                }
                if (gifturl != null && giftid != null && name != null) {
                    sendCustomGiftMesage(gifturl, userId, count, giftid, name,animal_type,type,  isPrivate);
                }
            }
            if (type == 4) {
                ArrayList<String> userList = new ArrayList<>();
                // The empty list created above is replaced at once by the extra's value.
                userList = _intent.getStringArrayListExtra(QUICK_MANY_USER_LIST);
                final ArrayList<String> manyUserList = userList;
                final String manyUserText = _intent.getStringExtra(QUICK_MANY_USER_TEXT);
                // The sends are spaced by sleeps, so they run on their own thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SendManyMessage(manyUserList, manyUserText);
                    }
                }).start();
            }
            Log.d(TAG, "onStartCommand() userId = " + userId);
            Log.d(TAG, "onStartCommand() type = " + type);
            Log.d(TAG, "onStartCommand() content = " + content);
        }
        return super.onStartCommand(_intent, flags, startId);
    }


    /**
     * Replaces the shared chatService with a C2C conversation for the given id; every
     * single-target send method reads this field.
     */
    void InitsendMsg(String id) {
        //创建好友聊天实例
        chatService = new ChatService(id, TIMConversationType.C2C);
    }





    /**
     * An empty substring means a plain chat send of a CustomMessage through SendCusomMessage; a
     * non-empty one builds a JSON custom element for the split receiver, posts it as a group gift
     * event and starts the local animation.
     */
    public void sendCustomGiftMesage(String gifturl, String userid, int count, String giftid, String name,String aninamal_type,int Tyle, String isPriver) {
        // If building the JSON throws, data stays empty and the element is still posted with it.
        String data = "";
        if (StringUtil.isEmpty(substring)){
            customGiftInfo = new CustomGiftInfo(gifturl, userid, count, giftid, name,aninamal_type);
            CustomMessage giftMsg;
            // A private flag of "1" selects the two-argument CustomMessage constructor with an
            // empty string; any other value uses the plain one.
            if (isPriver.equals("1")) {
                giftMsg = new CustomMessage(customGiftInfo, "");
            } else {
                giftMsg = new CustomMessage(customGiftInfo);
            }
            SendCusomMessage(giftMsg, gifturl, userid, count, giftid, name,aninamal_type,Tyle );
        } else {
            KLog.d("tlol>>> customGiftInfo = new CustomGiftInfo=");
            // The receiver comes from substring rather than the userid parameter; after a split
            // both hold the same value.
            customGiftInfo = new CustomGiftInfo(gifturl, substring, count, giftid, name,aninamal_type);
            TIMCustomElem elem = new TIMCustomElem();
            JSONObject jsonObjec;
            try {
                // Resulting shape: {customInfo:{gifturl,userid,count,giftid,name}, UserAction:
                // CUSTOM_GIFT, ActionParam: current user id}; the animation type and private flag
                // are not included.
                JSONObject content = new JSONObject();
                content.put("gifturl", customGiftInfo.gifturl);
                content.put("userid", customGiftInfo.userid);
                content.put("count", customGiftInfo.count);
                content.put("giftid", customGiftInfo.giftid);
                content.put("name", customGiftInfo.name);

                jsonObjec = new JSONObject();
                jsonObjec.put("customInfo", content);
                jsonObjec.put("UserAction", CustomMsgRecord.CUSTOM_GIFT);
                jsonObjec.put("ActionParam", UserSession.getUserid());
                data = jsonObjec.toString();
                KLog.d("tlol>>>data=" + data);
                // The animation info carries the sender part of the split id, which showAnimal
                // reads after the image loads.
                m_giftMessageInfo = new GiftMessageInfo();
                m_giftMessageInfo.userid = myUserId;
                m_giftMessageInfo.setGifturl(customGiftInfo.gifturl);
                m_giftMessageInfo.setCount(customGiftInfo.count);
                KLog.d("tlol>>>m_giftMessageInfo.userid="+m_giftMessageInfo.userid);


            } catch (Exception e) {
                KLog.d("tlol>>>Exception="+e);
                e.printStackTrace();
            }
            elem.setData(data.getBytes());
            EventBus.getDefault().post(new SendGiftsEvent.GiftGroupMessage(elem));
            // Passing true makes the posted animation keyed by the top activity name rather than
            // by a user id.
            showAnimal(true);
        }

    }


    /**
     * Loads the gift image as a bitmap through Glide and, once ready, posts a GiftsAnimation
     * event: for the sender keyed by the current top activity name with mode 1, otherwise keyed by
     * the sender id with mode 2. The count goes out as a string, so 3 becomes "3".
     */
    public void showAnimal(final boolean isSelf) {
        KLog.d("tlol>>>m_giftMessageInfo.userid="+m_giftMessageInfo.userid);
        KLog.d("tlol>>>m_giftMessageInfo.userid="+m_giftMessageInfo.gifturl);
        KLog.d("tlol>>>m_giftMessageInfo.userid="+m_giftMessageInfo.count);
        try {
            if (m_giftMessageInfo != null) {
                // The application context ties the image request to the application rather than to
                // this service.
                Glide.with(MiChatApplication.getContext()).asBitmap().load(m_giftMessageInfo.getGifturl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The top activity is looked up when the bitmap arrives, not when the send
                        // began.
                        String activityName = AppUtil.getTopActivity(MiChatApplication.getContext());
                        KLog.d("tlol>>>m_giftMessageInfo.userid="+m_giftMessageInfo.count);
                        if (isSelf) {
                            EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(activityName, m_giftMessageInfo.gifturl, m_giftMessageInfo.getCount() + "", resource, 1));
                        } else {
                            EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(m_giftMessageInfo.userid, m_giftMessageInfo.gifturl, m_giftMessageInfo.getCount() + "", resource, 2));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps the profile fields in a card CustomMessage; on failure the error code and text go to
     * SendMessage.parseData. The userId parameter shadows the field, and onStartCommand passes the
     * field's value.
     */
    public void sendCustomCardMesage(String sex, String verify, String headpho, String nickname, String age, String member_icon, String height, String memoText, String userId) {
        CustomMessage atMsg = new CustomMessage(sex, verify, headpho, nickname, age, member_icon, height, memoText, userId);
        SendCusomMessage(atMsg, new ChatNoMoneyCallBack() {
            @Override
            public void noMonkey(int code, String errorMessage) {
                SendMessage.getInstance().parseData(code, errorMessage);
            }
        });
    }


    /**
     * The field is copied into a local so the retry uses the same conversation even if a later
     * start replaces chatService. Success posts SendGiftMessageEvent only for type 3, then stops
     * the service.
     */
    public void SendCusomMessage(final ChatMessage msg, final String gifturl, final String userId, final int count, final String giftid, final String name, final String animal_type,  final int type) {
        final ChatService chatService = this.chatService;
        ReqCallback<ChatMessage> reqCallback = new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                if(type==3){
                    EventBus.getDefault().post(new SendGiftMessageEvent(gifturl, count, giftid, name, userId,animal_type));
                }
                if (intent != null) {
                    stopService(intent);
                }

            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // From -1 the first failure makes the counter 0 and falls through to a retry; once
                // it reaches 1 the service stops without retrying.
                sendGiftFailedNum ++;
                if(sendGiftFailedNum>= 1 ){
                    if (intent != null) {
                        stopService(intent);
                    }
                    return;
                }
                // one retry on the first failure
                chatService.sendMessage(msg, new ReqCallback<ChatMessage>() {
                    @Override
                    public void onSuccess(ChatMessage data) {
                        // The log line is written only when the retried send succeeds.
                        WriteLogFileUtil.writeFileToSD(TAG,"礼物发送失败重新发送");
                        if(type==3){
                            EventBus.getDefault().post(new SendGiftMessageEvent(gifturl, count, giftid, name, userId,animal_type));
                        }
                        if (intent != null) {
                            stopService(intent);
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errInfo) {
                        if (intent != null) {
                            stopService(intent);
                        }
                    }
                });

            }
        };
        chatService.sendMessage(msg, reqCallback);
    }



    /**
     * Shows a centred toast for the outcome and stops the service either way; on failure the
     * callback gets the error code before the toast appears.
     */
    public void SendCusomMessage(ChatMessage msg, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        final ChatService chatService = this.chatService;
        ReqCallback<ChatMessage> reqCallback = new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtil.showShortToastCenter("已发送");
                if (intent != null) {
                    stopService(intent);
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                chatNoMoneyCallBack.noMonkey(errCode, errInfo);
                ToastUtil.showShortToastCenter("发送失败");
                if (intent != null) {
                    stopService(intent);
                }
            }
        };
        chatService.sendMessage(msg, reqCallback);
    }


    /**
     * Plain text send used when no charge tip applies; the TextMessage gets a second argument "1"
     * that SendMessageEx does not pass.
     */
    public void SendMessage(final String value, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        String respWrap = "1";
        final ChatService chatService = this.chatService;
        ReqCallback<ChatMessage> reqCallback = new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtil.showShortToastCenter("已发送");
                if (intent != null) {
                    stopService(intent);
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                chatNoMoneyCallBack.noMonkey(errCode, errInfo);
                ToastUtil.showShortToastCenter("发送失败");
                if (intent != null) {
                    stopService(intent);
                }
            }
        };
        chatService.sendMessage(new TextMessage(value, respWrap), reqCallback);
    }


    /**
     * Text send used when a charge tip exists; the message is built from the text alone, and the
     * callbacks behave as in SendMessage.
     */
    public void SendMessageEx(final String value, final MsgPay pay, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        final ChatService chatService = this.chatService;
        ReqCallback<ChatMessage> reqCallback = new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                ToastUtil.showShortToastCenter("已发送");
                if (intent != null) {
                    stopService(intent);
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                chatNoMoneyCallBack.noMonkey(errCode, errInfo);
                ToastUtil.showShortToastCenter("发送失败");
                if (intent != null) {
                    stopService(intent);
                }

            }
        };
        chatService.sendMessage(new TextMessage(value), reqCallback);
    }



    /**
     * No MsgPay sends through SendMessage; a MsgPay with an empty title or hint sends straight
     * through SendMessageEx; otherwise a dialog with that title and hint comes first. Any
     * exception, including one from a null title or hint, is caught and printed, and nothing is
     * sent.
     */
    void sendMsgCheck(final String value) {
        try {
            final MsgPay msgpay = SendMessage.getInstance().isShowChargeTips();
            if (msgpay != null) {
                if (msgpay.title.equals("") || msgpay.hint.equals("")) {
                    SendMessageEx(value, msgpay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int code, String errorMessage) {
                            SendMessage.getInstance().parseData(code, errorMessage);
                        }
                    });
                } else {
                    showTips(msgpay.title, msgpay.hint, value, msgpay);
                }
            } else {
                SendMessage(value, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int code, String errorMessage) {
                        SendMessage.getInstance().parseData(code, errorMessage);
                    }


                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog uses the service as its context; confirming dismisses it and sends via
     * SendMessageEx, while cancelling only dismisses it.
     */
    void showTips(String title, String hint, final String value, final MsgPay msgPay) {
        new CustomDialog(this, R.style.CustomDialog, hint, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    SendMessageEx(value, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int code, String errorMessage) {
                            SendMessage.getInstance().parseData(code, errorMessage);
                        }
                    });
                } else {
                    dialog.dismiss();
                }

            }
        }).setTitle(title).show();
    }



    /**
     * Creates a separate C2C ChatService per id and sends the same text to each, sleeping before
     * every send. Callbacks compare the shared sendCount with the last index, so they stop the
     * service only once the loop has dispatched the last id; with three ids that is sendCount 2.
     * An empty list sends nothing.
     */
    public void SendManyMessage(final ArrayList<String> sayhellowId, final String value) {
        // The array keeps each conversation referenced while the loop runs.
        final ChatService sendChatService[] = new ChatService[sayhellowId.size()];
        String respWrap = "1";
        sendCount = -1;
        for (int i = 0; i < sayhellowId.size(); i++) {
            sendCount ++;
            try {
                // Sends are spaced 100 ms apart on the calling thread (not the main thread), so
                // ten ids take about one second.
                Thread.sleep(100);
                sendChatService[i] = new ChatService(sayhellowId.get(i), TIMConversationType.C2C);
                TextMessage msg = new TextMessage(value, respWrap);
                sendChatService[i].sendMessage(msg, new ReqCallback<ChatMessage>() {
                    @Override
                    public void onSuccess(ChatMessage data) {

                        KLog.d(data);

                        if (intent != null && sendCount == sayhellowId.size() - 1) {
                            stopService(intent);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errInfo) {
                        // Every failing recipient shows its own toast, so several failures give
                        // several toasts.
                        ToastUtil.showShortToastCenter("发送失败");
                        if (intent != null && sendCount == sayhellowId.size() - 1) {
                            stopService(intent);
                        }
                        KLog.d(errInfo);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


}
