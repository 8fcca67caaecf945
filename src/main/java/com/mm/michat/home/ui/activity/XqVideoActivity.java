/*
 * Runs a three-seat matchmaking video room: one host, at most one male guest and one female guest
 * on camera, and everyone else watching as TRTC audience while chatting in an IM group. initView
 * reads the intent extras, builds the TRTC parameters, sets up the SDK and enters the room once
 * camera permission is known. onEnterRoom then has the host create the group and list the room
 * with the server, and has viewers join it. Seat requests, approvals, queue broadcasts, mutes and
 * kicks travel as JSON custom group messages that onNewMessages matches on their "Ext" text. The
 * two guest seats live in manId/womenId and manBit/womenBit, which trViewQuarter draws and
 * onDestroy reports when it leaves the room and the group.
 */
package com.mm.michat.home.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.animal.giftanimal.ChatGiftAnimation;
import com.mm.michat.animal.giftanimal.FastCallBack;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.ScreenManagerUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomInfoBean;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.entity.HeadsetCallback;
import com.mm.michat.chat.entity.MessageFactory;
import com.mm.michat.chat.entity.OtherUserModel;
import com.mm.michat.chat.entity.YaoQingBean;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.utils.manager.SendKeepAliveMessage;
import com.mm.michat.chat.utils.manager.SendMessage;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.instructseekbar.BubbleSeekBar;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.GroupMessageTipsBean;
import com.mm.michat.home.entity.OnLineUser;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.TickNumber;
import com.mm.michat.home.entity.XqGiftBean;
import com.mm.michat.home.entity.XqJinYan;
import com.mm.michat.home.entity.XqMessBean;
import com.mm.michat.home.entity.XqUpMicQueue;
import com.mm.michat.home.entity.XqUpMicReq;
import com.mm.michat.home.event.GroupTipsEvent;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.liveroom.ui.widget.trtc.widget.TRTCVideoLayoutManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.XqItem;
import com.mm.michat.personal.service.UserService;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相亲通话
 */
public class XqVideoActivity extends CallBaseActivity implements SensorEventListener, HeadsetCallback, TIMMessageListener, TRTCVideoLayoutManager.IVideoLayoutListener {

    // TRTC SDKAppID（需替换为实际值）
    private static final int SDK_APP_ID = 0;

    private BubbleSeekBar sb_beauty_progress;//美颜
    private BubbleSeekBar sb_Whitening_progress;//美白
    /**
     * Starting values for the two seek bars. The beauty levels actually passed to TRTC are read
     * from the "defaultsetting" preferences in enterRoom.
     */
    private float beauty_progress = 20;
    private float Whitening_progress = 4;

    /**
     * Created in initView and added to the content view only the first time showGiftAnimation
     * runs, so it sits above the whole layout.
     */
    protected ChatGiftAnimation chatGiftAnimation;

    /**
     * Reused for every gift popup that showGitf opens. loadGiftData and showGitf feed it the gift
     * list together with the chosen recipient id.
     */
    private SendGiftsViewPager sendGiftsViewPager;//礼物列表
    /**
     * First filled from the cached preference string and then replaced by the server result.
     * sendGiftsRose refuses to run while this is null.
     */
    private GiftsListsInfo giftsListInfo;

    /**
     * Its meaning changes over time. It starts as the intent's "userId" (the host, for a viewer),
     * becomes the user's own id on the host side, and is then overwritten by showGitf with whoever
     * is about to receive a gift.
     */
    private String userid;

    /**
     * Shared SDK instance obtained in initTRTCSDK and released with destroySharedInstance in
     * onDestroy. Most SDK calls in this class use it without a null check, so initTRTCSDK must run
     * before enterRoom or switchRole.
     */
    private TRTCCloud mTRTCCloud;
    private TRTCVideoLayoutManager mTRTCVideoLayout;

    /**
     * Its role field decides whether this device publishes: enterRoom starts the camera and mic
     * only for an anchor, and switchRole flips the role between anchor and audience.
     */
    private TRTCCloudDef.TRTCParams mTRTCParams;

    private TRTCCloudListener mTRTCListener;
    /**
     * Tracks which (userId, stream type) pairs are being rendered. Entries are added only after
     * isContainVideoStream says they are absent, so each pair appears at most once.
     */
    private ArrayList<TRTCVideoStream> mTRTCVideoStreams;

    private int mAppScene;
    int mCallid;

    /**
     * Mirror of what is being published. enterRoom and switchRole set both to true for an anchor
     * and to false for audience.
     */
    private boolean mIsEnableAudio;
    private boolean mIsEnableVideo;
    private ImageView mIvEnableAudio;
    private ImageView mIvEnableVideo;

    /**
     * Request codes sent to requestPermissions and matched in onRequestPermissionsResult. Only the
     * video and audio codes have their own cases there.
     */
    private final int REQUEST_VIDEO_PERMISSIONS = 4;
    private final int REQUEST_AUDIO_PERMISSIONS = 3;
    private final int REQUEST_VIDEOANDAUDIO_PERMISSIONS = 5;

    /**
     * Becomes true only after a "linkRequest" message is sent successfully, and false again after
     * a successful "linkCancelRequest". While true, the seat button sends a cancel instead of a
     * new request.
     */
    private boolean isMic = false;

    EditText et;

    /**
     * TRTC room number, also used as the group id when the host creates the group. The host uses
     * its own numeric user id; a viewer parses the "roomId" extra.
     */
    public static int room;
    static boolean fristUpMic = true;
    /**
     * Read from the "isZhuBo" intent extra. It splits almost every flow into host behaviour
     * (create the group, manage the queues, heartbeat) and viewer behaviour.
     */
    private boolean isZhubo;
    private String roomName;

    private TextView add;
    TextView tv_title, tv_right, tv_more;

    TextView tv_red;
    LinearLayout ll_header_red, ll_header_man, ll_header_women;
    ImageView iv, iv_add_r, iv_add_l, iv_red_gift, iv_man_gift, iv_lady_gift;
    TextView tv_name_red, tv_follow_red, tv_name_man, tv_follow_man, tv_name_women, tv_follow_women;
    CircleImageView cir_head_pho_red, cir_head_pho_man, cir_head_pho_women;
    CircleImageView civ_01, civ_02;
    EasyRecyclerView easyrectclerview;

    LinearLayout ll_add;

    /**
     * Static, so other classes can read the current host id. Both branches of initView set it, and
     * it also serves as the IM group id for joining, quitting and sending.
     */
    public static String zhuBoId;//红娘
    private String manId;//男嘉宾
    private String womenId;//女嘉宾

    /**
     * Half the screen width in pixels, used for the header and gift-icon margins in initView.
     * updateCloudMixtureParams later assigns 90, which happens after the layout math is done.
     */
    private int subWidth;//屏幕宽度的一半
    private ArrayList<String> roomList = new ArrayList<>();//房间成员
    /**
     * Seat-occupied flags. They are set from video availability (getSex), from this device's own
     * role changes (switchRole) and from cancel messages, and trViewQuarter turns them into
     * visible headers.
     */
    private boolean manBit = false;
    boolean womenBit = false;

    /**
     * Holds the audio mode that was in effect before initAudioManager switched it to communication
     * mode.
     */
    int originalMode = 0;

    /**
     * Becomes true once the camera is granted. initView enters the room immediately only when it
     * is true; otherwise entering waits for the permission result.
     */
    boolean isGetVideo = false;//是否拿到视频权限
    /**
     * True only while this device holds a guest seat as an anchor. In that state the seat button
     * steps down instead of requesting.
     */
    boolean isOnStage = false;//是否在上视频状态
    /**
     * Set by changeImage from the input text: 0 makes the send button open the gift popup, 1 makes
     * it send the typed text.
     */
    int isSendMessage = 0;//0 送礼 1发信息
    FriendshipService friendshipService = new FriendshipService();

    /**
     * True when the "roomId" extra contained '&'. onEnterRoom then asks for a seat automatically,
     * and addMic shows the paid confirmation for an invited male.
     */
    boolean isJoinRoom = false;//roomId 带 & 时为 true

    /**
     * Admin user ids as one string. Every admin check uses String.contains on it, so a user id
     * counts as admin if it appears anywhere inside the string.
     */
    String adminStrings = "";//管理员id
    boolean isAdmin = false;//是否是管理员
    private CustomPopWindow sendGiftWindow, quickReplyWindow;

    /**
     * Heartbeat task, created only on the host side in initView and removed in onDestroy.
     */
    MyRunnable mRunnable;
    /**
     * Milliseconds counted by MyRunnable since the last heartbeat was sent.
     */
    int heartbeatElapsedMillis = 0;
    /**
     * Remaining kicks allowed today. It starts at 5 until getUserTickNum answers and drops by one
     * after each successful kick report (type "3"). Seat requests are refused once it reaches 0.
     */
    int tickNum = 5;//今天还能被踢几次

    /**
     * Handler on the main looper, used only to schedule MyRunnable. handleMessage does nothing
     * beyond the default.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Overwritten in enterRoom with the saved levels (default 50 each) before they are passed to
     * setBeautyStyle.
     */
    private int beautyLevel = 0; // 默认美颜等级
    private int whitenessLevel = 0; // 默认美白等级
    private int ruddinessLevel;
    private boolean isFlashOn = true;

    private GiftsService giftsService = new GiftsService();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_xq;
    }

    /**
     * Window flags and the no-title feature are applied before super.beforeCreate, because Android
     * accepts requestWindowFeature only before content is set. The screen is then woken and
     * unlocked, and both permission checks start.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        ScreenManagerUtil.showWindow(this);
        ScreenManagerUtil.turnOnScreen(this);
        ScreenManagerUtil.unlockScreen();
        // Audio is checked before camera. Each check may open its own system request, and an
        // already-granted camera sets isGetVideo here, before initView runs.
        checkAudioPermission();
        checkVideoPermission();
    }

    /**
     * Static handle to the audio service. initAudioManager assigns it.
     */
    public static AudioManager m_am;

    /**
     * Saves the current audio mode, switches to a call-style mode and routes the volume keys to
     * the voice-call stream.
     */
    private void initAudioManager() {
        m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        originalMode = m_am.getMode();

        KLog.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode-----" + m_am.getMode());
        // MODE_IN_COMMUNICATION exists from Honeycomb onward; older releases fall back to
        // MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            m_am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            m_am.setMode(AudioManager.MODE_IN_CALL);
        }
        // Makes the hardware volume keys adjust the call stream rather than the media stream while
        // this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Runs on Android 6.0 and later only. If the camera is already granted it just sets
     * isGetVideo. Otherwise it asks with code 4, and the answer reaches showVideoPermission, which
     * is also where the room is entered.
     */
    private void checkVideoPermission() {
        KLog.d("tlol>>>1?checkVideoPermission>isGetVideo=" + isGetVideo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List permissions = new ArrayList();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() > 0) {
                requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), REQUEST_VIDEO_PERMISSIONS);
            } else {
                KLog.d("tlol>>>1?checkVideoPermission>isGetVideo=" + isGetVideo);
                isGetVideo = true;
            }
        }
    }

    /**
     * Asks for the microphone with code 3 if it is missing. It also sets isGetVideo when the
     * camera is already granted, so initView can enter the room at once.
     */
    private void checkAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List permissions = new ArrayList();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() > 0) {
                requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), REQUEST_AUDIO_PERMISSIONS);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                isGetVideo = true;
            }
        }
    }


    /**
     * grantResults is never read. Both handlers ask checkSelfPermission again, so the outcome
     * comes from the current grant state rather than from this callback's array.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        KLog.d("tlol>>>1?checkVideoPermission>requestCode=" + requestCode);
        KLog.d("tlol>>>1?checkVideoPermission>isGetVideo111=" + isGetVideo);
        switch (requestCode) {
            case REQUEST_VIDEO_PERMISSIONS: {
                showVideoPermission();
            }
            break;
            case REQUEST_AUDIO_PERMISSIONS: {
                showAudioPermission();
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shown after the microphone request returns. If the permission is still denied, a dialog
     * offers the app's settings route.
     */
    public void showAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 无权限，提示用户去设置
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                try {
                    String open = getResources().getString(R.string.profile_set);
                    String set = getResources().getString(R.string.profile_set);
                    String title1 = getResources().getString(R.string.mic_no);
                    String title2 = getResources().getString(R.string.pps);
                    String msg = getResources().getString(R.string.voice_permissions);
                    final AlertDialog dialog2 = new AlertDialog(this).builder();
                    dialog2.setTitle(title1);
                    // The message joins a prefix string, the app name and the permission text, so
                    // the app name sits in the middle of the sentence.
                    dialog2.setMsg(title2 + getResources().getString(R.string.appname) + msg);
                    dialog2.setPositiveButton(set + open, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PaseJsonData.parseWebViewTag("in://power?type=sound", XqVideoActivity.this);
                        }
                    });
                    dialog2.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                    dialog2.show();
                } catch (Exception e) {
                    KLog.e(e.getMessage());
                }
            }
        }
    }

    /**
     * When the camera is granted it sets isGetVideo and resumes whatever was waiting. If a seat
     * approval arrived earlier without a camera, isUpMic is set and addMic runs; otherwise the
     * room is entered now. When the camera is denied, a dialog explains it.
     */
    public void showVideoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                isGetVideo = true;
                if (isUpMic)
                    addMic();
                else {
                    KLog.d("拿到权限了");
                    enterRoom();
                }
            } else {
                isFlashOn = false;
                // Only an anchor is publishing, so only an anchor steps down through CloseCam. An
                // audience member just sees the dialog.
                if (mTRTCParams != null && mTRTCParams.role == TRTCCloudDef.TRTCRoleAnchor)
                    CloseCam();
                try {
                    final AlertDialog dialog = new AlertDialog(XqVideoActivity.this).builder();
                    dialog.setTitle("摄像头启动失败");
                    dialog.setMsg("请检查手机设置中" + getResources().getString(R.string.appname) + "的相机权限");
                    dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same routing helper as the sound case, with the camera type.
                            PaseJsonData.parseWebViewTag("in://power?type=camera", XqVideoActivity.this);
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    KLog.e(e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here is matched by the unregister call at the end of onDestroy. The
        // @Subscribe methods receive events only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The room is left before the listener is cleared and the shared instance destroyed, so
        // the SDK still has a live object when it leaves.
        exitRoom();

        mTRTCCloud.setListener(null);
        TRTCCloud.destroySharedInstance();

        // Only the host removes the room listing on the server and stops the heartbeat task.
        if (isZhubo) {
            deleteServer();
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }

        // A seated guest reports a type "2" seat state on the way out. The second argument is "1"
        // when the user came in through the invite path (isPostMic) and "0" otherwise.
        if (UserSession.getUserid().equals(manId) || UserSession.getUserid().equals(womenId)) {
            if (isPostMic)
                postMicState(UserSession.getUserid(), "1", "2");
            else
                postMicState(UserSession.getUserid(), "0", "2");
        }

        // The host dissolves the group and anyone else quits it. Both are asynchronous and only
        // log their result.
        deleteOrQuitGroup();

        // Stops IM messages from reaching this activity, which is about to be gone. The listener
        // was added in onEnterRoom.
        TIMManager.getInstance().removeMessageListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Read once here. Later admin checks (title-bar visibility, message colouring, isFromHost)
        // all use this copy.
        adminStrings = UserSession.getUseradmin();

        // Example: a 1080-pixel-wide screen gives 540, and the margin math below uses that value.
        subWidth = DimenUtil.getScreenWidth(this) / 2;

        // 初始化视频窗口管理列表
        mTRTCVideoLayout = (TRTCVideoLayoutManager) findViewById(R.id.trtc_video_view_layout);
        // Gives the layout manager the user's own id so it can tell the local tile from remote
        // ones.
        mTRTCVideoLayout.setMySelfUserId(UserSession.getUserid());
        mTRTCVideoLayout.setIVideoLayoutListener(this);

        et = (EditText) findViewById(R.id.et);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Remaining kicks equal the total minus those already used. Example: total 5 and num 2
        // give 3. Failure leaves the default of 5.
        friendshipService.getUserTickNum(UserSession.getUserid(), new ReqCallback<TickNumber>() {
            @Override
            public void onSuccess(TickNumber tickNumber) {
                tickNum = tickNumber.getTotal() - tickNumber.getNum();
                KLog.d("tlol>>>getUserTickNum>onSuccess>tickNum=" + tickNum);
            }

            @Override
            public void onFail(int error, String msg) {
                KLog.d("tlol>>>getUserTickNum>onFail>message=" + msg);
            }
        });
        civ_01 = (CircleImageView) findViewById(R.id.civ_01);
        civ_02 = (CircleImageView) findViewById(R.id.civ_02);

        tv_more = (TextView) findViewById(R.id.tv_more);
        easyrectclerview = (EasyRecyclerView) findViewById(R.id.easyrectclerview);
        LinearLayoutManagerWrapper layoutWrapper = new LinearLayoutManagerWrapper(this);
        // stackFromEnd keeps new chat lines at the bottom, next to the input, as initTitleBar
        // appends them.
        layoutWrapper.setStackFromEnd(true);
        easyrectclerview.setLayoutManager(layoutWrapper);
        // Adapter for the chat/event feed. initTitleBar adds XqMessBean rows to it, and
        // XqMessageViewHolder draws each row.
        denialAdapter = new RecyclerArrayAdapter<XqMessBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new XqMessageViewHolder(parent);
            }
        };
        easyrectclerview.setAdapter(denialAdapter);

        // The cached list is available at once. The server refresh lands later and pushes its
        // result into sendGiftsViewPager, which is created on the next line.
        loadGiftData();
        //礼物
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);
        iv = (ImageView) findViewById(R.id.iv_send);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        iv_add_r = (ImageView) findViewById(R.id.iv_add_r);
        iv_add_l = (ImageView) findViewById(R.id.iv_add_l);
        tv_red = (TextView) findViewById(R.id.tv_red);
        iv_red_gift = (ImageView) findViewById(R.id.iv_red_gift);
        iv_man_gift = (ImageView) findViewById(R.id.iv_man_gift);
        iv_lady_gift = (ImageView) findViewById(R.id.iv_lady_gift);
        ll_header_red = (LinearLayout) findViewById(R.id.ll_header_red);
        ll_header_man = (LinearLayout) findViewById(R.id.ll_header_man);
        ll_header_women = (LinearLayout) findViewById(R.id.ll_header_women);
        tv_name_red = (TextView) findViewById(R.id.tv_name_red);
        tv_name_man = (TextView) findViewById(R.id.tv_name_man);
        tv_name_women = (TextView) findViewById(R.id.tv_name_women);
        tv_follow_red = (TextView) findViewById(R.id.tv_follow_red);
        tv_follow_man = (TextView) findViewById(R.id.tv_follow_man);
        tv_follow_women = (TextView) findViewById(R.id.tv_follow_women);
        cir_head_pho_red = (CircleImageView) findViewById(R.id.cir_head_pho_red);
        cir_head_pho_man = (CircleImageView) findViewById(R.id.cir_head_pho_man);
        cir_head_pho_women = (CircleImageView) findViewById(R.id.cir_head_pho_women);
        // Tapping an avatar opens that user's profile dialog. The guest avatars do nothing while
        // their seat id is empty.
        cir_head_pho_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeIntentManager.navToUserInfoDialogActivity(XqVideoActivity.this, zhuBoId);
            }
        });
        cir_head_pho_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(manId))
                    HomeIntentManager.navToUserInfoDialogActivity(XqVideoActivity.this, manId);
            }
        });
        cir_head_pho_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(womenId))
                    HomeIntentManager.navToUserInfoDialogActivity(XqVideoActivity.this, womenId);
            }
        });
        // Places the host header. Example: with subWidth 540 the left margin is 540/2+20 = 290 px,
        // and the top margin is 153 dp converted to pixels.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ll_header_red.getLayoutParams());
        layoutParams.leftMargin = subWidth / 2 + 20;
        layoutParams.topMargin = DimenUtil.dp2px(this, 153);
        ll_header_red.setLayoutParams(new FrameLayout.LayoutParams(layoutParams));

        // The same margin object is reused, which is harmless because each setLayoutParams
        // received its own FrameLayout copy. The female header goes to subWidth+20 (560 px) and
        // 343 dp down.
        layoutParams.leftMargin = subWidth + 20;
        layoutParams.topMargin = DimenUtil.dp2px(this, 343);
        ll_header_women.setLayoutParams(new FrameLayout.LayoutParams(layoutParams));

        // Each gift icon opens the gift popup for the matching seat, but only when that seat
        // currently has a user id.
        iv_lady_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("tlol>>>womenId=" + womenId);
                if (!StringUtil.isEmpty(womenId))
                    showGitf(womenId);
            }
        });

        iv_red_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("tlol>>>zhuBoId=" + zhuBoId);
                if (!StringUtil.isEmpty(zhuBoId))
                    showGitf(zhuBoId);
            }
        });

        iv_man_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("tlol>>>manId=" + manId);
                if (!StringUtil.isEmpty(manId))
                    showGitf(manId);
            }
        });

        // Host gift icon at subWidth + subWidth/2 − 100. Example: 540 + 270 − 100 = 710 px.
        layoutParams = new ViewGroup.MarginLayoutParams(iv_red_gift.getLayoutParams());
        layoutParams.leftMargin = subWidth + subWidth / 2 - 100;
        FrameLayout.LayoutParams fl_layoutParams = new FrameLayout.LayoutParams(layoutParams);
        iv_red_gift.setLayoutParams(fl_layoutParams);

        // The label copies the gift icon's params and then moves to subWidth/2 + 20 px from the
        // left and 20 px from the top.
        fl_layoutParams = new FrameLayout.LayoutParams(layoutParams);
        fl_layoutParams.leftMargin = subWidth / 2 + 20;
        fl_layoutParams.topMargin = 20;
        tv_red.setLayoutParams(fl_layoutParams);

        // Male gift icon at subWidth − 120 from the left and subWidth + 55 from the top. With 540
        // that gives 420 px and 595 px.
        layoutParams = new ViewGroup.MarginLayoutParams(iv_man_gift.getLayoutParams());
        layoutParams.leftMargin = subWidth - 120;
        layoutParams.topMargin = subWidth + 55;

        fl_layoutParams = new FrameLayout.LayoutParams(layoutParams);
        FrameLayout.LayoutParams ladyGiftLayoutParams = new FrameLayout.LayoutParams(layoutParams);

        iv_man_gift.setLayoutParams(fl_layoutParams);

        // The female gift icon shares the male icon's top and sits one half-width further right.
        // Example: 540 + 540 − 120 = 960 px.
        ladyGiftLayoutParams.leftMargin = subWidth + subWidth - 120;
        iv_lady_gift.setLayoutParams(ladyGiftLayoutParams);

        // Host only. It fetches online users of sex "1" and opens the invite popup with
        // getOnlineSex = 1, so the header reads as male guests and only the invite button shows.
        // An empty list shows a toast instead.
        iv_add_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isZhubo)
                    friendshipService.getOnlineList("1", new ReqCallback<OnLineUser>() {
                        @Override
                        public void onSuccess(OnLineUser message) {
                            onlineUserList = message.getList();
                            if (onlineUserList.size() > 0) {
                                getOnlineSex = 1;
                                showP();
                            } else
                                ToastUtil.showLongToastCenter("暂时没有人在线哦！");
                        }

                        @Override
                        public void onFail(int error, String msg) {

                        }
                    });
            }
        });
        // Same as the left button, for sex "2" with getOnlineSex = 2.
        iv_add_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isZhubo)
                    friendshipService.getOnlineList("2", new ReqCallback<OnLineUser>() {
                        @Override
                        public void onSuccess(OnLineUser message) {
                            onlineUserList = message.getList();
                            if (onlineUserList.size() > 0) {
                                getOnlineSex = 2;
                                showP();
                            } else
                                ToastUtil.showLongToastCenter("暂时没有人在线哦！");
                        }

                        @Override
                        public void onFail(int error, String msg) {

                        }
                    });
            }
        });

        // Toggles the send button between gift mode (empty input) and text mode (any text) after
        // every edit.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                KLog.d("tlol>>>s=" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() != 0)
                    changeImage(1);
                else
                    changeImage(0);
            }
        });

        // Default room number is the user's own numeric id. parseInt throws on any id that is not
        // purely digits.
        room = Integer.parseInt(UserSession.getUserid());
        isZhubo = getIntent().getBooleanExtra("isZhuBo", false);
        roomName = getIntent().getStringExtra("roomName");
        tv_title.setText(roomName);
        userid = getIntent().getStringExtra("userId");
        // Viewer path. A '&' in "roomId" marks an invite entry, for example "&12345" becomes room
        // 12345 with isJoinRoom set, and the intent's userId is taken as the host.
        if (!isZhubo) {
            KLog.d("tlol>>>getStringExtra=roomId==" + getIntent().getStringExtra("roomId"));
            String aa = getIntent().getStringExtra("roomId");
            if (aa.contains("&")) {
                aa = aa.replace("&", "");
                isJoinRoom = true;
            }
            room = Integer.parseInt(aa);
            zhuBoId = userid;

            // Non-admins lose the member-list button. Admins keep it and can mute or kick from the
            // room list.
            if (adminStrings.contains(UserSession.getUserid()))//admin
                isAdmin = true;//admin
            else//admin
                tv_right.setVisibility(View.GONE);//admin
        } else {
            // Host heartbeat starts right away (0 ms delay). MyRunnable then keeps rescheduling
            // itself every second.
            if (mRunnable == null) {
                mRunnable = new MyRunnable();
                mHandler.postDelayed(mRunnable, 0);
            }
            iv_add_l.setBackgroundResource(R.drawable.xq_add_bg1);
            iv_add_r.setBackgroundResource(R.drawable.xq_add_bg1);
            userid = UserSession.getUserid();
            zhuBoId = UserSession.getUserid();
            iv_red_gift.setVisibility(View.GONE);
        }

        // Guest headers stay hidden until a seat is filled and trViewQuarter shows them.
        ll_header_man.setVisibility(View.GONE);
        ll_header_women.setVisibility(View.GONE);

        // Slot type 1 fills the host header with name, avatar and follow button.
        bindUserInfo(zhuBoId, 1);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRoomList();//getRoomList   获取房间成员列表
            }
        });

        KLog.d("tlol>>>room=" + room);
        // The host always joins its own numbered room as anchor; everyone else joins the parsed
        // room as audience. The empty strings are the remaining constructor arguments.
        if (isZhubo)
            mTRTCParams = new TRTCCloudDef.TRTCParams(SDK_APP_ID, UserSession.getUserid(),
                    UserSession.getUsersig(), Integer.parseInt(UserSession.getUserid()), "", "");
        else
            mTRTCParams = new TRTCCloudDef.TRTCParams(SDK_APP_ID, UserSession.getUserid(),
                    UserSession.getUsersig(), room, "", "");
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAudience;
        if (isZhubo)
            mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;
        // The list must exist before initTRTCSDK, because the listener's video callbacks add to
        // it.
        mTRTCVideoStreams = new ArrayList<TRTCVideoStream>();
        initTRTCSDK();
        // Without camera permission this step is skipped. enterRoom then runs from
        // showVideoPermission once the user grants the camera.
        if (isGetVideo)
            enterRoom();
        try {
            findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {//返回
                @Override
                public void onClick(View v) {
                    TipsDialog();
                }
            });
            findViewById(R.id.tv_jiao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Seat button states. On stage it steps down. With a pending request it cancels.
            // Otherwise a verified female ("RZ" equal to "1") with kicks left asks directly, while
            // a male must first confirm spending give_rose_num roses, and sendGiftsRose sends the
            // request after the gift succeeds.
            add = (TextView) findViewById(R.id.add_mic);
            add.setOnClickListener(new View.OnClickListener() {//申请上麦
                @Override
                public void onClick(View v) {
                    KLog.d("tlol>>>>点击了上麦");
                    if (isOnStage) {
                        isFlashOn = false;
                        CloseCam();
                    } else if (isMic)
                        postUpMic(UserSession.getUserSex(), UserSession.getUserid(), room, "linkCancelRequest");
                    else
                        if (UserSession.getUserSex().equals("2")) {
                            if (UserSession.getRZ().equals("1")) {
                                KLog.d("tlol>>>tickNum=" + tickNum);
                                if (tickNum > 0)
                                    postUpMic(UserSession.getUserSex(), UserSession.getUserid(), room, "linkRequest");
                                else
                                    ToastUtil.showShortToastCenter("被踢次数已超出当天被踢最大次数！");
                            } else
                                ToastUtil.showLongToastCenter("必须通过真人认证才能申请上麦哦！");
                        } else {
                            final AlertDialog dialog = new AlertDialog(XqVideoActivity.this).builder();
                            dialog.setMsg("申请上麦相亲（消费" + MiChatApplication.give_rose_num + "朵玫瑰）");
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (tickNum > 0)
                                        sendGiftsRose(MiChatApplication.give_rose_num);
                                    else
                                        ToastUtil.showShortToastCenter("被踢次数已超出当天被踢最大次数！");
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                }
            });
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSend();
                }
            });
            // The host is already anchor, so the seat button is hidden. openCam repeats the camera
            // check, which for a newly granted camera leads to enterRoom through the permission
            // result.
            if (isZhubo) {
                add.setVisibility(View.GONE);
                openCam();
            }
        } catch (Exception e) {
            // Any failure while wiring the views above is only logged, so a screen with missing
            // views keeps running partly wired.
            KLog.d("tlol>>>init error = " + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * 进房操作
     */
    @Override
    public void enterRoom() {
        // 1. 不使用自定义采集，由 SDK 采集摄像头画面
        mTRTCCloud.enableCustomVideoCapture(false);
        // 将视频数据旋转到0度方向
        mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);

        // 2. 如果是主播则开启推流
        if (mTRTCParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            // Only an anchor gets a preview tile and an open microphone at entry. Audience members
            // stay silent until switchRole makes them anchors.
            startLocalPreview(true);
            mIsEnableVideo = true;
            mIsEnableAudio = true;
            // 开启上行
            mTRTCCloud.startLocalAudio();
            mIsEnableAudio = true;
        } else {
            mIsEnableAudio = false;
            mIsEnableVideo = false;
        }

        // Each level comes from the "defaultsetting" preferences and defaults to 50. They are
        // applied on every entry, for audience members too.
        beautyLevel = new SPUtil("defaultsetting").getInt("beauty", 50);
        whitenessLevel = new SPUtil("defaultsetting").getInt("whiten", 50);
        ruddinessLevel = new SPUtil("defaultsetting").getInt("ruddiness", 50);

        mTRTCCloud.setBeautyStyle(1, beautyLevel, whitenessLevel, ruddinessLevel);
        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        // Forces speaker output instead of the earpiece for the whole session.
        mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        enableVideoEncMirror(true);//开启视频编码镜像
        // Encoder settings are applied before enterRoom so the first frames already use them.
        setTRTCCloudParam();
        // Asynchronous. The result arrives in the listener's onEnterRoom, which starts the IM
        // group work.
        mTRTCCloud.enterRoom(mTRTCParams, mAppScene);
    }

    /**
     *设置视频编码的镜像
     * @param enable
     */
    private void enableVideoEncMirror(boolean enable){
        mTRTCCloud.setVideoEncoderMirror(enable);
    }

    /**
     * 初始化 TRTCCloud 编码参数
     */
    @Override
    public void setTRTCCloudParam() {
        // Encoder profile for publishers: portrait, 15 fps, 600 kbps, with the resolution given as
        // the SDK's numeric constant 7.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 7;//分辨率
        encParam.videoFps = 15;//画面帧率
        encParam.videoBitrate = 600;//码率
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;//横屏或者竖屏
        mTRTCCloud.setVideoEncoderParam(encParam);

        // With the gravity sensor off, the encoded picture does not rotate with the device, which
        // matches the fixed portrait mode.
        mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
    }

    // 退出直播
    @Override
    public void exitRoom() {
        // The preview tile is released before leaving, so the layout slot is freed even if the SDK
        // exit takes a while.
        startLocalPreview(false);
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
    }

    /**
     * 开启/关闭视频的本地渲染
     *
     * @param isStart false:关闭 true:开启
     */
    @Override
    public void startLocalPreview(boolean isStart) {
        startSDKLocalPreview(isStart);
    }

    /**
     * 分配 View 并开启/关闭本地预览
     *
     * @param isStart
     */
    @Override
    public void startSDKLocalPreview(boolean isStart) {
        // The local tile is keyed by the user's own id and the big stream type, and the numeric
        // session sex picks the layout slot. If no free view exists, a toast is shown and nothing
        // is previewed.
        if (isStart) {
            TXCloudVideoView localVideoView = mTRTCVideoLayout.allocCloudVideoView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, Integer.parseInt(UserSession.getUserSex()));
            if (localVideoView != null) {
                // 开启本地预览
                mTRTCCloud.startLocalPreview(true, localVideoView);
            } else {
                Toast.makeText(this, "无法找到一个空闲的 View 进行预览，本地预览失败。", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Stop first, then recycle, so the SDK no longer draws into a view the layout is about
            // to reuse.
            mTRTCCloud.stopLocalPreview();
            mTRTCVideoLayout.recyclerCloudViewView(mTRTCParams.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        }
    }

    private static final String TAG = "tlol>>>";

    /**
     * 初始化 TRTC SDK 并设置回调
     */
    @Override
    public void initTRTCSDK() {
        // 设置回调
        mTRTCListener = new TRTCCloudListener() {
            // Errors are only logged; the activity stays open and does not try to re-enter.
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                KLog.d(TAG, "TRTCCloudListener>onError>s=" + errMsg);
                KLog.d(TAG, "TRTCCloudListener>onError>i=" + errCode);
            }

            // Entering the room starts the IM side. The host registers the listing and creates the
            // group; a viewer applies to join the host's group. The message listener is added
            // either way, even if the join fails.
            @Override
            public void onEnterRoom(long result) {
                super.onEnterRoom(result);
                KLog.d(TAG, "TRTCCloudListener>onEnterRoom>s=" + result);
                if (isZhubo) {
                    upDateServer();
                    createXqGroup();
                } else {
                    TIMGroupManager.getInstance().applyJoinGroup(zhuBoId, "", new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            KLog.d(TAG, "TRTCCloudListener>applyJoinGroup>onError=" + desc);
                        }

                        @Override
                        public void onSuccess() {
                            // Once joined, the layout changes mode and the group conversation is
                            // fetched. Every later send depends on that conversation.
                            mTRTCVideoLayout.switchMode();
                            getConver();

                            if (isJoinRoom) {
                                // isPostMic marks an invite entry. Later seat-state reports send
                                // "1" instead of "0" as their second argument.
                                isPostMic = true;
                                if (UserSession.getUserSex().equals("2")) {
                                    if (tickNum > 0)
                                        postUpMic(UserSession.getUserSex(), UserSession.getUserid(), room, "linkRequest");
                                    else
                                        ToastUtil.showShortToastCenter("被踢次数已超出当天被踢最大次数！");
                                } else {
                                    // The male path clears isJoinRoom before asking for roses. A
                                    // later addMic then goes straight to switchRole rather than
                                    // asking again.
                                    isJoinRoom = false;
                                    final AlertDialog dialog = new AlertDialog(XqVideoActivity.this).builder();
                                    dialog.setMsg("申请上麦相亲（消费" + MiChatApplication.give_rose_num + "朵玫瑰）");
                                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (tickNum > 0)
                                                sendGiftsRose(MiChatApplication.give_rose_num);
                                            else
                                                ToastUtil.showShortToastCenter("被踢次数已超出当天被踢最大次数！");
                                        }
                                    });
                                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                            KLog.d(TAG, "TRTCCloudListener>applyJoinGroup>onSuccess=");
                        }
                    });
                }
                // Listener registration comes after entry, so group messages reach onNewMessages
                // only from this point on.
                TIMManager.getInstance().addMessageListener(XqVideoActivity.this);//添加聊天消息监听
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                KLog.d(TAG, "TRTCCloudListener>onExitRoom>s=" + reason);
            }

            @Override
            public void onUserEnter(String userId) {
                super.onUserEnter(userId);
                KLog.d(TAG, "TRTCCloudListener>onUserEnter>s=" + userId);
            }

            // If the host leaves the TRTC room, every other participant closes the screen.
            @Override
            public void onUserExit(String userId, int reason) {
                super.onUserExit(userId, reason);
                KLog.d(TAG, "TRTCCloudListener>onUserExit>s=" + userId);
                if (userId.equals(zhuBoId)) {
                    ToastUtil.showShortToastCenter("红娘已解散此次相亲！解散房间！");
                    finish();
                }
            }

            // Called when a user's camera stream starts or stops. On the host side, a stream that
            // stops promotes the next queued guest. The user is then rendered either through
            // getSex, for guests, or directly, for the host.
            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                KLog.i(TAG, "onUserVideoAvailable: userId = " + userId + " available = " + available);
                KLog.i(TAG, "onUserVideoAvailable: userId = " + userId + " isZhubo = " + isZhubo);
                KLog.d("tlol>>>linkCancelRequest>1");
                if (isZhubo){
                    KLog.d("tlol>>>linkCancelRequest>12");
                    if (!available){
                        KLog.d("tlol>>>linkCancelRequest>123");
                        KLog.d("tlol>>>linkCancelRequest>userId="+userId);
                        KLog.d("tlol>>>linkCancelRequest>manId="+manId);
                        KLog.d("tlol>>>linkCancelRequest>womenId="+womenId);
                        // When the seated man's video stops, the head of maleList is approved
                        // first, then the departed id is dropped from the queue. Example: queue
                        // [A, B] approves A and keeps both unless one of them is the departed man.
                        if (userId.equals(manId)){
                            KLog.d("tlol>>>linkCancelRequest>男嘉宾");
                            if (maleList.size()>0)
                                postUpMic("1",maleList.get(0).getUserid(), room, "adminAgreeLink");//同意上麦请求
                            for (int i = 0;i<maleList.size();i++){
                                if (maleList.get(i).getUserid().equals(userId))
                                    maleList.remove(i);
                            }
                        }
                        if (userId.equals(womenId)){
                            KLog.d("tlol>>>linkCancelRequest>女嘉宾");
                            if (femaleList.size()>0)
                                postUpMic("2",femaleList.get(0).getUserid(), room, "adminAgreeLink");//同意上麦请求
                            for (int i = 0;i<femaleList.size();i++){
                                if (femaleList.get(i).getUserid().equals(userId))
                                    femaleList.remove(i);
                            }
                        }
                    }
                }
                // Guests need their sex looked up to choose seat and tile, which getSex handles.
                // The host's own stream is rendered here with layout code 2.
                if (!userId.equals(zhuBoId)) {
                    getSex(userId, available);
                } else {
                    TRTCVideoStream streamInfo = new TRTCVideoStream();
                    streamInfo.userId = userId;
                    streamInfo.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
                    startSDKRender(userId, available, 2);
                    if (available) {
                        if (!isContainVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                            mTRTCVideoStreams.add(streamInfo);
                            KLog.i(TAG, "addVideoStream " + streamInfo.userId + ", stream " + TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG + ", size " + mTRTCVideoStreams.size());
                        } else {
                            KLog.i(TAG, "onUserVideoAvailable: already contains video");
                        }
                    } else {
                        removeVideoStream(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                    }
                    // Mixing is reconfigured on every availability change, although the config it
                    // builds contains only the local user.
                    updateCloudMixtureParams();
                    mTRTCVideoLayout.updateVideoStatus(userId, available);
                }
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                // Audio availability is only logged. Audio plays without a per-user view, so
                // nothing else is needed.
                KLog.i(TAG, "onUserVideoAvailable: userId = " + userId + " available = " + available);
            }

            @Override
            public void onCameraDidReady() {
                super.onCameraDidReady();
            }

            @Override
            public void onMicDidReady() {
                super.onMicDidReady();
            }

            @Override
            public void onAudioRouteChanged(int newRoute, int oldRoute) {
                super.onAudioRouteChanged(newRoute, oldRoute);
            }
        };

        // 创建 rtcCloud 对象
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        // The listener is attached right after the shared instance is taken, so callbacks from the
        // coming enterRoom reach it.
        mTRTCCloud.setListener(mTRTCListener);
    }

    /**
     * Creates an AVChatRoom group named after the room, with the room number as its id. The host
     * calls this after entering TRTC.
     */
    private void createXqGroup() {
        TIMGroupManager.CreateGroupParam xq = new TIMGroupManager.CreateGroupParam("AVChatRoom", roomName);
        xq.setGroupId("" + room);
        TIMGroupManager.getInstance().createGroup(xq, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {//创建群组失败
                KLog.d("tlol>>>>createGroup>onError=" + desc);
                KLog.d("tlol>>>>createGroup>onError>i=" + code);
                // Error code 10025 is handled like success for the layout, but the conversation is
                // not fetched on that path. Any other error ends the screen.
                if (code == 10025)
                    mTRTCVideoLayout.switchMode();
                else {
                    ToastUtil.showLongToastCenter("房间创建失败，请重试！");
                    finish();
                }
            }

            @Override
            public void onSuccess(String s) {//创建群组成功
                KLog.d("tlol>>>>createGroup>onSuccess=" + s);
                mTRTCVideoLayout.switchMode();
                getConver();
            }
        });
    }

    /**
     * The conversation is keyed by zhuBoId. Every send in this class checks it for null, so
     * messages sent before it exists are dropped.
     */
    private void getConver() {
        conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,    //会话类型：群聊
                zhuBoId);
    }

    private void deleteOrQuitGroup() {
        TIMCallBack callBack = new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                KLog.d("tlol>>>>deleteGroup>onError=" + s);
            }

            @Override
            public void onSuccess() {
                KLog.d("tlol>>>>deleteGroup>onSuccess=");
            }
        };
        // Only the host dissolves the group; everyone else simply leaves it.
        if (isZhubo)
            TIMGroupManager.getInstance().deleteGroup(zhuBoId, callBack);//解散群
        else
            TIMGroupManager.getInstance().quitGroup(zhuBoId, callBack);//退出群组
    }

    /**
     * Reuses an existing tile for this user or allocates one, with mIsBoy choosing the slot, then
     * starts remote rendering in fill mode. If no view is free, the stream stays unrendered. On
     * stop, the host's tile is kept while guest tiles go back to the pool.
     */
    @Override
    public void startSDKRender(String userId, boolean play, int mIsBoy) {
        KLog.d(TAG + "startSDKRender>sex=" + mIsBoy);
        if (play) {
            TXCloudVideoView renderView = mTRTCVideoLayout.findCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            if (renderView == null) {
                renderView = mTRTCVideoLayout.allocCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mIsBoy);
            }
            if (renderView != null) {
                // The margins position the SDK's debug overlay inside the remote tile.
                mTRTCCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0.0f, 0.0f, 0.1f, 0.0f));

                mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                mTRTCCloud.setRemoteSubStreamViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                mTRTCCloud.startRemoteView(userId, renderView);
            }
        } else {
            mTRTCCloud.stopRemoteView(userId);
            if (!userId.equals(zhuBoId))
                mTRTCVideoLayout.recyclerCloudViewView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        }
    }

    /**
     * Linear scan that skips null entries and null ids and matches on both user id and stream
     * type.
     */
    @Override
    public boolean isContainVideoStream(String userId, int streamType) {
        for (TRTCVideoStream info : mTRTCVideoStreams) {
            if (info != null && info.userId != null && info.userId.equals(userId) && info.streamType == streamType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first matching entry. Duplicates cannot build up, because additions are
     * checked first.
     */
    @Override
    public void removeVideoStream(String userId, int streamType) {
        int index = -1;
        for (int i = 0; i < mTRTCVideoStreams.size(); i++) {
            TRTCVideoStream info = mTRTCVideoStreams.get(i);
            if (info != null && info.userId != null && info.userId.equals(userId) && info.streamType == streamType) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mTRTCVideoStreams.remove(index);
            TXLog.i(TAG, "removeVideoStream " + userId + ", stream " + streamType + ", size " + mTRTCVideoStreams.size());
        }
    }

    /**
     * Builds a 368×640, 15 fps, 800 kbps mix with 48 kHz mono audio at 64 kbps. The only mix user
     * is the local stream, covering the whole canvas at z-order 0.
     */
    @Override
    public void updateCloudMixtureParams() {
        subWidth = 90;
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

        TRTCCloudDef.TRTCMixUser local = new TRTCCloudDef.TRTCMixUser();
        local.userId = mTRTCParams.userId;
        local.zOrder = 0;
        local.x = 0;
        local.y = 0;
        local.width = 368;
        local.height = 640;

        config.mixUsers = new ArrayList<TRTCCloudDef.TRTCMixUser>();
        config.mixUsers.add(local);

        mTRTCCloud.setMixTranscodingConfig(config);//设置合流参数
    }

    /**
     * Shared scratch field. getUserInfo, initTitleBar, getSex and their network callbacks all
     * overwrite it, so its value is only meaningful right after one of them sets it.
     */
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();

    /**
     * Fills one header: type 1 for the host, 2 for the male guest, 3 for the female guest. The
     * cached profile is used when present; otherwise the server is asked and the same filling runs
     * in the callback.
     */
    private void bindUserInfo(String Id, int type) {//1 红娘 2 男嘉宾 3 女嘉宾
        OtherUserInfoReqParam userInfo = getUserInfo(Id);
        if (userInfo == null) {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = Id;
            // The "N" flags ask the server to leave out the photo, trend, honor, gift and friendly
            // sections, since only name, avatar, sex and follow state are used.
            param.getphotoheader = "N";
            param.gettrendheader = "N";
            param.gethonorheader = "N";
            param.getgiftheader = "N";
            param.getfriendly = "N";

            new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam message) {
                    switch (type) {
                        case 1:
                            tv_name_red.setText(message.nickname);
                            RequestOptions options = new RequestOptions()
                                    .error(R.drawable.head_default)
                                    .priority(Priority.LOW).skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate();
                            GlideUtils.loadImageViewOptions(XqVideoActivity.this, message.headpho, options, cir_head_pho_red, 1);

                            // The follow button is hidden for users of the viewer's own sex, and
                            // also when the viewer already follows (isfollow "Y"). Otherwise a tap
                            // follows and hides the button on success.
                            if (UserSession.getUserSex().equals(message.sex))
                                tv_follow_red.setVisibility(View.GONE);
                            if (message.isfollow.equals("Y")) {
                                tv_follow_red.setBackgroundResource(R.drawable.follower);
                                tv_follow_red.setVisibility(View.GONE);
                            } else {
                                tv_follow_red.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Id is the method argument captured by the listener, so
                                        // the button follows whoever was bound, even if the seat
                                        // changes later.
                                        friendshipService.followUser(Id, new ReqCallback<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                tv_follow_red.setBackgroundResource(R.drawable.follower);
                                                tv_follow_red.setVisibility(View.GONE);
                                            }

                                            // A failed follow for the host header is silent. The
                                            // guest headers below show the server message instead.
                                            @Override
                                            public void onFail(int error, String msg) {

                                            }
                                        });
                                    }
                                });
                            }
                            break;
                        case 2:
                            tv_name_man.setText(message.nickname);
                            options = new RequestOptions()
                                    .error(R.drawable.head_default)
                                    .priority(Priority.LOW).skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate();
                            GlideUtils.loadImageViewOptions(XqVideoActivity.this, message.headpho, options, cir_head_pho_man, 1);
                            if (UserSession.getUserSex().equals(message.sex))
                                tv_follow_man.setVisibility(View.GONE);
                            if (message.isfollow.equals("Y")) {
                                tv_follow_man.setBackgroundResource(R.drawable.follower);
                                tv_follow_man.setVisibility(View.GONE);
                            } else {
                                tv_follow_man.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        friendshipService.followUser(Id, new ReqCallback<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                tv_follow_man.setBackgroundResource(R.drawable.follower);
                                                tv_follow_man.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onFail(int error, String msg) {
                                                ToastUtil.showLongToastCenter(msg);
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                        case 3:
                            tv_name_women.setText(message.nickname);
                            options = new RequestOptions()
                                    .error(R.drawable.head_default)
                                    .priority(Priority.LOW).skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate();
                            GlideUtils.loadImageViewOptions(XqVideoActivity.this, message.headpho, options, cir_head_pho_women, 1);
                            if (UserSession.getUserSex().equals(message.sex))
                                tv_follow_women.setVisibility(View.GONE);
                            if (message.isfollow.equals("Y")) {
                                tv_follow_women.setBackgroundResource(R.drawable.follower);
                                tv_follow_women.setVisibility(View.GONE);
                            } else {
                                tv_follow_women.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        friendshipService.followUser(Id, new ReqCallback<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                tv_follow_women.setBackgroundResource(R.drawable.follower);
                                                tv_follow_women.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onFail(int error, String msg) {
                                                ToastUtil.showLongToastCenter(msg);
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                    }
                }

                @Override
                public void onFail(int error, String msg) {

                }
            });
        } else {
            // Cached path. It is the same three-way fill as the network path, done synchronously
            // with the local profile.
            switch (type) {
                case 1:
                    tv_name_red.setText(userInfo.nickname);
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.head_default)
                            .priority(Priority.LOW).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate();
                    GlideUtils.loadImageViewOptions(this, userInfo.headpho, options, cir_head_pho_red, 1);
                    if (UserSession.getUserSex().equals(userInfo.sex))
                        tv_follow_red.setVisibility(View.GONE);
                    if (userInfo.isfollow.equals("Y")) {
                        tv_follow_red.setBackgroundResource(R.drawable.follower);
                        tv_follow_red.setVisibility(View.GONE);
                    } else {
                        tv_follow_red.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                friendshipService.followUser(Id, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        tv_follow_red.setBackgroundResource(R.drawable.follower);
                                        tv_follow_red.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFail(int error, String msg) {

                                    }
                                });
                            }
                        });
                    }
                    break;
                case 2:
                    tv_name_man.setText(userInfo.nickname);
                    options = new RequestOptions()
                            .error(R.drawable.head_default)
                            .priority(Priority.LOW).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate();
                    GlideUtils.loadImageViewOptions(this, userInfo.headpho, options, cir_head_pho_man, 1);
                    if (UserSession.getUserSex().equals(userInfo.sex))
                        tv_follow_man.setVisibility(View.GONE);
                    if (userInfo.isfollow.equals("Y")) {
                        tv_follow_man.setBackgroundResource(R.drawable.follower);
                        tv_follow_man.setVisibility(View.GONE);
                    } else {
                        tv_follow_man.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                friendshipService.followUser(Id, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        tv_follow_man.setBackgroundResource(R.drawable.follower);
                                        tv_follow_man.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFail(int error, String msg) {
                                        ToastUtil.showLongToastCenter(msg);
                                    }
                                });
                            }
                        });
                    }
                    break;
                case 3:
                    tv_name_women.setText(userInfo.nickname);
                    options = new RequestOptions()
                            .error(R.drawable.head_default)
                            .priority(Priority.LOW).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate();
                    GlideUtils.loadImageViewOptions(this, userInfo.headpho, options, cir_head_pho_women, 1);
                    if (UserSession.getUserSex().equals(userInfo.sex))
                        tv_follow_women.setVisibility(View.GONE);
                    if (userInfo.isfollow.equals("Y")) {
                        tv_follow_women.setBackgroundResource(R.drawable.follower);
                        tv_follow_women.setVisibility(View.GONE);
                    } else {
                        tv_follow_women.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                friendshipService.followUser(Id, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        tv_follow_women.setBackgroundResource(R.drawable.follower);
                                        tv_follow_women.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFail(int error, String msg) {
                                        ToastUtil.showLongToastCenter(msg);
                                    }
                                });
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Confirmation before leaving; the message differs for host and viewer. Confirming only calls
     * finish, and onDestroy then leaves the room and the group.
     */
    private void TipsDialog() {
        final AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle("温馨提示");
        if (isZhubo)
            dialog.setMsg("是否解散房间");
        else
            dialog.setMsg("是否退出房间");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XqVideoActivity.this.finish();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Callers invoke this only while this device holds a seat. It reports a type "2" seat state
     * and lets switchRole turn the anchor back into audience.
     */
    private void CloseCam() {
        if (isPostMic)
            postMicState(UserSession.getUserid(), "1", "2");
        else
            postMicState(UserSession.getUserid(), "0", "2");
        switchRole();
    }

    /**
     * 获取群成员
     */
    private void getRoomList() {
        // Fetches the host group's members. With more than one member, everyone except the current
        // user and admins goes into roomList and the popup opens. A group with only one member
        // shows a toast.
        TIMValueCallBack<List<TIMGroupMemberInfo>> getGroupMembers = new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                for (TIMGroupMemberInfo info : timGroupMemberInfos) {
                    Log.d(TAG, "user: " + info.getUser() + "join time: " + info.getJoinTime() + "role: " + info.getRole());
                }
                KLog.d("tlol>>>有人N=" + timGroupMemberInfos.size());
                if (timGroupMemberInfos.size() > 1) {
                    roomList.clear();
                    for (TIMGroupMemberInfo info : timGroupMemberInfos) {
                        KLog.d("tlol>>>有人=" + info.getUser());
                        KLog.d("tlol>>>有人getRole=" + info.getRole());
                        // Admin ids are left out with a substring test against adminStrings, so
                        // admins never appear as mute or kick targets.
                        if (!info.getUser().equals(UserSession.getUserid()) && !adminStrings.contains(info.getUser())) {
                            roomList.add(info.getUser());
                        }
                    }
                    showRoomList();
                } else {
                    ToastUtil.showShortToastCenter("暂时还没有人进来哦，快去邀请吧");
                }
            }
        };
        TIMGroupManager.getInstance().getGroupMembers(zhuBoId, getGroupMembers);
    }

    /**
     * Adds each listed member to roomMemberList unless already present, so opening the list again
     * does not duplicate rows. Members without a cached profile are skipped and do not appear.
     */
    private void showRoomList() {
        for (String s : roomList) {
            boolean isContain = false;
            for (OnLineUser.ListBean b : roomMemberList) {
                if (b.getUserid().equals(s))
                    isContain = true;
            }
            if (!isContain) {
                OtherUserInfoReqParam otherUserInfoReqParam = getUserInfo(s);
                if (otherUserInfoReqParam != null) {
                    OnLineUser.ListBean bean = new OnLineUser.ListBean();
                    bean.setIsJin("0");
                    bean.setHeadpho(otherUserInfoReqParam.headpho);
                    bean.setNickname(otherUserInfoReqParam.nickname);
                    bean.setUserid(s);
                    bean.setUsername(otherUserInfoReqParam.nickname);
                    roomMemberList.add(bean);
                }
            }
        }
        // Mode 3 switches the popup rows to the mute and kick buttons.
        getOnlineSex = 3;
        showP();
    }

    /******************************************************进退群消息处理*******************************************************************************/

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GroupTipsEvent message) {
        // The event carries the user id in getError() and a join marker in isJoin(). Non-admin
        // joins and leaves become type "0" feed lines. On a leave, the host also drops that user
        // from both queues and rebroadcasts them.
        KLog.d("tlol>>>收到群员进出消息》》》userID=" + message.getError());
        KLog.d("tlol>>>收到群员进出消息》》》userID=" + message.isJoin());
        if (message.isJoin().contains("Join")) {
            if (!adminStrings.contains(message.getError()))
                initTitleBar(message.getError(), "0", "进入了房间", "");
        } else {
            if (!adminStrings.contains(message.getError()))
                initTitleBar(message.getError(), "0", "退出了房间", "");
            if (isZhubo) {
                for (int i = 0; i < maleList.size(); i++) {
                    if (maleList.get(i).getUserid().equals(message.getError()))
                        maleList.remove(i);
                }
                for (int i = 0; i < femaleList.size(); i++) {
                    if (femaleList.get(i).getUserid().equals(message.getError()))
                        femaleList.remove(i);
                }
                postMicQueue();
            }
        }
    }

    /*************************************************发自定义消息索取麦序**********************************************************************************/

    private void postUpMic(String sex, String userid, int roomId, String Ext) {
        // Builds the JSON payload {sex, userid, Ext, roomid}. Ext is one of "linkRequest",
        // "linkCancelRequest" or "adminAgreeLink", and receivers match on it in onNewMessages.
        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            JSONObject json = new JSONObject();
            json.put("sex", sex);
            json.put("userid", userid);
            json.put("Ext", Ext);
            json.put("roomid", roomId);
            data = json.toString();
            KLog.d("tlol>>>data=" + data);
        } catch (Exception e) {
            KLog.d("tlol>>>Exception=" + e);
            e.printStackTrace();
        }
        // The button label changes before the send result is known. A cancel also clears
        // isJoinRoom, so addMic stops treating the user as invited.
        if (Ext.equals("linkCancelRequest")) {
            add.setText("申请相亲");
            isJoinRoom = false;
        } else
            add.setText("取消申请");
        // The JSON text goes out as the custom element's raw bytes, using the platform default
        // charset.
        elem.setData(data.getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        if (conversation != null)
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    KLog.d("tlol>>>conversation.sendMessage+" + desc);
                    KLog.d("tlol>>>conversation.sendMessage+" + code);
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    // isMic changes only on success and never for approvals, because approvals are
                    // sent by the host for someone else.
                    if (Ext.equals("adminAgreeLink")) {
                        KLog.d("tlol>>>同意上麦请求");
                    } else if (Ext.equals("linkCancelRequest")) {
                        KLog.d("tlol>>>取消申请上麦成功");
                        isMic = false;
                    } else {
                        KLog.d("tlol>>>申请上麦成功");
                        isMic = true;
                    }
                }
            });
        else
            KLog.d("tlol>>>conversation=null");
    }

    /**
     * Sends an admin action (mute, unmute or kick) about the target user to the whole group. The
     * target reacts in onNewMessages, and here only a success toast is shown.
     */
    private void postjin(String userid, int roomId, String Ext) {
        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            JSONObject json = new JSONObject();
            json.put("userid", userid);
            json.put("Ext", Ext);
            json.put("roomid", roomId);
            data = json.toString();
            KLog.d("tlol>>>data=" + data);
        } catch (Exception e) {
            KLog.d("tlol>>>Exception=" + e);
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        if (conversation != null)
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {//发送消息失败

                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    // Any Ext other than mute or kick lands in the last branch, which is the
                    // unmute toast.
                    if (Ext.equals("adminSendSilence")) {
                        ToastUtil.showLongToastCenter("禁言成功！");
                    } else if (Ext.equals("adminSendTick")) {
                        ToastUtil.showLongToastCenter("已踢出！");
                    } else {
                        ToastUtil.showLongToastCenter("解禁成功！");
                    }
                }
            });
    }

    /*******************************************在线用户*******************************************************************************************/

    TIMConversation conversation;

    /**
     * The last fetched online list. The invite buttons in QuickReplyViewHolder index into it.
     */
    List<OnLineUser.ListBean> onlineUserList;
    RecyclerArrayAdapter<OnLineUser.ListBean> adapter;
    /**
     * Builds the list popup for the current getOnlineSex and shows it centred over the window.
     * Nothing happens once the activity is finishing.
     */
    private void showP() {
        if (isFinishing()) {
            return;
        }

        // A fresh view and adapter are made on each call, so each popup shows the list as it
        // stands now.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_denaillist, null);

        //处理popWindow 显示内容
        handleLogic(contentView);

        //创建并显示popWindow
        quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("tlol>>>TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(iv_add_l, Gravity.CENTER, 0, 0);
    }

    /**
     * Row of the invite or member popup. Its buttons depend on getOnlineSex, and it uses adapter
     * positions to find its data.
     */
    public class QuickReplyViewHolder extends BaseViewHolder<OnLineUser.ListBean> {
        private TextView tv_name = $(R.id.tv_name);
        private ImageView iv_photo = $(R.id.iv_photo);
        private TextView tv_yao = $(R.id.tv_yao);
        private TextView tv_jin = $(R.id.tv_jin);
        private TextView tv_ti = $(R.id.tv_ti);

        public QuickReplyViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_online);
        }

        @Override
        public void setData(OnLineUser.ListBean message) {
            tv_name.setText(message.getNickname());
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.head_default)
                    .priority(Priority.LOW).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
            GlideUtils.loadImageViewOptions(XqVideoActivity.this, message.getHeadpho(), options, iv_photo, 1);
            tv_yao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header takes adapter position 0, so the data index is the position minus
                    // 1. Example: the first user row at position 1 reads onlineUserList[0].
                    String yaoId = onlineUserList.get(getAdapterPosition() - 1).getUserid();
                    // yaoqingList remembers who has been invited, so the same button toggles
                    // between inviting and cancelling and relabels itself.
                    if (yaoqingList.contains(yaoId)) {
                        SendYaoQingCancel(yaoId);
                        yaoqingList.remove(yaoId);
                        tv_yao.setText("邀请");
                    } else {
                        SendYaoQing(yaoId);
                        yaoqingList.add(yaoId);
                        tv_yao.setText("取消邀请");
                    }
                }
            });
            tv_jin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In member mode the rows come from roomMemberList, so the index is taken from
                    // that list. The isJin flag flips locally at once ("0" is talking, "1" is
                    // muted), independent of the send result.
                    jinPostion = getAdapterPosition() - 1;
                    OnLineUser.ListBean jin = roomMemberList.get(jinPostion);
                    if (roomMemberList.get(jinPostion).getIsJin().equals("0")) {
                        postjin(message.getUserid(), room, "adminSendSilence");
                        jin.setIsJin("1");
                        roomMemberList.set(jinPostion, jin);
                        tv_jin.setText("解禁");
                    } else {
                        postjin(message.getUserid(), room, "adminSendCancelSilence");
                        jin.setIsJin("0");
                        roomMemberList.set(jinPostion, jin);
                        tv_jin.setText("禁言");
                    }
                }
            });
            // Seated guests are labelled "kick off the seat" and others "kick out", but both send
            // adminSendTick; the receiver decides whether to step down or leave.
            if (message.getUserid().equals(manId) || message.getUserid().equals(womenId))
                tv_ti.setText("踢下麦");
            else
                tv_ti.setText("踢出");
            tv_ti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postjin(message.getUserid(), room, "adminSendTick");
                }
            });
            // Modes 1 and 2 (online male/female lists) show only the invite button. Mode 3 (room
            // members) shows mute and kick, with the mute label taken from isJin.
            switch (getOnlineSex) {
                case 1:
                    tv_yao.setVisibility(View.VISIBLE);
                    tv_ti.setVisibility(View.GONE);
                    tv_jin.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_yao.setVisibility(View.VISIBLE);
                    tv_ti.setVisibility(View.GONE);
                    tv_jin.setVisibility(View.GONE);
                    break;
                case 3:
                    tv_yao.setVisibility(View.GONE);
                    tv_ti.setVisibility(View.VISIBLE);
                    tv_jin.setVisibility(View.VISIBLE);
                    if (message.getIsJin().equals("0"))
                        tv_jin.setText("禁言");
                    else
                        tv_jin.setText("解禁");
                    break;
            }

        }
    }

    /**
     * Wires the popup's list with a divider, a header row and data chosen by getOnlineSex:
     * roomMemberList for mode 3, onlineUserList otherwise.
     */
    private void handleLogic(View contentView) {
        EasyRecyclerView easyrectclerview = (EasyRecyclerView) contentView.findViewById(R.id.easyrectclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        easyrectclerview.addItemDecoration(new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(this, 1)));
        easyrectclerview.setLayoutManager(layoutManager);
        adapter = new RecyclerArrayAdapter<OnLineUser.ListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new QuickReplyViewHolder(parent);
            }
        };

        RecyclerArrayAdapter.ItemView headerView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(XqVideoActivity.this).inflate(R.layout.item_online_header, null);

                return view;
            }

            @Override
            public void onBindView(View headerView) {
                // The header title follows getOnlineSex: online male guests, online female guests,
                // or the room list.
                TextView title = (TextView) headerView.findViewById(R.id.tv_title);
                if (getOnlineSex == 1)
                    title.setText("在线男嘉宾");
                else if (getOnlineSex == 2)
                    title.setText("在线女嘉宾");
                else
                    title.setText("房间列表");
                headerView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // quickReplyWindow is assigned after handleLogic returns, but the close
                        // tap comes later, so the field is set by then.
                        quickReplyWindow.dissmiss();
                    }
                });
            }
        };

        easyrectclerview.setAdapter(adapter);
        adapter.addHeader(headerView);
        if (getOnlineSex == 3)
            adapter.addAll(roomMemberList);
        else
            adapter.addAll(onlineUserList);

    }

    /*******************************************群消息列表****************************************************************************************/

    List<XqMessBean> list = new ArrayList<>();
    RecyclerArrayAdapter<XqMessBean> denialAdapter;
    OtherUserModel m_OtherUserMode = null;

    /**
     * Appends one feed line. Type "0" is an event, "1" is chat, and "2" is a gift whose total
     * reads as the count, '给' and the recipient id. The sender's cached profile supplies name and
     * avatar; without one, the line is added later from the server callback.
     */
    void initTitleBar(String Sender, String type, String content, String total) {
        KLog.d("tlol>>>initTitleBar>type=" + type);
        try {
            m_OtherUserMode = OtherUserInfoDB.queryOtherUserInfo(Sender);
            if (m_OtherUserMode != null) {
                otherUserInfoReqParam = new Gson().fromJson(m_OtherUserMode.json, OtherUserInfoReqParam.class);
                if (otherUserInfoReqParam != null) {
                    if (type.equals("2")) {//礼物
                        denialAdapter.add(new XqMessBean(otherUserInfoReqParam.nickname, content, type, total, otherUserInfoReqParam.headpho, otherUserInfoReqParam.userid));
                    } else {
                        denialAdapter.add(new XqMessBean(otherUserInfoReqParam.nickname, content, type, otherUserInfoReqParam.headpho, otherUserInfoReqParam.userid));
                    }
                }
            } else {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = Sender;
                param.getphotoheader = "N";
                param.gettrendheader = "N";
                param.gethonorheader = "N";
                param.getgiftheader = "N";
                // Unlike bindUserInfo, this lookup asks for the friendly section ("Y").
                param.getfriendly = "Y";
                new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam message) {
                        otherUserInfoReqParam = message;
                        if (type.equals("2")) {//礼物
                            denialAdapter.add(new XqMessBean(otherUserInfoReqParam.nickname, content, type, total, otherUserInfoReqParam.headpho, otherUserInfoReqParam.userid));
                        } else {
                            denialAdapter.add(new XqMessBean(otherUserInfoReqParam.nickname, content, type, otherUserInfoReqParam.headpho, otherUserInfoReqParam.userid));
                        }
                    }

                    @Override
                    public void onFail(int error, String msg) {

                    }
                });
            }
        } catch (Exception e) {
            KLog.e("tlol>>>Exception=" + e);
            e.printStackTrace();
        }
        // Scrolls right away. A line that waits for the network is added after this scroll has
        // already run.
        easyrectclerview.scrollToPosition(denialAdapter.getAllData().size() - 1);
    }

    /**
     * Lists the room on the server under the "addlive" action with its name and number, and toasts
     * the server's reply text. The host calls it after entering TRTC.
     */
    private void upDateServer() {
        friendshipService.getDenialList1("addlive", roomName, "" + room, new ReqCallback<XqItem>() {
            @Override
            public void onSuccess(XqItem item) {
                KLog.d("tlol>>>deleteServer onSuccess = " + item.getContent());
                ToastUtil.showLongToastCenter(item.getContent());
            }

            @Override
            public void onFail(int error, String msg) {
                KLog.d("tlol>>>error=" + error);
                KLog.d("tlol>>>message=" + msg);
            }
        });
    }

    /**
     * Removes the listing with the "close" action. The host calls it from onDestroy.
     */
    private void deleteServer() {
        friendshipService.getDenialList1("close", "", "" + room, new ReqCallback<XqItem>() {
            @Override
            public void onSuccess(XqItem item) {
                KLog.d("tlol>>>deleteServer onSuccess = " + item.getContent());
            }

            @Override
            public void onFail(int error, String msg) {
                KLog.d("tlol>>>deleteServer onFail = " + msg);
            }
        });
    }

    /******************************************送礼物*******************************************************************************/

    public static int sendGiftUser = 1;//给谁送礼  1红娘 2男嘉宾 3女嘉宾

    /**
     * Updates the balance in the gift pager after a gift is sent. On API 18 and later the event is
     * ignored once the activity is finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        KLog.d("tlol>>>>送礼物回调！RefreshOtherUserInfo！");
        if (event != null) {
            SendGiftBean sendGiftBean = event.getSendGiftBean();
            if (sendGiftBean != null && !StringUtil.isEmpty(sendGiftBean.money)) {//设置账户余额
                KLog.d("tlol>>>>送礼物回调！RefreshOtherUserInfo！sendGiftBean.money=" + sendGiftBean.money);
                if (sendGiftsViewPager != null) {
                    sendGiftsViewPager.setMoneyData(sendGiftBean.money);
                }
            }
        }
    }

    /**
     * Forwards a prepared gift element to the room group so other members can draw the gift line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftGroupMessage giftGroupMessage) {
        KLog.d("tlol>>>>giftGroupMessage");
        if (giftGroupMessage.getElem() != null)
            sendGiftGroupMessage(giftGroupMessage.getElem());
        else
            KLog.d("tlol>>>>giftGroupMessage==null！！1");
    }

    /**
     * Role name of the gift recipient. showGitf sets it, and XqMessageViewHolder sets it again per
     * gift line. If a recipient matches no seat, the previous value carries over.
     */
    String currentRoleLabel = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftAnimation) {
        // Animation type 1 closes the gift popup. sendGiftWindow is set only by showGitf, so this
        // event is expected only after a popup was opened.
        if (giftAnimation.getAnimationType() == 1) {
            sendGiftWindow.dissmiss();
        }
        KLog.d("tlol>>>>送礼物回调！！1giftAnimation.getClassName()=" + giftAnimation.getClassName());
        // Local echo of the sender's own gift. The total reads as count, '给' and userid, the
        // recipient last chosen in showGitf.
        initTitleBar(UserSession.getUserid(), "2", giftAnimation.getClassName(), giftAnimation.getCount() + "给" + userid);
        showGiftAnimation(giftAnimation.getBitmap());
        KLog.d("tlol>>>>送礼物回调！！2");
    }

    /**
     * Sets the bitmap, attaches the view over the whole content the first time, and starts it both
     * right away and again through post, after the view is laid out.
     */
    private void showGiftAnimation(Bitmap bitmap) {
        chatGiftAnimation.setGiftResource(bitmap);
        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int what, Object object) {

            }
        };
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });
        if (chatGiftAnimation.getParent() == null)
            this.addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);
    }

    /**
     * Sends the element to the group as is. Failure is only logged, and nothing is sent while
     * conversation is null.
     */
    private void sendGiftGroupMessage(TIMCustomElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        if (conversation != null)
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    KLog.d("tlol>>>sendGiftGroupMessage>onError=" + desc);
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    KLog.d("tlol>>>sendGiftGroupMessage>onSuccess=" + msg.getSender());
                }
            });
    }

    /**
     * Picks the recipient and its role label, then shows the gift pager in a bottom popup. The
     * host check runs last, so it wins if ids coincide. Height example: width 1080 px at density 3
     * gives (1080−96)/4×3 + 183 = 246×3 + 183 = 921 px, using integer division.
     */
    private void showGitf(String mId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        userid = mId;
        if (!StringUtil.isEmpty(manId)) {
            if (mId.equals(manId)) {
                currentRoleLabel = "男嘉宾";
                sendGiftUser = 2;
            }
        }
        if (!StringUtil.isEmpty(womenId)) {
            if (mId.equals(womenId)) {
                currentRoleLabel = "女嘉宾";
                sendGiftUser = 3;
            }
        }
        if (!StringUtil.isEmpty(zhuBoId)) {
            if (mId.equals(zhuBoId)) {
                currentRoleLabel = "红娘";
                sendGiftUser = 1;
            }
        }

        int h = (DimenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 32)) / 4 * 3 + DimenUtil.dp2px(this, 61);
        //创建并显示popWindow
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DimenUtil.getScreenWidth(this), h)
                .setView(sendGiftsViewPager)//显示的布局
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(iv, Gravity.BOTTOM, 0, 0);
        // Data goes to the pager only when a recipient is set and a gift list has been loaded.
        if (!userid.equals("") && giftsListInfo != null)
            sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_XQ);//设置礼物列表数据
    }

    /**
     * The cached list is read under the key GET_GIFTS_LIST_BYMODE + GIFTMODE_TYPE_CALL in
     * "michat_systemsetting"; the server refresh then replaces it and refills the pager.
     */
    private void loadGiftData() {
        //先获取缓存数据
        giftsListInfo = GiftsListsInfo.PaseJsonData(new SPUtil("michat_systemsetting").getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, ""));
        //再从服务器刷新一次
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, UserSession.getUserid(), new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo giftsListInfo) {
                XqVideoActivity.this.giftsListInfo = giftsListInfo;
                sendGiftsViewPager.addData(XqVideoActivity.this.giftsListInfo, UserSession.getUserid(), AppConstants.IMMODE_TYPE_XQ);
            }

            @Override
            public void onFail(int error, String msg) {

            }
        });
    }

    /*******************************************底部**********************************************************************************/
    String[] giftUserList;

    /**
     * In gift mode the send button opens the gift popup for the host; showGitf then overwrites
     * userid anyway. In text mode it sends the typed text unless the user is muted.
     */
    private void clickSend() {
        if (isSendMessage == 0) {
            if (giftUserList != null)
                userid = giftUserList[0];
            showGitf(zhuBoId);
        } else {
            String s = et.getText().toString();
            if (StringUtil.isEmpty(s))
                return;
            // isSilence true means talking is allowed. A muted user gets a toast and the text
            // stays in the box.
            if (isSilence) {
                et.setText("");
                // The line is echoed into the feed before sending, and the input is cleared first,
                // so the text shows even if the send fails.
                initTitleBar(UserSession.getUserid(), "1", s, "");
                TIMMessage msg = new TIMMessage();

                TIMTextElem elem = new TIMTextElem();
                elem.setText(s);
                // A non-zero return from addElement means the element was not added, so nothing is
                // sent.
                if (msg.addElement(elem) != 0) {
                    Log.d(TAG, "addElement failed");
                    return;
                }

                //发送消息
                if (conversation != null)
                    conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int code, String desc) {//发送消息失败
                        }

                        @Override
                        public void onSuccess(TIMMessage msg) {//发送消息成功
                        }
                    });
            } else
                ToastUtil.showLongToastCenter("您已被管理员禁言！");
        }
    }

    /**
     * Sends a one-to-one custom message with user action 1795 to the invitee, carrying the room
     * number and room name. SendYaoQingCancel sends the same with action 1797.
     */
    private void SendYaoQing(String UserID) {
        KLog.d("tlol>>>sendMess userId=" + UserID);
        KLog.d("tlol>>>sendMess roomName=" + roomName);
        KLog.d("tlol>>>sendMess room=" + room);
        YaoQingBean InteractionBean = new YaoQingBean();
        InteractionBean.setActionParam(String.valueOf(room));
        InteractionBean.setUserAction(1795);
        InteractionBean.setCustomInfo(new CustomInfoBean(roomName));

        SendMessage sendmsg = SendMessage.getInstance();
        // The singleton sender is re-bound to the target user before every send. Only a weak
        // reference to this activity is passed.
        sendmsg.bindData(UserID, new WeakReference<Context>(this));
        sendmsg.sendCustomMsg(InteractionBean);
    }

    private void SendYaoQingCancel(String UserID) {
        KLog.d("tlol>>>sendMess userId=" + UserID);
        KLog.d("tlol>>>sendMess roomName=" + roomName);
        KLog.d("tlol>>>sendMess room=" + room);
        YaoQingBean InteractionBean = new YaoQingBean();
        InteractionBean.setActionParam(String.valueOf(room));
        InteractionBean.setUserAction(1797);
        InteractionBean.setCustomInfo(new CustomInfoBean(roomName));

        SendMessage sendmsg = SendMessage.getInstance();
        sendmsg.bindData(UserID, new WeakReference<Context>(this));
        sendmsg.sendCustomMsg(InteractionBean);
    }

    /**
     * The argument is not read; the heartbeat carries only the room number.
     */
    private void SendHeart(String UserID) {
        SendKeepAliveMessage.sendXqMsg(room + "");
    }

    @Override
    public void onClickItemMuteVideo(String userId, int streamType, boolean mute) {

    }

    @Override
    public void onClickItemMuteAudio(String userId, boolean mute) {

    }

    @Override
    public void onClickItemFill(String userId, int streamType, boolean fill) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

    }

    @Override
    public void setMode(int mode) {

    }

    public void enableCamera(int cameraId, boolean enable) {

    }

    /**
     * The mode argument is not read. Each guest header shows, with fresh profile data, when its
     * seat flag is set, and the add button for that side shows when it is clear.
     */
    public void trViewQuarter(int mode) {
        KLog.d(TAG + "manBit=" + manBit);
        KLog.d(TAG + "womenBit=" + womenBit);
        if (manBit) {
            iv_add_l.setVisibility(View.INVISIBLE);
            ll_header_man.setVisibility(View.VISIBLE);
            bindUserInfo(manId, 2);
        } else {
            iv_add_l.setVisibility(View.VISIBLE);
            ll_header_man.setVisibility(View.GONE);
        }
        if (womenBit) {
            KLog.e(TAG + "womenId>>=" + womenId);
            bindUserInfo(womenId, 3);
            ll_header_women.setVisibility(View.VISIBLE);
            iv_add_r.setVisibility(View.INVISIBLE);
        } else {
            ll_header_women.setVisibility(View.GONE);
            iv_add_r.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 means gift mode with the gift icon, any other value means text mode with the send icon.
     * clickSend reads the result through isSendMessage.
     */
    private void changeImage(int i) {
        if (i == 0) {
            iv.setImageResource(R.drawable.call_gift);
            isSendMessage = 0;
        } else {
            iv.setImageResource(R.drawable.send);
            isSendMessage = 1;
        }
    }

    /*******************************************控上麦**********************************************************************************/

    private void openCam() {
        // Only repeats the camera permission check. A missing grant leads through the permission
        // result to enterRoom.
        checkVideoPermission();
    }

    /**
     * Flips between anchor and audience in the SDK and in mTRTCParams, then starts or stops
     * publishing and updates this user's own seat by their sex. Example: a female audience member
     * becomes anchor, so womenId is set to her own id, womenBit becomes true and her header shows.
     */
    private void switchRole() {
        if (mTRTCParams == null) {
            return;
        }
        int role;
        if (mTRTCParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            role = TRTCCloudDef.TRTCRoleAudience;
        } else {
            role = TRTCCloudDef.TRTCRoleAnchor;
        }

        if (mTRTCCloud != null) {
            mTRTCCloud.switchRole(role);
        }
        // The stored role is updated after the SDK call, and the branches below read it to decide
        // what to turn on.
        mTRTCParams.role = role;
        KLog.d(TAG + "mTRTCParams.role=" + TRTCCloudDef.TRTCRoleAnchor);


        // 2. 如果是主播则开启推流
        if (mTRTCParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            startLocalPreview(true);
            mIsEnableVideo = true;
            mIsEnableAudio = true;
            // 开启上行
            mTRTCCloud.startLocalAudio();
            mIsEnableAudio = true;

            // Going on stage clears a pending request (isMic) and the invite flag, and the button
            // becomes "leave the seat".
            add.setText("下麦");
            isJoinRoom = false;
            isMic = false;
            isOnStage = true;

            if (UserSession.getUserSex().equals("2")) {
                womenBit = true;
                womenId = UserSession.getUserid();
                trViewQuarter(2);
            } else {
                manBit = true;
                KLog.d(TAG + "manBit=" + manBit);
                manId = UserSession.getUserid();
                trViewQuarter(4);
            }
        } else {
            // Stepping down stops audio and preview and empties this user's seat, so trViewQuarter
            // shows the add button for that side again.
            mIsEnableAudio = false;
            mIsEnableVideo = false;
            startLocalPreview(false);
            mTRTCCloud.stopLocalAudio();

            add.setText("申请相亲");
            isOnStage = false;
            if (UserSession.getUserSex().equals("2")) {
                womenBit = false;
                womenId = "";
                trViewQuarter(2);
            } else {
                manBit = false;
                KLog.d(TAG + "manBit=" + manBit);
                manId = "";
                trViewQuarter(4);
            }
        }
    }

    /**
     * A price of zero goes straight on stage. An invited male must confirm paying roses first, and
     * a successful payment then sends a new seat request rather than switching role. Everyone else
     * switches role at once.
     */
    private void addMic() {
        KLog.d("tlol>>>=| addMic  ");
        if (MiChatApplication.give_rose_num == 0) {
            switchRole();
        } else if (isJoinRoom && UserSession.getUserSex().equals("1")) {
            final AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setMsg("红娘邀请您上麦（消费" + MiChatApplication.give_rose_num + "朵玫瑰）");
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tickNum > 0)
                        sendGiftsRose(MiChatApplication.give_rose_num);
                    else
                        ToastUtil.showShortToastCenter("被踢次数已超出当天被踢最大次数！");
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            switchRole();
        }
    }

    /**
     * Pays for a seat by sending count roses to the host, then sends the seat request. The gift
     * used is the second bean (index 1) of the first group in allgifts, so fewer than two gifts
     * aborts with a toast.
     */
    private void sendGiftsRose(int count) {
        List<GiftsListsInfo.GiftBean> as = new ArrayList<>();
        boolean isFristGift = true;
        if (giftsListInfo == null) {
            ToastUtil.showShortToastCenter("礼物列表加载失败，请稍后重试");
            return;
        }
        //取第一组礼物列表
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : giftsListInfo.allgifts.entrySet()) {
            // The loop visits every entry but keeps only the first, so which group is used depends
            // on the map's iteration order.
            if (isFristGift) {
                as = entry.getValue();
                isFristGift = false;
            }
        }
        if (as.size() < 2) {
            ToastUtil.showShortToastCenter("礼物列表加载失败，请稍后重试");
            return;
        }
        GiftsListsInfo.GiftBean bean = as.get(1);

        GiftsService giftsService = new GiftsService();
        giftsService.sendGift(zhuBoId, bean.id, "" + count, AppConstants.IMMODE_TYPE_XQ, "0", new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean data) {
                postUpMic(UserSession.getUserSex(), UserSession.getUserid(), room, "linkRequest");
            }

            @Override
            public void onFail(int error, String msg) {
                KLog.d("tlol>>>sendGift>message=" + msg);
                KLog.d("tlol>>>sendGift>error=" + error);
                // Error 502 shows the low-balance toast and treats the server message as a route
                // for parseWebViewTag. Other errors just show the message.
                if (error == 502) {
                    ToastUtil.showShortToastCenter("花朵余额不足");
                    PaseJsonData.parseWebViewTag(msg, XqVideoActivity.this);
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    /**
     * Set when the user entered through an invite. postMicState callers then send "1" instead of
     * "0" as the second argument.
     */
    boolean isPostMic;

    /*******************************************处理IM消息**********************************************************************************/

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Handles one message at a time: a batch is split into single-element calls. Returning
        // false leaves the messages for other listeners too.
        Gson gson = new Gson();
        KLog.d(TAG, "onNewMessages(List<TIMMessage> list)=" + list.size());
        if (list.size() > 1) {
            for (TIMMessage timMessage : list)
                onNewMessages(Collections.singletonList(timMessage));
            return false;
        }
        ChatMessage chatMessage = null;
        // Only the first message of a single-element list is used, and only when it has at least
        // one element that MessageFactory can turn into a ChatMessage.
        TIMMessage lastMsg = list.get(0);
        if (lastMsg.getElementCount() >= 1)
            chatMessage = MessageFactory.getChatMessage(lastMsg, 0);
        if (chatMessage == null)
            return false;
        String classname = lastMsg.getElement(0).getType() + "";
        // Group system messages are checked by the first element's type name; only the host reacts
        // to them.
        if (classname.equals("GroupSystem")) {//群组系统消息
            KLog.d(TAG + "onNewMessages>GroupSystem");
            if (isZhubo) {
                GroupMessageTipsBean groupMessageTipsBean = GsonUtil.fromJson(chatMessage.getSummary(), GroupMessageTipsBean.class);
                int subtype = groupMessageTipsBean.getSubtype();
                if (subtype == 5) {//群被解散
                    ToastUtil.showShortToastCenter("房间已解散！");
                    finish();
                }
            }
        }

        // Only messages in the host's group from a non-system sender continue. The summary text
        // then sorts them into gift lines, custom control messages and plain chat.
        if (chatMessage.getMessage().getConversation().getPeer().equals(zhuBoId) && !chatMessage.getMessage().getSender().equals("@TIM#SYSTEM")) {
            KLog.d(TAG + "GroupidMseeage=" + chatMessage.getDesc());
            if (chatMessage.getSummary().contains("礼物消息")) {
                KLog.d(TAG + "GroupidMseeage=UserAction=800");
                // For gift messages the action param holds the sender id, and the custom info
                // holds the gift image, count and recipient, which become a type "2" feed line.
                XqGiftBean xqGiftBean = gson.fromJson(chatMessage.getDesc(), XqGiftBean.class);
                KLog.d(TAG + "GroupidMseeage=xqGiftBean=getActionParam=" + xqGiftBean.getActionParam());
                if (xqGiftBean.getCustomInfo() != null) {
                    KLog.d(TAG + "GroupidMseeage=xqGiftBean=getUserid=" + xqGiftBean.getCustomInfo().getUserid());
                    KLog.d(TAG + "GroupidMseeage=xqGiftBean=getGifturl=" + xqGiftBean.getCustomInfo().getGifturl());
                    KLog.d(TAG + "GroupidMseeage=xqGiftBean=getCount=" + xqGiftBean.getCustomInfo().getCount());
                }
                XqGiftBean.CustomInfoBean customInfo = xqGiftBean.getCustomInfo();
                if (customInfo != null)
                    initTitleBar(xqGiftBean.getActionParam(), "2", customInfo.getGifturl(), customInfo.getCount() + "给" + customInfo.getUserid());
            } else if (chatMessage.getSummary().contains("自定义消息")) {//自定义消息
                KLog.d(TAG + "自定义消息=");

                // Substring tests on the message description pick the action. "linkRequest" does
                // not occur inside "linkCancelRequest", so the two branches do not overlap.
                if (chatMessage.getDesc().contains("linkRequest")) {//申请上麦
                    KLog.d(TAG + "申请上麦=");

                    // Only the host handles seat requests. A free seat is approved at once; a
                    // taken seat queues the requester unless they are already queued or seated,
                    // and the queue is rebroadcast.
                    if (isZhubo) {
                        KLog.d(TAG + "申请上麦=isZhubo>manBit=" + manBit);
                        XqUpMicReq xqUpMicReq = gson.fromJson(chatMessage.getDesc(), XqUpMicReq.class);
                        if (xqUpMicReq.getSex().equals("1")) {
                            // dis stays true only for a new requester, which keeps each user at
                            // most once in the queue and never queues the seated guest.
                            boolean dis = true;
                            if (manBit) {
                                KLog.d(TAG + "男》有人下发麦序");
                                for (XqUpMicQueue.MaleBean test : maleList) {
                                    if (test.getUserid().equals(xqUpMicReq.getUserid())) {
                                        dis = false;
                                    }
                                }
                                if (manId.equals(xqUpMicReq.getUserid()))
                                    dis = false;
                                if (dis) {
                                    XqUpMicQueue xqUpMicQueue = new XqUpMicQueue();
                                    XqUpMicQueue.MaleBean maleBean = new XqUpMicQueue.MaleBean();
                                    OtherUserInfoReqParam otherUserInfoReqParam = getUserInfo(xqUpMicReq.getUserid());
                                    if (otherUserInfoReqParam != null) {
                                        maleBean.setIconUrl(otherUserInfoReqParam.headpho);
                                        maleBean.setNickname(otherUserInfoReqParam.nickname);
                                    } else {
                                        maleBean.setIconUrl("");
                                        maleBean.setNickname(xqUpMicReq.getUserid());
                                    }
                                    maleBean.setUserid(xqUpMicReq.getUserid());
                                    maleList.add(maleBean);
                                    xqUpMicQueue.setMale(maleList);

                                    postMicQueue();
                                }
                            } else {
                                KLog.d(TAG + "男》同意上麦");
                                postUpMic(xqUpMicReq.getSex(), xqUpMicReq.getUserid(), room, "adminAgreeLink");//同意上麦请求
                            }
                        } else {
                            if (womenBit) {
                                KLog.d(TAG + "女》有人下发麦序");
                                boolean dis = true;
                                for (XqUpMicQueue.FemaleBean test : femaleList) {
                                    if (test.getUserid().equals(xqUpMicReq.getUserid())) {
                                        dis = false;
                                    }
                                }
                                if (womenId.equals(xqUpMicReq.getUserid()))
                                    dis = false;
                                if (dis) {
                                    XqUpMicQueue xqUpMicQueue = new XqUpMicQueue();
                                    XqUpMicQueue.FemaleBean femaleBean = new XqUpMicQueue.FemaleBean();
                                    OtherUserInfoReqParam otherUserInfoReqParam = getUserInfo(xqUpMicReq.getUserid());
                                    if (otherUserInfoReqParam != null) {
                                        femaleBean.setIconUrl(otherUserInfoReqParam.headpho);
                                        femaleBean.setNickname(otherUserInfoReqParam.nickname);
                                    } else {
                                        femaleBean.setIconUrl("");
                                        femaleBean.setNickname(xqUpMicReq.getUserid());
                                    }
                                    femaleBean.setUserid(xqUpMicReq.getUserid());
                                    femaleList.add(femaleBean);
                                    xqUpMicQueue.setFemale(femaleList);

                                    postMicQueue();
                                }
                            } else {
                                KLog.d(TAG + "女》同意上麦");
                                postUpMic(xqUpMicReq.getSex(), xqUpMicReq.getUserid(), room, "adminAgreeLink");//同意上麦请求
                            }
                        }
                    }
                }
                // Handles a cancel. On the host, a seated guest cancelling frees the seat,
                // promotes the head of that side's queue and returns early. Anyone else is removed
                // from the queue and the queue is rebroadcast. Viewers only clear the matching
                // seat.
                if (chatMessage.getDesc().contains("linkCancelRequest")) {//取消麦序
                    KLog.d(TAG + "linkCancelRequest>");
                    XqUpMicReq xqUpMicReq = gson.fromJson(chatMessage.getDesc(), XqUpMicReq.class);
                    if (isZhubo) {
                        if (xqUpMicReq.getUserid().equals(manId)) {
                            KLog.d(TAG + "linkCancelRequest>男嘉宾");
                            manBit = false;
                            KLog.d(TAG + "manBit=" + manBit);
                            if (maleList.size() > 0) {
                                postUpMic("1", maleList.get(0).getUserid(), room, "adminAgreeLink");//同意上麦请求
                            }
                            if (womenBit)
                                trViewQuarter(2);
                            else {
                                trViewQuarter(1);
                            }
                            // Returning true here skips the remaining checks below for this
                            // message.
                            return true;
                        } else if (xqUpMicReq.getUserid().equals(womenId)) {
                            KLog.d(TAG + "linkCancelRequest>女嘉宾");
                            womenBit = false;
                            if (manBit)
                                trViewQuarter(4);
                            else
                                trViewQuarter(1);
                            if (femaleList.size() > 0) {
                                postUpMic("2", femaleList.get(0).getUserid(), room, "adminAgreeLink");//同意上麦请求
                            }
                            return true;
                        } else {
                            if (xqUpMicReq.getSex().equals("1")) {
                                for (int i = 0; i < maleList.size(); i++) {
                                    if (maleList.get(i).getUserid().equals(xqUpMicReq.getUserid()))
                                        maleList.remove(i);
                                }
                            } else {
                                for (int i = 0; i < femaleList.size(); i++) {
                                    if (femaleList.get(i).getUserid().equals(xqUpMicReq.getUserid()))
                                        femaleList.remove(i);
                                }
                            }
                            postMicQueue();
                        }
                    } else {
                        if (!StringUtil.isEmpty(manId))
                            if (manId.equals(xqUpMicReq.getUserid())) {
                                manBit = false;
                                KLog.d(TAG + "manBit=" + manBit);
                                trViewQuarter(2);
                            }
                        if (!StringUtil.isEmpty(womenId))
                            if (womenId.equals(xqUpMicReq.getUserid())) {
                                womenBit = false;
                                trViewQuarter(4);
                            }
                    }
                }

                // An approval counts only when it comes from the host or an admin and names this
                // user. It needs the camera, verification for females (RZ "1") and a free seat of
                // the user's own; then the seat state is reported with type "1" and addMic runs.
                if (chatMessage.getDesc().contains("adminAgreeLink") && isFromHost(chatMessage)) {//同意上麦
                    KLog.d(TAG + "同意申请上麦>上去咯");
                    KLog.d(TAG + "1?checkVideoPermission>manId=" + manId);
                    KLog.d(TAG + "1?checkVideoPermission>womenId=" + womenId);
                    XqUpMicReq xqUpMicReq = gson.fromJson(chatMessage.getDesc(), XqUpMicReq.class);
                    if (UserSession.getUserid().equals(xqUpMicReq.getUserid())) {
                        KLog.d(TAG + "1?checkVideoPermission>isGetVideo=" + isGetVideo);
                        if (isGetVideo) {
                            if (UserSession.getUserSex().equals("2")) {
                                if (!UserSession.getUserid().equals(womenId)) {
                                    if (UserSession.getRZ().equals("1")) {
                                        if (isPostMic)
                                            postMicState(UserSession.getUserid(), "1", "1");
                                        else
                                            postMicState(UserSession.getUserid(), "0", "1");

                                        addMic();
                                    } else
                                        ToastUtil.showLongToastCenter("必须通过真人认证才能申请上麦哦！");
                                } else {
                                    KLog.d(TAG + "1?checkVideoPermission>isGetVideo=2");
                                }
                            } else {
                                if (!UserSession.getUserid().equals(manId)) {
                                    if (isPostMic)
                                        postMicState(UserSession.getUserid(), "1", "1");
                                    else
                                        postMicState(UserSession.getUserid(), "0", "1");

                                    addMic();
                                } else {
                                    KLog.d(TAG + "1?checkVideoPermission>isGetVideo=1");
                                    KLog.d(TAG + "1?checkVideoPermission>manId=" + manId);
                                }
                            }
                        } else {
                            // Without a camera, isUpMic is set so that a later grant in
                            // showVideoPermission continues with addMic. The pending request is
                            // also cleared on this side.
                            ToastUtil.showLongToastCenter("请开启摄像头权限！");
                            isUpMic = true;
                            checkVideoPermission();
                            add.setText("申请相亲");
                            isMic = false;
                        }
                    }
                }

                // A host-quit notice closes the screen only when its userid is the current host.
                if (chatMessage.getDesc().contains("HnQuitRoom") && isFromHost(chatMessage)) {//解散
                    KLog.d(TAG + "HnQuitRoom");
                    XqUpMicReq xqUpMicReq = gson.fromJson(chatMessage.getDesc(), XqUpMicReq.class);
                    if (zhuBoId.equals(xqUpMicReq.getUserid())) {
                        ToastUtil.showShortToastCenter("红娘已退出房间，相亲解散！");
                        finish();
                    }
                }

                // Unmute lets the user chat again and reopens the local microphone; mute does the
                // reverse. Both also post a feed line about the target.
                if (chatMessage.getDesc().contains("adminSendCancelSilence") && isFromHost(chatMessage)) {//解除禁言
                    XqJinYan xqUpMicReq = gson.fromJson(chatMessage.getDesc(), XqJinYan.class);
                    initTitleBar(xqUpMicReq.getUserid(), "0", "已被管理员解除禁言", "");
                    if (xqUpMicReq.getUserid().equals(UserSession.getUserid())) {
                        isSilence = true;
                        mTRTCCloud.muteLocalAudio(false);
                    }
                }
                if (chatMessage.getDesc().contains("adminSendSilence") && isFromHost(chatMessage)) {//禁言
                    XqJinYan xqUpMicReq = gson.fromJson(chatMessage.getDesc(), XqJinYan.class);
                    initTitleBar(xqUpMicReq.getUserid(), "0", "已被管理员禁言", "");
                    if (xqUpMicReq.getUserid().equals(UserSession.getUserid())) {
                        isSilence = false;
                        mTRTCCloud.muteLocalAudio(true);
                    }
                }
                // A kick aimed at this user steps a seated guest down and reports type "3", whose
                // success uses up one kick from tickNum. A user without a seat is sent out of the
                // room.
                if (chatMessage.getDesc().contains("adminSendTick") && isFromHost(chatMessage)) {//踢出
                    XqJinYan xqUpMicReq = gson.fromJson(chatMessage.getDesc(), XqJinYan.class);
                    if (xqUpMicReq.getUserid().equals(UserSession.getUserid())) {
                        if (UserSession.getUserid().equals(manId) || UserSession.getUserid().equals(womenId)) {
                            initTitleBar(xqUpMicReq.getUserid(), "0", "管理员踢下麦", "");
                            CloseCam();
                            postMicState(UserSession.getUserid(), "0", "3");
                        } else {
                            initTitleBar(xqUpMicReq.getUserid(), "0", "已被管理员踢出", "");
                            ToastUtil.showLongToastCenter("您已被管理员踢出房间！");
                            finish();
                        }
                    }
                }
                // Queue broadcast from the host. Each viewer shows up to two avatars from the
                // queue of their own sex, plus the "more" marker when it holds more than two
                // people. Glide loads are skipped once the activity is destroyed.
                if (chatMessage.getDesc().contains("adminSendLink")) {//管理员下发麦序
                    KLog.d(TAG + "adminSendLink");
                    xqUpMicQueue = gson.fromJson(chatMessage.getDesc(), XqUpMicQueue.class);

                    if (UserSession.getUserSex().equals("1")) {
                        KLog.d(TAG + "adminSendLink>xqUpMicQueue.getMale().size()=" + xqUpMicQueue.getMale().size());
                        civ_01.setVisibility(View.GONE);
                        civ_02.setVisibility(View.GONE);
                        tv_more.setVisibility(View.GONE);
                        if (xqUpMicQueue.getMale().size() > 0) {
                            civ_01.setVisibility(View.VISIBLE);
                            if (!isDestroyed()) {
                                RequestOptions options = new RequestOptions()
                                        .error(R.drawable.head_default)
                                        .priority(Priority.LOW).skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontAnimate();
                                GlideUtils.loadImageViewOptions(this, xqUpMicQueue.getMale().get(0).getIconUrl(), options, civ_01);
                            }
                            if (xqUpMicQueue.getMale().size() > 1) {
                                civ_02.setVisibility(View.VISIBLE);
                                if (!isDestroyed()) {
                                    RequestOptions options = new RequestOptions()
                                            .error(R.drawable.head_default)
                                            .priority(Priority.LOW).skipMemoryCache(false)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate();
                                    GlideUtils.loadImageViewOptions(this, xqUpMicQueue.getMale().get(1).getIconUrl(), options, civ_02);
                                }
                                if (xqUpMicQueue.getMale().size() > 2) {
                                    tv_more.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        civ_01.setVisibility(View.GONE);
                        civ_02.setVisibility(View.GONE);
                        tv_more.setVisibility(View.GONE);
                        KLog.d(TAG + "adminSendLink>xqUpMicQueue.getFemale().size()=" + xqUpMicQueue.getFemale().size());
                        if (xqUpMicQueue.getFemale().size() > 0) {
                            civ_01.setVisibility(View.VISIBLE);
                            if (!isDestroyed()) {
                                RequestOptions options = new RequestOptions()
                                        .error(R.drawable.head_default)
                                        .priority(Priority.LOW).skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontAnimate();
                                GlideUtils.loadImageViewOptions(this, xqUpMicQueue.getFemale().get(0).getIconUrl(), options, civ_01);
                            }
                            if (xqUpMicQueue.getFemale().size() > 1) {
                                civ_02.setVisibility(View.VISIBLE);
                                if (!isDestroyed()) {
                                    RequestOptions options = new RequestOptions()
                                            .error(R.drawable.head_default)
                                            .priority(Priority.LOW).skipMemoryCache(false)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate();
                                    GlideUtils.loadImageViewOptions(this, xqUpMicQueue.getFemale().get(1).getIconUrl(), options, civ_02);
                                }
                                if (xqUpMicQueue.getFemale().size() > 2) {
                                    tv_more.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }

            } else if (!chatMessage.getSummary().contains("系统消息")) {//说话
                // Any other group message that is not a system notice is posted as a chat line,
                // with its summary as the text.
                initTitleBar(chatMessage.getMessage().getSender(), "1", chatMessage.getSummary(), "");
            }
        }
        return false;
    }

    /**
     * Gate for the control messages above: the sender must be the host or appear in the admin
     * string. An empty sender never qualifies.
     */
    private boolean isFromHost(ChatMessage chatMessage) {
        String sender = chatMessage.getMessage().getSender();
        if (StringUtil.isEmpty(sender))
            return false;
        return sender.equals(zhuBoId) || (adminStrings != null && adminStrings.contains(sender));
    }

    /**
     * Reports this user's seat state for the room. Type "1" is going up, "2" is leaving and "3" is
     * being kicked; only a successful "3" lowers tickNum. Failures are only logged.
     */
    private void postMicState(String userid, String mic, String type) {
        friendshipService.postMicState(userid, mic, type, "" + room, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (type.equals("3")) {
                    tickNum--;
                }
                KLog.d("tlol>>>postMicState>onSuccess=" + s);
            }

            @Override
            public void onFail(int error, String msg) {
                KLog.d("tlol>>>postMicState>onFail=" + msg);
            }
        });
    }

    /**
     * Drops the seated guests from both queues, then broadcasts the queues to the group as an
     * "adminSendLink" message. Viewers draw it in onNewMessages.
     */
    private void postMicQueue() {
        for (int i = 0; i < maleList.size(); i++) {
            KLog.d("tlol>>>postMicQueue>manid=" + manId);
            KLog.d("tlol>>>postMicQueue>maleList.get(i).getUserid()=" + maleList.get(i).getUserid());
            if (maleList.get(i).getUserid().equals(manId))
                maleList.remove(i);
        }
        for (int i = 0; i < femaleList.size(); i++) {
            KLog.d("tlol>>>postMicQueue>womenId=" + womenId);
            KLog.d("tlol>>>postMicQueue>femaleList.get(i).getUserid().equals(womenId)=" + femaleList.get(i).getUserid().equals(womenId));
            if (femaleList.get(i).getUserid().equals(womenId))
                femaleList.remove(i);
        }
        String data = "";
        TIMCustomElem elem = new TIMCustomElem();
        try {
            JSONArray jsonArray = new JSONArray(maleList);
            JSONObject json;
            KLog.d("tlol>>>maleList=" + maleList.size());
            for (int i = 0; i < maleList.size(); i++) {
                json = new JSONObject();
                json.put("userid", maleList.get(i).getUserid());
                json.put("iconUrl", maleList.get(i).getIconUrl());
                json.put("nickname", maleList.get(i).getNickname());
                jsonArray.put(i, json);
            }
            Map<String, Object> params = new HashMap<>();
            params.put("male", jsonArray);      // json数组
            Map<String, Object> xmlMap = new HashMap<>();
            params.put("female", jsonArray);      // json数组
            JSONObject json2 = new JSONObject(params);
            Gson gson = new Gson();
            json2.put("female", gson.toJson(maleList));
            json2.put("Ext", "adminSendLink");
            json2.put("roomid", room);

            // The payload is this bean's Gson form, with male, female, Ext and roomid fields;
            // receivers parse it back as XqUpMicQueue.
            XqUpMicQueue xqUpMicQueue = new XqUpMicQueue();
            xqUpMicQueue.setMale(maleList);
            xqUpMicQueue.setFemale(femaleList);
            xqUpMicQueue.setExt("adminSendLink");
            xqUpMicQueue.setRoomid(room + "");

            data = gson.toJson(xqUpMicQueue);
            KLog.d("tlol>>>data=" + data);
        } catch (Exception e) {
            KLog.d("tlol>>>Exception=" + e);
            e.printStackTrace();
        }
        elem.setData(data.getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // Nothing is sent while conversation is null, and send failures are ignored.
        if (conversation != null)
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {//发送消息失败

                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功

                }
            });
    }

    /**
     * Plain key pairing a user id with a stream type. isContainVideoStream and removeVideoStream
     * compare both fields.
     */
    private static class TRTCVideoStream {
        public String userId;
        public int streamType;
    }

    /**
     * Host-side waiting queues. The head (index 0) is approved first when a seat frees up, and
     * postMicQueue broadcasts both.
     */
    List<XqUpMicQueue.MaleBean> maleList = new ArrayList<>();
    List<XqUpMicQueue.FemaleBean> femaleList = new ArrayList<>();

    boolean isSilence = true;//true说话

    /**
     * Decides a newly available or lost stream's seat from the user's sex: "2" means the female
     * seat and anything else the male seat. It then renders the stream with layout code 2 or 1,
     * keeps mTRTCVideoStreams in step, and refreshes the mix and tile status. The cached profile
     * is used when present, otherwise the same steps run in the network callback.
     */
    private void getSex(String userid, boolean isOn) {
        m_OtherUserMode = OtherUserInfoDB.queryOtherUserInfo(userid);
        int isBoy = 1;
        if (m_OtherUserMode != null) {
            otherUserInfoReqParam = new Gson().fromJson(m_OtherUserMode.json, OtherUserInfoReqParam.class);
            if (otherUserInfoReqParam.sex.equals("2")) {
                isBoy = 2;
                if (isOn) {
                    womenId = userid;
                    womenBit = true;
                } else {
                    womenBit = false;
                    womenId = "";
                }
                // trViewQuarter ignores its argument, so passing isBoy here and 4 elsewhere has
                // the same effect.
                trViewQuarter(isBoy);
            } else {
                if (isOn) {
                    manId = userid;
                    manBit = true;
                    KLog.d(TAG + "manBit=" + manBit);
                } else {
                    manId = "";
                    manBit = false;
                    KLog.d(TAG + "manBit=" + manBit);
                }
                trViewQuarter(4);
            }
            TRTCVideoStream streamInfo = new TRTCVideoStream();
            streamInfo.userId = userid;
            streamInfo.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
            KLog.d(TAG + "OtherUserInfoDB>sex=" + isBoy);
            startSDKRender(userid, isOn, isBoy);
            if (isOn) {
                if (!isContainVideoStream(userid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                    mTRTCVideoStreams.add(streamInfo);
                    KLog.i(TAG, "addVideoStream " + streamInfo.userId + ", stream " + TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG + ", size " + mTRTCVideoStreams.size());
                } else {
                    KLog.i(TAG, "onUserVideoAvailable: already contains video");
                }
            } else {
                removeVideoStream(userid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            }
            updateCloudMixtureParams();
            mTRTCVideoLayout.updateVideoStatus(userid, isOn);
        } else {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = userid;
            param.getphotoheader = "N";
            param.gettrendheader = "N";
            param.gethonorheader = "N";
            param.getgiftheader = "N";
            param.getfriendly = "Y";

            new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam message) {
                    int isBoy = 1;
                    if (message.sex.equals("2")) {
                        isBoy = 2;
                        if (isOn) {
                            womenId = message.userid;
                            womenBit = true;
                        } else {
                            womenBit = false;
                            womenId = "";
                        }
                        trViewQuarter(isBoy);
                    } else {
                        if (isOn) {
                            manId = message.userid;
                            manBit = true;
                            KLog.d(TAG + "manBit=" + manBit);
                        } else {
                            manId = "";
                            manBit = false;
                            KLog.d(TAG + "manBit=" + manBit);
                        }
                        trViewQuarter(4);
                    }
                    TRTCVideoStream streamInfo = new TRTCVideoStream();
                    streamInfo.userId = userid;
                    streamInfo.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
                    KLog.d(TAG + "getUserinfo>sex=" + isBoy);
                    startSDKRender(userid, isOn, isBoy);
                    if (isOn) {
                        if (!isContainVideoStream(userid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)) {
                            mTRTCVideoStreams.add(streamInfo);
                            KLog.i(TAG, "addVideoStream " + streamInfo.userId + ", stream " + TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG + ", size " + mTRTCVideoStreams.size());
                        } else {
                            KLog.i(TAG, "onUserVideoAvailable: already contains video");
                        }
                    } else {
                        removeVideoStream(userid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                    }
                    updateCloudMixtureParams();
                    mTRTCVideoLayout.updateVideoStatus(userid, isOn);
                }

                @Override
                public void onFail(int error, String msg) {

                }
            });
        }
        KLog.d(TAG + "womenId=" + womenId);
        KLog.d(TAG + "manId=" + manId);
        // On the host this broadcast runs right away. When the profile comes from the network, it
        // goes out before the callback has updated the seats.
        if (isZhubo)
            postMicQueue();
    }

    /**
     * Returns the cached profile parsed from the local database, or null when there is none or
     * parsing fails. It also overwrites the shared m_OtherUserMode and otherUserInfoReqParam
     * fields.
     */
    private OtherUserInfoReqParam getUserInfo(String s) {
        try {
            m_OtherUserMode = OtherUserInfoDB.queryOtherUserInfo(s);
            if (m_OtherUserMode != null) {
                otherUserInfoReqParam = new Gson().fromJson(m_OtherUserMode.json, OtherUserInfoReqParam.class);
                if (otherUserInfoReqParam != null) {
                    return otherUserInfoReqParam;
                }
            }
        } catch (Exception e) {
            KLog.e("tlol>>>Exception=" + e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Set when a seat approval arrived without camera permission. showVideoPermission then runs
     * addMic instead of enterRoom.
     */
    private boolean isUpMic = false;

    /**
     * Index into roomMemberList of the row whose mute button was tapped last.
     */
    int jinPostion = 0;//禁言ID下标
    private int getOnlineSex = 1;//要获取的列表：1 男 2 女 3 房间成员
    /**
     * Member rows for popup mode 3. showRoomList adds to it and the mute buttons update isJin in
     * it.
     */
    List<OnLineUser.ListBean> roomMemberList = new ArrayList<>();

    List<String> yaoqingList = new ArrayList<>();//已邀请的用户

    /**
     * Draws one feed row: a gift line with image and role label, an event line, an admin line in
     * red, or a normal chat line. Tapping the avatar opens a profile unless the sender is an
     * admin.
     */
    class XqMessageViewHolder extends BaseViewHolder<XqMessBean> {
        TextView tv_name = $(R.id.tv_name),
                tv_red = $(R.id.tv_red);
        ImageView iv_right = $(R.id.iv_right);
        CircleImageView circleImageView = $(R.id.civ);

        public XqMessageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_xq_mess);
        }

        @Override
        public void setData(XqMessBean AllListInfo) {
            if (!StringUtil.isEmpty(AllListInfo.getType())) {
                if (AllListInfo.getType().equals("2")) {
                    String giftUserId = AllListInfo.getTotal();
                    String mString = AllListInfo.getTotal();
                    // The total holds the count, '给' and the recipient id. Example: "3给12345"
                    // gives the recipient "12345" and the badge "X3给" followed by the role label.
                    giftUserId = mString.substring(mString.indexOf("给") + 1, mString.length());
                    KLog.d(TAG + "礼物接受者id=" + giftUserId);
                    KLog.d(TAG + "男嘉宾=" + manId);
                    KLog.d(TAG + "女嘉宾=" + womenId);
                    KLog.d(TAG + "红娘=" + zhuBoId);
                    if (!StringUtil.isEmpty(manId))
                        if (giftUserId.equals(manId))
                            currentRoleLabel = "男嘉宾";
                    if (!StringUtil.isEmpty(womenId))
                        if (giftUserId.equals(womenId))
                            currentRoleLabel = "女嘉宾";
                    if (!StringUtil.isEmpty(zhuBoId))
                        if (giftUserId.equals(zhuBoId))
                            currentRoleLabel = "红娘";
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.head_default)
                            .priority(Priority.LOW).skipMemoryCache(true)
                            .dontAnimate();
                    // For gift lines the message field holds the gift image URL, so it is drawn in
                    // the right-side image.
                    GlideUtils.loadImageViewOptions(XqVideoActivity.this, AllListInfo.getMessage(), options, iv_right, 1);
                    KLog.d(TAG + "AllListInfo.getIcon()=" + AllListInfo.getMessage());
                    tv_name.setText(AllListInfo.getName() + "：送");
                    tv_red.setText("X" + mString.substring(0, mString.indexOf("给") + 1) + currentRoleLabel);
                    tv_name.setTextColor(Color.WHITE);
                    tv_red.setTextColor(Color.WHITE);
                    iv_right.setVisibility(View.VISIBLE);
                } else {
                    iv_right.setVisibility(View.GONE);
                    if (AllListInfo.getType().equals("0")) {
                        tv_name.setText(AllListInfo.getName());
                        tv_red.setText(AllListInfo.getMessage());
                        // Event lines containing "了房间" (joins and leaves) are white; other event
                        // lines, such as mute notices, are yellow.
                        if (AllListInfo.getMessage().contains("了房间")) {
                            tv_name.setTextColor(Color.WHITE);
                            tv_red.setTextColor(Color.WHITE);
                        } else {
                            tv_name.setTextColor(Color.YELLOW);
                            tv_red.setTextColor(Color.YELLOW);
                        }
                    } else if (adminStrings.contains(AllListInfo.getUserId()))//admin
                    {
                        // Admin senders are shown under a fixed admin label in red instead of
                        // their nickname.
                        tv_name.setText("管理员：");
                        tv_red.setText(AllListInfo.getMessage());
                        tv_name.setTextColor(Color.RED);
                        tv_red.setTextColor(Color.RED);
                    } else {
                        tv_name.setText(AllListInfo.getName() + "：");
                        tv_red.setText(AllListInfo.getMessage());
                        tv_name.setTextColor(Color.WHITE);
                        tv_red.setTextColor(Color.WHITE);
                    }
                }
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.head_default)
                        .priority(Priority.LOW).skipMemoryCache(true)
                        .dontAnimate();
                GlideUtils.loadImageViewOptions(XqVideoActivity.this, AllListInfo.getIcon(), options, circleImageView, 1);
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!adminStrings.contains(AllListInfo.getUserId())) {
                            HomeIntentManager.navToUserInfoDialogActivity(XqVideoActivity.this, AllListInfo.getUserId());
                        }
                    }
                });
            }
        }
    }

    /**
     * The last queue received from the host. The adminSendLink branch of onNewMessages replaces
     * it.
     */
    private XqUpMicQueue xqUpMicQueue;

    /**
     * Runs once a second. Each run adds 1000 ms, and when the count reaches 20000 it sends a
     * heartbeat and resets. Starting at 0 with no delay, the first heartbeat goes out on the 20th
     * run, about 19 s in, and then every 20 s.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {

            heartbeatElapsedMillis += 1000;
            if (heartbeatElapsedMillis < 20000) {
                mHandler.postDelayed(this, 1000);
            } else {
                SPUtil m_userspf = new SPUtil("sys_setting");
                String sysuserstring = m_userspf.getString("systemuser", "");
                // The "systemuser" setting is read and passed along, but SendHeart sends only the
                // room number.
                SendHeart(sysuserstring);
                heartbeatElapsedMillis = 0;
                mHandler.postDelayed(this, 1000);

            }
        }
    }
}
