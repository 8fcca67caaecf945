/*
 * Resends a one-to-one chat message that previously failed by rebuilding the outgoing message from
 * the stored MessageBean and sending it through a ChatService. resendMsg is the entry point: it
 * stores the adapter, the failed bean, the user id and a new ChatService in instance fields that
 * every later step reads, then dispatches on the message type. Each builder passes its message to
 * sendMsgCheck, which asks SendMessage whether a charge prompt applies and either sends at once or
 * hands off to SendMessage.showTips. The sending path removes the failed entry from the list, adds
 * a new bean built by MessageDBUtils, and marks that bean succeeded or failed when the send
 * callback returns.
 */
package com.mm.michat.chat.utils.manager;

import android.util.Log;

import bolts.Task;

import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomGiftInfo;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.CustomVideoInfo;
import com.mm.michat.chat.entity.CustomVoiceInfo;
import com.mm.michat.chat.entity.ImageMessage;
import com.mm.michat.chat.entity.MsgPay;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.entity.VideoMessage;
import com.mm.michat.chat.entity.VoiceMessage;
import com.mm.michat.chat.event.SendGiftMessageEvent;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatNoMoneyCallBack;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.tencent.imsdk.TIMConversationType;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * One shared instance holds the fields set by resendMsg, and the send callbacks read mAdapter when
 * they run, not when the send starts.
 */
public class ResendMessage {
    private static String TAG = "ResendMessage";

    /**
     * List adapter of the chat screen; when it is null, every list-updating method here does
     * nothing.
     */
    MsgListAdapter<MessageBean> mAdapter = null;
    /**
     * The entry being resent; deleteOldMessage removes it when the new copy is added, and
     * resendMsgSending and resetMsgSending change its status.
     */
    MessageBean failed_messageBean = null;
    /**
     * Created anew on each resendMsg call for the bean's user id as a C2C conversation.
     */
    ChatService chatService = null;
    static ResendMessage sendMessage;
    /**
     * Peer id passed to MessageDBUtils.constructionSendMessage when the new bean is built.
     */
    String user_id;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ResendMessage getInstance() {
        if (sendMessage == null)
            sendMessage = new ResendMessage();
        return sendMessage;
    }

    /**
     * Rebuilds the voice message from the stored duration, local path and extension description,
     * then sends it through the charge check.
     */
    public void SendVoiceMsg(MessageBean sendMessageBean) {
        //发送语音消息
        sendMsgCheck(new VoiceMessage(sendMessageBean.getVoice_duration(), sendMessageBean.getVoice_path(), sendMessageBean.getDesrc_ext()));
    }

    /**
     * Resends the stored summary as a new text message; any exception is printed and swallowed, so
     * nothing is sent and the failed entry stays as it is.
     */
    private void sendTextMsg(MessageBean sendMessageBean) {
        try {
            sendMsgCheck(new TextMessage(sendMessageBean.getSummary()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a custom action message straight through the callback overload of sendMsg, without
     * sendMsgCheck, so no charge prompt is considered; on failure the error code and text go to
     * SendMessage.parseData.
     */
    public void sendCustomMsg(MessageBean sendMessageBean,final int UserAction, String desc) {
        try {
            Log.i(TAG, "sendCustomMsg   UserAction = " + UserAction+"  desc "+desc);
            sendMsg(new CustomMessage(UserAction, desc),new ChatNoMoneyCallBack() {
                @Override
                public void noMonkey(int errorCode, String errorMsg) {
                    SendMessage.getInstance().parseData(errorCode,errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the event's gift fields into a CustomGiftInfo and sends it the same way as
     * sendCustomMsg; a null event sends nothing.
     */
    public void sendCustomGiftMsg(SendGiftMessageEvent sendGiftMessageEvent,MessageBean sendMessageBean) {
        try {
            if (sendGiftMessageEvent != null) {
                String gifturl = sendGiftMessageEvent.gifturl;
                String userId = sendGiftMessageEvent.userId;
                int count = sendGiftMessageEvent.count;
                String giftid = sendGiftMessageEvent.giftid;
                String name = sendGiftMessageEvent.name;
                String animal_type = sendGiftMessageEvent.animal_type;
                CustomGiftInfo customGiftInfo = new CustomGiftInfo(gifturl,userId,count,giftid,name,animal_type);
                sendMsg(new CustomMessage(customGiftInfo),new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int errorCode, String errorMsg) {
                        SendMessage.getInstance().parseData(errorCode,errorMsg);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the image message from its local file path and sends it through the charge check.
     */
    private void sendImageMsg(MessageBean sendMessageBean) {
        try {
            sendMsgCheck(new ImageMessage(sendMessageBean.getImagelocal_path(), true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the video message from the stored preview, file path and duration and sends it
     * through the charge check.
     */
    private void sendVideoMsg(MessageBean sendMessageBean) {
        try {
            sendMsgCheck(new VideoMessage(sendMessageBean.getVideo_preview(), sendMessageBean.getVideo_path(), sendMessageBean.getVideo_duration()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the new bean at the start of the list in place of the failed one. Whether a time header
     * is shown is decided by comparing the new timestamp with the adapter's last message, or with
     * 0 when the list has no last message.
     */
    void addMessageToAdapter(MessageBean messageBean) {
        try {
            // Runs first so the failed copy is removed before the new one is inserted; with a null
            // adapter it also does nothing.
            deleteOldMessage();
            if (mAdapter != null) {
                if (messageBean!=null) {
                    if (mAdapter.getLastMessage()!=null)
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                    else
                        messageBean.setHasTime(messageBean.getMsg_timestamp(),0);
                    // This status is overwritten by resendMsgSuccess or resendMsgFailed when the
                    // send callback runs.
                    messageBean.setStatus(1);
                }
                mAdapter.addToStart(messageBean, true);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the failed bean from the adapter. It is also deleted from the database, but only
     * when its status is 3.
     */
    void deleteOldMessage(){
        if (mAdapter != null) {
            //删除旧纪录
            if (failed_messageBean.getStatus()==3 && failed_messageBean != null)
                MessageDBUtils.deleteOneMsg(failed_messageBean);
            mAdapter.delete(failed_messageBean);
        }
    }

    /**
     * Sets the new bean to the success status and asks the adapter to redraw the entry that
     * addMessageToAdapter inserted.
     */
    void resendMsgSuccess(MessageBean messageBean){
        try {
            if (mAdapter != null) {
                messageBean.setStatus(MessageStatus.msg_send_succ);
                mAdapter.updateMessage(messageBean);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the new bean to the failed status and redraws it, so the user can retry it again.
     */
    void resendMsgFailed(MessageBean messageBean){
        try {
            if (mAdapter != null)
            {
                messageBean.setStatus(MessageStatus.msg_send_fail);
                mAdapter.updateMessage(messageBean);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Acts on failed_messageBean rather than the new bean, so resendMsg must have set that field
     * first.
     */
    void resendMsgSending(){
        try {
            if (mAdapter != null) {
                failed_messageBean.setStatus(MessageStatus.msg_sending);
                    mAdapter.updateMessage(failed_messageBean);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Puts the original failed bean back to the failed status and redraws it; like
     * resendMsgSending, it relies on resendMsg having run.
     */
    void resetMsgSending(){
        try {
            if (mAdapter != null)
            {
                failed_messageBean.setStatus(MessageStatus.msg_send_fail);//设置为没有发送成功
                mAdapter.updateMessage(failed_messageBean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other overloads, this one adds the new bean to the list only after the server
     * accepts the message, so on failure the old failed entry stays in place.
     */
    private void sendMsg(final ChatMessage message) {
        try {

            // The bean is built before sending so that both callbacks update the same object.
            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id, -1);

            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage t) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    // Stamps the signed-in user's profile on the message as its sender once the
                    // send succeeds.
                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                    addMessageToAdapter(messageBean);
                    resendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Log.i(TAG, "sendMessage failed  error = " + errorCode + " msessage = " + errorMsg);
                    resendMsgFailed(messageBean);
                }
            });
        }catch (Exception e){
                e.printStackTrace();
        }

    }

    /**
     * Path for sends with no charge prompt. The new bean is added to the list before the send
     * starts, so it appears at once, and the callback later sets its status. On failure the error
     * also goes to the given callback, which every caller in this class routes to
     * SendMessage.parseData.
     */
    private void sendMsg(final ChatMessage message,final ChatNoMoneyCallBack chatNoMoneyCallBack) {
            try {

                final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id, -1);

                Task.call(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

                // Runs synchronously, before sendMessage, and also removes the failed entry
                // through deleteOldMessage.
                addMessageToAdapter(messageBean);

                chatService.sendMessage(message, new ReqCallback<ChatMessage>() {

                    @Override
                    public void onSuccess(ChatMessage t) {
                        Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                        message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                        resendMsgSuccess(messageBean);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        Log.i(TAG, "sendMessage failed  error = " + errorCode + " msessage = " + errorMsg);
                        resendMsgFailed(messageBean);
                        // Runs after the bean is marked failed, so parseData starts with the list
                        // already showing the failure.
                        chatNoMoneyCallBack.noMonkey(errorCode,errorMsg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    /**
     * Takes the same steps as the two-argument overload: build the bean, add it to the list, send,
     * then mark success or failure and forward failures to the callback.
     */
    private void sendMsg(final ChatMessage message,final MsgPay msgPay,final ChatNoMoneyCallBack chatNoMoneyCallBack) {
        try {

            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(message, user_id, -1);

            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

            addMessageToAdapter(messageBean);

            chatService.sendMessage(message, new ReqCallback<ChatMessage>() {

                @Override
                public void onSuccess(ChatMessage t) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + mAdapter);
                    message.setFromUser(MiChatActivity.ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
                    resendMsgSuccess(messageBean);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Log.i(TAG, "sendMessage failed  error = " + errorCode + " msessage = " + errorMsg);
                    resendMsgFailed(messageBean);
                    chatNoMoneyCallBack.noMonkey(errorCode,errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        }

    /**
     * Must run before the other methods here, because it sets the adapter, failed bean, user id
     * and service that they all read. A null getMsg_type throws on the first equals call; the
     * exception is caught and printed and nothing is sent. A type that matches no branch sends
     * nothing, just like plain custom messages.
     */
    public void resendMsg(MessageBean messageBean, MsgListAdapter<MessageBean> adapter) {
        try {
            mAdapter = adapter;
            failed_messageBean = messageBean;
            user_id = messageBean.getUser_id();
            chatService = new ChatService(messageBean.getUser_id(), TIMConversationType.C2C);

            if (messageBean.getMsg_type().equals(MessageBigType.messageText)) {
                //文本消息
                sendTextMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageSound)) {
                //语音消息
                SendVoiceMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageVideo)) {
                //视频消息
                sendVideoMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageImage)) {
                //图片消息
               sendImageMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageCustom)) {
                //自定义消息不重发
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageCustomVoice)) {
                //自定义语音消息
                sendCustomVoiceMsg(messageBean);
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageCustomVideo)) {
                //自定义视频消息
                sendCustomViedoMsg(messageBean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT,
        MSG_TYPE_CANCEL,
    }

    /**
     * Chooses the send path from SendMessage.isShowChargeTips. A null result sends at once. A
     * MsgPay whose title or hint is empty also sends at once. A MsgPay with both fields set goes
     * to SendMessage.showTips with the message, the MsgPay and a null last argument, and nothing
     * is sent here. A null title or hint throws, and the exception is caught, so nothing is sent.
     */
    public void sendMsgCheck(ChatMessage message){
        try {
            MsgPay msgPay = SendMessage.getInstance().isShowChargeTips();
            if (msgPay == null) {
                sendMsg(message, new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int errorCode, String errorMsg) {
                        SendMessage.getInstance().parseData(errorCode,errorMsg);
                    }
                });
            } else if (msgPay.title.equals("") || msgPay.hint.equals(""))
                //没有完整的收费提示时直接发送
                sendMsg(message, msgPay,new ChatNoMoneyCallBack() {
                    @Override
                    public void noMonkey(int errorCode, String errorMsg) {
                        SendMessage.getInstance().parseData(errorCode,errorMsg);
                    }
                });
            else
                SendMessage.getInstance().showTips(msgPay.title, msgPay.hint, message, msgPay, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds a custom voice message from the JSON stored in desrc. All four keys must be
     * present, because org.json's getString and getLong throw on a missing key; that exception is
     * caught and printed, and nothing is sent.
     */
    void sendCustomVoiceMsg(MessageBean messageBean){
        try {
            JSONObject jsonObject = new JSONObject(messageBean.desrc);

            String voice_url = jsonObject.getString("voice_url");
            long voice_duration = jsonObject.getLong("voice_duration");
            String voice_path = jsonObject.getString("voice_path");
            String voice_receive_id = jsonObject.getString("voice_receive_id");
            ChatMessage message = new CustomMessage(new CustomVoiceInfo(voice_url, voice_duration, voice_path, voice_receive_id));
            sendMsgCheck(message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a custom video message from the JSON in getDesrc(). All six keys are required; a
     * missing or mistyped key throws inside the try, and nothing is sent.
     */
    void sendCustomViedoMsg(MessageBean messageBean){
        try {
            JSONObject jsonObject = new JSONObject(messageBean.getDesrc());
            long video_duration = jsonObject.getLong("video_duration");
            String video_path = jsonObject.getString("video_path");
            String video_conver_path = jsonObject.getString("video_conver_path");
            String video_url = jsonObject.getString("video_url");
            String video_conver_url = jsonObject.getString("video_conver_url");
            String video_receive_id = jsonObject.getString("video_receive_id");
            ChatMessage message = new CustomMessage(new CustomVideoInfo(video_conver_url, video_url, video_duration, video_path, video_conver_path, video_receive_id));//自定義类型
            sendMsgCheck(message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
