/*
 * Plays one live stream through a caller-supplied TXLivePlayer and TXCloudVideoView, muted and
 * hardware-decoded, and forwards every player event to a PlayCallback along with the playIndex
 * given to startPlay, so a single callback can tell several players apart. startPlay validates the
 * URL, which also picks RTMP or FLV playback, then sets a cache that auto-adjusts between 1 and 5
 * seconds. pausePlay, resumePlay and stopPlay act on the player; destroy detaches the listener and
 * callback and tears down the view.
 */
package com.mm.michat.liveroom.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.liveroom.entity.PlayCallback;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveTakeTwoStreamPlayUtils implements ITXLivePlayListener {

    String TAG = LiveTakeTwoStreamPlayUtils.class.getSimpleName();
    public static LiveTakeTwoStreamPlayUtils instance;
    private TXLivePlayer txLivePlayer = null;
    private TXLivePlayConfig mPlayConfig = null;
    private TXCloudVideoView txCloudVideoView = null;
    private PlayCallback playCallback = null;
    /**
     * Passed back with every forwarded event; replaced by each startPlay call.
     */
    private int playIndex = 0;
    /**
     * Chosen by checkPlayUrl; keeps its previous value when a URL is rejected.
     */
    private int mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;

    /**
     * Cache bounds in seconds for the auto-adjusting player cache; playback starts at the smooth
     * value.
     */
    private static final float CACHE_TIME_FAST = 1.0f;
    private static final float CACHE_TIME_SMOOTH = 5f;

    public LiveTakeTwoStreamPlayUtils(TXLivePlayer txLivePlayer, TXCloudVideoView txCloudVideoView) {
        this.txLivePlayer = txLivePlayer;
        this.txCloudVideoView = txCloudVideoView;
    }

    public boolean isPlaying() {
        return txLivePlayer.isPlaying();
    }

    public boolean startPlay(final String url, int playIndex,PlayCallback playCallback) {
        // Callback and index are replaced before URL validation, so a rejected URL still
        // overwrites the previous ones.
        this.playCallback = playCallback;
        this.playIndex = playIndex;
        if (!checkPlayUrl(url))
            return false;

        // A fresh config on each call; the cache starts at 5 seconds and may shrink toward 1
        // second.
        mPlayConfig = new TXLivePlayConfig();
        txLivePlayer.setPlayerView(txCloudVideoView);
        txLivePlayer.setMute(true);
        txLivePlayer.setPlayListener(this);
        txLivePlayer.enableHardwareDecode(true);
        mPlayConfig.setCacheTime(CACHE_TIME_SMOOTH);
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_SMOOTH);
        mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST);
        txLivePlayer.setConfig(mPlayConfig);

        int result = txLivePlayer.startPlay(url, mPlayType);
        Log.i(TAG, "startPlay result = " + result);
        // A nonzero start code is shown to the user in a toast and reported as false.
        if (result != 0) {
            ToastUtil.showShortToastCenter("播放失败错误码：" + result);
            return false;
        }
        Log.w("video render", "timetrack start play");
        return true;
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        String msg = "receive event: " + event + ", " + bundle.getString("EVT_MSG");
        // Events reach the callback only until destroy clears it.
        if (null != playCallback)
            playCallback.playEvent(event, bundle,playIndex);
        Log.d(TAG, msg);
    }

    @Override
    public void onNetStatus(Bundle status) {
        // Network statistics are only logged, never forwarded to the callback.
        String str = "Current status, CPU:" + status.getString("CPU_USAGE") +
                ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                ", FPS:" + status.getInt("VIDEO_FPS") +
                ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps";
        Log.d(TAG, str);
    }

    // 播放地址检查
    private boolean checkPlayUrl(String playUrl) {
        boolean playRet = false;
        // First pass accepts http, https, rtmp or a path starting with "/", and rejects empty or
        // null input.
        if (!TextUtils.isEmpty(playUrl) && (playUrl.startsWith("http://") || playUrl.startsWith("https://") || playUrl.startsWith("rtmp://") || playUrl.startsWith("/"))) {
            playRet = true;
        } else {
            ToastUtil.showShortToastCenter("播放地址不合法，直播目前仅支持rtmp,flv播放方式!");
            return false;
        }

        // Second pass picks the type: rtmp gives RTMP, http or https containing ".flv" gives FLV;
        // anything else, including "/" paths and an https URL without ".flv", is rejected with the
        // same toast.
        if (playUrl.startsWith("rtmp://")) {
            mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
            mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else {
            ToastUtil.showShortToastCenter("播放地址不合法，直播目前仅支持rtmp,flv播放方式!");
            playRet = false;
        }
        return playRet;
    }

    public void pausePlay() {
        try {
            if (null != txLivePlayer)
                txLivePlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "pausePlay exception = " + e.getMessage());
        }
    }

    public void resumePlay() {
        try {
            if (null != txLivePlayer)
                txLivePlayer.resume();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "resumePlay exception = " + e.getMessage());
        }
    }

    public void stopPlay() {
        try {
            if (null != txLivePlayer)
                txLivePlayer.stopPlay(true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "stopPlay exception = " + e.getMessage());
        }
    }

    public void destroy() {
        try {
            // The callback is cleared first, so events raised while stopping are not forwarded.
            mPlayConfig = null;
            playCallback = null;
            // The player reference is kept, so pausePlay, resumePlay and stopPlay still reach it
            // after destroy.
            if (null != txLivePlayer) {
                txLivePlayer.stopRecord();
                txLivePlayer.setPlayListener(null);
                txLivePlayer.stopPlay(true);
            }
            if (null != txCloudVideoView) {
                // The view is released and dropped; the catch covers a failure in any of these
                // steps.
                txCloudVideoView.onDestroy();
                txCloudVideoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "stopPlay exception = " + e.getMessage());
        }
    }

}
