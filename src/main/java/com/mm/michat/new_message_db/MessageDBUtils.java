package com.mm.michat.new_message_db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.entity.MessageVideoBean;
import com.mm.michat.chat.entity.MessageVoiceBean;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMVideoElem;

import org.json.JSONObject;

import java.io.File;

/**
 * The chat store's operations: building a MessageBean from an IM message, changing stored
 * messages (status, revoke, delete, read receipts, downloaded files), the conversation's draft,
 * summary and charge notice, and clearing messages, conversations and the cache.
 */
public class MessageDBUtils {

    /**
     * A MessageBean for an IM message of the conversation with userId; nothing is stored. msgType
     * is the custom action (814 custom voice, 815 custom video) or -1, in which case a custom
     * message's own "Ext" decides. Null for a message without elements.
     */
    public static MessageBean constructionSendMessage(ChatMessage chatMessage, String userId, int msgType) {
        if (chatMessage == null || chatMessage.getMessage() == null || chatMessage.getMessage().getElementCount() == 0) {
            return null;
        }
        TIMMessage message = chatMessage.getMessage();
        MessageBean bean = new MessageBean();
        bean.msg_id = chatMessage.getMsgId();
        bean.msg_seq = chatMessage.getMsgSeq();
        bean.msg_timestamp = message.timestamp();
        bean.user_id = userId;
        bean.isSelf = message.isSelf() ? 1 : 0;
        bean.read = message.isRead() ? 1 : 0;
        bean.peer_read = message.isPeerReaded() ? 1 : 0;
        bean.status = statusOf(message.status());
        bean.summary = chatMessage.getSummary();
        bean.desrc = chatMessage.getDesc();
        bean.custom_int = message.getCustomInt();
        bean.custom_string = message.getCustomStr();

        TIMElem elem = message.getElement(0);
        TIMElemType type = elem.getType();
        if (type == TIMElemType.Text || type == TIMElemType.Face) {
            bean.msg_type = MessageBigType.messageText;
        } else if (type == TIMElemType.Image) {
            bean.msg_type = MessageBigType.messageImage;
            TIMImageElem imageElem = (TIMImageElem) elem;
            bean.imagelocal_path = imageElem.getPath();
            for (TIMImage image : imageElem.getImageList()) {
                if (image.getType() == TIMImageType.Thumb) {
                    bean.image_thumb_path = image.getUrl();
                } else if (image.getType() == TIMImageType.Large
                        || (image.getType() == TIMImageType.Original && bean.image_large_path == null)) {
                    bean.image_large_path = image.getUrl();
                }
            }
        } else if (type == TIMElemType.Sound) {
            bean.msg_type = MessageBigType.messageSound;
            bean.voice_path = ((TIMSoundElem) elem).getPath();
            bean.voice_duration = ((TIMSoundElem) elem).getDuration();
        } else if (type == TIMElemType.Video) {
            TIMVideoElem videoElem = (TIMVideoElem) elem;
            bean.msg_type = MessageBigType.messageVideo;
            bean.video_path = videoElem.getVideoPath();
            bean.video_preview = videoElem.getSnapshotPath();
            bean.video_duration = videoElem.getVideoInfo() != null ? videoElem.getVideoInfo().getDuration() : 0;
        } else {
            bean.msg_type = MessageBigType.messageCustom;
            JSONObject json = parse(bean.desrc);
            String ext = json.optString("Ext");
            if (msgType == CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE || (msgType == -1 && ext.equals("voice"))) {
                bean.msg_type = MessageBigType.messageCustomVoice;
                String localPath = json.optString("voice_path");
                bean.voice_path = bean.isSelf == 1 && !TextUtils.isEmpty(localPath) ? localPath : json.optString("voice_url");
                bean.voice_duration = json.optLong("voice_duration");
            } else if (msgType == CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE || (msgType == -1 && ext.equals("video"))) {
                bean.msg_type = MessageBigType.messageCustomVideo;
                bean.image_thumb_path = json.optString("video_conver_url");
                bean.voice_path = json.optString("video_url");
                bean.video_duration = json.optLong("video_duration");
                if (bean.isSelf == 1) {
                    bean.video_path = json.optString("video_path");
                    bean.video_preview = json.optString("video_conver_path");
                }
            }
        }
        return bean;
    }

    /**
     * A voice message shown in the list while its recording is still being sent: userId is the
     * peer, duration in seconds, recordId the recording's id, used as the message id.
     */
    public static MessageBean constructionVoiceSendMessage(String userId, long duration, String recordId) {
        MessageBean bean = newSendingBean(userId, recordId, System.currentTimeMillis() / 1000);
        bean.msg_type = MessageBigType.messageSound;
        bean.summary = CustomMessage.SUMMARY_VOICE;
        bean.voice_duration = duration;
        return bean;
    }

    /** A custom voice message shown in the list while its file is uploaded. */
    public static MessageBean constructionCustomVoiceSendMessage(MessageVoiceBean voiceBean) {
        MessageBean bean = newSendingBean(voiceBean.getTarget_id(), voiceBean.getMsg_id(), voiceBean.getTimestamp());
        bean.msg_seq = voiceBean.getMsg_sel();
        bean.msg_type = MessageBigType.messageCustomVoice;
        bean.summary = CustomMessage.SUMMARY_VOICE;
        bean.voice_path = voiceBean.getFilePath();
        bean.voice_duration = voiceBean.getDuration();
        return bean;
    }

    /** A custom video message shown in the list while its files are uploaded. */
    public static MessageBean constructionCustomVideoSendMessage(MessageVideoBean videoBean) {
        MessageBean bean = newSendingBean(videoBean.getTarget_id(), videoBean.getMsg_id(), videoBean.getTimestamp());
        bean.msg_seq = videoBean.getMsg_sel();
        bean.msg_type = MessageBigType.messageCustomVideo;
        bean.summary = CustomMessage.SUMMARY_VIDEO_MESSAGE;
        bean.video_path = videoBean.getVideofilePath();
        bean.video_preview = videoBean.getConverfilePath();
        bean.video_duration = videoBean.getDuration();
        return bean;
    }

    /**
     * Writes a sent message's result (status, error code and text, charge) to its stored row;
     * the number of rows changed, 0 while the message is not stored yet.
     */
    public static int updateMsgStatus(MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("status", bean.status);
        values.put("custom_int", bean.custom_int);
        values.put("custom_ext4", bean.custom_ext4);
        values.put("charge", bean.charge);
        return ChatMessageDB.updateRecord(ChatMessageDB.tableName(bean.user_id), bean.msg_id, values);
    }

    /** Marks the message deleted, so it is no longer listed; the number of rows changed. */
    public static int updateMsgHasDelete(MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("status", MessageStatus.msg_has_delete);
        return ChatMessageDB.updateRecord(ChatMessageDB.tableName(bean.user_id), bean.msg_id, values);
    }

    /** Removes the message's row. */
    public static void deleteOneMsg(MessageBean bean) {
        ChatMessageDB.deleteRecord(ChatMessageDB.tableName(bean.user_id), bean.msg_id);
    }

    /** Turns the stored message into a revoked text message whose text is the bean's desrc. */
    public static void updateMsgHasRevoke(MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("status", MessageStatus.msg_has_revoke);
        values.put("msg_type", MessageBigType.messageText);
        values.put("desrc", bean.desrc);
        ChatMessageDB.updateRecord(ChatMessageDB.tableName(bean.user_id), bean.msg_id, values);
    }

    /** If the revoked message is the conversation's last one, its summary becomes the revoke text. */
    public static void updateConversionMsgHasRevoke(MessageBean bean) {
        ConversionBean conversion = ConversionDB.queryRecord(bean.user_id);
        if (conversion != null && bean.msg_id != null && bean.msg_id.equals(conversion.msg_id)) {
            ContentValues values = new ContentValues();
            values.put("summary", !TextUtils.isEmpty(bean.desrc) ? bean.desrc
                    : FlowManager.getContext().getString(R.string.recycle_message_other));
            ConversionDB.update(bean.user_id, values);
        }
    }

    /** The peer has read everything: all my messages to the peer are marked peer-read. */
    public static void updatePeerRead(String userId) {
        ContentValues values = new ContentValues();
        values.put("peer_read", 1);
        ChatMessageDB.updateAllRecord(ChatMessageDB.tableName(userId), values, "`isSelf`=1 AND `peer_read`=0");
    }

    public static void updateCustomVideoPreview(MessageBean bean, String filePath) {
        bean.video_preview = filePath;
        ContentValues values = new ContentValues();
        values.put("video_preview", filePath);
        ChatMessageDB.updateRecord(ChatMessageDB.tableName(bean.user_id), bean.msg_id, values);
    }

    public static void updateCustomVideoPath(MessageBean bean, String filePath) {
        bean.video_path = filePath;
        ContentValues values = new ContentValues();
        values.put("video_path", filePath);
        ChatMessageDB.updateRecord(ChatMessageDB.tableName(bean.user_id), bean.msg_id, values);
    }

    /** A new file path for a downloaded video cover of a chat with userId (folder created). */
    public static String getCusttomSendVideoCoverCachePath(String userId) {
        return new File(videoCacheDir(userId), System.currentTimeMillis() + ".jpg").getPath();
    }

    /** A new file path for a downloaded video of a chat with userId (folder created). */
    public static String getCusttomSendVideoCachePath(String userId) {
        return new File(videoCacheDir(userId), System.currentTimeMillis() + ".mp4").getPath();
    }

    /** The peer's charge notice (the MsgPay JSON of the last message that carried one), or null. */
    public static String getChargeDesc(String userId) {
        ConversionBean conversion = ConversionDB.queryRecord(userId);
        return conversion == null || TextUtils.isEmpty(conversion.charge_desc) ? null : conversion.charge_desc;
    }

    /** Forgets every peer's charge notice. */
    public static void resetChargeDesc() {
        ContentValues values = new ContentValues();
        values.putNull("charge_desc");
        ConversionDB.updateAll(values);
    }

    static void updateChargeDesc(String userId, String chargeDesc) {
        ContentValues values = new ContentValues();
        values.put("charge_desc", chargeDesc);
        ConversionDB.update(userId, values);
    }

    public static String getCoversionDraft(String userId) {
        ConversionBean conversion = ConversionDB.queryRecord(userId);
        return conversion == null ? null : conversion.draft;
    }

    /** Saves the draft; a non-empty draft for a peer without a conversation starts one. */
    public static void updateCoversionDraft(String userId, String draft) {
        ContentValues values = new ContentValues();
        values.put("draft", draft);
        if (ConversionDB.update(userId, values) == 0 && !TextUtils.isEmpty(draft)) {
            values.put("user_id", userId);
            ConversionDB.insert(values);
        }
    }

    /** Removes all messages with the peer. */
    public static void clearOneUserChatDB(String userId) {
        ChatMessageDB.clearRecord(ChatMessageDB.tableName(userId));
    }

    /** Sets the conversation's summary from the peer's newest remaining message ("" when none). */
    public static void updateConversionSummary(String userId) {
        MessageBean last = ChatMessageDB.queryLastRecord(ChatMessageDB.tableName(userId));
        ContentValues values = new ContentValues();
        values.put("msg_id", last == null ? null : last.msg_id);
        values.put("summary", last == null ? "" : last.summary);
        if (last != null) {
            values.put("msg_timestamp", last.msg_timestamp);
        }
        ConversionDB.update(userId, values);
    }

    /** On logout: every message table is dropped. */
    public static void clearAppChatAllData() {
        ChatMessageDB.dropAllTables();
    }

    /** Removes every message; the conversations stay, emptied. */
    public static void cleanAllChattingrecords() {
        ChatMessageDB.dropAllTables();
        ContentValues values = new ContentValues();
        values.putNull("msg_id");
        values.put("summary", "");
        values.put("unread_num", 0);
        ConversionDB.updateAll(values);
    }

    /** Removes every conversation. */
    public static void cleanAllSession() {
        ConversionDB.clearAllRecord();
    }

    /** Deletes the files in the app's cache folders (downloaded media and images). */
    public static void cleanAllCache() {
        Context context = FlowManager.getContext();
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    static int statusOf(TIMMessageStatus status) {
        if (status == TIMMessageStatus.Sending) {
            return MessageStatus.msg_sending;
        } else if (status == TIMMessageStatus.SendFail) {
            return MessageStatus.msg_send_fail;
        } else if (status == TIMMessageStatus.HasDeleted) {
            return MessageStatus.msg_has_delete;
        } else if (status == TIMMessageStatus.HasRevoked) {
            return MessageStatus.msg_has_revoke;
        }
        return MessageStatus.msg_send_succ;
    }

    /** The JSON object in text, or an empty one when text is not a JSON object. */
    static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static MessageBean newSendingBean(String userId, String msgId, long timestamp) {
        MessageBean bean = new MessageBean();
        bean.user_id = userId;
        bean.msg_id = msgId;
        bean.msg_timestamp = timestamp;
        bean.isSelf = 1;
        bean.status = MessageStatus.msg_sending;
        return bean;
    }

    private static File videoCacheDir(String userId) {
        Context context = FlowManager.getContext();
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, "customvideo/" + String.valueOf(userId).replaceAll("[^A-Za-z0-9_]", "_"));
        dir.mkdirs();
        return dir;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
