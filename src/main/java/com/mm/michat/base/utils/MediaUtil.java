/*
 * Plays one audio file at a time through a single shared MediaPlayer and switches the audio route
 * between speaker, headset and earpiece through a shared AudioManager. Both are static, so every
 * caller of getInstance works on the same player. stop() releases the player and sets it to null,
 * and getInstance creates a new one on its next call. For that reason callers should go through
 * getInstance before play, because play uses the static player directly. play also hands an audio
 * focus listener to AudioFocusHelper that calls stop() on a permanent focus loss.
 */
package com.mm.michat.base.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 资源管理类
 */

public class MediaUtil {
    private static final String TAG = "MediaUtil";
    /**
     * Created eagerly, so the private constructor has already made a player before getInstance is
     * first called.
     */
    private static MediaUtil instance = new MediaUtil();
    /**
     * Static and shared by every caller; it is null after stop() until getInstance or getDuration
     * creates a new one.
     */
    private static MediaPlayer player;
    private EventListener eventListener;
    FileInputStream  inputStream;
    /**
     * Fetched on first use from the application context; isWiredHeadsetOn relies on getInstance
     * having set it.
     */
    private static AudioManager mgr= null;
    private MediaUtil() {
        player = new MediaPlayer();
    }

    /**
     * Each check refills state that stop() or a null start left empty, so this call also serves as
     * the reset after a release.
     */
    public static MediaUtil getInstance() {
        if (null == player) {
            player = new MediaPlayer();
        }
        if (null == instance) {
            instance = new MediaUtil();
        }
        if (mgr == null) {
            mgr = (AudioManager)MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return instance;
    }

    public interface EventListener {
        void onStop();
    }

    /**
     * 播放器的回调
     */
    public interface PlayCallback{
        void onComplete();
        void onPrepared();
        void onStop();
    }

    public MediaPlayer getPlayer() {
        return this.player;
    }

    /**
     * The completion listener is attached to the player that exists now. play() attaches it again
     * to a player created later by getInstance or getDuration. On completion the listener hears onStop
     * before the player is released.
     */
    public void setEventListener(final EventListener eventListener) {
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    eventListener.onStop();
                    android.util.Log.d(TAG, "onCompletion");
                    stop();
                }
            });
        }
        this.eventListener = eventListener;
    }

    /**
     * Returns the stream last passed to play; the player reads from its descriptor, so the stream
     * has to stay open while it plays.
     */
    public FileInputStream  getFilepath() {
        return inputStream;
    }


    /**
     * Takes an already open stream and prepares the shared player synchronously on the calling
     * thread. Any listener is first told onStop, since the sound it was following is being
     * replaced.
     */
    public void play(FileInputStream filepath) {
        try {
            if(mgr == null){
                mgr = (AudioManager)MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            }
            this.inputStream = filepath;
            if (eventListener != null) {
                eventListener.onStop();
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int i) {
                    switch (i) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            KLog.d("setAudioFocusChangeListener","AUDIOFOCUS_GAIN == 取得焦点"+i);

                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            KLog.d("setAudioFocusChangeListener","focusChange 失去焦点== "+i);
                            stop();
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
            // Puts the player back in its idle state, which it must be in before setDataSource
            // will accept a new source.
            player.reset();
            if (eventListener != null) {
                // Attaches the completion listener again, because getInstance may have created a
                // new player since setEventListener last ran.
                setEventListener(eventListener);
            }
            player.setDataSource(filepath.getFD());
            // Blocks until the file is parsed; a bad file ends in the IOException branch below.
            player.prepare();
            player.setLooping(false);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    AudioFocusHelper.getInstance().startFocus();
                    player.start();
                    android.util.Log.i(TAG, "onPrepared");
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    android.util.Log.i(TAG, "onError---int i--"+i+"-----i1---"+i1);
                    stop();
                    AudioFocusHelper.getInstance().stopFocus();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
        } catch (IOException e) {
            // stop() leaves player null here, so the next play needs getInstance to create a new
            // player first.
            Log.e(TAG, "play error:" + e);
            this.stop();
            AudioFocusHelper.getInstance().stopFocus();
        }
    }

    public boolean isPlaying() {
        try {
            // The player can throw if it is in a state that does not allow the call, so any
            // exception counts as not playing.
            if(player != null && player.isPlaying()){
                android.util.Log.i(TAG, "isPlaying");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void seek() {
        try {
            if(player != null){
                // Rewinds to the start without changing whether the player is playing.
                player.seekTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if(player != null){
                // The player is stopped, reset and released in that order, then dropped, so no
                // released player is ever reused. Any exception is printed and swallowed.
                player.stop();
                player.reset();
                player.release();
                player = null;
                android.util.Log.i(TAG, "stop");
            }
            // Gives up audio focus even when there was no player to stop.
            AudioFocusHelper.getInstance().stopFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This replaces the shared player with a new prepared one for this path. The duration is in
     * milliseconds, and 0 when the path cannot be opened.
     */
    public long getDuration(String path) {
        if (this.player != null) {
            this.player.release();
        }
        // MediaPlayer.create returns a player that is already prepared, or null when the path
        // cannot be opened.
        this.player = MediaPlayer.create(MiChatApplication.getContext(), Uri.parse(path));
        return this.player == null ? 0 : this.player.getDuration();
    }



    /**
     * When mgr is still null, this call only fetches it and the route is left as it was; the
     * switch happens on a later call. The elapsed time is logged.
     */
    public void changeToSpeaker() {
        try {
            long start = System.currentTimeMillis();
            if(mgr == null){
                mgr = (AudioManager)MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            }else{
                mgr.setSpeakerphoneOn(true);
            }
            android.util.Log.i(TAG, "changeToSpeaker time =  " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeToHeadset() {
        try {
            if(mgr == null){
                mgr = (AudioManager)MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            }else{
                mgr.setSpeakerphoneOn(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes sound to the earpiece by putting the manager in communication mode and turning the
     * speakerphone off. MODE_IN_COMMUNICATION is used from API 11 and MODE_IN_CALL below that. As
     * with the other route methods, a null mgr is only fetched on this call.
     */
    public void changeToReceiver() {
        try {
            long start = System.currentTimeMillis();
            if(mgr == null){
                mgr = (AudioManager)MiChatApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            }else{
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
                    mgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }else{
                    mgr.setMode(AudioManager.MODE_IN_CALL);
                }
                mgr.setSpeakerphoneOn(false);
            }

            Log.i(TAG, "changeToReceiver time =  " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isWiredHeadsetOn(){
        return mgr.isWiredHeadsetOn();
    }


}
