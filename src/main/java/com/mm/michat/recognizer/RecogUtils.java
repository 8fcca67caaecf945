/*
 * Records a voice message while the recognizer transcribes it, then converts and sends it on a
 * worker thread. startVoice creates a BaiduRecordBean with a timestamp-named audio path and starts
 * MyRecognizer. setRecordDuration and stopVoice store the duration and the cancel flag on that
 * bean, and the final-result callback stores the text. On the exit callback the bean is appended
 * to the static baiduRecordBeanList and a worker drains it: it converts each PCM file to MP3 and
 * posts a Bundle to mHandler, whose startSendVoiceMsg validates and sends it. The list is guarded
 * by the instance lock in the callback and in each drain pass.
 */
package com.mm.michat.recognizer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.Pcm2Mp3Utils;
import com.mm.michat.base.utils.PlayMedia;
import com.mm.michat.base.utils.RecongnizerParseUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.chat.entity.BaiduRecordBean;
import com.mm.michat.chat.entity.VoiceMessage;
import com.mm.michat.chat.utils.manager.SendMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecogUtils{
    /**
     * Static and built once by initVoiceRecognizer; releaseVoice clears it, after which
     * initVoiceRecognizer must run again before startVoice can start a recording.
     */
    public static MyRecognizer myRecognizer;
    public static RecogUtils recogUtils;
    
    public static boolean baiduRecordIsCan = true;

    /**
     * Beans waiting for conversion and sending; appended in onAsrExit and removed one by one by
     * dispose_voice__message, both while holding the instance lock.
     */
    public static List<BaiduRecordBean> baiduRecordBeanList = new ArrayList<>();
    Context context;

    String TAG = RecogUtils.class.getSimpleName();
    public long record_duration = 0;
    String recog_text = "";
    boolean enableOffline = true;
    boolean isCancelSend = false;
    /**
     * The recording in progress; startVoice replaces it, and callbacks set text and duration on
     * whichever bean is current when they run.
     */
    BaiduRecordBean baiduRecordBean = null;
    /**
     * True from startVoice until the exit callback, or reset when starting throws.
     */
    public static boolean baidu_record_is_userd = false;
    public static boolean system_record_is_userd = false;
    public RecogUtils() {


    }


    /**
     * Lazily created on first call; releaseVoice sets it to null, so the next call builds a fresh
     * instance with empty state.
     */
    public static RecogUtils getInstance() {

        if (recogUtils == null) {
            recogUtils = new RecogUtils();
        }
        return recogUtils;
    }

    /**
     * Applies only to the current bean; a value set before startVoice stays in record_duration but
     * is not copied into the new bean that startVoice creates.
     */
    public void setRecordDuration(long recordDuration) {
        if (baiduRecordBean != null) {
            baiduRecordBean.setRecord_duration(recordDuration);
        }
        this.record_duration = recordDuration;
    }

    /**
     * The recognizer is built once; later calls only replace this.context, while the listener
     * keeps the context captured on the first call, which onAsrFinishError uses for its error
     * report.
     */
    public void initVoiceRecognizer(final Context context) {
        try {
            this.context = context;
            if (myRecognizer == null) {
                myRecognizer = new MyRecognizer(context, new IRecogListener() {
                    @Override
                    public void onAsrReady() {

                        Log.i(TAG, "onAsrReady");
                    }

                    @Override
                    public void onAsrBegin() {

                        Log.i(TAG, "onAsrBegin");
                        WriteLogFileUtil.writeFileToSD("RecogUtils", "onAsrBegin");
                        KLog.d(TAG, "onAsrBegin");

                    }

                    @Override
                    public void onAsrEnd() {

                        WriteLogFileUtil.writeFileToSD("RecogUtils", "onAsrEnd");
                        Log.i(TAG, "onAsrEnd");
                    }

                    @Override
                    public void onAsrPartialResult(String[] results, RecogResult recogResult) {

                        Log.i(TAG, "onAsrPartialResult = " + results[0]);

                    }

                    @Override
                    public void onAsrOnlineNluResult(String nluResult) {

                        Log.i(TAG, "onAsrOnlineNluResult = " + nluResult);
                    }

                    @Override
                    public void onAsrFinalResult(String[] results, RecogResult recogResult) {

                        // Assumes results has at least one element; the text goes onto the current
                        // bean so it travels with that recording into the send queue.
                        Log.i(TAG, "onAsrFinalResult = " + results[0]);
                        recog_text = results[0];
                        if (baiduRecordBean != null) {
                            baiduRecordBean.setRecog_result(recog_text);
                        }
                        WriteLogFileUtil.writeFileToSD("RecogUtils", "onAsrFinalResult = " + results[0]);
                        KLog.d(TAG, "onAsrFinalResult = " + results[0]);

                    }

                    @Override
                    public void onAsrFinish(RecogResult recogResult) {

                        Log.i(TAG, "onAsrEnd");
                    }

                    @Override
                    public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, String descMessage) {

                        String errorInfo = "识别错误, 错误码：" + errorCode + "," + subErrorCode;

                        Log.i(TAG, "onAsrFinishError = " + errorInfo);
                        WriteLogFileUtil.writeFileToSD("RecogUtils", "onAsrFinishError = " + errorInfo);
                        MobclickAgent.reportError(context, "onAsrFinishError语音识别失败: 错误码errorCode:" + errorCode + "---subErrorCode" + subErrorCode + "---错误提示errorMessage" + errorMessage + "----descMessage" + descMessage);

                        KLog.d(TAG, "onAsrFinishError = " + errorInfo);
                    }

                    @Override
                    public void onAsrLongFinish() {
                        Log.i(TAG, "onAsrLongFinish = ");
                    }

                    @Override
                    public void onAsrVolume(int volumePercent, int volume) {
                    }

                    @Override
                    public void onAsrAudio(byte[] data, int offset, int length) {

                        // offset and length are ignored; the count is data.length / 2, so a
                        // 640-byte buffer passes 320, matching two bytes per sample.
                        RecongnizerParseUtils.getInstance().calculateRealVolume(data,data.length / 2);

                    }

                    @Override
                    public void onAsrExit() {

                        WriteLogFileUtil.writeFileToSD("RecogUtils", "onAsrExit");
                        KLog.d(TAG, "onAsrExit");
                        // The recognizer is done, so the bean is queued and a drain is requested;
                        // the add waits for the instance lock while a drain pass is running.
                        baidu_record_is_userd = false;
                        synchronized (RecogUtils.this) {
                            baiduRecordBeanList.add(baiduRecordBean);
                        }
                        dispose_voice_queue_message();

                    }

                    @Override
                    public void onOfflineLoaded() {
                        Log.i(TAG, "onAsrOnlineNluResult  ");
                    }

                    @Override
                    public void onOfflineUnLoaded() {
                        Log.i(TAG, "onOfflineUnLoaded ");
                    }
                });
            }


            if (enableOffline) {

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 此处开始录音识别，需语音识别结果回调
     */
    public void startVoice(String userid) {

        try {

            baidu_record_is_userd = true;
            baiduRecordBean = new BaiduRecordBean();
            // The millisecond timestamp names both the audio file and the record id; for 123456
            // the path is BAIDU_VOICE_DIR + "123456", the id is "123456", and the MP3 later gets
            // that path plus .mp3.
            long fileName = System.currentTimeMillis();
            String filePath = FileUtil.BAIDU_VOICE_DIR + fileName;
            baiduRecordBean.setRecordFilePath(filePath);
            baiduRecordBean.setRecord_id(fileName + "");
            baiduRecordBean.setTarget_user_id(userid);
            Map<String, Object> params = new HashMap<String, Object>();
            // Audio-data callbacks feed onAsrAudio's volume calculation, and outfile is the path
            // dispose_voice__message later reads as PCM input.
            params.put("accept-audio-data", true);
            params.put("outfile", filePath);
            params.put("decoder", 2);
            params.put("vad", "touch");
            //设置为true可以回调音量值
            params.put("accept-audio-volume", false);
            myRecognizer.start(params);

            // Reached only if start returns without throwing; a null myRecognizer after
            // releaseVoice throws, and the catch below clears the in-use flag.
            recog_text = "";

        } catch (Exception e) {
            baidu_record_is_userd = false;
            e.printStackTrace();
            Log.i(TAG, "startVoice Exception ");
        }
    }

    /**
     * The cancel flag is stored on the bean, so each queued recording keeps its own choice even
     * after a new recording starts; startSendVoiceMsg skips sending when it is true.
     */
    public void stopVoice(boolean isCancelSend) {

        try {

            if (baiduRecordBean != null) {
                baiduRecordBean.setCancelSend(isCancelSend);
            }
            this.isCancelSend = isCancelSend;
            if (myRecognizer != null) {
                myRecognizer.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Unlike stopVoice, this leaves the bean's cancel flag unchanged.
     */
    public void voiceCancel() {

        try {

            if (myRecognizer != null) {
                myRecognizer.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases the recognizer and drops the singleton; the static bean list and static flags keep
     * their values.
     */
    public void releaseVoice() {
        try {
            if (myRecognizer != null) {
                myRecognizer.release();
                myRecognizer = null;
            }
            if(recogUtils != null)recogUtils = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteTempData() {
        try {
            FileUtil.deleteFile(FileUtil.BAIDU_VOICE_MP3_PATH);
            FileUtil.deleteFile(FileUtil.BAIDU_VOICE_PCM_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when the last stop asked to cancel or initVoiceRecognizer has not set a
     * context.
     */
    boolean dispose_cancel_send() {

        if (isCancelSend || context == null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * False while a drain pass runs, so dispose_voice_queue_message starts no second worker then;
     * set back to true from the value each pass returns.
     */
    public boolean threadFlag = true;

    synchronized boolean dispose_voice__message() {
        try {
            threadFlag = false;
            Iterator<BaiduRecordBean> itemIterator = baiduRecordBeanList.iterator();
            while (itemIterator.hasNext()) {
                BaiduRecordBean baiduRecordBean = itemIterator.next();
                // The PCM file is deleted whether or not conversion succeeded, so a failed
                // conversion drops that recording without a message.
                boolean flag = Pcm2Mp3Utils.getInstance().pcmToMp3(baiduRecordBean.getRecordFilePath(), baiduRecordBean.getRecordFilePath() + ".mp3");
                try {
                    FileUtil.deleteFile(baiduRecordBean.getRecordFilePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (flag) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putLong("record_duration", baiduRecordBean.getRecord_duration());
                    bundle.putString("filepath", baiduRecordBean.getRecordFilePath());
                    bundle.putString("recog_txt", baiduRecordBean.getRecog_result());
                    bundle.putBoolean("is_cancel_send", baiduRecordBean.isCancelSend());
                    bundle.putString("record_id", baiduRecordBean.getRecord_id());
                    bundle.putString("target_userid", baiduRecordBean.getTarget_user_id());
                    message.setData(bundle);
                    // what = 1 is the case mHandler routes to startSendVoiceMsg.
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
                // Removing through the iterator lets the loop drop entries while walking the list;
                // an exception before this line ends the pass and leaves the current and later
                // beans queued for the worker's next pass.
                itemIterator.remove();
            }
        } catch (Exception e) {
            MobclickAgent.reportError(context, "dispose_voice__message语音识别: 错误:" + e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Starts a worker only when threadFlag is true; the worker repeats passes until the list is
     * empty, so beans queued after a pass began are picked up by a later pass.
     */
    synchronized void dispose_voice_queue_message() {
        if (threadFlag) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    while (baiduRecordBeanList.size() > 0) {
                        try {
                            threadFlag = dispose_voice__message();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this instance, and startSendVoiceMsg runs there rather than on the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    startSendVoiceMsg(msg);
                    WriteLogFileUtil.writeFileToSD("RecogUtils", "sendVoiceMessage");
                    KLog.d(TAG, "sendVoiceMessage");
                    break;
                default:
                    super.handleMessage(msg);
                    break;

            }

        }

    };

    void startSendVoiceMsg(Message msg) {
        try {
            // The .mp3 suffix matches the target name dispose_voice__message converted to.
            String filepath = msg.getData().getString("filepath") + ".mp3";
            long record_duration = msg.getData().getLong("record_duration");
            String recog_txt = msg.getData().getString("recog_txt");
            boolean is_cancel_send = msg.getData().getBoolean("is_cancel_send");
            String record_id = msg.getData().getString("record_id");
            String target_userid = msg.getData().getString("target_userid");
            Log.i(TAG, "filePath = " + filepath + " record_duration = " + record_duration + " recog_txt =  " + recog_txt + " is_cancel_send =" + is_cancel_send);
            //取消发送音频时不发送
            if (is_cancel_send) {
                return;
            }
            //录音文件不存在
            if (!FileUtil.fileIsExists(filepath)) {
                ToastUtil.showShortToastCenter("文件不存在！");
                return;
            }
            if (record_duration < 1) {
                ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
                Log.i(TAG, "startSendVoiceMsg baidu record is limit");
                return;
            }

            // A converted file under 1024 by FileUtil.getFileLen is treated as damaged and is not
            // sent.
            if (FileUtil.getFileLen(new File(filepath)) < 1024) {
                ToastUtil.showShortToastCenter("文件损坏，请重新录制！");
                return;
            }

            // These checks read the values from the bundle, not the current bean, which startVoice
            // replaces.
            if (record_duration >= 1 && FileUtil.fileIsExists(filepath) && !is_cancel_send) {
                //当前没有在播放着其他音频，播放发送提示音
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 && !PlayMedia.isPlaying()) {
                    PlayMedia.play(PlayMedia.SEND_MESSAGE);
                }
                // sendSimulatorVoicemessage is called first with the same duration, record id and
                // target user, then sendMsgCheckEx sends the VoiceMessage built from the MP3 path
                // and text.
                SendMessage.getInstance().sendSimulatorVoicemessage(record_duration, record_id, target_userid);
            }

            VoiceMessage voiceMessage = new VoiceMessage(record_duration, filepath, recog_txt, record_id);
            SendMessage.getInstance().sendMsgCheckEx(voiceMessage, target_userid);
        } catch (Exception e) {

            // Any failure while reading the bundle or sending is reported to analytics and
            // swallowed.
            MobclickAgent.reportError(context, "startSendVoiceMsg语音失败:" + e.getMessage());
            e.printStackTrace();
        }
    }

}
