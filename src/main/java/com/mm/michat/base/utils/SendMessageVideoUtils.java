package com.mm.michat.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.entity.AdapterEvent;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.CustomVideoInfo;
import com.mm.michat.chat.entity.MessageVideoBean;
import com.mm.michat.chat.utils.manager.SendMessage;
import com.mm.michat.common.callback.UploadVideoCallback;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.personal.entity.UpLoadBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.LinkedList;

/**
 * Sends recorded video clips as custom messages: each clip shows at once as a sending message,
 * then, one at a time in the order recorded, its cover and video are uploaded and the message with
 * both URLs goes out over IM. A failed upload marks the message failed with
 * uploadVideoFailedErrorCode; resending it uploads again.
 */
public class SendMessageVideoUtils {

    /** Send-failure code of a video message whose files did not upload (no server text shown). */
    public static final int uploadVideoFailedErrorCode = 120005;

    private static SendMessageVideoUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<MessageVideoBean> queue = new LinkedList<>();
    private boolean uploading;

    public static synchronized SendMessageVideoUtils getInstance() {
        if (instance == null) {
            instance = new SendMessageVideoUtils();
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

    /** Shows the clip as a sending message and queues it for upload and send. */
    public void addListAndDispose(MessageVideoBean bean) {
        SendMessage.getInstance().sendCustomVideoSimulatorVoicemessage(bean);
        enqueue(bean);
    }

    /** Uploads a failed video message's files again and sends it. */
    public void reUploadAndSend(MessageBean messageBean, Context context, MsgListAdapter<MessageBean> adapter) {
        messageBean.setStatus(MessageStatus.msg_sending);
        messageBean.setCustom_int(0);
        messageBean.setCustom_ext4("");
        if (adapter != null) {
            adapter.updateMessage(messageBean);
        }
        MessageVideoBean bean = new MessageVideoBean();
        bean.setMsg_id(messageBean.getMsg_id());
        bean.setMsg_sel(messageBean.getMsg_seq());
        bean.setTimestamp(messageBean.getMsg_timestamp());
        bean.setTarget_id(messageBean.getUser_id());
        bean.setVideofilePath(messageBean.getVideo_path());
        bean.setConverfilePath(messageBean.getVideo_preview());
        bean.setDuration(messageBean.getVideo_duration());
        enqueue(bean);
    }

    private void enqueue(final MessageVideoBean bean) {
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
        final MessageVideoBean bean = queue.removeFirst();
        final File video = FileUtil.getFileByPath(bean.getVideofilePath());
        File cover = FileUtil.getFileByPath(bean.getConverfilePath());
        if (video == null || !video.isFile() || cover == null || !cover.isFile()) {
            uploadFailed("文件不存在", bean);
            return;
        }
        final UploadFileService service = new UploadFileService();
        final UploadVideoCallback<UpLoadBean> failed = new UploadVideoCallback<UpLoadBean>() {
            @Override
            public void onSuccess(UpLoadBean response, MessageVideoBean videoBean) {
            }

            @Override
            public void onFail(int code, String msg, MessageVideoBean videoBean) {
                uploadFailed(msg, videoBean);
            }
        };
        service.uploadVideoFile("image", cover, "N", bean, new UploadVideoCallback<UpLoadBean>() {
            @Override
            public void onSuccess(final UpLoadBean coverUrl, MessageVideoBean videoBean) {
                service.uploadVideoFile("video", video, "N", videoBean, new UploadVideoCallback<UpLoadBean>() {
                    @Override
                    public void onSuccess(UpLoadBean videoUrl, MessageVideoBean videoBean) {
                        CustomVideoInfo info = new CustomVideoInfo(coverUrl.url, videoUrl.url, videoBean.getDuration(),
                                videoBean.getVideofilePath(), videoBean.getConverfilePath(), videoBean.getTarget_id());
                        SendMessage.getInstance().sendCustomVideoMsgCheckEx(new CustomMessage(info), videoBean);
                        next();
                    }

                    @Override
                    public void onFail(int code, String msg, MessageVideoBean videoBean) {
                        failed.onFail(code, msg, videoBean);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg, MessageVideoBean videoBean) {
                failed.onFail(code, msg, videoBean);
            }
        });
    }

    private void uploadFailed(String msg, MessageVideoBean bean) {
        MessageBean messageBean = MessageDBUtils.constructionCustomVideoSendMessage(bean);
        EventBus.getDefault().post(new AdapterEvent(messageBean, uploadVideoFailedErrorCode, msg, bean, "videofailed"));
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
