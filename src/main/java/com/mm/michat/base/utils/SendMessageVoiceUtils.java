package com.mm.michat.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.entity.AdapterEvent;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.CustomVoiceInfo;
import com.mm.michat.chat.entity.MessageVoiceBean;
import com.mm.michat.chat.utils.manager.SendMessage;
import com.mm.michat.common.callback.UploadVoiceCallback;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.personal.entity.UpLoadBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.LinkedList;

/**
 * Sends recorded voice messages as custom messages: each recording shows at once as a sending
 * message, then, one at a time in the order recorded, its file is uploaded and the message with
 * the file's URL goes out over IM. A failed upload marks the message failed with
 * uploadVoiceFailedErrorCode; resending it uploads again.
 */
public class SendMessageVoiceUtils {

    /** Send-failure code of a voice message whose file did not upload (no server text shown). */
    public static final int uploadVoiceFailedErrorCode = 120004;

    private static SendMessageVoiceUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<MessageVoiceBean> queue = new LinkedList<>();
    private boolean uploading;

    public static synchronized SendMessageVoiceUtils getInstance() {
        if (instance == null) {
            instance = new SendMessageVoiceUtils();
        }
        return instance;
    }

    /**
     * True once the file exists, is not empty and has stopped growing (the recorder has finished
     * writing it); false when that does not happen within about two seconds. Blocks: call it off
     * the main thread.
     */
    public static boolean checkFileWritingOn(File file) {
        long last = -1;
        for (int i = 0; i < 20; i++) {
            long len = file != null && file.isFile() ? file.length() : 0;
            if (len > 0 && len == last) {
                return true;
            }
            last = len;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Shows the recording as a sending message and queues it for upload and send. */
    public void addListAndDispose(MessageVoiceBean bean) {
        SendMessage.getInstance().sendCustomVoiceSimulatorVoicemessage(bean);
        enqueue(bean);
    }

    /** Uploads a failed voice message's file again and sends it. */
    public void reUploadAndSend(MessageBean messageBean, Context context, MsgListAdapter<MessageBean> adapter) {
        messageBean.setStatus(MessageStatus.msg_sending);
        messageBean.setCustom_int(0);
        messageBean.setCustom_ext4("");
        if (adapter != null) {
            adapter.updateMessage(messageBean);
        }
        MessageVoiceBean bean = new MessageVoiceBean();
        bean.setMsg_id(messageBean.getMsg_id());
        bean.setMsg_sel(messageBean.getMsg_seq());
        bean.setTimestamp(messageBean.getMsg_timestamp());
        bean.setTarget_id(messageBean.getUser_id());
        bean.setFilePath(messageBean.getVoice_path());
        bean.setDuration(messageBean.getVoice_duration());
        enqueue(bean);
    }

    private void enqueue(final MessageVoiceBean bean) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                queue.add(bean);
                disposeNext();
            }
        });
    }

    /** Main thread: starts the next upload unless one is running. */
    private void disposeNext() {
        if (uploading || queue.isEmpty()) {
            return;
        }
        uploading = true;
        MessageVoiceBean bean = queue.removeFirst();
        File file = FileUtil.getFileByPath(bean.getFilePath());
        if (file == null || !file.isFile()) {
            uploadFailed("文件不存在", bean);
            return;
        }
        new UploadFileService().uploadVoiceFile("audio", file, "N", bean, new UploadVoiceCallback<UpLoadBean>() {
            @Override
            public void onSuccess(UpLoadBean response, MessageVoiceBean voiceBean) {
                CustomVoiceInfo info = new CustomVoiceInfo(response.url, voiceBean.getDuration(), voiceBean.getFilePath(), voiceBean.getTarget_id());
                SendMessage.getInstance().sendCustomVoiceMsgCheckEx(new CustomMessage(info), voiceBean);
                next();
            }

            @Override
            public void onFail(int code, String msg, MessageVoiceBean voiceBean) {
                uploadFailed(msg, voiceBean);
            }
        });
    }

    private void uploadFailed(String msg, MessageVoiceBean bean) {
        MessageBean messageBean = MessageDBUtils.constructionCustomVoiceSendMessage(bean);
        EventBus.getDefault().post(new AdapterEvent(messageBean, uploadVoiceFailedErrorCode, msg, bean, "voicefailed"));
        next();
    }

    private void next() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                uploading = false;
                disposeNext();
            }
        });
    }
}
