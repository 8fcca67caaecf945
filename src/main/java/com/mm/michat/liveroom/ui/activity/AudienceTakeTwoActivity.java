package com.mm.michat.liveroom.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v13.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.ui.widget.CustomDialog;
import com.mm.michat.base.utils.EncodeUtil;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.ProgressDialogUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.liveroom.api.LiveHttpApi;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.entity.LiveTakeTwoEntity;
import com.mm.michat.liveroom.entity.LiveTakeTwoUserListJson;
import com.mm.michat.liveroom.entity.PlayCallback;
import com.mm.michat.liveroom.event.AudienceTakeTwoPlayEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoCallBusy;
import com.mm.michat.liveroom.event.LiveTakeTwoExitRoomEvent;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.liveroom.ui.widget.CustomNewDialog;
import com.mm.michat.liveroom.utils.LiveTakeTwoStreamPlayUtils;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Audience screen that plays up to three muted streams at once. Slot i ties together the player,
 * the view, the helper, every label array and entry i of currentLiveTakeTwoEntitiesList.
 */
public class AudienceTakeTwoActivity extends CallBaseActivity {
	private static final String TAG = "AudienceTakeTwoActivity";

	/**
	 * Must match the array sizes of 3 and the loop bounds used across the class.
	 */
	private final int MAX_PLAY_SIZE = 3;
	TXLivePlayer[] mLivePlayerList = null;
	TXCloudVideoView[] mPlayerViewList = null; //腾讯播放器视图
	LiveTakeTwoStreamPlayUtils[] liveTakeTwoStreamPlayUtilsList = null; //腾讯播放器实例
	ImageView[] mCloseList = null;
	TextView[] mNicknameList = null;
	TextView[] mAgeList = null;
	TextView[] mPriceList = null;
	TextView[] mPlayStatusList = null;
	CommonTabLayout bottomCommonTabsIndicator;
	String currentClickUserId = "";


	private boolean isFirstPlay = true;
	String playUrl = "rtmp://live.hkstv.hk.lxdns.com/live/hks";
	/**
	 * Pool of fetched candidates not yet on screen.
	 */
	private List<LiveTakeTwoEntity> liveTakeTwoEntitiesList = new ArrayList<LiveTakeTwoEntity>();
	/**
	 * Entries currently on screen, indexed by slot.
	 */
	private List<LiveTakeTwoEntity> currentLiveTakeTwoEntitiesList = new ArrayList<LiveTakeTwoEntity>();



	@Override
	protected int getLayoutResId() {
		return R.layout.audience_take_two;
	}

	@Override
	protected void initView() {
		super.initView();

		try {
		    //注册事件
			EventBus.getDefault().register(this);
			bottomCommonTabsIndicator = findViewById(R.id.bottomCommonTabsIndicator);

			liveTakeTwoStreamPlayUtilsList = new LiveTakeTwoStreamPlayUtils[3];
			mLivePlayerList = new TXLivePlayer[3];
			mPlayerViewList = new TXCloudVideoView[3]; //腾讯播放器视图
			mCloseList = new ImageView[3];
			mNicknameList = new TextView[3];
			mAgeList = new TextView[3];
			mPriceList = new TextView[3];
			mPlayStatusList = new TextView[3];

			//版本号
			String sdk_ver = TXLiveBase.getSDKVersionStr();
			Log.d(TAG, "liteav sdk version is : " + sdk_ver);

			initUIView(); //初始化控件
			setClickEvent(); //设置事件
			initMaskViewGuide();
			initBottomTab();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void initUIView()
	{
		mPlayerViewList[0] = (TXCloudVideoView) findViewById(R.id.video_view1);
		mPlayerViewList[1] = (TXCloudVideoView) findViewById(R.id.video_view2);
		mPlayerViewList[2] = (TXCloudVideoView) findViewById(R.id.video_view3);

		mCloseList[0] = (ImageView)findViewById(R.id.close1); //关闭按钮
		mCloseList[1] = (ImageView)findViewById(R.id.close2); //关闭按钮
		mCloseList[2] = (ImageView)findViewById(R.id.close3); //关闭按钮

		mAgeList[0] = (TextView)findViewById(R.id.txt_age1);
		mAgeList[1] = (TextView)findViewById(R.id.txt_age2);
		mAgeList[2] = (TextView)findViewById(R.id.txt_age3);


		mNicknameList[0] = (TextView)findViewById(R.id.txt_nickname1);
		mNicknameList[1] = (TextView)findViewById(R.id.txt_nickname2);
		mNicknameList[2] = (TextView)findViewById(R.id.txt_nickname3);

		mPriceList[0] = (TextView)findViewById(R.id.txt_price1);
		mPriceList[1] = (TextView)findViewById(R.id.txt_price2);
		mPriceList[2] = (TextView)findViewById(R.id.txt_price3);

		mPlayStatusList[0] = (TextView)findViewById(R.id.txt_play_status1);
		mPlayStatusList[1] = (TextView)findViewById(R.id.txt_play_status2);
		mPlayStatusList[2] = (TextView)findViewById(R.id.txt_play_status3);

		//隐藏内容
		for(int i = 0; i < 3; i++)
		{
			hideUserInfoLayout(i);
		}
	}

	/**
	 * Also makes the video view visible again after an exit notice has hidden it.
	 * hideUserInfoLayout leaves the video view alone.
	 */
	void showUserInfoLayout(int index)
	{
		try {
			mCloseList[index].setVisibility(View.VISIBLE);
			mAgeList[index].setVisibility(View.VISIBLE);
			mNicknameList[index].setVisibility(View.VISIBLE);
			mPriceList[index].setVisibility(View.VISIBLE);
			mPlayStatusList[index].setVisibility(View.VISIBLE);

			mPlayerViewList[index].setVisibility(View.VISIBLE);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	void showUserInfo(int index, LiveTakeTwoEntity liveTakeTwoEntity)
	{
		try {
			mCloseList[index].setVisibility(View.VISIBLE);
			mAgeList[index].setVisibility(View.VISIBLE);
			mNicknameList[index].setVisibility(View.VISIBLE);
			mPriceList[index].setVisibility(View.VISIBLE);
			mPlayStatusList[index].setVisibility(View.VISIBLE);

			mAgeList[index].setText(liveTakeTwoEntity.getAge());
			mNicknameList[index].setText(liveTakeTwoEntity.getNickname());
			mPriceList[index].setText(liveTakeTwoEntity.getPrice());
			mPlayStatusList[index].setText("加载中...");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void hideUserInfoLayout(int index)
	{
		mCloseList[index].setVisibility(View.GONE);
		mAgeList[index].setVisibility(View.GONE);
		mNicknameList[index].setVisibility(View.GONE);
		mPriceList[index].setVisibility(View.GONE);
		mPlayStatusList[index].setVisibility(View.GONE);
	}

	/**
	 * Swaps the next candidate into a slot. Fields are copied into the slot's existing entry
	 * rather than replacing the object, and that user is then dropped from the pool. A swap
	 * happens only when the pool holds more than one candidate. With one or none, the slot keeps
	 * its current entry and a fresh list is requested instead.
	 */
	void updateCurrentLiveList(int index)
	{
		try {

			if(liveTakeTwoEntitiesList.size() > 1)
			{


				LiveTakeTwoEntity liveTakeTwoEntity =  liveTakeTwoEntitiesList.get(0);
				currentLiveTakeTwoEntitiesList.get(index).setUserid(liveTakeTwoEntity.getUserid());
				currentLiveTakeTwoEntitiesList.get(index).setPush_url(liveTakeTwoEntity.getPush_url());
				currentLiveTakeTwoEntitiesList.get(index).setPrice(liveTakeTwoEntity.getPrice());
				currentLiveTakeTwoEntitiesList.get(index).setNickname(liveTakeTwoEntity.getNickname());
				currentLiveTakeTwoEntitiesList.get(index).setHeadpho(liveTakeTwoEntity.getHeadpho());
				currentLiveTakeTwoEntitiesList.get(index).setAge(liveTakeTwoEntity.getAge());
				deleteEntitiesList(liveTakeTwoEntity.getUserid());

				for(int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++)
				{
					Log.i(TAG, "currentLiveTakeTwoEntitiesList add " + currentLiveTakeTwoEntitiesList.get(i).getUserid());
				}
				for(int i = 0; i < liveTakeTwoEntitiesList.size(); i++)
				{
					Log.i(TAG, "liveTakeTwoEntitiesList remove " + liveTakeTwoEntitiesList.get(i).getUserid());

				}

			}
			else
			{
				getLiveUserList();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Removes every pool entry with this userid, not just the first. This is needed because
	 * fetches append to the pool without clearing it, so the same user can appear more than once.
	 */
	void deleteEntitiesList(String userid)
	{

		try
		{
			Iterator<LiveTakeTwoEntity> it = liveTakeTwoEntitiesList.iterator();
			while(it.hasNext()) {
				LiveTakeTwoEntity x = it.next();
				if (x.getUserid().equals(userid)) {
					it.remove();
				}
			}

		}catch (Exception e)
		{

			e.printStackTrace();
		}

	}

	void setClickEvent()
	{
		for(int i = 0; i < 3;i++)
		{
			// Each tag holds the slot index so the shared listeners can recover it. The (int) cast
			// unboxes the stored Integer.
			mCloseList[i].setTag(i);
			mPlayerViewList[i].setTag(i);

			mCloseList[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					Log.i(TAG,"mCloseList index = " + view.getTag());
					try {
						int index = (int)view.getTag();
						// Stop first so the slot's player is free before a new URL is started on
						// it.
						liveTakeTwoStreamPlayUtilsList[index].stopPlay();

						updateCurrentLiveList(index);
						startPlay(index);


					} catch (Exception e) {

						e.printStackTrace();
					}


				}
			}); //关闭按钮
			mPlayerViewList[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.i(TAG,"mPlayerViewList index = " + view.getTag());
					try {
						int index = (int)view.getTag();

						// Remembered here because makeCall and followFriend read
						// currentClickUserId from the dialog callbacks later, not the slot. An
						// empty userid opens no dialog.
						currentClickUserId = currentLiveTakeTwoEntitiesList.get(index).getUserid();
						if(!TextUtils.isEmpty(currentLiveTakeTwoEntitiesList.get(index).getUserid()))
						{
							showDialTipsDialog(currentLiveTakeTwoEntitiesList.get(index).getNickname(),currentLiveTakeTwoEntitiesList.get(index).getPrice(),currentLiveTakeTwoEntitiesList.get(index).getHeadpho());
						}

					} catch (Exception e) {

						e.printStackTrace();
					}

				}
			}); //视频窗口
		}
	}


	@Override
	protected void initData() {

		// Creates one muted player and helper per slot. It needs the arrays allocated in initView
		// and the views found by initUIView. A failure stops creation for the remaining slots.
		for(int i = 0; i < 3;i++)
		{
			try
			{
				mLivePlayerList[i] = new TXLivePlayer(this);
				mLivePlayerList[i].setMute(true);
				liveTakeTwoStreamPlayUtilsList[i] = new LiveTakeTwoStreamPlayUtils(mLivePlayerList[i], mPlayerViewList[i]);
				
			}catch (Exception e)
			{

				e.printStackTrace();
				break;
			}

		}
	}

	/**
	 * bottom tabs
	 */
	private int[] mIconUnselectIds = {
			R.drawable.live_tab_home_normal, R.drawable.live_tab_find_normal,
			R.drawable.live_tab_video_normal, R.drawable.live_tab_message_normal,
			R.drawable.live_tab_mine_normal};
	private int[] mIconSelectIds = {
			R.drawable.live_tab_home_select, R.drawable.live_tab_find_select,
			R.drawable.live_tab_video_select, R.drawable.live_tab_message_select,
			R.drawable.live_tab_mine_select};
	private String[] mTitles = {"首页", "动态", "视频聊", "消息", "我"};
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

	void initBottomTab()
	{
		for (int i = 0; i < mTitles.length; i++) {
			mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
		}

		bottomCommonTabsIndicator.setTabData(mTabEntities);
		bottomCommonTabsIndicator.setCurrentTab(2);
		bottomCommonTabsIndicator.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {

				// Tab 2 is this screen. Any other tab posts its position and closes the activity.
				if(position != 2)
				{

					EventBus.getDefault().post(new LiveToMainTabEvent(position));
					finish();

				}

			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	/**
	 * Counts above 99 show as 99, and zero or negative hides the badge. So 150 shows 99 and 0
	 * shows nothing.
	 */
	void showUnReadMessageNum(boolean updateMessageTab, int tab, int num){

		boolean isShowDotView = false;
		if(num > 99)
		{
			num = 99;
		}

		if(num <= 0){
			isShowDotView = true;
		}

		try {
			if(isShowDotView)
			{
				bottomCommonTabsIndicator.hideMsg(tab);
			}else {
				bottomCommonTabsIndicator.getMsgView(tab).setTextSize(9);
				bottomCommonTabsIndicator.showMsg(tab, num);
			}

		}catch (NullPointerException e)
		{
			KLog.e(e.getMessage());
		}
		catch (Exception e)
		{
			KLog.e(e.getMessage());
		}
	}

	void showUserInvalidDialog(String title, String content)
	{


		//确认后关注对方
		final CustomDialog dialog = new CustomDialog(this, R.style.CustomDialog, content, new CustomDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {

				if (confirm) {
					dialog.dismiss();
					followFriend(currentClickUserId);
				} else {
					dialog.dismiss();

				}
			}
		});
		dialog.setNegativeCloseHide();
		dialog.setLeftTextColor("#9a9a9a");
		dialog.setRightTextColor("#ffce21");
		dialog.setPositiveButton("关注");
		dialog.setNegativeButton("取消");
		dialog.setTitle(title);
		dialog.show();

	}

	/**
	 * 发起通话
	 */
	void makeCall(String userid)
	{

		MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(this, CustomMsgRecord.CUSTOM_VIDEO, userid, LiveConstants.LIVE_MODE);
	}

	/**
	 * 关注好友
	 */
	void followFriend(final String userid) {

		if (userid == null) {
			return;
		}
		new FriendshipService().followUser(userid, new ReqCallback<String>() {
			@Override
			public void onSuccess(String result) {

				OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid,"Y");
				ToastUtil.showShortToastCenter("关注成功");

				Log.i(TAG, "followFriend onSuccess");

			}

			@Override
			public void onFail(int errCode, final String errMsg) {

				Log.i(TAG, "followFriend error");
				// An errCode of -1 is reported as a network failure. Other codes show the server
				// message.
				if(errCode == -1)
				{
					ToastUtil.showShortToastCenter("网络连接失败");

				}else{

					ToastUtil.showShortToastCenter(errMsg);
				}
			}
		});
	}

	void showDialTipsDialog(String nickname, String price, String headpho)
	{
		CustomNewDialog dialog = null;
		dialog = new CustomNewDialog(this, R.style.CustomNewDialog, nickname, price, headpho,new CustomNewDialog.OnDialogClickListener() {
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
		});

		dialog.show();



	}

	/**
	 * Labels are shown with the loading text before the stream starts. Event 2003 hides the text.
	 */
	void startPlay(final int index)
	{
		try {
			LiveTakeTwoEntity animatorEntity = currentLiveTakeTwoEntitiesList.get(index);

			showUserInfoLayout(index);
			showUserInfo(index, animatorEntity);


			liveTakeTwoStreamPlayUtilsList[index].startPlay(animatorEntity.getPush_url(), index, new PlayCallback() {
				@Override
				public void playEvent(int EVT, Bundle bundle, int playIndex) {

					Log.i(TAG,"event = " + EVT + " playIndex = " + playIndex + " desrc = " + bundle.getString("EVT_MSG") );
					//收到首帧画面，隐藏加载提示
					if (EVT == 2003) {
						mPlayStatusList[index].setVisibility(View.GONE);
					}

					//播放出错，换下一个主播重新播放
					if(EVT == -2301 || EVT == -2303)
					{
						Log.i(TAG, "erro restart play new url");
						liveTakeTwoStreamPlayUtilsList[index].stopPlay();
						updateCurrentLiveList(index);
						startPlay(index);
					}
				}
			});


		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Fills empty slots from the head of the pool. Slot position equals the index in
	 * currentLiveTakeTwoEntitiesList. With nothing on screen and a pool of five, slots 0 to 2 take
	 * the first three and two stay pooled. With three already on screen, nothing happens and the
	 * fetched entries only wait in the pool.
	 */
	void addCurrentPlayList()
	{
		if(currentLiveTakeTwoEntitiesList.size() == 0)
		{
			if(liveTakeTwoEntitiesList.size() >= MAX_PLAY_SIZE)
			{
				for(int i = 0; i < MAX_PLAY_SIZE; i++)
				{
					LiveTakeTwoEntity liveTakeTwoEntity = liveTakeTwoEntitiesList.get(i);
					currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntity);
				}

			}else
			{

				for(int i = 0; i < liveTakeTwoEntitiesList.size(); i++)
				{
					LiveTakeTwoEntity liveTakeTwoEntity = liveTakeTwoEntitiesList.get(i);
					currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntity);
				}

			}

			for(int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++)
			{
				deleteEntitiesList(currentLiveTakeTwoEntitiesList.get(i).getUserid());
				startPlay(i);
			}

		}else
		{
			// These branches read the pool head with no size check, so they need one or two pooled
			// entries. An empty pool throws here, and the fetch callback catches it and shows its
			// failure toast.
			if(currentLiveTakeTwoEntitiesList.size() == 1)
			{
				for(int i = 1; i < MAX_PLAY_SIZE; i++)
				{
					currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(0));
					deleteEntitiesList(liveTakeTwoEntitiesList.get(0).getUserid());
					startPlay(i);
				}
			}
			else if(currentLiveTakeTwoEntitiesList.size() == 2)
			{
				currentLiveTakeTwoEntitiesList.add(liveTakeTwoEntitiesList.get(0));
				deleteEntitiesList(liveTakeTwoEntitiesList.get(0).getUserid());
				startPlay(MAX_PLAY_SIZE - 1);
			}

		}



	}

	/**
	 * The progress dialog is shown only while no slot is filled, so refetches caused by a swap do
	 * not block the screen. Both callbacks close it under the same check.
	 */
	void getLiveUserList()
	{
		if(currentLiveTakeTwoEntitiesList.size() == 0)
		{
			ProgressDialogUtils.showProgressDialog(this, "女直播姗姗来迟中...");
		}

		LiveHttpApi.getInstance().liveTakeTwoGetUserList(new ReqCallback<String>() {

			@Override
			public void onSuccess(String result) {

				if(currentLiveTakeTwoEntitiesList.size() == 0)
				{
					ProgressDialogUtils.closeProgressDialog();
				}

				Log.i(TAG, "data = " + result);


				try {

					LiveTakeTwoUserListJson liveTakeTwoUserListJson = GsonUtil.parseJsonWithGson(result, LiveTakeTwoUserListJson.class);
					if(liveTakeTwoUserListJson!= null)
					{
						if (liveTakeTwoUserListJson.getData().size() > 0) {


							for(int i = 0; i < liveTakeTwoUserListJson.getData().size(); i++)
							{

								LiveTakeTwoEntity liveTakeTwoEntity = new LiveTakeTwoEntity();
								liveTakeTwoEntity.setAge(liveTakeTwoUserListJson.getData().get(i).getAge());
								liveTakeTwoEntity.setHeadpho(liveTakeTwoUserListJson.getData().get(i).getHeadpho());
								liveTakeTwoEntity.setNickname(liveTakeTwoUserListJson.getData().get(i).getNickname());
								liveTakeTwoEntity.setPrice(liveTakeTwoUserListJson.getData().get(i).getPrice());
								// Push URLs arrive base64 encoded. The decoded bytes become a
								// String in the platform default charset.
								liveTakeTwoEntity.setPush_url(new String(EncodeUtil.base64Decode(liveTakeTwoUserListJson.getData().get(i).getPush_url())));
								liveTakeTwoEntity.setUserid(liveTakeTwoUserListJson.getData().get(i).getUserid());

								// Appends to the pool. Earlier entries are kept.
								liveTakeTwoEntitiesList.add(liveTakeTwoEntity);

							}
							addCurrentPlayList();

						}else {
							ToastUtil.showShortToastCenter("当前没有更多女主播了~~");
						}

					}else {

						ToastUtil.showShortToastCenter("主播累了，正在休息哦~~");
					}


				} catch (Exception e) {
					e.printStackTrace();

					ToastUtil.showShortToastCenter("获取主播列表失败");



				}

			}

			@Override
			public void onFail(int errCode, String errMsg) {

				if(currentLiveTakeTwoEntitiesList.size() == 0)
				{
					ProgressDialogUtils.closeProgressDialog();
				}
				ToastUtil.showShortToastCenter(errMsg + ":" + errCode);
			}
		});
	}

	/**
	 * Handles an exit notice whose JSON carries "userid". Only the first slot showing that user is
	 * affected. With an empty pool, the slot's labels and video are hidden but its close button
	 * stays visible. Otherwise the next candidate takes the slot.
	 */
	void refresh_current_take_two_list(String strData) {

		try {
			JSONObject dataObject = new JSONObject(strData);
			String exit_userid = "";
			if (dataObject.has("userid")) {
				exit_userid = dataObject.getString("userid");
			}
			if (!StringUtil.isEmpty(exit_userid)) {
				int find_index = -1;
				for (int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++) {

					if (currentLiveTakeTwoEntitiesList.get(i).getUserid().equals(exit_userid)) {
						find_index = i;
						Log.i(TAG, "find will del index = " + i);
						break;
					}
				}

				if(find_index != -1) {

					liveTakeTwoStreamPlayUtilsList[find_index].stopPlay();
					if (liveTakeTwoEntitiesList.size() == 0) {

						mCloseList[find_index].setVisibility(View.VISIBLE);
						mAgeList[find_index].setVisibility(View.GONE);
						mNicknameList[find_index].setVisibility(View.GONE);
						mPriceList[find_index].setVisibility(View.GONE);
						mPlayStatusList[find_index].setVisibility(View.GONE);

						mPlayerViewList[find_index].setVisibility(View.GONE);

					}
					else
					{
						updateCurrentLiveList(find_index);
						startPlay(find_index);
					}
				}
			}

		}catch (Exception e)
		{
			e.printStackTrace();
		}


	}

	/**
	 * The back key is consumed. In this class the activity is left through the bottom tabs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	//主播退出房间
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(LiveTakeTwoExitRoomEvent event) {

		// isDestroyed exists from API 17, but the lifecycle check only runs from API 18. On 17 the
		// event is handled without it.
		if (Build.VERSION.SDK_INT >= 18)
		{
			if (isFinishing()||isDestroyed())
			{
				return;
			}
		}
		if (event == null) {
			return;
		}

		refresh_current_take_two_list(event.json);

	}

	//消息提示
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(RefreshUnReadEvent event) {

		if (Build.VERSION.SDK_INT >= 18)
		{
			if (isFinishing()||isDestroyed())
			{
				return;
			}
		}
		if (event == null) {
			return;
		}

		showUnReadMessageNum(false,3, event.getUnReadCount());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(LiveTakeTwoCallBusy event) {

		Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");
		if (event == null) {
			return;
		}

		// Only an endResult of 5 shows the follow prompt.
		if(event.endResult == 5) {

			showUserInvalidDialog("提示", "下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~");
		}

	}

	/**
	 * Stops all three streams. A failure, for example a helper already destroyed, is swallowed
	 * silently.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(AudienceTakeTwoPlayEvent event) {

		Log.i(TAG, "onEventBus LiveTakeTwoCallBusy");
		if (event == null) {
			return;
		}

		try
		{
			for (int i = 0; i < 3; i++)
			{
				liveTakeTwoStreamPlayUtilsList[i].stopPlay();
			}


		}catch (Exception exception){

		}

	}

	RoundButton maskBtnStart;
	/**
	 * The guide shows on every visit and cannot be dismissed by tapping elsewhere, only with
	 * btn_start. The first list fetch and the unread badge wait until it is removed.
	 */
	void initMaskViewGuide() {
		NewbieGuide.with(this)
				.setLabel(TAG)
				.alwaysShow(true)
				.addGuidePage(GuidePage.newInstance()
						.setEverywhereCancelable(false)
						.setLayoutRes(R.layout.live_audice_view_guide, R.id.btn_start)

						.setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
							@Override
							public void onLayoutInflated(View view) {
								Log.i(TAG,"initMaskView  onLayoutInflated v");
								maskBtnStart = view.findViewById(R.id.btn_start);

								startFlick(maskBtnStart);

							}
						}))
				.setOnGuideChangedListener(new OnGuideChangedListener() {
					@Override
					public void onShowed(Controller controller) {

						Log.i(TAG,"initMaskView  onShowed ");
					}

					@Override
					public void onRemoved(Controller controller) {

						Log.i(TAG,"initMaskView  onRemoved ");
						startFlick(maskBtnStart);
						getLiveUserList();
						showUnReadMessageNum(false, 3, MiChatApplication.BadgeNum);
					}
				})
				.show();

	}

	/**
	 * Fades between full and 40% alpha. Each leg takes 1600 ms and it reverses forever, so one
	 * full pulse takes 3200 ms.
	 */
	private void startFlick(View view) {
		if (null == view)
		{
			return;
		}

		try {
			Animation animation = new AlphaAnimation(1, 0.4f);
			animation.setDuration(1600);
			animation.setInterpolator(new LinearInterpolator());
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
			view.startAnimation(animation);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void stopFlick(View view) {
		if (null == view)
		{
			return;
		}

		try {
			view.clearAnimation();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Unregisters from EventBus before tearing down players. A null helper from an early failure
	 * in initData then ends the loop without blocking unregistration.
	 */
	void destory()
	{
		try {
			EventBus.getDefault().unregister(this);
		    for(int i = 0; i < 3; i++)
			{
				liveTakeTwoStreamPlayUtilsList[i].destroy();
				liveTakeTwoStreamPlayUtilsList[i] = null;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			destory();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Stops only the slots that hold an entry. onResume restarts the same slots through startPlay,
	 * which shows the loading text again.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		Log.i(TAG, "onPause");

		try {

			for(int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++)
			{
				liveTakeTwoStreamPlayUtilsList[i].stopPlay();

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Log.i(TAG, "onResume");


		try {

			for(int i = 0; i < currentLiveTakeTwoEntitiesList.size(); i++)
			{
				startPlay(i);

			}


		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 检测推流权限
	 */
	private boolean checkPublishPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			final List<String> permissions = new ArrayList<>();
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}

			if (permissions.size() != 0) {
				ActivityCompat.requestPermissions(
						this,
						permissions.toArray(new String[0]),
						100);
				return false;
			}
		}
		return true;
	}
}
