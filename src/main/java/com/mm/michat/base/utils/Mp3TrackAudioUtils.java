/*
 * Plays audio that the native JniUtils decoder produces, through a 16 kHz mono 16-bit AudioTrack
 * fed by a background thread. play is synchronized: it ends any earlier playback, waits for the
 * old feeder thread, opens the file natively, starts the track under audio focus, and starts a new
 * feeder thread. That thread reads buffers from jniUtils and writes them to the track. It runs
 * while mThreadFlag is set and it is still the current mThread. stop(true) clears the flag and
 * calls the callback's complete; stop(false) does neither of the callback steps. The track is kept
 * for reuse, and only onDestory releases it and the native helper.
 */
package com.mm.michat.base.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.mm.chat.audio.JniUtils;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.callback.TrackAudioCallback;
import com.umeng.analytics.MobclickAgent;

public class Mp3TrackAudioUtils {
    private String TAG = Mp3TrackAudioUtils.class.getSimpleName();

    private static Mp3TrackAudioUtils mp3TrackAudioUtils;
    private AudioTrack mAudioTrack;
    /**
     * Running flag shared by play, the feeder thread and both stop methods; isPlaying returns it
     * directly.
     */
    private boolean mThreadFlag;
    /**
     * Set only when the track is created, then used as the chunk size for each decode and write.
     */
    private int mAudioMinBufSize;
    private int samplerate;
    private JniUtils jniUtils = null;
    private Thread mThread;

    public static Mp3TrackAudioUtils getInstance(){
        if(mp3TrackAudioUtils ==null){
            synchronized (Mp3TrackAudioUtils.class){
                if(mp3TrackAudioUtils == null){
                    mp3TrackAudioUtils = new Mp3TrackAudioUtils();
                }
            }
        }
        return mp3TrackAudioUtils;
    }

    public boolean isPlaying() {
        return mThreadFlag;
    }
    TrackAudioCallback trackAudioCallback=null;

    synchronized public void play(String filepah,TrackAudioCallback callback) {
        try {
            // Ends any earlier playback without calling complete, so the old callback is not told
            // the clip finished normally.
            stop( false);
            // Waits for the previous feeder thread to leave its loop, so two threads never write
            // to the track at once.
            if (mThread != null && mThread != Thread.currentThread()) {
                mThread.join();
            }
            this.trackAudioCallback= callback;
            if (jniUtils == null) {
                jniUtils = new JniUtils();
            }
            // -1 means the native side could not open the file. mThreadFlag then stays false from
            // the stop above, so nothing starts and the callback gets neither start nor complete.
            if (jniUtils.initAudioPlayer(filepah, 0) == -1) {
                Log.i( TAG,"Couldn't open file '" + filepah + "'");
                jniUtils.closeAduioFile();
            }else {
                mThreadFlag= true;
                initAudioPlayer();
            }
            if(mThreadFlag && mAudioTrack!=null){
                // A newly created or stopped track is started here. A paused one is resumed in the
                // next branch.
                if(mAudioTrack.getPlayState()== AudioTrack.PLAYSTATE_STOPPED){
                    AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int i) {
                            switch (i) {
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    KLog.d("setAudioFocusChangeListener","AUDIOFOCUS_GAIN == "+"取得焦点"+i);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    KLog.d("setAudioFocusChangeListener","focusChange 失去焦点== "+i);
                                    stop(true);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    KLog.d("setAudioFocusChangeListener","AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== "+i);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    KLog.d("setAudioFocusChangeListener","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== "+i);
                                    break;
                            }
                        }
                    });
                    // Both branches play, so playback starts whether or not focus was granted.
                    if (AudioFocusHelper.getInstance().startFocus()) {
                        mAudioTrack.play();
                        callback.start();
                    } else {
                        mAudioTrack.play();
                        callback.start();
                    }
                } else if(mAudioTrack.getPlayState()== AudioTrack.PLAYSTATE_PAUSED){
                    AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int i) {
                            switch (i) {
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    KLog.d("setAudioFocusChangeListener","AUDIOFOCUS_GAIN == "+i);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    KLog.d("setAudioFocusChangeListener","AUDIOFOCUS_LOSS == "+i);
                                    stop( true);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    KLog.d("setAudioFocusChangeListener","AUDIOFOCUS_LOSS_TRANSIENT == "+i);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    KLog.d("setAudioFocusChangeListener","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == "+i);
                                    break;
                            }
                        }
                    });
                    if (AudioFocusHelper.getInstance().startFocus()) {
                        mAudioTrack.play();
                        callback.start();
                    } else {
                        mAudioTrack.play();
                        callback.start();
                    }

                }else{
                    AudioFocusHelper.getInstance().stopFocus();
                    stop(true);
                }

                // Allocated once per play and reused by the feeder thread for each chunk.
                final short[] audioBuffer = new short[1024 * 1024];
                mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);// 设置线程的优先级
                        // Comparing with mThread lets a newer play take over even if the flag is
                        // set again before this thread checks it.
                        while (mThreadFlag && mThread == Thread.currentThread()) {
                            // While paused or without a track, the loop spins without writing. It
                            // ends when mThreadFlag is cleared or a newer playback thread starts.
                            if (mAudioTrack == null ||mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                                continue;
                            }
                            // A count of zero or less means the decoder has nothing more to give.
                            // stop(true) then clears the flag and calls complete, so the loop
                            // ends.
                            int flag =  jniUtils.getAudioBuf(audioBuffer, mAudioMinBufSize);
                            if (flag <= 0) {
                                stop(true);
                                AudioFocusHelper.getInstance().stopFocus();
                                continue;
                            }
                            try {
                                // Blocks while the track's buffer is full, which paces the loop to
                                // playback speed.
                                mAudioTrack.write(audioBuffer, 0,mAudioMinBufSize);
                            }catch (Exception e){
                                stop(true);
                                Log.i(TAG, "exception  info1111 = "+e.toString());
                            }
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
                mThread.start();
            }
        } catch (Exception e) {
            MobclickAgent.reportError(MiChatApplication.getContext(), "mAudioTrack 播放失败"+e.getMessage());
            e.printStackTrace();
            KLog.i(TAG, "exception  info2222 = "+e.toString());
            stop(true);
            AudioFocusHelper.getInstance().stopFocus();
        }
    }

    /**
     * Creates the track only once. Later plays reuse it, together with the mAudioMinBufSize
     * computed here.
     */
    private void initAudioPlayer() {
        if(mAudioTrack == null){
            samplerate = 16000;
            Log.i(TAG, "samplerate  = "+samplerate);
            mAudioMinBufSize = AudioTrack.getMinBufferSize(samplerate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,  mAudioMinBufSize, AudioTrack.MODE_STREAM);
        }
    }

    /**
     * Full teardown. The track is stopped, the feeder thread is joined so it can no longer touch
     * the track, and then the track is released. The native helper is closed and dropped, so the
     * next play builds new ones. The callback is told complete only when isPlayNext is true, and
     * is then cleared.
     */
    public void onDestory(boolean isPlayNext){
        try {
            mThreadFlag = false;
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                if (mThread != null && mThread != Thread.currentThread()) {
                    mThread.join();
                }
                mAudioTrack.release();
                mAudioTrack = null;
            }

            if (jniUtils != null) {
                jniUtils.closeAduioFile();
                jniUtils = null;
            }
            if (trackAudioCallback!=null&&isPlayNext) {
                trackAudioCallback.complete();
            }
            if(trackAudioCallback!=null){
                trackAudioCallback =null;

            }

        }catch (Exception e){
            e.printStackTrace();

        }

    }

    /**
     * Light stop that leaves the track and native helper in place for the next play. Clearing
     * mThreadFlag is what makes the feeder thread exit. The callback is kept, so a later
     * stop(true) can call complete on it again.
     */
    public void  stop(boolean isPlayNext){
        try {
            Log.i(TAG, "stop");

            mThreadFlag = false;
            if(mAudioTrack!=null){
                mAudioTrack.stop();
            }
            if (jniUtils != null) {
                jniUtils.closeAduioFile();
            }
            if (trackAudioCallback!=null&&isPlayNext) {
                trackAudioCallback.complete();
            }

        }catch (Exception e){
            e.printStackTrace();
            closeAudio();
            Log.i(TAG, "exception  info = "+e.toString());

        }
    }

    /**
     * Fallback used when stop throws: it tries once more to stop the track and swallows any error.
     */
    void closeAudio(){
        try {
            if(mAudioTrack!=null){
                mAudioTrack.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
