/*
 * Adapts an IM SDK TIMConversation to the app's Conversation list row. The constructor uses the
 * peer id as both identify and name. Unread count, last summary and last time are read from the
 * SDK object on each call, and navToDetail opens the chat screen for that peer.
 */
package com.mm.michat.home.entity;

import android.app.Activity;
import android.content.Context;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.MessageFactory;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;

/**
 * A one-to-one IM conversation; everything is read from the IM conversation when asked.
 */
public class NomalConversation extends Conversation {
    private final TIMConversation conversation;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        this.identify = conversation.getPeer();
        this.name = identify;
    }

    @Override
    public int getAvatar() {
        return R.drawable.default_head;
    }

    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {
        // Marks messages up to the last one as read. Both callbacks are empty, so the outcome is
        // not acted on.
        conversation.setReadMessage(conversation.getLastMsg(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public String getLastMessageSummary() {
        TIMMessage last = conversation.getLastMsg();
        // Returns an empty string when there is no last message or it has no elements, so the row
        // shows no summary.
        if (last == null || last.getElementCount() == 0) {
            return "";
        }
        // Element index 0 is the one turned into a ChatMessage; a null result also yields an empty
        // string.
        ChatMessage message = MessageFactory.getChatMessage(last, 0);
        return message == null ? "" : message.getSummary();
    }

    @Override
    public long getLastMessageTime() {
        TIMMessage last = conversation.getLastMsg();
        // 0 is returned when the conversation has no message.
        return last == null ? 0 : last.timestamp();
    }

    @Override
    public void navToDetail(Context context) {
        // Only an Activity context navigates; any other context does nothing.
        if (context instanceof Activity) {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = identify;
            ChatIntentManager.navToMiChatActivity((Activity) context, param);
        }
    }
}
