/*
 * Shows a radar animation with media playing, then after a short timed delay opens the home screen
 * and finishes itself. initView starts the animation, starts the media if it is idle, and posts a
 * runnable on the main-looper handler. The runnable counts ti up in steps of 1000 and, on reaching
 * 2000, navigates home, stops the animation and media, and finishes. onDestroy removes a
 * still-pending runnable, so leaving early does not trigger the navigation.
 */
package com.mm.michat.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.PlayMedia;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.RadarView;
import com.mm.michat.home.utils.manager.HomeIntentManager;

public class ImageViewActivity extends MichatBaseActivity {

    RadarView radarView;

    int ti = 0;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;

        }
    };
    /**
     * Non-null while a countdown is scheduled; set back to null when the countdown finishes or the
     * activity is destroyed.
     */
    MyRunnable mRunnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();

        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText(" ", R.color.colorPrimaryBgTextColor);

        radarView = findViewById(R.id.radar);
        radarView.setDirection(-1);
        radarView.start();
        if (!PlayMedia.isPlaying()) {
            PlayMedia.play(PlayMedia.MAIN);
        }

        // Resetting ti, and creating the runnable only when none exists, keeps a repeated initView
        // from starting a second chain.
        ti = 0;
        if (mRunnable == null) {
            mRunnable = new MyRunnable();
            mHandler.postDelayed(mRunnable, 0);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_view;
    }

    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Trace: the first run at 0 ms makes ti 1000, which is below 2000, so it reposts after
            // 1000 ms. The second run makes ti 2000 and navigates, about one second after
            // initView.
            ti = ti + 1000;
            KLog.d("tlol>>>ti=" + ti);
            if (ti < 2000) {
                mHandler.postDelayed(this, 1000);
            } else {
                HomeIntentManager.navToHomeActivity(ImageViewActivity.this, 0);
                if (radarView != null) {
                    radarView.stop();
                }
                if (PlayMedia.isPlaying()) {
                    PlayMedia.stop();
                }
                finish();
                mHandler.removeCallbacks(mRunnable); // 将runnable对象移除消息队列
                mRunnable = null;
            }
        }
    }
}
