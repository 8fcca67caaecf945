/*
 * Plays one audio URL at a time through a single static MediaPlayer and reports start, stop and
 * failure to an OnPlayerListener. Callers take the lazily created singleton and call
 * setPlayerListener first, because openPlayer and stopPlayer call the listener without a null
 * check. stopPlayer releases the player and sets it to null, so the next openPlayer creates a
 * fresh one.
 */
package com.mm.michat.common.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtile {
    private static MediaPlayerUtile mInstance;
    private static MediaPlayer mediaPlayer;
    private OnPlayerListener playerListener;

    /**
     * Creates the instance on the first call. It checks again inside the class lock so that two
     * racing threads do not each build one.
     */
    public static MediaPlayerUtile getInstance(){
        if(mInstance==null){
            synchronized (MediaPlayerUtile.class){
                if(mInstance==null){
                    mInstance=new MediaPlayerUtile();
                }
            }
        }
        return mInstance;
    }


    public static int getCurrentPosition(){
        if(mediaPlayer!=null){
            return mediaPlayer.getCurrentPosition();
        }
        // With no player, for example after stopPlayer, the position reads as 0.
        return 0;
    }
    public void openPlayer(String url, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener){
        if(mediaPlayer==null){
            mediaPlayer=new MediaPlayer();
        }
        // A call made while audio is playing starts nothing and only calls the listener's
        // stopPlayer; the current playback keeps running.
        if(mediaPlayer!=null&&!mediaPlayer.isPlaying()){
            try {
                playerListener.startPlayer();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setVolume(0.7f,0.7f);
                // prepare() is synchronous and blocks the caller until the URL's source is ready
                // to play.
                mediaPlayer.prepare();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setOnErrorListener(errorListener);
                mediaPlayer.start();

            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                playerListener.onException();
                stopPlayer();
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();

            }
        }else{
            playerListener.stopPlayer();
        }
    }

    public void stopPlayer(){
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Releasing frees the native player, so it cannot be reused. The finally block
                // sets the field to null even if stop, reset or release throws.
                mediaPlayer.reset();
                mediaPlayer.release();
                playerListener.stopPlayer();
            } catch (IllegalArgumentException e) {
                playerListener.onException();
                e.printStackTrace();
            }finally {
                mediaPlayer = null;
            }
        }else{
            // Even when no player exists, the listener still gets stopPlayer, so the caller always
            // hears that playback has stopped.
            playerListener.stopPlayer();
        }
    }


    public interface OnPlayerListener{
        void startPlayer();
        void stopPlayer();
        void onException();
    }

    public void setPlayerListener(OnPlayerListener playerListener){
        this.playerListener=playerListener;
    }


}
