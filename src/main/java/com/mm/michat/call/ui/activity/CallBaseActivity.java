/*
 * Base screen for a one-to-one call built on the Tencent TRTC SDK: it reads the call details from
 * the launching intent, asks for camera, microphone and storage permission, then creates the SDK,
 * sets up preview, encoding and beauty, and joins the room. It also plays gift animations as
 * full-screen overlays. Subclasses must assign mTRTCVideoLayout before enterRoom runs, because
 * initTRTCSDK and the preview and render methods use it to supply video views. The CallControl
 * created in initView sends switch, mute, beauty and audio-route requests back through the
 * listener overrides near the end, which do nothing until mTRTCCloud exists.
 */
package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.framework.klog.KLog;
import com.mm.michat.animal.giftanimal.ChatGiftAnimation;
import com.mm.michat.animal.giftanimal.FastCallBack;
import com.mm.michat.animal.giftanimal.GiftAnimationView;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.call.entity.CallControl;
import com.mm.michat.call.ui.widget.trtc.CallTRTCVideoLayoutManager;
import com.mm.michat.call.ui.widget.trtc.TRTCCloudListenerImpl;
import com.mm.michat.call.ui.widget.trtc.TRTCVideoStream;
import com.mm.michat.call.ui.widget.trtc.TestRenderVideoFrame;
import com.mm.michat.call.util.manager.CallManager;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ICallback;
import com.mm.michat.login.entity.UserSession;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CallBaseActivity extends MichatBaseActivity implements CallTRTCVideoLayoutManager.IVideoLayoutListener, CallControl.OnControlStatuChangeListener
{
    //腾讯云TRTC SDKAppID
    private static final int SDK_APP_ID = 0; // placeholder

    /**
     * Static, so every instance of this class and its subclasses shares one value, and the latest
     * getIntentData call overwrites it.
     */
    protected static String mHostId;
    protected String AcceptUserInfo;
    protected String MakeUserInfo;
    protected boolean isAnswer;
    protected int mCallType;
    public String FriendID ="";
    protected int mCallId;
    /**
     * Set from the "isCall" extra, defaulting to -1 when it is absent; getIntentData treats 0 as
     * the called side.
     */
    protected int isCall=-1;

    protected List<String> callNumbers = null;

    public TRTCCloudDef.TRTCParams mTRTCParams;                     //腾讯云TRTC参数
    public TRTCCloud mTRTCCloud;                                    //腾讯云TRTCSDK 对象
    protected TRTCCloudListenerImpl mTRTCListener;                          //腾讯云TRTC回调监听
    protected CallControl callControl;

    public CallTRTCVideoLayoutManager mTRTCVideoLayout;                //语音通话View管理类
    /**
     * When true, startLocalPreview skips SDK capture and preview, and enterRoom passes this value
     * to enableCustomVideoCapture.
     */
    public boolean                    mIsCustomCaptureAndRender;        //是否自定义采集和渲染
    /**
     * Read only by updateCloudMixtureParams, together with the two fields below, to attach a room
     * id to the linked user's mix entry.
     */
    public boolean                    mIsConnectingOtherRoom;           //是否连麦其他房间
    public String                     mConnectingUserId;                //当前连接的user id
    public String                     mConnectingRoomId;                //当前连接的room id
    /**
     * Keyed by user id so that startCustomRender can find and stop the frame renderer it started
     * for that user.
     */
    public HashMap<String, TestRenderVideoFrame> mCustomRemoteRenderMap;                //自定义渲染map

    /**
     * Direction passed to the gift animation; onEventBus sets it to true only when the event's
     * animation type is 1.
     */
    boolean isSend=true;
    protected AudioManager audioManager = null;
    protected ChatGiftAnimation chatGiftAnimation;
    public int                        mAppScene;                        //当前应用场景类型
    /**
     * Remote streams currently tracked in the room; updateCloudMixtureParams lays them out in list
     * order, and the two lookup methods match on user id and stream type.
     */
    public ArrayList<TRTCVideoStream> mTRTCVideoStreams;                //视频流集合


    /**
     * Defaults to the video-call scene with an empty stream list; enterRoom passes mAppScene to
     * the SDK.
     */
    public CallBaseActivity()
    {
        super();
        mAppScene = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
        mTRTCVideoStreams = new ArrayList<>();
    }

    /**
     * Copies the call details from the intent extras, defaulting CallType to 1, CallId to 0 and
     * isCall to -1 when they are absent. The incoming ring plays only for the called side (isCall
     * 0) before the call is answered.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        mHostId = intent.getStringExtra("HostId");
        AcceptUserInfo = intent.getStringExtra("AcceptUserInfo");
        MakeUserInfo = intent.getStringExtra("MakeUserInfo");
        isAnswer = intent.getBooleanExtra("isAnswer", false);
        mCallType = intent.getIntExtra("CallType", 1);
        FriendID = intent.getStringExtra("FriendID");
        mCallId = intent.getIntExtra("CallId", 0);
        callNumbers = intent.getStringArrayListExtra("CallNumbers");
        isCall = intent.getIntExtra("isCall",-1);

        // Runs on every launch, before the ring check below.
        CallManager.getInstance().setHomeDirect(false);
        if (isCall == 0) {
            // 被叫
            if (!isAnswer) {
                CallManager.getInstance().playIncomingCall();
            }
        }
    }

    /**
     * Obtains the system AudioManager before the base class builds the screen.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
    }

    /**
     * CallControl receives this activity as its status-change listener, so its requests reach the
     * overrides such as switchCamera and muteLocalVideo.
     */
    @Override
    protected void initView() {
        callControl = new CallControl(this);
        setImmersive(getResources().getColor(android.R.color.transparent), false);
    }


    /**
     * Shows a gift animation on the main thread, but only when the event's class name equals this
     * activity's runtime class name. Events without a bitmap are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftinfo) {
        Log.i("CallBaseActivity","onEventBus");
        int animationtype=giftinfo.getAnimationType();
        String number=giftinfo.getCount();
        String clname=giftinfo.getClassName();
        Bitmap btimap=giftinfo.getBitmap();

        String classname=this.getClass().getName();
        KLog.d("tlol>>>name="+clname);
        KLog.d("tlol>>>animationtype="+animationtype);
        if(!clname.equals(classname)){
            return;
        }

        if(btimap==null){
            return;
        }

        // An empty count is treated as a single gift. A count that is not numeric makes
        // Integer.parseInt throw below.
        if(TextUtils.isEmpty(number)){
            number="1";
        }

        if(animationtype==1){ //自己动画
            isSend=true;
        }else{
            isSend=false;
        }
        // A count of 1 or less uses the single-gift ChatGiftAnimation. A higher count, for example
        // "5", builds a GiftAnimationView that receives 5.
        if(Integer.parseInt(number)<=1){
            final ChatGiftAnimation chatGiftAnimation=new ChatGiftAnimation(this);
            chatGiftAnimation.setGiftResource(giftinfo.getBitmap());
            // Callback type 1 removes the overlay once the animation reports it.
            chatGiftAnimation.m_viewCallBack = new FastCallBack() {
                @Override
                public void callback(int type, Object object) {
                    if(type == 1){
                        removeGiftAnimationView();
                    }
                }
            };

            // Start is queued on the view's message queue, so it runs after addContentView below
            // has attached the view.
            chatGiftAnimation.post(new Runnable() {
                @Override
                public void run() {
                    chatGiftAnimation.start(isSend);
                }
            });

            // The field keeps a reference to the overlay currently shown so that
            // removeGiftAnimationView can detach it. A newer gift replaces this reference.
            mGiftAnimationView = chatGiftAnimation;
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }else {
            // This local variable shadows the field of the same name; the field is set explicitly
            // further down through this.mGiftAnimationView.
            final GiftAnimationView mGiftAnimationView = new GiftAnimationView(this, btimap, Integer.parseInt(number),isSend);
            mGiftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftAnimationView();
                }

            });

            mGiftAnimationView.post(new Runnable() {
                @Override
                public void run() {
                    mGiftAnimationView.start();
                }
            });

            // Before the view is attached its layout params may be null, in which case this block
            // is skipped and the FrameLayout params given to addContentView apply.
            ViewGroup.LayoutParams layoutParams = mGiftAnimationView.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            mGiftAnimationView.setFocusable(true);
            this.mGiftAnimationView = mGiftAnimationView;
            addContentView(mGiftAnimationView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }


    }



    private View mGiftAnimationView;

    /**
     * Detaches the current gift overlay, if any, and clears the field so a second call does
     * nothing.
     */
    private void removeGiftAnimationView() {
        if(mGiftAnimationView != null){
            // Clears the end callback or listener first, so the detached view no longer refers
            // back to this activity.
            if(mGiftAnimationView instanceof ChatGiftAnimation){
                ((ChatGiftAnimation)mGiftAnimationView).m_viewCallBack = null;
            }else{
                ((GiftAnimationView)mGiftAnimationView).setAnimationListener(null);
            }
            // addContentView placed the overlay inside the android.R.id.content container, so it
            // is removed from there.
            ViewGroup viewById = (ViewGroup) getWindow().findViewById(android.R.id.content);
            viewById.removeView(mGiftAnimationView);
            mGiftAnimationView = null;
        }
    }


    /**
     * Builds the room parameters from the session user id and signature, with mCallId as the room
     * id. It then creates or obtains the shared TRTCCloud with this activity's listener and hands
     * the layout the local user id. It requires mTRTCVideoLayout to be set already.
     */
    public void initTRTCSDK() {
        //初始化TRTCParams参数
        mTRTCParams = new TRTCCloudDef.TRTCParams(SDK_APP_ID, UserSession.getUserid(), UserSession.getUsersig(), mCallId, "", "");
        // Joins as an anchor; enterRoom checks this role before it starts local preview and audio.
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;

        //初始化TRTCSDK事件回调，处理SDK回调的事件

        mTRTCListener = new TRTCCloudListenerImpl(this);

        //初始化TRTCCloud组件
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTRTCListener);
        mTRTCCloud.enableCustomVideoCapture(false);

        //初始化TRTCVideoLayoutMgr输入参数并进行主播视频界面管理
        mTRTCVideoLayout.setMySelfUserId(mTRTCParams.userId);
        // Lets the layout call back into onClickItemFill and the two mute handlers below.
        mTRTCVideoLayout.setIVideoLayoutListener(this);

    }


    /**
     * Asks for camera, microphone and storage permission. On success it initialises the SDK if
     * needed, configures preview, beauty, audio and encoding, and enters the room. On refusal it
     * calls rejectPermissions, shows a toast and finishes the activity.
     */
    public void enterRoom() {
        requestPermissions(new ICallback() {
            @Override
            public void success() {
                // Makes initialisation lazy, so a repeat call reuses the existing SDK and
                // parameters.
                if (mTRTCCloud == null) {
                    initTRTCSDK();
                }

                KLog.d("ylol>>>  enterRoom进入房间");
                //开启自定义视频采集后必须要调用enableCustomVideoCapture来保持SDK渲染流程正常
                mTRTCCloud.enableCustomVideoCapture(mIsCustomCaptureAndRender);
                //如果是直播场景下的主播需要提前 startCameraLocalPreview
                if (mTRTCParams.role == TRTCCloudDef.TRTCRoleAnchor) {
                    // Preview starts only while CallControl reports local video as not muted.
                    startLocalPreview(!callControl.isMuteLocalVideo());
                    // Local audio is started only when isMicEnalbe returns false.
                    if (!callControl.isMicEnalbe()) {
                        mTRTCCloud.startLocalAudio();
                    }
                }

                //美颜、本地画面及音频路由设置
                mTRTCCloud.setBeautyStyle(0, getLevel(callControl.getBeautyLevel()), getLevel(callControl.getWhitenessLevel()), getLevel(callControl.getRuddinessLevel()));
                mTRTCCloud.setLocalViewFillMode(0);
                mTRTCCloud.setLocalViewRotation(0);
                mTRTCCloud.setAudioRoute(0);
                mTRTCCloud.setGSensorMode(2);
                mTRTCCloud.setVideoEncoderMirror(false);
                mTRTCCloud.setLocalViewMirror(0);

                // Encoder and network settings are applied before enterRoom so that they take
                // effect for the session that starts next.
                setTRTCCloudParam();
                //开始进房
                mTRTCCloud.enterRoom(mTRTCParams, mAppScene);


            }

            @Override
            public void fail() {
                KLog.d("ylol>>> 拒绝权限");
                // The subclass hook runs before the toast and finish.
                rejectPermissions();
                ToastUtil.showShortToastCenter("必须允许必要的权限");
                CallBaseActivity.this.finish();
            }
        }, new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE});

    }

    /***打开摄像头采集和实时渲染 （进房后调用 ） ***/
    public void startLocalPreview(boolean isFrontCamera) {
        // With custom capture on, nothing happens here for either true or false.
        if (!mIsCustomCaptureAndRender) {
            startSDKLocalPreview(isFrontCamera);
        }
    }

    /***开始SDK采集和本地预览**/
    public void startSDKLocalPreview(boolean isFrontCamera) {
        // True takes a big-stream view from the layout for the local user and starts preview in
        // it; if the layout returns no view, preview is not started. False stops preview and
        // returns the view to the layout.
        if (isFrontCamera) {
            TXCloudVideoView localView = mTRTCVideoLayout.allocCloudVideoView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            if (localView != null) {
                mTRTCCloud.startLocalPreview(true, localView);
            }
        } else {
            mTRTCCloud.stopLocalPreview();
            mTRTCVideoLayout.recyclerCloudViewView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        }
    }


    /***配置腾讯云SDK参数**/
    public void setTRTCCloudParam() {
        // Main stream is portrait at 15 fps and 600 kbps.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 106;                                             // 分辨率
        encParam.videoFps = 15;                                                     // fps
        encParam.videoBitrate = 600;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT; // 竖屏
        mTRTCCloud.setVideoEncoderParam(encParam);
        //流控模式
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = 1;                                                   //云端控制
        qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH;        //流畅优先
        mTRTCCloud.setNetworkQosParam(qosParam);

        //大小流参数设置
        TRTCCloudDef.TRTCVideoEncParam smallEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        // The small stream's settings are built, but small-stream encoding is switched off in the
        // call below.
        smallEncParam.videoResolution = 100;
        smallEncParam.videoFps = 1;
        smallEncParam.videoBitrate = 100;                                               //100kbps
        smallEncParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.enableEncSmallVideoStream(false, smallEncParam);

        //设置大小流传输（优秀网络环境下对方应订阅大流提升视频清晰度；网络波动时订阅小流保证流畅度）
        mTRTCCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL);

    }

    /*******更新云端混流参数。注意：连麦房间管理员调用 ************/
    public void updateCloudMixtureParams() {
        // Mix canvas is 368 by 640 at 15 fps, 800 kbps video, and 48 kHz mono audio at 64 kbps.
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = 0;
        config.bizId = 0;
        config.videoWidth = 368;
        config.videoHeight = 640;
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = 800;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        //画面居中显示
        TRTCCloudDef.TRTCMixUser anchor = new TRTCCloudDef.TRTCMixUser();
        // The local user fills the whole canvas at the lowest z-order, 0.
        anchor.userId = mTRTCParams.userId;
        anchor.zOrder = 0;
        anchor.x = 0;
        anchor.y = 0;
        anchor.width = 368;
        anchor.height = 640;
        config.mixUsers = new ArrayList<TRTCCloudDef.TRTCMixUser>();
        config.mixUsers.add(anchor);

        //将参会主播混入到房间中
        int index = 0;
        // Each tracked stream gets z-order index plus one, so it draws above the anchor and above
        // the streams before it.
        for (TRTCVideoStream trtcVideoStream : mTRTCVideoStreams) {
            TRTCCloudDef.TRTCMixUser mixUser = new TRTCCloudDef.TRTCMixUser();
            mixUser.userId = trtcVideoStream.userId;

            //多主播转发模式下，当主播跨房连麦时，一定要填写 roomId
            if (mIsConnectingOtherRoom && trtcVideoStream.userId.equalsIgnoreCase(mConnectingUserId)) {
                // The user id is compared ignoring case.
                mixUser.roomId = mConnectingRoomId;
            }
            mixUser.streamType = trtcVideoStream.streamType;

            int zIndex = index + 1;
            mixUser.zOrder = zIndex;

            // The first three streams stack upward in a right column at x 273, 90 by 160: index 0
            // gets y 590 - 0 - 160 = 430, index 1 gets 270, index 2 gets 110. Index 3 to 5 reuse
            // those y values in a left column at x 5. From index 6 on, only user id, stream type
            // and z-order are set.
            if (index < 3) {// 前排展示
                mixUser.x = 273;
                mixUser.y = 590 - index * 160 - 160;
                mixUser.width = 90;
                mixUser.height = 160;
            } else if (index < 6) {// 后排展示
                mixUser.x = 5;
                mixUser.y = 590 - (index - 3) * 160 - 160;
                mixUser.width = 90;
                mixUser.height = 160;
            }
            config.mixUsers.add(mixUser);
            index = zIndex;
        }
        // Set transcoding config
        mTRTCCloud.setMixTranscodingConfig(config);
    }


    /***
     * 开始渲染远端的链接参会者画面
     *
     * @param userId     用户ID
     * @param bPlay      是否打开渲染
     * @param streamType 视频流类型（大流、小流、辅流）
     */
    public void startSDKRender(String userId, boolean bPlay, int streamType) {
        // When playing, an existing view for this user and stream type is reused, otherwise one is
        // allocated. If neither gives a view, nothing starts. Only the big and sub stream types
        // are rendered.
        if (bPlay) {
            TXCloudVideoView renderView = mTRTCVideoLayout.findCloudViewView(userId, streamType);
            if (renderView == null) {
                renderView = mTRTCVideoLayout.allocCloudVideoView(userId, streamType);
            }
            if (renderView != null) {
                // The debug overlay margin is set for this user before the view starts.
                mTRTCCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0.0f, 0.0f, 0.10f, 0.0f));
                if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                    mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                    mTRTCCloud.startRemoteView(userId, renderView);
                } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                    mTRTCCloud.setRemoteSubStreamViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                    mTRTCCloud.startRemoteSubStreamView(userId, renderView);
                }
            }
        } else {
            // When stopping, the big stream's view stays with the layout, while the sub stream's
            // view is returned to it.
            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                mTRTCCloud.stopRemoteView(userId);
            } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                mTRTCCloud.stopRemoteSubStreamView(userId);
                mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            }
        }
    }

    /*****
     * 打开/关闭自定义渲染
     *
     * @param userId  用户ID
     * @param bEnable 是否打开渲染
     */
    public void startCustomRender(String userId, boolean bEnable) {
        // Enabling puts a new TextureView inside the user's big-stream view, registers a
        // TestRenderVideoFrame as the SDK's remote frame listener, starts it on that texture and
        // records it in mCustomRemoteRenderMap. Disabling undoes these steps in reverse.
        if (bEnable) {
            TestRenderVideoFrame renderFrame = null;

            TXCloudVideoView renderView = mTRTCVideoLayout.findCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            if (renderView == null) {
                renderView = mTRTCVideoLayout.allocCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            }
            if (renderView == null) {
                return;
            }

            // A new renderer is created on each enable call; the map keeps only the latest one for
            // a user.
            renderFrame = new TestRenderVideoFrame(this);
            final TextureView videoView = new TextureView(this);
            renderView.addVideoView(videoView);

            mTRTCCloud.setRemoteVideoRenderListener(userId, 1, 2, renderFrame);
            renderFrame.start(videoView);

            mCustomRemoteRenderMap.put(userId, renderFrame);

            //不走 SDK 的渲染流程，渲染 View 传入 null
            mTRTCCloud.startRemoteView(userId, null);
        } else {
            // Removing the entry from the map means a later onDestroy will not stop this frame a
            // second time.
            TestRenderVideoFrame frame = mCustomRemoteRenderMap.remove(userId);
            if (frame != null) {
                frame.stop();
            }
            TXCloudVideoView renderView = mTRTCVideoLayout.findCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);

            if (renderView != null) {
                renderView.removeVideoView();
            }
            mTRTCCloud.stopRemoteView(userId);
        }

    }

    // 检查房间内是否存在该视频流
    public boolean isContainVideoStream(String userID, int streamType) {
        // Null entries and entries without a user id are skipped; a match needs both the same user
        // id and the same stream type.
        for (TRTCVideoStream videoStream : mTRTCVideoStreams) {
            if (videoStream != null && videoStream.userId != null && videoStream.userId.equals(userID) && videoStream.streamType == streamType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first stream that matches the user id and stream type; nothing changes when
     * none matches.
     */
    public void removeVideoStream(String userID, int streamType) {
        int index = -1;
        for (int i = 0; i < mTRTCVideoStreams.size(); i++) {
            TRTCVideoStream trtcVideoStream = mTRTCVideoStreams.get(i);
            if (trtcVideoStream != null && trtcVideoStream.userId != null && trtcVideoStream.userId.equals(userID) && trtcVideoStream.streamType == streamType) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mTRTCVideoStreams.remove(index);
        }
    }


    /***************** 腾讯云退出房间 ************************/
    public void exitRoom() {
        // Local preview is stopped and its view returned to the layout before the room is left.
        startLocalPreview(false);
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }

    }


    /******
     * * 销毁TRTCSDK
     ***********/
    @Override
    protected void onDestroy() {
        // Leaves the room, detaches the listener and destroys the shared SDK instance, then stops
        // any custom renderers that are still running. Nothing here runs when the SDK was never
        // created.
        super.onDestroy();
        if (mTRTCCloud != null)
        {
            exitRoom();
            // Detaching the listener before destroying the instance stops further SDK callbacks
            // into this activity.
            mTRTCCloud.setListener(null);
            TRTCCloud.destroySharedInstance();  //销毁SDK单例
            if (null != mCustomRemoteRenderMap)
            {
                for (TestRenderVideoFrame frame : mCustomRemoteRenderMap.values())
                {
                    if (null != frame)
                    {
                        frame.stop();
                    }
                }
                mCustomRemoteRenderMap.clear();
            }
        }

    }

    /*****************************界面控制*******************************/
     public  void rejectPermissions(){};

    /**
     * Big and small streams both use the main view's fill mode; any other stream type is treated
     * as the sub stream.
     */
    @Override
    public void onClickItemFill(String userId, int streamType, boolean isFill) {
        if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG || streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL) {
            mTRTCCloud.setRemoteViewFillMode(userId, isFill ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        } else {
            mTRTCCloud.setRemoteSubStreamViewFillMode(userId, isFill ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        }
    }

    @Override
    public void onClickItemMuteAudio(String userId, boolean isMute) {
        mTRTCCloud.muteRemoteAudio(userId, isMute);
    }

    @Override
    public void onClickItemMuteVideo(String userId, int streamType, boolean isMute) {
        // Big streams are muted in the SDK. Sub streams are muted by stopping their view and
        // restored only into a view the layout already holds. Other stream types are ignored.
        if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
            mTRTCCloud.muteRemoteVideoStream(userId, isMute);
        } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
            if (isMute) {
                mTRTCCloud.stopRemoteSubStreamView(userId);
            } else {
                TXCloudVideoView renderView = mTRTCVideoLayout.findCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
                if (renderView != null) {
                    mTRTCCloud.startRemoteSubStreamView(userId, renderView);
                }
            }
        }
    }



    @Override
    public void switchCamera() {
        if (mTRTCCloud != null) {
            mTRTCCloud.switchCamera();
        }
    }

    @Override
    public void setBeautyStyle(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        if (mTRTCCloud != null) {
            mTRTCCloud.setBeautyStyle(beautyStyle, beautyLevel, whitenessLevel, ruddinessLevel);
        }
    }

    @Override
    public void muteLocalAudio(boolean isMute) {
        if (mTRTCCloud != null) {
            mTRTCCloud.muteLocalAudio(isMute);
        }
    }

    /**
     * Tells the layout the new video state for the local user before muting. The layout call uses
     * mTRTCParams, which initTRTCSDK sets before it creates mTRTCCloud.
     */
    @Override
    public void muteLocalVideo(boolean isMute) {
        if (mTRTCCloud != null) {
            mTRTCVideoLayout.updateVideoStatus(mTRTCParams.userId, !isMute);
            mTRTCCloud.muteLocalVideo(isMute);
        }
    }

    @Override
    public void setAudioRoute(int route) {
        if (mTRTCCloud != null) {
            mTRTCCloud.setAudioRoute(route);
        }
    }

    // 将 0~100 的进度换算为 0~9 的等级
    protected int getLevel(int progress) {
        // Maps a 0 to 100 progress value onto the SDK's 0 to 9 scale by truncation: 50 gives 50 *
        // 9 / 100 = 4.5, which becomes 4, and 100 gives 9.
        return (int) (progress * 9.0F / 100.0F);
    }


    //    获取头部
    @Override
    protected boolean hasTitleBar() {
        // The call screen has no title bar.
        return false;
    }
}
