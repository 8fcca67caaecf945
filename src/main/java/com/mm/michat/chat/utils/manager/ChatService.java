/*
 * Wraps one Tencent IM conversation, bound in the constructor, and sends, loads, marks read,
 * clears and drafts messages on it. Each send variant hands the ChatMessage's TIMMessage to the
 * conversation and reports the asynchronous result to a ReqCallback. Right after issuing the send,
 * without waiting for the callback, it pushes the message to MessageEvent. Four of the send
 * methods also play a send sound when a stored setting allows it and record the outcome in
 * SendMessageStatusUtils; the keep-alive and heart sends skip both. A static helper reads a cached
 * user profile from the local DBFlow table.
 */
package com.mm.michat.chat.utils.manager;

import android.support.annotation.Nullable;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.base.utils.JsonParse;
import com.mm.michat.base.utils.PlayMedia;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.SendMessageStatusUtils;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.entity.MessageEvent;
import com.mm.michat.chat.entity.MessageFactory;
import com.mm.michat.chat.entity.MsgPay;
import com.mm.michat.chat.entity.OtherUserModel;
import com.mm.michat.chat.entity.OtherUserModel_Table;
import com.mm.michat.chat.entity.VoiceMessage;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

public class ChatService {
    private static final String TAG = "ChatService";
    /**
     * Page size for getMessage: each call asks the conversation for at most this many messages.
     */
    public static final int LAST_MESSAGE_NUM = 20;


    /**
     * Conversation对象
     */
    private TIMConversation conversation;

    /**
     * 会话
     * @param identify 对方帐号
     * @param type 会话类型
     */
    public ChatService(String identify, TIMConversationType type) {
        // The conversation is fetched once here and reused by every instance method except
        // readMessages, which takes its own conversation.
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * 发送消息
     * @param chatMessage 消息
     */
    public void sendMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {
        // The send sound plays only when the NEW_MESSAGE_VOICE setting equals 1, the message is
        // not a VoiceMessage and no sound is already playing.
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 && !(chatMessage instanceof VoiceMessage) && !PlayMedia.isPlaying() ) {
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }
        // reqCallback is dereferenced inside both branches, so it must not be null. A failure is
        // queued with its code and description; a success is queued with code 1, an empty
        // description and no payment info.
        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD(TAG, "onError---->code=" + code + ", desc=" + desc);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,false,code,desc,null);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.d("onSuccess---->msg" + msg);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,true,1,"",null);
                reqCallback.onSuccess(chatMessage);
            }
        });

        // Listeners get the message as soon as the send is issued, before its result arrives.
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());

    }

    public void sendKeepLiveMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {
        // When the bound conversation has no type, the field is replaced by a C2C conversation
        // with SendKeepAliveMessage.keepAliveUserId, and that replacement stays for later calls on
        // this instance.
        if (conversation.getType()==null){
            conversation= TIMManager.getInstance().getConversation(TIMConversationType.C2C,  SendKeepAliveMessage.keepAliveUserId);
        }
        try {

            // No sound and no status queue entry here. An exception thrown while sending or
            // notifying is caught and logged, and reqCallback then receives neither onFail nor
            // onSuccess.
            conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    reqCallback.onFail(code, desc);
                }

                @Override
                public void onSuccess(TIMMessage msg) {
                    KLog.e("onSuccess---->msg" + msg);
                    reqCallback.onSuccess(chatMessage);
                }
            });

            MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
        }catch (Exception e){
            KLog.e("tlol>>>10086>ignored="+e.toString());
            WriteLogFileUtil.writeFileToSD(TAG, "sendMessage onError---->code=10086, desc=" + e.toString());

        }

    }

    /**
     * Differs from the two-argument sendMessage only in extra SD logging and in passing msgPay to
     * the status queue, on success only; a failure still queues null.
     */
    public void sendMessage(final ChatMessage chatMessage,final MsgPay msgPay, final ReqCallback<ChatMessage> reqCallback) {
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 && !(chatMessage instanceof VoiceMessage) && !PlayMedia.isPlaying() ) {
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }
         conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                KLog.e("ylol>>>chat  发送消息失败");
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD(TAG, "sendMessage onError---->code=" + code + ", desc=" + desc);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,false,code,desc,null);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("ylol>>chat  发送消息成功");
                WriteLogFileUtil.writeFileToSD(TAG, "sendMessage  onSuccess ---->MsgId()=" + chatMessage.getMsgId() + ", MsgSeq=" + chatMessage.getMsgSeq());
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,true,1,"",msgPay);

                reqCallback.onSuccess(chatMessage);
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());

    }

    public void sendCallHeartMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {
        // Uses sendOnlineMessage rather than sendMessage, with no sound and no status queue entry.
        conversation.sendOnlineMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                // The error code is stored on the message's custom int before onFail, so callers
                // that keep the message can read the failure code from it.
                chatMessage.getMessage().setCustomInt(code);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg" + msg);
                reqCallback.onSuccess(chatMessage);
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }


    /**
     * Same as sendCallHeartMessage, but on failure the error code is not written onto the message.
     */
    public void sendLiveTakeTwoHeartMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {
        conversation.sendOnlineMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg" + msg);
                reqCallback.onSuccess(chatMessage);
            }
        });
        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }


    /**
     * 发送消息
     * @param chatMessage 消息
     */
    public void sendCustomVoiceMessage(final ChatMessage chatMessage, final ReqCallback<ChatMessage> reqCallback) {

        // Unlike sendMessage, there is no VoiceMessage check, so the sound plays for any message
        // whenever the setting is 1 and nothing is playing.
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1  && !PlayMedia.isPlaying() ) {
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }

        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {

            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD(TAG, "sendCustomVoiceMessage onError---->code=" + code + ", desc=" + desc);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,false,code,desc,null);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg" + msg);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,true,1,"",null);
                reqCallback.onSuccess(chatMessage);
            }
        });

        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    /**
     * Same as the two-argument sendCustomVoiceMessage, except that success is logged with message
     * id and sequence and msgPay is passed to the status queue.
     */
    public void sendCustomVoiceMessage(final ChatMessage chatMessage,final MsgPay msgPay, final ReqCallback<ChatMessage> reqCallback) {

        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1  && !PlayMedia.isPlaying() ) {
            PlayMedia.play(PlayMedia.SEND_MESSAGE);
        }

        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                KLog.e("onError---->code=" + code + ", desc=" + desc);
                WriteLogFileUtil.writeFileToSD(TAG, "sendCustomVoiceMessage onError---->code=" + code + ", desc=" + desc);
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,false,code,desc,null);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                KLog.e("onSuccess---->msg" + msg);
                WriteLogFileUtil.writeFileToSD(TAG, "sendCustomVoiceMessage  onSuccess ---->MsgId()=" + chatMessage.getMsgId() + ", MsgSeq=" + chatMessage.getMsgSeq());
                SendMessageStatusUtils.getInstance().addSendMessageStatusQueue(chatMessage,true,1,"",msgPay);
                reqCallback.onSuccess(chatMessage);
            }
        });

        MessageEvent.getInstance().onNewMessage(chatMessage.getMessage());
    }

    public void getMessage(@Nullable TIMMessage message, final ReqCallback<List<ChatMessage>> reqCallback) {
        // Loads up to LAST_MESSAGE_NUM (20) messages older than message. A null message starts
        // from the newest. Errors write a log line and are passed to onFail.
        conversation.getMessage(LAST_MESSAGE_NUM,message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("ChatService","get message error"+desc);
                reqCallback.onFail(code, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                // A null list produces no callback at all, so the caller waits with neither
                // onSuccess nor onFail.
                if (timMessages != null) {
                    List<ChatMessage> chatMessages = new ArrayList<>();
                    // timNum starts at -1 and is incremented at the top of each pass, so it equals
                    // the current element's index in timMessages.
                    int timNum = -1;

                    for (TIMMessage timMessage : timMessages) {
                        timNum++;
                        // Each raw message is converted with a 0L argument, and its sender id
                        // becomes the fromUser.
                        ChatMessage chatMessage = MessageFactory.getChatMessage(timMessage, 0L);
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = timMessage.getSender();
                        chatMessage.setFromUser(otherUserInfoReqParam);


                        int jsonInt = JsonParse.getUserAction(chatMessage.getDesc());
                        Log.i("ChatService","desrc = " + chatMessage.getDesc() + " status = " + chatMessage.getMessageStatus() + " len = " + chatMessage.getDesc().length());
                        Log.i("ChatService","summary = " + chatMessage.getSummary() + " getCustomStr = " + chatMessage.getCustomStr());
                        // A message is kept only if the action parsed from its description is at
                        // least 1000, equals -1, or matches one of the three listed
                        // CustomMsgRecord constants; all others are dropped from the result.
                        if (jsonInt >= 1000 || jsonInt == -1 || jsonInt == CustomMsgRecord.CUSTOM_GIFT || jsonInt == CustomMsgRecord.CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD || jsonInt == CustomMsgRecord.CUSTOM_SYSTEM_NOTICE) { //标识自定义消息

                            // setHasTime gets the next raw message in the fetched list, even if
                            // that one is later filtered out; the last element gets null. For 3
                            // messages, indices 0 and 1 get messages 1 and 2, and index 2 gets
                            // null.
                            if(timNum!=timMessages.size()-1){
                                TIMMessage nextTIMMessage = timMessages.get(timNum+1);
                                chatMessage.setHasTime(nextTIMMessage);
                            }else {
                                chatMessage.setHasTime(null);
                            }
                            chatMessages.add(chatMessage);

                        }
                    }

                    // The returned list can be shorter than the fetched page, or empty, because of
                    // the filter.
                    reqCallback.onSuccess(chatMessages);
                }
            }
        });
    }

    /**
     * Marks the passed conversation read up to its last message, not the bound one; errors are
     * ignored and success only logs.
     */
    public void readMessages(TIMConversation conversation) {
        conversation.setReadMessage(conversation.getLastMsg(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {
                KLog.d("ylol>>>   "+TAG+" 设置会话为已读 readMessages " );
            }
        });

    }


    /**
     * Deletes this conversation's locally stored messages; the result goes to timCallBack.
     */
    public void clearMessages(TIMCallBack timCallBack){
        conversation.deleteLocalMessage(timCallBack);
    }


    /**
     * 保存草稿
     * @param message 草稿内容
     */
    public void saveDraft(TIMMessage message) {
        // The old draft is cleared first, so a null or element-less message leaves the
        // conversation with no draft.
        conversation.setDraft(null);
        if (message == null || message.getElementCount() <= 0) {
            return;
        }

        TIMMessageDraft messageDraft = new TIMMessageDraft();
        // Elements are copied into the new draft in the message's order.
        for (int i = 0; i < message.getElementCount(); ++i) {
            messageDraft.addElem(message.getElement(i));
        }
        conversation.setDraft(messageDraft);
    }


    /**
     * Returns null for a null or empty id, when the DBFlow query finds no row, or when the query
     * throws (the stack trace is printed); otherwise returns the single row whose userid matches.
     */
    public static OtherUserModel getOtherUserInfoFromDB(String userId) {
        if (userId == null)
            return null;

        if (userId.equals(""))
            return null;

        OtherUserModel otherUserModel = null;
        try {
            otherUserModel = new Select().from(OtherUserModel.class).where(OtherUserModel_Table.userid.eq(userId))
                    .querySingle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return otherUserModel;
    }

}
