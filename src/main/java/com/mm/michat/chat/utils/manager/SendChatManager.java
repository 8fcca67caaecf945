/*
 * Builds call-signalling messages and sends Tencent IM messages either normally or through the
 * SDK's sendOnlineMessage. The single instance lives in a nested holder class, so it is created
 * the first time that class is used. sendChatMessage picks the path from MessageMode. Both paths
 * get the conversation from TIMManager and pass the SDK result to the caller's callback when one
 * is given.
 */
package com.mm.michat.chat.utils.manager;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.entity.CallMessageType;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.login.entity.UserSession;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

public class SendChatManager {

    public static SendChatManager getInstance() {
        return InsideSendChatManager.manager;
    }

    /**
     * The JVM initialises this static field once, on the holder's first use, which gives a single
     * instance without locking.
     */
    public static class InsideSendChatManager {
        public static SendChatManager manager = new SendChatManager();
    }

    /**
     * value() returns the int for each mode: 0 for Common and 1 for Online.
     */
    public enum MessageMode {
        Common(0),
        Online(1);

        private int type = 0;

        private MessageMode(int type) {
            this.type = type;
        }

        public int value() {
            return type;
        }
    }

    private SendChatManager() {
    }


    /**
     * Packs the call fields into a CallMessageType, with the current user id as sender, wraps it
     * in a CustomMessage and stamps the signed-in user's profile on it. It only builds the
     * message; sending is left to the caller.
     */
    public ChatMessage obtainCallMessage(final int user_action, final int chatCallType, final int chatCallState,
                                         String friend_id,int channel_id) {
        KLog.d("ylol>>>call friendId = "+friend_id);

        CallMessageType callMessageType = new CallMessageType(user_action,
                UserSession.getUserid(), chatCallType,chatCallState,friend_id,channel_id);
        KLog.d("ylol>>>call callMessageType = "+callMessageType);
        ChatMessage callMessage = new CustomMessage(callMessageType);//自定義类型
        callMessage.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(
                UserSession.getPersonalInfo()));
        return callMessage;
    }

    /**
     * Any mode other than Online, including null, takes the normal send path.
     */
    public void sendChatMessage(MessageMode mode, TIMConversationType type, String conversationId,
                                TIMMessage timMessage,
                                TIMValueCallBack callBack) {
        if (mode == MessageMode.Online) {
            sendOnlineMessage(type, conversationId, timMessage, callBack);
        } else {
            sendMessage(type, conversationId, timMessage, callBack);
        }
    }

    /**
     * callBack may be null; in that case the SDK's result is simply dropped.
     */
    private void sendOnlineMessage(TIMConversationType type, String conversationId, TIMMessage timMessage, final
    TIMValueCallBack callBack) {
        TIMManager.getInstance()
                .getConversation(type, conversationId)
                .sendOnlineMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        if (callBack != null) {
                            callBack.onError(i, s);
                        }
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        if (callBack != null) {
                            callBack.onSuccess(timMessage);
                        }
                    }
                });
    }

    /**
     * Logs the target and message, then sends through the conversation's normal sendMessage,
     * forwarding the result the same way as sendOnlineMessage.
     */
    private void sendMessage(TIMConversationType type, String conversationId, TIMMessage timMessage, final
    TIMValueCallBack callBack) {
        KLog.d("ylol>>>call  sendMessage  type = "+type);
        KLog.d("ylol>>>call  sendMessage  conversationId = "+conversationId);
        KLog.d("ylol>>>call  sendMessage  timMessage = "+timMessage);

        TIMManager.getInstance()
                .getConversation(type, conversationId)
                .sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        if (callBack != null) {
                            callBack.onError(i, s);
                        }
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        if (callBack != null) {
                            callBack.onSuccess(timMessage);
                        }
                    }
                });
    }


}
