/*
 * Plays back a just-recorded local video with a seek bar, so the user can keep it or discard it
 * before it becomes their video avatar. The cover image and the TXLivePlayer view are sized to a
 * square the width of the screen. The play button moves between start, pause and resume using
 * mVideoPlay and mVideoPause, and player progress events drive the seek bar and time label. Commit
 * hands the video path to VideoHeadChoosePicActivity for a result; if that returns RESULT_OK, this
 * screen deletes the local file and finishes with RESULT_OK. Close and delete remove the file at
 * once, and a network-disconnect event shows a dialog whose button finishes the activity.
 */
package com.mm.michat.personal.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.ugc.common.activity.videopreview.TCVideoView;
import com.luck.picture.lib.ugc.shortvideo.choose.TCVideoFileInfo;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import java.io.File;
import java.util.Locale;

public class VideoHeadPreviewActivity extends MichatBaseActivity implements ITXLivePlayListener {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.cover)
    ImageView ivCover;
    @BindView(R.id.rl_top_controller)
    RelativeLayout rlTopController;
    @BindView(R.id.rl_videview)
    RelativeLayout rlVideview;
    @BindView(R.id.rl_bottom_controller)
    RelativeLayout rlBottomController;
    @BindView(R.id.btn_delete)
    ImageView btnDelete;
    @BindView(R.id.btn_commit)
    ImageView btnCommit;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.video_view)
    TCVideoView videoView;
    @BindView(R.id.progress_time)
    TextView progressTime;
    @BindView(R.id.seekbar)
    SeekBar seekbar;

    /**
     * Taken from the "path" extra; the same file is played, handed to the chooser on commit and
     * deleted when the screen closes.
     */
    private String mVideoPath;
    private String mCoverImagePath;
    private int mVideoDuration;

    /**
     * Request code for the chooser launch; onActivityResult reacts only to this code.
     */
    private int VIDEOHEADRECORD_REQUESTCODE = 1101;

    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;
    /**
     * mVideoPlay is true from a successful startPlay until stopPlay. mVideoPause only has meaning
     * while mVideoPlay is true.
     */
    boolean mVideoPlay;
    boolean mVideoPause;
    boolean mAutoPause = false;

    /**
     * True while a finger is on the seek bar; player progress events are ignored then, so they do
     * not fight the drag.
     */
    private boolean mStartSeek = false;
    /**
     * Time of the last seek release or of the last accepted progress update; onPlayEvent uses it
     * as a 500 ms gate.
     */
    private long mTrackingTouchTS = 0;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the chooser's success is handled. The upload is done, so RESULT_OK is passed up,
        // the local recording is deleted and the screen finishes. Any other result leaves this
        // screen as it was, so the user can play or commit again.
        if(resultCode==RESULT_OK&&requestCode==VIDEOHEADRECORD_REQUESTCODE) {
            setResult(RESULT_OK);
            new File(mVideoPath).delete();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mVideoPath = getIntent().getStringExtra("path");
        mCoverImagePath = getIntent().getStringExtra("coverpath");
        mVideoDuration = getIntent().getIntExtra("duration", 0);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Created once here and reused by showErrorAndQuit, whose isAdded check relies on it being
        // the same instance.
        mErrDlgFragment = new ErrorDialogFragment();
        // Both views get the screen width as width and height; for example, a 1080 px wide screen
        // gives a 1080 x 1080 square.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(DimenUtil.getScreenWidth(this), DimenUtil.getScreenWidth(this));
        RelativeLayout.LayoutParams linearParams2 = new RelativeLayout.LayoutParams(DimenUtil.getScreenWidth(this), DimenUtil.getScreenWidth(this));
        ivCover.setLayoutParams(linearParams);
        videoView.setLayoutParams(linearParams2);

        // The cover is loaded only when a cover path was passed; centerCrop fills the square
        // without distortion.
        if (mCoverImagePath != null && !mCoverImagePath.isEmpty()) {
            RequestOptions options = new RequestOptions()
                   .centerCrop();
            Glide.with(this).load(Uri.fromFile(new File(mCoverImagePath))).apply(options).into(ivCover);
            
        }

        mTXLivePlayer = new TXLivePlayer(this);
        mTXPlayConfig = new TXLivePlayConfig();

        videoView.disableLog(true);


        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressTime != null) {
                    // The label treats progress and max as seconds and shows elapsed/total as
                    // minutes:seconds; for example, progress 75 and max 130 give "01:15/02:10".
                    progressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, seekBar.getMax() / 60, seekBar.getMax() % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mTXLivePlayer != null) {
                    // Seeks to where the finger was lifted. The timestamp set next then makes
                    // onPlayEvent skip progress events for 500 ms, so the bar does not jump back
                    // to the old position.
                    mTXLivePlayer.seek(seekBar.getProgress());
                }
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headvideopreview;
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here resets both play flags, so the next tap on play goes through startPlay
        // again instead of resume.
        stopPlay(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay(false);
    }

    @OnClick({R.id.iv_close, R.id.btn_commit, R.id.btn_delete, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // deleteVideo finishes only when the file exists, so finish is called again here
                // to close the screen in every case.
                deleteVideo();
                finish();
                break;
            case R.id.btn_commit:
                // The file is kept, because the chooser uploads it; VIDEO_SOURCE_RECORD marks the
                // launch as coming from recording.
                Intent videoHeadChoosePicActivity = new Intent(this, VideoHeadChoosePicActivity.class);
                TCVideoFileInfo fileInfo = new TCVideoFileInfo();
                fileInfo.setFilePath(mVideoPath);
                videoHeadChoosePicActivity.putExtra("single_video", fileInfo);
                videoHeadChoosePicActivity.putExtra(VideoHeadChoosePicActivity.VIDEO_SOURCE, VideoHeadChoosePicActivity.VIDEO_SOURCE_RECORD);
                startActivityForResult(videoHeadChoosePicActivity, VIDEOHEADRECORD_REQUESTCODE);
                break;
            case R.id.btn_delete:
                deleteVideo();
                finish();
                break;
            case R.id.iv_play:
                // Before any playback a tap starts the video; during playback each tap flips
                // between pause and resume and swaps the icon to match.
                if (mVideoPlay) {
                    if (mVideoPause) {
                        mTXLivePlayer.resume();
                        ivPlay.setBackgroundResource(R.drawable.icon_record_pause);
                        mVideoPause = false;
                    } else {
                        mTXLivePlayer.pause();
                        ivPlay.setBackgroundResource(R.drawable.icon_record_start);
                        mVideoPause = true;
                    }
                } else {
                    startPlay();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sets up the player on every start because stopPlay clears the listener. A nonzero return
     * from startPlay restores the start icon and leaves mVideoPlay false. On success the still
     * cover is hidden so the video view shows through.
     */
    private boolean startPlay() {
        ivPlay.setBackgroundResource(R.drawable.icon_record_pause);
        String playUrl = mVideoPath;
        mTXLivePlayer.setPlayerView(videoView);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.enableHardwareDecode(false);
        mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mTXLivePlayer.setConfig(mTXPlayConfig);
        if (mTXLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO) != 0) {
            ivPlay.setBackgroundResource(R.drawable.icon_record_start);
            return false;
        }
        ivCover.setVisibility(View.GONE);
        mVideoPlay = true;
        return true;
    }

    /**
     * The file is deleted, and RESULT_CANCELED set with finish, only when the file exists; a
     * missing file does nothing here.
     */
    private void deleteVideo() {
        File file = new File(mVideoPath);
        if (file.exists()) {
            file.delete();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (videoView != null) {
            videoView.setLogText(null, param, event);
        }

        // Progress events are skipped during a drag and within 500 ms of the last seek or the last
        // accepted update.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {

            if (mStartSeek) {
                return;
            }

            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
            long curTS = System.currentTimeMillis();

            // 避免滑动到一半，点播收到 PLAY_EVT_PLAY_PROGRESS 时进度条跳到已播放的位置
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Each accepted update also resets the timestamp, so besides the pause after a seek
            // the bar and label refresh at most once per 500 ms. For example, events 300 and 600
            // ms after an update give only one refresh, at 600.
            mTrackingTouchTS = curTS;

            if (seekbar != null) {
                seekbar.setProgress(progress);
            }

            if (progressTime != null) {
                progressTime.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", progress / 60, progress % 60, duration / 60, duration % 60));
            }

            if (seekbar != null) {
                // The bar's maximum follows the duration reported in each accepted event, in the
                // same seconds units as the progress.
                seekbar.setMax(duration);
            }
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {

            showErrorAndQuit("网络异常，请检查网络");

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {

            if (progressTime != null) {
                progressTime.setText(String.format(Locale.CHINA, "%s", "00:00/00:00"));
            }

            if (seekbar != null) {
                seekbar.setProgress(0);
            }

            // Reaching the end loops the video: stopPlay clears the flags and listener, then
            // startPlay sets them up again and plays from the start.
            stopPlay(false);
            startPlay();
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * The listener is detached before stopping, so no further play events reach this activity
     * after a stop.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
            mVideoPlay = false;
            mVideoPause = false;
        }
    }

    protected void showErrorAndQuit(String errorMsg) {
        // isAdded stops the same fragment from being added twice on repeated errors, and nothing
        // is shown once the activity is finishing. commitAllowingStateLoss lets the commit go
        // through even after the activity's state has been saved.
        if (!mErrDlgFragment.isAdded() && !isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(mErrDlgFragment, "loading");
            ft.commitAllowingStateLoss();
        }
    }

    private ErrorDialogFragment mErrDlgFragment;

    /**
     * Static, so the framework can recreate it without an outer activity instance; it reads its
     * title from the "errorMsg" argument.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ConfirmDialogStyle).setCancelable(true)
                    .setTitle(getArguments().getString("errorMsg"))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            ErrorDialogFragment.this.getActivity().finish();
                        }
                    });

            AlertDialog dialog = builder.create();
            // These calls override the builder's setCancelable(true), so neither back nor an
            // outside touch closes the dialog; only the button does, and it finishes the host
            // activity.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
