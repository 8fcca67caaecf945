/*
 * Runs the one-to-one chat screen with a single peer: stored messages are loaded page by page into
 * a MsgListAdapter, and text, voice, image, video, location and gift messages go out through the
 * SendMessage singleton and the voice and video upload queues. EventBus events for send results,
 * incoming messages, read receipts and revokes keep the list in step. getIntentData supplies
 * friendPersonalInfo, which initView, initData and many later steps read, so that intent extra has
 * to be present. The peer's profile comes from a local cache younger than 1800 seconds or from the
 * network, and it sets flags that pick the voice path, the video path and the title styling.
 * Timers post to mHandler so recording and status updates reach the main thread, and destroy_2
 * runs teardown once, from onPause when finishing or from onDestroy.
 */
package com.mm.michat.chat.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.AudioFocusHelper;
import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.base.utils.ClipboardManagerUtils;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.JsonParse;
import com.mm.michat.base.utils.MediaUtil;
import com.mm.michat.base.utils.Mp3TrackAudioUtils;
import com.mm.michat.base.utils.PlayMedia;
import com.mm.michat.base.utils.ProgressDialogUtils;
import com.mm.michat.base.utils.RecordPcmUtils;
import com.mm.michat.base.utils.RecorderUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.SendMessageVideoUtils;
import com.mm.michat.base.utils.SendMessageVoiceUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UmengUtils;
import com.mm.michat.base.utils.UploadFileService;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.base.utils.impush.IMEventService;
import com.mm.michat.base.utils.rom.SetChatUnreadDistanceUtils;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.call.util.manager.CallIntentManager;
import com.mm.michat.chat.adapter.ChatUnreadUserTopAdapter;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.AdapterEvent;
import com.mm.michat.chat.entity.CallCheck;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomGiftInfo;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.entity.HeadsetCallback;
import com.mm.michat.chat.entity.LocationInfoBean;
import com.mm.michat.chat.entity.MessageVideoBean;
import com.mm.michat.chat.entity.MessageVoiceBean;
import com.mm.michat.chat.entity.OtherUserModel;
import com.mm.michat.chat.entity.VoiceMessage;
import com.mm.michat.chat.entity.XiaoMishuMsgBean;
import com.mm.michat.chat.event.CancelMessageEvent;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.ChatToChat;
import com.mm.michat.chat.event.CloseMichatActivity;
import com.mm.michat.chat.event.ConversionUnReadTop;
import com.mm.michat.chat.event.CustomCallRecordEvent;
import com.mm.michat.chat.event.DemandPhoEvent;
import com.mm.michat.chat.event.ReadReceiptEvent;
import com.mm.michat.chat.event.SendGiftMessageEvent;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.event.UpdateVoiceDownloadPath;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.chat.ui.widget.VoiceSendingView;
import com.mm.michat.chat.ui.widget.emoticons.Constants;
import com.mm.michat.chat.ui.widget.emoticons.EmojiBean;
import com.mm.michat.chat.ui.widget.emoticons.MichatMoreGridView;
import com.mm.michat.chat.ui.widget.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.widget.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.widget.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.ui.widget.emoticons.SendPicGridView;
import com.mm.michat.chat.ui.widget.emoticons.SimpleQqGridView;
import com.mm.michat.chat.ui.widget.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.widget.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.widget.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.widget.keyboard.widget.FuncLayout;
import com.mm.michat.chat.utils.manager.ChatService;
import com.mm.michat.chat.utils.manager.ResendMessage;
import com.mm.michat.chat.utils.manager.RevokeMessage;
import com.mm.michat.chat.utils.manager.SendMessage;
import com.mm.michat.common.KeepLiveService.LiveServiceA;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.common.imageloader.ImageLoader;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.marqueeview.MarqueeView;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.home.ui.fragment.SessionListFragment;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.event.DenialEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.mm.michat.recognizer.RecogUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiChatActivity extends GiftBaseActivity implements FuncLayout.OnFuncKeyBoardListener, SensorEventListener, HeadsetCallback {
    private static final String TAG = "MiChatActivity";
    /**
     * Static slot that getMiChatActivityInstance fills when it finds it null.
     */
    public static MiChatActivity m_MiChatActivity;
    @BindView(R.id.ll_loading_more)
    LinearLayout ll_loading_more;
    @BindView(R.id.ek_bar)
    QqEmoticonsKeyBoard ekBar;
    @BindView(R.id.msg_listview)
    MessageListView msg_listview;
    @BindView(R.id.voiceSendingView)
    VoiceSendingView voiceSendingView;
    @BindView(R.id.ll_warncontent)
    RelativeLayout llWarncontent;
    @BindView(R.id.ll_hintcontent)
    RelativeLayout llHintcontent;
    @BindView(R.id.ll_add_friend)
    public LinearLayout ll_add_friend;
    @BindView(R.id.add_friend)
    TextView add_friend;
    @BindView(R.id.iv_headbg)
    ImageView ivHeadbg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_frienddetail)
    TextView tvFrienddetail;
    @BindView(R.id.iv_follow)
    ImageView Iv_follow;
    @BindView(R.id.iv_more)
    ImageView Iv_more;
    @BindView(R.id.titlebar)
    RelativeLayout rltitlebar;
    /**
     * Intent extra keys read in getIntentData: the peer's profile as a Parcelable and an optional
     * default message.
     */
    public static final String EXTRA_PERSONAL_INFO = "personal_info";
    public static final String EXTRA_DEFAULT_MSG = "default_msg";
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.mqv_warntext)
    MarqueeView tvWarntext;
    @BindView(R.id.txt_follow_tips)
    TextView txt_follow_tips;

    private SensorManager mSenserManager;
    /**
     * Static so setScreenOff, setScreenOn and releaseDeviceManager share one proximity wake lock;
     * initSensorManage creates it, setScreenOn and releaseDeviceManager release and null it, and
     * setScreenOff builds a new one when it is null.
     */
    public static PowerManager powerManager;
    public static PowerManager.WakeLock wakeLock;
    /**
     * Set in getIntentData and shared by onKeyDown, onResume and the volume check in messageClick.
     */
    public static AudioManager m_am;
    /**
     * Description sent with the call record message in the CustomCallRecordEvent handler; teardown
     * resets it to an empty string.
     */
    public static String call_desc = "";
    /**
     * Set to 0 when callAudioOrVideo starts a call with enter mode "message", and reset to -1
     * after the call record is sent and during teardown.
     */
    public static int jumpFlag = -1;
    public static long endCallTime;

    /**
     * Backs msg_listview. New messages go in with addToStart and older pages with addToEnd.
     * SendMessage, ResendMessage and the upload queues are handed this same instance, so their
     * status updates land in this list.
     */
    private MsgListAdapter<MessageBean> mAdapter;
    /**
     * Gift catalog for the gift panel. loadGiftData replaces it first with the cached copy and
     * then with the network copy, and the add-friend button picks its gift from it.
     */
    private GiftsListsInfo giftsListInfo;
    private long get_user_info_timestamp = 0L;
    private List<ChatMessage> lastPageData = new ArrayList<>();
    /**
     * Row offset handed to ChatMessageDB.queryRecord. loadData sets it to the adapter's item
     * count, so each page starts after the rows already shown.
     */
    int message_db_positon = 0;
    /**
     * Time in milliseconds of the last talk-button press on the upload path, or of the last
     * release on the recognizer path. A new press within 500 ms or 200 ms of it is refused.
     */
    long lastEncRecordTime = 0L;
    /**
     * Set from the profile's msgvoiceupload and msgvideoupload values, where "1" turns each on.
     * The voice flag picks the talk-button listener, and the video flag picks between the video
     * upload queue and sendUGCMessage.
     */
    boolean voice_compatibility_version = false;
    boolean video_compatibility_version = false;
    /**
     * Cache lifetime in seconds for the peer's profile row; initTitleBar compares it with an age
     * computed from System.currentTimeMillis() / 1000.
     */
    final int MAX_USER_INFO_TIMESTAMP = 1800;
    /**
     * True when the peer's profile has verify "4". It switches the title styling, makes
     * setWarnStatus return at once and trims the More menu to a single item.
     */
    public boolean issystemuser = false;
    /**
     * Set by getIntentData when the peer is the system user or appears in
     * MiChatApplication.sessionList; while true the add-friend bar stays hidden.
     */
    boolean isFriend = false;

    /**
     * Returns the peer profile read from the intent, or the copy that messageClick put in its
     * place after refetching the profile.
     */
    public OtherUserInfoReqParam getFriendPersonalInfo() {
        return friendPersonalInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    public static MiChatActivity getMiChatActivityInstance() {
        if (m_MiChatActivity == null)
            m_MiChatActivity = new MiChatActivity();
        return m_MiChatActivity;
    }

    @Override
    protected int getLayoutResId() {
        WriteLogFileUtil.writeFileToSD(TAG, "getLayoutResId = activity_michat");
        return R.layout.activity_michat;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    // 用户信息
    private OtherUserInfoReqParam friendPersonalInfo;
    private String defaultMsg;
    String userId;
    private BroadcastReceiver receiver;
    private int isHeadset = 0;

    /**
     * Set after the first non-empty load, so loadData scrolls to the newest message only once.
     */
    boolean scrollToBottom = false;

    /**
     * Pixel heights filled in by setImmerseLayout; title_height is always 55 dp converted to
     * pixels.
     */
    public int statusBar_Height, title_height;

    /**
     * On API 19 and above makes the status bar translucent and grows the title bar to the
     * status-bar height plus 55 dp. Its top padding equals the status bar, so the title content
     * sits below it. Example: a 72 px status bar and 55 dp at density 3 (165 px) give a 237 px bar
     * padded 72 px at the top. When the system height reads 0, 20 dp is used instead. Below API 19
     * nothing changes.
     */
    protected void setImmerseLayout(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBar_Height = getStatusBarHeight(getBaseContext());
            title_height = DimenUtil.dp2px(this, 55);
            if (statusBar_Height > 0) {
                RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height + title_height);
                view.setLayoutParams(laParams);
                view.setPadding(0, statusBar_Height, 0, 0);
            } else {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height + title_height));
                view.setPadding(0, statusBar_Height, 0, 0);
            }
        }
    }

    /**
     * Looks up the platform dimen named status_bar_height. It returns 0 when the resource is
     * missing or the lookup throws, and setImmerseLayout treats 0 as the cue to fall back to 20
     * dp.
     */
    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        return statusBarHeight;
    }


    /**
     * Intent key and value for the conversation's position in the session list, -1 when absent.
     * destoryRes posts it as a string on EventBus when the screen closes.
     */
    public static final String CONVERSATION_INDEX = "Conversation_index";
    private int conversation_index = -1;

    /**
     * Reads the peer profile, default message, user id and list index from the intent, then sets
     * up the music stream and decides isFriend. The profile extra must be present: if it is null,
     * the first userid access throws and the catch only prints it, so the audio manager and the
     * friend check below are skipped. The return inside the loop ends the method at the first
     * match, since nothing follows the loop.
     */
    @Override
    protected void getIntentData() {
        try {
            friendPersonalInfo = (OtherUserInfoReqParam) getIntent().getParcelableExtra(EXTRA_PERSONAL_INFO);
            defaultMsg = getIntent().getStringExtra(EXTRA_DEFAULT_MSG);
            userId = getIntent().getStringExtra("userId");
            conversation_index = getIntent().getIntExtra(CONVERSATION_INDEX, -1);
            KLog.d("ylol>>>michat  friendPersonalInfo = " + friendPersonalInfo);
            KLog.d("ylol>>>michat  defaultMsg = " + defaultMsg);
            KLog.d("ylol>>>michat  userId = " + userId);
            KLog.d("ylol>>>michat  conversation_index = " + conversation_index);
            WriteLogFileUtil.writeFileToSD(TAG, "getIntentData friendPersonalInfo = " + friendPersonalInfo.userid);

            // Kept in a static field because onKeyDown, onResume and the volume check in
            // messageClick all use this audio manager.
            m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            SPUtil sp = new SPUtil("sys_setting");
            String systemUserId = sp.getString("systemuser", "");
           // The system-user check runs before the loop, so it holds even when sessionList is
           // empty.
           if (friendPersonalInfo.userid.equals(systemUserId)) isFriend = true;
           for (String s:MiChatApplication.sessionList){
               KLog.d("tlol>>>s="+s);
               KLog.d("tlol>>>userId="+friendPersonalInfo.userid);
               if (friendPersonalInfo.userid.equals(s) || friendPersonalInfo.userid.equals(systemUserId)) {
                   isFriend=true;
                   KLog.d("tlol>>>isFriend="+isFriend);
                   return;
               }
           }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Order matters here. The gift pager must exist before initEmoticonsKeyBoardBar adds it as
     * function view 2. The adapter from initListView must exist before the input box's size
     * listener scrolls it. initTitleBar runs before the keyboard setup, so a fresh cached profile
     * has already set voice_compatibility_version when the talk-button listener is chosen, and
     * setTitleBarStyle follows it for the same reason with issystemuser.
     */
    @Override
    protected void initView() {
        WriteLogFileUtil.writeFileToSD(TAG, "initView");
        giftsListInfo = new GiftsListsInfo();
        sendGiftsViewPager = new SendGiftsViewPager(MiChatActivity.this, getSupportFragmentManager());
        initListView();
        initTitleBar();
        initEmoticonsKeyBoardBar();
        setImmerseLayout(rltitlebar);
        setTitleBarStyle();

        setTopUnreadUser(true);

        // Publishes the open chat's peer id to the session list and stamps the conversation's
        // check time; destoryRes clears the id again.
        SessionListFragment.current_chat_userId = friendPersonalInfo.userid;
        ConversionDB.updataConversonChecktime(friendPersonalInfo.userid);
        // Clears the static message held by SetChatUnreadDistanceUtils before this chat's pages
        // are loaded.
        SetChatUnreadDistanceUtils.messageBean_s = null;
    }

    /**
     * Turns each non-empty notice into a span colored with bgverify4 from index 1 to its end,
     * leaving the first character in the default color; for "Xabc" only "abc" is colored. The
     * spans are appended to warnList, which setWarnStatus feeds to the marquee, and nothing here
     * clears that list.
     */
    private void initWarnStringList(List<String> vipRightList) {
        if (vipRightList != null) {
            for (int i = 0; i < vipRightList.size(); i++) {
                String str = vipRightList.get(i);
                if (!TextUtils.isEmpty(str)) {
                    SpannableString s = new SpannableString(str);
                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bgverify4)), 1, vipRightList.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    warnList.add(s);
                }

            }
        }
    }

    @Override
    protected void initData() {
        try {
            chatService = new ChatService(this.friendPersonalInfo.userid, TIMConversationType.C2C);
            MiChatApplication.current_chat_userid = friendPersonalInfo.userid;
            loadData(false);
            loadGiftData();
            if (!UserSession.getUserid().equals((new SPUtil("sys_setting")).getString("systemuser", "")))
                chatService.readMessages(TIMManager.getInstance().getConversation(TIMConversationType.C2C, friendPersonalInfo.userid));
            setDraft();

            SendMessage.getInstance().bindData(friendPersonalInfo.userid, new WeakReference<Context>(MiChatActivity.this), mAdapter);
            RecogUtils.getInstance().initVoiceRecognizer(this);
            RegisterHeadset();
            initSensorManage();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Asks the user to bind a phone number. The positive button opens the bind-phone screen and
     * the negative button only dismisses the dialog.
     */
    private void Tips() {
        final AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setMsg("您还未认证手机绑定，需要绑定手机");
        alertDialog.setPositiveButton("去绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToBindPhoneActivit(MiChatActivity.this);
            }
        });

        alertDialog.setNegativeButton("取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * For a system peer, paints the title bar, status area and back icon in the primary color
     * scheme and hides the friend detail and the follow button. For anyone else only the status
     * bar is made transparent.
     */
    public void setTitleBarStyle() {
        if (issystemuser) {
            titleBar.setTitleBarBackColor(R.color.colorPrimary);
            ivHeadbg.setBackgroundColor(Color.parseColor("#f5f5f5"));
            setImmersive(getResources().getColor(R.color.colorPrimary), false);
            rltitlebar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tvFrienddetail.setVisibility(View.GONE);
            tvNickname.setTextColor(getResources().getColor(R.color.colorPrimaryBgTextColor));
            tvNickname.setTextSize(18f);
            ivBack.setImageResource(R.drawable.top_back_icon_s);
            Iv_more.setImageResource(R.drawable.ic_userinfo_more);
            Iv_follow.setVisibility(View.GONE);
        } else {
            setImmersive(getResources().getColor(R.color.transparent0), false);
        }

    }

    /**
     * Three fixed slots for other chats with unread messages. The arrays are sized by
     * unReadUserMaxNum and filled with views by setTopUnreadUser on its init call.
     */
    GridView grid_unread_user_top;
    ChatUnreadUserTopAdapter chatUnreadUserTopAdapter;
    int unReadUserMaxNum = 3;
    RoundImageView[] roundImageView = new RoundImageView[unReadUserMaxNum];
    RelativeLayout[] unread_top_layout = new RelativeLayout[unReadUserMaxNum];
    TextView[] unReadNum = new TextView[unReadUserMaxNum];
    @BindView(R.id.layout_top_unread)
    LinearLayout layout_top_unread;

    /**
     * Gift panel added to the input bar as function view 2; loadGiftData, the SendGiftsEvent
     * handler and RefreshOtherUserInfo refill it.
     */
    SendGiftsViewPager sendGiftsViewPager;

    /**
     * Fills the three top-bar slots for other conversations that have unread messages. init is
     * true only on the first call, which looks up the views; refreshes pass false and reuse the
     * arrays. Every call first hides every slot, so a null or empty list leaves them hidden. The slot
     * whose user is the current peer is hidden. If the list has more than unReadUserMaxNum
     * entries, the index runs past the arrays and the IndexOutOfBoundsException catch ends the
     * loop after the third slot.
     */
    public void setTopUnreadUser(boolean init) {
        try {
            if (init) {
                roundImageView[0] = (RoundImageView) findViewById(R.id.riv_userheader00);
                roundImageView[1] = (RoundImageView) findViewById(R.id.riv_userheader11);
                roundImageView[2] = (RoundImageView) findViewById(R.id.riv_userheader22);
                unReadNum[0] = (TextView) findViewById(R.id.txt_unread00);
                unReadNum[1] = (TextView) findViewById(R.id.txt_unread11);
                unReadNum[2] = (TextView) findViewById(R.id.txt_unread22);
                unread_top_layout[0] = (RelativeLayout) findViewById(R.id.unread_top_layout00);
                unread_top_layout[1] = (RelativeLayout) findViewById(R.id.unread_top_layout11);
                unread_top_layout[2] = (RelativeLayout) findViewById(R.id.unread_top_layout22);
            }
            for (int i = 0; i < unReadUserMaxNum; i++) {
                unread_top_layout[i].setVisibility(View.GONE);
            }
            if (MiChatApplication.unReadUserTopListBeanList == null) {
                return;
            }

            if (MiChatApplication.unReadUserTopListBeanList.size() == 0) {
                return;
            }

            for (int i = 0; i < MiChatApplication.unReadUserTopListBeanList.size(); i++) {
                if (!MiChatApplication.unReadUserTopListBeanList.get(i).getUserId().equals(friendPersonalInfo.userid)) {
                    unread_top_layout[i].setVisibility(View.VISIBLE);
                } else {
                    unread_top_layout[i].setVisibility(View.GONE);
                }

                // The slot index is stored as the view id so the click handler can read it back.
                // onDestroy then posts a ChatToChat event for the user at that index, which is how
                // tapping a slot moves on to that chat after finish().
                roundImageView[i].setId(i);
                roundImageView[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            finish();
                            WriteLogFileUtil.writeFileToSD(TAG, "roundImageView is click");
                            chatToChatIndex = view.getId();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                RequestOptions options = new RequestOptions().priority(Priority.HIGH).dontAnimate()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.head_default);
                GlideUtils.loadImageViewOptions(this, MiChatApplication.unReadUserTopListBeanList.get(i).getUserHead(), options, roundImageView[i]);
                // Badge text caps at two digits: 42 shows as "42", 150 shows as "99+".
                if (MiChatApplication.unReadUserTopListBeanList.get(i).getUnReadNum() <= 99) {
                    unReadNum[i].setText("" + MiChatApplication.unReadUserTopListBeanList.get(i).getUnReadNum());
                } else {
                    unReadNum[i].setText("99+");
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears Glide's memory cache for this screen each time it stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        GlideUtils.GuideClearMemory(this);
    }

    /**
     * Called from onResume. The follow button starts hidden. The tip text and its runnable are set
     * up only when the cached profile reports sex "2" and the button is visible. The runnable uses
     * txt_follow_tips_flag as a two-step switch: its first run sets the flag and reposts itself
     * after 5000 ms, and its second run hides the tip and drops both the handler and the runnable.
     */
    private void initFollowView() {
        Iv_follow.setVisibility(View.GONE);
        try {
            if (otherUserInfoReqParam != null) {
                if (otherUserInfoReqParam.isfollow.equals("Y")) {
                    Iv_follow.setVisibility(View.GONE);
                } else if (issystemuser) {
                    Iv_follow.setVisibility(View.GONE);
                }
                if ((otherUserInfoReqParam.sex != null && otherUserInfoReqParam.sex.equals("2")) && Iv_follow.getVisibility() == View.VISIBLE) {
                    txt_follow_tips.setVisibility(View.VISIBLE);
                    txt_follow_tips.bringToFront();
                    delay_runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (txt_follow_tips_flag) {
                                txt_follow_tips.setVisibility(View.GONE);
                                if (delay_handler != null && delay_runnable != null) {
                                    delay_handler.removeCallbacks(delay_runnable);
                                    delay_handler = null;
                                    delay_runnable = null;
                                }
                            } else {
                                delay_handler.postDelayed(delay_runnable, 5000);
                            }
                            txt_follow_tips_flag = true;
                        }
                    };
                    MiChatActivity.this.runOnUiThread(delay_runnable);

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the cached profile row when it is younger than MAX_USER_INFO_TIMESTAMP seconds: a row
     * saved 1000 s ago is parsed from its json, while one saved 2000 s ago triggers a network
     * fetch. Both paths set the nickname, the voice and video upload flags, issystemuser for
     * verify "4", the warning notices and the blacklist banner. A failed fetch leaves the defaults
     * untouched.
     */
    void initTitleBar() {
        if (friendPersonalInfo != null)
            m_OtherUserMode = OtherUserInfoDB.queryOtherUserInfo(friendPersonalInfo.userid);

        if (m_OtherUserMode != null && (System.currentTimeMillis() / 1000 - m_OtherUserMode.timestamp) < MAX_USER_INFO_TIMESTAMP) {
            otherUserInfoReqParam = GsonUtil.fromJson(m_OtherUserMode.json, OtherUserInfoReqParam.class);
            if (otherUserInfoReqParam != null) {

                setTopTitleBar(new String[]{
                        otherUserInfoReqParam.nickname,
                        ""
                });
                if (StringUtil.equals(otherUserInfoReqParam.msgvoiceupload, "1"))
                    voice_compatibility_version = true;
                else
                    voice_compatibility_version = false;

                if (StringUtil.equals(otherUserInfoReqParam.msgvideoupload, "1"))
                    video_compatibility_version = true;
                else
                    video_compatibility_version = false;

                String[] nameBst = {
                        otherUserInfoReqParam.nickname,
                        ""
                };
                if (otherUserInfoReqParam.friendInfo != null) {
                    nameBst[1] = "亲密度：“" + otherUserInfoReqParam.friendInfo.friendly + "”" + "," + otherUserInfoReqParam.friendInfo.friendtitle + "关系" +
                            " (" + otherUserInfoReqParam.friendInfo.nexttitle + ")";

                } else
                    nameBst[1] = "亲密度：" + otherUserInfoReqParam.friendly + "" + " (" + otherUserInfoReqParam.friendtitle + ")";


                if (otherUserInfoReqParam != null && otherUserInfoReqParam.verify.equals("4"))
                    issystemuser = true;
                if (otherUserInfoReqParam != null && otherUserInfoReqParam.warning_notice != null) {
                    initWarnStringList(otherUserInfoReqParam.warning_notice);
                }
                setBlackStatus(otherUserInfoReqParam.isblack.equals("Y"));

            }
        } else {

            // Requests only the friendliness data; the photo, trend, honor and gift headers are
            // switched off with "N".
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = friendPersonalInfo.userid;
            param.getphotoheader = "N";
            param.gettrendheader = "N";
            param.gethonorheader = "N";
            param.getgiftheader = "N";
            param.getfriendly = "Y";
            UserService userService = new UserService();
            userService.getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam result) {
                    otherUserInfoReqParam = result;
                    setTopTitleBar(new String[]{
                            result.nickname,
                            ""
                    });

                    if (StringUtil.equals(otherUserInfoReqParam.msgvoiceupload, "1"))
                        voice_compatibility_version = true;
                    else
                        voice_compatibility_version = false;

                    if (StringUtil.equals(otherUserInfoReqParam.msgvideoupload, "1"))
                        video_compatibility_version = true;
                    else
                        video_compatibility_version = false;

                    // Re-running the keyboard setup here installs the talk-button listener that
                    // matches the fetched voice flag and refreshes the button visibility.
                    initEmoticonsKeyBoardBar();
                    String[] nameBst = {
                            result.nickname,
                            ""
                    };
                    if (otherUserInfoReqParam.friendInfo != null) {
                        nameBst[1] = "亲密度：“" + otherUserInfoReqParam.friendInfo.friendly + "”" + "," + otherUserInfoReqParam.friendInfo.friendtitle + "关系" +
                                " (" + otherUserInfoReqParam.friendInfo.nexttitle + ")";

                    } else
                        nameBst[1] = "亲密度：" + otherUserInfoReqParam.friendly + "" + " (" + otherUserInfoReqParam.friendtitle + ")";

                    otherUserInfoReqParam = result;
                    if (otherUserInfoReqParam != null && otherUserInfoReqParam.verify.equals("4"))
                        issystemuser = true;
                    if (otherUserInfoReqParam != null && otherUserInfoReqParam.warning_notice != null) {
                        initWarnStringList(otherUserInfoReqParam.warning_notice);
                    }
                    setBlackStatus(otherUserInfoReqParam.isblack.equals("Y"));
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                }
            });
        }

    }

    /**
     * Only the first element, the nickname, is shown.
     */
    void setTopTitleBar(String[] name) {
        tvNickname.setText(name[0]);
    }

    /**
     * Marks the conversation read in the local conversation table. It is called on resume, on
     * incoming peer messages while the app is in the foreground, and during teardown.
     */
    void readAllMessage() {
        ConversionDB.updataConversonHasRead(friendPersonalInfo.userid);
    }

    /**
     * Mirrors the blacklist state into otherUserInfoReqParam.isblack ("Y" or "N"), so the More
     * menu label and toggle read the new state. It shows or hides the hint bar that opens the
     * denial list, then updates the warning bar, which stays hidden while the peer is blacklisted.
     */
    public void setBlackStatus(boolean black) {
        if (black) {
            otherUserInfoReqParam.isblack = "Y";
            llHintcontent.setVisibility(View.VISIBLE);
            llHintcontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserIntentManager.navToDenialList(MiChatActivity.this);
                }
            });
            setWarnStatus(black);

        } else {
            otherUserInfoReqParam.isblack = "N";
            llHintcontent.setVisibility(View.GONE);
            llHintcontent.setOnClickListener(null);
            setWarnStatus(black);
        }
    }

    /**
     * Marquee lines built by initWarnStringList; while the list is empty the warning bar stays
     * hidden.
     */
    List<CharSequence> warnList = new ArrayList<>();

    /**
     * Does nothing for a system peer. Otherwise the bar shows only when the peer is not
     * blacklisted and at least one notice exists, and then the marquee runs over the whole list.
     */
    public void setWarnStatus(boolean black) {
        if (issystemuser) {
            return;
        }
        if (black) {
            llWarncontent.setVisibility(View.GONE);
            llWarncontent.setOnClickListener(null);
        } else {
            if (warnList.size() < 1) {
                llWarncontent.setVisibility(View.GONE);
                llWarncontent.setOnClickListener(null);
            } else {
                llWarncontent.setVisibility(View.VISIBLE);
                tvWarntext.startWithList(warnList);
            }
        }

    }

    /**
     * Finishes without calling super, then posts a RefreshUnReadEvent with count 0 for chat
     * messages so listening screens recount unread totals after this chat was read.
     */
    @Override
    public void onBackPressed() {
        finish();
        EventBus.getDefault().post(new RefreshUnReadEvent(0, RefreshUnReadEvent.UnReadType.CHAT_MSG));

    }
    /**
     * Inserts the chosen emoji text into the input box. A null item or empty text is ignored, and
     * big-image stickers are never inserted into the box.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                // 调用此代码删除图文混排里面的大表情
                QqEmoticonsUtil.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    // 大表情点击不插入输入框
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        // 小黄豆文字
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserts at the selection start, so text after the cursor is kept and the
                    // emoji lands mid-text when the cursor is not at the end.
                    int index = ekBar.getEtChat().getSelectionStart();
                    Editable editable = ekBar.getEtChat().getText();
                    editable.insert(index, content);

                }
            }
        }
    };
    /**
     * System recorder that startRecord uses when baidu_record_is_userd is already set; stopRecord
     * and destoryRes stop it.
     */
    private RecorderUtil recorder = new RecorderUtil();

    /**
     * Wires the input bar: the emoji adapter and click listener; the function panels keyed 1, 2
     * and 7, plus 3 unless the peer is the system user; the send button; the add-friend bar; the
     * call and gift buttons; and one of two talk-button listeners, picked by
     * voice_compatibility_version. It runs from initView and again after the network profile
     * arrives, which is how the talk button changes paths once the voice flag is known.
     */
    private void initEmoticonsKeyBoardBar() {
        // 绑定编辑框

        QqEmoticonsUtil.initEmoticonsEditText(ekBar.getEtChat());
        // 填充数据
        ekBar.setAdapter(QqEmoticonsUtil.getCommonAdapter(this, emoticonClickListener));
        // ekBar 按钮或控件的监听
        ekBar.addOnFuncKeyBoardListener(this);
        ekBar.addFuncView(1, new SimpleQqGridView(this));
        ekBar.addFuncView(2, sendGiftsViewPager);
        ekBar.addFuncView(7, new MichatMoreGridView(this));
        SPUtil sp = new SPUtil("sys_setting");
        String systemUserId = sp.getString("systemuser", "");
        if (!friendPersonalInfo.userid.equals(systemUserId)) {
            ekBar.addFuncView(3, new SendPicGridView(this));
        }
        // Whenever the input box changes size, as when the soft keyboard or a panel opens, the
        // list scrolls to the newest message.
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                mAdapter.scrollToBottom(true);
            }
        });
        // Logs an analytics event, sends the current text if it is not empty, and clears the box
        // in both cases.
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "michat_to");
                map.put("send_message_number",
                        new Integer(1));
                AppUtil.postUmeng(MiChatActivity.this,
                        "michat_to",map);
                KLog.d("tlol>>>UserSession.getMobile="+UserSession.getMobile());
                onSendBtnClick(ekBar.getEtChat().getText().toString());
                ekBar.getEtChat().setText("");
            }
        });

            // The add-friend bar shows only when the peer is not a friend, the logged-in user's
            // sex is "1" and the app-check flag is not "1"; its label includes the current
            // rose_num value.
            if (!isFriend) {
                if (UserSession.getUserSex().equals("1")) {
                    if (!MiChatApplication.isappcheck.equals("1")) {
                        ll_add_friend.setVisibility(View.VISIBLE);
                        add_friend.setText("加好友(" + MiChatApplication.rose_num + "玫瑰)");
                    } else{
                        ll_add_friend.setVisibility(View.GONE);
                    }
                } else{
                    ll_add_friend.setVisibility(View.GONE);
                }

            } else if (isFriend) {
                ll_add_friend.setVisibility(View.GONE);
            }
            // Quick reply is offered only when the logged-in user is a system user.
            if (UserSession.isSystemUser()){
                ekBar.btnQuickreply.setVisibility(View.VISIBLE);
            }else{
                ekBar.btnQuickreply.setVisibility(View.GONE);
            }

            // With the app-check flag at "1", the video call, audio call and gift buttons are
            // hidden. Otherwise video call and gifts show, except for one fixed user id, which
            // gets neither video call nor quick reply.
            if (!MiChatApplication.isappcheck.equals("1")){
                if (UserSession.getUserid().equals("1000040")){
                    ekBar.btnCallVideo.setVisibility(View.GONE);
                    ekBar.btnQuickreply.setVisibility(View.GONE);
                }
                else{
                    ekBar.btnCallVideo.setVisibility(View.VISIBLE);
                    ekBar.btn_sendgifts.setVisibility(View.VISIBLE);
                }
            }else{
                ekBar.btnCallVideo.setVisibility(View.GONE);
                ekBar.btn_call_audio.setVisibility(View.GONE);
                ekBar.btn_sendgifts.setVisibility(View.GONE);
            }

        ll_loading_more.setVisibility(View.GONE);

        // Upload path: records PCM through RecordPcmUtils and, on release, sends through the voice
        // upload queue via endSystemSendVoice.
        if (voice_compatibility_version) {
            ekBar.setBtnTalkOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        // Recording is refused while call_status is non-zero, that is, during a
                        // call. The UP and MOVE branches return early on the same test, so nothing
                        // is stopped or sent either.
                        if (MiChatApplication.call_status != 0) {
                            ToastUtil.showShortToastCenter("正在通话中，无法使用录音功能");
                            return true;
                        }
                        // Debounce measured from the previous press: presses 300 ms apart are
                        // refused with a toast, while presses 600 ms apart are accepted.
                        // recordDuration is zeroed on refusal, so the matching release reaches the
                        // too-short branch of endSystemSendVoice instead of sending.
                        long cur = System.currentTimeMillis();
                        if (cur - lastEncRecordTime < 500) {
                            ToastUtil.showShortToastCenter("按键频繁，请稍后点击");
                            recordDuration = 0;
                            return true;
                        } else {
                            lastEncRecordTime = System.currentTimeMillis();
                            startSystemSendVoice();
                            startRecordTimer();
                            voiceSendingView.chronometer_timer.setText("00:00");
                            ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                            ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_pressed);
                            // The focus listener only logs changes; recording goes on whatever the
                            // focus state.
                            AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                                @Override
                                public void onAudioFocusChange(int focusChange) {
                                    switch (focusChange) {
                                        case AudioManager.AUDIOFOCUS_GAIN:
                                            //重新获得焦点时
                                            KLog.d("聊天页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS:
                                            //永久失去焦点，如被别的播放器抢占
                                            KLog.d("聊天页面说话", "focusChange 失去焦点== " + focusChange);
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                            KLog.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                                            //短暂性丢失焦点，如接收通知
                                            break;
                                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                            KLog.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            voiceSendingView.showCancel(false);
                            AudioFocusHelper.getInstance().startFocus();
                        }
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                            || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (MiChatApplication.call_status != 0) {
                            return true;
                        }
                        // A release left or right of the button, or more than 40 px above it,
                        // discards the recording without sending. Any other release goes to
                        // endSystemSendVoice, which stops the recording and queues it.
                        if (isCancelled(view, motionEvent)) {
                            RecordPcmUtils.getInstance().stopRecord();
                            voiceSendingView.setVisibility(View.GONE);
                        } else {
                            //发送录音
                            endSystemSendVoice();

                        }

                        // The timer is stopped only after the send decision, so recordDuration
                        // still holds the full count when endSystemSendVoice reads it.
                        stopRecordTimer();
                        ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                        ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_normal);
                        AudioFocusHelper.getInstance().stopFocus();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        if (MiChatApplication.call_status != 0) {
                            return true;
                        }
                        // While the finger moves, the overlay and the label switch between send
                        // and cancel using the same isCancelled test that decides the release.
                        boolean cancelSend = isCancelled(view, motionEvent);

                        voiceSendingView.showCancel(cancelSend);
                        if (cancelSend) {
                            ekBar.getBtnTalk()
                                    .setText(R.string.chat_release_send);
                        } else {
                            ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                        }
                    }
                    // Returning true consumes the gesture, so the MOVE, UP and CANCEL events keep
                    // arriving at this listener.
                    return true;
                }
            });
        } else {

            // Recognizer path: startRecord picks RecogUtils or the system recorder, and a valid
            // release hands off to stopRecord through mHandler.
            ekBar.setBtnTalkOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        KLog.d("getActionACTION_DOWN");
                        if (MiChatApplication.call_status != 0) {
                            ToastUtil.showShortToastCenter("正在通话中，无法使用录音功能");
                            return true;
                        }
                        startRecord();
                        AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                            @Override
                            public void onAudioFocusChange(int focusChange) {
                                switch (focusChange) {
                                    case AudioManager.AUDIOFOCUS_GAIN:
                                        //重新获得焦点时
                                        KLog.d("聊天页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS:
                                        //永久失去焦点，如被别的播放器抢占
                                        KLog.d("聊天页面说话", "focusChange 失去焦点== " + focusChange);
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                        KLog.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                                        //短暂性丢失焦点，如接收通知
                                        break;
                                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                        KLog.d("聊天页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        AudioFocusHelper.getInstance().startFocus();

                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                            || event.getAction() == MotionEvent.ACTION_UP) {
                        if (MiChatApplication.call_status != 0) {
                            return true;
                        }
                        // This path stamps the debounce time at release, so startRecord's 200 ms
                        // test measures from the last release to the next press.
                        lastEncRecordTime = System.currentTimeMillis();
                        if (isCancelled(v, event)) {
                            voiceSendingView.setVisibility(View.GONE);
                            stopRecord(true);
                        } else {
                            voiceSendingView.setVisibility(View.GONE);
                            Log.i(TAG, "recordDuration =" + recordDuration);
                            // recordDuration counts timer ticks: the first tick comes 240 ms after
                            // the press, then one each second. Releasing after 0.2 s gives 0,
                            // which is discarded as too short; releasing after 1.5 s gives 2.
                            if (recordDuration < 1) {
                                voiceSendingView.setVisibility(View.GONE);
                                stopRecord(true);
                                ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
                            } else {
                                // Passes the measured length to the recognizer when
                                // baidu_record_is_userd is set.
                                if (RecogUtils.baidu_record_is_userd)
                                    RecogUtils.getInstance().setRecordDuration(recordDuration);
                                // When the system recorder is not in use, what 1 is posted after a
                                // 500 ms delay; with the system recorder it is posted at once. In
                                // both cases mHandler then runs stopRecord(false) on the main
                                // thread.
                                if (!RecogUtils.system_record_is_userd) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mHandler.sendEmptyMessage(1);
                                        }
                                    }, 500);
                                } else {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        }

                        stopRecordTimer();
                        ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                        ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_normal);
                        AudioFocusHelper.getInstance().stopFocus();
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (MiChatApplication.call_status != 0) {
                            return true;
                        }
                        boolean cancelSend = isCancelled(v, event);

                        voiceSendingView.showCancel(cancelSend);
                        if (cancelSend) {
                            ekBar.getBtnTalk()
                                    .setText(R.string.chat_release_send);
                        } else {
                            ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                        }
                    }
                    return true;
                }
            });
        }
    }

    // 返回一个随机数，0到max-1
    private int getRand(int max) {
        return new Random().nextInt(max);
    }

    /**
     * Acts only with RECORD_AUDIO granted: it shows the recording overlay and starts
     * RecordPcmUtils for this peer on a new thread, off the main thread. Without the permission it
     * asks for it with request code 1000 and records nothing, though the timer started by the
     * caller still runs.
     */
    public void startSystemSendVoice() {
        if (EasyPermissions.hasPermissions(MiChatActivity.this, Manifest.permission.RECORD_AUDIO)) {
            voiceSendingView.setVisibility(View.VISIBLE);
            voiceSendingView.showRecording();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    RecordPcmUtils.getInstance().startRecord(friendPersonalInfo.userid);
                    Log.e(TAG, "start");
                }
            }).start();

        } else {
            EasyPermissions.requestPermissions(MiChatActivity.this, "此应用需要访问您的录音设备", 1000
                    , Manifest.permission.RECORD_AUDIO);
        }

    }

    /**
     * Stops the PCM recorder. When at least one timer tick has passed it queues the resulting file
     * for this peer; a recordDuration of 0 only shows the too-short toast.
     */
    public void endSystemSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);

        RecordPcmUtils.getInstance().stopRecord();
        if (recordDuration < 1) {
            ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
        } else {

            addVoiceMsgToQueue(recordDuration, friendPersonalInfo.userid);

        }

    }

    /**
     * Builds a MessageVoiceBean for the MP3 the recorder produced and queues it after a background
     * check of the file. A missing path or a zero-length file stops here with a toast. msg_id is
     * the decimal text of a random draw below 100000000 and msg_rand is the same number, msg_sel
     * is a draw below 99999, and the timestamp is in seconds; a draw of 4711 gives msg_id "4711".
     * The bean is queued only when checkFileWritingOn returns true.
     */
    void addVoiceMsgToQueue(final long duration, final String targetId) {
        try {
            final String mp3AudioPath = RecordPcmUtils.getInstance().getMp3FilePath();
            if (mp3AudioPath == null) {
                ToastUtil.showShortToastCenter("录音文件异常");
                return;
            }
            long len = FileUtil.getFileLen(new File(mp3AudioPath));
            if (len <= 0) {
                ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
                return;
            }
            final MessageVoiceBean messageVoiceBean = new MessageVoiceBean();
            messageVoiceBean.setDuration(duration);
            messageVoiceBean.setFilePath(mp3AudioPath);
            messageVoiceBean.setTarget_id(targetId);
            long randNum = getRand(100000000);
            String msg_id = "" + randNum;
            long msg_rand = randNum;
            long msg_sel = getRand(99999);
            long msg_timestamp = System.currentTimeMillis() / 1000;
            messageVoiceBean.setMsg_id(msg_id);
            messageVoiceBean.setMsg_rand(msg_rand);
            messageVoiceBean.setMsg_sel(msg_sel);
            messageVoiceBean.setTimestamp(msg_timestamp);

            Task.callInBackground(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    KLog.d("SendMessageVoiceUtils", "Task--callInBackground");
                    return SendMessageVoiceUtils.checkFileWritingOn(FileUtil.getFileByPath(mp3AudioPath));
                }
            }).continueWith(new Continuation<Boolean, Object>() {
                @Override
                public Object then(Task<Boolean> task) throws Exception {
                    KLog.d("SendMessageVoiceUtils", "Task--then" + String.valueOf(task.getResult()));
                    if (task.getResult()) {
                        SendMessageVoiceUtils.getInstance().addListAndDispose(messageVoiceBean);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the peer's profile enabled video upload, builds a MessageVideoBean with the same random
     * id scheme as voice and queues it once SendMessageVideoUtils.checkFileWritingOn accepts the
     * video file. Otherwise the video and cover paths go straight to SendMessage.sendUGCMessage.
     * The duration is expected in seconds.
     */
    void addVideoMsgToQueue(final long duration, final String videoPath, final String converPath, final String targetId) {
        if (video_compatibility_version) {
            final MessageVideoBean messageVideoBean = new MessageVideoBean();
            messageVideoBean.setDuration(duration);
            messageVideoBean.setVideofilePath(videoPath);
            messageVideoBean.setConverfilePath(converPath);
            messageVideoBean.setTarget_id(targetId);
            long randNum = getRand(100000000);
            String msg_id = "" + randNum;
            long msg_rand = randNum;
            long msg_sel = getRand(99999);
            long msg_timestamp = System.currentTimeMillis() / 1000;
            messageVideoBean.setMsg_id(msg_id);
            messageVideoBean.setMsg_rand(msg_rand);
            messageVideoBean.setMsg_sel(msg_sel);
            messageVideoBean.setTimestamp(msg_timestamp);

            Task.callInBackground(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    KLog.d("SendMessageVoiceUtils", "Task--callInBackground");
                    return SendMessageVideoUtils.checkFileWritingOn(FileUtil.getFileByPath(videoPath));
                }
            }).continueWith(new Continuation<Boolean, Object>() {
                @Override
                public Object then(Task<Boolean> task) throws Exception {
                    KLog.d("SendMessageVoiceUtils", "Task--then" + String.valueOf(task.getResult()));
                    if (task.getResult()) {
                        SendMessageVideoUtils.getInstance().addListAndDispose(messageVideoBean);
                    }
                    return null;
                }
            });
        } else {

            SendMessage.getInstance().sendUGCMessage(videoPath, converPath, duration);

        }
    }


    /**
     * Start of the recognizer path. It refuses when both recording flags are set, and refuses
     * presses within 200 ms of lastEncRecordTime. If baidu_record_is_userd is clear, RecogUtils
     * records for this peer. Otherwise the system RecorderUtil records and system_record_is_userd
     * is set, so stopRecord knows which source to stop and send. Without RECORD_AUDIO it only
     * requests the permission with code 1000.
     */
    void startRecord() {
        try {
            if (EasyPermissions.hasPermissions(MiChatActivity.this, Manifest.permission.RECORD_AUDIO)) {
                //开始录音
                if (RecogUtils.baidu_record_is_userd && RecogUtils.system_record_is_userd) {
                    ToastUtil.showShortToastCenter("录音设备忙，请稍后重试");
                    return;
                }
                long cur = System.currentTimeMillis();
                if (cur - lastEncRecordTime < 200) {
                    ToastUtil.showShortToastCenter("按键频繁，请稍后点击");
                    return;
                }
                if (!RecogUtils.baidu_record_is_userd) {
                    RecogUtils.getInstance().startVoice(friendPersonalInfo.userid);
                    Log.i(TAG, "baidu record");
                } else {
                    Log.i(TAG, "system record");
                    recorder.startRecording();
                    RecogUtils.system_record_is_userd = true;
                }
                voiceSendingView.setVisibility(View.VISIBLE);

                voiceSendingView.showRecording();
                startRecordTimer();
                voiceSendingView.chronometer_timer.setText("00:00");
                ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                ekBar.getBtnTalk().setBackgroundResource(R.drawable.btn_voice_pressed);
                voiceSendingView.showCancel(false);

            } else {
                EasyPermissions.requestPermissions(MiChatActivity.this, "此应用需要访问您的录音设备", 1000
                        , Manifest.permission.RECORD_AUDIO);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops whichever source startRecord chose. The system recorder is always stopped. If
     * system_record_is_userd is clear, the recognizer is stopped with the cancel flag. Otherwise a
     * non-cancelled stop sends the file as a VoiceMessage through sendMsgCheck, but only when the
     * recorder reports an interval of at least 1. Clearing the flag at the end frees the system
     * recorder for the next press.
     */
    void stopRecord(boolean cancelSend) {
        try {
            voiceSendingView.release();
            if (null != recorder) {
                recorder.stopRecording();
                Log.i(TAG, "stop system record");
            }
            Log.i(TAG, "isCancelSend = " + cancelSend + " recordDuration = " + recordDuration);
            Log.i(TAG, "system_record_is_userd = " + RecogUtils.system_record_is_userd + " baidu_record_is_userd = " + RecogUtils.baidu_record_is_userd);
            if (!RecogUtils.system_record_is_userd) {
                Log.i(TAG, "stop baidu record");
                RecogUtils.getInstance().stopVoice(cancelSend);
            } else {
                if (!cancelSend) {
                    if (recorder.getTimeInterval() >= 1) {
                        Log.i(TAG, "send system record");
                        // The send sound plays only when the new-message-voice setting is 1 and
                        // nothing else is playing.
                        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {
                            if (!PlayMedia.isPlaying())
                                PlayMedia.play(PlayMedia.SEND_MESSAGE);
                        }
                        VoiceMessage voiceMessage = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath(), "");
                        SendMessage.getInstance().sendMsgCheck(voiceMessage);
                    } else {
                        Log.i(TAG, "stopRecord system record is limit");
                        ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
                    }
                }
            }
            RecogUtils.system_record_is_userd = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the message list. Touches collapse the keyboard and panels, and images load through
     * Glide. The adapter's click, long-click, resend, photo-demand, avatar, load-more and
     * system-notice callbacks go to the methods of this class.
     */
    private void initListView() {
        msg_listview.setHasFixedSize(true);
        msg_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Returns false so the list still scrolls after the input bar is reset.
        msg_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getX();
                event.getY();
                Rect rect = new Rect();
                msg_listview.getGlobalVisibleRect(rect);
                // 点击消息列表时收起键盘和功能面板
                ekBar.reset();
                return false;
            }
        });
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                // Avatar strings naming a drawable are resolved by name, so
                // "R.drawable.head_default" becomes the id of head_default. Any other string is
                // handed to Glide as a location to load.
                if (string.contains("R.drawable")) {
                    int resId = getResources().getIdentifier(string.replace("R.drawable.", ""), "drawable", getPackageName());
                    avatarImageView.setImageResource(resId);
                } else {
                    Glide.with(getApplicationContext()).load(string).into(avatarImageView);
                }
            }

            @Override
            public void loadImage(ImageView imageView, String string) {
                // Message images fit the view, with the not-found picture as placeholder.
                RequestOptions options = new RequestOptions().fitCenter()
                        .placeholder(R.drawable.michat_picture_not_found).override(400, Integer.MIN_VALUE);
                GlideUtils.loadImageViewOptions(MiChatActivity.this, string, options, imageView);
            }
        };
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        mAdapter = new MsgListAdapter<>("0", holdersConfig, imageLoader);
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MessageBean>() {
            @Override
            public void onMessageClick(MessageBean messageBean) {
                messageClick(messageBean);
            }
        });
        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MessageBean>() {
            @Override
            public void onMessageLongClick(MessageBean messageBean) {
                messageItemOnLongClickMenu(messageBean);
            }
        });
        mAdapter.setMsgResendListener(new MsgListAdapter.OnMsgResendListener<MessageBean>() {
            @Override
            public void onMessageResend(MessageBean messageBean) {
                Log.d(TAG, "onMessageResend code = " + messageBean.getCustom_int());
                // Only the sender's own messages can be resent. A custom_int from 120001 to 120100
                // skips the generic resend, so 120050 is not resent while 0 or 130000 are. Voice
                // and video messages carrying their queue's upload-failure code go through that
                // queue's reUploadAndSend.
                if (messageBean.getIsSelf() == 1) {
                    if (messageBean.getCustom_int() <= 120000 || messageBean.getCustom_int() > 120100) {
                        ResendMessage.getInstance().resendMsg(messageBean, mAdapter);
                    }
                    if (messageBean.getMsg_type().equals(MessageBigType.messageCustomVoice)
                            && messageBean.getCustom_int() == SendMessageVoiceUtils.uploadVoiceFailedErrorCode) {
                        SendMessageVoiceUtils.getInstance().reUploadAndSend(messageBean, MiChatActivity.this, mAdapter);
                    }
                    if (messageBean.getMsg_type().equals(MessageBigType.messageCustomVideo)
                            && messageBean.getCustom_int() == SendMessageVideoUtils.uploadVideoFailedErrorCode) {
                        SendMessageVideoUtils.getInstance().reUploadAndSend(messageBean, MiChatActivity.this, mAdapter);
                    }
                }
            }
        });
        mAdapter.OnRemandPhoCommitClickListener(new MsgListAdapter.OnRemandPhoCommitClickListener<MessageBean>() {
            @Override
            public void onRemandPhoCommitClick(MessageBean messageBean) {
                // Remembers the demand-photo message and opens the picker with request code 912;
                // onActivityResult uses remandPhoMessageBean and then clears it.
                if (messageBean != null) {
                    remandPhoMessageBean = messageBean;
                    PictureSelectorUtil.selectPictureForDemandPho(MiChatActivity.this, 912);
                }
            }
        });
        mAdapter.OnRemandPhoResultClickListener(new MsgListAdapter.OnRemandPhoResultClickListener<MessageBean>() {
            @Override
            public void onRemandPhoResultClick(MessageBean messageBean) {
                KLog.d("tlol>>>点击查看图片");
                // The description holds DemandPhoBean JSON, and its url is opened in the preview
                // screen.
                if (messageBean != null && !StringUtil.isEmpty(messageBean.getDesrc())) {
                    DemandPhoBean demandPhoBean = GsonUtil.parseJsonWithGson(messageBean.getDesrc(), DemandPhoBean.class);
                    UserIntentManager.navToSingleHeadphoPreviewActivity(MiChatActivity.this, demandPhoBean.url);
                }
            }
        });
        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MessageBean>() {
            @Override
            public void onAvatarClick(MessageBean messageBean) {
                // Tapping your own avatar opens the logged-in user's profile; tapping any other
                // avatar opens the sender's.
                if (messageBean.getIsSelf() == 1) {
                    HomeIntentManager.navToOtherUserInfoActivity(MiChatActivity.this, UserSession.getUserid());
                } else {
                    HomeIntentManager.navToOtherUserInfoActivity(MiChatActivity.this, messageBean.getUser_id());
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new MsgListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {
                // With 10 or fewer items shown, no further page is requested.
                if (totalCount > 10) {
                    loadNextPage();
                }
                Log.i(TAG, "page = " + page + " totalCount =" + totalCount);
            }
        });
        mAdapter.setSystemNoticeClickListener(new MsgListAdapter.OnSystemNoticeClickListener<MessageBean>() {
            @Override
            public void onClickSystemNotice(MessageBean messageBean) {
                Log.i(TAG, "setSystemNoticeClickListener");
                // System notices carry XiaoMishuMsgBean JSON, and its href is handed to
                // PaseJsonData.parseWebViewTag.
                XiaoMishuMsgBean xiaoMishuMsgBean = GsonUtil.parseJsonWithGson(messageBean.getDesrc(), XiaoMishuMsgBean.class);
                if (xiaoMishuMsgBean != null) {
                    PaseJsonData.parseWebViewTag(xiaoMishuMsgBean.getHref(), MiChatActivity.this);
                }
            }
        });
        msg_listview.setAdapter(mAdapter);
    }

    /**
     * Starts an audio or video call to the peer from the chat screen with enter mode "message".
     */
    private void isTips(int type) {
        callAudioOrVideo(this, type, friendPersonalInfo.userid, "message");
    }

    /**
     * Messages whose action is 1000 or 1001 start a call. The peer's profile is refetched and
     * replaces friendPersonalInfo, and the type is stored in pendingCallType so loginTencentIM can
     * repeat the same call. No other handling runs for these messages.
     */
    public void messageClick(MessageBean messageBean) {
        KLog.d("tlol>>>message=" + messageBean.msg_type);
        try {
            final int callType = JsonParse.getUserAction(messageBean.getDesrc());
            if (callType == CustomMsgRecord.CUSTOM_VIDEO || callType == CustomMsgRecord.CUSTOM_AUDIO) {
                KLog.d("CustomDialog>>>我是来自MIChatActivity1433的提示框");
                // Reuses friendPersonalInfo as the request, asking only for friendliness data, and
                // replaces it with the server's result. A failed request does nothing, so no call
                // starts.
                friendPersonalInfo.getphotoheader = "N";
                friendPersonalInfo.gettrendheader = "N";
                friendPersonalInfo.gethonorheader = "N";
                friendPersonalInfo.getgiftheader = "N";
                friendPersonalInfo.getfriendly = "Y";
                UserService userService = new UserService();
                userService.getUserinfo(friendPersonalInfo, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam result) {
                        friendPersonalInfo = result;
                        pendingCallType = callType;
                        isTips(pendingCallType);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
                return;
            }
            if (messageBean == null) {
                return;
            }
            // Custom messages dispatch on their summary. A location opens the map viewer, a card
            // received from the peer opens the peer's profile, and a system message is only
            // logged. Any other summary is scanned for an HTML link.
            if (messageBean.getMsg_type().equals(MessageBigType.messageCustom)) {
                if (messageBean.getSummary().equals(CustomMessage.SUMMARY_LOCATION)) {
                    HomeIntentManager.navToSeeLocationActivity(this, messageBean.getDesrc(), messageBean.isSelf);
                } else if (messageBean.getSummary().equals(CustomMessage.SUMMARY_CARD)) {
                    if (messageBean.isSelf == 0) {
                        HomeIntentManager.navToOtherUserInfoActivity(this, friendPersonalInfo.userid);
                    }
                } else if (messageBean.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
                    KLog.d("ylol>>>message = " + messageBean);
                } else {
                    msgHtmlClickTo(messageBean);
                }
            }
            if (messageBean.getMsg_type().equals(MessageBigType.messageText)) {
                KLog.d("ylol>>>message = " + messageBean);
            }
            // Your own images open from the local file path; received images open from the
            // large-image path.
            if (messageBean.getMsg_type().equals(MessageBigType.messageImage)) {
                if (messageBean.getIsSelf() == 1) {
                    UserIntentManager.navToSingleHeadphoPreviewActivity(this, messageBean.getImagelocal_path());
                } else {
                    UserIntentManager.navToSingleHeadphoPreviewActivity(this, messageBean.getImage_large_path());
                }
            }
            // Voice messages tapped with the volume at 0 get a toast asking to turn it up; this
            // method starts no playback.
            if ((messageBean.getMsg_type().equals(MessageBigType.messageSound)
                    || messageBean.getMsg_type().equals(MessageBigType.messageCustomVoice))
                    && PlayMedia.getCurrentVolume(m_am) <= 0) {
                ToastUtil.showShortToastCenterWithBigImg("请调大音量后播放", R.drawable.toast_volume_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the long-press menu from the message's action, sender, type and status. For plain
     * messages (action -1) and extended voice or video messages: own sent text offers copy, delete
     * and recall; own text in any other status offers copy and delete. Other own types offer
     * delete and recall when sent, or delete alone otherwise. Received text offers copy and
     * delete, and other received types offer delete. Location messages offer delete and recall,
     * and any other action shows no menu. Sheet items are numbered from 1 in the order they are
     * added.
     */
    void messageItemOnLongClickMenu(final MessageBean messageBean) {
        String copy = mContext.getResources().getString(R.string.copy);
        String delete = mContext.getResources().getString(R.string.chat_del);
        String recall = mContext.getResources().getString(R.string.recall);
        if (messageBean == null) {
            return;
        }
        int userAction = JsonParse.getUserAction(messageBean.getDesrc());
        if (userAction == -1 || userAction == CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE || userAction == CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE) {
            if (messageBean.getIsSelf() == 1) {
                if (messageBean.getMsg_type().equals(MessageBigType.messageText)) {
                    if (messageBean.getStatus() == MessageStatus.msg_send_succ) {
                        // 复制、删除、撤回
                        ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switch (which) {
                                    case 1:
                                        ClipboardManagerUtils.copy(MiChatActivity.this, messageBean.getSummary());
                                        break;
                                    case 2:
                                        deleteOneMsg(messageBean);
                                        break;
                                    case 3:
                                        revokeMsg(messageBean);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        new ActionSheetDialog(MiChatActivity.this)
                                .builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem(copy, ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                                .addSheetItem(delete, ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                                .addSheetItem(recall, ActionSheetDialog.SheetItemColor.Blue, itemClickListener).show();
                    } else {
                        // 复制、删除
                        ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switch (which) {
                                    case 1:
                                        ClipboardManagerUtils.copy(MiChatActivity.this, messageBean.getSummary());
                                        break;
                                    case 2:
                                        deleteOneMsg(messageBean);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        new ActionSheetDialog(MiChatActivity.this)
                                .builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem(copy, ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                                .addSheetItem(delete, ActionSheetDialog.SheetItemColor.Blue, itemClickListener).show();
                    }
                } else if (messageBean.getStatus() == MessageStatus.msg_send_succ) {
                    // 删除、撤回
                    ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    deleteOneMsg(messageBean);
                                    break;
                                case 2:
                                    revokeMsg(messageBean);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(MiChatActivity.this)
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(delete, ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                            .addSheetItem(recall, ActionSheetDialog.SheetItemColor.Blue, itemClickListener).show();
                } else {
                    // 删除
                    ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (which == 1) {
                                deleteOneMsg(messageBean);
                            }
                        }
                    };
                    new ActionSheetDialog(MiChatActivity.this)
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(delete, ActionSheetDialog.SheetItemColor.Blue, itemClickListener).show();
                }
            } else if (messageBean.getMsg_type().equals(MessageBigType.messageText)) {
                // 复制、删除
                ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                ClipboardManagerUtils.copy(MiChatActivity.this, messageBean.getSummary());
                                break;
                            case 2:
                                deleteOneMsg(messageBean);
                                break;
                            default:
                                break;
                        }
                    }
                };
                new ActionSheetDialog(MiChatActivity.this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(copy, ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                        .addSheetItem(delete, ActionSheetDialog.SheetItemColor.Blue, itemClickListener).show();
            } else {
                // 删除
                ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (which == 1) {
                            deleteOneMsg(messageBean);
                        }
                    }
                };
                new ActionSheetDialog(MiChatActivity.this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(delete, ActionSheetDialog.SheetItemColor.Blue, itemClickListener).show();
            }
        }
        if (userAction == CustomMsgRecord.CUSTOM_LOCATIONDATA) {
            // 删除、撤回
            ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 1:
                            deleteOneMsg(messageBean);
                            break;
                        case 2:
                            revokeMsg(messageBean);
                            break;
                        default:
                            break;
                    }
                }
            };
            new ActionSheetDialog(MiChatActivity.this)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(delete, ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                    .addSheetItem(recall, ActionSheetDialog.SheetItemColor.Blue, itemClickListener).show();
        }
    }

    /**
     * Asks RevokeMessage to recall the message; the adapter is not touched here.
     */
    void revokeMsg(MessageBean messageBean) {
        if (messageBean == null) {
            return;
        }
        try {
            RevokeMessage.getInstance().sendRevokeMsg(messageBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the row deleted in the database first, and removes it from the adapter only when at
     * least one row was updated. A count of 0 shows a delete-failed toast and leaves the list
     * unchanged.
     */
    void deleteOneMsg(MessageBean messageBean) {
        if (messageBean == null) {
            return;
        }
        try {
            if (mAdapter != null) {
                if (MessageDBUtils.updateMsgHasDelete(messageBean) > 0) {
                    mAdapter.deleteById(messageBean.getMsg_id());
                    mAdapter.notifyDataSetChanged();
                } else {
                    String fail = mContext.getResources().getString(R.string.string_fail);
                    ToastUtil.showShortToastCenter(mContext.getResources().getString(R.string.chat_del) + fail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts the first href from the message summary. matcher.group() returns the whole match,
     * so "<a href=" and the quotes are stripped by hand: <a href="abc" becomes abc. When nothing
     * matches, nothing happens.
     */
    void texmsgHtmlClickTo(MessageBean messageBean) {
        Log.i(TAG, "message = " + messageBean.getSummary());
        try {
            String regu = "<a href=\"(.+?)\"";
            // 编译正则表达式，忽略大小写
            Pattern pattern = Pattern.compile(regu, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(messageBean.getSummary());
            // 字符串是否与正则表达式相匹配
            boolean rs = matcher.find();
            if (rs) {
                String link = matcher.group().replace("<a href=", "").replaceAll("\"", "");
                Log.i(TAG, "link = " + link);
                PaseJsonData.parseWebViewTag(link, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same link extraction as texmsgHtmlClickTo, but run on the action text parsed from the
     * message's JSON description instead of the summary.
     */
    void msgHtmlClickTo(MessageBean messageBean) {
        Log.i(TAG, "message = " + messageBean.getSummary());
        try {
            String regu = "<a href=\"(.+?)\"";
            // 编译正则表达式，忽略大小写
            Pattern pattern = Pattern.compile(regu, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(JsonParse.jsonParseActionText(messageBean.getDesrc()));
            // 字符串是否与正则表达式相匹配
            boolean rs = matcher.find();
            if (rs) {
                String link = matcher.group().replace("<a href=", "").replaceAll("\"", "");
                Log.i(TAG, "link = " + link);
                PaseJsonData.parseWebViewTag(link, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unfollows on the server. On success the cached profile row and
     * otherUserInfoReqParam.isfollow both become "N", so the More menu next offers follow. The
     * toasts are built from the cancel and follow strings plus success or fail.
     */
    void unFollowFriend(final String userid) {
        final String btnCancel = mContext.getResources().getString(R.string.btn_cancel);
        final String follow = mContext.getResources().getString(R.string.follow);
        final String success = mContext.getResources().getString(R.string.success);
        final String fail = mContext.getResources().getString(R.string.string_fail);
        if (userid == null) {
            return;
        }
        FriendshipService followService = new FriendshipService();
        followService.cancelFollowUser(userid, new ReqCallback<String>() {

            @Override
            public void onSuccess(String result) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "N");
                if (issystemuser) Iv_follow.setVisibility(View.GONE);
                otherUserInfoReqParam.isfollow="N";
                ToastUtil.showShortToastCenter(MiChatActivity.this, btnCancel + follow + success);

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(MiChatActivity.this, btnCancel + follow + fail);

            }
        });
    }

    /**
     * Follows on the server and, on success, stores "Y" both in the cache and in memory. An error
     * code of -1 shows the connection-failed text; other errors show the server's message.
     */
    void followFriend(final String userid) {
        final String follow = mContext.getResources().getString(R.string.follow);
        final String success = mContext.getResources().getString(R.string.success);
        final String connectionFailed = mContext.getResources().getString(R.string.connectionfailed);
        if (userid == null) {
            return;
        }
        FriendshipService followService = new FriendshipService();
        followService.followUser(userid, new ReqCallback<String>() {

            @Override
            public void onSuccess(String result) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
                otherUserInfoReqParam.isfollow="Y";
                ToastUtil.showShortToastCenter(MiChatActivity.this, follow + success);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, connectionFailed);

                } else {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, errMsg);

                }
            }
        });
    }

    /**
     * Blacklists the peer. On success it shows the blacklist banner through setBlackStatus and
     * stores isblack "Y" in the cached profile.
     */
    void deFriend(final String userid) {
        final String connectionFailed = mContext.getResources().getString(R.string.connectionfailed);
        final String success = mContext.getResources().getString(R.string.success);
        final String laHei = mContext.getResources().getString(R.string.la_hei);

        if (userid == null) {
            return;
        }
        FriendshipService denialService = new FriendshipService();
        denialService.denialUser(userid, new ReqCallback<String>() {

            @Override
            public void onSuccess(String result) {
                setBlackStatus(true);

                OtherUserInfoDB.updateOtherUserInfoReqParamIsBlack(userid,"Y");
                ToastUtil.showShortToastCenter(MiChatActivity.this, laHei + success);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, connectionFailed);
                } else {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, errMsg);

                }
            }
        });
    }

    /**
     * Removes the peer from the blacklist. On success it hides the banner through setBlackStatus
     * and stores "N" in the cached profile; on failure it only shows a toast.
     */
    void unDeFriend(final String userid) {
        final String success = mContext.getResources().getString(R.string.success);
        final String fail = mContext.getResources().getString(R.string.string_fail);

        if (userid == null) {
            return;
        }
        FriendshipService denialService = new FriendshipService();
        denialService.cancelDenialUser(userid, new ReqCallback<String>() {

            @Override
            public void onSuccess(String result) {
                setBlackStatus(false);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsBlack(userid, "N");
                ToastUtil.showShortToastCenter(MiChatActivity.this, success);

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(MiChatActivity.this, fail);

            }
        });
    }


    /**
     * Compares raw screen coordinates with the button's on-screen box. The gesture counts as
     * cancelled when the finger is left or right of the button or more than 40 px above its top;
     * moving below the button never cancels. Example: with the button top at y 1800, a finger at
     * 1750 cancels (1750 < 1760) and a finger at 1770 does not.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    /**
     * Switches audio output by proximity, but only while media plays. A plugged wired headset
     * takes priority and nothing changes. A reading of 1.0 or more routes audio to the speaker and
     * releases the screen-off lock. A lower reading routes it to the earpiece and acquires the
     * proximity lock that turns the screen off.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        try {
            float range = event.values[0];

            if (MediaUtil.getInstance().isWiredHeadsetOn()) {//耳机插入优先
                return;
            }

            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY && MediaUtil.getInstance().isPlaying()) {
                if (range >= 1.0) {//离开手机
                    MediaUtil.getInstance().changeToSpeaker();
                    setScreenOn();
                    Log.i(TAG, "onSensorChanged  leave");
                } else {//接近手机
                    Log.i(TAG, "onSensorChanged  into");
                    MediaUtil.getInstance().changeToReceiver();
                    setScreenOff();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new lock when setScreenOn or releaseDeviceManager has nulled it, then acquires it;
     * repeated near readings can call acquire more than once.
     */
    private void setScreenOff() {
        if (wakeLock == null)
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        wakeLock.acquire();
    }

    /**
     * Turning off reference counting before release frees the lock in one call, however many near
     * readings acquired it. The static is nulled so setScreenOff builds a fresh one.
     */
    private void setScreenOn() {
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 在activity中注册监听
     */
    public void initSensorManage() {
        try {
            mSenserManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // Registers this activity for proximity readings at the normal rate; destoryRes
            // unregisters it. The wake lock is created here but acquired only in setScreenOff.
            mSenserManager.registerListener(this, mSenserManager
                    .getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);

            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called during teardown. It releases the static lock the same way setScreenOn does and drops
     * the static PowerManager.
     */
    private void releaseDeviceManager() {
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
        if (powerManager  != null) {
            powerManager = null;
        }
    }

    /**
     * HeadsetReceiver gets this activity as its HeadsetCallback, so headset plug broadcasts end up
     * in setMode.
     */
    void RegisterHeadset() {
        receiver = new HeadsetReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Nulling the receiver after unregistering turns a second call into a no-op, since the
     * platform throws when a receiver that is not registered is unregistered.
     */
    void unRegisterHeadset() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Both volume keys force MODE_NORMAL before PlayMedia adjusts the volume, and the key is then
     * passed on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) { // 音量增大事件
            KLog.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode" + m_am.getMode());
            m_am.setMode(AudioManager.MODE_NORMAL);

            PlayMedia.setCallUpVolume(m_am);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {// 音量减小事件
            KLog.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode" + m_am.getMode());
            m_am.setMode(AudioManager.MODE_NORMAL);
            PlayMedia.setCallDownVolume(m_am);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tells the base class not to add its own title bar, since this screen lays out rltitlebar
     * itself.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    /**
     * m_OtherUserMode is the cached profile row and is set only when initTitleBar finds one.
     * otherUserInfoReqParam starts as an empty object and is replaced by the cached or fetched
     * profile; the follow and blacklist toggles read their flags from it.
     */
    OtherUserModel m_OtherUserMode = null;
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();

    private void onSendBtnClick(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            SendMessage.getInstance().sendTextMsg(msg);
        }
    }

    /**
     * Opening any function panel scrolls to the newest message so it stays in view above the
     * panel.
     */
    @Override
    public void onFuncPop(int i) {
        mAdapter.scrollToBottom(true);
    }

    @Override
    public void onFuncClose() {

    }

    public static int MAX_CALL_TIME = 60;
    private GiftsService giftsService = new GiftsService();

    /**
     * Fills the gift panel twice. First it uses the JSON cached in the michat_systemsetting
     * preferences under the gift-list endpoint plus the message mode, so the panel can be used at
     * once. Then it asks the network, whose result replaces giftsListInfo. A failed request keeps
     * the cached data.
     */
    private void loadGiftData() {
        try {
            SPUtil sp = new SPUtil("michat_systemsetting");
            String value = sp.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, "");
            if (!StringUtil.isEmpty(value)) {
                giftsListInfo = GiftsListsInfo.PaseJsonData(value);
                if (giftsListInfo != null) {
                    sendGiftsViewPager.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE);
                }

            }


            // 私聊页面礼物面板展示
            giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_MESSAGE, friendPersonalInfo.userid, new ReqCallback<GiftsListsInfo>() {

                @Override
                public void onSuccess(GiftsListsInfo result) {
                    giftsListInfo = result;
                    if (giftsListInfo != null) {
                        sendGiftsViewPager.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE);
                    }

                }

                @Override
                public void onFail(int errCode, String errMsg) {
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the next block of stored messages for this peer. The offset is the adapter's current
     * count, so with 20 messages shown the query starts at row 20. The rows get their time flags
     * from hasTime and are added with addToEnd, the end opposite to where new messages arrive. A
     * null or empty userid, or an empty result, only hides the loading bar. The first non-empty
     * load scrolls to the newest message.
     */
    private void loadData(boolean next_page) {
        try {
            if (friendPersonalInfo.userid==null){
                return;
            }
            if (friendPersonalInfo.userid.equals("")){
                return;
            }
            message_db_positon = mAdapter.getItemCount();
            List<MessageBean> list = ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + friendPersonalInfo.userid, message_db_positon);

            // SetChatUnreadDistanceUtils gets the count shown before this page is added.
            SetChatUnreadDistanceUtils.init(mAdapter.getItemCount(), friendPersonalInfo.userid);
            if (list == null) {
                ll_loading_more.setVisibility(View.GONE);
                return;
            }
            if (list.size() == 0) {
                ll_loading_more.setVisibility(View.GONE);
                return;
            }

            mAdapter.addToEnd(hasTime(list));
            if (!scrollToBottom) {
                mAdapter.scrollToBottom(true);
                scrollToBottom = true;
            }

            ll_loading_more.setVisibility(View.GONE);
            if (!next_page) {
                mAdapter.scrollToBottom(false);
            }

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.i(TAG, "loadData error");
        }
    }

    /**
     * Sweeps the shown messages for status 1 older than 300 seconds and sets them to status 3.
     * Example: a message stamped 1000 changes once the current time in seconds is past 1300. It
     * does nothing when the adapter is missing or empty.
     */
    void updateMsgStatusSendTimeout() {
        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
            return;
        }

        List<MessageBean> list = mAdapter.getMessageList();

        MessageBean mb;
        for (int i = 0; i < list.size(); ++i) {
            mb = list.get(i);
            // 发送中超过 300 秒的消息标记为发送失败
            if ((System.currentTimeMillis() / 1000 - mb.getMsg_timestamp() > 300) && mb.getStatus() == 1) {
                mb.setStatus(3);
                mAdapter.updateMessage(mb);
            }
        }
    }

    /**
     * Shows the loading bar and loads the next page 500 ms later on the main thread; loadData
     * hides the bar again whatever it finds.
     */
    private void loadNextPage() {
        try {
            ll_loading_more.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData(true);
                }
            }, 500);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies only userid and headpho from the given PersonalInfo; every other field keeps its
     * default.
     */
    public static OtherUserInfoReqParam ConversitonPersonToOtherUserInfoReqParam(PersonalInfo bean) {
        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
        otherUserInfoReqParam.userid = bean.userid;
        otherUserInfoReqParam.headpho = bean.headpho;

        return otherUserInfoReqParam;
    }

    /**
     * Sets each message's time flag from its own timestamp and the next entry's, and gives the
     * last entry the pair (0, -400). For timestamps [500, 100, 50] the calls are (500, 100), (100,
     * 50) and (0, -400). The list is changed in place and returned, and an exception leaves the
     * remaining entries unset.
     */
    List<MessageBean> hasTime(List<MessageBean> mlist) {
        try {
            int i = -1;
            for (MessageBean m : mlist) {
                i++;
                if (i != mlist.size() - 1) {
                    m.setHasTime(m.getMsg_timestamp(), mlist.get(i + 1).getMsg_timestamp());
                } else if (i == (mlist.size() - 1)) {
                    m.setHasTime(0, -400);
                } else {
                    m.setHasTime(0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mlist;
    }

    /**
     * Walks adjacent pairs. recvMsgNum counts places where a received message is followed by one
     * of your own that was sent successfully, and sendMagNum counts the reverse turn. It returns
     * true only when recvMsgNum is positive and a multiple of showNum and the first list entry was
     * received. With showNum 3, three such turns and a received first entry give true, while two
     * turns give false. An empty list gives false.
     */
    private boolean sendMsgIsShowTips(int showNum) {
        try {
            List<MessageBean> list = mAdapter.getMessageList();
            int listSize = list.size();
            if (listSize == 0) {
                return false;
            }
            int recvMsgNum = 0;
            int sendMagNum = 0;
            boolean isShowTips = false;
            for (int i = 0; i < listSize; ++i) {
                if (i == listSize - 1) {
                    break;
                }
                if (list.get(i).getIsSelf() == 0 && list.get(i + 1).getIsSelf()
                        == 1 && list.get(i + 1).getStatus() == MessageStatus.msg_send_succ) {
                    ++recvMsgNum;
                }
                if (list.get(i).getIsSelf() == 1 && list.get(i + 1).getIsSelf() == 0) {
                    ++sendMagNum;
                }
            }
            Log.i(TAG, "recvCount = " + recvMsgNum);
            Log.i(TAG, "sendCount = " + sendMagNum);
            if (recvMsgNum > 0 && recvMsgNum % showNum == 0) {
                isShowTips = list.get(0).getIsSelf() == 1 ? false : true;
                return isShowTips;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Sets the time flag against the last message shown, or against 0 when the list is empty, then
     * inserts at the new-message end.
     */
    void addMessageToAdapter(MessageBean messageBean) {
        if (null != mAdapter) {
            if (messageBean != null) {
                if (mAdapter.getLastMessage() != null) {
                    messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                } else {
                    messageBean.setHasTime(messageBean.getMsg_timestamp(), 0);
                }
            }

            mAdapter.addToStart(messageBean, true);
        }
    }

    /**
     * Finishes the screen on request, unless it is already finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CloseMichatActivity MessageBeanEvent) {
        Log.i(TAG, "onEventBus1");
        if (isFinishing() || isDestroyed()) {
            return;
        }
        finish();
    }

    /**
     * Applies send-progress updates from the send pipeline to this peer's messages; events for
     * other users are dropped. isModification picks the case. "success" and "failed" update the
     * status, and "add" rebinds SendMessage to this screen before inserting. The voice and video
     * variants also copy file paths, durations and ids from the queue's bean so the adapter can
     * find the row it showed. A charge is set only when the event carries msgPay, and exceptions
     * are reported as an analytics event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AdapterEvent MessageBeanEvent) {
        Log.i(TAG, "onEventBus1");
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (MessageBeanEvent == null) {
            return;
        }
        try {
            MessageBean messageBean = MessageBeanEvent.getMessageBean();

            if (messageBean == null)
                return;
            if (!messageBean.getUser_id().equals(friendPersonalInfo.userid)) {
                return;
            }
            if (MessageBeanEvent.getIsModification().equals("success")) {
                if (MessageBeanEvent.getMsgPay()!=null){
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                    messageBean.setCharge(MessageBeanEvent.getMsgPay().Num);
                }else {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                }

                mAdapter.updateMessage(messageBean);
            } else if (MessageBeanEvent.getIsModification().equals("failed")) {
                messageBean.setStatus(MessageStatus.msg_send_fail);
                // The failure code is stored in custom_int; the resend listener later checks it
                // against its range and the upload-failure codes.
                messageBean.setCustom_int(MessageBeanEvent.getFailCode());
                messageBean.setCustom_ext4(MessageBeanEvent.getErrormessage());
                mAdapter.updateMessage(messageBean);
            } else if (MessageBeanEvent.getIsModification().equals("add")) {
                SendMessage.getInstance().bindData(friendPersonalInfo.userid, new WeakReference<Context>(MiChatActivity.this), mAdapter);
                mAdapter.addToStart(messageBean, true);
            } else if (MessageBeanEvent.getIsModification().equals("voicesuccess")) {
                if (MessageBeanEvent.getMsgPay()!=null){
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                    messageBean.setCharge(MessageBeanEvent.getMsgPay().Num);
                }else {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                }

                MessageVoiceBean messageVoiceBean = MessageBeanEvent.getMessageVoiceBean();
                messageBean.setMsg_type(MessageBigType.messageCustomVoice);
                messageBean.setUser_id(messageVoiceBean.getTarget_id());
                messageBean.setIsSelf(1);
                messageBean.setRead(0);
                messageBean.setPeer_read(0);
                messageBean.setVoice_path(messageVoiceBean.getFilePath());
                messageBean.setVoice_duration(messageVoiceBean.getDuration());
                messageBean.setVideo_path("failed");
                mAdapter.updateCustomVoiceMessage(messageBean, messageVoiceBean);


            } else if (MessageBeanEvent.getIsModification().equals("voicefailed")) {
                MessageVoiceBean messageVoiceBean = MessageBeanEvent.getMessageVoiceBean();
                messageBean.setStatus(MessageStatus.msg_send_fail);
                messageBean.setCustom_int(MessageBeanEvent.getFailCode());
                messageBean.setCustom_ext4(MessageBeanEvent.getErrormessage());
                messageBean.setMsg_id(messageVoiceBean.getMsg_id());

                mAdapter.updateCustomVoiceMessage(messageBean, messageVoiceBean);

            } else if (MessageBeanEvent.getIsModification().equals("videosuccess")) {
                if (MessageBeanEvent.getMsgPay()!=null){
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                    messageBean.setCharge(MessageBeanEvent.getMsgPay().Num);
                }else {
                    messageBean.setStatus(MessageStatus.msg_send_succ);
                }

                MessageVideoBean messageVideoBean = MessageBeanEvent.getMessageVideoBean();
                messageBean.setMsg_type(MessageBigType.messageCustomVideo);
                messageBean.setUser_id(messageVideoBean.getTarget_id());
                messageBean.setIsSelf(1);
                messageBean.setRead(0);
                messageBean.setPeer_read(0);

                messageBean.setVideo_path(messageVideoBean.getVideofilePath());
                messageBean.setVideo_preview(messageVideoBean.getConverfilePath());
                messageBean.setVideo_duration(messageVideoBean.getDuration());

                mAdapter.updateCustomVideoMessage(messageBean, messageVideoBean);


            } else if (MessageBeanEvent.getIsModification().equals("videofailed")) {
                MessageVideoBean messageVideoBean = MessageBeanEvent.getMessageVideoBean();
                messageBean.setStatus(MessageStatus.msg_send_fail);
                messageBean.setCustom_int(MessageBeanEvent.getFailCode());
                messageBean.setCustom_ext4(MessageBeanEvent.getErrormessage());
                messageBean.setMsg_id(messageVideoBean.getMsg_id());

                mAdapter.updateCustomVideoMessage(messageBean, messageVideoBean);

            }
        } catch (Exception e) {
            UmengUtils.getInstance().umeng_michat_adapter_isnull(e.getMessage());

        }

    }

    /**
     * Refreshes the three unread slots without looking up the views again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ConversionUnReadTop MessageBeanEvent) {
        Log.i(TAG, "onEventBus1");
        if (isFinishing() || isDestroyed()) {
            return;
        }
        setTopUnreadUser(false);
    }

    /**
     * Applies a blacklist change made elsewhere when the event's user id matches this peer's
     * profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DenialEvent isDenial) {
        Log.i(TAG, "onEventBus1");
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (isDenial == null) {
            return;
        }
        if (isDenial.getUserid().equals(otherUserInfoReqParam.userid))
            setBlackStatus(isDenial.isBlack());

    }

    /**
     * After a gift, stores the new friendliness level, title and next-title text in the profile
     * and writes the profile's JSON back to the cached row. The money value from the same event
     * refreshes the gift panel's balance. Errors in the profile update are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent MessageBeanEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }

        if (MessageBeanEvent == null)
            return;
        SendGiftBean result = MessageBeanEvent.getSendGiftBean();
        if (result == null)
            return;
        if (!StringUtil.isEmpty(result.friendlytitle)) {

            try {
                String[] nameBst = {
                        otherUserInfoReqParam.nickname,
                        ""
                };
                setTopTitleBar(nameBst);
                otherUserInfoReqParam.friendInfo.friendly = result.friendly;
                otherUserInfoReqParam.friendInfo.friendtitle = result.friendlytitle;
                // With difffriendly 20 and nextname N the text reads 差“20”度成为N.
                otherUserInfoReqParam.friendInfo.nexttitle = "差“" + result.difffriendly + "”度成为" + result.nextname;

                if (!StringUtil.isEmpty(result.friendlytitle)) {
                    nameBst[1] = "亲密度：“" + otherUserInfoReqParam.friendInfo.friendly + "”" + "," + otherUserInfoReqParam.friendInfo.friendtitle + "关系" +
                            " (" + otherUserInfoReqParam.friendInfo.nexttitle + ")";
                }
                Gson gson = new Gson();
                String json = gson.toJson(otherUserInfoReqParam);
                m_OtherUserMode.json = json;
                m_OtherUserMode.update();
            } catch (Exception e) {
            }
        }
        if (!StringUtil.isEmpty(result.money) && sendGiftsViewPager != null) {
            sendGiftsViewPager.setMoneyData(result.money);
        }


    }

    /**
     * Finds the shown message with the event's user id, msg id and sequence and stores the
     * downloaded voice file path on it, skipping null or empty paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UpdateVoiceDownloadPath event) {
        try {
            Log.i(TAG, "updateVoiceDownloadPath=");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            List<MessageBean> moduleList = mAdapter.getMessageList();
            Iterator<MessageBean> iterator = moduleList.iterator();
            while (iterator.hasNext()) {
                MessageBean m = iterator.next();
                if (m.user_id.equals(event.user_id) && m.getMsg_id().equals(event.msg_id) && m.getMsg_seq() == event.msg_seq) {
                    if (event.voicePath != null && event.voicePath.length() > 0) {
                        m.setVoice_path(event.voicePath);
                        mAdapter.updateMessage(m);

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the askPhotoPay custom message. Unless the demandphoswitch preference is true, it
     * first shows a dialog with the text stored under demandpho, whose confirm button sends and
     * whose cancel button does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DemandPhoEvent MessageBeanEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        KLog.d("CustomDialog>>>我是来自MIChatActivity2433的提示框");
        String yes = mContext.getResources().getString(R.string.i_know);
        String no = mContext.getResources().getString(R.string.cancel);
        String tips = mContext.getResources().getString(R.string.no_tips);
        SPUtil sp = new SPUtil("sys_setting");
        boolean isdemend = sp.getBoolean("demandphoswitch", false);
        if (!isdemend) {
            CustomDialog customDialog = new CustomDialog(MiChatActivity.this);
            customDialog.setCommitOnclickListener(yes, new CustomDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    SendMessage.getInstance().sendCustomMsg("askPhotoPay");

                }
            });
            customDialog.setCancleListener(no, new CustomDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {

                }
            });
            customDialog.setHintOnclickListener(tips, new CustomDialog.onHintOnChangeListener() {

                @Override
                public void onHintChange(boolean isChecked) {

                }
            });
            customDialog.setKEY_SWITCH("demandphoswitch");
            customDialog.setMessage(sp.getString("demandpho"));
            customDialog.setCancelable(false);
            customDialog.show();

        } else {
            SendMessage.getInstance().sendCustomMsg("askPhotoPay");
        }


    }

    /**
     * For a gift sent to this peer, builds a CustomMessage with the gift data and the logged-in
     * user as sender and keeps it in the static message field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftMessageEvent event) {
        try {
            Log.i(TAG, "onEventBus4 url=" + event.gifturl + " count" + event.count
                    + " name=" + event.name + " id=" + event.giftid);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            if (event == null) return;
            if (friendPersonalInfo.userid == null) return;
            if (!event.userId.equals(friendPersonalInfo.userid)) return;

            String gifturl = event.gifturl;
            String userId = event.userId;
            int count = event.count;
            String giftid = event.giftid;
            String name = event.name;
            String animalType = event.animal_type;
            CustomGiftInfo customGiftInfo = new
                    CustomGiftInfo(gifturl, userId, count, giftid, name, animalType);

            message = new CustomMessage(customGiftInfo);
            message.setFromUser(ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the peer is among the users in the receipt, marks every shown message whose peer_read
     * is 0 as read, then stops at that first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ReadReceiptEvent from_user) {
        Log.i(TAG, "onEventBus");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }

            for (String s : from_user.list) {
                if (s.equals(friendPersonalInfo.userid)) {
                    if (null != mAdapter) {
                        List<MessageBean> list = mAdapter.getMessageList();
                        for (MessageBean mb : list) {
                            if (mb.getPeer_read() == 0) {
                                mb.setPeer_read(1);
                                mAdapter.updateMessage(mb);
                            }
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Duplicate check: true when a shown message has the same msg_id and msg_seq. An empty adapter
     * or any exception returns false, which lets the caller insert.
     */
    boolean compareGiftMessageId(MessageBean messageBean) {
        try {
            if (mAdapter == null) return false;
            if (mAdapter.getItemCount() == 0) return false;
            Iterator<MessageBean> iterator = mAdapter.getMessageList().iterator();
            while (iterator.hasNext()) {
                MessageBean m = iterator.next();
                if (m.getMsg_id().equals(messageBean.getMsg_id()) && m.getMsg_seq() == messageBean.getMsg_seq())
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Handles messages from the IM layer. Your own gift messages echoed back are inserted once,
     * using compareGiftMessageId. Everything else is taken only from the peer: the peer profile is
     * attached as sender, and for the listed actions a MessageBean is built and inserted unless it
     * is self or already present. While the app is in the foreground the conversation is marked
     * read locally, and also on the IM conversation unless the logged-in user is the system user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent message) {
        Log.i(TAG, "onEventBus");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        ChatMessage chatMessage = message.getChatMessage();

        if (message == null) return;
        if (chatMessage == null) return;
        KLog.d("tlol>>>chatMessage.getDesc()="+chatMessage.getDesc());
        int msgType = JsonParse.getUserAction(chatMessage.getDesc());

        if (message.getChatMessage().getSender().equals(UserSession.getUserid())) {
            if (msgType == CustomMsgRecord.CUSTOM_GIFT || msgType == CustomMsgRecord.CUSTOM_PRIVATE_GIFT) {
                MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, UserSession.getUserid(), msgType);
                if (messageBean != null) {

                    if (mAdapter.getLastMessage() != null) {
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                    } else {
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), 0);
                    }
                    if (!compareGiftMessageId(messageBean))
                        mAdapter.addToStart(messageBean, true);
                }
            }
        }

        if (friendPersonalInfo.userid.equals(message.getChatMessage().getSender())) {
            message.getChatMessage().setFromUser(friendPersonalInfo);

        } else {
            return;
        }

        if (msgType == CustomMsgRecord.CUSTOM_VIDEO || msgType == CustomMsgRecord.CUSTOM_AUDIO || msgType == -1 || msgType == CustomMsgRecord.CUSTOM_SYSTEM_NOTICE || msgType == CustomMsgRecord.CUSTOM_GIFT
                || msgType == CustomMsgRecord.CUSTOM_PRIVATE_GIFT || msgType == CustomMsgRecord.CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD || msgType == CustomMsgRecord.CUSTOM_EXT_SYSTEM_NOITCE || msgType == CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE
                || msgType == CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE || msgType == CustomMsgRecord.CUSTOM_LOCATIONDATA) {

            MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, friendPersonalInfo.userid, msgType);
            if (messageBean != null && !chatMessage.isSelf()) {

                if (mAdapter.getLastMessage() != null) {
                    messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                } else {
                    messageBean.setHasTime(messageBean.getMsg_timestamp(), 0);
                }
                if (!compareGiftMessageId(messageBean)) {
                    mAdapter.addToStart(messageBean, true);
                }


            }
            Log.d(TAG, "onEventBus 接收并刷新消息");

            if (Foreground.get().isForeground()) {
                readAllMessage();
                if (chatService != null && !UserSession.getUserid().equals((new SPUtil("sys_setting")).getString("systemuser", "")))
                    chatService.readMessages(TIMManager.getInstance().getConversation(TIMConversationType.C2C, friendPersonalInfo.userid));
            }
        }


    }

    /**
     * Refills the gift panel from giftsListInfo, or, when that is null, from the list cached under
     * the store mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftsEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }

        try {
            if (giftsListInfo != null) {
                sendGiftsViewPager.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE);
            } else {
                String giftslisString = null;
                SPUtil sp = new SPUtil("michat_systemsetting");
                giftslisString = sp.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_STORE);
                if (giftslisString != null) {
                    giftsListInfo = GiftsListsInfo.PaseJsonData(giftslisString);
                }
                sendGiftsViewPager.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the gift CustomMessage built by the SendGiftMessageEvent handler.
     */
    private static ChatMessage message;


    /**
     * Sends the call record message with call_desc once a call ends and resets CallConfig.timeStr
     * to "0". The finally block sets jumpFlag back to -1 whether or not the send throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CustomCallRecordEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        try {
            SendMessage.getInstance().sendCustomMsg(event.UserAction, call_desc);
            CallConfig.timeStr = "0";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jumpFlag = -1;
        }

    }

    /**
     * A revoked message is shown again as text with the revoked status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CancelMessageEvent event) {
        Log.i(TAG, "onEventBus oldMessage");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            if (event == null) return;
            if (null != mAdapter) {
                event.messageBean.setMsg_type(MessageBigType.messageText);
                event.messageBean.setStatus(MessageStatus.msg_has_revoke);
                mAdapter.updateMessage(event.messageBean);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Uri cameraUri;

    /**
     * Routes results by request code when they are RESULT_OK. 188 sends each selected image's
     * compressed file, and 1111 sends the returned location. 910 queues the first picked video,
     * and 911 queues the video returned by path. 912 uploads the photo that answers a demand
     * request. A cancelled 912 only forgets remandPhoMessageBean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String img_fail = mContext.getResources().getString(R.string.image_fail);
        File uploadFile = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188: {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (null != selectList && selectList.size() > 0) {
                        for (LocalMedia media : selectList) {
                            KLog.e(TAG, "getCompressPath:=" + media.getCompressPath());
                            SendMessage.getInstance().sendImageMsg(media.getCompressPath(), true);
                        }
                    }
                    KLog.e(TAG, "onActivityResult:" + selectList.size());
                    break;
                }
                case 1111: {
                    LocationInfoBean location = data.getParcelableExtra("location");
                    SendMessage.getInstance().sendCustomMsg(location);
                    break;
                }
                case 910: {
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (null != localMedia && localMedia.size() != 0) {
                        String videoPath = localMedia.get(0).getPath();
                        String coverPath = localMedia.get(0).getCoverPath();
                        KLog.e(TAG, "onActivityResult coverPath :" + videoPath);
                        KLog.e(TAG, "onActivityResult videoPath :" + coverPath);
                        // The picker reports milliseconds, so the duration is divided by 1000:
                        // 15500 becomes 15 seconds.
                        addVideoMsgToQueue(localMedia.get(0).getDuration() / 1000, videoPath, coverPath, friendPersonalInfo.userid);
                    }
                    break;
                }
                case 911: {
                    String videoPath = data.getStringExtra("videoPath");
                    String coverPath = data.getStringExtra("coverPath");
                    Long duration = data.getLongExtra("duration", 0);
                    KLog.e(TAG, "onActivityResult coverPath :" + videoPath);
                    KLog.e(TAG, "onActivityResult videoPath :" + coverPath);

                    addVideoMsgToQueue(duration / 1000, videoPath, coverPath, friendPersonalInfo.userid);
                    break;
                }
                case 912: {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (null != selectList && selectList.size() > 0) {
                        // The upload file is the compressed image when there is one, otherwise the
                        // cropped one, otherwise the original.
                        if (selectList.get(0).isCompressed())
                            uploadFile = FileUtil.getFileByPath(selectList.get(0).getCompressPath());
                        else if (selectList.get(0).isCut())
                            uploadFile = FileUtil.getFileByPath(selectList.get(0).getCutPath());
                        else
                            uploadFile = FileUtil.getFileByPath(selectList.get(0).getPath());
                    }
                    if (uploadFile != null) {
                        UploadFileService uploadFileService = new UploadFileService();
                        uploadFileService.askPhotoFile(uploadFile, new ReqCallback<DemandPhoBean>() {
                            @Override
                            public void onSuccess(DemandPhoBean demandPhoBean) {
                                if (!StringUtil.isEmpty(demandPhoBean.url)) {

                                    // The reply carries the timestamp of the demand message. After
                                    // it is sent, that message is deleted from the database and
                                    // from the list and the reference is cleared; on failure only
                                    // the reference is cleared.
                                    if (remandPhoMessageBean != null)
                                        demandPhoBean.msgTimestamp = remandPhoMessageBean.getMsg_timestamp();
                                    SendMessage.getInstance().sendCustomMsg(demandPhoBean);
                                    if (remandPhoMessageBean != null){
                                        MessageDBUtils.deleteOneMsg(remandPhoMessageBean);
                                        mAdapter.deleteById(remandPhoMessageBean.getMsg_id());
                                        mAdapter.notifyDataSetChanged();
                                        remandPhoMessageBean = null;
                                    }
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                remandPhoMessageBean = null;

                                ToastUtil.showShortToastCenter(errMsg);
                            }
                        });
                    } else {
                        ToastUtil.showShortToastCenter(img_fail);
                    }
                    KLog.e(TAG, "onActivityResult:" + selectList.size());

                    break;
                }
                default:
                    break;
            }
        } else if (requestCode == 912 && resultCode == RESULT_CANCELED) {
            remandPhoMessageBean = null;
        }
    }

    /**
     * Demand-photo message waiting for a reply image. The commit click sets it, and it is cleared
     * after upload, failure or cancel.
     */
    MessageBean remandPhoMessageBean;


    /**
     * Restores a non-empty saved draft for this peer into the input box; called from initData.
     */
    void setDraft() {
        try {
            if (friendPersonalInfo != null) {
                String returnDraft = MessageDBUtils.getCoversionDraft(friendPersonalInfo.userid);
                if (returnDraft != null && returnDraft.length() > 0) {
                    ekBar.getEtChat().setText(returnDraft);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the input text as this peer's draft even when it is empty, so clearing the box also
     * clears the old draft. Called from destoryRes.
     */
    void saveDraft() {
        try {
            if (friendPersonalInfo != null && ekBar != null) {
                String msg = ekBar.getEtChat().getText().toString();
                if (msg != null) {
                    MessageDBUtils.updateCoversionDraft(friendPersonalInfo.userid, msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void makeCallVideo(Context context, String userid, String remoteInfo, int max_call_time, String enter_mode) {
        KLog.d("tlol>>>makeCallVideo");
        CallIntentManager.makeCallVideo(context, userid, remoteInfo, max_call_time, enter_mode);
    }

    /**
     * Handler and runnable for the follow tip; destoryRes removes any pending run.
     */
    Runnable delay_runnable;
    Handler delay_handler = new Handler();

    /**
     * Runs destoryRes at most once. onPause calls it when finishing and onDestroy calls it again,
     * and the isDestroyed field makes the second call a no-op.
     */
    private void destroy_2() {
        if (isDestroyed) {
            return;
        }
        destoryRes();
        isDestroyed = true;
    }

    /**
     * Releases this chat. It clears the current-chat ids, cancels the follow-tip runnable, saves
     * the draft, releases the recognizer and posts the conversation index as a string on EventBus.
     * It then unregisters the proximity listener, the wake lock and the headset receiver, resets
     * the static call state, marks the conversation read and stops playback. Finally it
     * unregisters from EventBus and stops the audio tracks and the recorder. All steps share one
     * try block, so a failing step skips the rest.
     */
    private void destoryRes() {
        try {
            MiChatApplication.current_chat_userid = "";
            SessionListFragment.current_chat_userId = "";
            if (delay_handler != null && delay_runnable != null) {
                delay_handler.removeCallbacks(delay_runnable);
            }
            saveDraft();
            RecogUtils.getInstance().releaseVoice();
            Log.i(TAG, "releaseRes");
            WriteLogFileUtil.writeFileToSD(TAG, "releaseRes");
            EventBus.getDefault().post("" + conversation_index);
            if (mSenserManager != null) {
                mSenserManager.unregisterListener(this);
            }
            releaseDeviceManager();
            unRegisterHeadset();

            chatService = null;
            jumpFlag = -1;
            call_desc = "";
            readAllMessage();
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().stop();
            }
            EventBus.getDefault().unregister(this);
            Mp3TrackAudioUtils.getInstance().onDestory(false);
            if (null != recorder)
                recorder.stopRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Instance flag, separate from Activity.isDestroyed(), set once destoryRes has run.
     */
    private boolean isDestroyed = false;

    /**
     * Each resume refreshes the follow view and, while the app is in the foreground, marks the
     * conversation read, also on the IM side unless the logged-in user is the system user. It
     * restarts IMEventService and LiveServiceA if they are not running, and puts audio back on the
     * music stream in normal mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initFollowView();
        if (Foreground.get().isForeground()) {
            readAllMessage();
            if (chatService != null && !UserSession.getUserid().equals((new SPUtil("sys_setting")).getString("systemuser", "")))
                chatService.readMessages(TIMManager.getInstance().getConversation(TIMConversationType.C2C, friendPersonalInfo.userid));
        }
        if (!AppUtil.isServiceRunning(this, IMEventService.ALLNAME))
            startService(new Intent(getApplicationContext(), IMEventService.class));
        if (!AppUtil.isServiceRunning(this, LiveServiceA.ALLNAME)) {
            startService(new Intent(getApplicationContext(), LiveServiceA.class));
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        m_am.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Resets the input bar so panels and keyboard are closed. When the screen is finishing,
     * teardown runs here rather than waiting for onDestroy, so the draft and the current-chat ids
     * are settled before the next screen resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ekBar.reset();
        KLog.i(TAG, "onPause");
        if (isFinishing()) {
            destroy_2();
        }
    }

    private ChatService chatService;

    /**
     * Teardown runs only once, through destroy_2. If a top unread slot was tapped, chatToChatIndex
     * holds its index, and while that index is still inside the unread list a ChatToChat event for
     * that user is posted. SendMessage releases its resources last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        destroy_2();
        AudioFocusHelper.getInstance().destoryFocus();
        if (chatToChatIndex >= 0 && (chatToChatIndex < MiChatApplication.unReadUserTopListBeanList.size())) {
            EventBus.getDefault().post(new ChatToChat(MiChatApplication.unReadUserTopListBeanList.get(chatToChatIndex).getUserId()));
        }
        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy");
        SendMessage.getInstance().releaseResource();

    }

    /**
     * -1 means no unread slot was tapped.
     */
    private int chatToChatIndex = -1;

    public FragmentManager getThisFragmentManager() {
        return this.getSupportFragmentManager();
    }

    /**
     * The follow-tip runnable's first run flips this flag to true, and its next run hides the tip.
     */
    boolean txt_follow_tips_flag = false;

    /**
     * Call type remembered by messageClick so loginTencentIM can repeat the same call.
     */
    int pendingCallType;

    /**
     * Hides the add-friend bar when the base class asks for views to be hidden.
     */
    @Override
    protected void hideView() {
        KLog.d("tlol>>> hideView();2");
        ll_add_friend.setVisibility(View.GONE);
    }

    /**
     * Repeats callAudioOrVideo for the peer with the last remembered call type.
     */
    public void loginTencentIM() {
        callAudioOrVideo(MiChatActivity.this, pendingCallType,
                friendPersonalInfo.userid, "message");

    }

    /**
     * Starts an outgoing call after its checks. It logs an analytics event keyed by type and
     * refuses with a toast while call_status is non-zero. It then logs in to the IM service. On
     * success it closes any open live session, shows a progress dialog and asks the server for a
     * pre-call check with video "Y" or "N". An IM login error does nothing.
     */
    public void callAudioOrVideo(final Context context,
                                 final int type, final String friendUserId, final String inmode) {
        Map<String, Object> map = new HashMap<>();
        if (type == CustomMsgRecord.CUSTOM_VIDEO) {
            map.put("type", "michat_to");
            map.put("video_number",
                    new Integer(1));
        } else {
            map.put("type", "michat_to");
            map.put("audio_number",
                    new Integer(1));
        }
        AppUtil.postUmeng(context, "michat_to", map);
        KLog.d("tlol>>>callAudioOrVideo");
        final String f_audio = context.getResources().getString(R.string.call_fail_tips);
        final String f_video = context.getResources().getString(R.string.connecting);

        final String video_des = context.getResources().getString(R.string.recharge);
        final String audio_des = context.getResources().getString(R.string.no_tips);
        final String no_tips_call = context.getResources().getString(R.string.btn_cancel);
        final String no_money_call = context.getResources().getString(R.string.no_money);


        if (MiChatApplication.call_status != 0) {
            ToastUtil.showShortToastCenter(f_audio);
            return;
        }

        UserLoginService.getInstance().loginTencentIM(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
                KLog.d("tlol>>>loginTencentIM");
                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                ProgressDialogUtils.showProgressDialog(context, f_video + "...");
                if (friendUserId == null) {
                    return;
                }
                String video;
                if (type == CustomMsgRecord.CUSTOM_VIDEO) {
                    video = "Y";
                } else {
                    video = "N";
                }

                UserService userService = new UserService();
                userService.getBeforCallCheck(UserSession.getUserid(), friendUserId, inmode, video, new ReqCallback<String>() {

                    @Override
                    public void onSuccess(String resultStr) {
                        ProgressDialogUtils.closeProgressDialog();
                        Log.e(TAG, "tlol>>> remote getBeforCallCheck data = " + resultStr);
                        // A response that does not parse ends with a data-error toast.
                        CallCheck callCheck = JsonParse.jsonParseCallCheck(resultStr);
                        if (callCheck == null) {
                            ToastUtil.showShortToastCenter("数据错误");
                            return;
                        }
                        // The server's maximum call time is stored for the call screens. The
                        // peer's cached profile JSON, or an empty string when there is none, is
                        // passed on as remote info.
                        CallVideoUtils.maxCallDuartion = callCheck.getMaxCallTime();
                        Log.e(TAG, "tlol>>> remote max_call_time = maxCallDuartion=" + CallVideoUtils.maxCallDuartion);

                        String remoteInfoJson = "";
                        if (OtherUserInfoDB.queryOtherUserInfo(friendUserId) != null) {
                            remoteInfoJson = OtherUserInfoDB.queryOtherUserInfo(friendUserId).json;
                            KLog.d("tlol>>>userinfo=" + remoteInfoJson);

                        }
                        CallVideoUtils.userInfo = remoteInfoJson;
                        CallVideoUtils.friendUserId = friendUserId;


                        // Only a logged-in user with sex "1" is stopped by a short allowance: 45
                        // shows the recharge dialog, while 60 or more starts the call. Other users
                        // call with whatever time the server returned.
                        if (callCheck.getMaxCallTime() < 60 && UserSession.getUserSex().equals("1")) {
                            CustomDialog customDialog = new CustomDialog(context);

                            customDialog.setCommitOnclickListener(video_des, new CustomDialog.onCommitOnclickListener() {
                                @Override
                                public void onCommitClick() {
                                    UserIntentManager.navToPayMoneyActivity(context);
                                }
                            });
                            customDialog.setCancleListener(no_tips_call, new CustomDialog.onCancleOnclickListener() {
                                @Override
                                public void onCancleClick() {

                                }
                            });
                            customDialog.setHintOnclickListener(audio_des, new CustomDialog.onHintOnChangeListener() {
                                @Override
                                public void onHintChange(boolean isChecked) {

                                }
                            });
                            customDialog.setKEY_SWITCH("ladycallhintswitch");
                            customDialog.setMessage(no_money_call);
                            customDialog.setCancelable(false);
                            customDialog.show();

                        } else {
                            Log.e(TAG, "tlol>>> remote max_call_time = getMaxCallTime>60");
                            if (type == CustomMsgRecord.CUSTOM_AUDIO) {
                                CallIntentManager.makeCallAudio(context,
                                        friendUserId, remoteInfoJson, callCheck.getMaxCallTime(), inmode);
                                CallVideoUtils.maxCallDuartion = callCheck.getMaxCallTime();
                            } else if (type == CustomMsgRecord.CUSTOM_VIDEO) {
                                KLog.d("tlol>>>getBeforCallCheck");
                                makeCallVideo(context, friendUserId, remoteInfoJson, callCheck.getMaxCallTime(), inmode);
                                CallVideoUtils.maxCallDuartion = callCheck.getMaxCallTime();
                            }
                            // jumpFlag 0 marks a call started from this chat; the call record
                            // handler resets it to -1.
                            if (inmode.equals("message")) {
                                jumpFlag = 0;
                            }

                        }


                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.d(errMsg);
                        Log.i(TAG, " remote getBeforCallCheck error = " + errMsg);
                        ProgressDialogUtils.closeProgressDialog();
                        // Failure text is parsed as a CallCheck. Without a button name its content
                        // is shown as a toast; with one, the gotourle target is opened.
                        CallCheck callCheck = JsonParse.jsonParseCallCheck(errMsg);
                        if (callCheck != null) {
                            if (callCheck.getbuttonname() == null) {
                                ToastUtil.showLongToastCenter(context, callCheck.getContent());
                            } else {
                                PaseJsonData.parseWebViewTag(callCheck.getGotourle(), context);
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Starts a timer that fires 100 ms after start and then every 30 s. updateTimePeriod grows by
     * 30 per tick, and every second tick (60, 120, and so on) posts what 2, which runs
     * updateMsgStatusSendTimeout on the main thread.
     */
    public void startUpdateMsgStatus() {
        updateMsgStatusTimer = new Timer();
        updateMsgStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateTimePeriod += 30;
                if (updateTimePeriod % 60 == 0) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }, 100, 30000);
    }

    /**
     * Cancels the sweep timer, and does nothing when none is running.
     */
    public void stopUpdateMsgStatus() {
        if (updateMsgStatusTimer != null) {
            updateMsgStatusTimer.cancel();
            updateMsgStatusTimer = null;
        }
    }

    /**
     * Restarts the record timer: a running one is cancelled and recordDuration goes to 0. The new
     * timer ticks 240 ms after start and then every second, raising recordDuration and posting
     * what 0 so the chronometer updates on the main thread.
     */
    public void startRecordTimer() {
        stopRecordTimer();
        recordDuration = 0;
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ++recordDuration;
                mHandler.sendEmptyMessage(0);
            }
        }, 240, 1000);
    }

    public void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * recordDuration is written on the timer thread and read on the main thread by mHandler and
     * the touch handlers.
     */
    Timer recordTimer = null;
    Timer updateMsgStatusTimer = null;
    int updateTimePeriod = 0;
    int recordDuration = 0;

    /**
     * HeadsetCallback from HeadsetReceiver: 1 routes playing audio to the headset and any other
     * value routes it to the speaker. Nothing changes when no media is playing.
     */
    @Override
    public void setMode(int headset) {
        isHeadset = headset;
        if (isHeadset == 1) {
            if (MediaUtil.getInstance().isPlaying())
                MediaUtil.getInstance().changeToHeadset();
        } else {
            if (MediaUtil.getInstance().isPlaying())
                MediaUtil.getInstance().changeToSpeaker();
        }
    }

    /**
     * This activity, used as the context for resource strings.
     */
    Context mContext = this;
    /**
     * Main-thread dispatcher for timers and delayed actions. 0 redraws the recording chronometer,
     * and 1 stops the recognizer-path recording and sends it. 2 runs the send-timeout sweep, and 3
     * queues a MessageVoiceBean passed in obj. Other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    voiceSendingView.chronometer_timer.setText(TimeUtil.get_minute_second_foramt(recordDuration));
                    break;
                case 1:
                    stopRecord(false);
                    break;
                case 2:
                    updateMsgStatusSendTimeout();
                    break;
                case 3:
                    MessageVoiceBean messageVoiceBean = (MessageVoiceBean) msg.obj;
                    SendMessageVoiceUtils.getInstance().addListAndDispose(messageVoiceBean);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Title-bar and add-friend clicks. Follow logs an analytics event and follows; back behaves
     * like the back key. For a system peer, More shows only a clear-history item. For others it
     * shows profile, clear history, follow toggle, blacklist toggle and report, numbered 1 to 5,
     * with the toggle labels taken from isfollow and isblack when the sheet opens.
     */
    @OnClick({R.id.iv_more, R.id.iv_back, R.id.iv_follow, R.id.add_friend})
    public void onViewClicked(View view) {
        String clearMessage = mContext.getResources().getString(R.string.clear_message);
        String report = mContext.getResources().getString(R.string.report);
        String follow = mContext.getResources().getString(R.string.follow);
        String btnCancel = mContext.getResources().getString(R.string.btn_cancel);
        String checkMeans = mContext.getResources().getString(R.string.check_means);
        String blackList = mContext.getResources().getString(R.string.black_list);
        String pull = mContext.getResources().getString(R.string.pull);
        String remove = mContext.getResources().getString(R.string.remove);
        final Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.iv_follow:
                map.put("type", "michat_to");
                map.put("follow_number",
                        new Integer(1));
                AppUtil.postUmeng(this, "michat_to", map);
                followFriend(friendPersonalInfo.userid);

                break;
            case R.id.iv_back:

                onBackPressed();
                break;
            case R.id.iv_more:
                if (issystemuser) {
                    ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                // 清空聊天记录
                                case 1: {
                                    // Clearing deletes this peer's rows, refreshes the
                                    // conversation summary, drops the static unread-distance
                                    // message and empties the list.
                                    MessageDBUtils.clearOneUserChatDB(friendPersonalInfo.userid);
                                    MessageDBUtils.updateConversionSummary(friendPersonalInfo.userid);
                                    SetChatUnreadDistanceUtils.messageBean_s = null;
                                    if (mAdapter != null) {
                                        mAdapter.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                    };
                    new ActionSheetDialog(MiChatActivity.this)
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                           .addSheetItem(clearMessage, ActionSheetDialog.SheetItemColor.Blue, itemClickListener).show();


                } else {
                    ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1: {

                                    map.put("type", "michat_to");
                                    map.put("user_info_number",
                                            new Integer(1));
                                    AppUtil.postUmeng(MiChatActivity.this, "michat_to", map);
                                    HomeIntentManager.navToOtherUserInfoActivity(MiChatActivity.this, friendPersonalInfo.userid);
                                    break;
                                }
                                case 2: {
                                    map.put("type", "michat_to");
                                    map.put("clear_message_number",
                                            new Integer(1));
                                    AppUtil.postUmeng(MiChatActivity.this, "michat_to", map);
                                    MessageDBUtils.clearOneUserChatDB(friendPersonalInfo.userid);
                                    MessageDBUtils.updateConversionSummary(friendPersonalInfo.userid);
                                    SetChatUnreadDistanceUtils.messageBean_s = null;
                                    if (mAdapter != null) {
                                        mAdapter.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                }
                                case 3: {

                                    if (otherUserInfoReqParam.isfollow.equals("Y")) {
                                        unFollowFriend(friendPersonalInfo.userid);
                                    } else {
                                        followFriend(friendPersonalInfo.userid);
                                    }

                                    break;
                                }
                                case 4: {
                                    if (otherUserInfoReqParam.isblack.equals("N")) {

                                        deFriend(friendPersonalInfo.userid);
                                    } else {

                                        unDeFriend(friendPersonalInfo.userid);
                                    }

                                    break;
                                }
                                case 5: {

                                    map.put("type", "michat_to");
                                    map.put("accusation_number",
                                            new Integer(1));
                                    AppUtil.postUmeng(MiChatActivity.this, "michat_to", map);
                                    HomeIntentManager.navToAccusationUser(MiChatActivity.this, friendPersonalInfo.userid);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    };
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(MiChatActivity.this)
                            .builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(checkMeans, ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                            .addSheetItem(clearMessage, ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                            .addSheetItem(otherUserInfoReqParam.isfollow.equals("Y")? btnCancel+follow : follow, ActionSheetDialog.SheetItemColor.Blue, itemClickListener);

                   actionSheetDialog .addSheetItem(otherUserInfoReqParam.isblack.equals("N") ?pull+blackList:remove+blackList, ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                            .addSheetItem(report, ActionSheetDialog.SheetItemColor.Blue, itemClickListener)
                            .show();

                }
                break;
            case R.id.add_friend:
                map.put("type", "michat_to");
                map.put("add_friend_number",
                        new Integer(1));
                AppUtil.postUmeng(MiChatActivity.this, "michat_to", map);
                // Adding a friend sends a gift. The first entry yielded by iterating allgifts
                // supplies the list, and its second gift, at index 1, is used. A list of three
                // gifts sends its second gift; a list of one, a missing list or a price of "0"
                // ends in the off-shelf toast.
                List<GiftsListsInfo.GiftBean> giftsBeanList= new ArrayList<>();
                if (giftsListInfo != null) {
                    if (giftsListInfo.allgifts != null) {
                        boolean isFirst = true;
                        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> m : giftsListInfo.allgifts.entrySet()) {
                            if (isFirst) {
                                giftsBeanList = m.getValue();
                                isFirst = false;
                            }
                        }
                    }
                }
                // Only id, name, url and price are copied into a fresh bean for the count dialog,
                // which opens in the add-friend message mode.
                GiftsListsInfo.GiftBean giftsBean=new GiftsListsInfo.GiftBean();
                GiftsListsInfo.GiftBean bean= giftsBeanList != null && giftsBeanList.size() > 1 ? giftsBeanList.get(1) : null;
                if(bean != null && !bean.price.equals("0")){
                    giftsBean.id=bean.id;
                    giftsBean.name=bean.name;
                    giftsBean.url=bean.url;
                    giftsBean.price=bean.price;
                    new ChooseGiftCountDialog(MiChatActivity.this, giftsBean, friendPersonalInfo.userid,
                            AppConstants.IMMODE_TYPE_MESSAGE_ADD_FRIEND, 0).show(getSupportFragmentManager());

                }else
                    ToastUtil.showShortToastCenter("该礼物已下架");
                break;
            default:
                break;

        }
    }
}
