/*
 * Lets the user pick one still frame as the cover of a recorded video, then uploads both and sets
 * them as the user's video avatar. Frames in bitmapList are shown in a DiscreteScrollView
 * carousel. When a scroll settles, that frame is shown large in the cover view and its index is
 * kept in currBitmap. Tapping commit saves the chosen frame to a file on a Bolts background task
 * and uploads it as an image. Only if the server accepts it is the video from the intent uploaded,
 * and then all returned URLs are sent through UserService; full success returns RESULT_OK to the
 * caller.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.ugc.shortvideo.choose.TCVideoFileInfo;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.ProgressDialogUtils;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UploadFileService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.personal.adapter.ForecastAdapter;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.discretescrollview.DiscreteScrollView;
import com.mm.michat.personal.ui.widget.discretescrollview.transform.ScaleTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Registers itself as both the item-changed and the scroll-state listener of the carousel, so it
 * hears when a frame settles under the centre.
 */
public class VideoHeadChoosePicActivity extends MichatBaseActivity implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {

    /**
     * Log tag for the server replies printed in upLoadVideoHead, taken from the runtime class
     * name.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_top_controller)
    RelativeLayout rlTopController;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.rl_videview)
    RelativeLayout rlVideview;
    @BindView(R.id.coverpic)
    DiscreteScrollView coverpic;
    @BindView(R.id.rl_bottom_controller)
    RelativeLayout rlBottomController;
    @BindView(R.id.iv_commit)
    TextView ivCommit;

    private ForecastAdapter headAdapter;
    //当前视图是否是从视频录制页面过来的
    public static final String VIDEO_SOURCE = "video_source";
    //当前视图是从视频录制界面启动起来的
    public static final int VIDEO_SOURCE_RECORD = 1;
    /**
     * Read from the VIDEO_SOURCE extra with 0 as the default, so a launch without that extra does
     * not count as coming from recording; VideoHeadPreviewActivity passes VIDEO_SOURCE_RECORD.
     */
    private int mVideoSource;
    /**
     * Video whose file path upLoadVideoHead uploads; it comes from the "single_video" serializable
     * extra, so upLoadVideoHead needs that extra to have been sent.
     */
    private TCVideoFileInfo mTCVideoFileInfo;
    /**
     * Index into bitmapList of the frame that commit will upload; it stays 0, the first frame,
     * until a scroll settles on another item.
     */
    private int currBitmap = 0;
    /**
     * The same list object is handed to headAdapter, so the carousel and this activity read the
     * same frames; commit refuses to go on while it is empty.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();

    /**
     * 用户头像  url
     */
    private String videoHead = "";
    /**
     * Filled together with videoHead from one accepted image upload, and sent with it and videoUrl
     * in the single setUserVideoHeadpho call.
     */
    private String videoMidleHead = "";
    private String videoSmallHead = "";
    /**
     * Set from the video upload result just before the avatar request, so all four URLs are ready
     * at once.
     */
    private String videoUrl = "";

    /**
     * Created once in initData and reused for both the cover upload and the video upload.
     */
    UploadFileService uploadFileService;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * requestWindowFeature must run before the window's content is set, so the full-screen flag
     * and the no-title feature are applied in this early hook.
     */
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
        mTCVideoFileInfo = (TCVideoFileInfo) getIntent().getSerializableExtra("single_video");
        mVideoSource = getIntent().getIntExtra(VIDEO_SOURCE, 0);
    }

    @Override
    protected void initData() {
        super.initData();
        uploadFileService = new UploadFileService();
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter shares bitmapList, so any frames added to the list are what the carousel
        // shows.
        headAdapter = new ForecastAdapter(bitmapList, this);
        coverpic.setSlideOnFling(true);
        coverpic.setAdapter(headAdapter);
        coverpic.addOnItemChangedListener(this);
        coverpic.addScrollStateChangeListener(this);
        // Starts on the first item, which matches the initial currBitmap of 0.
        coverpic.scrollToPosition(0);
        coverpic.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());

    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {

    }

    @Override
    public void onScrollStart(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {

    }

    /**
     * Only the settled position matters here. The size guard avoids indexing an empty list. With
     * frames present, the item at adapterPosition becomes both the large preview and the one
     * commit uploads; for example, settling on item 2 shows and later uploads bitmapList.get(2).
     */
    @Override
    public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        if (bitmapList.size() != 0) {
            cover.setImageBitmap(bitmapList.get(adapterPosition));
            currBitmap = adapterPosition;
        }

    }

    @Override
    public void onScroll(float position, int currentIndex, int newIndex, @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headvideochoosepic;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @OnClick({R.id.iv_close, R.id.iv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Finishing without setResult leaves the caller with RESULT_CANCELED, so
                // VideoHeadPreviewActivity keeps its local video.
                finish();
                break;
            case R.id.iv_commit:
                // Checked before the progress dialog opens, so an empty list only shows a toast
                // and leaves nothing on screen.
                if (bitmapList.isEmpty()) {
                    ToastUtil.showShortToastCenter("图片获取失败");
                    break;
                }
                // This dialog stays open across the save, both uploads and the avatar call; the
                // callbacks below close it on failure or rejection.
                ProgressDialogUtils.showProgressDialog(this, "上传中");
                Task.call(new Callable<String>() {

                    @Override
                    public String call() throws Exception {

                        // The file name is the current time in whole seconds, for example 1234567
                        // ms gives "1234". A null path from FileUtil becomes an empty string.
                        String picpath = FileUtil.createFile(bitmapList.get(currBitmap), String.valueOf(System.currentTimeMillis() / 1000));


                        if (picpath != null) {
                            return picpath;
                        } else {
                            return "";
                        }
                    }
                }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<String, Void>() {

                    @Override
                    public Void then(Task<String> task) throws Exception {
                        if (task.isCompleted()) {
                            // getResult holds the path saved by the background step, or "" when
                            // FileUtil returned null.
                            File file = FileUtil.getFileByPath(task.getResult());
                            // The cover goes up first. The video upload in upLoadVideoHead starts
                            // only from this callback, so a rejected cover never sends the video.
                            uploadFileService.uploadFile("image", file
                                    , "Y", new ReqCallback<UpLoadBean>() {
                                        @Override
                                        public void onSuccess(UpLoadBean result) {
                                            // An empty or "1" status accepts the cover: its three
                                            // size URLs are kept and the chain moves on to the
                                            // video with the dialog still open. A "0" status
                                            // rejects it: the dialog closes and a notice asks for
                                            // a picture of the user, leaving the screen open so
                                            // another frame can be chosen. Any other status takes
                                            // neither branch.
                                            if (result.update_status.equals("") || result.update_status.equals("1")) {
                                                videoHead = result.url;
                                                videoMidleHead = result.midleurl;
                                                videoSmallHead = result.smallurl;
                                                upLoadVideoHead();
                                            } else if (result.update_status.equals("0")) {
                                                ProgressDialogUtils.closeProgressDialog();
                                                AlertDialog dialog = new AlertDialog(VideoHeadChoosePicActivity.this).builder();
                                                dialog.setTitle("请选择本人头像作为封面");
                                                dialog.setMsg("请选择本人头像作为封面?");
                                                dialog.setPositiveButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                    }
                                                });
                                                dialog.show();
                                            }
                                        }

                                        @Override
                                        public void onFail(int errno, String errmsg) {
                                            // A failed cover upload closes the dialog and shows
                                            // the server's message; the screen stays open for
                                            // another try.
                                            ProgressDialogUtils.closeProgressDialog();
                                            ToastUtil.showShortToastCenter(errmsg);
                                        }
                                    });
                        } else if (task.isFaulted()) {
                            ProgressDialogUtils.closeProgressDialog();
                            ToastUtil.showShortToastCenter("图片获取失败");
                        }


                        return null;
                    }
                });


                break;
            default:
                break;
        }
    }

    /**
     * Runs only after the cover upload was accepted. It uploads the video file from
     * mTCVideoFileInfo, then sends the three cover URLs and videoUrl in one setUserVideoHeadpho
     * call. Only if that call succeeds does it set RESULT_OK and finish, which
     * VideoHeadPreviewActivity takes as the signal to delete its local recording. Each failure
     * closes the dialog and shows the message but keeps the screen open.
     */
    void upLoadVideoHead() {
        File file = FileUtil.getFileByPath(mTCVideoFileInfo.getFilePath());
        uploadFileService.uploadFile("video", file
                , "N"
                , new ReqCallback<UpLoadBean>() {
                    @Override
                    public void onSuccess(UpLoadBean result) {
                        videoUrl = result.url;
                        new UserService().setUserVideoHeadpho(videoHead, videoMidleHead, videoSmallHead, videoUrl
                                , new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        KLog.d(TAG, result);
                                        ToastUtil.showShortToastCenter(result);
                                        ProgressDialogUtils.closeProgressDialog();
                                        // The result is set before finish so the caller's
                                        // onActivityResult sees RESULT_OK.
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onFail(int errno, String errmsg) {
                                        KLog.d(TAG, errmsg);
                                        ToastUtil.showShortToastCenter(errmsg);
                                        ProgressDialogUtils.closeProgressDialog();
                                    }
                                });
                    }

                    @Override
                    public void onFail(int errno, String errmsg) {
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtil.showShortToastCenter(errmsg);
                    }
                });
    }
}
