/*
 * Drives the state of a full-screen video recording screen. Base-class hooks set window flags,
 * read duration and quality limits from the launching intent, size the preview square and prepare
 * a non-cancelable progress dialog. Clicks go through onViewClicked to start or pause recording,
 * select then delete the last segment, commit, and flip camera or torch state. The flags
 * mRecording and mPause plus the whole-second counter updated by onRecordProgress decide what each
 * action does, and pauseRecord refuses to pause before the minimum duration. Audio focus is
 * requested when recording starts and given up on pause, stop and destroy; a successful completion
 * callback opens VideoHeadPreviewActivity with the video and cover paths.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.ugc.common.widget.BeautySettingPannel;
import com.luck.picture.lib.ugc.shortvideo.view.RecordProgressView;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoHeadRecordActivity extends MichatBaseActivity
        implements TXRecordCommon.ITXVideoRecordListener {

    private static final String  TAG            = "TCVideoRecordActivity";

    /**
     * 用于录制界面的状态UI管理
     */
    private int  currSecondTime      = 0;
    private boolean         mRecording          = false;//是否正在录制视频
    /**
     * Set by the first startCameraPreview call so that later onStart calls return early instead of
     * building the configuration again.
     */
    private boolean         mStartPreview       = false;

    /**
     * 录制参数
     */
    private int                                          mMinDuration;
    /**
     * Limits are in milliseconds (defaults 10000 and 30000 from getIntentData); pauseRecord
     * compares whole seconds against mMinDuration / 1000.
     */
    private int                                          mMaxDuration;
    private int                                          mAspectRatio;
    private int                                          mCurrentAspectRatio;
    private int                                          mRecordResolution;
    private int                                          mBiteRate;
    private int                                          mFps;
    private int                                          mGop;
    private boolean                                      mNeedEditer;

    private Button mSnapShot;

    /**
     * 背景音乐UI相关
     */
    private RadioGroup mRadioGroup;
    private ImageView mIvMusicMask;
    private int                     mBGMDuration;
    private String                  mBGMPath;
    private String mBGMPlayingPath;

    /**
     * 音频焦点
     */
    private AudioManager            mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
    /**
     * Camera和录制相关
     */
    private boolean                             mFront              = true;

    private BeautySettingPannel.BeautyParams mBeautyParams = new BeautySettingPannel.BeautyParams();

    /**
     * 当前界面化状态
     */
    private TXRecordCommon.TXRecordResult mTXRecordResult;
    private ProgressDialog          mCompleteProgressDialog;
    private boolean                             mPause              = false;
    /**
     * Two-tap delete state: true after the first delete tap marks the last segment, so the next
     * tap deletes it; resumeRecord clears it.
     */
    private boolean                             isSelected          = false;
    private boolean           isBeauful         = false;//打开美颜按钮
    private boolean                mIsTorchOpen      = false;//闪光灯是否打开
    /**
     * Time of the last accepted record-button tap, used by switchRecord to ignore taps under 200
     * ms apart.
     */
    private long                  mLastClickTime    = 0;//上次点击时间
    /**
     * Overwritten from the intent (default -1); -1 means the custom resolution, bitrate, fps and
     * gop values are used instead of a preset quality. It keeps 1 only if the intent is null.
     */
    private int                   mRecommendQuality = 1;

    private int              mHomeOrientation  = 1;
    private int             mRenderRotation   = 0;
    private int              mRecordSpeed      = 2;
    private boolean   mPortrait         = true;

    /**
     * 按钮UI框
     */
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_start_record)
    ImageView ivStartRecord;
    @BindView(R.id.iv_switch_camera)
    ImageView ivSwitchCamera;
    @BindView(R.id.btn_delete)//删除控件
            ImageView btnDelete;
    @BindView(R.id.btn_commit)//提交控件
            ImageView btnCommit;
    @BindView(R.id.progress_time)
    TextView progressTime;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.record_progress_view)
    RecordProgressView recordProgressView;
    @BindView(R.id.rl_bottom_controller)
    RelativeLayout    rlBottomController;
    @BindView(R.id.rl_top_controller)
    RelativeLayout    rlTopController;
    @BindView(R.id.iv_torch)
    ImageView ivTorch;
    @BindView(R.id.iv_beautiful)
    ImageView ivBeautiful;
    @BindView(R.id.tv_hint)
    TextView  tvHint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 全屏且不显示标题栏
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature only takes effect before the content view is set, so this hook has
        // to run before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }
    /**
     * 获取跳转页面的参数
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // With no intent the method returns early, leaving the durations at 0 and
        // mRecommendQuality at 1.
        if (intent == null) {
            TXCLog.e(TAG, "intent is null");
            return;
        }

        mMinDuration      = intent.getIntExtra("record_config_min_duration", 10 * 1000);//10s
        mMaxDuration      = intent.getIntExtra("record_config_max_duration", 30 * 1000);//30s
        mAspectRatio      = intent.getIntExtra("record_config_aspect_ratio", 2);//横竖屏的比例值
        mRecommendQuality = intent.getIntExtra("record_config_recommend_quality", -1);//质量

        // Relies on recordProgressView already being bound when this hook runs.
        recordProgressView.setMaxDuration(mMaxDuration);
        recordProgressView.setMinDuration(mMinDuration);
        mCurrentAspectRatio = mAspectRatio;

        // A preset quality only gets logged; the custom encoding parameters are read from the
        // intent only when no preset was given.
        if (mRecommendQuality != -1) {
            TXCLog.i(TAG, "mRecommendQuality = " + mRecommendQuality);
        } else {
            mRecordResolution = intent.getIntExtra("record_config_resolution", 1);//录制分辨率
            mBiteRate         = intent.getIntExtra("record_config_bite_rate", 1800);
            mFps              = intent.getIntExtra("record_config_fps", 15);
            mGop              = intent.getIntExtra("record_config_gop", 3);

            TXCLog.d(TAG, "mMinDuration = " + mMinDuration +
                    ", mMaxDuration = " + mMaxDuration +
                    ", mAspectRatio = " + mAspectRatio +
                    ", mRecommendQuality = " + mRecommendQuality +
                    ", mRecordResolution = " + mRecordResolution +
                    ", mBiteRate = " + mBiteRate +
                    ", mFps = " + mFps +
                    ", mGop = " + mGop);
        }


    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 预览区域、完成进度框和闪光灯按钮的初始化
     */
    @Override
    protected void initView() {
        super.initView();
        // Both dimensions are the screen width, so the preview is a square, e.g. 1080 x 1080 on a
        // 1080-wide screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtil.getScreenWidth(this),DimenUtil.getScreenWidth(this));
        videoView.setLayoutParams(params);
        mCompleteProgressDialog = new ProgressDialog(this);//ProgressDialog
        mCompleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be dismissed by the user; it is shown on commit and closed in
        // onRecordComplete or onDestroy.
        mCompleteProgressDialog.setCancelable(false);
        mCompleteProgressDialog.setCanceledOnTouchOutside(false);
        // mFront starts true, and the front camera gets a disabled torch button; the same branch
        // is repeated when the camera is switched.
        if(mFront) {
            ivTorch.setImageResource(R.drawable.ugc_torch_disable);
            ivTorch.setEnabled(false);
        }else {
            ivTorch.setImageResource(R.drawable.selector_torch_close);
            ivTorch.setEnabled(true);
        }



    }

    @OnClick({R.id.iv_close, R.id.iv_torch, R.id.iv_switch_camera, R.id.btn_delete, R.id.iv_start_record, R.id.btn_commit, R.id.iv_beautiful})
    public void onViewClicked(View view) {
        // iv_beautiful is registered for clicks but has no case here, so its taps fall to default
        // and do nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.iv_start_record:
                switchRecord();
                break;
            case R.id.btn_commit:
                // The spinner is shown before stopRecord and stays up until the completion
                // callback dismisses it.
                mCompleteProgressDialog.show();
                stopRecord();
                break;
            case R.id.iv_switch_camera:
                mFront = !mFront;
                // Switching cameras resets the torch flag so it never carries over to the new
                // camera.
                mIsTorchOpen = false;
                if(mFront) {
                    ivTorch.setImageResource(R.drawable.ugc_torch_disable);
                    ivTorch.setEnabled(false);
                }else {
                    ivTorch.setImageResource(R.drawable.selector_torch_close);
                    ivTorch.setEnabled(true);
                }
                break;

            case R.id.iv_torch:
                toggleTorch();
                break;
            case R.id.btn_delete:
                deleteLastPart();
                break;
            default:
                break;
        }
    }

    /**
     * 录制控制方法
     * 若正在录制且未暂停，暂停录制
     * 若未录制，开始录制
     * 200ms 内的重复点击忽略
     */
    private void switchRecord() {
        long currentTime = System.currentTimeMillis();

        // Example: taps at 1000 ms and 1150 ms are 150 ms apart, so the second is ignored;
        // mLastClickTime stays 1000, so a tap at 1210 ms is accepted.
        if ((currentTime - mLastClickTime) < 200) {
            return;
        }

        // While recording and already paused, a tap leaves the state unchanged.
        if (mRecording) {
            if (!mPause) {
                pauseRecord();
            }
        } else {
            startRecord();
        }
        mLastClickTime = currentTime;
    }

    private void toggleTorch() {
        mIsTorchOpen = !mIsTorchOpen;
    }




    private void stopRecord() {
        // Stopping resets the second counter and recording flag and releases audio focus so a
        // later start begins from zero.
        currSecondTime = 0;//currSecondTime 时间清零
        mRecording = false;
        abandonAudioFocus();
        ivStartRecord.setImageResource(R.drawable.ic_startrecord);
    }

    /**
     * 开始录制操作：更新录制界面UI并申请音频焦点
     */
    private void startRecord() {
        currSecondTime = 0;
        getCustomVideoOutputPath().replace(".mp4", ".jpg");

        mRecording = true;
        mPause = false;

        // The beauty and camera-switch buttons are hidden for the whole recording.
        ivStartRecord.setImageResource(R.drawable.ic_recording);
        ivBeautiful.setVisibility(View.INVISIBLE);
        ivSwitchCamera.setVisibility(View.INVISIBLE);
        requestAudioFocus();
    }

    private String getCustomVideoOutputPath() {
        long currentTime = System.currentTimeMillis();
        // The name carries a timestamp down to milliseconds, e.g. TXUGC_<yyyyMMdd_HHmmssSSS>.mp4,
        // so files from separate recordings do not collide.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String time = sdf.format(new Date(currentTime));

        String sdcardPath = Environment.getExternalStorageDirectory().toString();
        String customPath = sdcardPath + File.separator + OUTPUT_DIR_NAME ;
        File outputFolder = new File(customPath);
        // Creates the whole TXUGC folder chain under the external storage root when it does not
        // exist yet.
        if (!outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        return customPath + File.separator + "TXUGC_" + time + ".mp4";
    }

    /**
     * 开启预览界面
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Without camera and microphone permission the preview is skipped for this start, and
        // hasPermission asks the user for them instead.
        if(hasPermission()) {
            startCameraPreview();
        }
    }

    /**
     * 按推荐质量或自定义参数生成录制配置
     */
    private void startCameraPreview() {
        // Runs once per activity instance; mStartPreview is never reset here.
        if(mStartPreview) {
            return;
        }
        mStartPreview = true;

        // A non-negative preset quality builds the simple config; otherwise the custom config is
        // filled from the values read in getIntentData.
        if(mRecommendQuality >= 0) {
            TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
            simpleConfig.videoQuality = mRecommendQuality;
            simpleConfig.minDuration = mMinDuration;
            simpleConfig.maxDuration = mMaxDuration;
            simpleConfig.isFront = mFront;
            simpleConfig.needEdit = mNeedEditer;
        } else {
            TXRecordCommon.TXUGCCustomConfig customConfig = new TXRecordCommon.TXUGCCustomConfig();
            customConfig.videoResolution = mRecordResolution;
            customConfig.minDuration = mMinDuration;
            customConfig.maxDuration = mMaxDuration;
            customConfig.videoBitrate = mBiteRate;
            customConfig.videoGop = mGop;
            customConfig.videoFps = mFps;
            customConfig.isFront = mFront;
            customConfig.needEdit = mNeedEditer;
        }




    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses an active recording, subject to the same minimum-duration
        // check in pauseRecord.
        if (mRecording) {
            if (!mPause) {
                pauseRecord();
            }
        }
    }

    /**
     * Restores the recording look: hides commit and delete, clears any pending delete selection,
     * and takes audio focus back.
     */
    private void resumeRecord() {
        mPause = false;
        isSelected = false;
        btnDelete.setVisibility(View.INVISIBLE);
        btnCommit.setVisibility(View.INVISIBLE);
        ivStartRecord.setImageResource(R.drawable.ic_recording);
        requestAudioFocus();
    }




    private void requestAudioFocus() {
        // The manager and listener are created once and reused, because abandoning focus only
        // works with the same listener object that requested it.
        if(mAudioManager == null) {
            mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        }

        if(mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        TXCLog.i(TAG, "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
                        // Any change other than a gain, whether permanent, transient or ducking
                        // loss, tries to pause, so another app's audio stops the recording once
                        // the minimum is met.
                        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            pauseRecord();

                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            pauseRecord();

                        } else {
                            pauseRecord();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
        }

        try {
            // Requests lasting focus on the music stream; failures are only printed so recording
            // still starts.
            mAudioManager.requestAudioFocus(mOnAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only after the minimum length; below it a toast is shown and recording continues.
     * Example: with mMinDuration 10000 the threshold is 10 s, so at 9999 ms (9 s) the toast
     * appears and at 10000 ms (10 s) the commit and delete buttons show and mPause is set.
     */
    private void pauseRecord() {

        //小于最小时间弹出Toast
        if(currSecondTime < mMinDuration / 1000){
            ToastUtil.showShortToastCenter("录制时间不低于"+mMinDuration / 1000);
        }else{
            ivStartRecord.setImageResource(R.drawable.ic_startrecord);//切换开始录制图标
            btnCommit.setVisibility(View.VISIBLE);//两个按钮可见
            btnDelete.setVisibility(View.VISIBLE);
            mPause = true;
            abandonAudioFocus();//停止监听
        }

    }

    private void abandonAudioFocus() {
        try {
            // Focus may never have been requested, so both objects can still be null here.
            if(mAudioManager != null && mOnAudioFocusListener != null) {
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog before the activity goes away avoids leaking its
        // window.
        if (mCompleteProgressDialog != null && mCompleteProgressDialog.isShowing()) {
            mCompleteProgressDialog.dismiss();
        }
        if(recordProgressView != null){
            recordProgressView.release();
        }
        abandonAudioFocus();
    }




    @Override
    public void onRecordEvent(int i, Bundle bundle) {
        // Only event id 1 is handled; it marks the end of a clip on the progress bar.
        if (i == 1) {
           TXCLog.i(TAG, "onRecordEvent event id = " + i);
            recordProgressView.clipComplete();
        }
    }

    @Override
    public void onRecordProgress(long milliSecond){
        // Integer division keeps whole seconds, e.g. 12500 ms becomes 12. It is stored before the
        // null check so pauseRecord still sees current progress.
        currSecondTime = (int) (milliSecond / 1000);
        if(recordProgressView == null){
            return;
        }
        recordProgressView.setProgress((int)milliSecond);
    }

    @Override
    public void onRecordComplete(final TXRecordCommon.TXRecordResult result) {
        mCompleteProgressDialog.dismiss();
        mTXRecordResult = result;

        TXCLog.i(TAG, "onRecordComplete, result retCode = " + result.retCode
                + ", descMsg = " + result.descMsg
                + ", videoPath + " + result.videoPath
                + ", coverPath = " + result.coverPath);

        // A negative return code counts as failure: recording is marked off and the SDK's message
        // is shown, and the screen stays open.
        if(mTXRecordResult.retCode < 0) {
            mRecording = false;
            Toast.makeText(getApplicationContext(), "录制失败，原因：" + mTXRecordResult.descMsg, Toast.LENGTH_SHORT).show();
        } else {

            // The preview screen receives the video under "path" and the cover image under
            // "coverpath".
            Intent intent = new Intent(this, VideoHeadPreviewActivity.class);
            intent.putExtra("path", mTXRecordResult.videoPath);
            intent.putExtra("coverpath", mTXRecordResult.coverPath);
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(mTXRecordResult.videoPath);
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            startActivity(intent);
            // The recorder closes after launching the preview, so going back from the preview does
            // not return here.
            onBackPressed();

        }
    }

    /**
     * 权限请求
     * @return true or false 是否打开权限
     */
    private boolean hasPermission() {
        // Runtime checks apply only from API 23 on; on older versions the permissions are granted
        // at install time, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            // Missing permissions are requested together with request code 100, and false stops
            // the preview from starting during this onStart.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                            return false;
            }
        }
        return true;
    }

    /**
     * 删除/恢复 上一个视频片段
     */
    private void deleteLastPart() {
        // Deleting is ignored while a segment is actively being recorded.
        if( mRecording && !mPause){
            return;
        }
        // The first tap only highlights the last segment and shows a hint; a second tap while
        // selected deletes it and clears the selection.
        if(!isSelected){
            isSelected = true;
            recordProgressView.selectLast();
            ToastUtil.showShortToastCenter("再次点击删除上一次录制内容");
        }else{
            isSelected = false;
            recordProgressView.deleteLast();
        }
    }

    /**
     * 删除全部视频片段
     */
    private void deleteAllPart() {
        // Resets the displayed time to 00:00 and the progress bar to zero.
        progressTime.setText("00:00");
        recordProgressView.setProgress(0);
    }

    @Override
    public void onBackPressed() {
        if (!mRecording) {
            finish();
        }
        finish();

    }

    /**
     * Folder name under the external storage root where getCustomVideoOutputPath puts recordings.
     */
    private static final String OUTPUT_DIR_NAME      = "TXUGC";
    @Override
    protected int getLayoutResId() {
        // The base class inflates this layout; the @BindView ids above must exist in it.
        return R.layout.activity_headvideorecord;
    }

    @Override
    protected boolean hasTitleBar() {
        // No title bar, matching the full-screen window set up in beforeCreate.
        return false;
    }
}
