/*
 * Abstract base that wraps one IM SDK TIMMessage and the author's profile, and decides how the
 * message appears in a chat row. getType picks a send or receive kind from the type of the first
 * element and from whether the profile's user id matches the logged-in user. getBubbleView and
 * showStatus set visibility on the adapter's ViewHolder and return the left or right bubble
 * container, which showMessage then fills. setHasTime compares timestamps with another message to
 * decide whether a time bar is shown. Most accessors read through to the wrapped message, so it
 * must be non-null before they are called.
 */
package com.mm.michat.chat.entity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.chat.adapter.ChatAdapter;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

/**
 * 聊天消息实体类
 */
public abstract class ChatMessage {

    protected final String TAG = "Message";
    protected TIMMessage message;
    /**
     * Profile of the message's author; isSender, and with it getType, need it to be non-null.
     */
    protected OtherUserInfoReqParam otherUserInfoReqParam;
    protected boolean hasTime;
    protected String desc = "";
    /**
     * Stays -1 until setFailledReason stores a failure kind.
     */
    protected int failedType = -1;

    /**
     * 获取消息
     */
    public TIMMessage getMessage() {
        return message;
    }

    public String getMsgId() {
        return message.getMsgId();
    }

    public long getMsggetRand() {
        return message.getRand();
    }

    public long getMsgSeq() {
        return message.getSeq();
    }

    public OtherUserInfoReqParam getFromUser() {
        return otherUserInfoReqParam;
    }

    public void setFromUser(OtherUserInfoReqParam otherUserInfoReqParam) {
        this.otherUserInfoReqParam = otherUserInfoReqParam;
    }

    public TIMMessageStatus getMessageStatus(){

        return message.status();
    }

    /**
     * 是否为当前用户发送
     */
    public boolean isSender() {
        System.out.println("UserSession.getUserid="+UserSession.getUserid());
        System.out.println("otherUserInfoReqParam.userid="+otherUserInfoReqParam.userid);
        // Decides by the attached profile, not by message.isSelf(): the result is true only when
        // the profile's userid equals UserSession.getUserid(), which must be non-null.
        if (UserSession.getUserid().equals(otherUserInfoReqParam.userid)) {
            return true;
        } else
            return false;
    }

    /**
     * Each content type has a send and a receive kind, but getType only returns the text, image,
     * voice, video, file and custom pairs, never UGC or location; the type field is shared by
     * every use of a given constant.
     */
    public enum MessageType{
        SEND_TEXT,
        RECEIVE_TEXT,
        SEND_IMAGE,
        RECEIVE_IMAGE,
        SEND_VOICE,
        RECEIVE_VOICE,
        SEND_VIDEO,
        RECEIVE_VIDEO,
        SEND_UGC,
        RECEIVE_UGC,
        SEND_LOCATION,
        RECEIVE_LOCATION,
        SEND_FILE,
        RECEIVE_FILE,
        SEND_CUSTOM,
        RECEIVE_CUSTOM;
        public String type;
    }

    public MessageType getType() {
        // Only the first element decides the kind, and Face counts as text; element types not
        // listed return null, which callers must handle.
        TIMElem elem = message.getElement(0);
        switch (elem.getType()) {
            case Text:
            case Face:
                return isSender() ? MessageType.SEND_TEXT : MessageType.RECEIVE_TEXT;
            case Image:
                return isSender() ? MessageType.SEND_IMAGE : MessageType.RECEIVE_IMAGE;
            case Sound:
                return isSender() ? MessageType.SEND_VOICE : MessageType.RECEIVE_VOICE;
            case Video:
                return isSender() ? MessageType.SEND_VIDEO : MessageType.RECEIVE_VIDEO;
            case File:
                return isSender() ? MessageType.SEND_FILE : MessageType.RECEIVE_FILE;
            case Custom:
                return isSender() ? MessageType.SEND_CUSTOM : MessageType.RECEIVE_CUSTOM;
            default:
                return null;
        }
    }

    /**
     * 获取要显示的视图
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        // The time text is always set on the row, but it is only visible when setHasTime has
        // marked this message.
        viewHolder.systemMessage.setVisibility(hasTime? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(TimeUtil.getChatTimeStr(message.timestamp()));
        // Uses message.isSelf(), unlike getType: own messages show the right panel and hide the
        // left one, and other messages do the reverse.
        if (message.isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            return viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            if (message.getConversation().getType() == TIMConversationType.Group) {
                viewHolder.sender.setVisibility(View.VISIBLE);
                String nameCard = "";
                if (message.getSenderGroupMemberProfile() != null) {
                    nameCard =  message.getSenderGroupMemberProfile().getNameCard();
                }
                // In group chats the sender label uses the group name card, and falls back to the
                // sender id when there is no member profile or the card is empty.
                String s = nameCard.equals("") ? message.getSender() :  nameCard;
                viewHolder.sender.setText(s);
            } else {
                viewHolder.sender.setVisibility(View.GONE);
            }
            return viewHolder.leftMessage;
        }
    }

    /**
     * 显示消息状态
     */
    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        // Maps the send state to the error and sending indicators; SendFail also hides the left
        // panel.
        switch (message.status()) {
            case Sending:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 是否是自己发的消息
     */
    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * 获取消息时间
     */
    public long getTimeString() {
        // Returns 0 instead of throwing if reading the timestamp fails.
        long msgTime = 0;
        try {
           msgTime = message.timestamp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgTime;
    }

    /**
     * 显示时间条
     */
    public boolean getHasTime() {
        return hasTime;
    }

    public void setHasTime(TIMMessage nextMessage) {
        // A null neighbour always shows the time bar.
        if (nextMessage == null) {
            hasTime = true;
            return;
        }
        long thisTime = message.timestamp();
        long nextTime = nextMessage.timestamp();
        // The bar shows only when this timestamp exceeds the other by more than 300; for example,
        // 1000 against 600 gives 400, which is true, while 1000 against 700 gives exactly 300,
        // which is false.
        hasTime = thisTime - nextTime > 300 ? true : false;
    }

    /**
     * 消息是否已读
     */
    public boolean isRead() {
        return message.isRead();
    }

    /**
     * 对方是否已读
     */
    public boolean isPeerReaded() {
        return message.isPeerReaded();
    }

    /**
     * 是否发送失败
     */
    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * 清除ui
     */
    protected void clearView(ChatAdapter.ViewHolder viewHolder) {
        // getBubbleView runs twice here and reapplies the panel visibility each time; both calls
        // return the same container for a given message.
        getBubbleView(viewHolder).removeAllViews();
        getBubbleView(viewHolder).setOnClickListener(null);
    }

    /**
     * 显示消息
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    /**
     * 获取消息摘要（会话列表内容）
     */
    public abstract String getSummary();

    /**
     * 保存消息
     */
    public abstract void save();

    /**
     * 删除消息
     */
    public void remove() {
        // Does nothing when no message is wrapped.
        if (message != null)
            message.remove();
    }

    /**
     * 获取发送者
     */
    public String getSender() {
        // Turns a null sender into "".
        return message.getSender() == null ? "" : message.getSender();
    }

    /**
     * 语音长度
     */
    public long getDuration() {
        // Base default of 0; a subclass that has real media data returns it by overriding this
        // method, getMediaLocalPath, getMediaRemotePath and getProgress.
        return 0;
    }

    /**
     * 媒体本地路径
     */
    public String getMediaLocalPath() {
        return "";
    }

    /**
     * 媒体远程地址
     */
    public String getMediaRemotePath() {
        return "";
    }

    /**
     * 获取消息发送进度
     */
    public String getProgress() {
        return "";
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Spelled setFailledReason; it writes the same failedType field that getFailedReason reads.
     */
    public void setFailledReason(int failedType) {
        this.failedType = failedType;
    }

    public int getFailedReason() {
        return failedType;
    }
    /**
     * The custom string is stored on the wrapped TIMMessage itself, not in this object.
     */
    public void setCustomStr(String customStr) {
        message.setCustomStr(customStr);
    }

    public String getCustomStr() {
        return message.getCustomStr();
    }
}
