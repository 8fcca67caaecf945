/*
 * Plays a video whose remote URL and cover image URL come in through the intent. Playback always
 * starts from a local cache path derived from the URL. When playback fails, the error listener
 * deletes any bad cached file and starts one download to that path. When the download finishes,
 * the player switches to the saved file. onPrepared hides the cover and spinner and starts
 * playback. onCompletion rewinds, stops and shows the start button, and tapping that button
 * resumes. A failed download, or a further error, closes the screen with a toast.
 */
package com.mm.michat.common.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.base.utils.FileDownloader;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.File;

public class VideoPlayer2 extends MichatBaseActivity {

	@BindView(R.id.videoview)
	VideoView mVideoView;
	@BindView(R.id.tvcache)
	TextView tvcache;
	@BindView(R.id.progress)
    ProgressBar Progress;
	@BindView(R.id.coverImage)
	ImageView coverImage;
	@BindView(R.id.iv_start)
	ImageView ivStart;
	@BindView(R.id.ib_topback)
	ImageView ibTopback;
	@BindView(R.id.ib_topmore)
	ImageView ibTopmore;

	private String localUrl;

	private String remoteUrl;

	private boolean playing = false; // 是否正在播放中

	/**
	 * Set as soon as a download is started, not only when it fails.
	 */
	private boolean tryDownloadedFail = false;

	private String coverUrl;

	private File file;

	@Override
	protected void beforeCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();

		remoteUrl = intent.getStringExtra("url");
		// remoteUrl must not be null. For example, a/b/clip.mp4 maps to VIDEO_PATH + clip.mp4; a
		// URL with no slash is used whole as the file name.
		localUrl = FileUtil.VIDEO_PATH + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
		coverUrl = intent.getStringExtra("cover");
		Glide.with(this).load(coverUrl).into(coverImage);

		file = new File(localUrl);

		// A missing cache file shows up as a playback error, and that is what starts the download
		// below.
		mVideoView.setVideoURI(Uri.parse(localUrl));
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.requestFocus();

		Progress.setVisibility(View.VISIBLE);

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				coverImage.setVisibility(View.GONE);
				Progress.setVisibility(View.GONE);
				ivStart.setVisibility(View.VISIBLE);
				// Rewinds before stopping so that the start button plays from the beginning.
				mVideoView.seekTo(0);
				stopPlay();
				playing = false;
			}
		});

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				try{
					mVideoView.seekTo(0);
					Progress.setVisibility(View.VISIBLE);
					stopPlay();
					playing = false;

					// An existing file that fails is deleted and handled as missing. Otherwise one download is attempted;
					// once tryDownloadedFail is set, any later error closes the screen.
					if (file.exists()) {
						file.delete();
						return onError(mp, what, extra);
					} else {
						if (!tryDownloadedFail) {

							FileDownloader fileDownloader = new FileDownloader(remoteUrl, new FileDownloader.DownloaderCallback() {
								@Override
								public void downloading(int progress) {

								}

								@Override
								public void downloadFailed(int httpCode) {
									if (file != null && file.exists()){
										file.delete();
									}
									tryDownloadedFail = true;
									ToastUtil.showShortToastCenter(VideoPlayer2.this,"视频加载失败，请检查网络");
									finish();
								}

								@Override
								public void downloadComplete(String savePath) {
									// Pointing the view at the new file prepares it again, so
									// onPrepared starts playback without a tap.
									mVideoView.setVideoPath(savePath);
									mVideoView.requestFocus();
								}
							},true);
							fileDownloader.setSavePath(localUrl);
							tryDownloadedFail = true;
							fileDownloader.downFile();

						} else {
							ToastUtil.showShortToastCenter(VideoPlayer2.this,"视频加载失败，请检查网络");
							finish();
						}
					}
				}catch (Exception e) {
					if (file != null && file.exists()){
						file.delete();
					}
					ToastUtil.showShortToastCenter(VideoPlayer2.this,"视频下载失败，请检查网络");
					finish();
				}

				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own and does not report completion.
				return true;
			}
		});

		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The spinner shown in initView and in onError is hidden only here, once a source
				// is ready.
				playing = true;
				Progress.setVisibility(View.GONE);
				coverImage.setVisibility(View.GONE);
				mVideoView.start();
			}
		});
	}

	private void stopPlay(){
		// stopPlayback can throw when the player is in a bad state; the exception is ignored so
		// that callers always go on to reset playing.
		try {
			mVideoView.stopPlayback();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only rewinds and stops when playback was marked as running.
		if (playing){
			mVideoView.seekTo(0);
			stopPlay();
			playing = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @BindView fields and hooks onViewClicked through VideoPlayer2_ViewBinding.
		ButterKnife.bind(this);
	}

	@OnClick({R.id.iv_start, R.id.ib_topback, R.id.ib_topmore})
	public void onViewClicked(View view) {
		switch (view.getId()) {
            case R.id.iv_start:
				ivStart.setVisibility(View.GONE);
				Progress.setVisibility(View.GONE);
				coverImage.setVisibility(View.GONE);
				playing = true;
				// resume reopens the video stopped in onCompletion, and the new prepare then fires
				// onPrepared, which starts playback.
				mVideoView.resume();
                break;
            case R.id.ib_topback:
                finish();
                break;
        }
	}

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_playwebvideo;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

}
