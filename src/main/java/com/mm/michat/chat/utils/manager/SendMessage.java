/*
 * Sends one-to-one chat messages over Tencent IM and mirrors each send into the open chat list, or
 * onto EventBus when no list is bound. A shared instance keeps the peer id, a weak context and the
 * list adapter, set by bindData before any send and partly cleared by releaseResource. The send
 * methods wrap their input in a ChatMessage and pass it to a check step. That step reads a locally
 * stored charge description and either sends at once, sends with that charge, or asks in a dialog
 * first. The send step builds a MessageBean, queues its insertion into the list on the UI thread,
 * and hands the message to ChatService, whose callbacks mark the same bean as sent or failed.
 * Failures are also queued in IMEventService.failedBeanList and passed to parseData, which can
 * open a pay page or log in to the IM service again.
 */
package com.mm.michat.chat.utils.manager;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.ui.widget.CustomDialog;
import com.mm.michat.base.utils.EncodeUtil;
import com.mm.michat.base.utils.ErrorCodeUtils;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.base.utils.impush.IMEventService;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.entity.AdapterEvent;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomGiftInfo;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.entity.ImageMessage;
import com.mm.michat.chat.entity.LocationInfoBean;
import com.mm.michat.chat.entity.MessageVideoBean;
import com.mm.michat.chat.entity.MessageVoiceBean;
import com.mm.michat.chat.entity.MsgPay;
import com.mm.michat.chat.entity.SendFailedBean;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.entity.VideoMessage;
import com.mm.michat.chat.entity.YaoQingBean;
import com.mm.michat.chat.event.SendGiftMessageEvent;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatNoMoneyCallBack;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.tencent.imsdk.TIMConversationType;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one shared instance is used by every screen. The peer, context and adapter passed to
 * bindData are read by each send path that has no explicit receiver, so a later bindData call
 * redirects those paths for all callers.
 */
public class SendMessage {
    private static String TAG = "SendMessage";
    /**
     * The list of the chat screen that is showing. When it is null, the success and failure
     * handlers post an AdapterEvent with a text tag ("add", "success", "failed", "voicesuccess"
     * and so on) instead of changing the list, so another listener can update its own view.
     */
    public MsgListAdapter<MessageBean> mAdapter = null;
    /**
     * Receiver of the sendMsg variants, and also the key for the charge description read by
     * isShowChargeTips and isUpFriendly, including on the Ex paths that send to another id.
     * releaseResource does not clear it.
     */
    String user_id;    //聊天对象userId
    /**
     * Held weakly so the shared instance does not keep a closed screen alive. showTips and
     * parseData check both the reference and what it points to before use.
     */
    private WeakReference<Context> mContext;
    static SendMessage sendMessage;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * There is no locking around the null check.
     */
    public static SendMessage getInstance() {
        if (sendMessage == null) {
            sendMessage = new SendMessage();
        }
        return sendMessage;
    }

    /**
     * Binding form for a screen that shows the conversation. With the adapter set, sent messages
     * are inserted into that list and their status is updated in place. Call it before sending,
     * since the sendMsg paths and the charge lookup read user_id.
     */
    public void bindData(String user_id, WeakReference<Context> mContext, MsgListAdapter<MessageBean> mAdapter) {
        this.mContext = mContext;
        this.mAdapter = mAdapter;
        this.user_id = user_id;
        WriteLogFileUtil.writeFileToSD(TAG, "user_id = " + user_id);
    }


    /**
     * Changes only the receiver and the context; an adapter bound by an earlier call stays in
     * place and keeps receiving updates.
     */
    public void bindData(String user_id, WeakReference<Context> mContext) {
        this.mContext = mContext;
        this.user_id = user_id;
        WriteLogFileUtil.writeFileToSD(TAG, "user_id = " + user_id);
    }


    /**
     * Afterwards status changes travel over EventBus, showTips shows nothing (so a charged message
     * waiting for confirmation is not sent), and parseData falls back to the application context.
     * user_id is kept.
     */
    public void releaseResource() {
        mAdapter = null;
        mContext = null;
    }

    /**
     * The argument is the typed text, not an Android Context. A null argument fails on toString,
     * and unlike the other send methods this one has no try block around it.
     */
    public void sendTextMsg(CharSequence context) {
        //发送文本消息
        ChatMessage msg = new TextMessage(context.toString());
        sendMsgCheck(msg);
    }

    /**
     * Every sendCustomMsg overload builds a CustomMessage from its argument and routes it through
     * sendMsgCheck. If construction throws, the stack trace is printed and nothing is sent or
     * shown.
     */
    public void sendCustomMsg(int id, String customstr) {
        try {
            ChatMessage msg = new CustomMessage(id, customstr);

            sendMsgCheck(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置邀请
     *
     * @param yaoQingBean
     */
    public void sendCustomMsg(YaoQingBean yaoQingBean) {
        try {
            // The invitation bean becomes the custom payload; its charge handling is the same as
            // for plain text.
            ChatMessage msg = new CustomMessage(yaoQingBean);
            sendMsgCheck(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置青睐
     *
     * @param phoBean
     */
    public void sendCustomMsg(DemandPhoBean phoBean) {
        try {
            // Same path as the invitation overload, with the demand bean as payload.
            ChatMessage msg = new CustomMessage(phoBean);
            sendMsgCheck(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送ugc 视频消息
     *
     * @param ugcVideoId
     */
    public void sendCustomMsg(String ugcVideoId) {
        try {
            //发送Video消息
            ChatMessage msg = new CustomMessage(ugcVideoId);
            sendMsgCheck(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置地图
     *
     * @param bean
     */
    public void sendCustomMsg(LocationInfoBean bean) {
        try {
            // The location bean is wrapped the same way; the outcome is reported only through the
            // list or EventBus.
            ChatMessage msg = new CustomMessage(bean);
            sendMsgCheck(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 发送录屏
     */
    public void sendCustomMsg(String data, String extra) {
        // The custom string is overwritten with the current time in whole seconds before the
        // check. For example, 3500 ms of epoch time gives "3", because the division is on longs
        // and drops the remainder.
        try {
            ChatMessage msg = new CustomMessage(data, extra);
            msg.setCustomStr(System.currentTimeMillis() / 1000 + "");
            sendMsgCheck(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendImageMsg(String imgurl, boolean isTakePhoto) {
        try {
            // isTakePhoto is passed through to ImageMessage as is; an exception from that
            // constructor is caught here, so no message appears.
            ChatMessage msg = new ImageMessage(imgurl, isTakePhoto);
            sendMsgCheck(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No try block here, so an exception from the VideoMessage constructor reaches the caller,
     * unlike the custom and image senders.
     */
    public void sendVideo(String converfilePath, String videofilePath, long duration) {
        //发送Video消息
        ChatMessage msg = new VideoMessage(converfilePath, videofilePath, duration);
        sendMsgCheck(msg);
    }


    public void sendUGCMessage(String user_ugc_id, String local_url, long duration) {
        //发送Video消息
        ChatMessage msg = new VideoMessage(user_ugc_id, local_url, duration);
        sendMsgCheck(msg);
    }

    /**
     * A null event does nothing. Otherwise the gift fields are copied into CustomGiftInfo in the
     * order url, user id, count, gift id, name, animal type, then sent through the normal charge
     * check.
     */
    public void sendCustomGiftMsg(SendGiftMessageEvent sendGiftMessageEvent) {

        if (sendGiftMessageEvent != null) {
            String url = sendGiftMessageEvent.gifturl;
            String userid = sendGiftMessageEvent.userId;
            int num = sendGiftMessageEvent.count;
            String gift_id = sendGiftMessageEvent.giftid;
            String name = sendGiftMessageEvent.name;
            String target = sendGiftMessageEvent.animal_type;
            CustomGiftInfo gift = new CustomGiftInfo(url, userid, num, gift_id, name, target);
            CustomMessage msg = new CustomMessage(gift);
            sendMsgCheck(msg);
        }
    }

    /**
     * 添加对象到adapter
     *
     * @param messageBean
     */
    void addMessageToAdapter(MessageBean messageBean) {
        // Runs on the UI thread through the Task queued by each sendMsg variant and simulator
        // method. With no adapter bound, the bean is posted as an "add" AdapterEvent instead.
        try {
            if (mAdapter != null) {

                if (messageBean != null) {
                    // The new message's timestamp is paired with that of the list's last message
                    // so the bean can decide whether it shows a time label. When the list is
                    // empty, 0 is passed as the earlier timestamp.
                    if (mAdapter.getLastMessage() != null) {
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                    } else {
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), 0L);
                    }
                }
                // Insertion is at the start of the list, and it happens even when messageBean is
                // null, because only the time step checks for null.
                mAdapter.addToStart(messageBean, true);
            } else {
                //更新接收消息列表  消息接收监听
                EventBus.getDefault().post(new AdapterEvent(messageBean, "add"));
                KLog.d(TAG, "mAdapter 聊天的适配器列表为空");
                WriteLogFileUtil.writeFileToSD(TAG, "mAdapter 聊天的适配器列表为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d(TAG, "添加到mAdapter 聊天的适配器列表失败---" + e.getMessage());
            WriteLogFileUtil.writeFileToSD(TAG, "添加到mAdapter 聊天的适配器列表失败---" + e.getMessage());
        }
    }

    /**
     * 发送成功
     */
    public void sendMsgSuccess(MessageBean messageBean) {
        // Success handler for the sendMsg variants that carry no charge. It sets only the status,
        // so a charge stored in the bean earlier is left as it was.
        try {
            if (mAdapter != null) {
                // The bean is the same object the list received from addMessageToAdapter, so
                // updateMessage can locate the row and redraw it.
                messageBean.setStatus(MessageStatus.msg_send_succ);
                mAdapter.updateMessage(messageBean);
            } else {
                //更新接收消息列表  消息发送状态监听
                EventBus.getDefault().post(new AdapterEvent(messageBean, "success"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送失败
     */
    public void sendMsgFailed(MessageBean messageBean, int error, String message) {
        // Failure handler for the sendMsg variants. On the adapter path the error code goes into
        // custom_int and the text into custom_ext4 on the bean; the EventBus path carries both in
        // the event instead.
        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_fail);
                messageBean.setCustom_int(error);
                messageBean.setCustom_ext4(message);
                mAdapter.updateMessage(messageBean);
            } else {
                //更新接收消息列表  消息发送状态监听
                EventBus.getDefault().post(new AdapterEvent(messageBean, error, message, "failed"));
            }
            // The failure is recorded by message id, sequence and user id whether or not a list is
            // bound. An exception thrown above skips this record, since both share one try block.
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(messageBean.getMsg_id());
            sendFailedBean.setMsg_seq(messageBean.getMsg_seq());
            sendFailedBean.setUser_id(messageBean.getUser_id());
            IMEventService.failedBeanList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送成功的
     */
    public void sendMsgSuccess(MessageBean messageBean, MsgPay msgPay) {
        // Success handler for paid sends. A non-null msgPay copies its Num into the bean's charge;
        // for example Num 2.0 leaves charge 2.0 on the row. A null msgPay only marks it as sent.
        try {
            if (mAdapter != null) {
                if (msgPay != null) {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                    messageBean.setCharge(msgPay.Num);
                } else {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                }
                mAdapter.updateMessage(messageBean);
            } else {
                //更新接收消息列表  消息发送状态监听
                EventBus.getDefault().post(new AdapterEvent(messageBean, msgPay, "success"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送失败的
     *
     * @param messageBean
     */
    void sendMsgFailed(MessageBean messageBean, MsgPay msgPay) {
        // Marks the row failed only when a list is bound. It does not post on EventBus and does
        // not add to failedBeanList.
        if (mAdapter != null) {
            messageBean.setStatus(MessageStatus.msg_send_fail);
            mAdapter.updateMessage(messageBean);
        }
    }


    /**
     * 是否更新好友度
     *
     * @return
     */
    public SendGiftBean isUpFriendly() {
        // Reads the same stored charge description as isShowChargeTips, but maps it with Gson onto
        // SendGiftBean. It returns null when nothing is stored for user_id or when parsing throws.
        SendGiftBean friendBean = null;
        try {
            // The lookup key is the bound user_id, so this reflects the bound peer even when an Ex
            // path sends to another id.
            String result = MessageDBUtils.getChargeDesc(user_id);
            Log.i(TAG, "charge result = " + result);
            if (result != null) {
                //友好度从本地获取
                friendBean = new Gson().fromJson(result,SendGiftBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendBean;
    }


    /**
     * 发送消息前的判断
     *
     * @return 扣费信息，没有则为null
     */
    public MsgPay isShowChargeTips() {
        MsgPay msgPay = null;
        try {
            // Returns null when nothing is stored for user_id, so the caller sends without any
            // charge handling.
            String result = MessageDBUtils.getChargeDesc(user_id);
            Log.i(TAG, "charge result = " + result);
            if (result != null) {
                // getString and getDouble throw when a key is missing or has the wrong type. The
                // catch then returns null, so every one of title, hint, Ext, userid and Num must
                // be present. For example {"title":"t","hint":"h","Ext":"e","userid":"u","Num":2}
                // gives a MsgPay with Num 2.0.
                JSONObject jsonObject = new JSONObject(result);
                String title = jsonObject.getString("title");
                String hint = jsonObject.getString("hint");
                String Ext = jsonObject.getString("Ext");
                String userid = jsonObject.getString("userid");
                double Num = jsonObject.getDouble("Num");
                if (title != null && hint != null && Ext != null && userid != null) {
                    msgPay = new MsgPay(title, hint, Ext, userid, Num);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgPay;
    }

    /**
     * Handles a failed send reported through ChatNoMoneyCallBack. Only two cases act; every other
     * error code is logged and ignored.
     */
    public void parseData(int error, String message) {
        KLog.d("ylol>>>chat  parseData  error = " + error + ",message1 = " + message);
        try {
            if (error == ErrorCodeUtils.CHAT_NO_MONEY_ERROR_CODE) {
                // For the no-money code the message text is Base64. It is decoded, read with the
                // platform default charset, and parsed as a server response.
                byte[] dataBase64 = EncodeUtil.base64Decode(message);
                String dataStore = new String(dataBase64);
                ResponseResult responseResult = BaseHttpService.parseResponseResult(dataStore);
                // The raw text is checked for "gotourl" before the field is read. Without that key
                // nothing opens; with it, the URL-decoded value goes to parseWebViewTag.
                if (dataStore.contains("gotourl")) {
                    String gotourl = responseResult.getJsonData().getAsJsonObject().get("gotourl").getAsString();
                    gotourl = EncodeUtil.urlDecode(gotourl);
                    // the chat screen, when open, starts the pay page (the application context can't without NEW_TASK)
                    PaseJsonData.parseWebViewTag(gotourl, mContext != null && mContext.get() != null ? mContext.get() : MiChatApplication.getContext());
                }
            } else if (error == 6012 || error == 6014) {
                //重新登录腾讯im
                UserLoginService.getInstance().loginTencentIM(null);
            }
        } catch (Exception e) {
            KLog.d("ylol>>>chat  parseData>Exception=" + e.toString());
            e.printStackTrace();
        }

    }

    //弹窗回调: target is the receiver that sendMsgCheckEx was given, the custom voice or video bean
    //(which holds its own receiver), or null for the bound user_id
    public void showTips(String title, String message, final ChatMessage msg, final MsgPay msgPay, final Object target) {
        // If no live context is bound, no dialog is shown and the message is neither sent nor
        // added to the list.
        try {
            if (mContext != null && mContext.get() != null) {
                new CustomDialog(mContext.get(), R.style.CustomDialog, message,
                        new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Confirming builds a new callback that routes later failures to
                                // parseData, then sends the same message with the same msgPay.
                                // Cancelling only closes the dialog, and the message is dropped.
                                if (confirm) {
                                    dialog.dismiss();
                                    ChatNoMoneyCallBack callBack = new ChatNoMoneyCallBack() {
                                        @Override
                                        public void noMonkey(int error, String message) {
                                            parseData(error, message);
                                        }
                                    };
                                    // The instanceof checks run before the final branch, so a
                                    // voice or video bean never reaches the String cast; any other
                                    // non-null target must be a String.
                                    if (target instanceof MessageVoiceBean) {
                                        sendCustomVoiceMsgEx(msg, (MessageVoiceBean) target, msgPay, callBack);
                                    } else if (target instanceof MessageVideoBean) {
                                        sendCustomVideoMsgEx(msg, (MessageVideoBean) target, msgPay, callBack);
                                    } else if (target == null) {
                                        sendMsg(msg, msgPay, callBack);
                                    } else {
                                        sendMsgEx(msg, (String) target, msgPay, callBack);
                                    }

                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle(title).show();
            }
        } catch (Exception e) {
            KLog.d("tlol>>>showTips>Exception=" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 发送消息检测
     *
     * @param msg
     */
    public void sendMsgCheck(ChatMessage msg) {
        // There are three outcomes. With no charge record the message is sent plainly. With a
        // record whose title and hint are both non-empty, the dialog asks first. With a record
        // missing either text, the message is sent with the charge and no question.
        try {

            final MsgPay msgPay = isShowChargeTips();
            KLog.d("ylol>>>chat  msgPay = " + msgPay);
            if (msgPay == null) {
                sendMsg(msg, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String message) {
                        parseData(error, message);
                    }
                });
            } else {
                // TextUtils.isEmpty counts null and "" as empty, so a record with a null title is
                // sent without asking rather than failing here.
                if (!TextUtils.isEmpty(msgPay.title) && !TextUtils.isEmpty(msgPay.hint)) {
                    showTips(msgPay.title, msgPay.hint, msg, msgPay, null);
                } else {
                    sendMsg(msg, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int error, String message) {
                            parseData(error, message);
                        }
                    });
                }
            }
            // Runs after the send or dialog step whatever branch was taken, even while the dialog
            // is still waiting. Another screen can then refresh the peer's info from the same
            // stored record.
            SendGiftBean sendGiftBean = isUpFriendly();
            if (sendGiftBean != null) {
                EventBus.getDefault().post(new RefreshOtherUserInfoEvent(sendGiftBean));
            }
        } catch (Exception e) {

            KLog.d("tlol>>>sendMsgCheck>Exception=" + e.toString());

            e.printStackTrace();
        }

    }

    /**
     * 消息发送
     *
     * @param msg
     */
    public void sendMsg(final ChatMessage msg, final MsgPay msgPay, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        // The sender's profile is attached before the bean is built, so both the local row and the
        // IM message carry it. The -1 passed to constructionSendMessage is the value every plain
        // send path uses here.
        try {
            msg.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(msg, user_id, -1);
            // Insertion is queued on the UI thread, so ChatService may start sending before the
            // row appears. Both callbacks change this same messageBean, which keeps the status
            // update tied to that row.
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addMessageToAdapter(messageBean);
                    return null;
                }

            }, Task.UI_THREAD_EXECUTOR);
            //腾讯im  单聊对象 发送消息
            final ChatService chatService = new ChatService(user_id, TIMConversationType.C2C);
            chatService.sendMessage(msg, msgPay, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage resp) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendMsgSuccess(messageBean, msgPay);
                }

                @Override
                public void onFail(int error, String message) {
                    // On these two codes the IM login runs again before the failure is shown. The
                    // callback below then passes the same code on to its handler.
                    if (error == 6012 || error == 6014) {
                        //重新登录腾讯im
                        UserLoginService.getInstance().loginTencentIM(null);
                    }
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    sendMsgFailed(messageBean, error, message);
                    // The callback runs only after the row is marked failed, so a pay page opened
                    // by parseData appears over a row that already shows the failure.
                    chatNoMoneyCallBack.noMonkey(error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 消息发送
     *
     * @param msg
     */
    public void sendMsg(final ChatMessage msg, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        // Like the paid variant, but success calls the one-argument sendMsgSuccess, so no charge
        // is written to the row. The IM login is not retried here.
        try {
            msg.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(msg, user_id, -1);
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addMessageToAdapter(messageBean);
                    return null;
                }

            }, Task.UI_THREAD_EXECUTOR);
            //腾讯im  单聊对象 发送消息
            final ChatService chatService = new ChatService(user_id, TIMConversationType.C2C);
            chatService.sendMessage(msg, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage resp) {
                    KLog.d("ylol>>>chat  sendMsg    onSuccess  data = " + resp);
                    sendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int error, String message1) {
                    KLog.d("ylol>>>chat  sendMsg    onSuccess  error = " + error + ",message1 =" + message1);
                    sendMsgFailed(messageBean, error, message1);
                    chatNoMoneyCallBack.noMonkey(error, message1);
                }
            });
        } catch (Exception e) {
            KLog.d("ylol>>>chat  sendMsg   Exception  e = " + e);
            e.printStackTrace();
        }

    }


    /**
     * 消息发送
     *
     * @param msg
     */
    public void sendMsg(final ChatMessage msg, final MsgPay msgPay) {
        // This variant takes no ChatNoMoneyCallBack. A failure only marks the row and records it;
        // parseData never runs, so no pay page opens and there is no new login.
        try {
            msg.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));

            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(msg, user_id, -1);

            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addMessageToAdapter(messageBean);
                    return null;
                }

            }, Task.UI_THREAD_EXECUTOR);
            //腾讯im  单聊对象 发送消息
            final ChatService chatService = new ChatService(user_id, TIMConversationType.C2C);
            chatService.sendMessage(msg, msgPay, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage resp) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendMsgSuccess(messageBean, msgPay);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    sendMsgFailed(messageBean, error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 消息发送
     *
     * @param msg
     */
    public void sendMsg(final ChatMessage msg) {
        // The plainest variant: no charge and no failure callback. The row is inserted and later
        // marked sent or failed, and nothing else happens.
        try {
            msg.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(msg, user_id, -1);
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addMessageToAdapter(messageBean);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
            //腾讯im  单聊对象 发送消息
            final ChatService chatService = new ChatService(user_id, TIMConversationType.C2C);
            chatService.sendMessage(msg, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage resp) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message);
                    sendMsgFailed(messageBean, error, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 消息发送检测 ex
     *
     * @param msg
     */
    public void sendMsgCheckEx(final ChatMessage msg, String userId) {
        // Same decision as sendMsgCheck, but the message goes to userId instead of the bound peer.
        // The charge record is still read for the bound user_id, and no friendliness refresh event
        // is posted.
        try {

            final MsgPay msgPay = isShowChargeTips();
            if (msgPay == null) {
                sendMsgEx(msg, userId, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String message) {
                        parseData(error, message);
                    }
                });
            } else {
                // Both texts must differ from "" for the dialog to appear. The dialog receives
                // userId as its target, so confirming reaches sendMsgEx.
                if (!msgPay.title.equals("") && !msgPay.hint.equals("")) {
                    showTips(msgPay.title, msgPay.hint, msg, msgPay, userId);
                } else {
                    sendMsgEx(msg, userId, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int error, String message) {
                            parseData(error, message);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 消息发送 ex
     *
     * @param msg
     */
    public void sendMsgEx(final ChatMessage msg, String userid, final MsgPay msgPay, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        // The bean is built for userid but not inserted into the bound list here. The result goes
        // to the Ex handlers, which update the row through updateVoiceMessage or post on EventBus.
        try {
            //腾讯im  单聊对象 发送消息
            final ChatService chatService = new ChatService(userid, TIMConversationType.C2C);
            msg.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));

            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(msg, userid, -1);

            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return null;
                }

            }, Task.UI_THREAD_EXECUTOR);

            // The charge is sent along with the message, and on success its Num is written into
            // the bean's charge.
            chatService.sendMessage(msg, msgPay, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage resp) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendMsgSuccessEx(messageBean, msgPay);
                }

                @Override
                public void onFail(int error, String message1) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message1);
                    sendMsgFailedEx(messageBean, error, message1);
                    chatNoMoneyCallBack.noMonkey(error, message1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 消息发送 ex
     *
     * @param msg
     */
    public void sendMsgEx(final ChatMessage msg, String userid, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        // Same as the paid Ex form but with no charge attached. Success uses the one-argument
        // sendMsgSuccessEx, so no charge is written.
        try {
            //腾讯im  单聊对象 发送消息
            final ChatService chatService = new ChatService(userid, TIMConversationType.C2C);
            msg.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(msg, userid, -1);

            chatService.sendMessage(msg, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage resp) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendMsgSuccessEx(messageBean);
                }

                @Override
                public void onFail(int error, String message1) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message1);
                    sendMsgFailedEx(messageBean, error, message1);
                    chatNoMoneyCallBack.noMonkey(error, message1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Differs from sendMsgFailed: the list is updated with updateVoiceMessage, and the error text
     * is not stored in custom_ext4. The failure is still added to failedBeanList.
     */
    void sendMsgFailedEx(MessageBean messageBean, int error, String message) {
        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_fail);
                messageBean.setCustom_int(error);
                mAdapter.updateVoiceMessage(messageBean);
            } else {
                //更新接收消息列表  消息发送状态监听
                EventBus.getDefault().post(new AdapterEvent(messageBean, error, message, "failed"));
            }
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(messageBean.getMsg_id());
            sendFailedBean.setMsg_seq(messageBean.getMsg_seq());
            sendFailedBean.setUser_id(messageBean.getUser_id());
            IMEventService.failedBeanList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Paid success for the Ex paths; it sets status and charge the same way as sendMsgSuccess, but
     * goes through updateVoiceMessage.
     */
    void sendMsgSuccessEx(MessageBean messageBean, MsgPay msgPay) {
        try {
            if (mAdapter != null) {
                if (msgPay != null) {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                    messageBean.setCharge(msgPay.Num);
                } else {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                }
                mAdapter.updateVoiceMessage(messageBean);
            } else {
                //更新接收消息列表  消息发送状态监听
                EventBus.getDefault().post(new AdapterEvent(messageBean, msgPay, "success"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unpaid success for the Ex paths; it sets only the status.
     */
    void sendMsgSuccessEx(MessageBean messageBean) {
        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_succ);
                mAdapter.updateVoiceMessage(messageBean);
            } else {
                //更新接收消息列表  消息发送状态监听
                EventBus.getDefault().post(new AdapterEvent(messageBean, "success"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only builds a local voice row from the file path, size and session id and queues it for the
     * list. Nothing is sent over IM by this method.
     */
    public void sendSimulatorVoicemessage(final long size, final String mSessionId, final String path) {
        try {
            final MessageBean messageBean = MessageDBUtils.constructionVoiceSendMessage(path, size, mSessionId);
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addMessageToAdapter(messageBean);
                    return null;
                }

            }, Task.UI_THREAD_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送模拟  可播放的假的信息 customdata 使用
     *
     * @param bean
     */
    public void sendCustomVoiceSimulatorVoicemessage(final MessageVoiceBean bean) {
        // Shows a playable voice row built from the bean without sending anything. The later send
        // through sendCustomVoiceMsgCheckEx uses the same bean, and the update handlers pass it to
        // the adapter.
        try {
            final MessageBean messageBean = MessageDBUtils.constructionCustomVoiceSendMessage(bean);
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addMessageToAdapter(messageBean);
                    return null;
                }

            }, Task.UI_THREAD_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送模拟  可播放的假的信息 customdata 使用
     *
     * @param bean
     */
    public void sendCustomVideoSimulatorVoicemessage(final MessageVideoBean bean) {
        // Video counterpart of the voice method above: it only builds and shows a local row from
        // the bean.
        try {
            final MessageBean messageBean = MessageDBUtils.constructionCustomVideoSendMessage(bean);
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addMessageToAdapter(messageBean);
                    return null;
                }

            }, Task.UI_THREAD_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送自定义录音消息检测
     *
     * @param msg
     */
    public void sendCustomVoiceMsgCheckEx(final ChatMessage msg, MessageVoiceBean messageVoiceBean) {
        // Same three-way decision as sendMsgCheck. The dialog target is the voice bean, so
        // confirming routes back to sendCustomVoiceMsgEx with the same bean.
        try {
            // 扣费检测
            final MsgPay msgPay = isShowChargeTips();
            Log.i(TAG, "msgPay = " + msgPay);
            if (msgPay == null) {
                sendCustomVoiceMsgEx(msg, messageVoiceBean, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String message) {
                        parseData(error, message);
                    }
                });
            } else {
                if (!msgPay.title.equals("") && !msgPay.hint.equals("")) {
                    showTips(msgPay.title, msgPay.hint, msg, msgPay, messageVoiceBean);
                } else {
                    sendCustomVoiceMsgEx(msg, messageVoiceBean, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int error, String message) {
                            parseData(error, message);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息发送 自定义录音消息
     *
     * @param msg
     */
    public void sendCustomVoiceMsgEx(final ChatMessage msg, final MessageVoiceBean messageVoiceBean, final MsgPay msgPay, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        // The receiver comes from the bean's target id, not from user_id. The bean is built with
        // CUSTOM_EXT_VOICE_MESSAGE where the plain paths pass -1, and it is not inserted into the
        // list; the handlers update the row through the adapter together with the bean.
        try {
            //腾讯im  单聊对象 发送消息
            final ChatService chatService = new ChatService(messageVoiceBean.getTarget_id(), TIMConversationType.C2C);
            msg.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));

            // A null voice bean makes getTarget_id throw at the ChatService line above. The catch
            // then prints the error, and no callback or status change happens.
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(msg, messageVoiceBean.getTarget_id(), CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE);

            chatService.sendMessage(msg, msgPay, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage resp) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendCustomVoiceMsgSuccess(messageBean, msgPay, messageVoiceBean);
                }

                @Override
                public void onFail(int error, String message1) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message1);
                    sendCustomVoiceMsgFailed(messageBean, error, message1, messageVoiceBean);
                    chatNoMoneyCallBack.noMonkey(error, message1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param msg
     * @param messageVoiceBean
     * @param chatNoMoneyCallBack
     */
    public void sendCustomVoiceMsgEx(final ChatMessage msg, final MessageVoiceBean messageVoiceBean, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        try {
            Log.i(TAG, "start  = sendCustomVoiceMsgEx");
            //腾讯im  单聊对象 发送消息
            final ChatService chatService = new ChatService(messageVoiceBean.getTarget_id(), TIMConversationType.C2C);
            msg.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));

            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(msg, messageVoiceBean.getTarget_id(), CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE);

            Log.i(TAG, "start  = sendCustomVoiceMsgEx 1111");
            chatService.sendMessage(msg, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage resp) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    // Passes null for msgPay, so the success handler sets no charge on this unpaid
                    // path.
                    sendCustomVoiceMsgSuccess(messageBean, null, messageVoiceBean);
                }

                @Override
                public void onFail(int error, String message1) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message1);
                    sendCustomVoiceMsgFailed(messageBean, error, message1, messageVoiceBean);
                    chatNoMoneyCallBack.noMonkey(error, message1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送录音成功的
     *
     * @param messageBean
     */
    void sendCustomVoiceMsgSuccess(MessageBean messageBean, MsgPay msgPay, MessageVoiceBean messageVoiceBean) {

        // Before the list update, the bean's fields are filled from the voice bean: type,
        // receiver, self flag, read flags, file path and duration. The row built by
        // constructionSendMessage came from the generic message and lacks those values.
        try {
            if (mAdapter != null) {
                if (msgPay != null) {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                    messageBean.setCharge(msgPay.Num);
                } else {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                }
                messageBean.setMsg_type(MessageBigType.messageCustomVoice);
                // The user id is taken from the voice bean's target, which is also the receiver
                // the message was sent to.
                messageBean.setUser_id(messageVoiceBean.getTarget_id());
                messageBean.setIsSelf(1);
                messageBean.setRead(0L);
                messageBean.setPeer_read(0);
                messageBean.setVoice_path(messageVoiceBean.getFilePath());
                messageBean.setVoice_duration(messageVoiceBean.getDuration());
                messageBean.setVideo_path("failed");//特殊化处理
                // The list is given both the record and the voice bean so it can match the row
                // that is showing. The EventBus path carries the same pair under the
                // "voicesuccess" tag.
                mAdapter.updateCustomVoiceMessage(messageBean, messageVoiceBean);
            } else {
                //更新接收消息列表  消息发送状态监听
                EventBus.getDefault().post(new AdapterEvent(messageBean, msgPay, messageVoiceBean, "voicesuccess"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送录音失败
     */
    void sendCustomVoiceMsgFailed(MessageBean messageBean, int error, String message, MessageVoiceBean messageVoiceBean) {
        // The error code and text are stored as in sendMsgFailed, but the update goes through
        // updateCustomVoiceMessage with the voice bean.
        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_fail);
                messageBean.setCustom_int(error);
                messageBean.setCustom_ext4(message);
                // On the adapter path the bean's msg_id is replaced with the voice bean's, so the
                // failedBeanList entry below carries that id. On the EventBus path the id from
                // constructionSendMessage is queued instead.
                messageBean.setMsg_id(messageVoiceBean.getMsg_id());
                mAdapter.updateCustomVoiceMessage(messageBean, messageVoiceBean);
            } else {
                //更新接收消息列表  消息发送状态监听
                EventBus.getDefault().post(new AdapterEvent(messageBean, error, message, messageVoiceBean, "voicefailed"));
            }
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(messageBean.getMsg_id());
            sendFailedBean.setMsg_seq(messageBean.getMsg_seq());
            sendFailedBean.setUser_id(messageBean.getUser_id());
            IMEventService.failedBeanList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送自定义视频消息检测
     *
     * @param msg
     */
    public void sendCustomVideoMsgCheckEx(final ChatMessage msg, MessageVideoBean messageVideoBean) {
        // Video counterpart of sendCustomVoiceMsgCheckEx: same charge decision, with the video
        // bean as the dialog target so confirming reaches sendCustomVideoMsgEx.
        try {
            // 扣费检测
            final MsgPay msgPay = isShowChargeTips();
            if (msgPay == null) {
                KLog.d("ylol>>> msgPay == null ");
                sendCustomVideoMsgEx(msg, messageVideoBean, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int error, String message) {
                        parseData(error, message);
                    }
                });
            } else {
                KLog.d("ylol>>> msgPay = " + msgPay);
                if (!msgPay.title.equals("") && !msgPay.hint.equals("")) {
                    showTips(msgPay.title, msgPay.hint, msg, msgPay, messageVideoBean);
                } else {
                    sendCustomVideoMsgEx(msg, messageVideoBean, msgPay, new ChatNoMoneyCallBack() {
                        @Override
                        public void noMonkey(int error, String message) {
                            parseData(error, message);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 消息发送 自定义视频消息
     *
     * @param msg
     */
    public void sendCustomVideoMsgEx(final ChatMessage msg, final MessageVideoBean messageVideoBean, final MsgPay msgPay, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        // The receiver is the video bean's target id, and the bean is built with
        // CUSTOM_EXT_VIDEO_MESSAGE. As on the voice path, nothing is inserted into the list here.
        try {
            //腾讯im  单聊对象 发送消息
            final ChatService chatService = new ChatService(messageVideoBean.getTarget_id(), TIMConversationType.C2C);
            msg.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(msg, messageVideoBean.getTarget_id(), CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE);

            // Paid send: success writes msgPay.Num into the row's charge. Failure marks the row,
            // queues the failure, and hands the code to the callback.
            chatService.sendMessage(msg, msgPay, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage resp) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendCustomVideoMsgSuccess(messageBean, msgPay, messageVideoBean);
                }

                @Override
                public void onFail(int error, String message1) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message1);
                    sendCustomVideoMsgFailed(messageBean, error, message1, messageVideoBean);
                    chatNoMoneyCallBack.noMonkey(error, message1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 消息发送 自定义视频消息
     *
     * @param msg
     */
    public void sendCustomVideoMsgEx(final ChatMessage msg, final MessageVideoBean messageVideoBean, final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        // Unpaid form; success passes null for msgPay, so only the status and the video fields are
        // set.
        try {
            //腾讯im  单聊对象 发送消息
            final ChatService chatService = new ChatService(messageVideoBean.getTarget_id(), TIMConversationType.C2C);
            msg.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(msg, messageVideoBean.getTarget_id(), CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE);

            chatService.sendMessage(msg, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage resp) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    sendCustomVideoMsgSuccess(messageBean, null, messageVideoBean);
                }

                @Override
                public void onFail(int error, String message1) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + message1);
                    sendCustomVideoMsgFailed(messageBean, error, message1, messageVideoBean);
                    chatNoMoneyCallBack.noMonkey(error, message1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送自定义视频成功的
     *
     * @param messageBean
     */
    void sendCustomVideoMsgSuccess(MessageBean messageBean, MsgPay msgPay, MessageVideoBean messageVideoBean) {

        // Like the voice success handler, but fills video fields: the video file path, the cover
        // path as preview, and the duration.
        try {
            if (mAdapter != null) {
                if (msgPay != null) {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                    messageBean.setCharge(msgPay.Num);
                } else {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                }
                messageBean.setMsg_type(MessageBigType.messageCustomVideo);
                messageBean.setUser_id(messageVideoBean.getTarget_id());
                messageBean.setIsSelf(1);
                messageBean.setRead(0L);
                messageBean.setPeer_read(0);
                messageBean.setVideo_path(messageVideoBean.getVideofilePath());
                messageBean.setVideo_preview(messageVideoBean.getConverfilePath());
                messageBean.setVideo_duration(messageVideoBean.getDuration());
                // The list is given the video bean together with the record. Without a bound list,
                // the same pair goes out on EventBus with the "videosuccess" tag.
                mAdapter.updateCustomVideoMessage(messageBean, messageVideoBean);
            } else {
                //更新接收消息列表  消息发送状态监听
                EventBus.getDefault().post(new AdapterEvent(messageBean, msgPay, messageVideoBean, "videosuccess"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送自定义视频失败
     */
    void sendCustomVideoMsgFailed(MessageBean messageBean, int error, String message, MessageVideoBean messageVideoBean) {
        // Video counterpart of sendCustomVoiceMsgFailed. The error code and text are stored, and
        // the list is updated through updateCustomVideoMessage.
        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_fail);
                messageBean.setCustom_int(error);
                messageBean.setCustom_ext4(message);
                // As on the voice path, the id comes from the video bean only when a list is
                // bound, and that id is what the failure record below holds.
                messageBean.setMsg_id(messageVideoBean.getMsg_id());
                mAdapter.updateCustomVideoMessage(messageBean, messageVideoBean);
            } else {
                //更新接收消息列表  消息发送状态监听
                EventBus.getDefault().post(new AdapterEvent(messageBean, error, message, messageVideoBean, "videofailed"));
            }
            // Every video failure is queued in failedBeanList, whether the row was updated
            // directly or reported on EventBus with the "videofailed" tag.
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(messageBean.getMsg_id());
            sendFailedBean.setMsg_seq(messageBean.getMsg_seq());
            sendFailedBean.setUser_id(messageBean.getUser_id());
            IMEventService.failedBeanList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
