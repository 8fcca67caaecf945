/*
 * Loads the cover image, then prepares the video from the URL and starts it once it is ready,
 * hiding the cover at that point. One click handler serves the video, the play mark and the back
 * button. The first two toggle between pause and play, and the back button closes the screen. An
 * empty URL or a playback error ends the activity with a toast.
 */
package com.mm.michat.common.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;

/**
 * Plays the video of the "url" extra full screen over its "cover" extra, without the profile
 * panel VideoPlayer3 shows. A tap on the video pauses or resumes it; at the end the play mark
 * shows and a tap plays it again.
 */
public class VideoPlayer3T extends MichatBaseActivity implements View.OnClickListener {

    private VideoView videoView;
    private ImageView cover;
    private ImageView playMark;
    private String remoteUrl;
    private String coverUrl;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Hides the status bar for this window so the video fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void getIntentData() {
        remoteUrl = getIntent().getStringExtra("url");
        coverUrl = getIntent().getStringExtra("cover");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_videoplayer3t;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        videoView = (VideoView) findViewById(R.id.video_view);
        cover = (ImageView) findViewById(R.id.cover);
        playMark = (ImageView) findViewById(R.id.record_preview);
        findViewById(R.id.ib_topback).setOnClickListener(this);
        videoView.setOnClickListener(this);
        playMark.setOnClickListener(this);
        // The cover loads before the URL check, so it is requested even when the screen then
        // closes.
        Glide.with(this).load(coverUrl).into(cover);
        if (StringUtil.isEmpty(remoteUrl)) {
            ToastUtil.showShortToastCenter(this, "视频地址无效");
            finish();
            return;
        }
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // The cover stays until the video is ready, so no blank view shows while it loads.
                cover.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the end, a tap goes to onClick's else branch, where start plays the video
                // again.
                playMark.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showShortToastCenter(VideoPlayer3T.this, "视频加载失败，请检查网络");
                finish();
                // Returning true marks the error as handled after the screen is closed.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(remoteUrl));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_topback) {
            finish();
        } else if (videoView.isPlaying()) {
            videoView.pause();
            playMark.setVisibility(View.VISIBLE);
        } else {
            playMark.setVisibility(View.GONE);
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and shows the mark, so a tap is needed to resume.
        if (videoView.isPlaying()) {
            videoView.pause();
            playMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the activity goes away.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
