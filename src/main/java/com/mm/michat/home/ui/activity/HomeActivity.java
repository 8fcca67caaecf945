/*
 * Hosts the app's main screen: a ViewPager of tab fragments driven by a bottom CommonTabLayout,
 * whose tab set and fragments are chosen from system parameters loaded first from a preferences
 * cache and then from the network. Around that it wires background chores: a location reading, a
 * self-profile fetch that fills UserSession, an automatic greeting queue run by Handler-polled
 * runnables, delayed permission and upgrade prompts, and a restart of two services on resume.
 * EventBus events drive unread badges, tab switches, call invitations, sign-in popups, gift
 * animations and forced logout. The static currentlLocation and MiChatApplication flags such as
 * isappcheck are shared state read across these paths, and isViewPrepare must be true before any
 * badge is drawn.
 */
package com.mm.michat.home.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.michat.R;
import com.mm.michat.animal.giftanimal.ChatGiftAnimation;
import com.mm.michat.animal.giftanimal.FastCallBack;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.ui.widget.RermissionSetDialog;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.CommonUtils;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.MyVibrator;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.impush.IMEventService;
import com.mm.michat.base.utils.impush.MichatPushManager;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.chat.entity.NewPeopleGiftBean;
import com.mm.michat.chat.entity.YaoQingBean;
import com.mm.michat.chat.event.MissCallEvent;
import com.mm.michat.chat.event.RefreshConversationEvent;
import com.mm.michat.chat.event.RefreshHallEvent;
import com.mm.michat.chat.event.RefreshRecommendEvent;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.KeepLiveService.LiveServiceA;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.home.entity.AutoMessage;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.QianDaoBean;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.entity.ZixAd;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.home.event.PopupXqYaoQingEvent;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.home.ui.fragment.HallFragment;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.fragment.MainFragmentShen;
import com.mm.michat.home.ui.fragment.PersonalFragment;
import com.mm.michat.home.ui.fragment.PersonalFragment3T;
import com.mm.michat.home.ui.fragment.TrendsListFragmentT;
import com.mm.michat.home.ui.fragment.TrendsListFragmentTT;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.liveroom.ui.activity.AudienceTakeTwoActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class HomeActivity extends MichatBaseActivity implements TencentLocationListener {


    /**
     * Message code that initData sends to mHandler 3000 ms after start; on arrival the permission
     * prompt is shown unless the sign-in or new-user gift popup is already on screen.
     */
    public static final int WHAT_PERMISSION = 10;
    @BindView(R.id.bottomCommonTabsIndicator)
    public CommonTabLayout bottomCommonTabsIndicator;
    @BindView(R.id.viewPger)
    public ViewPager viewPger;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;

    private TencentLocationManager mLocationManager;
    private TencentLocationRequest mLocationRequest;

    String TAG = this.getClass().getSimpleName();
    /**
     * Each runnable is created lazily and then reused, so removeCallbacks and re-posting act on
     * the same instance: mRunnable is the ring timeout, mRunnable1 the greeting interval,
     * mRunnable2 the initial wait before the greeting list is fetched.
     */
    MyRunnable mRunnable;
    MyRunnable1 mRunnable1;
    MyRunnable2 mRunnable2;

    /**
     * Queue of automatic greetings from getAutoList; autoSendMessage consumes it from the head,
     * removing each entry once it is sent or skipped.
     */
    List<AutoMessage.DataBean.ListBean> list;
    /**
     * Replaced by setdata each time the stored isappcheck flag changes value; when the flag is
     * unchanged the existing adapter and tabs are kept.
     */
    MainPagerAdapter mainAdapter;
    /**
     * The system parameters without their upgrade entry, serialized in showUpgrade and written to
     * the preferences cache by its delayed task.
     */
    String newsysparam;

    /**
     * Sign-in popup; mHandler checks it so the permission prompt does not stack on top of it.
     */
    private CustomPopWindow quickReplyWindow;

    /**
     * Bind-phone banner, shown only while UserSession has no mobile number.
     */
    @BindView(R.id.ll)
    RelativeLayout ll;//手机号

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.tv_bind)
    TextView tv_bind;

    @BindView(R.id.tv_bind_content)
    TextView tv_bind_content;

    /**
     * New-user gift popup, checked by mHandler in the same way as the sign-in popup.
     */
    private CustomPopWindow newPeopleGiftWindow;

    /**
     * Index of the selected tab, static so MainPagerAdapter.onPageSelected, the reselect handler
     * and onResume share it; read at start from the "location" extra.
     */
    public static int currentlLocation;
    /**
     * Default titles and icons; setdata replaces all three arrays together, and they must keep the
     * same length because the tab loop reads index i from each.
     */
    private String[] mTitles = {"首页", "动态", "榜单", "消息", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.tab_iocn_moren_tuijian, R.drawable.tab_iocn_moren_faxian,
            R.drawable.tab_iocn_moren_paihang, R.drawable.tab_iocn_moren_xiaoxi, R.drawable.tab_iocn_moren_wode};
    private int[] mIconSelectIds = {
            R.drawable.tab_iocn_anxia_tuijian, R.drawable.tab_iocn_anxia_faxian,
            R.drawable.tab_iocn_anxia_paihang, R.drawable.tab_iocn_anxia_xiaoxi, R.drawable.tab_iocn_anxia_wode};
    /**
     * Rebuilt in setdata from the three arrays; it is cleared first so a repeated call does not
     * append duplicate tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public static String selectedRoomId;
    public static String selectedRoomTitle;
    public static String selectedRoomUserId;

    /**
     * Starts as an empty bean and is replaced by the cached parse or the network result.
     */
    SysParamBean sysParamBean = new SysParamBean();
    FriendshipService friendshipService = new FriendshipService();
    UserService userService = new UserService();

    /**
     * Timer for the daily recommendation task; it is cancelled in onDestroy, after which it cannot
     * schedule anything again.
     */
    Timer timer = new Timer();
    boolean isShowDailyCommend = false;

    /**
     * Delays before opening a chat carried by the intent: 2000 ms for a fresh launch through
     * initView, 200 ms when an existing instance gets onNewIntent.
     */
    int APP_NO_RUN_WAIT_NAV_CHATACTIVIYT_TIME = 2000;
    int APP_RUN_WAIT_NAV_CHATACTIVIYT_TIME = 200;
    /**
     * A value of 1 from the "background" extra sends the task to the back right after initView has
     * built the screen.
     */
    int background = 0;
    /**
     * mLastTime and mCurTime hold the two latest reselect times of the current tab, used to detect
     * a double tap within 300 ms.
     */
    long mLastTime = 0;
    long mCurTime = 0;

    /**
     * True once setdata has bound the tabs or found them already bound; showRedAndMsgnum draws
     * nothing while it is false, so badge events arriving before the tabs exist are dropped.
     */
    boolean isViewPrepare = false;

    private int lastManTabSelectIndex = 0;

    /**
     * Bound to the main looper so its messages and runnables touch views on the UI thread; all of
     * its pending work is removed in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // When either popup is showing the prompt is dropped, not postponed: no later message
            // is sent.
            if (what == WHAT_PERMISSION) {
                if (quickReplyWindow != null && quickReplyWindow.isShowing()) {
                    return;
                }
                if (newPeopleGiftWindow != null && newPeopleGiftWindow.isShowing()) {
                    return;
                }
                showPermission();
            }
        }
    };

    /**
     * Reads the start tab and background flag before super.getIntentData; any "location" above
     * PERSONALP is clamped down to PERSONALP so it never points past the last tab.
     */
    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        currentlLocation = intent.getIntExtra("location", 0);

        KLog.d("ylol>>>home currentlLocation =  " + currentlLocation);
        if (currentlLocation > MiChatApplication.PERSONALP) {
            currentlLocation = MiChatApplication.PERSONALP;
        }
        background = intent.getIntExtra("background", 0);
        //从推送点击进来,需要处理跳转
        super.getIntentData();
        // The boolean "type" extra marks a launch from a notification tap; the click is handled
        // only while the push manager still holds content, and is posted to mHandler so it runs
        // after the current setup step returns.
        boolean pushCleck = intent.getBooleanExtra("type", false);
        if (pushCleck) {
            if (MichatPushManager.getInstance().getPushContent() != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MichatPushManager.getInstance().notificationMessageClicked(HomeActivity.this);
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // Order matters below: cached system parameters are applied first so tabs appear without
        // waiting for the network, then getSysParam refreshes them; both paths end in setdata,
        // which rebuilds the pager only when the flag has changed.
        MiChatApplication.isConnectedHomeActivity = true;
        KLog.d(TAG, "HomeActivity" + "------" + "initView");
        setImmersive(getResources().getColor(R.color.colorPrimary), true);

        //带有聊天对象时跳转到聊天页
        pushNavChatAcitivyt(false);


        mLocationManager = TencentLocationManager.getInstance(this);
        mLocationRequest = TencentLocationRequest.create();


        // An empty cached string means no stored copy yet, and setdata is then left to the network
        // callback.
        String systemData = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, "");
        if (!StringUtil.isEmpty(systemData)) {
            sysParamBean = SysParamBean.paseSysPamData(systemData);
            KLog.d("tlol>>HomeActivity>>>setdata1");
            setdata(sysParamBean, false);
        }
        SettingService service = new SettingService();
        // On success with a non-null bean PAYMODOS is rebuilt as a sum: wxpay adds 1 and alipay
        // adds 2, so both give 3 and neither gives 0. isNetWork is true for every success
        // callback, even with a null bean, where the previously held bean is reused; only then can
        // setdata show the upgrade prompt.
        service.getSysParam(true, new ReqCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean bean) {
                if (bean != null) {

                    sysParamBean = bean;
                    MiChatApplication.PAYMODOS = 0;
                    if (sysParamBean.banner != null && sysParamBean.banner.img != null) {
                        KLog.e("initSettingParam>>>GET_SYS_PARAM>>onSuccess》》》》tlol>>>sysParamBean.banner.img==" + sysParamBean.banner.img);
                    }
                    if (sysParamBean.paymodes.contains("wxpay")) {
                        MiChatApplication.PAYMODOS += 1;
                    }
                    if (sysParamBean.paymodes.contains("alipay")) {
                        MiChatApplication.PAYMODOS += 2;
                    }
                    KLog.d("initSettingParam>>>GET_SYS_PARAM>>onSuccess》》》》PAYMODOS==" + MiChatApplication.PAYMODOS);

                }
                KLog.d("tlol>>HomeActivity>>>setdata2");
                setdata(sysParamBean, true);

            }

            @Override
            public void onFail(int errCode, String msg) {
                KLog.d("tlol>>HomeActivity>>>setdata3");
                // On failure the last held bean is applied without any upgrade check.
                setdata(sysParamBean, false);
            }
        });


        // Sent to the back only after setup, so a background launch still initialises tabs,
        // profile and location.
        if (background == 1) {
            moveTaskToBack(false);
        }
        initPersonalInfo();

        //小红点显示
        initRedpoint();
        //开启定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            }
        } else {
            getLocation();
        }
        // Closing only hides the banner for now; onRestart and the profile callback show it again
        // while the mobile number stays empty.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll.setVisibility(View.GONE);
            }
        });
        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToBindPhoneActivit(HomeActivity.this);
            }
        });
    }

    /**
     * Schedules a one-off task 5500 ms out when no time is stored under "time" in the
     * "RandSendUser" preferences or the stored time is not today; the task stamps the current time
     * there, so later calls on the same day schedule nothing. A ParseException from the date check
     * is only printed.
     */
    private void dailyRecommendation() {
        SPUtil spUtil = new SPUtil("RandSendUser");
        String time = spUtil.getString("time", "");
        try {
            if (StringUtil.isEmpty(time)) {
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        KLog.e("task -----------------is---------------run");
                        new SPUtil("RandSendUser").put("time", TimeUtil.millis2String(TimeUtil.getNowTimeMills()));
                        if (isShowDailyCommend) {
                            isShowDailyCommend = true;
                            initRandSendUser();
                        }
                    }
                };
                timer.schedule(task, 5500);
            } else {
                if (!TimeUtil.IsToday(time)) {
                    //文件中时间不是今日的 继续
                    //准备新的一天首次登录 需要立即获取是否有优质用户
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            KLog.e("task -----------------is---------------run");
                            new SPUtil("RandSendUser").put("time", TimeUtil.millis2String(TimeUtil.getNowTimeMills()));
                            if (isShowDailyCommend) {
                                isShowDailyCommend = true;
                                initRandSendUser();
                            }
                        }
                    };
                    timer.schedule(task, 5500);
                }
                //文件中时间是今日的 结束
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes config values into MiChatApplication statics and checks for an upgrade, then
     * compares config.isappcheck with the stored flag: equal keeps the current pager and only
     * restores isViewPrepare; different stores the flag and rebuilds pager, titles and icons.
     * Example: the cached bean binds tabs with "0", then a network bean also carrying "0" returns
     * early after showUpgrade. isViewPrepare is cleared at entry so badge updates are ignored
     * while tabs are being replaced.
     */
    private void setdata(final SysParamBean sysParamBean, boolean isNetWork) {
        isViewPrepare = false;
        if (sysParamBean != null) {

            // Only the exact string "Y" turns on the video-chat flag used by onTabSelect and by
            // MainPagerAdapter's fragment choice.
            MiChatApplication.LIVE_TAKE_TWO_ON = sysParamBean.config.show_video_chat.equals("Y") ? true : false;
            MiChatApplication.LIVE_TAKE_TWO_NOTICE_URL = sysParamBean.config.show_video_rule;

            MiChatApplication.accountUserId = sysParamBean.config.systemBill;

            MiChatApplication.billUrl = sysParamBean.config.billUrl;
            showUpgrade(isNetWork);
            if (MiChatApplication.isappcheck.equals(sysParamBean.config.isappcheck)) {
                isViewPrepare = true;
                return;
            } else {
                MiChatApplication.isappcheck = sysParamBean.config.isappcheck;
            }
            // These preference values are read elsewhere; newmymenu is also read by
            // setSwitchVisible.
            new SPUtil("sys_setting").put("demandpho", sysParamBean.config.photo_price);
            new SPUtil("sys_setting").put("showLocation", sysParamBean.config.showLocation);
            new SPUtil("sys_setting").put("newmymenu", sysParamBean.config.new_my_menu);
            // Each rebuild gets a new adapter, which also listens for page changes so swipes keep
            // currentlLocation in step. An offscreen limit of 4 lets every page of a five-page set
            // stay alive once created.
            mainAdapter = new MainPagerAdapter(getSupportFragmentManager(), sysParamBean);
            viewPger.setAdapter(mainAdapter);
            viewPger.addOnPageChangeListener(mainAdapter);
            viewPger.setOffscreenPageLimit(4);
            //上架审核中 不显示
            if (MiChatApplication.isappcheck.equals("1") || sysParamBean.xqtab == 0) {
                mTitles = new String[]{getResources().getString(R.string.michat), getResources().getString(R.string.rank),
                        getResources().getString(R.string.chat), getResources().getString(R.string.person)};
                mIconUnselectIds = new int[]{
                        R.drawable.tab_iocn_moren_tuijian, R.drawable.tab_iocn_moren_faxian,
                        R.drawable.tab_iocn_moren_xiaoxi, R.drawable.tab_iocn_moren_wode};
                mIconSelectIds = new int[]{
                        R.drawable.tab_iocn_anxia_tuijian, R.drawable.tab_iocn_anxia_faxian,
                        R.drawable.tab_iocn_anxia_xiaoxi, R.drawable.tab_iocn_anxia_wode};
            } else {
                mTitles = new String[]{getResources().getString(R.string.michat), getResources().getString(R.string.rank1), getResources().getString(R.string.rank),
                        getResources().getString(R.string.chat), getResources().getString(R.string.person)};
                mIconUnselectIds = new int[]{
                        R.drawable.tab_iocn_moren_tuijian, R.drawable.tab_iocn_moren_faxian,
                        R.drawable.tab_iocn_moren_paihang, R.drawable.tab_iocn_moren_xiaoxi, R.drawable.tab_iocn_moren_wode};
                mIconSelectIds = new int[]{
                        R.drawable.tab_iocn_anxia_tuijian, R.drawable.tab_iocn_anxia_faxian,
                        R.drawable.tab_iocn_anxia_paihang, R.drawable.tab_iocn_anxia_xiaoxi, R.drawable.tab_iocn_anxia_wode};
                // MESSAGEP is only ever set to 3 here; the four-tab branch leaves whatever value
                // it already held.
                MiChatApplication.MESSAGEP = 3;
            }
            mTabEntities.clear();
            // Titles and both icon arrays must be of equal length, since index i is read from all
            // three.
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }

            bottomCommonTabsIndicator.setTabData(mTabEntities);
            bottomCommonTabsIndicator.setTextSelectColor(getResources().getColor(R.color.colorPrimary));
            bottomCommonTabsIndicator.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // with the video chat on, its tab (the third, as the audience screen's own tabs have it) opens that screen
                    if (MiChatApplication.LIVE_TAKE_TWO_ON && position == 2) {
                        startActivity(new Intent(HomeActivity.this, AudienceTakeTwoActivity.class));
                        return;
                    }
                        viewPger.setCurrentItem(position);
                        bottomCommonTabsIndicator.setCurrentTab(position);

                    // This event also reaches onEventBus(LiveToMainTabEvent) here, which selects
                    // the same position again.
                    EventBus.getDefault().post(new LiveToMainTabEvent(position));

                }

                @Override
                public void onTabReselect(int positions) {

                    // Double tap: a reselect at 1000 ms sets mCurTime to 1000; another at 1200 ms
                    // moves 1000 into mLastTime, and 200 < 300 fires the refresh. Index 0
                    // refreshes recommendations, 1 the hall and 3 conversations; other tabs ignore
                    // double taps.
                    if (positions == currentlLocation) {
                        mLastTime = mCurTime;
                        mCurTime = System.currentTimeMillis();
                        if (mCurTime - mLastTime < 300) {
                            if (currentlLocation == 0) {
                                EventBus.getDefault().post(new RefreshRecommendEvent());
                            } else if (currentlLocation == 1) {
                                EventBus.getDefault().post(new RefreshHallEvent());
                            } else if (currentlLocation == 3) {
                                EventBus.getDefault().post(new RefreshConversationEvent());
                            }
                        }

                    }
                }

            });

            // The start tab from the intent, or the last selection, is re-applied after every
            // rebuild.
            isViewPrepare = true;
            viewPger.setCurrentItem(currentlLocation);
            bottomCommonTabsIndicator.setCurrentTab(currentlLocation);
            isViewPrepare = true;

        } else {
            // A null bean only shows a network-error toast; tabs stay as they were and
            // isViewPrepare stays false, so badges are ignored until a later setdata binds tabs.
            ToastUtil.showShortToastCenter(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.net_unusual));
        }


    }

    /**
     * Only a network result can prompt. With an upgrade present, the entry is detached, the rest
     * of the bean serialized into newsysparam, and a one-shot Timer fires after 5000 ms on its own
     * thread to write the cache and show UpGradeDialog. A forced value of "1" is copied to
     * Config.isForced before that.
     */
    private void showUpgrade(boolean isNetWork) {

        if (isNetWork) {
            KLog.d("tlol>>>showUpgrade=true");
            if (sysParamBean.upgrade != null) {
                KLog.d("tlol>>>showUpgrade=upgrade!=null");
                final Upgrade upgrade = sysParamBean.upgrade;
                // Clearing upgrade on the field also leaves it out of the JSON written to the cache.
                sysParamBean.upgrade = null;

                // If serialization throws, newsysparam keeps its previous value, and that is what
                // the delayed task writes to the cache.
                try {
                    newsysparam = GsonUtil.toJson(sysParamBean);
                } catch (Exception e) {
                    KLog.d("tlol>>>Exception=" + e.toString());
                }
                final UpGradeDialog upGradeDialog = new UpGradeDialog(upgrade);
                if (!TextUtils.isEmpty(upgrade.forced)) {
                    KLog.d("tlol>>>showUpgrade=upgrade!=null>forced=" + upgrade.forced);
                    if (upgrade.forced.equals("1")) {
                        //强制更新
                        Config.isForced = upgrade.forced;
                    }
                }
                final Timer upgradeTimer = new Timer();
                upgradeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            new SPUtil("michat_systemsetting").put(HttpApi.Setting.GET_SYS_PARAM, newsysparam);
                            upGradeDialog.show(getSupportFragmentManager());
                        } catch (Exception e) {
                            KLog.d("tlol>>>showUpgrade>Exception=" + e);
                            e.printStackTrace();
                        }
                        // Cancelling inside run ends this Timer's thread once its single task has
                        // run.
                        upgradeTimer.cancel();
                    }
                }, 5000);

            } else {
                KLog.d("tlol>>>showUpgrade=upgrade==null");
            }
        }


    }


    /**
     * isHide true hides the badge at the tab index location; false shows it with desNum at a
     * 9-point text size. Nothing happens before isViewPrepare is set, and any exception raised by
     * the tab layout is logged and swallowed.
     */
    void showRedAndMsgnum(boolean isHide, int location, int desNum) {
        try {
            if (isViewPrepare) {
                if (isHide) {
                    bottomCommonTabsIndicator.hideMsg(location);
                } else {
                    bottomCommonTabsIndicator.getMsgView(location).setTextSize(9f);
                    bottomCommonTabsIndicator.showMsg(location, desNum);
                }
            }
        } catch (NullPointerException e) {
            KLog.e(e.getMessage());
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Opens the random-user screen only when the response lists at least three users; fewer users,
     * a null body or a failure show nothing. The trailing 0 is passed to the service as it stands.
     */
    private void initRandSendUser() {
        friendshipService.getRandSendUserList(new ReqCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean randSendUserBean) {
                //至少三个用户才展示
                if (randSendUserBean != null && randSendUserBean.data != null && randSendUserBean.data.size() >= 3) {
                    HomeIntentManager.navToRandSendUser(HomeActivity.this, randSendUserBean);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {

            }
        }, 0);
    }


    @Override
    protected void initData() {
        // Two timers start here: the permission message 3000 ms out, and MyRunnable2, which runs
        // at once and then every 1000 ms adding 1000 per tick, so from 0 it reaches 10000 on its
        // tenth tick and fetches the greeting list about 9 s after start.
        mHandler.sendEmptyMessageDelayed(WHAT_PERMISSION, 3000);
        if (mRunnable2 == null) {
            mRunnable2 = new MyRunnable2();
            mHandler.postDelayed(mRunnable2, 0);
        } else {
            mHandler.postDelayed(mRunnable2, 0);
        }
        //自动问候
    }

    /**
     * Milliseconds between automatic greetings, from the server interval in seconds times 1000; an
     * interval of 5 gives 5000.
     */
    int autoSendInterval;
    /**
     * Snapshot of stored conversations taken when the activity object is constructed;
     * autoSendMessage compares against it, so conversations created afterwards are not seen.
     */
    List<ConversionBean> datas = ConversionDB.queryAllRecord();

    /**
     * Handles the head of list: if the snapshot already holds a conversation with that user id,
     * the entry is dropped and the method recurses on the new head; otherwise the greeting is
     * requested, the entry removed, and if more remain the interval counter is reset and
     * MyRunnable1 restarted. Example: three entries with the first already in datas sends the
     * second now and the third one interval later. Callers check that list is non-empty.
     */
    private void autoSendMessage() {
        KLog.d("tlol>>>autoSendMessage_list=" + list.size());
        KLog.d("tlol>>>autoSendMessage_datas=" + datas.size());

        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).user_id.equals(list.get(0).getUserid())) {
                    KLog.d("tlol>>>autoSendMessage_list这个账号已经发了=" + list.get(0).getUserid());
                    //已有会话记录，跳过
                    list.remove(0);
                    if (list.size() > 0) {
                        autoSendMessage();
                    }
                    return;
                }
            }
            onSendBtnClick(list.get(0).getMessage(), list.get(0).getUserid());//发送消息1
            list.remove(0);//移除消息
            KLog.d("tlol>>>autoSendMessage_list=" + list.size());
            if (list.size() > 0) {
                KLog.d("tlol>>>autoSendMessage_list=list.size()>0");
                autoSendElapsedMillis = 0;
                if (mRunnable1 == null) {
                    mRunnable1 = new MyRunnable1();
                    mHandler.postDelayed(mRunnable1, 0);
                } else {
                    mHandler.postDelayed(mRunnable1, 0);
                }
            } else {
                KLog.d("tlol>>>autoSendMessage_list=list.size()=0");
                // With the queue empty the interval runnable is removed and dropped, so a later
                // list creates a fresh one.
                mHandler.removeCallbacks(mRunnable1);
                mRunnable1 = null;
            }
        }
    }


    /**
     * 10秒后获取自动消息列表
     */
    private class MyRunnable2 implements Runnable {

        @Override
        public void run() {

            // The counter is not reset here, so this runnable fetches once and then stops
            // re-posting itself.
            autoListElapsedMillis += 1000;
            if (autoListElapsedMillis < 10000) {
                mHandler.postDelayed(this, 1000);
            } else {
                getAutoList();
            }
        }
    }

    /**
     * Sending starts only when the server list is non-empty; list and autoSendInterval are
     * replaced together before the first send.
     */
    private void getAutoList() {
        userService.getMessageList(new ReqCallback<AutoMessage>() {
            @Override
            public void onSuccess(AutoMessage autoMessage) {
                if (autoMessage.getData().getList().size() > 0) {
                    list = autoMessage.getData().getList();/*消息*/
                    autoSendInterval = autoMessage.getData().getInterval() * 1000;/*发送时间间隔*/
                    if (list.size() > 0) {
                        autoSendMessage();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String msg) {

            }
        });
    }


    //    发送消息1
    private void onSendBtnClick(String message, String tousrid) {
        // Requests a greeting to tousrid; only that id goes into the request and both callbacks
        // ignore the outcome, so a failed send is not retried, and the caller has already removed
        // the entry.
        userService.getMessageList1(tousrid, new ReqCallback<AutoMessage>() {
            @Override
            public void onSuccess(AutoMessage autoMessage) {

            }

            @Override
            public void onFail(int errCode, String msg) {

            }
        });

    }

    /**
     * Ticks every 1000 ms from an immediate first run and calls autoSendMessage once
     * autoSendElapsedMillis reaches autoSendInterval; with 5000 the next greeting goes out on the
     * fifth tick, about 4 s after the previous one, and an interval of 1000 or less sends on the
     * first tick.
     */
    private class MyRunnable1 implements Runnable {

        @Override
        public void run() {

            autoSendElapsedMillis += 1000;
            if (autoSendElapsedMillis < autoSendInterval) {
                mHandler.postDelayed(this, 1000);
            } else {

                if (list.size() > 0) {
                    autoSendMessage();
                }

            }
        }
    }


    /**
     * isShowSign limits the sign-in popup to once per activity instance; the two elapsed counters
     * are in milliseconds and advance 1000 per tick.
     */
    boolean isShowSign;
    int autoSendElapsedMillis = 0;
    int autoListElapsedMillis = 0;


    /**
     * Plays the gift animation only when the event names this activity's class, so gifts meant for
     * other screens are ignored. The animation view is laid full-screen over the content with
     * addContentView and gets a callback that does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final SendGiftsEvent.GiftsAnimation event) {

        ChatGiftAnimation chat_gift_animation = new ChatGiftAnimation(this);
        String className = getClass().getName();
        KLog.d("ylol>>>giftAnimation.getClassName() = " + event.getClassName());
        KLog.d("ylol>>>thisname = " + className);
        if (event.getClassName().equals(className)) {
        } else {
            return;
        }
        chat_gift_animation.setGiftResource(event.getBitmap());

        chat_gift_animation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int arg, Object param) {

            }
        };
        chat_gift_animation.post(new Runnable() {
            @Override
            public void run() {
                chat_gift_animation.start(true);
            }
        });
        //参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //活动挂在主页面
        addContentView(chat_gift_animation, layoutParams);
        //控制启动结束策略
        chat_gift_animation.start(true);
    }


    /**
     * Maps event locations to tab indexes: 4 to PERSONALP, 3 to MESSAGEP, 0 and 1 as they are; any
     * other value changes no badge. In audit mode location 4 is ignored. Every non-null event ends
     * in initRedpoint, which can show the personal dot (or in audit mode the messages dot) again
     * while unclicked hint rows remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent.HideReadDot event) {
        // Events that arrive while the activity is finishing or destroyed are ignored; this check
        // runs only on API 18 and later.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (!MiChatApplication.isappcheck.equals("1")) {
            if (event != null) {
                if (event.getLocation() == 4) {
                    if (event.isHide()) {
                        showRedAndMsgnum(true, MiChatApplication.PERSONALP, 0);
                    } else {
                        showRedAndMsgnum(false, MiChatApplication.PERSONALP, 0);
                    }
                } else if (event.getLocation() == 3) {
                    if (event.isHide()) {
                        showRedAndMsgnum(true, MiChatApplication.MESSAGEP, 0);
                    } else {
                        showRedAndMsgnum(false, MiChatApplication.MESSAGEP, 0);
                    }

                } else if (event.getLocation() == 0) {
                    if (event.isHide()) {
                        showRedAndMsgnum(true, 0, 0);
                    } else {
                        showRedAndMsgnum(false, 0, 0);
                    }
                } else if (event.getLocation() == 1) {
                    if (event.isHide()) {
                        showRedAndMsgnum(true, 1, 0);
                    } else {
                        showRedAndMsgnum(false, 1, 0);
                    }
                }
                initRedpoint();
            }
        } else {
            if (event != null) {
                if (event.getLocation() == 3) {
                    if (event.isHide()) {
                        showRedAndMsgnum(true, MiChatApplication.MESSAGEP, 0);
                    } else {
                        showRedAndMsgnum(false, MiChatApplication.MESSAGEP, 0);
                    }

                } else if (event.getLocation() == 0) {
                    if (event.isHide()) {
                        showRedAndMsgnum(true, 0, 0);
                    } else {
                        showRedAndMsgnum(false, 0, 0);
                    }
                } else if (event.getLocation() == 1) {
                    if (event.isHide()) {
                        showRedAndMsgnum(true, 1, 0);
                    } else {
                        showRedAndMsgnum(false, 1, 0);
                    }
                }
                initRedpoint();
            }
        }
    }

    /**
     * Only CHAT_MSG events are handled: a count of 0 or below hides the messages badge, otherwise
     * the count is shown. In audit mode the four-tab layout puts messages at index 2, so 2 is used
     * instead of MESSAGEP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent refreshUnReadEvent) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.i(TAG, "onEventBus getUnReadCount = " + refreshUnReadEvent.getUnReadCount());
        if (refreshUnReadEvent != null) {
            if (!MiChatApplication.isappcheck.equals("1")) {
                if (refreshUnReadEvent.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MSG) {
                    if (refreshUnReadEvent.getUnReadCount() <= 0) {
                        showRedAndMsgnum(true, MiChatApplication.MESSAGEP, 0);
                    } else {
                        showRedAndMsgnum(false, MiChatApplication.MESSAGEP, refreshUnReadEvent.getUnReadCount());
                    }
                }
            } else
            {
                    if (refreshUnReadEvent.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MSG) {
                        if (refreshUnReadEvent.getUnReadCount() <= 0) {
                            showRedAndMsgnum(true, 2, 0);
                        } else {
                            showRedAndMsgnum(false, 2, refreshUnReadEvent.getUnReadCount());
                        }
                    }
                }
            }
    }

    /**
     * Error 8050 first blanks user id, nickname, sig, sex and password in UserSession and in the
     * "user_session" preferences, cleans the session, tells the user the account was signed in on
     * another device and signs out the analytics profile. Every close event then logs out, opens
     * login, resets isappcheck to "-1" so the next HomeActivity's setdata sees a changed flag and
     * rebuilds its tabs, and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final CloseHomeEvent closeEvent) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        //登出 关闭 发通知
        if (closeEvent != null && closeEvent.isClose()) {
            if (closeEvent.getError() == 8050) {
                String defalt = "";
                SPUtil spUtil = new SPUtil("user_session");
                UserSession.setUserid(defalt);
                UserSession.saveUserNickName(defalt);
                UserSession.setUsersig(defalt);
                UserSession.setUserSex(defalt);
                UserSession.savePassword(defalt);
                spUtil.put("userid", defalt);
                spUtil.put("password", defalt);
                spUtil.put("usersig", defalt);
                spUtil.put("sex", defalt);
                UserSession.cleanSession();
                ToastUtil.showLongToastCenter("被踢下线！您的账号已在别的设备登录");
                MobclickAgent.onProfileSignOff();
            }
            UserLoginService.getInstance().loginOut();
            HomeIntentManager.navToLoginActivity(HomeActivity.this, "11", "");
            MiChatApplication.isappcheck = "-1";
            finish();
        }
    }

    /**
     * Moves pager and tab to the event position. onTabSelect posts this same event, so a tap also
     * lands here and re-selects the page already chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final LiveToMainTabEvent liveToMainTabEvent) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }
            viewPger.setCurrentItem(liveToMainTabEvent.positon);
            bottomCommonTabsIndicator.setCurrentTab(liveToMainTabEvent.positon);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound and the EventBus subscription made after super.onCreate; the
        // subscription is undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        KLog.d(TAG, "HomeActivity" + "-------" + "onCreate");
    }


    @Override
    protected void onStart() {
        super.onStart();
        KLog.d(TAG, "HomeActivity" + "------" + "onStart");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.d(TAG, "HomeActivity" + "------" + "onRestart");
        // Re-checks the bind-phone banner on each return to this screen, so binding a number
        // elsewhere hides it here.
        if (StringUtil.isEmpty(UserSession.getMobile())) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
    }

    /**
     * The switch row shows only when the cached newmymenu is "N", which is also the default when
     * unset, and the stored sex is "2"; any other sex or menu value hides it.
     */
    void setSwitchVisible() {
        if ("N".equals(new SPUtil("sys_setting").getString("newmymenu", "N"))) {
            if (!StringUtil.isEmpty(UserSession.getUserSex()) && "2".equals(UserSession.getUserSex())) {
                llSwitch.setVisibility(View.VISIBLE);
            } else {
                llSwitch.setVisibility(View.GONE);
            }
        } else {
            llSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.d(TAG, "HomeActivity-------onResume");
        Log.i("callvideo", "homeactivity-onResumetaskId" + getTaskId());
        //打开工具类判断检测service是否还活着
        if (!AppUtil.isServiceRunning(this, IMEventService.ALLNAME)) {
            Intent intent = new Intent(getApplicationContext(), IMEventService.class);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        if (!AppUtil.isServiceRunning(this, LiveServiceA.ALLNAME)) {
            Intent intent = new Intent(getApplicationContext(), LiveServiceA.class);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        // Announces the current tab as visible; onPause sends 100, an index no tab has.
        EventBus.getDefault().post(new isVisibleToUserEvent(currentlLocation));//处理窗口是否在显示状态
    }


    @Override
    protected void onPause() {
        super.onPause();
        KLog.d(TAG, "HomeActivity-------onPause");
        Log.i("callvideo", "homeactivity-onResumetaskId" + getTaskId());
        EventBus.getDefault().post(new isVisibleToUserEvent(100));//处理窗口是否在显示状态
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e("onActivityResult  requestCode=" + requestCode);
        KLog.e("onActivityResult  resultCode=" + resultCode);
        // Only logs: result code 10086 adds one more log line and nothing else.
        if (resultCode == 10086) {
            KLog.d("tlol>>>resultCode06" + "= finish");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.d(TAG, "HomeActivity-------onNewIntent");

        // The new intent is stored first so pushNavChatAcitivyt reads its extras rather than the
        // launch intent; the tab from "location" is applied at once with exceptions logged, and
        // the chat jump uses the short 200 ms wait.
        setIntent(intent);
        currentlLocation = getIntent().getIntExtra("location", 0);

        background = getIntent().getIntExtra("background", 0);
        if (viewPger != null) {
            try {
                viewPger.setCurrentItem(currentlLocation);
                bottomCommonTabsIndicator.setCurrentTab(currentlLocation);
            } catch (Exception e) {
                KLog.e(TAG, e.getMessage());
            }
        }
        pushNavChatAcitivyt(true);
    }


    @Override
    protected void onStop() {
        super.onStop();
        KLog.d(TAG, "HomeActivity-------onStop");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.d(TAG, "HomeActivity-------onDestroy");
        // Stops what this activity started: the EventBus subscription, all pending mHandler work
        // including the permission message and every runnable, the daily timer and location
        // updates. isappcheck goes back to "-1" so a new HomeActivity rebuilds its tabs.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        timer.cancel();
        mLocationManager.removeUpdates(this);
        MiChatApplication.isappcheck = "-1";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i(TAG, "onBackPressed :");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown :" + keyCode);
        // Back moves the whole task to the background first; the key still goes to super for its
        // default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {//按下的如果是BACK
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);

    }

    Dialog dialog;
    /**
     * ringElapsedMillis counts the 15 s ring timeout run by MyRunnable, vibrateElapsedMillis the
     * 10 s vibration cap run by MyRunnable3.
     */
    int ringElapsedMillis = 0;
    int vibrateElapsedMillis = 0;
    /**
     * Latest invitation, stored by PopupXqYaoQing and read by showD and goXQ.
     */
    YaoQingBean yaoQingBean;
    /**
     * Sign-in days parsed from an invitation title; handleLogic1 needs it set before the popup is
     * built.
     */
    QianDaoBean qianDaoBean;

    /**
     * An empty ext marks an incoming call invitation; a non-empty one is a control message. Rooms
     * whose name contains "&" open audio ("0") after the "&" is stripped in place, so room "abc&"
     * becomes "abc"; other rooms open video ("1").
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PopupXqYaoQing(PopupXqYaoQingEvent popupXqYaoQingEvent) {
        KLog.d("tlol>>>signdate>homeActivity");
        if (popupXqYaoQingEvent != null) {
            yaoQingBean = popupXqYaoQingEvent.getYaoQingBean();
            KLog.d("tlol>>>signdate>homeActivity>ext=" + yaoQingBean.getExt());
            KLog.d("tlol>>>signdate>homeActivity>getUserId=" + yaoQingBean.getUserId());

            if (StringUtil.isEmpty(yaoQingBean.getExt())) {
                // An invitation sent by, or aimed at, the current user is ignored.
                if (yaoQingBean.getUserId().equals(UserSession.getUserid()) || yaoQingBean.getActionParam().equals(UserSession.getUserid())) {
                    //自己不能约自己
                } else {
                    KLog.d("tlol>>>signdate>homeActivity>AppUtil.getTopActivity(this);=" + AppUtil.getTopActivity(this));
                    // Shown only when the top activity name lacks "XqVideoActivity" and the call
                    // state value is 0; otherwise the invitation is dropped with no ring or
                    // vibration.
                    if (!AppUtil.getTopActivity(this).contains("XqVideoActivity")) {
                        //不在通话页面，不显示邀请框   //空闲状态
                        if (CallConfig.callState.value() == 0) {
                            //根据房间号,判断是音频还是视频
                            if (yaoQingBean.getCustomInfo().getRoomname().contains("&")) {
                                //删除&，打开音频界面
                                yaoQingBean.getCustomInfo().setRoomname(yaoQingBean.getCustomInfo().getRoomname().replace("&", ""));
                                showD("0");
                            } else {
                                //打开视频界面
                                showD("1");
                            }
                        }
                    }
                }
            } else {
                KLog.d("tlol>>>ext!=null");
                // A cancel from the inviter posts MissCallEvent; ext is then also compared with
                // "signdate", so any one event matches at most one of these two checks.
                if (yaoQingBean.getExt().equals("SendYaoQingCancel")) {
                    KLog.d("tlol>>>ext==SendYaoQingCancel");
                    EventBus.getDefault().post(new MissCallEvent());
                }
                KLog.d("tlol>>>signdate>homeActivity=PopupXqYaoQing");
                if (yaoQingBean.getExt().equals("signdate")) {//签到诱导

                    KLog.d("tlol>>>signdate>getUserid=" + yaoQingBean.getUserid());
                    KLog.d("tlol>>>signdate>getUserid=" + yaoQingBean.getTitle());
                    // The sign-in table arrives as JSON in the title field; it is parsed on every
                    // "signdate" event even after the popup has already been shown once.
                    qianDaoBean = GsonUtil.fromJson(yaoQingBean.getTitle(), QianDaoBean.class);
                    if (!isShowSign) {
                        isShowSign = true;
                        showSigndate();
                    }
                }
            }

        }
    }

    /**
     * Ring timeout started by showD: after its fifteenth 1000 ms tick, about 14 s after its
     * immediate first run, it posts MissCallEvent and stops the vibrator when the vibrate setting
     * is 1, and does not re-post after that.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            ringElapsedMillis += 1000;
            KLog.d("tlol>>>ti=" + ringElapsedMillis);
            if (ringElapsedMillis < 15 * 1000) {
                mHandler.postDelayed(this, 1000);
            } else {
                //没拨通
                EventBus.getDefault().post(new MissCallEvent());
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
                    MyVibrator.getInstance().stopVibrator();
                }
            }
        }
    }

    /**
     * A NewPeopleGiftBean posted on EventBus opens the new-user gift popup, showing its num as the
     * price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newpeoplegiftbean(NewPeopleGiftBean data) {
        if (data != null) {
            showNewPeopleGift(data.getNum());
        }
    }

    /**
     * Caps vibration at 10 s: ticks every 1000 ms and, once vibrateElapsedMillis reaches 10000,
     * stops the vibrator if the vibrate setting is 1.
     */
    private class MyRunnable3 implements Runnable {

        @Override
        public void run() {
            vibrateElapsedMillis += 1000;
            if (vibrateElapsedMillis < 10 * 1000) {
                mHandler.postDelayed(this, 1000);
            } else {
                //the end
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
                    MyVibrator.getInstance().stopVibrator();
                }
            }
        }
    }

    /**
     * Fragments are created once, in the constructor; setdata builds a new adapter, and so new
     * fragments, each time the flag changes. The adapter also serves as the pager's page listener.
     */
    private class MainPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        private List<Fragment> fragments = new ArrayList<>();
        /**
         * Only titles[3] is read, as the argument for the personal page.
         */
        private String[] titles = {"推荐", "发现", "视频", "消息", "我的"};

        private FragmentManager fm;

        /**
         * Exceptions from the base implementation are logged and swallowed, so a failing fragment
         * transaction does not crash the screen; finishUpdate below does the same.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            try {
                super.setPrimaryItem(container, position, object);
            } catch (Exception e) {
                KLog.e("MainPagerAdapter", "", e);
            }
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            KLog.d("HOMEACTIVITY", "destroyItem");
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                KLog.d(nullPointerException.getMessage());
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            } catch (Exception e) {
                KLog.d(e.getMessage());
                System.out.println(e.getMessage());
            }
        }

        /**
         * For one specific package name, audit mode gives MainFragmentShen (only when video chat
         * is off), HallFragment and ConversationFragment, and normal mode MainFragment,
         * TrendsListFragmentT and ConversationFragment. Any other package gives MainFragment,
         * TrendsListFragmentTT only outside audit mode with xqtab 1, HallFragment and
         * ConversationFragment. The personal page always comes last, its class chosen by whether
         * new_my_menu is "N".
         */
        public MainPagerAdapter(FragmentManager fm, SysParamBean sysParamBean) {

            super(fm);
            this.fm = fm;

            KLog.d("tlol>>>getPackageName=" + MiChatApplication.getContext().getPackageName());
            KLog.d("tlol>>>LIVE_TAKE_TWO_ON=" + MiChatApplication.LIVE_TAKE_TWO_ON);
            KLog.d("tlol>>>MiChatApplication.isappcheck=" + MiChatApplication.isappcheck);
            KLog.d("tlol>>>sysParamBean.config.new_my_menu=" + sysParamBean.config.new_my_menu);

            if (MiChatApplication.getContext().getPackageName().equals("com.tcwl.qmjy")) {

                if (MiChatApplication.isappcheck.equals("1")) {
                    if (!MiChatApplication.LIVE_TAKE_TWO_ON) {
                        fragments.add(MainFragmentShen.newInstance(sysParamBean));
                    }
                    fragments.add(HallFragment.newInstance(sysParamBean));
                    fragments.add(ConversationFragment.newInstance(sysParamBean));

                } else {
                    fragments.add(MainFragment.newInstance(sysParamBean));
                    fragments.add(TrendsListFragmentT.newInstance("videos"));
                    fragments.add(ConversationFragment.newInstance(sysParamBean));
                }

            } else {
                fragments.add(MainFragment.newInstance(sysParamBean));
                //上架审核中 不显示
                if (!MiChatApplication.isappcheck.equals("1")) {
                    KLog.d("tlol>>>sysParamBean.xqtab=" + sysParamBean.xqtab);
                    if (sysParamBean.xqtab == 1) {
                        fragments.add(TrendsListFragmentTT.newInstance("videos"));
                    }
                }
                fragments.add(HallFragment.newInstance(sysParamBean));
                fragments.add(ConversationFragment.newInstance(sysParamBean));
            }

            if ("N".equals(sysParamBean.config.new_my_menu)) {
                fragments.add(PersonalFragment.newInstance(titles[3]));

            } else {
                fragments.add(PersonalFragment3T.newInstance(titles[3]));
            }
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Keeps the static currentlLocation in step with swipes so reselect and onResume use the
         * right tab, then posts visibility events: index 2 also posts the bare string "-1" and a
         * RefreshFriendEvent, index 3 a personal-page refresh, and index 4 posts nothing.
         */
        @Override
        public void onPageSelected(int location) {
            HomeActivity.currentlLocation = location;
            if (!"1".equals(MiChatApplication.isappcheck)) {
                if (location == 0) {
                    EventBus.getDefault().post(new isVisibleToUserEvent(location));
                } else if (1 == location) {
                    EventBus.getDefault().post(new isVisibleToUserEvent(location));
                } else if (2 == location) {
                    EventBus.getDefault().post(new isVisibleToUserEvent(location));
                    EventBus.getDefault().post("-1");
                    KLog.w("loginTencentIM", "刷新消息列表");
                    EventBus.getDefault().post(new RefreshFriendEvent(""));
                } else if (3 == location) {
                    EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());
                    EventBus.getDefault().post(new isVisibleToUserEvent(location));
                }
            } else {
                if (location == 0) {
                    EventBus.getDefault().post(new isVisibleToUserEvent(location));
                } else if (1 == location) {
                    EventBus.getDefault().post(new isVisibleToUserEvent(location));
                } else if (2 == location) {
                    EventBus.getDefault().post(new isVisibleToUserEvent(location));
                    EventBus.getDefault().post("-1");
                    KLog.w("loginTencentIM", "刷新消息列表");
                    EventBus.getDefault().post(new RefreshFriendEvent(""));
                } else if (3 == location) {
                    EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());
                    EventBus.getDefault().post(new isVisibleToUserEvent(location));
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    //被呼叫弹出的对话框
    private void showD(String result) {
        // Resetting the counter gives each invitation a full 15 s before MyRunnable posts
        // MissCallEvent; the phone vibrates when the setting is 1, and the invitation screen opens
        // with result "0" for audio or "1" for video.
        ringElapsedMillis = 0;
        if (mRunnable == null) {
            mRunnable = new MyRunnable();
            mHandler.postDelayed(mRunnable, 0);
        } else {
            mHandler.postDelayed(mRunnable, 0);
        }
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
            MyVibrator.getInstance().startVibrator(true);
        }
        HomeIntentManager.navToYaoqingXqActivity(yaoQingBean.getActionParam(), yaoQingBean.getCustomInfo().getRoomname(), yaoQingBean.getUserId(), result);
        KLog.d("tlol>>>showD");

    }


    /**
     * Opens the call screen for the stored invitation with "&" appended to the action param and
     * false as the last flag; yaoQingBean must already be set by PopupXqYaoQing.
     */
    private void goXQ() {


        HomeIntentManager.navToXqActivity(HomeActivity.this, yaoQingBean.getActionParam() + "&", yaoQingBean.getCustomInfo().getRoomname(), yaoQingBean.getUserId(), false);
    }

    public void loginTencentIM() {
        goXQ();
    }


    /**
     * Fetches the user's own profile and copies each field into UserSession through both its set
     * and its save call where both exist. The bind banner text names the award when one is given,
     * and the banner shows while the stored mobile is empty; a failed fetch changes nothing.
     */
    private void initPersonalInfo() {
        UserService userService = new UserService();
        PersonalInfo personalInfo = new PersonalInfo();
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo personalInfo) {
                KLog.d("tlol>>>getUserinfoBySelf>sex=" + personalInfo.sex);
                Log.d("tlol>>>", "tlol>>>getUserinfoBySelf>userid=" + personalInfo.userid);

                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(personalInfo.videoprice);
                UserSession.saveSoundPrice(personalInfo.soundprice);
                UserSession.savePriceDesc(personalInfo.pricedesc);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);
                UserSession.setUserSex(personalInfo.sex);
                UserSession.saveUserSex(personalInfo.sex);
                UserSession.setAssess(personalInfo.assess);
                UserSession.saveAssess(personalInfo.assess);
                UserSession.setPlutevalue(personalInfo.is_matchmaker);
                UserSession.savePlutevalue(personalInfo.is_matchmaker);
                UserSession.setRechargemoney(personalInfo.rechargemoney);
                UserSession.saveRechargemoney(personalInfo.rechargemoney);
                UserSession.setStar_level(personalInfo.star_level);
                UserSession.saveStar_level(personalInfo.star_level);
                UserSession.saveMobile(personalInfo.mobile);
                UserSession.saveRz(personalInfo.verify);
                if (!StringUtil.isEmpty(personalInfo.bind_mobile_award)) {
                    tv_bind_content.setText("(绑定后,可领取" + personalInfo.bind_mobile_award + "花朵奖励)");
                }

                if (StringUtil.isEmpty(UserSession.getMobile())) {
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
            }
        });
    }


    /**
     * On first run the personal dot is always shown; otherwise each stored PersonalHintTime row
     * not yet clicked shows the dot on PERSONALP, or on MESSAGEP in audit mode, and repeated rows
     * only redraw the same dot. Nothing here hides a dot, and dots requested before setdata sets
     * isViewPrepare are dropped.
     */
    private void initRedpoint() {
        //小红点
        boolean isfrist = SPUtil.readIsFristSP("isfrist");
        if (isfrist == true) {
            //第一次进入
            showRedAndMsgnum(false, MiChatApplication.PERSONALP, 0);
        } else {
            List<PersonalHintTime> personalHintTime = new ArrayList<>();
            personalHintTime = new Select().from(PersonalHintTime.class).queryList();
            if (personalHintTime != null && personalHintTime.size() != 0) {
                for (PersonalHintTime beans : personalHintTime) {
                    if (beans.isClick == false) {
                        if (!MiChatApplication.isappcheck.equals("1")) {
                            showRedAndMsgnum(false, MiChatApplication.PERSONALP, 0);
                        } else {
                            showRedAndMsgnum(false, MiChatApplication.MESSAGEP, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a chat with the user carried in the "personal_info" extra, waiting 200 ms when isRun
     * is true (from onNewIntent) and 2000 ms from initView; without that extra nothing happens.
     */
    void pushNavChatAcitivyt(boolean isRun) {

        //判断当前应用是否运行
        int watiTime = 0;
        if (isRun) {
            watiTime = APP_RUN_WAIT_NAV_CHATACTIVIYT_TIME;
        } else {
            watiTime = APP_NO_RUN_WAIT_NAV_CHATACTIVIYT_TIME;
        }
        final OtherUserInfoReqParam personalInfo = getIntent().getParcelableExtra("personal_info");
        if (personalInfo != null) {

            // The chat page opens watiTime ms later when the intent carries a target user. This
            // Handler binds to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatIntentManager.navHomeToChatAcitivy(HomeActivity.this, personalInfo);
                }
            }, watiTime);


        }
    }

    /**
     * Skipped in audit mode. Shows a centered popup over the pager with the price text; tapping
     * receive requests the gift, toasts on success and dismisses the window at once without
     * waiting for the reply. Outside touches do not close it, and any exception while building it
     * is swallowed, so the popup simply does not appear.
     */
    private void showNewPeopleGift(final String price) {

        try {

            KLog.d("ylol>>>home showNewPeopleGift price =" + price);

            if (StringUtil.equals(MiChatApplication.isappcheck, "1")) {
                return;
            }

            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_new_people_gift, null);
            View tv_receive = contentView.findViewById(R.id.tv_receive);  //领取
            TextView tv_price = (TextView) contentView.findViewById(R.id.tv_price);
            //处理popWindow 显示内容
            tv_price.setText(StringUtil.show(price));
            // Minimum width is in pixels, so the popup's apparent size varies with screen density.
            contentView.setMinimumWidth(1000);

            //创建并显示popWindow
            newPeopleGiftWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .addClick(tv_receive)
                    .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                    .setBgDarkAlpha(0.5f) // 控制亮度
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    })
                    .setOnClickListener(new CustomPopWindow.OnPopupWindowClickListener() {
                        @Override
                        public void click(View v, CustomPopWindow window) {
                            if (v.getId() == R.id.tv_receive) {


                                SettingService s = new SettingService();
                                s.getNewPeopleGift(new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        ToastUtil.showLongToastCenter("领取成功");
                                    }

                                    @Override
                                    public void onFail(int errCode, String msg) {

                                    }
                                });

                                window.dissmiss();
                            }
                        }
                    })
                    .setOutsideTouchable(false)
                    .create()
                    .showAtLocation(viewPger, Gravity.CENTER, 0, 0);
        } catch (Exception e) {

        }
    }

    View quickReplyView;

    /**
     * Builds the sign-in popup from qianDaoBean, which must already be set, and shows it centered;
     * outside touches do not close it, so it closes through the commit button wired in
     * handleLogic1. quickReplyWindow is assigned after that wiring, which works because the click
     * only happens later.
     */
    private void showSigndate() {

        quickReplyView = LayoutInflater.from(this).inflate(R.layout.dialog_qiandao, null);
        quickReplyView.setMinimumWidth(1000);
        handleLogic1(quickReplyView);
        //创建并显示popWindow
        quickReplyWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(quickReplyView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(viewPger, Gravity.CENTER, 0, 0);

    }


    /**
     * Fills a user card: avatar through Glide, area cut before the first "省", or else before the
     * first "市", so "广东省深圳市" shows "广东"; an area with neither keeps the view's inflated text.
     * Cancel closes quickReplyWindow, confirm opens the call screen through goXQ and then closes
     * it.
     */
    private void handleLogic(View contentView, OtherUserInfoReqParam otherUserinfo) {
        ImageView choosepage_cancel = (ImageView) contentView.findViewById(R.id.choosepage_cancel);  //否
        ImageView choosepage_sure = (ImageView) contentView.findViewById(R.id.choosepage_sure);  //是
        ImageView iv = (ImageView) contentView.findViewById(R.id.iv);  //图像
        TextView tv_address = (TextView) contentView.findViewById(R.id.tv_address);  //地址
        TextView tv_name = (TextView) contentView.findViewById(R.id.tv_name);  //昵称
        TextView tv_age = (TextView) contentView.findViewById(R.id.tv_age);  //年龄
        Glide.with(this).load(otherUserinfo.headpho).into(iv);

        if (otherUserinfo.area != null && otherUserinfo.area.contains("省")) {
            tv_address.setText(otherUserinfo.area.substring(0, otherUserinfo.area.indexOf("省")));
        } else if (otherUserinfo.area != null && otherUserinfo.area.contains("市")) {
            tv_address.setText(otherUserinfo.area.substring(0, otherUserinfo.area.indexOf("市")));
        }
        tv_name.setText(otherUserinfo.nickname);
        tv_age.setText(otherUserinfo.age + "岁");

        choosepage_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quickReplyWindow.dissmiss();
            }
        });
        choosepage_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goXQ();
                quickReplyWindow.dissmiss();
            }
        });


    }


    /**
     * Fills up to seven day slots from getSigndata(): entry i goes to tv(i+1) for the day,
     * tv_(i+1) for the award and ll(i+1) for the background, where type 1 uses qiandao_item3, 2
     * item2 and 3 item1, and any other type keeps the inflated background. Entries past the
     * seventh match no case; with fewer than seven the later slots stay as inflated.
     */
    private void handleLogic1(View contentView) {
        TextView commit = (TextView) contentView.findViewById(R.id.commit);  //领取

        TextView tv_1 = (TextView) contentView.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) contentView.findViewById(R.id.tv_2);
        TextView tv_3 = (TextView) contentView.findViewById(R.id.tv_3);
        TextView tv_4 = (TextView) contentView.findViewById(R.id.tv_4);
        TextView tv_5 = (TextView) contentView.findViewById(R.id.tv_5);
        TextView tv_6 = (TextView) contentView.findViewById(R.id.tv_6);
        TextView tv_7 = (TextView) contentView.findViewById(R.id.tv_7);

        TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);
        TextView tv4 = (TextView) contentView.findViewById(R.id.tv4);
        TextView tv5 = (TextView) contentView.findViewById(R.id.tv5);
        TextView tv6 = (TextView) contentView.findViewById(R.id.tv6);
        TextView tv7 = (TextView) contentView.findViewById(R.id.tv7);

        LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) contentView.findViewById(R.id.ll3);
        LinearLayout ll4 = (LinearLayout) contentView.findViewById(R.id.ll4);
        LinearLayout ll5 = (LinearLayout) contentView.findViewById(R.id.ll5);
        LinearLayout ll6 = (LinearLayout) contentView.findViewById(R.id.ll6);
        LinearLayout ll7 = (LinearLayout) contentView.findViewById(R.id.ll7);


        // Commit closes the popup before the sign-in request is sent; the reply only produces a
        // toast.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quickReplyWindow.dissmiss();
                qiandao();

            }
        });
        for (int i = 0; i < qianDaoBean.getSigndata().size(); i++) {
            switch (i) {
                case 0:
                    tv1.setText(qianDaoBean.getSigndata().get(i).getDay());
                    tv_1.setText(qianDaoBean.getSigndata().get(i).getAward());
                    if (qianDaoBean.getSigndata().get(i).getType() == 1) {
                        ll1.setBackgroundResource(R.drawable.qiandao_item3);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 2) {
                        ll1.setBackgroundResource(R.drawable.qiandao_item2);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 3) {
                        ll1.setBackgroundResource(R.drawable.qiandao_item1);
                    }
                    break;
                case 1:
                    tv2.setText(qianDaoBean.getSigndata().get(i).getDay());
                    tv_2.setText(qianDaoBean.getSigndata().get(i).getAward());
                    if (qianDaoBean.getSigndata().get(i).getType() == 1) {
                        ll2.setBackgroundResource(R.drawable.qiandao_item3);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 2) {
                        ll2.setBackgroundResource(R.drawable.qiandao_item2);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 3) {
                        ll2.setBackgroundResource(R.drawable.qiandao_item1);
                    }
                    break;
                case 2:
                    tv3.setText(qianDaoBean.getSigndata().get(i).getDay());
                    tv_3.setText(qianDaoBean.getSigndata().get(i).getAward());
                    if (qianDaoBean.getSigndata().get(i).getType() == 1) {
                        ll3.setBackgroundResource(R.drawable.qiandao_item3);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 2) {
                        ll3.setBackgroundResource(R.drawable.qiandao_item2);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 3) {
                        ll3.setBackgroundResource(R.drawable.qiandao_item1);
                    }
                    break;
                case 3:
                    tv4.setText(qianDaoBean.getSigndata().get(i).getDay());
                    tv_4.setText(qianDaoBean.getSigndata().get(i).getAward());
                    if (qianDaoBean.getSigndata().get(i).getType() == 1) {
                        ll4.setBackgroundResource(R.drawable.qiandao_item3);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 2) {
                        ll4.setBackgroundResource(R.drawable.qiandao_item2);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 3) {
                        ll4.setBackgroundResource(R.drawable.qiandao_item1);
                    }
                    break;
                case 4:
                    tv5.setText(qianDaoBean.getSigndata().get(i).getDay());
                    tv_5.setText(qianDaoBean.getSigndata().get(i).getAward());
                    if (qianDaoBean.getSigndata().get(i).getType() == 1) {
                        ll5.setBackgroundResource(R.drawable.qiandao_item3);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 2) {
                        ll5.setBackgroundResource(R.drawable.qiandao_item2);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 3) {
                        ll5.setBackgroundResource(R.drawable.qiandao_item1);
                    }
                    break;
                case 5:
                    tv6.setText(qianDaoBean.getSigndata().get(i).getDay());
                    tv_6.setText(qianDaoBean.getSigndata().get(i).getAward());
                    if (qianDaoBean.getSigndata().get(i).getType() == 1) {
                        ll6.setBackgroundResource(R.drawable.qiandao_item3);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 2) {
                        ll6.setBackgroundResource(R.drawable.qiandao_item2);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 3) {
                        ll6.setBackgroundResource(R.drawable.qiandao_item1);
                    }
                    break;
                case 6:
                    tv7.setText(qianDaoBean.getSigndata().get(i).getDay());
                    tv_7.setText(qianDaoBean.getSigndata().get(i).getAward());
                    if (qianDaoBean.getSigndata().get(i).getType() == 1) {
                        ll7.setBackgroundResource(R.drawable.qiandao_item3);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 2) {
                        ll7.setBackgroundResource(R.drawable.qiandao_item2);
                    }
                    if (qianDaoBean.getSigndata().get(i).getType() == 3) {
                        ll7.setBackgroundResource(R.drawable.qiandao_item1);
                    }
                    break;
            }
        }


    }


    /**
     * Shows the server's content text on success or its message on failure; nothing else changes.
     */
    private void qiandao() {
        userService.qiandao(new ReqCallback<ZixAd>() {
            @Override
            public void onSuccess(ZixAd zixAd) {
                ToastUtil.showShortToastCenter(zixAd.getContent());
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }


    /**
     * Prompts only outside audit mode, while the call state is Leave and the stored daily open
     * count is 3 or less (0 when unset), and only if one of the two permissions is missing; mode()
     * tells the dialog which. It is built on the app's current top activity and any failure doing
     * so is ignored. The stored last-open time is read for logging only.
     */
    public void showPermission() {

        if (!StringUtil.equals(MiChatApplication.isappcheck, "1")) {

            boolean isPermissionOpen = CommonUtils.isPermissionOpen();
            boolean isCanDrawOverlays = CommonUtils.isCanDrawOverlays();

            long lastOpenAppTime = new SPUtil("sys_setting").getLong(SPUtil.KEY_LAST_OPEN_APP_TIME, System.currentTimeMillis());
            int OPEN_NUMBER = new SPUtil("sys_setting").getInt(SPUtil.KEY_DAY_OPEN_NUMBER, 0);

            KLog.d("ylol>>>home lastOpenAppTime = " + lastOpenAppTime);
            KLog.d("ylol>>>home openNumber = " + OPEN_NUMBER);

            if (CallConfig.callState == CallConfig.CallState.Leave && OPEN_NUMBER <= 3) {//空闲状态

                //没有权限才弹出
                if (!isPermissionOpen || !isCanDrawOverlays) {

                    try {
                        new RermissionSetDialog.Builder(
                                (Context) MiChatApplication.getContext().getTopActivity().get()).mode(isPermissionOpen, isCanDrawOverlays).build().show();

                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * On success updates are removed so one reading is enough. City is the SDK city, or when that
     * is empty the address cut after the first "市", else after the first "省", else its first five
     * characters, so "杭州市西湖区" gives "杭州市"; an empty address leaves Config.strCity unchanged.
     * String.valueOf of a double is never empty, so both coordinates are always stored in Config
     * and the "sys_setting" preferences.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        if (i == TencentLocation.ERROR_OK) {
            mLocationManager.removeUpdates(this);//做完定位就取消定位，不然时间久了会耗电
            //定位成功
            if (StringUtil.isEmpty(tencentLocation.getCity())) {
                String address = tencentLocation.getAddress();
                if (!StringUtil.isEmpty(address)) {
                    if (address.contains("市")) {
                        Config.strCity = address.substring(0, address.indexOf("市") + 1);
                    } else if (address.contains("省")) {
                        Config.strCity = address.substring(0, address.indexOf("省") + 1);
                    } else {
                        Config.strCity = address.substring(0, Math.min(5, address.length()));
                    }
                }
            } else {
                Config.strCity = tencentLocation.getCity();
            }
            String strLatitude = String.valueOf(tencentLocation.getLatitude());
            String strLongitude = String.valueOf(tencentLocation.getLongitude());
            KLog.d("onLocationChanged", (strLatitude + strLongitude));
            if (!StringUtil.isEmpty(strLatitude)) {
                Config.strLatitude = strLatitude;
                new SPUtil("sys_setting").put("latitude", strLatitude);
            }
            if (!StringUtil.isEmpty(strLongitude)) {
                Config.strLongitude = strLongitude;
                new SPUtil("sys_setting").put("longitude", strLongitude);
            }
        } else {
            //定位失败
            KLog.d("location failed:" + i);
        }
    }

    /**
     * Registers this activity for updates with the default request; the return code, 0 for success
     * and 1 to 3 for the setup errors named in the logs, is only logged. Updates stop after the
     * first good reading or in onDestroy.
     */
    private void getLocation() {


        int error = mLocationManager.requestLocationUpdates(mLocationRequest, this);
        switch (error) {
            case 0:
                KLog.d("成功注册监听器");
                break;
            case 1:
                KLog.d("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                KLog.d("manifest 中配置的 key 不正确");
                break;
            case 3:
                KLog.d("自动加载libtencentloc.so失败");
                break;
            default:
                break;

        }
    }

    /**
     * Logs provider status changes with a description per status code; unknown codes get an empty
     * description, and no code changes any state.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        String desc = "";
        switch (i) {
            case 0:
                desc = "模块关闭";
                break;
            case 1:
                desc = "模块开启";
                break;
            case 2:
                desc = "权限被禁止";
                break;
            case 3:
                desc = "GPS可用，代表GPS开关打开，且搜星定位成功";
                break;
            case 4:
                desc = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
                break;
            case 5:
                desc = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
                break;
            default:
                desc = "";
                break;
        }
        KLog.d("location status:" + s + ", " + s1 + " " + desc);
    }
}
