/*
 * Runs the screen for a one-to-one video call, for both the side placing the call and the side
 * receiving it. beforeCreate sets up the window, screen wake, headset and broadcast receivers and
 * the proximity sensor. initData then parses the call profile JSON, wires the bottom-bar controls
 * and picks one of three layouts: calling, being called, or restored from the floating window.
 * State changes arrive afterwards through EventBus subscribers and through mHandler message codes,
 * which accept, send, time out or end the call. Mic, speaker, camera and call-id state live in
 * static CallVideoUtils fields so a reopened screen can restore them, and onDestroy undoes every
 * registration made at startup.
 */
package com.mm.michat.call.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.animal.giftanimal.ChatGiftAnimation;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.ui.widget.CustomOnlyButtonDialog;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.AudioFocusHelper;
import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.FloatWindowManager;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.IntentUtil;
import com.mm.michat.base.utils.InterceptCallUtils;
import com.mm.michat.base.utils.JsonParse;
import com.mm.michat.base.utils.PlayMedia;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.ScreenManagerUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UmengUtils;
import com.mm.michat.base.utils.VoiceInVideoRecogUtils;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.CallHeartEvent;
import com.mm.michat.call.event.TIMCallStateEvent;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallVideoBottomView;
import com.mm.michat.call.ui.widget.CallVideoTopView;
import com.mm.michat.call.ui.widget.OnControlListener;
import com.mm.michat.call.ui.widget.trtc.CallTRTCVideoLayoutManager;
import com.mm.michat.call.util.manager.CallManager;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.CallSystemTipsBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.entity.FloatPerssionClick;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.entity.HeadsetCallback;
import com.mm.michat.chat.entity.OtherUserModel;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.event.ActivityToBackOrFontEvent;
import com.mm.michat.chat.event.CallEvent;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.ChooseGiftCountActivityEvent;
import com.mm.michat.chat.event.OutLineCallEvent;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.widget.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.utils.manager.ChatService;
import com.mm.michat.chat.utils.manager.SendMessage;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.common.widget.instructseekbar.BubbleSeekBar;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.AudienceTakeTwoPlayEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 视频通话界面
 */

public class CallVideoActivity extends CallBaseActivity implements SensorEventListener, HeadsetCallback {
    private static final String TAG = CallVideoActivity.class.getSimpleName();
    /**
     * Static, so it outlives one screen and is reset to 0 in onCreate. Every CallEvent overwrites
     * it with that event's time in milliseconds. onDestroy opens the rating screen when it exceeds
     * 180000, which is three minutes.
     */
    public static long callTime = 0;
    /**
     * Installed into AudioFocusHelper in initData; every branch only logs the focus change. It is
     * set to null in onDestroy before the helper's focus is destroyed.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener; // 声音焦点监听器（处理当有来电之类的时候，返回声音焦点的状态值）
    private CallVideoTopView callVideoTopView; // 顶部视图
    private CallAudioCenterView callVideoCenterView; // 中间视图
    private CallVideoBottomView callVideoBottomView; // 底部视图
    private SendGiftsViewPager sendGiftsViewPager; // 礼物页面
    private GiftsListsInfo giftsListInfo; // 礼物列表
    private GiftsService giftsService = new GiftsService(); // 礼物服务
    /**
     * Holds the HeadsetReceiver registered in RegisterHeadset; UnRegisterHeadset checks it for
     * null before unregistering.
     */
    private BroadcastReceiver receiver;
    private CustomPopWindow sendGiftWindow; // 送礼物窗口
    private ChatService chatService; // 消息服务
    /**
     * Parsed in initData from MakeUserInfo, or from AcceptUserInfo when that is empty. It stays
     * null when both are empty or parsing throws, which is why its readers guard for null before
     * binding views or reading videoprice.
     */
    private SendCallCustomParam sendCallCustomParam;
    /**
     * Limit in seconds for one call, from the intent extra with MiChatActivity.MAX_CALL_TIME as
     * the fallback. On the calling side the CallEvent handler compares it with timer / 1000.
     */
    int maxCallTime;
    /**
     * Listens for the "callStateAction131" broadcast; it is registered in beforeCreate and
     * unregistered in onDestroy.
     */
    MessageChangeReceiver myReceiver;
    /**
     * Elapsed call time in milliseconds, taken from the latest duration CallEvent. It drives the
     * on-screen clock, the max-duration check and the three-minute check on hang-up.
     */
    private long timer;
    private BubbleSeekBar sb_beauty_progress;
    private BubbleSeekBar sb_Whitening_progress;
    private BubbleSeekBar sb_ruddinessLevel_progress;
    /**
     * 原始声音模式
     */
    int originalMode = 0;
    /**
     * The five UI strings below are loaded from resources in initData, so they are null until
     * initData has run.
     */
    String success; // 成功
    String follow_p; // 已关注
    String follow; // 关注
    String other; // 对方
    String tip_end_call; // 挂断通话
    /**
     * 快速回复文本
     */
    private String qucikText;
    private CustomPopWindow quickReplyWindow; // 快速回复窗口
    /**
     * Peer profile, filled either from the local OtherUserInfoDB cache or asynchronously from
     * UserService. It can still be null while the fetch is pending, so price code checks it first.
     */
    OtherUserInfoReqParam userInfoReqParam;
    /**
     * Makes myAccept run its accept path once only. A second tap, or the automatic accept when
     * isAnswer is set, does nothing after the first; onDestroy clears it.
     */
    private boolean hasAccpetCall = false; // 是否接受通话

    /**
     * 进入状态，-1 表示常规进入
     */
    private int entryStatus = -1;

    /**
     * 点击悬浮窗权限
     */
    private int clickFloatPerssion = 0;
    /**
     * Time of the last accept. The Hangup control ignores taps within 2000 ms of it, so a double
     * tap on accept does not also hang up.
     */
    long lastClickAcceptTime = 0;

    /**
     * 是否是直播拨打视频
     */
    private boolean isLiveMode = false;

    /**
     * Bound to the thread that creates the activity, so every case runs on the main thread even
     * when a Timer thread posts it. Codes: 1 reports an end to CallManager only; 2 and 3 run
     * endCall; 5 places the call once the IM login is seen; 6 shows the IM timeout dialog; 7 runs
     * the delayed accept during a live session; 8 fires 60 s after makeCall if the call was not
     * answered.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only tells CallManager; this case neither stops the call timer nor finishes
                    // the activity.
                    CallManager.getInstance().endCall(mCallId, mCallType, FriendID);
                    break;

                case 2:
                    endCall();
                    break;
                case 3:
                    endCall();
                    break;
                case 5:
                    sendCall();
                    break;
                //登录IM失败
                case 6:
                    Log.i(TAG, "callErrorTips");
                    String sysTips = getResources().getString(R.string.sys_tips);
                    String tips_net = getResources().getString(R.string.net_unusual);
                    callErrorTips(CallVideoActivity.this, sysTips, tips_net);
                    break;
                //直播时执行接收操作
                case 7:
                    acceptCallInLiving();
                    break;
                // The unanswered-call timeout. CallEstablish, endCall and onRemoteCallEnd remove
                // message 8, so it only reaches here when none of them ran within the 60 s.
                case 8:
                    CallManager.getInstance().callOvertime(mCallId, mCallType, FriendID);
                    if (mHandler != null) {
                        mHandler.removeMessages(8);
                    }
                    CallVideoUtils.getInstance().stopCallTimer();
                    KLog.d("ylol>>  finish() reason 3");
                    finish();
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    String mode = "";

    CallSystemTipsBean g_callSystemTipsBean = null;
    int MAX_TIPS_SIZE = 3; // 系统消息数目
    TextView[] textTipsArray = new TextView[MAX_TIPS_SIZE];
    private LinearLayout layout_call_system_msg_tips; // 系统消息
    private int isHeadset = 0; // 耳机状态
    private SensorManager mSenserManager; // 传感器管理器
    private LinearLayout llBeauty; // 美颜设置
    private ImageView ivBgView; // 背景图片
    int SCREEN_TOUCH_MAX_TIME = 5; // 触发时间
    int remain_time = SCREEN_TOUCH_MAX_TIME; // 时间计时
    Timer screenTouchTimer = null; // 屏幕控制器
    Timer waitLoginIMResult = null; // 登录IM计时器
    int waitLoginIMTimeout = 8; // 登录IM超时时间

    /**
     * 开接听视频校验
     */
    private void acceptBefore() {
        KLog.e("tlol>>>CallVideoUtils.maxCallDuartion="+CallVideoUtils.maxCallDuartion);
        if (UserSession.getUserSex().equals("2")) {
            myAccept();
        } else {
            if (CallVideoUtils.maxCallDuartion < 60) {
                rejectCall();
                PaseJsonData.parseWebViewTag("in://fastpay?title=快速充值&mtitle=余额不足，请您充值&data=[{\"productid\":\"88\",\"name\":null,\"desc\":\"\",\"price\":\"\\uffe588.00\\u5143\",\"label\":\"\",\"pay_modes\":[],\"pro_modes\":\"1\"},{\"productid\":\"89\",\"name\":null,\"desc\":\"\",\"price\":\"\\uffe5188.00\\u5143\",\"label\":\"\",\"pay_modes\":[],\"pro_modes\":\"1\"},{\"productid\":\"90\",\"name\":null,\"desc\":\"\",\"price\":\"\\uffe5358.00\\u5143\",\"label\":\"\",\"pay_modes\":[],\"pro_modes\":\"1\"}]&titleimg=http://img.example/admin/ad/monery_up3x.png&ptitle=金豆余额不足，不能赠送礼物&ad=[]", MiChatApplication.getContext());
            } else {
                myAccept();
            }
        }
    }

    /**
     * Runs the accept path once. Without a live two-person session it accepts at once. With one,
     * it first posts a LiveTakeTwoCloseEvent, carrying FriendID for the live-mode call and null
     * otherwise, and accepts LIVE_TAKE_TWO_WAIT_FOR_ACCEPUT_TIME later through message 7.
     * hasAccpetCall is set in both branches, so taps during that wait are ignored.
     */
    private void myAccept() {
        if (!hasAccpetCall) {
            if (LiveConstants.isLiveTakeTwoing) { //直播中
                // Raised before the live session closes and lowered again in acceptCallInLiving
                // after the delayed accept.
                LiveConstants.LIVE_ACCEPT_NO_TOAST = true;
                if (isLiveMode) { //私聊模式
                    UmengUtils.getInstance().umeng_send_event(UmengUtils.UMENG_LIVE_TAKE_TWO_VIDEO_ACCEPT);
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(FriendID, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.LIVE));
                } else { //正常模式
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                }

                // The new Handler is created on the main thread here, so the delayed runnable and
                // message 7 both run there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(7);
                    }
                }, LiveConstants.LIVE_TAKE_TWO_WAIT_FOR_ACCEPUT_TIME);
            } else {
                // Sets lastClickAcceptTime after acceptCall so the two-second hang-up guard counts
                // from the moment the accept finished.
                acceptCall();
                lastClickAcceptTime = System.currentTimeMillis();
                InterceptCallUtils.cleanAcceptCallList();
                afterAcceptCallShowSystemTips();
            }
            hasAccpetCall = true;
        }
    }

    /**
     * Restores speaker, mic and camera from the static CallVideoUtils fields when the screen
     * reopens from the floating window, and redraws the matching icons. The ordering matters:
     * changeMic runs after setMicEnalbe, and switchCamera runs after curCameraId has been set, so
     * both calls start from the restored value rather than from a fresh control's default.
     */
    void setLastStatus() {
        if (CallVideoUtils.loudspeaker) {
            callControl.setSpeaker(true);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.call_voice);
            callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_voice);
        } else {
            callControl.setSpeaker(false);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.call_voice_n);
            callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_voice_n);
        }

        if (CallVideoUtils.muted) {
            callControl.setMicEnalbe(false);
            callVideoBottomView.iv_muted.setImageResource(R.drawable.call_vol);
        } else {
            callControl.setMicEnalbe(true);
            callVideoBottomView.iv_muted.setImageResource(R.drawable.call_vol_n);
        }
        callControl.changeMic();
        // cameraMode is written by the ChangeCamera control from curCameraId; 1 maps back to id 1
        // and any other value maps back to 0.
        if (CallVideoUtils.cameraMode == 1) {
            callControl.curCameraId = 1;
            callVideoBottomView.iv_changecamera.setImageResource(R.drawable.call_cam);
        } else {
            callVideoBottomView.iv_changecamera.setImageResource(R.drawable.call_cam);
            callControl.curCameraId = 0;
        }
        callControl.switchCamera();
    }

    /**
     * The connected layout used when entryStatus is not -1. It shows the top bar with the peer's
     * data, hides the centre card and background, clears the accept list, shows tips and starts
     * the auto-hide countdown. Exceptions are caught so a failure here does not abort the rest of
     * initData.
     */
    void frameMode() {
        try {
            if (sendCallCustomParam != null) {
                callVideoTopView.bindData(sendCallCustomParam);
            }
            callVideoTopView.setVisibility(View.VISIBLE);
            KLog.d("ylol>>> callVideoCenterView1398");
            callVideoCenterView.setVisibility(View.INVISIBLE);
            ivBgView.setVisibility(View.GONE);
            InterceptCallUtils.cleanAcceptCallList();
            afterAcceptCallShowSystemTips();
            callVideoTopView.showCalledView();
            callVideoBottomView.showCalledView();
            startTouchTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化关注信息
    void initFollowView() {
        if (OtherUserInfoDB.isFollowFriend(FriendID)) { //当前已关注
            callVideoTopView.rb_follow.setText(follow_p);
        } else {
            callVideoTopView.rb_follow.setText(follow);
        }
        callVideoTopView.rb_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendshipService friendshipService = new FriendshipService();
                friendshipService.followUser(FriendID, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String followUser) {
                        OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(FriendID, "Y");
                        callVideoTopView.rb_follow.setText(follow_p);
                        callVideoTopView.rb_follow.setClickable(false);//设置不可点击
                        ToastUtil.showShortToastCenter(follow + success);
                    }

                    @Override
                    public void onFail(int erroCode, String msg) {
                        ToastUtil.showShortToastCenter(msg);
                    }
                });
            }
        });
        callVideoTopView.iv_hangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCall(true);
            }
        });
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        ScreenManagerUtil.showWindow(this);
        ScreenManagerUtil.turnOnScreen(this);
        ScreenManagerUtil.unlockScreen();
        registerBoardcast();
        RegisterHeadset();
        initSensorManage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d("ylol>>>callvideo oncreate");
        EventBus.getDefault().register(this);
        callTime = 0;
        WriteLogFileUtil.writeFileToSD(TAG, "onCreate");
    }

    /**
     * 初始化传感器
     */
    void initSensorManage() {
        try {
            mSenserManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mSenserManager.registerListener(this, mSenserManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HeadsetReceiver is given this activity as its HeadsetCallback, so plug changes reach
     * setMode.
     */
    void RegisterHeadset() {
        receiver = new HeadsetReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(receiver, intentFilter);
    }

    void UnRegisterHeadset() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * MessageChangeReceiver reacts to this action only when its userId extra equals mHostId.
     */
    void registerBoardcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("callStateAction131");
        myReceiver = new MessageChangeReceiver();
        registerReceiver(myReceiver, intentFilter);
    }

    void unRegisterBoardcast() {
        try {
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");
        Intent intent = getIntent();
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.MAX_CALL_TIME);
        mode = intent.getStringExtra("mode");
        entryStatus = intent.getIntExtra("entryStatus", -1);
        if (entryStatus != -1) {
            // back from the floating window: the running call's id, not the new one the reopening intent carries
            mCallId = CallVideoUtils.callId;
        }
        // Published statically so code reading CallVideoUtils sees this call's role and peer.
        CallVideoUtils.isCall = isCall;
        CallVideoUtils.friendUserId = FriendID;
    }

    @Override
    protected void initView() {
        super.initView();
        mTRTCVideoLayout = (CallTRTCVideoLayoutManager) findViewById(R.id.trtc_video_view_layout);
        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
        callVideoTopView = (CallVideoTopView) findViewById(R.id.callVideoTopView);
        callVideoCenterView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
        callVideoBottomView = (CallVideoBottomView) findViewById(R.id.callVideoBottomView);
        llBeauty = (LinearLayout) callVideoBottomView.findViewById(R.id.ll_beauty_setting);
        sb_beauty_progress = (BubbleSeekBar) callVideoBottomView.findViewById(R.id.sb_beauty_progress);
        sb_Whitening_progress = (BubbleSeekBar) callVideoBottomView.findViewById(R.id.sb_Whitening_progress);
        sb_ruddinessLevel_progress = (BubbleSeekBar) callVideoBottomView.findViewById(R.id.sb_ruddinessLevel_progress);
        layout_call_system_msg_tips = (LinearLayout) findViewById(R.id.layout_call_system_msg_tips);
    }

    @Override
    protected void initData() {
        super.initData();
        success = getResources().getString(R.string.success);
        follow_p = getResources().getString(R.string.follow_p);
        follow = getResources().getString(R.string.follow);
        other = getResources().getString(R.string.other);
        tip_end_call = getResources().getString(R.string.tip_end_call);
        WriteLogFileUtil.writeFileToSD(TAG, "initView");
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        KLog.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        KLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        KLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                        break;
                    case -1:
                        KLog.d("视频页面说话", "focusChange 失去焦点== " + focusChange);
                        break;
                    default:

                }
            }
        };
        // The listener is installed before focus is requested, so the first focus change is
        // already logged.
        AudioFocusHelper.getInstance().setAudioFocusChangeListener(audioFocusChangeListener);
        AudioFocusHelper.getInstance().startFocus(2);
        String strPrice = getResources().getString(R.string.price);
        String strPriceMin = getResources().getString(R.string.price_min);
        String strPaymeNew = getResources().getString(R.string.pay_me);
        String strMatching = getResources().getString(R.string.connect);
        String strPaymeNewVideo = getResources().getString(R.string.call_video);
        String strPayher = getResources().getString(R.string.pay_her);
        try {
            sendGiftsViewPager = new SendGiftsViewPager(CallVideoActivity.this, getSupportFragmentManager());
            chatGiftAnimation = new ChatGiftAnimation(CallVideoActivity.this);
            // This chat service is the one SendQuickReply uses, so quick replies go to the mHostId
            // conversation unless sendCalledCustomVideoMsg later replaces the field.
            chatService = new ChatService(mHostId, TIMConversationType.C2C);
            // 解析通话双方资料失败时不影响后续界面初始化
            try {
                // MakeUserInfo is tried first and AcceptUserInfo second; the two branches differ
                // only in the price callback. maxSeconds becomes the static limit in seconds:
                // "300" gives 300 and blank gives 0. A non-numeric value throws, and the catch
                // below then nulls sendCallCustomParam.
                if (!StringUtil.isEmpty(MakeUserInfo)) {
                    sendCallCustomParam = GsonUtil.fromJson(MakeUserInfo, SendCallCustomParam.class);
                    isLiveMode = isLiveMode(MakeUserInfo);
                    if (!StringUtil.isEmpty(sendCallCustomParam.maxSeconds)) {
                        CallVideoUtils.maxCallDuartion = Integer.parseInt(sendCallCustomParam.maxSeconds);
                    } else {
                        CallVideoUtils.maxCallDuartion = 0;
                    }

                    // The cached profile JSON is used when present. Otherwise a reduced profile,
                    // with only the friendly flag requested, is fetched asynchronously, so
                    // userInfoReqParam stays null until it returns.
                    OtherUserModel otherUserModel = OtherUserInfoDB.queryOtherUserInfo(FriendID);
                    if (otherUserModel != null) {
                        KLog.e("tlol>>>otherUserModel=" + otherUserModel.json);
                        userInfoReqParam = GsonUtil.fromJson(otherUserModel.json, OtherUserInfoReqParam.class);
                    } else {
                        OtherUserInfoReqParam mCheckUserReq = new OtherUserInfoReqParam();
                        mCheckUserReq.userid = FriendID;
                        mCheckUserReq.getphotoheader = "N";
                        mCheckUserReq.gettrendheader = "N";
                        mCheckUserReq.gethonorheader = "N";
                        mCheckUserReq.getgiftheader = "N";
                        mCheckUserReq.getfriendly = "Y";
                        UserService userService = new UserService();
                        userService.getUserinfo(mCheckUserReq, new ReqCallback<OtherUserInfoReqParam>() {
                            @Override
                            public void onSuccess(OtherUserInfoReqParam read_user_resp_bean) {
                                userInfoReqParam = read_user_resp_bean;
                            }

                            @Override
                            public void onFail(int erroCode, String msg) {
                            }
                        });
                    }

                } else if (!StringUtil.isEmpty(AcceptUserInfo)) {
                    sendCallCustomParam = GsonUtil.fromJson(AcceptUserInfo, SendCallCustomParam.class);

                    if (!StringUtil.isEmpty(sendCallCustomParam.maxSeconds)) {
                        CallVideoUtils.maxCallDuartion = Integer.parseInt(sendCallCustomParam.maxSeconds);
                    } else {
                        CallVideoUtils.maxCallDuartion = 0;
                    }

                    isLiveMode = isLiveMode(AcceptUserInfo);

                    OtherUserModel otherUserModel = OtherUserInfoDB.queryOtherUserInfo(FriendID);
                    if (otherUserModel != null) {
                        KLog.e("tlol>>>CallVideo>otherUserModel=" + otherUserModel.json);
                        userInfoReqParam = GsonUtil.fromJson(otherUserModel.json, OtherUserInfoReqParam.class);
                    } else {
                        OtherUserInfoReqParam mCheckUserReq = new OtherUserInfoReqParam();
                        mCheckUserReq.userid = FriendID;
                        mCheckUserReq.getphotoheader = "N";
                        mCheckUserReq.gettrendheader = "N";
                        mCheckUserReq.gethonorheader = "N";
                        mCheckUserReq.getgiftheader = "N";
                        mCheckUserReq.getfriendly = "Y";
                        UserService userService = new UserService();
                        userService.getUserinfo(mCheckUserReq, new ReqCallback<OtherUserInfoReqParam>() {
                            @Override
                            public void onSuccess(OtherUserInfoReqParam read_user_resp_bean) {
                                // The being-called layout is often drawn before this fetch
                                // completes, so the callback sets the peer's price itself for
                                // users whose sex is not "2".
                                userInfoReqParam = read_user_resp_bean;
                                if (!UserSession.getUserSex().equals("2")) {
                                    callVideoCenterView.setCallPrice(strPayher + userInfoReqParam.videoprice + strPrice + strPriceMin);
                                }
                            }

                            @Override
                            public void onFail(int erroCode, String msg) {
                            }
                        });
                    }
                }
            } catch (Exception e) {
                sendCallCustomParam = null;
            }

            // The seek bars start at the control's current levels; their listeners are only
            // attached in setBeauty when the panel is opened.
            sb_beauty_progress.setProgress(callControl.getBeautyLevel());
            sb_Whitening_progress.setProgress(callControl.getWhitenessLevel());
            sb_ruddinessLevel_progress.setProgress(callControl.getRuddinessLevel());

            callVideoBottomView.setCallControl(callControl);
            callVideoBottomView.callAcceptView.setCallControl(callControl);
            callVideoBottomView.setOnControlListener(new OnControlListener() {
                @Override
                public void onControl(OperationType operation) {
                    KLog.d("tlol>>>setOnControlListener");
                    switch (operation) {
                        // Stores the value read from isMicEnalbe after the toggle, which
                        // setLastStatus reads back when the screen is reopened.
                        case Muted: { //静音
                            callControl.changeMic();
                            CallVideoUtils.muted = callControl.isMicEnalbe();

                        }
                        break;
                        // Flips the speaker and keeps the choice in CallVideoUtils so
                        // setLastStatus can restore it after the floating window.
                        case LoudSpeaker: { //免提
                            if (callControl.isSpeaker()) {
                                callControl.setSpeaker(false);
                                CallVideoUtils.loudspeaker = false;
                            } else {
                                callControl.setSpeaker(true);
                                CallVideoUtils.loudspeaker = true;

                            }
                        }
                        break;
                        case Packup: {
                            callControl.changeCamera();
                        }
                        break;
                        // Each opening calls setBeauty, which replaces the three seek bar
                        // listeners.
                        case Beauty: { //美颜
                            if (llBeauty.getVisibility() == View.GONE) {
                                llBeauty.setVisibility(View.VISIBLE);
                                setBeauty();
                            } else {
                                llBeauty.setVisibility(View.GONE);
                            }
                        }
                        break;
                        // Saves curCameraId after the switch; setLastStatus maps it back to a
                        // camera id.
                        case ChangeCamera: { //翻转
                            callControl.switchCamera();
                            CallVideoUtils.cameraMode = callControl.curCameraId;

                        }
                        break;
                        // Rejecting opens the quick-reply popup; the call is rejected only when a
                        // reply is sent through SendQuickReply. The finishing or destroyed guard
                        // avoids showing a popup on a window that is going away.
                        case Reject: { //拒接
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                                    (isFinishing() || isDestroyed())) {
                                return;
                            }
                            View contentView1 = LayoutInflater.from(CallVideoActivity.this).inflate(R.layout.quickreply_popwindow, null);
                            handleLogic(contentView1, CallVideoActivity.this);
                            quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(CallVideoActivity.this)
                                    .setView(contentView1)
                                    .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                                    .setBgDarkAlpha(0.7f)//调整透明度
                                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            Log.e("TAG", "onDismiss");
                                        }
                                    })
                                    .create()
                                    .showAtLocation(ivBgView, Gravity.CENTER, 0, 0);
                        }
                        break;
                        case Hangup: { //挂断
                            // Example: accept at time t, hang-up tap at t + 1500 ms is ignored,
                            // while a tap at t + 2500 ms ends the call.
                            if (System.currentTimeMillis() - lastClickAcceptTime > 2000) {
                                endCall();
                            }
                        }
                        break;
                        case Accept: { //接受
                            acceptBefore();
                        }
                        break;
                        case QuickReply: { //快速回复
                            View contentView = LayoutInflater.from(CallVideoActivity.this).inflate(R.layout.quickreply_popwindow, null);
                            handleLogic(contentView, CallVideoActivity.this);
                            quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(CallVideoActivity.this)
                                    .setView(contentView)
                                    .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                                    .setBgDarkAlpha(0.7f)//调整透明度
                                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            Log.e("TAG", "onDismiss");
                                        }
                                    })
                                    .create()
                                    .showAtLocation(ivBgView, Gravity.CENTER, 0, 0);

                        }
                        break;
                        case Recharge:
                            PaseJsonData.parseWebViewTag("in://fastpay?title=快速充值&mtitle=余额：&data=[{\"productid\":\"88\",\"name\":null,\"desc\":\"\",\"price\":\"\\uffe588.00\\u5143\",\"label\":\"\",\"pay_modes\":[],\"pro_modes\":\"1\"},{\"productid\":\"89\",\"name\":null,\"desc\":\"\",\"price\":\"\\uffe5188.00\\u5143\",\"label\":\"\",\"pay_modes\":[],\"pro_modes\":\"1\"},{\"productid\":\"90\",\"name\":null,\"desc\":\"\",\"price\":\"\\uffe5358.00\\u5143\",\"label\":\"\",\"pay_modes\":[],\"pro_modes\":\"1\"}]&titleimg=http://img.example/admin/ad/monery_up3x.png&ptitle=金豆余额不足，不能赠送礼物&ad=[]", MiChatApplication.getContext());
                            break;
                        // Height is three quarters of the width left after 32 dp of padding, plus
                        // 61 dp, using integer division. On a 1080 px wide screen at density 3:
                        // (1080 − 96) / 4 = 246, times 3 is 738, plus 183 gives 921 px.
                        case SendGift:
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            sendGiftControl(sendGiftsViewPager, CallVideoActivity.this);
                            int windowHigth = (DimenUtil.getScreenWidth(CallVideoActivity.this) - DimenUtil.dp2px(CallVideoActivity.this, 32f)) / 4 * 3 + DimenUtil.dp2px(
                                    CallVideoActivity.this, 61f);
                            sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(CallVideoActivity.this)
                                    .size(DimenUtil.getScreenWidth(CallVideoActivity.this), windowHigth)
                                    .setView(sendGiftsViewPager)
                                    .enableBackgroundDark(false)//弹出popWindow时，背景是否变暗
                                    .setBgDarkAlpha(0.7f)//调整透明度
                                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            Log.e("TAG", "onDismiss");
                                        }
                                    })
                                    .create()
                                    .showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);
                            // Gift data is added only once loadGiftData has produced a list;
                            // otherwise loadGiftData adds it itself when the list arrives.
                            if (!FriendID.equals("") && giftsListInfo != null) {
                                sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                            }
                            break;
                    }

                }
            });

            // Normal entry: isCall 1 is the calling side and shows the calling view, anything else
            // shows the accept view. When isappcheck is "1", gifts and prices are hidden and a
            // plain status is shown. Otherwise sex "2" sees her own rate from UserSession, and
            // other users see the peer's rate from the call profile or the fetched profile.
            if (entryStatus == -1) {
                if (isCall == 1) { //主叫侧
                    callVideoBottomView.showCallingView();
                    callVideoTopView.setVisibility(View.GONE);
                    ivBgView.setVisibility(View.GONE);
                    callVideoCenterView.bindData(sendCallCustomParam);
                    KLog.d("tlol>>>isLiveMode=" + isLiveMode);
                    if (MiChatApplication.isappcheck.equals("1")) {
                        callVideoBottomView.hideGitf();
                        callVideoCenterView.setCallPriceHide();
                        callVideoCenterView.setCallStatus(strPaymeNewVideo);
                    } else if (UserSession.getUserSex().equals("2")) { //自己是女生
                        callVideoBottomView.hideGitf();
                        callVideoCenterView.setCallPrice(strPaymeNew + UserSession.getVideoPrice() + strPrice + strPriceMin);
                    } else { //自己是男生
                        callVideoBottomView.showGitf();
                        if (sendCallCustomParam != null) {
                            callVideoCenterView.setCallPrice(strPayher + sendCallCustomParam.videoprice + strPrice + strPriceMin);
                        }
                    }
                } else { //被叫侧
                    callVideoTopView.showAcceptingView();
                    callVideoTopView.setVisibility(View.GONE);
                    callVideoBottomView.showAcceptingView();
                    callVideoCenterView.setVisibility(View.VISIBLE);
                    callVideoCenterView.bindData(sendCallCustomParam);
                    if (MiChatApplication.isappcheck.equals("1")) {
                        callVideoBottomView.hideGitf();
                        callVideoCenterView.setCallPriceHide();
                        callVideoCenterView.setCallStatus(strPaymeNewVideo);
                    } else {
                        if (UserSession.getUserSex().equals("2")) { //自己是女生
                            KLog.d("setCallPrice>>>UserSession.getVideoPrice()=" + UserSession.getVideoPrice());
                            callVideoCenterView.setCallPrice(strPaymeNew + UserSession.getVideoPrice() + strPrice + strPriceMin);
                            KLog.d("tlol>>>隐藏礼物");
                            callVideoBottomView.hideGitf();
                        } else { //自己是男生
                            callVideoBottomView.showGitf();
                            // 对方资料未缓存时价格由异步回调设置
                            if (userInfoReqParam != null) {
                                callVideoCenterView.setCallPrice(strPayher + userInfoReqParam.videoprice + strPrice + strPriceMin);
                            }
                        }
                        callVideoCenterView.setCallStatus(strMatching + "....");
                    }

                    // The peer's head photo fills the background while ringing; without one a
                    // bundled image is loaded instead.
                    if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                        Glide.with(this).load(sendCallCustomParam.headpho).into(ivBgView);
                    } else {
                        Glide.with(this).load(R.drawable.login_bg2).into(ivBgView);
                    }
                }
            } else {                                            //后台唤起
                frameMode();
                setLastStatus();
            }
            // 初始化关注按钮
            initFollowView();
            //初始化系统提示消息
            initSystemMsgTipsView();
            // Only on normal entry: the speaker is on unless a wired headset is plugged in. On
            // reopening, setLastStatus has already restored the earlier choice.
            if (entryStatus == -1) {
                KLog.d("tlol>>>entryStatus=-1");
                if (!audioManager.isWiredHeadsetOn()) {
                    callControl.setSpeaker(true);
                    isHeadset = 1;
                    callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
                    callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
                } else {
                    isHeadset = 0;
                    callControl.setSpeaker(false);
                    callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
                    callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
                }
            }
            // The calling side places the call at once when the IM connection is up. Otherwise it
            // polls for up to 8 seconds with startWaitLoginIMResultTimer, which then sends message
            // 5 or, on timeout, message 6.
            if (isCall == 1 && entryStatus == -1) {
                //呼叫对方
                if (UserLoginService.getInstance().isConnected()) {
                    sendCall();
                } else {
                    startWaitLoginIMResultTimer();
                }
            }
            Log.e("CallManager", "video activity start ok");
            WriteLogFileUtil.writeFileToSD(TAG, "iniview  stop = " + -1);
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "init error = " + -1);
            e.printStackTrace();
        }
        // The sender receives only a weak reference, so it does not keep this activity reachable
        // after it finishes.
        SendMessage.getInstance().bindData(FriendID, new WeakReference<Context>(this));
        WriteLogFileUtil.writeFileToSD(TAG, "initData");
        try {
            loadGiftData();
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG, "error");
        }

        clickFloatPerssion = 0;

        // When isAnswer is set the answer and reject buttons are hidden and acceptBefore is
        // posted, so it runs after initData has returned and the layout is fully set up.
        if (isAnswer) {
            callVideoBottomView.callAcceptView.iv_answer.setVisibility(View.GONE);
            callVideoBottomView.callAcceptView.iv_reject.setVisibility(View.GONE);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    acceptBefore();
                }
            });
        }
    }

    /**
     * Shows the cached gift list from preferences first, keyed by the list API path plus the call
     * gift mode, then refreshes it from the network. Each success replaces giftsListInfo and
     * re-adds it to the pager when FriendID is not empty. A failed refresh leaves the cached list
     * in place.
     */
    private void loadGiftData() {
        SPUtil spUtils = new SPUtil("michat_systemsetting");
        String giftjson = spUtils.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
        giftsListInfo = GiftsListsInfo.PaseJsonData(giftjson);
        if (giftsListInfo != null) {
            if (!FriendID.equals("")) {
                sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
            }
        }
        String userid = "0";
        giftsService.getGiftsListByMode(userid, AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo giftsListInfos) {
                giftsListInfo = giftsListInfos;
                if (!FriendID.equals("")) {
                    sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_VIDEO);
                }
            }

            @Override
            public void onFail(int erroCode, String msg) {

            }
        });
    }

    /**
     * 耳机模式
     *
     * @param isHeadset
     */
    @Override
    public void setMode(int isHeadset) {
        this.isHeadset = isHeadset;
        CallVideoUtils.isHeadset = this.isHeadset;
        if (this.isHeadset == 1) {
            //有耳机插入
            callControl.setSpeaker(false);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
            callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
        } else {
            //拨出耳机
            callControl.setSpeaker(true);
            callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
            callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        if (data == null) {
            return;
        }
        KLog.d("ylol>>> callvideoactivity onEventBus  data.status = " + data.status);
        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + data.status);
        // 3 * 60 * 1000 = 180000 ms; timer is the latest duration from CallEvent.
        if ((data.status == TIMCallStateEvent.HANG_UP || data.status == TIMCallStateEvent.ONTHER_HANG_UP) && timer >= 3 * 60 * 1000) { //计时超过3分钟
            postComment();
        }
        if (data.status == TIMCallStateEvent.CONNECT) {
            callVideoCenterView.setVisibility(View.GONE);
            CallEstablish(data.callid);
        } else if (data.status == TIMCallStateEvent.HANG_UP) {
            KLog.d("ylol>>> callvideoactivity onEventBus entryStatus = " + entryStatus);
            KLog.d("ylol>>> callvideoactivity onEventBus  callid = " + data.callid);
            KLog.d("ylol>>> callvideoactivity onEventBus  mCallId = " + mCallId);
            if (entryStatus != -1) {
                if (data.callid == CallVideoUtils.callId) {
                    onRemoteCallEnd(data.callid, data.endResult);
                }
            } else {
                if (data.callid == mCallId) {
                    onRemoteCallEnd(data.callid, data.endResult);
                }
            }
        } else if (data.status == TIMCallStateEvent.ONTHER_HANG_UP) {
            ToastUtil.showShortToastCenter(other + tip_end_call);
            endCall();
            KLog.d("ylol>>  finish() reason 4");
            finish();
        }
    }

    /**
     * 回调视频通话成功
     */
    public void CallEstablish(int callId) {
        try {
            mHandler.removeMessages(8);
            WriteLogFileUtil.writeFileToSD(TAG, "onCallEstablish callId = " + callId);
            EventBus.getDefault().post(new AudienceTakeTwoPlayEvent());
            onCallEstablish = true;
            if (callControl.isSpeaker()) {
                callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
                callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
                KLog.d("callControl免提");
            } else {
                callVideoBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
                callVideoBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
                KLog.d("callControl听筒");
            }
            startTouchTimer();
            mCallId = callId;
            VoiceInVideoRecogUtils.callRoomId = mCallId;
            CallVideoUtils.callId = callId;
            CallVideoUtils.getInstance().startCallTimer();
            callVideoTopView.showCalledView();
            callVideoTopView.bindData(sendCallCustomParam);
            callVideoBottomView.showCalledView();
            CallVideoUtils.getInstance().getAudioDataAndZip();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WriteLogFileUtil.writeFileToSD(TAG, "video onNewIntent");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_video;
    }

    /**
     * Inner, not static, so it reads the activity's mHostId, mCallId and FriendID. A broadcast
     * whose userId equals mHostId rejects the call and closes the screen; other ids only log.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver");
            String userId = intent.getStringExtra("userId");
            String callId = intent.getStringExtra("callId");
            if (userId != null) {
                if (userId.equals(mHostId)) {
                    WriteLogFileUtil.writeFileToSD(TAG, "MessageChangeReceiver mHostId = " + mHostId);
                    CallManager.getInstance().rejectCall(mCallId, mCallType, FriendID);
                    CallVideoUtils.getInstance().stopCallTimer();
                    KLog.d("ylol>>  finish() reason 2");
                    finish();
                }
            }
            Log.i(TAG, "onReceive boardcast");
        }
    }

    /**
     * Swaps the ringing card for the top bar, joins the room and then reports the accept to
     * CallManager. The top-bar data prefers the fetched profile's price when there is one.
     */
    protected void acceptCall() {
        KLog.e("tlol>>>sendCallCustomParam=接听");
        try {
            // userInfoReqParam can still be null here if the profile fetch has not returned; the
            // price from the call request is then kept.
            if (sendCallCustomParam != null) {
                if (userInfoReqParam != null && !TextUtils.isEmpty(userInfoReqParam.videoprice))
                    sendCallCustomParam.videoprice = userInfoReqParam.videoprice;
                callVideoTopView.bindData(sendCallCustomParam);
                KLog.e("tlol>>>sendCallCustomParam=不为null");
            }
            callVideoTopView.setVisibility(View.VISIBLE);
            KLog.d("ylol>>> callVideoCenterView982");
            callVideoCenterView.setVisibility(View.INVISIBLE);
            ivBgView.setVisibility(View.GONE);
        } catch (Exception e) {
            KLog.e("tlol>>>sendCallCustomParam=n" + "Exception=" + e.toString());
        }

        enterRoom();
        CallManager.getInstance().acceptCall(mCallId, mCallType, mHostId);
        // On the receiving side, a check runs 3000 ms later. If the call state is still Calling
        // and mTRTCListener reports no connection, the caller is taken to have hung up and the
        // call ends.
        if (CallConfig.isCall == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CallConfig.isCall == 0) {
                        if (CallConfig.callState == CallConfig.CallState.Calling && !mTRTCListener.isConnect()) {
                            ToastUtil.showShortToastCenter("对方已挂断");
                            endCall();
                        }
                    }
                }
            }, 3000);
        }
        WriteLogFileUtil.writeFileToSD(TAG, "acceptCall mHostId = " + mHostId + " mCallId = " + mCallId);
    }

    /**
     * Removing message 8 first means a pending unanswered timeout cannot fire after this call has
     * ended.
     */
    protected void endCall() {
        if (mHandler != null) {
            mHandler.removeMessages(8);
        }
        endCall(false);
    }

    /**
     * rootClicked is passed on to CallManager; the top bar's hang-up button and permission refusal
     * on the calling side pass true. If any step throws, the later steps, finish included, are
     * skipped and only the stack trace is printed.
     */
    protected void endCall(boolean rootClicked) {
        try {
            KLog.e("tlol>>>call_duration=" + CallVideoUtils.call_duration);
            if (CallVideoUtils.call_duration > 180)  //通话时长大于180秒时查询关注状态
            {
                OtherUserInfoDB.isFollowFriend(FriendID);
            }
            CallManager.getInstance().endCall(mCallId, mCallType, FriendID, rootClicked);
            CallVideoUtils.getInstance().stopCallTimer();
            finish();
            WriteLogFileUtil.writeFileToSD(TAG, "endCall = " + mCallId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects through CallManager, stops the shared call timer and closes the screen.
     */
    protected void rejectCall() {
        CallManager.getInstance().rejectCall(mCallId, mCallType, FriendID);
        CallVideoUtils.getInstance().stopCallTimer();
        finish();
        KLog.d("ylol>>  finish() reason 6");
        WriteLogFileUtil.writeFileToSD(TAG, "rejectCall = " + mCallId);
    }

    @Override
    public void rejectPermissions() {
        super.rejectPermissions();
        if (isCall == 1) {
            endCall(true);
        } else {
            rejectCall();
        }
    }

    /**
     * Only the calling side with at least one number dials, and always the first number. It arms
     * the 60 s unanswered timeout (message 8), then joins the room.
     */
    private void sendCall() {
        if (isCall == 1) {
            if (callNumbers.size() >= 1) {
                CallManager.getInstance().makeCall(mCallId, mCallType, callNumbers.get(0), maxCallTime);
                mHandler.sendEmptyMessageDelayed(8, 1 * 60 * 1000);
                enterRoom();
            }
        }
    }

    /**
     * 回调 远程通话挂断
     *
     * @param callId
     * @param endResult
     */
    public void onRemoteCallEnd(int callId, int endResult) {
        KLog.d("ylol>>> callvideoactivity  onRemoteCallEnd callId = " + callId + ",isCall =" + isCall);
        WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->id: " + callId + "|" + endResult);
        if (isCall == 1) {
            mHandler.removeMessages(8);
            CallVideoUtils.getInstance().stopCallTimer();
            KLog.d("ylol>>  finish() reason 7");
            finish();
        }

        if (isCall == 0) {
            int listSize = MiChatApplication.callUserListBean.size();
            KLog.d("ylol>>> callvideoactivity  onRemoteCallEnd size = " + listSize);
            if (listSize == 1) {
                CallVideoUtils.getInstance().stopCallTimer();
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->id111111");
                KLog.d("ylol>>  finish() reason 8");
                finish();
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->22222222");
            }
            if (listSize > 1) {
                MiChatApplication.callUserListBean.remove(listSize - 1);
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->33333333");
            }
        }
    }

    /**
     * Binds the three tip rows and places the tips block below the top bar. The top margin depends
     * on screen width in pixels: 720 gives 100, 1080 gives 150, and 1440 gives 160.
     */
    void initSystemMsgTipsView() {
        textTipsArray[0] = findViewById(R.id.txt_joke);
        textTipsArray[1] = findViewById(R.id.txt_error);
        textTipsArray[2] = findViewById(R.id.txt_notice);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_call_system_msg_tips.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.callVideoTopView);

        int screenWidthPixels = getResources().getDisplayMetrics().widthPixels;
        if (screenWidthPixels <= 720) {
            params.topMargin = 100;
        } else if (screenWidthPixels > 720 && screenWidthPixels <= 1080) {
            params.topMargin = 150;
        } else {
            params.topMargin = 160;
        }
    }

    void parseSystemMsgTipsJsonData(String data) {
        CallSystemTipsBean callSystemTipsBean = GsonUtil.parseJsonWithGson(data, CallSystemTipsBean.class);
        showSystemMsgTipsView(callSystemTipsBean);
    }

    /**
     * The type must be "joke", "error" or "notice"; callers pass only these. All three use the
     * same icon, sized to 60 × 54 px and placed left of the text with 5 px padding, and the row is
     * made visible.
     */
    void setTipIcon(int index, String type) {
        Drawable drawable = null;

        if (type.equals("joke")) {
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.live_take_two_tips_icon);
        }
        if (type.equals("error")) {
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.live_take_two_tips_icon);
        }
        if (type.equals("notice")) {
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.live_take_two_tips_icon);
        }
        drawable.setBounds(0, 0, 60, 54);
        textTipsArray[index].setVisibility(View.VISIBLE);
        textTipsArray[index].setCompoundDrawablePadding(5);//设置图片和text之间的间距,这里设置为5px
        textTipsArray[index].setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Keeps the bean for afterAcceptCallShowSystemTips and appends its items to the static
     * CallSystemTipsBean.tips, dropping the oldest past MAX_TIPS_SIZE. Example: 2 stored and 2 new
     * gives 3, then 4, and the oldest is removed to leave 3. Rows are then filled by index. Items
     * of any other type leave their row as it was.
     */
    void showSystemMsgTipsView(CallSystemTipsBean callSystemTipsBean) {
        g_callSystemTipsBean = callSystemTipsBean;
        if (g_callSystemTipsBean == null) {
            return;
        }
        int tipsCount = g_callSystemTipsBean.getData().size();
        if (tipsCount == 0) {
            layout_call_system_msg_tips.setVisibility(View.GONE);
            return;
        } else if (tipsCount > 0) {
            layout_call_system_msg_tips.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < tipsCount; ++i) {
            CallSystemTipsBean.tips.add(callSystemTipsBean.getData().get(i));
            if (CallSystemTipsBean.tips.size() > MAX_TIPS_SIZE) {
                CallSystemTipsBean.tips.remove(0);
            }
        }
        int tipsSize = CallSystemTipsBean.tips.size();
        for (int i = 0; i < tipsSize; ++i) {
            if (CallSystemTipsBean.tips.get(i).getType().equals("joke")) {
                textTipsArray[i].setText(CallSystemTipsBean.tips.get(i).content);
                textTipsArray[i].setTextColor(Color.rgb(255, 255, 255));
                setTipIcon(i, "joke");
            }
            if (CallSystemTipsBean.tips.get(i).getType().equals("error")) {
                textTipsArray[i].setText(CallSystemTipsBean.tips.get(i).content);
                textTipsArray[i].setTextColor(Color.rgb(255, 0, 0));
                setTipIcon(i, "error");
            }
            if (CallSystemTipsBean.tips.get(i).getType().equals("notice")) {
                textTipsArray[i].setText(CallSystemTipsBean.tips.get(i).content);
                textTipsArray[i].setTextColor(Color.rgb(255, 255, 255));
                setTipIcon(i, "notice");
            }
        }
    }

    /**
     * Shows the tips block again after answering if the last received bean had any items.
     */
    void afterAcceptCallShowSystemTips() {
        if (g_callSystemTipsBean == null) {
            return;
        }
        int tipsCount = g_callSystemTipsBean.getData().size();
        if (tipsCount > 0) {
            layout_call_system_msg_tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With floating-window permission granted it minimises straight away. Otherwise it asks for
     * permission; when the user taps through, clickFloatPerssion makes onResume retry, and a
     * notification lets the user return to the call.
     */
    void checkFloatPerssion() {
        try {
            if (FloatWindowManager.getInstance().checkPermission(this)) {
                startVideoFloatService();
            } else {
                FloatWindowManager.getInstance().applyPermission(this, new FloatPerssionClick() {
                    @Override
                    public void onclick() {
                        clickFloatPerssion = 1;
                        CallVideoUtils.getInstance().showMinCallNotification("视频最小化,点击继续");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("视频最小化不支持此设备");
        }
    }

    /**
     * Starts the floating video service with the video call type and records in CallVideoUtils
     * that the floating view is showing, with entry status 1. It then finishes this screen.
     */
    public void startVideoFloatService() {
        try {
            Intent intent = new Intent(MiChatApplication.getContext(), FloatVideoWindowService.class);
            intent.putExtra(CallVideoUtils.intent_callType, CustomMsgRecord.CUSTOM_VIDEO);
            MiChatApplication.getContext().startService(intent);
            CallVideoUtils.iFrameShow = true;
            CallVideoUtils.entrtyStatus = 1;
            KLog.d("ylol>>  finish() reason 9");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("视频最小化不支持此设备");
        }
    }

    /**
     * The dialog's single button opens the system floating-window settings for this app.
     */
    void NotificationDialogTips() {
        new CustomOnlyButtonDialog(CallVideoActivity.this, R.style.CustomOnlyButtonDialog,
                "视频最小化,需要开启您的悬浮框权限",
                new CustomOnlyButtonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        IntentUtil.floatWindowSettingIntent(CallVideoActivity.this);
                    }
                }).setTitle("温馨提示").setSubTitle("视频最小化,需要开启您的悬浮框权限").show();
    }

    /**
     * The delayed accept for a live session, mirroring the non-live branch of myAccept. It also
     * lowers LIVE_ACCEPT_NO_TOAST, which myAccept raised before closing the live session.
     */
    void acceptCallInLiving() {
        try {
            acceptCall();
            lastClickAcceptTime = System.currentTimeMillis();
            InterceptCallUtils.cleanAcceptCallList();
            afterAcceptCallShowSystemTips();
            LiveConstants.LIVE_ACCEPT_NO_TOAST = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否 是直播拨打视频
     *
     * @param param
     * @return
     */
    boolean isLiveMode(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            return jsonObject.has("isMode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 显示或隐藏通话控制视图
     */
    private void isHideOtherView(final boolean isHide) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHide) {
                    callVideoTopView.setVisibility(View.INVISIBLE);
                    KLog.d("ylol>>> callVideoCenterView1490");
                    callVideoCenterView.setVisibility(View.GONE);
                    callVideoBottomView.setVisibility(View.GONE);
                    layout_call_system_msg_tips.setVisibility(View.GONE);
                } else {
                    callVideoTopView.setVisibility(View.VISIBLE);
                    callVideoBottomView.setVisibility(View.VISIBLE);
                    layout_call_system_msg_tips.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Toggles the controls, using the bottom view's visibility as the current state, and restarts
     * the auto-hide countdown; it does nothing before the call is connected.
     */
    void setTouchLayout() {
        if (onCallEstablish || entryStatus != -1) {
            if (callVideoBottomView.getVisibility() == View.GONE) {
                isHideOtherView(false);
            } else {
                isHideOtherView(true);
            }
            startTouchTimer();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i(TAG, "dispatchTouchEvent ");
        if (onCallEstablish || entryStatus != -1) {
            startTouchTimer();
            isHideOtherView(false);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            Log.i(TAG, "dispatchTouchEvent11111111 ");
            return onTouchEvent(ev);
        }
        return onTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        // Consuming the back key here keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.d("ylol>>    callvideo  onStart ");
    }

    @Override
    protected void onResume() {
        boolean iFrameShow = CallVideoUtils.iFrameShow;
        WriteLogFileUtil.writeFileToSD(TAG, "onResume");
        try {
            if (clickFloatPerssion == 1) {
                if (FloatWindowManager.getInstance().checkPermission(this)) {
                    startVideoFloatService();
                }
                clickFloatPerssion = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("视频最小化不支持此设备");
        }

        super.onResume();
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // leaving the app during a connected call (home key): the call goes on in the floating window
        if (onCallEstablish) {
            checkFloatPerssion();
        }
    }

    @Override
    protected void onPause() {
        boolean iFrameShow = CallVideoUtils.iFrameShow;
        Log.i(TAG, "onPause");
        WriteLogFileUtil.writeFileToSD(TAG, "onPause");

        super.onPause();
    }


    @Override
    protected void onStop() {
        KLog.d("ylol>> onStop()");
        WriteLogFileUtil.writeFileToSD(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        hasAccpetCall = false;
        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy");
        EventBus.getDefault().post(new ChooseGiftCountActivityEvent()); //关闭当前单击送礼界面
        EventBus.getDefault().unregister(this);
        PlayMedia.stop(); //停止播放音频
        if (entryStatus == -1) {
            CallConfig.isRecviveCallHeart = false;
        }
        is_receive_rejectCall_callback = false;
        isClickRejectOrEndCall = false;
        KLog.e("tlol>>>call_duration=" + CallVideoUtils.call_duration);
        KLog.e("tlol>>>calltime=" + callTime);
        if (callTime > 180000)  //通话时长大于180秒则进入评价页面
        {
            HomeIntentManager.navToCommentActivity(FriendID, "" + mCallId);
        }
        onCallEstablish = false;
        ScreenManagerUtil.releaseScreenResouse(); //重置屏幕状态
        stopTouchTimer();
        stopWaitLoginIMResultTimer();
        UnRegisterHeadset(); //卸载耳机监听

        if (mSenserManager != null) {
            mSenserManager.unregisterListener(this); //移除传感器监听
        }
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss(); //移除送礼物界面
        }
        unRegisterBoardcast(); //卸载电话广播
        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy end");
        audioFocusChangeListener = null;
        AudioFocusHelper.getInstance().destoryFocus();
        FloatWindowManager.getInstance().destoryDialog();
        if (!AppUtil.isRuning(MiChatApplication.getContext())) {
            AppUtil.startApp(getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if ((event.values[0] >= 1.0)) {
                ScreenManagerUtil.turnOnScreen(this);
                Log.i(TAG, "onSensorChanged  leave");
            } else {
                ScreenManagerUtil.turnOffScreen(this);
                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }

    /**
     * Replaces the chatService field with one for the given peer, so later quick replies also go
     * to that conversation. Both send results are ignored.
     */
    public void sendCalledCustomVideoMsg(String FriendID, int UserAction, String desc) {
        Log.i(TAG, "sendCustomVideoMsg   UserAction = " + UserAction + "  desc " + desc);
        chatService = new ChatService(FriendID, TIMConversationType.C2C);
        CustomMessage customMessage = new CustomMessage(UserAction, desc);
        chatService.sendMessage(customMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
            }

            @Override
            public void onFail(int errorCode, String errorDes) {
            }
        });
    }

    /**
     * Synchronized with the TimerTask, which locks the activity too, so remain_time is not changed
     * by both at once. stopTouchTimer resets the count to 5. Ticks run 100 ms after start and then
     * every 1000 ms, so the fifth tick, at 4100 ms, reaches 0 and hides the controls.
     */
    public synchronized void startTouchTimer() {
        KLog.d("ylol>>>>  startTouchTimer = " + System.currentTimeMillis());
        stopTouchTimer();
        screenTouchTimer = new Timer();
        screenTouchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (CallVideoActivity.this) {
                    remain_time--;
                    Log.i(TAG, "屏幕触摸 = " + remain_time);
                    if (remain_time <= 0) {
                        stopTouchTimer();
                        isHideOtherView(true);
                    }
                }
            }
        }, 100, 1000);
    }

    /**
     * remain_time is reset only when a timer was running; with none it keeps its value.
     */
    public synchronized void stopTouchTimer() {
        try {
            if (screenTouchTimer != null) {
                screenTouchTimer.cancel();
                screenTouchTimer = null;
                remain_time = SCREEN_TOUCH_MAX_TIME;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tick, at 100 ms and then every second, decrements the counter first. If the counter is
     * still above 0 and IM is connected, it posts message 5 to place the call. When it reaches 0,
     * on the eighth tick about 7.1 s in, it posts message 6 instead. stopWaitLoginIMResultTimer
     * resets the counter to 8, so every new start begins fresh.
     */
    public void startWaitLoginIMResultTimer() {
        stopWaitLoginIMResultTimer();
        waitLoginIMResult = new Timer();
        waitLoginIMResult.schedule(new TimerTask() {
            @Override
            public void run() {
                waitLoginIMTimeout--;
                if (waitLoginIMTimeout > 0 && UserLoginService.getInstance().isConnected()) {
                    mHandler.sendEmptyMessage(5);
                    stopWaitLoginIMResultTimer();
                }

                if (waitLoginIMTimeout <= 0) { //超时提示
                    stopWaitLoginIMResultTimer();
                    mHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);
    }

    /**
     * Closing the dialog also ends the call, so an IM login timeout never leaves the screen
     * waiting.
     */
    void callErrorTips(Context context, String title, String content) {
        new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog,
                content,
                new CustomOnlyButtonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        endCall();
                    }
                }).setTitle(title).setSubTitle(content).show();
    }

    public void stopWaitLoginIMResultTimer() {
        try {
            if (waitLoginIMResult != null) {
                waitLoginIMResult.cancel();
                waitLoginIMTimeout = 8;
                waitLoginIMResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ActivityToBackOrFontEvent activityToBackOrFontEvent) {
        Log.i(TAG, "activityToBackOrFontEvent");
        if (!isFinishing() && !isDestroyed() && !activityToBackOrFontEvent.isToBack) {
            Log.i(TAG, "activityToBackOrFontEvent 0001");
            moveTaskToBack(false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {
        WriteLogFileUtil.writeFileToSD(TAG, "callSystemTipsBean");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (isFinishing() || isDestroyed())) {
            return;
        }
        Log.i(TAG, "onEventBus CallSystemTipsBean");
        if (callSystemTipsBean != null) {
            try {
                showSystemMsgTipsView(callSystemTipsBean);
                remain_time = remain_time + SCREEN_TOUCH_MAX_TIME;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收聊天消息
     *
     * @param elem
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatMessageEvent elem) {
        WriteLogFileUtil.writeFileToSD(TAG, "ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (isFinishing() || isDestroyed())) {
            return;
        }
        ChatMessage info = elem.getChatMessage();
        if (info == null)
            return;

        if (!info.getSender().equals(FriendID)) {
            return;
        }
        Log.i(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + info.getSender());
        WriteLogFileUtil.writeFileToSD(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + info.getSender());
        int userAction = JsonParse.getUserAction(info.getDesc());
        if (userAction == CustomMsgRecord.CUSTOM_VIDEO) {
            Log.i(TAG, "onEventBus1 userAction----- =  " + userAction);
        }
        if (userAction == CustomMsgRecord.CUSTOM_VIDEO) {   // 终止双人语音视频
            Log.i(TAG, "onEventBus1 userAction =  " + userAction);
            WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + userAction);
            endCall();
            return;
        }

        try {
            if (info.getType().equals(ChatMessage.MessageType.RECEIVE_TEXT)) {

                if (info.getMessage().getElementCount() > 1) {
                    KLog.d("callaudio chatMessage", "chatMessage" + info.getMessage().getElement(1));
                    if (info.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                        TIMCustomElem timCustomElem = (TIMCustomElem) info.getMessage().getElement(1);
                        String data = timCustomElem.getDesc();
                        if (!StringUtil.isEmpty(data) && data.equals("1")) {
                            //对方忙啦
                            AlertDialog dialog = new AlertDialog(this).builder();
                            String strBusy = getResources().getString(R.string.busy);
                            String strConfirm = getResources().getString(R.string.confirm);
                            dialog.setTitle(strBusy);
                            dialog.setMsg(info.getDesc());
                            dialog.setPositiveButton(strConfirm, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    endCall();
                                    upLoadLog("快速回复不方便接听 onCallEnd->callId:" + mCallId);
                                }
                            });
                            dialog.setNegativeButton("关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    endCall();
                                    upLoadLog("快速回复不方便接听 onCallEnd->callId:" + mCallId);
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            KLog.d(e.getMessage());
        }

    }

    private void postComment() {
    }

    public static void upLoadLog(String msg) {
    }

    private void sendGiftControl(SendGiftsViewPager sendGiftsViewPager, Context context) {
    }

    /**
     * Attaches the three seek bar listeners. Dragging applies getLevel(progress) to the call
     * control live; releasing stores the raw progress in the "defaultsetting" preferences under
     * "beauty", "whiten" or "ruddiness".
     */
    private void setBeauty()
    {
        sb_beauty_progress.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                callControl.setBeautyLevel(getLevel(progress));
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {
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
        llBeauty.setVisibility(View.VISIBLE);
    }

    /**
     * Labels the three reply buttons from the "refusemessage" preferences, falling back to
     * built-in texts. A reply tap sends that text and rejects the call; close only dismisses.
     * quickReplyWindow is assigned right after this returns, before any tap can happen.
     */
    private void handleLogic(View contentView, final Context context) {
        RoundButton rb_quick1 = contentView.findViewById(R.id.rb_quick1);
        RoundButton rb_quick2 = contentView.findViewById(R.id.rb_quick2);
        RoundButton rb_quick3 = contentView.findViewById(R.id.rb_quick3);
        ImageButton ib_close = contentView.findViewById(R.id.ib_close);
        SPUtil spUtils = new SPUtil("refusemessage");
        rb_quick1.setText(spUtils.getString("refuseone", "现在不方便接电话"));
        rb_quick2.setText(spUtils.getString("refusetwo", "请半小时后再打来"));
        rb_quick3.setText(spUtils.getString("refusethree", "亲爱的 先送我礼物哦~"));
        View.OnClickListener onClickListener = new View.OnClickListener() { //监听事件
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rb_quick1: {
                        qucikText = rb_quick1.getText().toString();
                        SendQuickReply(qucikText);
                    }
                    break;
                    case R.id.rb_quick2: {
                        qucikText = rb_quick2.getText().toString();
                        SendQuickReply(qucikText);
                    }
                    break;
                    case R.id.rb_quick3: {
                        qucikText = rb_quick3.getText().toString();
                        SendQuickReply(qucikText);
                    }
                    break;
                    case R.id.ib_close: {
                        quickReplyWindow.dissmiss();
                    }
                }
            }
        };
        rb_quick1.setOnClickListener(onClickListener);
        rb_quick2.setOnClickListener(onClickListener);
        rb_quick3.setOnClickListener(onClickListener);
        ib_close.setOnClickListener(onClickListener);
    }

    
    /**
     * Dismisses and rejects right away without waiting for the send. rejectCall finishes the
     * activity, so when a callback arrives later isFinishing is true and the dismiss and reject
     * are not repeated.
     */
    protected void SendQuickReply(String msText) {
        TextMessage textMessage = new TextMessage(msText, 1);
        chatService.sendMessage(textMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                KLog.d(data);
                if (!isFinishing()) {
                    quickReplyWindow.dissmiss();
                    rejectCall();
                }
            }

            @Override
            public void onFail(int errCode, String errDesc) {
                KLog.d(errDesc);
                if (!isFinishing()) {
                    quickReplyWindow.dissmiss();
                    rejectCall();
                }
            }
        });
        quickReplyWindow.dissmiss();
        rejectCall();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBus(OutLineCallEvent outLineCallEvent) {
        Log.d(TAG, "OutLineCallEvent");
        WriteLogFileUtil.writeFileToSD(TAG, "OutLineCallEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (isFinishing() || isDestroyed())) {
            return;
        }
        if (outLineCallEvent != null) {
            Log.d(TAG, "onEventBus OutLineCallEvent = " + outLineCallEvent.userId);
            if (outLineCallEvent.userId.equals(mHostId)) {
                CallManager.getInstance().rejectCall(mCallId, mCallType, FriendID);
                CallVideoUtils.getInstance().stopCallTimer();
                finish();
                WriteLogFileUtil.writeFileToSD(TAG, "OutLineCallEvent outLineCallEvent.userId = " + outLineCallEvent.userId + "mHostId = " + mHostId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHeartEvent callHeartEvent) {
        if (isFinishing() || isDestroyed()) return;
        if (callHeartEvent != null) {
            if (callHeartEvent.isOK()) {
                CallConfig.isRecviveCallHeart = true;
                CallVideoUtils.callHeartTimeout = CallVideoUtils.CALL_HEART_TIMEOUT;
                Timer callHeartTimer = CallVideoUtils.callHeartTimer;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEvent callEvent) {
        Log.e(TAG, "tlol>>>CallEvent "+ callEvent.type+" callEvent time ="+callEvent.time);
        callTime = callEvent.time;
        if (callEvent.type == CallEvent.CALL_EVNET_HEART_TIMEOUT) {
            endCall();
            finish();
        } else if (callEvent.type == CallEvent.CALL_EVNET_DURATION) {
            timer = callEvent.time;
            if (timer >= 60 * 60 * 1000) {
                CallConfig.timeStr = StringUtil.ms2HMS((int) timer);
            } else {
                CallConfig.timeStr = StringUtil.ms2MS((int) timer);
            }
            String talkTime = getResources().getString(R.string.talk_time);
            callVideoTopView.setCallStatus(talkTime + ":" + CallConfig.timeStr);
            if (!CallConfig.isRecviveCallHeart) {
                if (timer / 1000 >= CALL_TIMEOUT) {
                    KLog.e(TAG, "TimerRunnable endcall timer = " + timer / 1000);
                }
            }
            if (isCall == 1) {
                if (timer / 1000 >= maxCallTime) {
                    Log.i(TAG, "超过最大单次通话时长： " + timer);
                    mHandler.sendEmptyMessage(2);
                    CallVideoUtils.getInstance().stopCallTimer();
                    CallVideoUtils.getInstance().stopHeartTimer();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        CallManager.getInstance().endCall(mCallId, mCallType, FriendID);
    }

    /**
     * Returns HTML markup with one coloured span, meant to be rendered as HTML rather than shown
     * as plain text.
     */
    String getLiveTakeTwoTips() {
        String s;
        s = "收到对方<font color='#ff8330'>视频聊</font>邀请";
        return s;
    }

    /**
     * Set in CallEstablish and cleared in onDestroy. Together with entryStatus it gates the touch
     * auto-hide, and it alone gates the floating window on leaving the app.
     */
    boolean onCallEstablish = false; // 是否处于会话中
    /**
     * Compared in seconds with timer / 1000 while no heartbeat has been received; reaching it only
     * writes a log line.
     */
    private int CALL_TIMEOUT = 120; // 未收到心跳时的超时秒数
    /**
     * Both flags below are reset to false in onDestroy.
     */
    boolean is_receive_rejectCall_callback = false; // 拒绝回调接收
    boolean isClickRejectOrEndCall = false; // 拒绝调用登记
}
