package com.mm.michat.base.utils;

import android.content.Context;
import android.media.AudioManager;

import com.mm.michat.app.MiChatApplication;

/**
 * Holds the app's audio focus for voice playback and calls; the listener set last hears the
 * focus changes.
 */
public class AudioFocusHelper {

    private static AudioFocusHelper instance;
    private final AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    private final AudioManager.OnAudioFocusChangeListener relay = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (listener != null) {
                listener.onAudioFocusChange(focusChange);
            }
        }
    };

    private AudioFocusHelper() {
        audioManager = (AudioManager) MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusHelper getInstance() {
        if (instance == null) {
            instance = new AudioFocusHelper();
        }
        return instance;
    }

    public void setAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for lasting focus on the music stream; true when granted.
     */
    public boolean startFocus() {
        return startFocus(AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Asks for focus of the given kind (AudioManager.AUDIOFOCUS_GAIN...); true when granted.
     */
    public boolean startFocus(int durationHint) {
        return audioManager.requestAudioFocus(relay, AudioManager.STREAM_MUSIC, durationHint) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void stopFocus() {
        audioManager.abandonAudioFocus(relay);
    }

    /**
     * Gives the focus back and forgets the listener.
     */
    public void destoryFocus() {
        stopFocus();
        listener = null;
    }
}
