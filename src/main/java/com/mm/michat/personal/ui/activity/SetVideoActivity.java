/*
 * Opens a video preview in which the user tunes beauty, whitening and ruddiness filter levels with
 * three sliders. beforeCreate makes the window fullscreen and wakes and unlocks the screen.
 * initView finds the video layout and the sliders. initData turns on the microphone, uses the
 * user's own id as the call id and enters the room through the base class. setBeauty then seeds
 * each slider from callControl's current levels, applies changes live while dragging and saves the
 * slider position to the "defaultsetting" preferences on release.
 */
package com.mm.michat.personal.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.ScreenManagerUtil;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.call.ui.widget.trtc.CallTRTCVideoLayoutManager;
import com.mm.michat.chat.entity.HeadsetCallback;
import com.mm.michat.common.widget.instructseekbar.BubbleSeekBar;
import com.mm.michat.login.entity.UserSession;

public class SetVideoActivity extends CallBaseActivity implements HeadsetCallback, SensorEventListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_video;
    }

    private ImageView iv_return;
    /**
     * The sliders for the three filter levels are assigned in initView and configured in
     * setBeauty.
     */
    private BubbleSeekBar sb_beauty_progress;
    private BubbleSeekBar sb_Whitening_progress;
    private BubbleSeekBar sb_ruddinessLevel_progress;


    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The fullscreen flag and the no-title feature are set before the base class runs, because
        // a window feature can only be requested before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        ScreenManagerUtil.showWindow(this);
        ScreenManagerUtil.turnOnScreen(this);
        //解锁屏幕
        ScreenManagerUtil.unlockScreen();
    }

    @Override
    protected void initView() {
        super.initView();
        // mTRTCVideoLayout and callControl come from CallBaseActivity. The layout is assigned
        // here, ahead of initData entering the room.
        mTRTCVideoLayout = (CallTRTCVideoLayoutManager) findViewById(R.id.trtc_video_view_layout);
        sb_beauty_progress = (BubbleSeekBar) findViewById(R.id.sb_beauty_progress);
        sb_Whitening_progress = (BubbleSeekBar) findViewById(R.id.sb_Whitening_progress);
        sb_ruddinessLevel_progress = (BubbleSeekBar) findViewById(R.id.sb_ruddinessLevel_progress);
    }

    @Override
    protected void initData() {
        super.initData();
        callControl.setMicEnalbe(true);
        // Integer.valueOf throws NumberFormatException if the user id is not a decimal integer.
        mCallId = Integer.valueOf(UserSession.getUserid());
        enterRoom();
        // Runs after entering the room, so the sliders show the levels callControl holds at that
        // point.
        setBeauty();
    }


    /**
     * Each slider gets its progress before its listener is attached, so these initial values never
     * reach a handler. While dragging, progress is converted by getLevel before going to
     * callControl. On release the unconverted progress is stored, so a slider left at 6 saves 6
     * under its key.
     */
    private void setBeauty() {
        sb_beauty_progress.setProgress(callControl.getBeautyLevel());
        sb_Whitening_progress.setProgress(callControl.getWhitenessLevel());
        sb_ruddinessLevel_progress.setProgress(callControl.getRuddinessLevel());
        sb_beauty_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                callControl.setBeautyLevel(getLevel(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                // Keys are "beauty", "whiten" and "ruddiness", all in the same "defaultsetting"
                // store.
                new SPUtil("defaultsetting").put("beauty", progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }
        });
        sb_Whitening_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                callControl.setWhitenessLevel(getLevel(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                new SPUtil("defaultsetting").put("whiten", progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }
        });
        sb_ruddinessLevel_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                callControl.setRuddinessLevel(getLevel(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
                new SPUtil("defaultsetting").put("ruddiness", progress);
            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {

            }
        });
    }

    /**
     * Headset mode changes are ignored on this screen.
     */
    @Override
    public void setMode(int mode) {

    }

    /**
     * Sensor readings are ignored; the listener methods exist only to satisfy SensorEventListener.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Takes a View so it can serve as a click handler, and only finishes the activity.
     */
    public void cloceClick(View view) {
        finish();
    }
}
