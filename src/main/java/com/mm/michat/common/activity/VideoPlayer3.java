/*
 * Plays a remote video full screen and shows a profile card for the user who posted it. The card
 * offers follow, message and call actions. getIntentData stores the video URL, cover and caller
 * details from the intent, and initView reads those fields. initView then shows the cover,
 * requests the profile by user number and starts playback at once, so the video and the profile
 * load in parallel. When the profile request succeeds, its result replaces the shared
 * otherUserInfoReqParm, which setData and the follow toggle then read. onPause and onResume share
 * the resumePlayback flag, so playback resumes only if it was running when the screen was left.
 */
package com.mm.michat.common.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.GetUnReadListTopUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.personal.service.UserService;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Screen that plays one video and shows the poster's profile; views are bound by ButterKnife and
 * clicks go through the single onViewClicked handler.
 */
public class VideoPlayer3 extends MichatBaseActivity {
    public static final String TAG = "TCVideoPreviewActivity";

    @BindView(R.id.cover)
    ImageView mImageViewBg;

    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.progress_time)
    TextView mProgressTime;

    @BindView(R.id.seekbar)
    SeekBar mSeekBar;

    @BindView(R.id.record_preview)
    ImageView mStartPreview;

    @BindView(R.id.rl_play_root)
    RelativeLayout rlPlayRoot;

    @BindView(R.id.ib_topback)
    ImageView ibTopback;

    @BindView(R.id.ib_topmore)
    ImageView ibTopmore;

    @BindView(R.id.iv_voice)
    ImageView iv_voice;

    @BindView(R.id.ll_video)
    LinearLayout ll_video;

    /**
     * Caller details from the intent, kept as strings; makeCallAudioOrVideo reads them when
     * placing a call.
     */
    private String userId, userSex, userIcon, plutevalue, charmvalue, nickname, userNum, coverUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // Extras missing from the intent come back as null, and startPlay parses remoteUrl as-is.
        remoteUrl = getIntent().getStringExtra("url");
        coverUrl = getIntent().getStringExtra("cover");
        userId = getIntent().getStringExtra("userId");
        userSex = getIntent().getStringExtra("userSex");
        userIcon = getIntent().getStringExtra("userIcon");
        plutevalue = getIntent().getStringExtra("plutevalue");
        charmvalue = getIntent().getStringExtra("charmvalue");
        nickname = getIntent().getStringExtra("nickname");
        userNum = getIntent().getStringExtra("userNum");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Sets full screen and no title in beforeCreate, before the layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_video_price)
    TextView tv_video_price;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.tv_label1)
    TextView tv_label1;
    @BindView(R.id.tv_label2)
    TextView tv_label2;
    @BindView(R.id.tv_label3)
    TextView tv_label3;
    @BindView(R.id.tv_label4)
    TextView tv_label4;
    @BindView(R.id.tv_home_status)
    TextView tv_home_status;

    @BindView(R.id.tv_follow)
    TextView tv_follow;

    @Override
    protected void initView() {
        KLog.d("ylol>>>video coverUrl = "+coverUrl);
        KLog.d("ylol>>>video remoteUrl = "+remoteUrl);
        // The cover is loaded only for a non-empty URL; otherwise the cover view keeps whatever
        // the layout gives it.
        if (coverUrl != null && !coverUrl.isEmpty()) {
            Glide.with(this).load(coverUrl).into(mImageViewBg);
        }
        // When the application-wide isappcheck flag equals "1", both call entry points (the video
        // bar and the voice button) are hidden.
        if(MiChatApplication.isappcheck.equals("1")){
            ll_video.setVisibility(View.GONE);
            iv_voice.setVisibility(View.GONE);
        }
        // The profile is requested by user number, not by userId; the four "Y" flags ask for gift,
        // honor, photo and trend header data.
        otherUserInfoReqParm.usernum=userNum;
        otherUserInfoReqParm.getgiftheader = "Y";
        otherUserInfoReqParm.gethonorheader = "Y";
        otherUserInfoReqParm.getphotoheader = "Y";
        otherUserInfoReqParm.gettrendheader = "Y";
        // The callback arrives asynchronously, so the profile card fills in some time after
        // playback has started.
        userService.getUserinfoByUserNum(otherUserInfoReqParm, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                // Replaces the whole request object with the server result, so later follow
                // actions use the server's userid and isfollow.
                VideoPlayer3.this.otherUserInfoReqParm = otherUserInfoReqParam;
                setData();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // -1 marks a network failure
                if (errorCode == -1) {
                    // An errorCode of -1 shows the generic network-failure text; any other code
                    // shows the server's message.
                    ToastUtil.showLongToastCenter(VideoPlayer3.this, getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showLongToastCenter(VideoPlayer3.this,errorMsg);
                }
            }
        });
        // Playback starts without waiting for the profile, so a failed profile request does not
        // stop the video.
        startPlay();
    }

    private String remoteUrl;
    UserService userService = new UserService();
    /**
     * Used first as the request and then, after success, as the loaded profile; setData and the
     * follow toggle read it.
     */
    OtherUserInfoReqParam otherUserInfoReqParm = new OtherUserInfoReqParam();

    /**
     * Fills the card from the loaded profile. Only a positive isfollow changes the follow text, so
     * "N" leaves the layout's default.
     */
    private void setData() {
        String follow_p = getResources().getString(R.string.follow_p);
        String price = getResources().getString(R.string.price);
        String her_video = getResources().getString(R.string.her_video);
        if (otherUserInfoReqParm.isfollow.equals("Y")) {
            tv_follow.setText(follow_p);
        }
        tv_name.setText(otherUserInfoReqParm.nickname);
        tv_sign.setText(otherUserInfoReqParm.memotext);
        // For example, a videoprice of 30 gives her_video + "  " + "30" + price, with the two
        // spaces between the label and the number.
        tv_video_price.setText(her_video + "  " + otherUserInfoReqParm.videoprice + price);
        if (StringUtil.isEmpty(otherUserInfoReqParm.label))
            return;
        // The regex "[|]" is a character class for a literal pipe. A label string of "a|b|c" gives
        // three tags, filling tv_label, tv_label1 and tv_label2.
        String[] split = otherUserInfoReqParm.label.split("[|]");
        if (split.length <= 0)
            return;
        ArrayList<String> strings = new ArrayList<String>(Arrays.asList(split));
        // Only the first five entries have a matching view; the switch ignores any index from 5
        // upward, and views with no entry keep their layout visibility.
        for (int i = 0; i < strings.size(); i++) {
            switch (i) {
                case 0:
                    tv_label.setText(strings.get(i));
                    tv_label.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tv_label1.setText(strings.get(i));
                    tv_label1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_label2.setText(strings.get(i));
                    tv_label2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tv_label3.setText(strings.get(i));
                    tv_label3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tv_label4.setText(strings.get(i));
                    tv_label4.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Registers the prepared listener before setting the URI, so the callback is in place when
     * preparation finishes.
     */
    private boolean startPlay() {
        videoView.setOnPreparedListener(new OnPreparedListener()
        {
            @Override
            public void onPrepared()
            {
                // The cover stays over the video until the first frame is ready, then it is hidden
                // and playback starts.
                mImageViewBg.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setVideoURI(Uri.parse(remoteUrl));
        return true;
    }

    /**
     * Set only when onPause actually paused a playing video, so onResume does not start a video
     * the user never played.
     */
    private boolean resumePlayback;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before restarting so that a later resume without a pause does not
        // restart playback again.
        if (resumePlayback) {
            resumePlayback = false;
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
            resumePlayback = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources before the activity is torn down; the view is not used
        // after this.
        videoView.release();
        super.onDestroy();
    }

    @OnClick({2131231323, 2131231324, 2131231907, 2131231619, 2131231827, 2131231927, 2131232255})
    public void onViewClicked(View view) {
        // Dispatches on the view id; ids without a matching case fall to the default branch and do
        // nothing.
        switch (view.getId()) {
            case R.id.ib_topback:
                finish();
                break;
            case R.id.iv_voice:
                // An empty string makes isTips choose a voice call.
                isTips("");
                break;
            case R.id.ll_follow:
                // Toggles on the cached isfollow, which only changes after the server confirms;
                // repeated taps before a reply all send the same request.
                if (otherUserInfoReqParm.isfollow.equals("Y")) {
                    unFollowFriend(otherUserInfoReqParm.userid);
                } else {
                    followFriend(otherUserInfoReqParm.userid);
                }
                break;
            case R.id.ll_send_message:
                GetUnReadListTopUtils.getInstance().getUnReadTop(userId, null);
                // This local variable shadows the field; the chat screen gets a fresh object with
                // only userid set, taken from the intent rather than from the loaded profile.
                OtherUserInfoReqParam otherUserInfoReqParm = new OtherUserInfoReqParam();
                otherUserInfoReqParm.userid = userId;
                ChatIntentManager.navToMiChatActivity(this, otherUserInfoReqParm);
                break;
            case R.id.ll_video:
                KLog.d("CustomDialog>>>我是来自VideoPlayer473的提示框");
                isTips("video");
                break;
            default:
                break;
        }
    }

    /**
     * Only the exact string "video" selects a video call; any other value, including "", places a
     * voice call.
     */
    private void isTips(String from) {
        if (from.equals("video")) {
            makeCallAudioOrVideo(CustomMsgRecord.CUSTOM_VIDEO);
        } else {
            makeCallAudioOrVideo(CustomMsgRecord.CUSTOM_AUDIO);
        }
    }

    /**
     * 取消关注用户
     */
    void unFollowFriend(final String userid) {
        final String cancel = getResources().getString(R.string.cancel);
        final String follow = getResources().getString(R.string.follow);
        final String success = getResources().getString(R.string.success);
        final String string_fail = getResources().getString(R.string.string_fail);
        // With no userid no request is sent and no message is shown.
        if (userid == null) {
            return;
        }
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String successValue) {
                // On success the local user-info store, the button text and the cached flag are
                // all updated, keeping the next tap's toggle in step.
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "N");
                ToastUtil.showShortToastCenter(cancel + follow + success);
                tv_follow.setText(follow);
                otherUserInfoReqParm.isfollow = "N";
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A null errorMsg falls back to a message built from the cancel, follow and
                // failure strings.
                if (errorMsg == null) {
                    ToastUtil.showShortToastCenter(cancel + follow + string_fail);
                } else {
                    ToastUtil.showShortToastCenter(errorMsg);
                }
            }
        });
    }

    /**
     * 关注用户
     */
    void followFriend(final String userid) {
        final String follow = getResources().getString(R.string.follow);
        final String success = getResources().getString(R.string.success);
        final String follow_p = getResources().getString(R.string.follow_p);
        if (userid == null) {
            return;
        }
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.followUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String successValue) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
                ToastUtil.showShortToastCenter(follow + success);
                tv_follow.setText(follow_p);
                otherUserInfoReqParm.isfollow = "Y";
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Unlike unfollow, a failure shows errorMsg directly with no fallback text.
                ToastUtil.showShortToastCenter(errorMsg);
            }
        });
    }

    /**
     * @param type 1001、语音通话 1000、视频通话
     */
    private void makeCallAudioOrVideo(int type) {
        // Both branches build the same parameter object; the call itself is made through the
        // instance returned by MiChatActivity.getMiChatActivityInstance(), passing this activity,
        // the call type, the userid and the literal "userinfo".
        if (type == CustomMsgRecord.CUSTOM_AUDIO) {//拨打语音
            SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
            sendCallCustomParam.userid = userId;
            sendCallCustomParam.sex = userSex;
            sendCallCustomParam.headpho = userIcon;
            sendCallCustomParam.soundprice = plutevalue;
            sendCallCustomParam.videoprice = charmvalue;
            sendCallCustomParam.nickname = nickname;
            MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(VideoPlayer3.this, CustomMsgRecord.CUSTOM_AUDIO, sendCallCustomParam.userid, "userinfo");
        } else if (type == CustomMsgRecord.CUSTOM_VIDEO) {//拨打视频
            SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
            sendCallCustomParam.userid = userId;
            sendCallCustomParam.sex = userSex;
            sendCallCustomParam.headpho = userIcon;
            sendCallCustomParam.soundprice = plutevalue;
            sendCallCustomParam.videoprice = charmvalue;
            sendCallCustomParam.nickname = nickname;
            MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(VideoPlayer3.this, CustomMsgRecord.CUSTOM_VIDEO, sendCallCustomParam.userid, "userinfo");
        }


    }

    /**
     * Shows the message from the "errorMsg" argument as the dialog title; its one button dismisses
     * the dialog and finishes the host activity.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.ConfirmDialogStyle);
            AlertDialog alert = builder.setCancelable(true).setTitle(getArguments().getString("errorMsg"))
                    .setPositiveButton(getResources().getString(R.string.btn_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).create();
            // These calls override the builder's setCancelable(true), so back presses and outside
            // touches cannot close the dialog and the button is the only way out.
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);
            return alert;
        }
    }

}
