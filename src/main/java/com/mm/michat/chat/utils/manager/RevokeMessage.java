/*
 * Withdraws a message the user sent by sending a custom revoke message over a one-to-one
 * ChatService. The public sendRevokeMsg reads the id, timestamp and sequence from the bean, stores
 * a new service in the static chatService field and passes everything to the private overload that
 * takes a callback. On success the bean's description is cleared, the record is marked revoked in
 * the database and a CancelMessageEvent is posted on the default EventBus; on failure the error
 * goes to SendMessage.parseData and a toast is shown.
 */
package com.mm.michat.chat.utils.manager;

import android.util.Log;

import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.event.CancelMessageEvent;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatNoMoneyCallBack;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.tencent.imsdk.TIMConversationType;

import org.greenrobot.eventbus.EventBus;

public class RevokeMessage {
    private static String TAG  = "RevokeMessage";

    /**
     * Static and replaced on every public sendRevokeMsg call; the private overloads read it, so
     * that call must have run first.
     */
    private static ChatService chatService;

    static RevokeMessage sendMessage;

    /**
     * Creates the instance on the first call and returns the same instance afterwards.
     */
    public static RevokeMessage getInstance(){
        if (sendMessage==null)
            sendMessage = new RevokeMessage();
        return  sendMessage;
    }

    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT,
        MSG_TYPE_REVOKE,
    }

    public  void sendRevokeMsg(final MessageBean messageBean){
        // getMsg_id must hold a decimal long; otherwise parseLong throws NumberFormatException,
        // which this method does not catch.
        long msgId = Long.parseLong(messageBean.getMsg_id());
        long timestamp = messageBean.getMsg_timestamp();
        long sequence = messageBean.getMsg_seq();
        chatService = new ChatService(messageBean.getUser_id(), TIMConversationType.C2C);

        // The revoke payload carries the current user's id together with the original message's
        // id, timestamp and sequence.
        sendRevokeMsg(new CustomMessage(UserSession.getUserid(),"",msgId,timestamp,sequence), Enum_MSG_TYPE.MSG_TYPE_REVOKE, messageBean,new ChatNoMoneyCallBack() {
            @Override
            public void noMonkey(int errorCode, String errorMsg) {
                SendMessage.getInstance().parseData(errorCode,errorMsg);
            }
        });
    }

    /**
     * Variant without an error callback; it also leaves desrc as it is before marking the record
     * revoked.
     */
    private void sendRevokeMsg(final ChatMessage message, final Enum_MSG_TYPE msg_type, final MessageBean messageBean){
        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {

            @Override
            public void onSuccess(ChatMessage t) {
                // Success does work only for revoke-type sends; with MSG_TYPE_DEFAULT it does
                // nothing.
                if (msg_type == Enum_MSG_TYPE.MSG_TYPE_REVOKE) {
                    if (message != null) {
                        message.remove();
                    }
                    if (messageBean != null) {
                        MessageDBUtils.updateMsgHasRevoke(messageBean);
                        EventBus.getDefault().post(new CancelMessageEvent(messageBean));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.i(TAG,"error =-"+errorCode+" message = "+errorMsg);
                ToastUtil.showShortToastCenter("消息撤回失败");
            }
        });
    }

    private void sendRevokeMsg(final ChatMessage message, final Enum_MSG_TYPE msg_type, final MessageBean messageBean,final ChatNoMoneyCallBack callBack){
        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {

            @Override
            public void onSuccess(ChatMessage t) {
                if (msg_type == Enum_MSG_TYPE.MSG_TYPE_REVOKE) {
                    if (message != null) {
                        message.remove();
                    }
                    if (messageBean != null) {
                        // Cleared on the bean before it is written to the database and posted with
                        // the event.
                        messageBean.setDesrc("");
                        MessageDBUtils.updateMsgHasRevoke(messageBean);
                        EventBus.getDefault().post(new CancelMessageEvent(messageBean));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.i(TAG,"error =-"+errorCode+" message = "+errorMsg);
                // The error callback runs before the toast is shown.
                callBack.noMonkey(errorCode,errorMsg);
                ToastUtil.showShortToastCenter("消息撤回失败");
            }
        });
    }


}
