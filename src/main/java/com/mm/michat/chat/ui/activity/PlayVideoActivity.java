/*
 * Plays a looping video full screen on a SurfaceView, taking the file path or URI from the
 * VIDEO_PATH intent extra, and shows a close image that hides itself after a few seconds. initView
 * creates the MediaPlayer and sets its source, but playback waits for the surface: surfaceCreated
 * attaches the display and calls prepareAsync, and onPrepared starts the player. onStop releases
 * the player, so when the surface is created again a new player is built there. Each touch shows
 * the close image and restarts a Timer that counts touchTime down on a background thread, then
 * posts message 0 to mHandler, which hides the image and cancels the timer.
 */
package com.mm.michat.chat.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  视频播放
 */
public class PlayVideoActivity extends MichatBaseActivity implements
        SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener{

    /**
     * Intent extra key for the video source that callers must supply.
     */
    public final static String VIDEO_PATH = "video_path";

    private SurfaceView videoSurface;
    private MediaPlayer player;

    Timer screenTouchTimer = null;

    /**
     * Number of one-second timer ticks the close image stays visible after a touch.
     */
    int SHOW_TIME = 3;

    /**
     * Reset to SHOW_TIME by each startTouchTimer and decremented on the Timer thread.
     */
    int touchTime = SHOW_TIME;

    ImageView img_close;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Window flags and features are set in beforeCreate because requestWindowFeature must run
        // before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.activity_play_video;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        videoSurface = findViewById(R.id.video);
        img_close = findViewById(R.id.img_close);
        videoSurface.getHolder().addCallback(this);

        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setLooping(true);

        String path = getIntent().getStringExtra(VIDEO_PATH);
        try {
            // An unusable source ends the activity at once.
            player.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // The player is released and nulled here, so surfaceCreated must rebuild it when the
            // activity comes back.
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending timer so that it does not post a hide message after the activity is
        // gone.
        stopTouchTimer();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // A null player here means onStop released it; it is rebuilt with the same listener,
            // looping and source as in initView.
            if (player == null) {
                player = new MediaPlayer();
                player.setOnPreparedListener(this);
                player.setLooping(true);
                player.setDataSource(getIntent().getStringExtra(VIDEO_PATH));
            }
            player.setDisplay(surfaceHolder);
            // Preparation runs in the background; playback only starts from onPrepared, once the
            // display is attached.
            player.prepareAsync();
        } catch (IllegalStateException e) {
            Log.e("VideoActivity", "IllegalStateException");
        } catch (NullPointerException e) {
            Log.e("VideoActivity", "NullPointerException");
        } catch (Exception e) {
            Log.e("VideoActivity", "NullPointerException");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.start();
    }

    /**
     * Created during activity construction, so it handles messages on the main thread, where
     * changing img_close's visibility is allowed.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                img_close.setVisibility(View.GONE);
                stopTouchTimer();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (img_close.getVisibility() == View.GONE){
            img_close.setVisibility(View.VISIBLE);
        }
        // The old timer is stopped before a new one starts, so repeated touches never leave two
        // timers counting down.
        stopTouchTimer();
        startTouchTimer();
        return false;
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_close:
                finish();
                break;
        }
    }

    public void startTouchTimer(){
        touchTime = SHOW_TIME;
        screenTouchTimer = new Timer();
        // First tick after 100 ms, then one every 1000 ms; with SHOW_TIME 3 the count goes 3→2 at
        // 0.1 s, 2→1 at 1.1 s and 1→0 at 2.1 s, and the image is hidden then.
        screenTouchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                touchTime--;
                Log.i("PlayVideoActivity",""+touchTime);
                if (touchTime <= 0){
                    mHandler.sendEmptyMessage(0);
                }

            }
        },100,1000);
    }

    /**
     * Safe to call when no timer is running; the field is nulled so a later call does nothing.
     */
    public void stopTouchTimer(){
        try {
            if (screenTouchTimer != null) {
                screenTouchTimer.cancel();
                screenTouchTimer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
