// Stand-in for Tencent LiteAV's TXLivePlayer: plain stand-in for the media server and decoder.
// A live stream connects and shows its first frame; a local file plays on a one-second clock up to its length, then ends.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

/**
 * Nothing is played. A live url only gets the connect, stream-begin, first-frame and play-begin
 * events; such a stream never disconnects or ends. A local file gets begin and first-frame events,
 * then one progress event a second from 0 up to its metadata length, then an end event. The
 * session counter drops any posted event whose play was superseded by stopPlay or a later
 * startPlay.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;
    private boolean paused;
    private int session; // events of an earlier play are dropped
    private int position; // seconds, local file only
    private int duration;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Bundle b = new Bundle();
            b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position);
            b.putInt(TXLiveConstants.EVT_PLAY_DURATION, duration);
            event(session, TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, "progress", b);
            if (position >= duration) {
                playing = false;
                event(session, TXLiveConstants.PLAY_EVT_PLAY_END, "play end", null);
            } else {
                position++;
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    // Decoder and render settings: nothing is decoded or drawn by the stand-in.
    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    /**
     * No audio is produced, so muting changes nothing.
     */
    public void setMute(boolean mute) {
    }

    /** 0 when playing starts; -1 empty url, -2 url not fit for the type, -3 unsupported type. */
    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        boolean live = url.startsWith("rtmp://") || url.startsWith("http://") || url.startsWith("https://");
        if (playType != PLAY_TYPE_LIVE_RTMP && playType != PLAY_TYPE_LIVE_FLV && playType != PLAY_TYPE_LOCAL_VIDEO) {
            return -3;
        }
        if (live == (playType == PLAY_TYPE_LOCAL_VIDEO) || (playType == PLAY_TYPE_LIVE_RTMP) != url.startsWith("rtmp://")) {
            return -2;
        }
        stopPlay(false);
        int id = session;
        playing = true;
        if (playType == PLAY_TYPE_LOCAL_VIDEO) {
            if (!new File(url).isFile()) {
                playing = false;
                event(id, TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, "file not found", null);
                return 0;
            }
            position = 0;
            duration = durationOf(url);
            event(id, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin", null);
            event(id, TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame", null);
            handler.post(tick);
        } else {
            event(id, TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected", null);
            event(id, TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN, "stream begin", null);
            event(id, TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame", null);
            event(id, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin", null);
        }
        return 0;
    }

    /** Length in whole seconds (at least 1) as the file's metadata gives it; 1 when unreadable. */
    private static int durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 1 : Math.max(1, (int) (Long.parseLong(ms) / 1000));
        } catch (RuntimeException e) {
            return 1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    private void event(final int id, final int code, String msg, Bundle extra) {
        final Bundle b = extra == null ? new Bundle() : extra;
        b.putString(TXLiveConstants.EVT_DESCRIPTION, msg);
        b.putLong("EVT_TIME", System.currentTimeMillis());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id == session && listener != null) {
                    listener.onPlayEvent(code, b);
                }
            }
        });
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        playing = false;
        paused = false;
        duration = 0;
        handler.removeCallbacks(tick);
        return 0;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void pause() {
        if (playing && !paused) {
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            if (duration > 0) {
                handler.post(tick);
            }
        }
    }

    /** Moves a local file's play position to the given second. */
    public int seek(int seconds) {
        position = Math.max(0, Math.min(seconds, duration));
        return 0;
    }

    /** -1: nothing is being recorded. */
    public int stopRecord() {
        return -1;
    }
}
