package com.mm.michat.base.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

/**
 * Short app sounds: the message sounds play once, the ringing sounds loop until stop().
 */
public class PlayMedia {

    public static final int MAIN = 0;
    public static final int NEW_MESSAGE = 1;
    public static final int SEND_MESSAGE = 2;
    public static final int CALLED_WAIT = 3;

    private static MediaPlayer mediaPlayer;

    public static synchronized void play(int type) {
        stop();
        boolean ringing = type == MAIN || type == CALLED_WAIT;
        mediaPlayer = MediaPlayer.create(MiChatApplication.getContext(), ringing ? R.raw.call_wait : R.raw.message);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setLooping(ringing);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!mp.isLooping()) {
                    stop();
                }
            }
        });
        mediaPlayer.start();
    }

    public static synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
    }

    public static synchronized boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Volume of the music stream. */
    public static int getCurrentVolume(AudioManager am) {
        return am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setCallUpVolume(AudioManager am) {
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public static void setCallDownVolume(AudioManager am) {
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
