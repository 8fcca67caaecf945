package com.mm.michat.new_message_db;

import android.text.TextUtils;

import com.mm.michat.chat.entity.ChatMessage;

import org.json.JSONObject;

/**
 * Stores one IM message (received, or sent from here) in the chat store: the message goes into
 * the peer's message table and becomes the conversation's last message. extChatMessage is the
 * message's second element when it is a MsgPay charge notice or a voice recognition result;
 * filter is the custom action code, or -1.
 */
public class NewChatMessage {

    public NewChatMessage(ChatMessage chatMessage, ChatMessage extChatMessage, String sendUser, String peer, int filter) {
        String userId = !TextUtils.isEmpty(sendUser) ? sendUser : peer;
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            MessageBean bean = MessageDBUtils.constructionSendMessage(chatMessage, userId, filter);
            if (bean == null) {
                return;
            }
            String chargeDesc = null;
            if (extChatMessage != null) {
                bean.desrc_ext = extChatMessage.getDesc();
                JSONObject ext = MessageDBUtils.parse(bean.desrc_ext);
                if ("MsgPay".equals(ext.optString("Ext"))) {
                    bean.charge = ext.optDouble("Num", 0);
                    chargeDesc = bean.desrc_ext;
                }
            }
            ChatMessageDB.insertRecord(ChatMessageDB.tableName(userId), bean);
            ConversionDB.saveLastMessage(bean);
            if (chargeDesc != null) {
                MessageDBUtils.updateChargeDesc(userId, chargeDesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
