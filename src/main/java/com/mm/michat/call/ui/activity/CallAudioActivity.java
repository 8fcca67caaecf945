/*
 * Runs the screen for one voice call, on the side that places it or the side that receives it.
 * beforeCreate registers a call-state broadcast receiver, a headset-plug receiver and the
 * proximity sensor. initData reads the peer payload, draws the blurred background, price line and
 * speaker routing, and on the placing side sends the call once IM is connected. After that,
 * EventBus subscribers and the mHandler message codes 1–8 move the call toward acceptCall,
 * rejectCall, endCall or finish. Static fields on CallVideoUtils and CallConfig keep the call id
 * and the speaker and mute state when the screen moves to the floating window and back. onDestroy
 * undoes the registrations.
 */
package com.mm.michat.call.ui.activity;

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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.animal.giftanimal.ChatGiftAnimation;
import com.mm.michat.animal.giftanimal.FastCallBack;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.ui.widget.CustomOnlyButtonDialog;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.AudioFocusHelper;
import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.FloatWindowManager;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.InterceptCallUtils;
import com.mm.michat.base.utils.JsonParse;
import com.mm.michat.base.utils.MyVibrator;
import com.mm.michat.base.utils.PlayMedia;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.ScreenManagerUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UmengUtils;
import com.mm.michat.base.utils.VoiceInVideoRecogUtils;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.CallHeartEvent;
import com.mm.michat.call.event.TIMCallStateEvent;
import com.mm.michat.call.ui.widget.CallAudioBottomView;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.OnControlListener;
import com.mm.michat.call.ui.widget.trtc.CallTRTCVideoLayoutManager;
import com.mm.michat.call.util.manager.CallManager;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.CallSystemTipsBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.entity.FloatPerssionClick;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.entity.HeadsetCallback;
import com.mm.michat.chat.entity.OtherUserModel;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.event.CallEvent;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.ChooseGiftCountActivityEvent;
import com.mm.michat.chat.event.OutLineCallEvent;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.widget.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.utils.manager.ChatService;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.common.widget.CustomPopWindow;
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

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 语音通话
 */
public class CallAudioActivity extends CallBaseActivity implements SensorEventListener, HeadsetCallback {

    private static final String TAG = CallAudioActivity.class.getSimpleName();
    /**
     * Same value as the platform's Context.RECEIVER_NOT_EXPORTED flag. registerBoardcast passes it
     * on API 33 and above, so other apps cannot send to the call-state receiver.
     */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;
    /**
     * API level at and above which registerBoardcast uses the three-argument registerReceiver
     * overload with the flag above.
     */
    private static final int SDK_TIRAMISU = 33;
    /**
     * Full-screen background. It shows the peer's header photo blurred, or the blurred login_bg2
     * drawable when there is no photo.
     */
    private ImageView ivBgView;
    private CallAudioCenterView callAudioCenterView;
    private CallAudioBottomView callAudioBottomView;
    private CustomPopWindow sendGiftWindow;
    private ChatService chatService;
    /**
     * Text of the last quick-reply button tapped. SendQuickReply sends it to the peer before the
     * call is rejected.
     */
    private String qucikText;
    private CustomPopWindow quickReplyWindow;


    private SendGiftsViewPager sendGiftsViewPager;
    /**
     * Fetches the call-mode gift list in loadGiftData. Its result replaces the list read from
     * SharedPreferences.
     */
    private GiftsService giftsService = new GiftsService();
    private GiftsListsInfo giftsListInfo;
    /**
     * Latest call duration in milliseconds, copied from each CALL_EVNET_DURATION event. endCall
     * compares it with 180000 ms (three minutes) to decide whether to open the follow screen.
     */
    private long timer = 0;
    /**
     * Length of the startTimer countdown, in seconds. stopTimer also uses it to reset callTimeout,
     * so a restarted countdown covers the full 45 seconds again.
     */
    private int CALL_TIMEOUT = 45;
    private int callTimeout = CALL_TIMEOUT;
    /**
     * java.util.Timer that runs the startTimer countdown on its own thread. It is null whenever no
     * countdown is running.
     */
    private Timer CallTimer = null;

    boolean is_receive_rejectCall_callback = false;
    /**
     * Set by rejectCall and endCall once the user side has closed the call. onDestroy clears it
     * again.
     */
    boolean isClickRejectOrEndCall = false;
    /**
     * Becomes true in CallEstablish. onUserLeaveHint only offers the floating window while it is
     * true; onDestroy clears it.
     */
    boolean onCallEstablish = false;

    boolean mic_open = false;

    /**
     * Time of the last accept, in epoch milliseconds. The Hangup control ignores taps for 2000 ms
     * after it, so a quick second tap right after answering does not end the call.
     */
    long lastClickAcceptTime = 0;

    /**
     * Longest allowed call, in seconds, for the placing side. It is passed to makeCall and checked
     * against each duration event.
     */
    int maxCallTime;

    MessageChangeReceiver myReceiver;

    /**
     * Headset state from setMode (1 turns the speaker off). initData sets it again from the
     * wired-headset check.
     */
    private int isHeadset = 0;

    /**
     * Timer that polls the IM connection once per second while a placed call waits to be sent.
     * waitLoginIMTimeout counts down from 8 and is reset to 8 on stop.
     */
    Timer waitLoginIMResult = null;
    int waitLoginIMTimeout = 8;

    String sys_tips, net_unusual;
    private SensorManager mSenserManager;
    private BroadcastReceiver receiver;
    /**
     * Guard so that myAccept runs its accept path only once per screen, whether the tap comes from
     * the button or from auto-answer. onDestroy clears it.
     */
    private boolean hasAccpetCall = false;
    /**
     * Peer profile, taken from the local OtherUserInfoDB cache or filled in later by a network
     * callback. It can therefore still be null while initData builds the price line.
     */
    OtherUserInfoReqParam userInfoReqParam;
    private SendCallCustomParam sendCallCustomParam;
    /**
     * Any value other than -1 means the screen was reopened for a call that is already running. In
     * that case initData restores state through frameMode and setLastStatus and does not build a
     * fresh dialing or ringing view.
     */
    private int entryStatus = -1; // -1 正常过程
    /**
     * Set to 1 when the user taps through to grant the overlay permission. onResume checks it once
     * when the user returns, then sets it back to 0.
     */
    private int clickFloatPerssion = 0;
    /**
     * True when the call payload JSON has an "isMode" key. myAccept then sends a LIVE-type close
     * event for the live session.
     */
    private boolean isLiveMode = false;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Fullscreen and no-title have to be requested before any content view is attached, so
        // they come ahead of the superclass hook.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.beforeCreate(savedInstanceState);
        // Unlocks and wakes the display so that an incoming call appears even when the device is
        // locked or asleep.
        ScreenManagerUtil.unlockScreen();
        ScreenManagerUtil.showWindow(this);
        ScreenManagerUtil.turnOnScreen(this);

        // Each registration made here is released in onDestroy: the call-state receiver, the
        // headset receiver and the sensor listener.
        registerBoardcast();
        RegisterHeadset();
        initSensorManage();
    }

    void initSensorManage() {
        // Registers for the default proximity sensor. onSensorChanged then turns the screen off
        // while the phone is held to the ear.
        mSenserManager = (SensorManager) CallAudioActivity.this
                .getSystemService(Context.SENSOR_SERVICE);
        mSenserManager.registerListener(CallAudioActivity.this,
                mSenserManager
                        .getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);
    }


    void registerBoardcast() {
        // Listens for the app-specific "callStateAction131" action. MessageChangeReceiver below
        // handles it.
        IntentFilter home = new IntentFilter();
        home.addAction("callStateAction131");
        myReceiver = new MessageChangeReceiver();
        if (Build.VERSION.SDK_INT >= SDK_TIRAMISU) {
            registerReceiver(myReceiver, home, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, home);
        }
    }

    void unRegisterBoardcast() {
        // Unregistering a receiver that is not registered throws. The exception is caught here so
        // that onDestroy still continues.
        try {
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes this screen when a broadcast names the current host. It rejects the call with the
     * current id, type and peer, stops the call timer and finishes. A broadcast without a "userId"
     * extra, or with a different id, is only logged.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {
        public MessageChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String strFriendID = intent.getStringExtra("userId");

            if (strFriendID != null) {
                if (strFriendID.equals(mHostId)) {
                    CallManager.getInstance().rejectCall(mCallId, mCallType, FriendID);
                    CallVideoUtils.getInstance().stopCallTimer();
                    finish();
                }

            }
            Log.i(TAG, "onReceive boardcast");
        }
    }

    void RegisterHeadset() {
        // HeadsetReceiver gets this activity as its HeadsetCallback, so setMode is the hook for
        // headset plug changes. It is unregistered in UnRegisterHeadset.
        receiver = new HeadsetReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(receiver, intentFilter);
    }

    void UnRegisterHeadset() {
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    public void setMode(int callback) {
        Log.i(TAG, "callback = " + callback);
        this.isHeadset = callback;

        if (isHeadset == 1) {
            callControl.setSpeaker(false);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
        } else {
            callControl.setSpeaker(true);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
        }

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        mCallType = intent.getIntExtra("CallType", 1);
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.MAX_CALL_TIME);
        entryStatus = intent.getIntExtra("entryStatus", -1);
        if (entryStatus != -1) {
            // back from the floating window: the running call's id, not the new one the reopening intent carries
            mCallId = CallVideoUtils.callId;
        }
        // Publishes whether this side placed the call (1) or received it (0) so other components
        // can read it from CallVideoUtils.
        CallVideoUtils.isCall = isCall;
        WriteLogFileUtil.writeFileToSD(TAG, "getIntentData");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The @Subscribe handlers below run on the main thread from here on. onDestroy unregisters
        // them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_audio;
    }


    /**
     * Returns true only when the value parses as a JSON object that has an "isMode" key; the key's
     * value is not read, so {"isMode":0} also gives true. Text that is not valid JSON is logged
     * and gives false.
     */
    boolean isLiveMode(String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            if (jsonObject.has("isMode")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    protected void initView() {
        super.initView();
        mTRTCVideoLayout = (CallTRTCVideoLayoutManager) findViewById(R.id.trtc_video_view_layout);
        ivBgView = (ImageView) findViewById(R.id.iv_bgheadpho);
        callAudioCenterView = (CallAudioCenterView) findViewById(R.id.callAudioCenterView);
        callAudioBottomView = (CallAudioBottomView) findViewById(R.id.callAudioBottomView);
        // The same CallControl instance is given to both bottom bars in initData, so speaker and
        // mic state stay shared between them.
        callControl = new CallControl(this);

        sys_tips = getResources().getString(R.string.sys_tips);
        net_unusual = getResources().getString(R.string.net_unusual);
    }

    /**
     * Kept as a field so that onDestroy can clear it when it releases audio focus.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    @Override
    protected void initData() {
        super.initData();
        // Voice call, so the local video stream stays muted for the whole call.
        callControl.setMuteLocalVideo(true);

        // The listener only logs focus changes. Focus is taken through AudioFocusHelper and
        // released with destoryFocus in onDestroy.
        audioFocusChangeListener =                //音频获取焦点
                new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_GAIN:
                                KLog.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS:
                                KLog.d("视频页面说话", "focusChange 失去焦点== " + focusChange);
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                KLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                KLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                                break;
                        }
                    }
                };

        AudioFocusHelper.getInstance().setAudioFocusChangeListener(audioFocusChangeListener);
        AudioFocusHelper.getInstance().startFocus(2);

        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);
        // Single-chat conversation with the host. SendQuickReply uses it to send a quick-reply
        // text before rejecting the call.
        chatService = new ChatService(mHostId, TIMConversationType.C2C);

        // MakeUserInfo is used first when it is present; otherwise AcceptUserInfo is used. Either
        // payload becomes sendCallCustomParam for the header, and its "isMode" key sets
        // isLiveMode.
        if (!StringUtil.isEmpty(MakeUserInfo)) {
            sendCallCustomParam = GsonUtil.fromJson(MakeUserInfo, SendCallCustomParam.class);
            isLiveMode = isLiveMode(MakeUserInfo);
            KLog.d("tlol>>>isLiveMode=" + isLiveMode);

            // The cached profile is used when it exists. Otherwise a network request fills
            // userInfoReqParam later, so code below that reads it may still see null.
            OtherUserModel otherUserModel = OtherUserInfoDB.queryOtherUserInfo(FriendID);

            if (otherUserModel != null) {
                KLog.e("tlol>>>otherUserModel=" + otherUserModel.json);
                userInfoReqParam = GsonUtil.fromJson(otherUserModel.json, OtherUserInfoReqParam.class);
            } else {
                OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                otherUserInfoReqParam.userid = FriendID;
                otherUserInfoReqParam.getphotoheader = "N";//是否获取个人相册
                otherUserInfoReqParam.gettrendheader = "N";//是否获取最新诚意动态
                otherUserInfoReqParam.gethonorheader = "N";//是否获取个人荣誉
                otherUserInfoReqParam.getgiftheader = "N";//是否获取最近礼物
                otherUserInfoReqParam.getfriendly = "Y";//是否获取亲密度排名

                new UserService().getUserinfo(otherUserInfoReqParam, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam otherUserModel) {
                        userInfoReqParam = otherUserModel;
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
            }
        } else if (!StringUtil.isEmpty(AcceptUserInfo)) {
            sendCallCustomParam = GsonUtil.fromJson(AcceptUserInfo, SendCallCustomParam.class);
            isLiveMode = isLiveMode(AcceptUserInfo);
            KLog.d("tlol>>>isLiveMode=" + isLiveMode);

            // A non-empty maxSeconds becomes CallVideoUtils.maxCallDuartion, which acceptBefore
            // checks against 60. Nothing here catches a NumberFormatException from
            // Integer.parseInt.
            if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.maxSeconds)) {
                KLog.e("tlol>>>CallVideo>maxSeconds=" + sendCallCustomParam.maxSeconds);
                CallVideoUtils.maxCallDuartion = Integer.parseInt(sendCallCustomParam.maxSeconds);
                KLog.e("tlol>>>CallVideo>maxSeconds=" + CallVideoUtils.maxCallTime);
            } else {
                KLog.e("tlol>>>CallVideo>maxSeconds=为空");
            }

            OtherUserModel otherUserModel = OtherUserInfoDB.queryOtherUserInfo(FriendID);
            if (otherUserModel != null) {
                KLog.e("tlol>>>otherUserModel=" + otherUserModel.json);
                userInfoReqParam = GsonUtil.fromJson(otherUserModel.json, OtherUserInfoReqParam.class);
            } else {
                OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                otherUserInfoReqParam.userid = FriendID;
                otherUserInfoReqParam.getphotoheader = "N";//是否获取个人相册
                otherUserInfoReqParam.gettrendheader = "N";//是否获取最新诚意动态
                otherUserInfoReqParam.gethonorheader = "N";//是否获取个人荣誉
                otherUserInfoReqParam.getgiftheader = "N";//是否获取最近礼物
                otherUserInfoReqParam.getfriendly = "Y";//是否获取亲密度排名

                new UserService().getUserinfo(otherUserInfoReqParam, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam otherUserModel) {
                        userInfoReqParam = otherUserModel;
                        if (userInfoReqParam != null && !StringUtil.isEmpty(userInfoReqParam.headpho)) {
                            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.callvideo_headpho).error(R.drawable.callvideo_headpho).skipMemoryCache(true);
                            Glide.with(CallAudioActivity.this).load(userInfoReqParam.headpho)
                                    .apply(requestOptions)
                                    .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(6, 3)))
                                    .into(ivBgView);
                        } else {
                            ivBgView.setImageResource(R.drawable.login_bg2);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
            }
        }

        String strMatching = getResources().getString(R.string.connect);
        String strPrice = getResources().getString(R.string.price);
        String strPriceMin = getResources().getString(R.string.price_min);
        String strPayme = getResources().getString(R.string.pay_me);
        String strPayher = getResources().getString(R.string.pay_her);
        String strCallVoice = getResources().getString(R.string.call_voice);

        // A fresh entry builds the dialing view when this side placed the call (isCall 1) and the
        // ringing view otherwise.
        if (entryStatus == -1) {
            if (isCall == 1) {
                callAudioBottomView.showCallingView();
                callAudioCenterView.setCallStatus(strMatching + "....");
                callAudioCenterView.bindData(sendCallCustomParam);
                // Background source in order: the payload headpho, then the profile headpho, then
                // login_bg2. The photo is blurred with radius 6 and sampling 3.
                if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.callvideo_headpho).error(R.drawable.callvideo_headpho).skipMemoryCache(true);
                    Glide.with(this).load(sendCallCustomParam.headpho)
                            .apply(requestOptions)
                            .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(6, 3)))
                            .into(ivBgView);
                } else {
                    if (userInfoReqParam != null && !StringUtil.isEmpty(userInfoReqParam.headpho)) {
                        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.callvideo_headpho).error(R.drawable.callvideo_headpho).skipMemoryCache(true);
                        Glide.with(this).load(userInfoReqParam.headpho)
                                .apply(requestOptions)
                                .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(6, 3)))
                                .into(ivBgView);
                    } else {
                        ivBgView.setImageResource(R.drawable.login_bg2);
                    }
                }
                // With isappcheck "1", gifts and price are hidden and only the call_voice label is
                // shown. Otherwise sex "2" hides gifts and shows the user's own price; for example
                // pay_me + "10" + price + price_min shows the rate the user earns. Any other sex
                // shows gifts and the peer's soundprice after pay_her.
                if (!MiChatApplication.isappcheck.equals("1")) {
                    if (UserSession.getUserSex().equals("2")) {
                        callAudioBottomView.hideGitf();//隐藏礼物
                        KLog.d("ylol>>>call   setCallPrice = " + strPayme + UserSession.getSoundPrice() + strPrice + strPriceMin);
                        callAudioCenterView.setCallPrice(strPayme + UserSession.getSoundPrice() + strPrice + strPriceMin);
                    } else {
                        callAudioBottomView.showGitf();//显示礼物
                        if (userInfoReqParam != null) {
                            KLog.d("ylol>>>call   setCallPrice2 = " + strPayher + userInfoReqParam.soundprice + strPrice + strPriceMin);
                            callAudioCenterView.setCallPrice(strPayher + userInfoReqParam.soundprice + strPrice + strPriceMin);
                        }

                    }
                } else {
                    callAudioBottomView.hideGitf();//隐藏礼物
                    callAudioCenterView.setCallPriceHide();
                    callAudioCenterView.setCallStatus(strCallVoice);
                }
            } else {
                // Ringing side: same layout rules as the dialing branch, but the blur radius is 8,
                // and the fallback is a blurred login_bg2 instead of an unblurred one.
                callAudioBottomView.showAcceptingView();
                callAudioCenterView.setCallStatus(strMatching + "....");
                callAudioCenterView.bindData(sendCallCustomParam);
                if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.callvideo_headpho).error(R.drawable.callvideo_headpho).skipMemoryCache(true);
                    Glide.with(this).load(sendCallCustomParam.headpho)
                            .apply(requestOptions)
                            .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(8, 3)))
                            .into(ivBgView);
                } else {
                    Glide.with(this).load(R.drawable.login_bg2)
                            .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(8, 3)))
                            .into(ivBgView);
                }
                if (!MiChatApplication.isappcheck.equals("1")) {
                    if (UserSession.getUserSex().equals("2")) {
                        callAudioBottomView.hideGitf();//隐藏礼物
                        // For sex "2", the price line is only set when the peer profile is already
                        // known, even though the amount comes from the user's own session.
                        if (userInfoReqParam != null) {
                            callAudioCenterView.setCallPrice(strPayme + UserSession.getSoundPrice() + strPrice + strPriceMin);
                            KLog.d("ylol>>>call   setCallPrice3= " + strPayme + UserSession.getSoundPrice() + strPrice + strPriceMin);
                        }
                    } else {
                        callAudioBottomView.showGitf();//显示礼物
                        if (userInfoReqParam != null && !StringUtil.isEmpty(userInfoReqParam.soundprice)) {
                            callAudioCenterView.setCallPrice(strPayher + userInfoReqParam.soundprice + strPrice + strPriceMin);
                        }
                    }
                } else {
                    callAudioBottomView.hideGitf();//隐藏礼物
                    callAudioCenterView.setCallPriceHide();
                    callAudioCenterView.setCallStatus(strCallVoice);
                }
            }
        } else {
            // Reopened from the floating window: frameMode redraws the in-call view, and
            // setLastStatus restores speaker and mic from CallVideoUtils.
            frameMode();
            setLastStatus();
        }


        // Runs after setLastStatus, so on a reopened screen the wired-headset check decides the
        // final speaker state. With no headset the speaker is turned on.
        if (!audioManager.isWiredHeadsetOn()) {//没有耳机
            isHeadset = 1;
            callControl.setSpeaker(true);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
        } else {
            isHeadset = 0;
            callControl.setSpeaker(false);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
        }

        callAudioBottomView.setCallControl(callControl);
        callAudioBottomView.callAcceptView.setCallControl(callControl);
        callAudioBottomView.setOnControlListener(new OnControlListener() {
            @Override
            public void onControl(OperationType controlType) {
                switch (controlType) {
                    // Flips the speaker and copies the new state to CallVideoUtils.loudspeaker,
                    // which setLastStatus reads when the screen is reopened.
                    case LoudSpeaker:
                        KLog.d("CallAudioActivity>>tlol>>>>点击了免提");
                        if (callControl.isSpeaker()) {
                            callControl.setSpeaker(false);
                            CallVideoUtils.loudspeaker = false;
                        } else {
                            callControl.setSpeaker(true);
                            CallVideoUtils.loudspeaker = true;
                        }
                        break;
                    case Muted:
                        KLog.d("CallAudioActivity>>tlol>>>>点击了静音");
                        callControl.changeMic();
                        // Stores the value read back after the toggle, so the floating window and
                        // setLastStatus see the mic state as it is after the tap.
                        CallVideoUtils.muted = callControl.isMicEnalbe();
                        break;

                    case QuickReply:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // Does nothing on a finishing or destroyed activity; otherwise the
                            // QuickReply control has no further action.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }
                        break;
                    case SendGift: {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }
                        sendGiftControl(sendGiftsViewPager, CallAudioActivity.this);


                        // Popup height is (screen width − 32dp) / 4 × 3 + 61dp, using integer
                        // division. For example, 1080 px at density 3 gives (1080 − 96) / 4 × 3 +
                        // 183 = 246 × 3 + 183 = 921 px.
                        int height = (DimenUtil.getScreenWidth(CallAudioActivity.this) - DimenUtil.dp2px(CallAudioActivity.this, 32)) / 4 * 3 + DimenUtil.dp2px(CallAudioActivity.this, 61);
                        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(CallAudioActivity.this)
                                .size(DimenUtil.getScreenWidth(CallAudioActivity.this), height)
                                .setView(sendGiftsViewPager)
                                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                                .setBgDarkAlpha(0.7f) // 控制亮度
                                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Log.e("TAG", "onDismiss");
                                    }
                                })
                                .create()
                                .showAtLocation(ivBgView, Gravity.BOTTOM, 0, 0);

                        // A new popup is built on each tap. The pager only gets data here when a
                        // gift list has already loaded and the peer id is not empty.
                        if (!FriendID.equals("") && giftsListInfo != null) {
                            sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
                        }
                    }
                    break;
                    case Hangup:
                        // Hang-up taps within 2000 ms of accepting are ignored. Later taps end the
                        // call as a manual hang-up.
                        if (System.currentTimeMillis() - lastClickAcceptTime > 2000) {
                            endCall(true);
                        }
                        break;
                    case Reject:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }
                        // Reject opens the quick-reply popup instead of rejecting at once. Only
                        // sending a reply rejects the call; the close button just dismisses the
                        // popup.
                        View contentView = LayoutInflater.from(CallAudioActivity.this).inflate(R.layout.quickreply_popwindow, null);
                        handleLogic(contentView, CallAudioActivity.this);
                        quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(CallAudioActivity.this)
                                .setView(contentView)
                                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                                .setBgDarkAlpha(0.7f) // 控制亮度
                                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Log.e("TAG", "onDismiss");
                                    }
                                })
                                .create()
                                .showAtLocation(ivBgView, Gravity.CENTER, 0, 0);

                        break;
                    case Accept:
                        acceptBefore();

                        break;
                    case Packup:
                        qucikChongzhi();

                        break;
                    default:
                        break;

                }
            }
        });

        // Only a fresh placed call is sent from here. When IM is not connected yet, the wait timer
        // later posts message 5 (send) or message 6 (error dialog).
        if (isCall == 1 && entryStatus == -1) {
            if (UserLoginService.getInstance().isConnected()) {
                sendCall();
            } else {
                startWaitLoginIMResultTimer();
            }
        }

        loadGiftData();

        // Auto-answer hides the answer and reject buttons. acceptBefore is posted to the handler
        // so it runs after initData has finished.
        if (isAnswer) {
            callAudioBottomView.callAcceptView.iv_answer.setVisibility(View.GONE);
            callAudioBottomView.callAcceptView.iv_reject.setVisibility(View.GONE);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    acceptBefore();
                }
            });

        }
    }

    private void acceptBefore() {
        // Guard before answering. If the allowed length is under 60 seconds and the user's sex is
        // not "2", the call is rejected and the recharge route opens. For example, maxSeconds "45"
        // gives 45 < 60, so such a user cannot answer. In every other case myAccept runs.
        if (CallVideoUtils.maxCallDuartion < 60) {
            if (!UserSession.getUserSex().equals("2")) {
                rejectCall();
                qucikChongzhi();
            } else {
                myAccept();
            }
        } else {
            myAccept();
        }
    }

    private void myAccept() {
        KLog.d("ylol>>>test  myAccept = ");
        KLog.d("tlol>>>myAccept ");
        // hasAccpetCall becomes true in both branches below, so a second accept on the same screen
        // does nothing.
        if (!hasAccpetCall) {
            KLog.d("tlol>>>myAccept1");

            // During a live take-two session, the session is asked to close first. The accept is
            // then delayed by LIVE_TAKE_TWO_WAIT_FOR_ACCEPUT_TIME and arrives as message 7, which
            // runs acceptCallInLiving.
            if (LiveConstants.isLiveTakeTwoing) {
                //挂断正在直播的窗口
                //设置可以进入房间的总开关
                LiveConstants.LIVE_ACCEPT_NO_TOAST = true;

                //通知挂断直播
                if (isLiveMode) {
                    UmengUtils.getInstance().umeng_send_event(UmengUtils.UMENG_LIVE_TAKE_TWO_VIDEO_ACCEPT);
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(FriendID, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.LIVE));
                } else {
                    EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                }

                //延迟后再接听
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(7);
                    }
                }, LiveConstants.LIVE_TAKE_TWO_WAIT_FOR_ACCEPUT_TIME);
            } else {
                // The time is recorded before accepting, which starts the 2000 ms window in which
                // the Hangup control ignores taps.
                lastClickAcceptTime = System.currentTimeMillis();
                acceptCall();
                InterceptCallUtils.cleanAcceptCallList();
            }

            hasAccpetCall = true;
        }
    }

    private void qucikChongzhi() {
        String kuaisuchongzhi = "in://fastpay?title=\u5feb\u901f\u5145\u503c&mtitle=\u4f59\u989d\uff1a&data=[{\"productid\":\"88\",\"name\":null,\"desc\":\"\",\"price\":\"\\uffe588.00\\u5143\",\"label\":\"\",\"pay_modes\":[],\"pro_modes\":\"1\"},{\"productid\":\"89\",\"name\":null,\"desc\":\"\",\"price\":\"\\uffe5188.00\\u5143\",\"label\":\"\",\"pay_modes\":[],\"pro_modes\":\"1\"},{\"productid\":\"90\",\"name\":null,\"desc\":\"\",\"price\":\"\\uffe5358.00\\u5143\",\"label\":\"\",\"pay_modes\":[],\"pro_modes\":\"1\"}]&titleimg=http://img.cdn-host.example/admin/ad/monery_up3x.png&ptitle=\u91d1\u8c46\u4f59\u989d\u4e0d\u8db3\uff0c\u4e0d\u80fd\u8d60\u9001\u793c\u7269&ad=[]";
        PaseJsonData.parseWebViewTag(kuaisuchongzhi, this);
    }

    //接听电话以live形式
    void acceptCallInLiving() {
        // Runs from handler message 7 after the live session has been asked to close. It accepts
        // the call and then sets back the LIVE_ACCEPT_NO_TOAST switch that myAccept set.
        // Exceptions are logged.
        try {
            lastClickAcceptTime = System.currentTimeMillis();
            acceptCall();
            InterceptCallUtils.cleanAcceptCallList();

            LiveConstants.LIVE_ACCEPT_NO_TOAST = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void frameMode() {
        // Redraws the header and blurred background for a reopened call (radius 6 for the placing
        // side, 8 for the receiving side), then shows the in-call bar with min_layout visible. Any
        // exception is logged so that initData still continues.
        try {
            if (isCall == 1) {
                callAudioCenterView.bindData(sendCallCustomParam);
                if (!StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.callvideo_headpho).error(R.drawable.callvideo_headpho).skipMemoryCache(true);
                    Glide.with(CallAudioActivity.this).load(sendCallCustomParam.headpho)
                            .apply(requestOptions)
                            .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(6, 3)))
                            .into(ivBgView);
                } else {
                    Glide.with(CallAudioActivity.this).load(R.drawable.login_bg2)
                            .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(6, 3)))
                            .into(ivBgView);
                }
            } else {
                callAudioCenterView.bindData(sendCallCustomParam);

                if (sendCallCustomParam != null && !StringUtil.isEmpty(sendCallCustomParam.headpho)) {
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.callvideo_headpho).error(R.drawable.callvideo_headpho).skipMemoryCache(true);
                    Glide.with(CallAudioActivity.this).load(sendCallCustomParam.headpho)
                            .apply(requestOptions)
                            .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(8, 3)))
                            .into(ivBgView);
                } else {
                    Glide.with(CallAudioActivity.this).load(R.drawable.login_bg2)
                            .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(8, 3)))
                            .into(ivBgView);
                }
            }

            callAudioBottomView.showCalledView();
            callAudioBottomView.min_layout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setLastStatus() {

        if (CallVideoUtils.loudspeaker) {
            //免提状态
            callControl.setSpeaker(true);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol);
        } else {
            callControl.setSpeaker(false);
            callAudioBottomView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
            callAudioBottomView.callAcceptView.iv_loudspeaker.setImageResource(R.drawable.call_vol_n);
        }

        if (CallVideoUtils.muted) {
            //静音状态
            callControl.setMicEnalbe(false);
            callAudioBottomView.iv_muted.setImageResource(R.drawable.call_voice);
        } else {
            callControl.setMicEnalbe(true);
            callAudioBottomView.iv_muted.setImageResource(R.drawable.call_voice_n);
        }

        callControl.changeMic();
    }

    void checkFloatPerssion() {
        // With overlay permission already granted, the call moves to the floating service and this
        // screen finishes. Otherwise the permission flow starts; tapping it sets
        // clickFloatPerssion so that onResume retries, and posts a notification for returning to
        // the call.
        try {
            if (FloatWindowManager.getInstance().checkPermission(this)) {
                startAudioFloatService();
            } else {
                FloatWindowManager.getInstance().applyPermission(CallAudioActivity.this, new FloatPerssionClick() {
                    @Override
                    public void onclick() {
                        clickFloatPerssion = 1;
                        CallVideoUtils.getInstance().showMinCallNotification("语音最小化,点击继续");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("语音最小化不支持此设备");
        }
    }

    public void startAudioFloatService() {
        // Starts FloatVideoWindowService in audio mode and marks CallVideoUtils as showing the
        // floating window with entry status 1. It then finishes this screen, which runs onDestroy
        // while the call goes on in the service.
        try {
            //开启悬浮窗服务
            Intent floatServiceIntent = new Intent(MiChatApplication.getContext(), FloatVideoWindowService.class);
            floatServiceIntent.putExtra(CallVideoUtils.intent_callType, CustomMsgRecord.CUSTOM_AUDIO);
            MiChatApplication.getContext().startService(floatServiceIntent);
            CallVideoUtils.iFrameShow = true;
            CallVideoUtils.entrtyStatus = 1;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("语音最小化不支持此设备");
        }
    }

    private void loadGiftData() {

        String strJsonData = new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
        giftsListInfo = GiftsListsInfo.PaseJsonData(strJsonData);
        if (giftsListInfo != null) {
            if (!FriendID.equals("")) {
                sendGiftsViewPager.addData(giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
            }
        }

        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, FriendID, new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo giftsListInfo) {
                CallAudioActivity.this.giftsListInfo = giftsListInfo;
                if (!FriendID.equals("")) {
                    sendGiftsViewPager.addData(CallAudioActivity.this.giftsListInfo, FriendID, AppConstants.IMMODE_TYPE_AUDIO);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }

        });
    }

    private void sendCall() {
        // Only the placing side with at least one target number sends the call. It calls the first
        // number, then starts the media room.
        if (isCall == 1) {

            if (callNumbers.size() >= 1) {

                CallManager.getInstance().makeCall(mCallId, mCallType, callNumbers.get(0), maxCallTime);
                // No-answer timeout of 60 seconds. CallEstablish and onRemoteCallEnd remove
                // message 8; if it fires first, handler case 8 reports the overtime and closes the
                // screen.
                mHandler.sendEmptyMessageDelayed(8, 60000);

                enterRoom();
            }
        }
    }

    protected void acceptCall() {
        // Joins the room before sending the accept. On the receiving side, a check 3 seconds later
        // toasts and ends the call if the state is still Calling and the room listener has not
        // connected.
        KLog.d("ylol>>>test  接听电话acceptCall = ");
        enterRoom();
        CallManager.getInstance().acceptCall(mCallId, mCallType, mHostId);
        //3秒后查询是否成功连接上
        if (CallConfig.isCall == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CallConfig.isCall == 0) {
                        if (CallConfig.callState == CallConfig.CallState.Calling) {
                            //未链接成功，挂断电话
                            if (!mTRTCListener.isConnect()) {
                                ToastUtil.showShortToastCenter("对方已挂断");
                                endCall();
                            }

                        }
                    }

                }
            }, 3000);

        }
    }

    protected void rejectCall() {
        // Sends the rejection, stops the call timer and finishes. finish only schedules the close,
        // so the flag set after it still takes effect before onDestroy resets it.
        CallManager.getInstance().rejectCall(mCallId, mCallType, FriendID);

        CallVideoUtils.getInstance().stopCallTimer();
        finish();

        isClickRejectOrEndCall = true;
    }

    @Override
    public void rejectPermissions() {
        super.rejectPermissions();
        //权限不开，终止拨叫
        if (isCall == 1) {
            endCall(true);
        } else {
            rejectCall();
        }
    }

    public void CallEstablish(int callid) {
        // Runs when the call connects. It cancels the no-answer timeout, notifies live take-two
        // listeners, stores the call id, shows the in-call bar and starts the call timer.
        mHandler.removeMessages(8);
        EventBus.getDefault().post(new AudienceTakeTwoPlayEvent());
        onCallEstablish = true;
        mCallId = callid;
        //用来存储本次通话的roomid
        VoiceInVideoRecogUtils.callRoomId = callid;
        // Keeps the call id where getIntentData reads it when the screen is reopened from the
        // floating window.
        CallVideoUtils.callId = callid;

        Log.i(TAG, "关闭播放等待铃声");

        callAudioBottomView.showCalledView();

        try {
            KLog.d("ylol>>>test  会话建立");

            // The call timer started here is stopped again by rejectCall, endCall and the close
            // paths in onRemoteCallEnd and handler case 8.
            CallVideoUtils.getInstance().startCallTimer();
            CallVideoUtils.getInstance().getAudioDataAndZip();
        } catch (Exception e) {
            KLog.d("tlol>>>Exception=" + e.toString());
        }
    }


    protected void endCall() {
        endCall(false);
    }

    /**
     * Ends the call through CallManager; manual tells whether the user hung up. If the call lasted
     * more than 180000 ms and the peer is not followed, the follow screen opens; a 200000 ms call
     * qualifies and a 120000 ms call does not. Then the timer stops and the screen closes.
     */
    protected void endCall(boolean manual) {
        CallManager.getInstance().endCall(mCallId, mCallType, FriendID, manual);

        if (timer > 180000L && !OtherUserInfoDB.isFollowFriend(FriendID)) {
            HomeIntentManager.navToFollowActivity(FriendID);
        }

        CallVideoUtils.getInstance().stopCallTimer();
        finish();

        isClickRejectOrEndCall = true;
    }

    public void onRemoteCallEnd(int id, int eStatusCode) {
        // Handles the far side hanging up. The placing side always closes. The receiving side
        // closes only when MiChatApplication.callUserListBean has exactly one entry; with more it
        // removes the last entry and stays open, and with none it does nothing.
        Log.e("XDBG_END", "onCallEnd->id: " + id + "|" + eStatusCode);
        WriteLogFileUtil.writeFileToSD(TAG, "onCallEnd->id: " + id + "|" + eStatusCode);
        //主动拨叫方
        if (isCall == 1) {
            mHandler.removeMessages(8);
            CallVideoUtils.getInstance().stopCallTimer();
            finish();
        }
        //被动拨叫方(接听方)
        if (isCall == 0) {
            int size = MiChatApplication.callUserListBean.size();
            Log.i(TAG, "callUserListBean size = " + size);

            if (size == 1) {
                CallVideoUtils.getInstance().stopCallTimer();
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->id111111");
                finish();
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->22222222");
            }

            if (size > 1) {
                MiChatApplication.callUserListBean.remove(size - 1);
                WriteLogFileUtil.writeFileToSD(TAG, "onRemoteCallEnd->33333333");
            }

        }

    }

    private void handleLogic(View view, Context mContext) {
        // Fills the three quick-reply buttons from the "refusemessage" preferences, using the
        // built-in texts when nothing is stored. Any of the three buttons sends its text; ib_close
        // only dismisses the popup.
        RoundButton quickbtn_1 = (RoundButton) view.findViewById(R.id.rb_quick1);
        RoundButton quickbtn_2 = (RoundButton) view.findViewById(R.id.rb_quick2);
        RoundButton quickbtn_3 = (RoundButton) view.findViewById(R.id.rb_quick3);
        ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);

        SPUtil spUtil = new SPUtil("refusemessage");
        String firstRefuseMessage = spUtil.getString("refuseone", "现在不方便接电话");
        String secondRefuseMessage = spUtil.getString("refusetwo", "请半小时后再打来");
        String thirdRefuseMessage = spUtil.getString("refusethree", "亲爱的 先送我礼物哦~");

        quickbtn_1.setText(firstRefuseMessage);
        quickbtn_2.setText(secondRefuseMessage);
        quickbtn_3.setText(thirdRefuseMessage);


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rb_quick1:
                        qucikText = quickbtn_1.getText().toString();
                        SendQuickReply(qucikText);
                        break;

                    case R.id.rb_quick2:
                        qucikText = quickbtn_2.getText().toString();
                        SendQuickReply(qucikText);
                        break;

                    case R.id.rb_quick3:
                        qucikText = quickbtn_3.getText().toString();
                        SendQuickReply(qucikText);
                        break;


                    case R.id.ib_close:
                        quickReplyWindow.dissmiss();
                        break;
                }
            }
        };

        quickbtn_1.setOnClickListener(listener);
        quickbtn_2.setOnClickListener(listener);
        quickbtn_3.setOnClickListener(listener);
        ib_close.setOnClickListener(listener);

    }

    protected void SendQuickReply(final String msg) {
        // Sends the chosen text to the host. The popup is dismissed and the call rejected whether
        // the send succeeds or fails.
        TextMessage message = new TextMessage(msg, 1);
        chatService.sendMessage(message, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {

                KLog.d(data);
                quickReplyWindow.dissmiss();
                rejectCall();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.d(errMsg);
                quickReplyWindow.dissmiss();
                rejectCall();

            }
        });
    }

    private void sendGiftControl(SendGiftsViewPager mSendGiftsViewPager, Context context) {
    }

    private void removeGiftAnimationView() {
    }

    //通话状态回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TIMCallStateEvent data) {
        // CONNECT starts the in-call phase and HANG_UP goes to onRemoteCallEnd. Status 5 is
        // ignored. ONTHER_HANG_UP shows a toast and ends the call from this side.
        KLog.d("ylol>>>test  通话状态回调   data.status = " + data.status);
        WriteLogFileUtil.writeFileToSD(TAG, "TIMCallStateEvent data = " + data.status);
        if (data.status == TIMCallStateEvent.CONNECT) {
            //表示会话建立
            CallEstablish(data.callid);
        } else if (data.status == TIMCallStateEvent.HANG_UP) {
            onRemoteCallEnd(data.callid, data.endResult);
        } else if (data.status == 5) {
            //会话邀请应答
        } else if (data.status == TIMCallStateEvent.ONTHER_HANG_UP) {
            //会话错误
            ToastUtil.showShortToastCenter(getResources().getString(R.string.other) + getResources().getString(R.string.tip_end_call));
            endCall();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent data) {

        // Ignores messages that arrive once the screen is closing, messages without content, and
        // messages from anyone other than FriendID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        ChatMessage chatMessage = data.getChatMessage();
        if (chatMessage == null) {
            return;
        }

        if (!chatMessage.getSender().equals(FriendID)) {
            return;
        }

        Log.i(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + chatMessage.getSender());
        WriteLogFileUtil.writeFileToSD(TAG, "onEventBus1 FriendID =  " + FriendID + " getSender = " + chatMessage.getSender());
        // A custom action equal to CUSTOM_AUDIO from the peer ends the call here without any
        // dialog.
        int msgAction = JsonParse.getUserAction(chatMessage.getDesc());
        if (msgAction == CustomMsgRecord.CUSTOM_AUDIO) {
            KLog.i(TAG, "onEventBus1 userAction =  " + msgAction);
            WriteLogFileUtil.writeFileToSD(TAG, "onEventBus  userAction = " + msgAction);
            endCall();
            return;
        }

        try {
            // A received text with at least two elements, whose second element is custom with desc
            // "1", shows the busy dialog. Both its buttons end the call. Parsing errors are only
            // logged.
            if (chatMessage.getType().equals(ChatMessage.MessageType.RECEIVE_TEXT) && chatMessage.getMessage().getElementCount() > 1) {

                KLog.d("callaudio chatMessage", "chatMessage" + chatMessage.getMessage().getElement(1));

                if (chatMessage.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                    String desc = ((TIMCustomElem) chatMessage.getMessage().getElement(1)).getDesc();
                    if (!StringUtil.isEmpty(desc) && desc.equals("1")) {
                        AlertDialog alertDialog = new AlertDialog(CallAudioActivity.this);
                        String strBusy = getResources().getString(R.string.busy);
                        String strConfirm = getResources().getString(R.string.confirm);
                        String btn_close = getResources().getString(R.string.btn_close);
                        alertDialog.setTitle(strBusy);
                        alertDialog.setMsg(chatMessage.getDesc());
                        alertDialog.setPositiveButton(strConfirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                endCall();
                            }
                        });

                        alertDialog.setNegativeButton(btn_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                endCall();
                            }
                        });
                        alertDialog.show();

                        return;
                    }
                }

            }
        } catch (Exception e) {
            KLog.d(e.getMessage());
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WriteLogFileUtil.writeFileToSD(TAG, "audio onNewIntent");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEvent callEvent) {
        // Heartbeat timeout ends the call on either side. Duration events update the timer field
        // and the talk-time label.
        KLog.d("ylol>>>test  callEvent.type = " + callEvent.type);

        //主动方和被动方
        if (callEvent.type == CallEvent.CALL_EVNET_HEART_TIMEOUT) {
            endCall();
            finish();
        }


        //通话计时
        if (callEvent.type == CallEvent.CALL_EVNET_DURATION) {
            long time = callEvent.time;
            // Stored so that endCall can apply the three-minute follow rule with the latest
            // duration.
            timer = time;
            if (time >= (3600 * 1000)) {
                CallConfig.timeStr = StringUtil.ms2HMS((int) time);
            } else {
                CallConfig.timeStr = StringUtil.ms2HMS((int) time);
            }

            String talkTime = getResources().getString(R.string.talk_time);
            callAudioCenterView.setCallStatus(talkTime + "：" + CallConfig.timeStr);

            if (CallConfig.isRecviveCallHeart == false) {
                if (time / 1000 >= CALL_TIMEOUT) {
                }
            }

            //拨叫方 超出最大单次通话时长 自动挂断
            if (isCall == 1) {
                if (time / 1000 >= maxCallTime) {
                    Log.i(TAG, "超过最大单次通话时长： " + time);
                    mHandler.sendEmptyMessage(2);
                    CallVideoUtils.getInstance().stopCallTimer();
                    CallVideoUtils.getInstance().stopHeartTimer();
                }
            }

        }
    }

    //判断是否成功通话超过CALL_TIMEOUT

    public void startTimer() {
        // Counts callTimeout down once per second, starting 100 ms after the call. The first tick
        // gives 44, so the value reaches 1 on the 44th tick, about 43.1 s in. From then on every
        // tick posts message 3 (endCall) until stopTimer cancels it. The task runs on the Timer
        // thread, so it only posts to mHandler.
        CallTimer = new Timer();
        CallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                callTimeout--;

                if (callTimeout <= 1) {
                    mHandler.sendEmptyMessage(3);
                }
                Log.i(TAG, "通话超时 callTimeout = " + callTimeout);
            }
        }, 100, 1 * 1000);
    }

    public void stopTimer() {
        // Cancels the countdown and resets callTimeout to 45 so that a later startTimer counts the
        // full time. It does nothing when no timer exists.
        try {
            if (CallTimer != null) {
                CallTimer.cancel();// 退出计时器
                CallTimer = null;
                callTimeout = CALL_TIMEOUT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftsEvent.GiftsAnimation animation) {
        // Loads the gift bitmap and sets the callback. A callback code of 1 goes to
        // removeGiftAnimationView.
        chatGiftAnimation.setGiftResource(animation.getBitmap());
        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int code, Object data) {
                if (code == 1) {
                    removeGiftAnimationView();
                }
            }
        };
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });
        // The animation view is added over the whole content on the first gift animation event.
        if (chatGiftAnimation.getParent() == null)
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHeartEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // Each OK heartbeat marks heartbeats as received and refills the countdown to
        // CALL_HEART_TIMEOUT. The shared heart timer is started only when none is running yet.
        if (event != null && event.isOK()) {
            CallConfig.isRecviveCallHeart = true;
            CallVideoUtils.callHeartTimeout = CallVideoUtils.CALL_HEART_TIMEOUT;
            if (CallVideoUtils.callHeartTimer == null) {
                //启动心跳计时器
                CallVideoUtils.getInstance().startHeartTimer();
            }
        }

    }

    void parseSystemMsgTipsJsonData(String data) {
        // Parses the JSON into a tips bean and shows it through showSystemMsgTipsView.
        CallSystemTipsBean model = GsonUtil.parseJsonWithGson(data, CallSystemTipsBean.class);
        showSystemMsgTipsView(model);
    }

    void showSystemMsgTipsView(CallSystemTipsBean model) {
        // Shows only the last entry of the tips list. A null model or an empty list leaves the
        // view as it is.
        if (model == null) {
            return;
        }

        int size = model.getData().size();
        if (size == 0) {
            return;
        }

        Drawable drawable = null;
        // "joke" and "notice" show white text and "error" shows red, all with the same icon
        // bounded to 60 × 54 px.
        if (model.getData().get(size - 1).getType().equals("joke")) {
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.live_take_two_tips_icon);
            callAudioCenterView.txt_audio_system_tips.setTextColor(Color.rgb(255, 255, 255));
        }

        if (model.getData().get(size - 1).getType().equals("error")) {
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.live_take_two_tips_icon);
            callAudioCenterView.txt_audio_system_tips.setTextColor(Color.rgb(255, 0, 0));
        }

        if (model.getData().get(size - 1).getType().equals("notice")) {
            drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.live_take_two_tips_icon);
            callAudioCenterView.txt_audio_system_tips.setTextColor(Color.rgb(255, 255, 255));
        }

        drawable.setBounds(0, 0, 60, 54);
        callAudioCenterView.txt_audio_system_tips.setVisibility(View.VISIBLE);
        callAudioCenterView.txt_audio_system_tips.setCompoundDrawablePadding(10);
        callAudioCenterView.txt_audio_system_tips.setCompoundDrawables(drawable, null, null, null);
        callAudioCenterView.txt_audio_system_tips.setText(model.getData().get(size - 1).content);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallSystemTipsBean event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // Exceptions from updating the tips view are caught so that they do not reach the EventBus
        // dispatch.
        if (event != null) {
            try {
                showSystemMsgTipsView(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OutLineCallEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        Log.d(TAG, "OutLineCallEvent ");
        if (event != null) {
            Log.d(TAG, "onEventBus OutLineCallEvent = " + event.userId);
            // When the offline event names the host, the end is only signalled through
            // CallManager; this screen is not finished here.
            if (event.userId.equals(mHostId)) {
                CallManager.getInstance().endCall(mCallId, mCallType, FriendID);
            }
        }

    }

    @Override
    protected void onResume() {

        if (!CallVideoUtils.iFrameShow) {
            WriteLogFileUtil.writeFileToSD(TAG, "onResume");
        }

        try {
            // Back from the permission screen: if the overlay permission is now granted, the call
            // moves to the floating service. The flag is cleared either way, so this check runs
            // once per tap.
            if (clickFloatPerssion == 1) {
                if (FloatWindowManager.getInstance().checkPermission(this)) {
                    startAudioFloatService();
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
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");

        // The proximity value is a distance. For example, 0.0 (phone at the ear) turns the screen
        // off, and 5.0 (moved away) turns it back on; the cut-off is 1.0.
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] >= 1.0) {
                ScreenManagerUtil.turnOnScreen(this);
            } else {
                ScreenManagerUtil.turnOffScreen(this);
            }

        }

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
        Log.i(TAG, "onPause");

        if (!CallVideoUtils.iFrameShow) {
            Log.i(TAG, "onPause");
        }

        WriteLogFileUtil.writeFileToSD(TAG, "onPause");

        // The gift popup is dismissed whenever this screen goes to the background.
        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }

        super.onPause();


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Resets per-call flags, stops the countdown and IM wait timers, media, vibration and
        // screen locks, and undoes the registrations from beforeCreate and onCreate. If the app
        // process is not marked as running, the app is started again.
        hasAccpetCall = false;
        EventBus.getDefault().post(new ChooseGiftCountActivityEvent());
        EventBus.getDefault().unregister(this);

        onCallEstablish = false;

        stopTimer();

        // The heartbeat flag is cleared only for a screen from a normal entry; a screen reopened
        // from the floating window leaves it as it is.
        if (entryStatus == -1) {
            CallConfig.isRecviveCallHeart = false;
        }

        is_receive_rejectCall_callback = false;
        isClickRejectOrEndCall = false;

        stopWaitLoginIMResultTimer();
        PlayMedia.stop();
        WriteLogFileUtil.writeFileToSD(TAG, "mediaPlayer audio release");
        MyVibrator.getInstance().stopVibrator();
        ScreenManagerUtil.releaseScreenResouse();

        if (sendGiftWindow != null) {
            sendGiftWindow.dissmiss();
        }

        if (mSenserManager != null) {
            mSenserManager.unregisterListener(CallAudioActivity.this);
        }

        UnRegisterHeadset();
        mic_open = false;

        unRegisterBoardcast();

        audioFocusChangeListener = null;
        AudioFocusHelper.getInstance().destoryFocus();
        if (!AppUtil.isRuning(MiChatApplication.getContext())) {
            AppUtil.startApp(getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        //屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Only signals the end through CallManager; it does not finish this screen itself.
        CallManager.getInstance().endCall(mCallId, mCallType, FriendID);
    }

    public void startWaitLoginIMResultTimer() {
        // Stops any earlier wait timer, then polls once per second from 100 ms. For example, a
        // connection seen on the third tick (counter 5 > 0) posts message 5 to send the call. With
        // no connection, the eighth tick (counter 0, about 7.1 s in) posts message 6 for the error
        // dialog. The task only posts to mHandler because it runs on the Timer thread.
        stopWaitLoginIMResultTimer();
        waitLoginIMResult = new Timer();
        waitLoginIMResult.schedule(new TimerTask() {
            @Override
            public void run() {
                waitLoginIMTimeout--;

                //超时前已连接成功
                if (waitLoginIMTimeout > 0 && UserLoginService.getInstance().isConnected()) {
                    mHandler.sendEmptyMessage(5);
                    stopWaitLoginIMResultTimer();
                }

                //如果超时，停止计算器，提示用户链接失败
                if (waitLoginIMTimeout <= 0) {
                    stopWaitLoginIMResultTimer();
                    mHandler.sendEmptyMessage(6);
                }

            }
        }, 100, 1000);
    }

    /**
     * Runs on the main thread and is the one place where the Timer threads and delayed callbacks
     * change call state. Codes: 1 manual end through CallManager, 2 and 3 endCall, 4 nothing, 5
     * sendCall, 6 connection error dialog, 7 accept after the live session closes, 8 no-answer
     * timeout.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CallManager.getInstance().endCall(mCallId, mCallType, FriendID, true);
                    break;
                case 2:
                    endCall();
                    break;
                case 3:
                    endCall();
                    break;
                case 4:
                    break;
                case 5:
                    sendCall();
                    break;
                case 6: {
                    Log.i(TAG, "callErrorTips");
                    callErrorTips(CallAudioActivity.this, sys_tips, net_unusual);
                }
                break;
                case 7://直播挂断后接听
                    acceptCallInLiving();
                    break;
                case 8:
                    // No-answer timeout: reports the overtime, clears any pending copy of message
                    // 8, stops the call timer and closes the screen.
                    CallManager.getInstance().callOvertime(mCallId, mCallType, FriendID);
                    if (mHandler != null)
                        mHandler.removeMessages(8);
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

    void callErrorTips(Context context, String title, String content) {

        // Dialog with one button. Tapping it dismisses the dialog and ends the call as a
        // non-manual hang-up.
        CustomOnlyButtonDialog dialog = new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, content, new CustomOnlyButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                endCall();
            }

        }).setTitle(title).setSubTitle(content);

        dialog.show();
    }


    public void stopWaitLoginIMResultTimer() {
        // Cancels the wait timer and resets the counter to 8 so that the next wait runs for the
        // full time. It is safe to call from inside the timer task, which it does on both exit
        // paths.
        try {
            if (waitLoginIMResult != null) {
                waitLoginIMResult.cancel();// 退出计时器
                waitLoginIMTimeout = 8;
                waitLoginIMResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
