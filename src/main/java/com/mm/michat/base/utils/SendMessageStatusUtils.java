package com.mm.michat.base.utils;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.MsgPay;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;

/**
 * Writes the outcome of a sent IM message to its stored row in the chat store, so the list shows
 * it sent (with the charge of a paid chat) or failed (with the error code and text) when it is
 * loaded again. The row is stored when the message is queued for sending, before IM answers.
 */
public class SendMessageStatusUtils {

    private static SendMessageStatusUtils instance;

    public static synchronized SendMessageStatusUtils getInstance() {
        if (instance == null) {
            instance = new SendMessageStatusUtils();
        }
        return instance;
    }

    /**
     * isSuccess: IM accepted the message; code and desc: IM's error (1 and "" on success);
     * msgPay: the charge notice the message was sent under, or null.
     */
    public void addSendMessageStatusQueue(ChatMessage chatMessage, boolean isSuccess, int code, String desc, MsgPay msgPay) {
        try {
            String peer = chatMessage.getMessage().getConversation().getPeer();
            MessageBean bean = MessageDBUtils.constructionSendMessage(chatMessage, peer, -1);
            if (bean == null) {
                return;
            }
            if (isSuccess) {
                bean.setStatus(MessageStatus.msg_send_succ);
                bean.setCustom_ext4("");
                bean.setCharge(msgPay != null ? msgPay.Num : 0);
            } else {
                bean.setStatus(MessageStatus.msg_send_fail);
                bean.setCustom_int(code);
                bean.setCustom_ext4(desc);
                bean.setCharge(0);
            }
            MessageDBUtils.updateMsgStatus(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
