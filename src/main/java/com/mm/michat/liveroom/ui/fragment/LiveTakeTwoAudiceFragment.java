/*
 * Runs a grid of up to three live video previews that an audience member can browse, skip, and tap
 * to place a paid video call. Users fetched from the server land in a pool list.
 * addCurrentPlayList and updateCurrentLiveList move them into the slot list, where element i is
 * drawn by the i-th entry of every per-slot view array and played by the i-th stream helper.
 * Visibility hints, resume and pause start or stop every slot, while a periodic timer posts to a
 * main-thread handler that refetches the pool and toggles the empty-state layout. EventBus events
 * replace a slot whose user left, stop all streams, or report a busy callee. initView must run
 * before any play or timer work, because every slot method indexes the arrays it allocates.
 */
package com.mm.michat.liveroom.ui.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.ui.widget.CustomDialog;
import com.mm.michat.base.utils.EncodeUtil;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.liveroom.api.LiveHttpApi;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.entity.LiveTakeTwoEntity;
import com.mm.michat.liveroom.entity.LiveTakeTwoUserListJson;
import com.mm.michat.liveroom.entity.PlayCallback;
import com.mm.michat.liveroom.event.AudienceTakeTwoPlayEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoCallBusy;
import com.mm.michat.liveroom.event.LiveTakeTwoExitRoomEvent;
import com.mm.michat.liveroom.ui.widget.CustomDialogEx;
import com.mm.michat.liveroom.ui.widget.CustomNewDialog;
import com.mm.michat.liveroom.utils.LiveFloatWindowsSwitchUtils;
import com.mm.michat.liveroom.utils.LiveTakeTwoStreamPlayUtils;
import com.mm.michat.personal.entity.SysParamBean;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LiveTakeTwoAudiceFragment extends MichatBaseFragment {


    private final String TAG = getClass().getSimpleName();
    /**
     * Number of preview slots. Every per-slot array below has this length, and slot index i
     * selects the same player, view, close button, labels and loading indicator in each of them.
     */
    private final int MAX_PLAY_SIZE = 3;
    RoundButton btn_start;
    TXLivePlayer[] mLivePlayerList = null;
    TXCloudVideoView[] mPlayerViewList = null;
    LiveTakeTwoStreamPlayUtils[] liveTakeTwoStreamPlayUtilsList = null;
    RelativeLayout[] mCloseList = null;
    TextView[] mNicknameList = null;
    TextView[] mAgeList = null;
    TextView[] mPriceList = null;
    AVLoadingIndicatorView[] mPlayStatusList = null;
    private List<LiveTakeTwoEntity> liveTakeTwoEntitiesList = new ArrayList<>(); //接口返回,通过播放,由于已经用过的就不显示了,所以另外放了一个列表
    /**
     * Entities assigned to slots, in slot order: element i plays in slot i, so removing an element
     * shifts later users into lower slots. Its size stays between 0 and MAX_PLAY_SIZE, and an
     * entity whose url flag is false keeps its slot until a pool entry replaces it or startAllPlay
     * drops it.
     */
    private List<LiveTakeTwoEntity> currentLiveTakeTwoEntitiesList = new ArrayList<>();
    /**
     * User id of the last tapped video slot. The dial dialog calls this id and the busy dialog's
     * follow button follows it, each reading it when its button is pressed.
     */
    private String currentClickUserId = "";
    /**
     * Mirrors the latest visibility hint. onResume restarts playback only when it is true, and an
     * exit-room refill starts the new stream only when it is true.
     */
    private boolean isVisiable = false;
    /**
     * Counts transitions to visible; the free-minutes tip is attempted only on the first one.
     */
    private int visiableCount = 0;
    /**
     * Free minutes as text, read in initConfig; the tip dialog parses it as an int and shows only
     * when the value is above zero.
     */
    String freePrice = "0";
    RelativeLayout layout_no_user;

    GridLayout layout_grid;

    private Timer myTimer = null;
    int remain_time = LiveConstants.LIVE_BACKGROUND_TIME_OUT;
    /**
     * Incremented by the timer on each tick that finds no valid slot; its parity decides whether
     * the handler shows the grid or the empty layout.
     */
    int no_data_count = 0;

    public static final String BUNDLE_TITLE = "title";

    @Override
    protected int getContentView() {
        return R.layout.live_take_two_audice_fragment;
    }

    /**
     * Stores the parameter bean as a parcelable argument under BUNDLE_TITLE.
     */
    public static LiveTakeTwoAudiceFragment newInstance(SysParamBean sysParamBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, sysParamBean);
        LiveTakeTwoAudiceFragment newStrongTuhaoFragment = new LiveTakeTwoAudiceFragment();
        newStrongTuhaoFragment.setArguments(bundle);
        return newStrongTuhaoFragment;
    }




    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initView() {
        Log.i(TAG, "initView");
        // Registered here and unregistered in destoryRes, which onDestroy calls; the four
        // onEventBus handlers depend on this registration.
        EventBus.getDefault().register(this);

        btn_start = (RoundButton) findViewById(R.id.btn_start);

        // The arrays are allocated before initUIView fills them, and initUIView must run before
        // initConfig, because each stream helper receives its slot's video view.
        liveTakeTwoStreamPlayUtilsList = new LiveTakeTwoStreamPlayUtils[MAX_PLAY_SIZE];
        mLivePlayerList = new TXLivePlayer[MAX_PLAY_SIZE];
        mPlayerViewList = new TXCloudVideoView[MAX_PLAY_SIZE];
        mCloseList = new RelativeLayout[MAX_PLAY_SIZE];
        mNicknameList = new TextView[MAX_PLAY_SIZE];
        mAgeList = new TextView[MAX_PLAY_SIZE];
        mPriceList = new TextView[MAX_PLAY_SIZE];
        mPlayStatusList = new AVLoadingIndicatorView[MAX_PLAY_SIZE];


        TXLiveBase.getSDKVersionStr();

        initUIView();
        setClickEvent();
        initConfig();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume = ");
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Playback restarts on resume only while this page is the visible one, whereas onPause
        // stops it unconditionally, so a hidden page never plays.
        if (isVisiable) {
            startAllPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause =");
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        stopAllPlay();
    }

    @Override
    public boolean getUserVisibleHint() {
        boolean isNeedVisible = super.getUserVisibleHint();
        Log.i(TAG, "getUserVisibleHint = " + isNeedVisible);
        return isNeedVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i(TAG, "setUserVisibleHint = " + isVisibleToUser);
        isVisiable = isVisibleToUser;
        try {
            if (!isVisiable) {
                stopAllPlay();
                stopMyTimer();
            } else {
                visiableCount++;
                startMyTimer();
                startAllPlay();
                // When slots are already assigned, no fetch happens here; the timer keeps
                // refreshing the pool instead.
                if (currentLiveTakeTwoEntitiesList.size() == 0) {
                    getLiveUserList();
                }
                if (visiableCount == 1) {
                    showForfreeTipsDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before the helpers are destroyed, so no later tick posts a fetch
        // or layout toggle to the handler from the timer thread.
        super.onDestroy();
        stopMyTimer();
        destoryRes();
    }

    /**
     * Stops only slots that have an assigned entity, resetting each to the loading state with its
     * info hidden. The list itself is kept, so startAllPlay can replay the same users.
     */
    void stopAllPlay() {
        try {
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                stopPlay(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First drops entities whose url is marked invalid, which compacts the list so the remaining
     * users move to lower slots, then restarts every remaining slot from index 0. Example: [A
     * valid, B invalid, C valid] becomes [A, C], and C now plays in slot 1.
     */
    void startAllPlay() {
        try {
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                if (!currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                    deleteCurrentList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                }
            }
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                startPlay(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Creates one player and one stream helper per slot, each helper bound to its slot's video
     * view. freePrice is read here so that the tip dialog shown on the first visibility sees it.
     */
    void initConfig() {
        Log.i(TAG, "initConfig");
        for (int i = 0; i < MAX_PLAY_SIZE; i++) {
            mLivePlayerList[i] = new TXLivePlayer(getActivity());
            liveTakeTwoStreamPlayUtilsList[i] = new LiveTakeTwoStreamPlayUtils(mLivePlayerList[i], mPlayerViewList[i]);
        }
        freePrice = LiveFloatWindowsSwitchUtils.getInstance().getFreeMinute();
        Log.i(TAG, "freePrice = " + freePrice);
    }

    /**
     * Unregisters from EventBus, then destroys every slot's helper and nulls its array entry. A
     * failure part way through is printed and leaves the remaining helpers in place.
     */
    void destoryRes() {
        try {
            EventBus.getDefault().unregister(this);
            for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                liveTakeTwoStreamPlayUtilsList[i].destroy();
                liveTakeTwoStreamPlayUtilsList[i] = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoExitRoomEvent liveTakeTwoExitRoomEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveTakeTwoExitRoomEvent == null) {
            return;
        }
        refresh_current_take_two_list(liveTakeTwoExitRoomEvent.json);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveTakeTwoCallBusy liveTakeTwoCallBusy) {
        Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveTakeTwoCallBusy == null) {
            return;
        }
        if(liveTakeTwoCallBusy.endResult == 5) {
            showUserInvalidDialog("提示","下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent liveTakeTwoBackgroundEvent) {
        try {

            if (liveTakeTwoBackgroundEvent != null) {
                if (!liveTakeTwoBackgroundEvent.background) {
                    Log.i(TAG, "is background");
                    stopMyTimer();
                    stopAllPlay();
                }
            } else {
                Log.i(TAG, "foreground");
                stopMyTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AudienceTakeTwoPlayEvent audienceTakeTwoPlayEvent) {
        Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (audienceTakeTwoPlayEvent == null) {
            return;
        }
        try {
            for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                liveTakeTwoStreamPlayUtilsList[i].stopPlay();
            }
        }catch (Exception e) {

        }
    }

    /**
     * Binds each numbered layout id to the slot with the same position, so video_view1, close1,
     * txt_age1 and so on belong to slot 0. Every slot then starts with its info hidden and its
     * loading indicator shown.
     */
    void initUIView() {
        layout_no_user = (RelativeLayout) findViewById(R.id.layout_no_user);
        layout_grid = (GridLayout) findViewById(R.id.layout_grid);

        mPlayerViewList[0] = (TXCloudVideoView) findViewById(R.id.video_view1);
        mPlayerViewList[1] = (TXCloudVideoView) findViewById(R.id.video_view2);
        mPlayerViewList[2] = (TXCloudVideoView) findViewById(R.id.video_view3);

        mCloseList[0] = (RelativeLayout) findViewById(R.id.close1);
        mCloseList[1] = (RelativeLayout) findViewById(R.id.close2);
        mCloseList[2] = (RelativeLayout) findViewById(R.id.close3);

        mAgeList[0] = (TextView) findViewById(R.id.txt_age1);
        mAgeList[1] = (TextView) findViewById(R.id.txt_age2);
        mAgeList[2] = (TextView) findViewById(R.id.txt_age3);

        mNicknameList[0] = (TextView) findViewById(R.id.txt_nickname1);
        mNicknameList[1] = (TextView) findViewById(R.id.txt_nickname2);
        mNicknameList[2] = (TextView) findViewById(R.id.txt_nickname3);

        mPriceList[0] = (TextView) findViewById(R.id.txt_price1);
        mPriceList[1] = (TextView) findViewById(R.id.txt_price2);
        mPriceList[2] = (TextView) findViewById(R.id.txt_price3);

        mPlayStatusList[0] = (AVLoadingIndicatorView) findViewById(R.id.av_loading1);
        mPlayStatusList[1] = (AVLoadingIndicatorView) findViewById(R.id.av_loading2);
        mPlayStatusList[2] = (AVLoadingIndicatorView) findViewById(R.id.av_loading3);

        for (int i = 0; i < MAX_PLAY_SIZE; i++) {
            hideUserInfoLayout(i);
            showProgressTips(i);
        }

    }

    void showUserInfoLayout(int index) {
        try {
            mCloseList[index].setVisibility(View.VISIBLE);
            mAgeList[index].setVisibility(View.VISIBLE);
            mNicknameList[index].setVisibility(View.VISIBLE);
            mPriceList[index].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the video view along with the labels and close button, so a slot without a first frame
     * shows only its loading indicator.
     */
    void hideUserInfoLayout(int index) {
        mCloseList[index].setVisibility(View.GONE);
        mAgeList[index].setVisibility(View.GONE);
        mNicknameList[index].setVisibility(View.GONE);
        mPriceList[index].setVisibility(View.GONE);
        mPlayerViewList[index].setVisibility(View.GONE);
    }

    /**
     * Makes the labels visible and fills them from the entity. startPlay calls this on the first
     * video frame, so text and video appear together.
     */
    void showUserInfo(int index, LiveTakeTwoEntity liveTakeTwoEntity) {
        try {
            mCloseList[index].setVisibility(View.VISIBLE);
            mAgeList[index].setVisibility(View.VISIBLE);
            mNicknameList[index].setVisibility(View.VISIBLE);
            mPriceList[index].setVisibility(View.VISIBLE);
            mAgeList[index].setText(liveTakeTwoEntity.getAge());
            mNicknameList[index].setText(liveTakeTwoEntity.getNickname());
            mPriceList[index].setText(liveTakeTwoEntity.getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showPlayView(int index) {
        mPlayerViewList[index].setVisibility(View.VISIBLE);
    }

    /**
     * Hides the slot's video view and calls its removeVideoView; startPlay does this before every
     * start.
     */
    void hidePlayView(int index) {
        mPlayerViewList[index].setVisibility(View.GONE);
        mPlayerViewList[index].removeVideoView();
    }

    void showProgressTips(int index) {
        mPlayStatusList[index].setVisibility(View.VISIBLE);
        mPlayStatusList[index].show();
    }

    void hideProgressTips(int index) {
        mPlayStatusList[index].setVisibility(View.GONE);
        mPlayStatusList[index].hide();
    }

    /**
     * Refills a slot with the pool's first entry by copying its fields into the slot's existing
     * entity object and marking it valid, then removes that user from the pool. Because the object
     * is mutated rather than replaced, an entity captured by an earlier startPlay callback now
     * carries the new user's data. With an empty pool the slot is unchanged, so a following
     * startPlay replays the same user. An index outside the slot list throws and is caught.
     */
    void updateCurrentLiveList(int index) {
        try {
            if (liveTakeTwoEntitiesList.size() > 0) {
                LiveTakeTwoEntity liveTakeTwoEntity = liveTakeTwoEntitiesList.get(0);
                currentLiveTakeTwoEntitiesList.get(index).setUserid(liveTakeTwoEntity.getUserid());
                currentLiveTakeTwoEntitiesList.get(index).setPush_url(liveTakeTwoEntity.getPush_url());
                currentLiveTakeTwoEntitiesList.get(index).setPrice(liveTakeTwoEntity.getPrice());
                currentLiveTakeTwoEntitiesList.get(index).setNickname(liveTakeTwoEntity.getNickname());
                currentLiveTakeTwoEntitiesList.get(index).setHeadpho(liveTakeTwoEntity.getHeadpho());
                currentLiveTakeTwoEntitiesList.get(index).setAge(liveTakeTwoEntity.getAge());
                currentLiveTakeTwoEntitiesList.get(index).setUrlValid(true);
                deleteEntitiesList(liveTakeTwoEntity.getUserid());
                // These loops only log the ids in both lists.
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    Log.i(TAG, "currentLiveTakeTwoEntitiesList add " + currentLiveTakeTwoEntitiesList.get(i).getUserid());
                }
                for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                    Log.i(TAG, "liveTakeTwoEntitiesList remove " + liveTakeTwoEntitiesList.get(i).getUserid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every pool entry with this user id, not only the first, and uses the iterator so the
     * list can shrink during the walk. A null id passed in removes nothing, while a pool entry
     * with a null id throws, and the catch ends the walk.
     */
    void deleteEntitiesList(String userid) {
        try {
            Iterator iterator = liveTakeTwoEntitiesList.iterator();
            while (iterator.hasNext()) {
                LiveTakeTwoEntity pi = (LiveTakeTwoEntity) iterator.next();

                if (pi.getUserid().equals(userid)) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same removal applied to the slot list; each removal shifts every later entity down one slot.
     */
    void deleteCurrentList(String userid) {
        try {
            Iterator iterator = currentLiveTakeTwoEntitiesList.iterator();
            while (iterator.hasNext()) {
                LiveTakeTwoEntity pi = (LiveTakeTwoEntity) iterator.next();

                if (pi.getUserid().equals(userid)) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The start button fetches users. Each close button and video view carries its slot index as a
     * tag, which the listeners read back.
     */
    void setClickEvent() {

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLiveUserList();
            }
        });
        for (int i = 0; i < MAX_PLAY_SIZE; i++) {
            mCloseList[i].setTag(i);
            mPlayerViewList[i].setTag(i);
            mCloseList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "mCloseList index = " + v.getTag());
                    try {
                        int playIndex = (int) v.getTag();
                        liveTakeTwoStreamPlayUtilsList[playIndex].stopPlay();
                        hidePlayView(playIndex);
                        showProgressTips(playIndex);
                        hideUserInfoLayout(playIndex);
                        updateCurrentLiveList(playIndex);
                        startPlay(playIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            mPlayerViewList[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the tapped user before the emptiness check, then opens the call
                    // dialog with that user's nickname, price and photo.
                    Log.i(TAG, "mPlayerViewList index = " + v.getTag());
                    try {
                        int index = (int) v.getTag();
                        currentClickUserId = currentLiveTakeTwoEntitiesList.get(index).getUserid();
                        if(!TextUtils.isEmpty(currentLiveTakeTwoEntitiesList.get(index).getUserid())) {
                            showDialTipsDialog(currentLiveTakeTwoEntitiesList.get(index).getNickname(),currentLiveTakeTwoEntitiesList.get(index).getPrice(),currentLiveTakeTwoEntitiesList.get(index).getHeadpho());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Cancel only dismisses. Confirm dismisses and follows currentClickUserId, read when the
     * button is pressed rather than when the dialog opened.
     */
    void showUserInvalidDialog(String title, String tips) {
        new CustomDialog(getActivity(), R.style.CustomDialog, tips, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    followFriend(currentClickUserId);
                } else {
                    dialog.dismiss();
                }
            }
        }).setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").setPositiveButton("关注").setNegativeButton("取消").setTitle(title).show();
    }

    /**
     * Starts a video call to userid in live mode through the MiChatActivity instance returned by
     * its static getter.
     */
    void makeCall(String userid) {
        MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(getActivity(), CustomMsgRecord.CUSTOM_VIDEO, userid, LiveConstants.LIVE_MODE);
    }

    /**
     * A null id does nothing. On success the local record for that user is marked followed with
     * "Y" and a toast confirms it. On failure, code -1 shows a network error toast and any other
     * code shows the server's message.
     */
    void followFriend(final String userid) {

        if (userid == null) {
            return;
        }

        FriendshipService mFriendshipService = new FriendshipService();
        mFriendshipService.followUser(userid,new ReqCallback<String>() {

            @Override
            public void onSuccess(String imid) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
                ToastUtil.showShortToastCenter("关注成功");
                Log.i(TAG, "followFriend onSuccess");
            }

            @Override
            public void onFail(int errcod, String errmsg) {
                Log.i(TAG, "followFriend error");
                if (errcod == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败");
                } else {
                    ToastUtil.showShortToastCenter(errmsg);
                }

            }
        });

    }


    /**
     * The preference flag is set before the dialog opens, so the tip appears at most once while
     * sys_setting keeps that flag. Closing the dialog fetches users. If freePrice is not a whole
     * number, parseInt throws and the catch fetches users instead. With zero or less, or with the
     * flag already set, nothing happens here. Example: "5" gives the text "5" followed by the
     * free-minutes suffix.
     */
    void showForfreeTipsDialog() {
        try {

            if (Integer.parseInt(freePrice) > 0) {
                boolean isShowTips = new SPUtil("sys_setting").getBoolean(SPUtil.KEY_IS_SHOW_FREE_TIPS);
                if (!isShowTips) {
                    String tips = freePrice + "分钟免费视频聊时长";
                    new SPUtil("sys_setting").put(SPUtil.KEY_IS_SHOW_FREE_TIPS, true);
                    new CustomDialogEx(getActivity(), R.style.CustomNewDialog, new CustomDialogEx.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            getLiveUserList();
                        }
                    }).setText(tips).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            getLiveUserList();
        }
    }

    /**
     * Confirm dismisses and calls currentClickUserId; cancel only dismisses.
     */
    void showDialTipsDialog(String nickname,String price,String head_pho) {
        new CustomNewDialog(getActivity(), R.style.CustomNewDialog,nickname,price,head_pho, new CustomNewDialog.OnDialogClickListener() {
            @Override
            public void onSubmitClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                makeCall(currentClickUserId);
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).show();

    }

    /**
     * Resets the slot to loading, with video and info hidden, before stopping its stream. The
     * slot's entity and url flag are kept.
     */
    void stopPlay(int index) {
        hideUserInfoLayout(index);
        showProgressTips(index);
        liveTakeTwoStreamPlayUtilsList[index].stopPlay();
    }

    /**
     * Always puts the slot into loading with its video hidden first, so a slot marked invalid
     * stays in loading until it is refilled or dropped.
     */
    void startPlay(final int index) {
        try {
            showProgressTips(index);
            hidePlayView(index);
            // An index past the end of the slot list throws here and is caught, so unassigned
            // slots are skipped.
            final LiveTakeTwoEntity entity = currentLiveTakeTwoEntitiesList.get(index);
            if(!entity.getUrlValid()) {
                Log.i(TAG," startPlay invalid url return");
                return;
            }
            // The callback captures this index and entity. The first frame reveals the video and
            // labels, while either error stops the slot and marks its entity invalid, leaving
            // addCurrentPlayList to refill it or startAllPlay to drop it.
            liveTakeTwoStreamPlayUtilsList[index].startPlay(entity.getPush_url(), index, new PlayCallback() {
                @Override
                public void playEvent(int event, Bundle param, int playIndex) {
                    Log.i(TAG, "event = " + event + " playIndex = " + playIndex + " desrc = " + param.getString("EVT_MSG"));
                    // 2003: first video frame received; -2301 / -2303: playback errors
                    if (event == 2003) {
                        showPlayView(index);
                        showUserInfo(index, entity);
                        hideProgressTips(index);
                    } else if (event == -2301 || event == -2303) {
                        Log.i(TAG, "erro restart play new url");
                        stopPlay(index);
                        updateCurrentItemStatus(index);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes from the pool every user currently assigned to a slot, whatever its url flag.
     */
    void deleteRepeatData() {
        try {
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With no slots assigned, the first min(3, pool size) pool entries are taken in order, removed
     * from the pool and started. Otherwise, invalid slots are refilled from the pool first, and
     * then slots are appended from the pool head.
     */
    void addCurrentPlayList() {

        try {
            if (currentLiveTakeTwoEntitiesList.size() == 0) {
                if (liveTakeTwoEntitiesList.size() >= MAX_PLAY_SIZE) {
                    for (int i = 0; i < MAX_PLAY_SIZE; i++) {
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }
                } else {
                    for (int i = 0; i < liveTakeTwoEntitiesList.size(); i++) {
                        currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(i));
                    }
                }
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                    startPlay(i);
                }
            } else {
                //判断异常url,加上重新播放
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    // A refill leaves an invalid slot unchanged when the pool is empty, and
                    // startPlay then returns early for it.
                    if (!currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                        Log.i(TAG, "find invalid url ");
                        updateCurrentLiveList(i);
                        startPlay(i);
                    }
                }

                // left_size is the highest slot index to fill: 2, or the pool size when that is
                // smaller, computed after the refills above have consumed pool entries. Example:
                // one slot assigned and five pooled gives left_size 2, so slots 1 and 2 are
                // appended; one slot and one pooled gives left_size 1, appending only slot 1.
                int left_size = MAX_PLAY_SIZE - 1;
                if (liveTakeTwoEntitiesList.size() < left_size) {
                    left_size = liveTakeTwoEntitiesList.size();
                }
                for (int i = currentLiveTakeTwoEntitiesList.size(); i <= left_size; i++) {
                    // The pool head is added by reference and started, and only then removed from
                    // the pool by user id.
                    currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(0));
                    startPlay(i);
                    deleteEntitiesList(liveTakeTwoEntitiesList.get(0).getUserid());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches users asynchronously. A failure is ignored and an empty result changes nothing. Each
     * returned user becomes a valid entity with a base64-decoded push url and is appended after
     * earlier pool entries. Users already playing with a valid url are then dropped from the pool
     * before addCurrentPlayList assigns slots.
     */
    void getLiveUserList() {
        LiveHttpApi liveHttpApi = LiveHttpApi.getInstance();

        liveHttpApi.liveTakeTwoGetUserList(new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "data = " + data);
                try {
                    LiveTakeTwoUserListJson liveTakeTwoUserListJson = GsonUtil.parseJsonWithGson(data, LiveTakeTwoUserListJson.class);
                    if (liveTakeTwoUserListJson != null) {
                        if (liveTakeTwoUserListJson.getData().size() > 0) {
                            // Any returned user switches the page from the start button and empty
                            // layout to the grid.
                            btn_start.setVisibility(View.GONE);
                            layout_grid.setVisibility(View.VISIBLE);
                            layout_no_user.setVisibility(View.GONE);
                            for (int i = 0; i < liveTakeTwoUserListJson.getData().size(); i++) {
                                LiveTakeTwoEntity liveTakeTwoEntity = new LiveTakeTwoEntity();
                                liveTakeTwoEntity.setAge(liveTakeTwoUserListJson.getData().get(i).getAge());
                                liveTakeTwoEntity.setHeadpho(liveTakeTwoUserListJson.getData().get(i).getHeadpho());
                                liveTakeTwoEntity.setNickname(liveTakeTwoUserListJson.getData().get(i).getNickname());
                                liveTakeTwoEntity.setPrice(liveTakeTwoUserListJson.getData().get(i).getPrice());
                                liveTakeTwoEntity.setUrlValid(true);
                                // The decoded bytes become a String in the platform default
                                // charset.
                                String pushUrl = new String(EncodeUtil.base64Decode(liveTakeTwoUserListJson.getData().get(i).getPush_url()));
                                Log.i(TAG, "getLiveUserList url =   " + pushUrl);
                                liveTakeTwoEntity.setPush_url(pushUrl);
                                liveTakeTwoEntity.setUserid(liveTakeTwoUserListJson.getData().get(i).getUserid());
                                liveTakeTwoEntitiesList.add(liveTakeTwoEntity);
                            }
                            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                                if (currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                                    deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
                                }
                            }

                            addCurrentPlayList();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int errcod, String errmsg) {

            }
        });
    }

    /**
     * Reads "userid" from the event json and returns when it is missing or empty. The first slot
     * holding that user is stopped and marked invalid. If the pool has users, the slot is refilled
     * in place and started only while the page is visible; with an empty pool it stays invalid in
     * the loading state. Malformed json throws a JSONException, which is caught.
     */
    void refresh_current_take_two_list(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String userid = "";
            if (jsonObject != null) {
                if (jsonObject.has("userid")) {
                    userid = jsonObject.getString("userid");
                }
                if (StringUtil.isEmpty(userid)) {
                    return;
                }
                int index = -1;
                for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                    if (currentLiveTakeTwoEntitiesList.get(i).getUserid().equals(userid)) {
                        index = i;
                        Log.i(TAG, "find will del index = " + index);
                        break;
                    }
                }
                if (index != -1) {
                    stopPlay(index);
                    updateCurrentItemStatus(index);
                    if (liveTakeTwoEntitiesList.size() > 0) {
                        updateCurrentLiveList(index);
                        if (isVisiable) {
                            startPlay(index);
                        }
                        return;
                    }
                    updateCurrentItemStatus(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each field copy writes the entity's own value back, so the net effect is clearing the url
     * flag of that slot's entity. startPlay then skips the slot until addCurrentPlayList refills
     * it or startAllPlay drops it.
     */
    void updateCurrentItemStatus(int index) {
        try {
            LiveTakeTwoEntity liveTakeTwoEntity = currentLiveTakeTwoEntitiesList.get(index);
            currentLiveTakeTwoEntitiesList.get(index).setUserid(liveTakeTwoEntity.getUserid());
            currentLiveTakeTwoEntitiesList.get(index).setPush_url(liveTakeTwoEntity.getPush_url());
            currentLiveTakeTwoEntitiesList.get(index).setPrice(liveTakeTwoEntity.getPrice());
            currentLiveTakeTwoEntitiesList.get(index).setNickname(liveTakeTwoEntity.getNickname());
            currentLiveTakeTwoEntitiesList.get(index).setHeadpho(liveTakeTwoEntity.getHeadpho());
            currentLiveTakeTwoEntitiesList.get(index).setAge(liveTakeTwoEntity.getAge());
            currentLiveTakeTwoEntitiesList.get(index).setUrlValid(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts assigned slots whose url flag is true; returns 0 for an empty list.
     */
    int getInvalidCount() {
        int count = 0;
        try {
            for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {
                if (currentLiveTakeTwoEntitiesList.get(i).getUrlValid()) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Cancels any running timer first, so only one ticks at a time. The task runs on the Timer's
     * own thread, 100 ms after start and then every LIVE_AUDICE_GET_USER_TIME_INTERVAL ms, and it
     * reaches views only by posting to myHandler. A tick with no valid slot bumps no_data_count
     * and posts 1. A tick with fewer than three slots, or fewer than three pooled users, posts 0
     * to fetch again.
     */
    public void startMyTimer() {
        stopMyTimer();
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (currentLiveTakeTwoEntitiesList.size() == 0 || getInvalidCount() == 0) {
                    no_data_count++;
                    myHandler.sendEmptyMessage(1);
                }
                if (currentLiveTakeTwoEntitiesList.size() < MAX_PLAY_SIZE || liveTakeTwoEntitiesList.size() < MAX_PLAY_SIZE) {
                    Log.i(TAG, "startMyTimer get  getLiveUserList");
                    myHandler.sendEmptyMessage(0);
                }
            }
        }, 100, LiveConstants.LIVE_AUDICE_GET_USER_TIME_INTERVAL);
    }


    /**
     * Does nothing when no timer runs. Otherwise it cancels the timer, resets remain_time, and
     * drops the reference; a cancelled Timer accepts no new tasks, so startMyTimer always builds a
     * new one.
     */
    public void stopMyTimer() {
        try {
            if (myTimer != null) {
                myTimer.cancel();
                myTimer = null;
                remain_time = LiveConstants.LIVE_AUDICE_GET_USER_TIME_INTERVAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the application's main looper, so messages posted from the timer thread run on the
     * UI thread. Message 0 fetches users. Message 1 shows the grid when no_data_count is odd and
     * the empty layout when it is even, so consecutive empty ticks alternate: counts 1, 2 and 3
     * give grid, empty, grid.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        // 子类必须要重写Handler的该方法，以接受数据
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getLiveUserList();
                    break;
                // 表示刷新UI数据
                case 1:
                    if (no_data_count % 2 != 0) {
                        layout_grid.setVisibility(View.VISIBLE);
                        layout_no_user.setVisibility(View.GONE);
                    } else {
                        layout_grid.setVisibility(View.GONE);
                        layout_no_user.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
