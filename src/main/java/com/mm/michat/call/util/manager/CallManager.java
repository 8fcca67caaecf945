/*
 * Coordinates one-to-one audio and video calls by sending call signals to the peer as C2C custom
 * messages (129 invite, 130 accept, 131 to 135 end reasons), keeping the current call's id, type,
 * peer and state in CallConfig, and opening the call screens. Outgoing calls start in makeCall.
 * Incoming invites go through onNewIncomingCall, which either answers busy or opens the call
 * screen and, after 2 s, retries, shows a floating window or starts a polling loop. acceptCall
 * leads to onCallEstablish, which moves the state to Calling and starts CallHeartService. endCall
 * (through onCallEnd, which returns early on a foreign call id), rejectCall and callOvertime
 * finish in setCallStateLeave, which stops ringing and the heart service and resets the shared
 * call data.
 */
package com.mm.michat.call.util.manager;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.base.utils.CommonUtils;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.InterceptCallUtils;
import com.mm.michat.base.utils.MyVibrator;
import com.mm.michat.base.utils.PlayMedia;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UmengUtils;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.call.entity.CallInfo;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.TIMCallStateEvent;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.call.ui.widget.CallFlowWindowView;
import com.mm.michat.chat.entity.AcceptCallNoUnread;
import com.mm.michat.chat.entity.CallMessageType;
import com.mm.michat.chat.entity.CallSystemTipsBean;
import com.mm.michat.chat.entity.CallUserListBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.event.CustomCallRecordEvent;
import com.mm.michat.chat.service.CallHeartService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.utils.manager.ChatService;
import com.mm.michat.chat.utils.manager.SendChatManager;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.AutoLiveTakeTwoEvent;
import com.tencent.imsdk.TIMConversationType;

import org.greenrobot.eventbus.EventBus;

/**
 * Most of the call state it touches lives in static fields of CallConfig, CallVideoUtils and
 * MiChatApplication, so the call activities and this class see the same values.
 */
public class CallManager {

	/**
	 * Setting false from outside within the 2 s after an incoming call stops the delayed task in
	 * onNewIncomingCall from opening either the call screen or the floating window.
	 */
	public void setHomeDirect(boolean homeDirect) {
		isHomeDirect = homeDirect;
	}

	/**
	 * onNewIncomingCall sets it false around its first startCall and true right after, so it is
	 * true when the delayed task runs unless setHomeDirect changed it.
	 */
	private boolean isHomeDirect;

	private static String TAG = "CallManager";

	/**
	 * Created on the first getInstance call and never replaced.
	 */
	private static CallManager liveSDK;

	private SoundPool makeCallSoundPool;

	private int currMakeCallSoundPoolId = 1;

	private int currAcceptCallSoundPoolId = 1;

	private SoundPool acceptCallSoundPool;

	public static CallManager getInstance() {
		if (liveSDK == null) {
			liveSDK = new CallManager();
		}
		return liveSDK;
	}

	/**
	 * Resets the shared call status to 0 and builds two single-stream SoundPools, each loaded with
	 * the same waiting tone; any exception is swallowed, so a pool after the failing step stays
	 * null.
	 */
	public void init(Context context) {
		MiChatApplication.call_status = 0;
		try {
			makeCallSoundPool = new SoundPool(1, 0, 0);
			makeCallSoundPool.load(context, R.raw.call_wait, 1);
			acceptCallSoundPool = new SoundPool(1, 0, 0);
			acceptCallSoundPool.load(context, R.raw.call_wait, 1);
		} catch (Exception e) {
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the singleton; the
	 * delayed incoming-call checks run there.
	 */
	private Handler handler = new Handler();

	/**
	 * 呼叫
	 *
	 * @param mCallId
	 * @param mCallType
	 * @param friendid
	 */
	public void makeCall(int mCallId, int mCallType, String friendid, int maxSeconds) {

		// A null or empty peer id returns before any state is touched, so CallConfig keeps its
		// previous call data.
		if (friendid == null || friendid.equals("")) {
			KLog.e(TAG, " start empty makeCall  friendId = " + friendid);
			WriteLogFileUtil.writeFileToSD(TAG, "start empty  makeCall  friendId = " + friendid);
			return;
		}
		// isCall 1 marks this side as the caller; endCall and onCallEnd test that flag to send 131
		// and to write a call record.
		CallConfig.setCallData(mCallId, mCallType, friendid, CallConfig.CallState.Ready, 1, maxSeconds);

		// call_status holds the call type while a call exists; setCallStateLeave puts it back to
		// 0.
		MiChatApplication.call_status = mCallType;
		//向对方发起呼叫通知
		ChatMessage chatMessage = SendChatManager.getInstance().obtainCallMessage(mCallId, mCallType, 129, friendid, maxSeconds);

		// The invite goes out with a null callback, so a failed send is not reported here.
		SendChatManager.getInstance().sendChatMessage(SendChatManager.MessageMode.Common, TIMConversationType.C2C, friendid, chatMessage.getMessage(), null);

		CallConfig.setCallData(mCallId, mCallType, friendid, CallConfig.CallState.Ready, 1, maxSeconds);
		KLog.d("ylol>>>calltest 发送自定义消息告诉对方正在呼叫  callId = " + mCallId);
		// Ringback plays only when the call-voice setting reads 1; stop runs first so an earlier
		// tone does not overlap the new one.
		if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
			try {
				KLog.d("tlol  showCallDialog  播放铃声");

				PlayMedia.stop();
				PlayMedia.play(PlayMedia.CALLED_WAIT);
			} catch (Exception e) {
				WriteLogFileUtil.writeFileToSD(TAG, "makeCallSoundPool error---play--465");
				e.printStackTrace();
			}
		}
	}


	/**
	 * 收到来电请求，接通还是拒绝
	 *
	 * @param callMessage
	 */
	public void onNewIncomingCall(CallMessageType callMessage) {
		KLog.d("ylol>>>call callMessage = " + callMessage);
		KLog.d("ylol>>>call onNewIncomingCall  CallConfig.callState = " + CallConfig.callState);
		KLog.d("ylol>>>call onNewIncomingCall  AVRoomID = " + callMessage.AVRoomID);
		// The invite's Sender, AVRoomID and CallType become the peer id, call id and call type for
		// everything below.
		final String friendid = callMessage.Sender;
		final int mCallId = callMessage.AVRoomID;
		final int mCallType = callMessage.CallType;

		final CallInfo callInfo = new CallInfo(friendid, GsonUtil.toJson(callMessage.Customer));

		// The invite is saved and added to callUserListBean before the busy check, so it is
		// recorded even when it is refused as busy.
		InterceptCallUtils.saveData(mCallType, System.currentTimeMillis(), mCallId, friendid, GsonUtil.toJson(callMessage.Customer));
		//保存当前通话的记录
		CallUserListBean bean = new CallUserListBean();
		bean.setCallId(mCallId);
		bean.setUserId(friendid);
		MiChatApplication.callUserListBean.add(bean);

		// Any state other than Leave means a call is already ringing or connected: an invite from
		// a different peer gets busy (135), a repeat invite from the current peer is dropped, and
		// neither changes the current call.
		if (CallConfig.callState != CallConfig.CallState.Leave) {
			if (!StringUtil.equals(CallConfig.callUserId, friendid)) {
				KLog.d("ylol>>> 正在通话中，发送拒接消息");
				busy(mCallId, mCallType, friendid);
			}
			return;
		}

		// Publishes the incoming call to the static fields the call activities read.
		CallVideoUtils.callId = mCallId;
		CallVideoUtils.callType = mCallType;
		CallVideoUtils.callInfo = callInfo;
		MiChatApplication.current_video_userid = friendid;//当前显示的是谁的通话
		MiChatApplication.call_status = mCallType;
		// Stays -1 unless the invite carries a numeric maxSeconds; for example "60" gives 60,
		// while "abc" or a missing Customer leaves -1.
		int maxSeconds = -1;
		SendCallCustomParam param = callMessage.Customer;
		if (param != null) {
			if (StringUtil.isInteger(param.maxSeconds)) {
				maxSeconds = Integer.valueOf(param.maxSeconds);
			}
		}
		// isCall 0 marks this side as the callee, so endCall will not send 131 and onCallEnd will
		// not write a call record for it.
		CallConfig.setCallData(mCallId, mCallType, friendid, CallConfig.CallState.Ready, 0, maxSeconds);


		//进入接听来电图层，或者显示来电弹窗（用户没在使用其他应用）
		KLog.d("ylol>>>call   有来电" + !CommonUtils.isForeground());
		isHomeDirect = false;
		startCall(mCallId, friendid, callInfo.getUserInfo(), mCallType, false);
		isHomeDirect = true;
		// After 2000 ms: in the foreground with the flag still true the call screen is started
		// again; in the background an overlay window with vibration is shown when overlays are
		// allowed, otherwise vibration (unless isappcheck is "1") and the circularJudgement
		// polling loop take over.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				KLog.d("ylol>>>call  run:  是否应用位于前台 appIsBackGround = " + !MiChatApplication.appIsBackGround);
				KLog.d("ylol>>>call  run:  是否应用位于前台 isBackground = " + !MiChatApplication.isBackground);
				KLog.d("ylol>>>call  run:  isHomeDirect = " + isHomeDirect);
				if (!MiChatApplication.isBackground && isHomeDirect) {
					startCall(mCallId, friendid, callInfo.getUserInfo(), mCallType, false);
				} else {
					if (!isHomeDirect) {
						return;
					}
					if (CommonUtils.isCanDrawOverlays()) {
						startVibrator();
						new CallFlowWindowView(MiChatApplication.getContext(), mCallId, friendid, callInfo.getUserInfo(), mCallType).showCustomToast();
					} else {
						if (!StringUtil.equals(MiChatApplication.isappcheck, "1")) {
							startVibrator();
						}
						circularJudgement(mCallId, friendid, callInfo.getUserInfo(), mCallType);
						KLog.d("ylol>>>call  run: isHomeDirect = " + isHomeDirect);
					}
				}
			}
		}, 2000);
	}

	/**
	 * Polls every 1500 ms while the call is still Ready with the same peer: each pass shows a
	 * toast (unless isappcheck is "1"), then opens the call screen and stops once the app is in
	 * the foreground, or reposts itself while it is in the background. Any other state or peer
	 * ends the loop with no action.
	 */
	private void circularJudgement(final int mCallId,final String friendId, final String info, final int callType) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				KLog.d("ylol>>>call  通话状态为准备接听 ");
				if (CallConfig.callState == CallConfig.CallState.Ready && StringUtil.equals(CallConfig.callUserId, friendId)) {
					if (!StringUtil.equals(MiChatApplication.isappcheck, "1")) {
						ToastUtil.showShortToastCenter("巧遇来电，请打开应用");
					}
					if (!MiChatApplication.isBackground) {
						startCall(mCallId, friendId, info, callType, false);
					} else {
						handler.postDelayed(this, 1500);
					}
				}
			}
		};
		handler.postDelayed(runnable, 1500);
	}

	/**
	 * Opens the call screen now and also starts the polling loop, so a screen that did not come up
	 * in the background is retried every 1500 ms while the call stays Ready.
	 */
	public void startCallCallBack(int mCallId, String friendId, String info, int callType, boolean isAnswer) {
		startCall(mCallId, friendId, info, callType, isAnswer);
		circularJudgement(mCallId, friendId, info, callType);
	}

	/**
	 * 进入视频音频通话页面
	 */
	public void startCall(int mCallId, String friendid, String userInfo, int mCallType, boolean isAnswer) {
		KLog.d("ylol>>>call   startCall = ");
		CommonUtils.moveTaskToFront();
		// The same peer id is put into FriendID and HostId and the same info into UserInfo and
		// AcceptUserInfo; isCall is always 0 here.
		CallVideoUtils.isCall = 0;

		Intent intent = new Intent();
		intent.putExtra("FriendID", friendid);
		// Type 2 opens the video screen; any other type opens the audio screen.
		if (mCallType == 2) {
			intent.setClass(MiChatApplication.getContext(), CallVideoActivity.class);
		} else {
			intent.setClass(MiChatApplication.getContext(), CallAudioActivity.class);
		}
		intent.putExtra("HostId", friendid);
		intent.putExtra("UserInfo", userInfo);
		intent.putExtra("AcceptUserInfo", userInfo);
		intent.putExtra("CallId", mCallId);
		intent.putExtra("isAnswer", isAnswer);
		intent.putExtra("CallType", mCallType);
		intent.putExtra("isCall", 0);
		// NEW_TASK lets the activity start from the application context, and REORDER_TO_FRONT
		// brings an existing instance of the screen forward instead of stacking a new one.
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		MiChatApplication.getContext().startActivity(intent);

	}

	/***
	 * 音频视频接收时的响铃设置
	 */
	public void playIncomingCall() {
		// The incoming ring follows the message-voice setting, while makeCall's ringback follows
		// the call-voice setting; vibration is checked separately in startVibrator.
		if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {

			KLog.d("tlol  showCallDialog  播放铃声");

			PlayMedia.stop();
			PlayMedia.play(PlayMedia.CALLED_WAIT);
		}
		KLog.d("ylol>>> NEW_MESSAGE_VIRBRATOR = " + SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR));
		startVibrator();
	}

	private void startVibrator() {
		// Vibrates only when the vibrate setting reads 1.
		if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
			MyVibrator.getInstance().startVibrator(true);
		}
	}

	/***
	 * 挂断
	 * @param mCallId
	 * @param mCallType
	 * @param friendid
	 */
	public void endCall(int mCallId, int mCallType, String friendid) {
		endCall(mCallId, mCallType, friendid, false);
	}

	/**
	 * Picks the end code: a call not yet Calling that this side placed sends 131; otherwise
	 * isNotConnected sends 134; otherwise nothing is sent and onCallEnd gets -1. Example: a caller
	 * hanging up while it still rings sends 131, and onCallEnd then records the 131 prompt.
	 */
	public void endCall(int mCallId, int mCallType, String friendid, boolean isNotConnected) {

		//131 未接通挂断
		if (CallConfig.callState != CallConfig.CallState.Calling && CallConfig.isCall == 1) {
			KLog.d("ylol>>>   发送未接通挂断消息 131");
			ChatMessage chatMessage = SendChatManager.getInstance().obtainCallMessage(mCallId, mCallType, 131, friendid, -1);

			SendChatManager.getInstance().sendChatMessage(SendChatManager.MessageMode.Common, TIMConversationType.C2C, friendid, chatMessage.getMessage(), null);
			onCallEnd(mCallId, mCallType, friendid, 131);
		}
		//134 挂断
		else if (isNotConnected) {
			KLog.d("ylol>>>   发送未接通挂断消息 134");
			ChatMessage chatMessage = SendChatManager.getInstance().obtainCallMessage(mCallId, mCallType, 134, friendid, -1);
			SendChatManager.getInstance().sendChatMessage(SendChatManager.MessageMode.Common, TIMConversationType.C2C, friendid, chatMessage.getMessage(), null);
			onCallEnd(mCallId, mCallType, friendid, 134);
		}
		else {
			onCallEnd(mCallId, mCallType, friendid, -1);
		}


	}

	/***
	 * 接听
	 * @param mCallId
	 * @param mCallType
	 * @param friendid
	 */
	public void acceptCall(int mCallId, int mCallType, String friendid) {
		KLog.d("ylol>>>  acceptCall acceptCall()  callId = [" + mCallId + "], friendid = [" + friendid + "], mCallType = [" + mCallType + "]");
		// Ringing and vibration stop before the id check, so even a call refused for an empty id
		// is silenced.
		stopSoundPool();
		if (friendid == null || friendid.equals("")) {
			KLog.e(TAG, " start empty acceptCall friendid = " + friendid + " mCallId = " + mCallId);
			WriteLogFileUtil.writeFileToSD(TAG, "start empty  acceptCall friendid = " + friendid + " mCallId = " + mCallId);
			return;
		}

		// Sends 130 to tell the caller the call was taken, then establishes locally with isCall 0
		// and the maximum duration already stored in CallConfig.
		ChatMessage chatMessage = SendChatManager.getInstance().obtainCallMessage(mCallId, mCallType, 130, friendid, -1);
		SendChatManager.getInstance().sendChatMessage(SendChatManager.MessageMode.Common, TIMConversationType.C2C, friendid, chatMessage.getMessage(), null);
		CallManager.getInstance().onCallEstablish(mCallId, mCallType, friendid, 0,CallConfig.maxCallTime);
	}

	/**
	 * 拒绝呼叫
	 *
	 * @param mCallId
	 * @param mCallType
	 * @param friendid
	 */
	public void rejectCall(int mCallId, int mCallType, String friendid) {
		// Sends 133 and resets state directly, without onCallEnd, so no HANG_UP event or call
		// record is posted.
		ChatMessage chatMessage = SendChatManager.getInstance().obtainCallMessage(mCallId, mCallType, 133, friendid, -1);
		SendChatManager.getInstance().sendChatMessage(SendChatManager.MessageMode.Common, TIMConversationType.C2C, friendid, chatMessage.getMessage(), null);

		setCallStateLeave();
	}

	/**
	 * 呼叫忙线
	 *
	 * @param mCallId
	 * @param mCallType
	 * @param friendid
	 */
	public void busy(int mCallId, int mCallType, String friendid) {
		// Changes nothing of the call already in progress: its state, ring and resources are kept.
		ChatMessage chatMessage = SendChatManager.getInstance().obtainCallMessage(mCallId, mCallType, 135, friendid, -1);
		SendChatManager.getInstance().sendChatMessage(SendChatManager.MessageMode.Common, TIMConversationType.C2C, friendid, chatMessage.getMessage(), null);
	}

	/**
	 * 通话超时
	 *
	 * @param mCallId
	 * @param mCallType
	 * @param friendid
	 */
	public void callOvertime(int mCallId, int mCallType, String friendid) {
		// Sends 132 and, like rejectCall, skips onCallEnd, so no HANG_UP event or call record is
		// posted.
		ChatMessage chatMessage = SendChatManager.getInstance().obtainCallMessage(mCallId, mCallType, 132, friendid, -1);
		SendChatManager.getInstance().sendChatMessage(SendChatManager.MessageMode.Common, TIMConversationType.C2C, friendid, chatMessage.getMessage(), null);
		KLog.d("ylol>>>calltest 发送通话超时消息 callId = " + mCallId);
		setCallStateLeave();
	}

	public void onException(String msg, int i) {
	}


	// 通话建立

	public void onCallEstablish(int mCallId, int mCallType, String userId, int isCall,int maxSeconds) {

		// Returns when already Calling, so a repeated accept does not post CONNECT twice or
		// restart the heart service.
		if (CallConfig.callState == CallConfig.CallState.Calling) {
			return;
		}
		WriteLogFileUtil.writeFileToSD(TAG, "onCallEstablish callId = " + mCallId);
		TIMCallStateEvent timCallStateEvent = new TIMCallStateEvent();
		timCallStateEvent.status = TIMCallStateEvent.CONNECT;
		timCallStateEvent.callid = mCallId;
		KLog.d("ylol>>>call  通话建立发送 接通  ");
		EventBus.getDefault().post(timCallStateEvent);

		// Moving to Calling blocks re-entry above and makes endCall skip its 131 branch.
		CallConfig.setCallData(mCallId, mCallType, userId, CallConfig.CallState.Calling, isCall, maxSeconds);
		stopSoundPool();

		// Started with this call's id, type and peer; setCallStateLeave stops it.
		startHeartService(mCallId, mCallType, userId);

		AcceptCallNoUnread.isAcceptOrReject = true;//标记接受或者拒绝
		InterceptCallUtils.cleanAcceptCallList();
	}

	// 通话结束

	public void onCallEnd(int mCallId, int mCallType, String userId, int mendReulst) {
		// Only the current call is ended: an id such as 1002 while CallConfig.callId is 1003 is
		// logged and ignored, leaving all state untouched.
		if (mCallId != CallConfig.callId) {
			KLog.d("ylol>>>call    通话房间号不一致  onCallEnd    callId = " + mCallId + ",CallConfig.callId = " + CallConfig.callId);
			return;
		}
		WriteLogFileUtil.writeFileToSD(TAG, "onCallEnd->id: " + mCallId + "|" + mendReulst + "|");
		// Only the caller side writes a call record; the record kind follows the stored call type,
		// 2 being video.
		if (CallConfig.isCall == 1) {
			if (CallConfig.callType == 2) {
				onRemoteCallEnd(userId, CallConfig.isCall, mCallId, mendReulst, CustomMsgRecord.CUSTOM_VIDEO);
			} else {
				onRemoteCallEnd(userId, CallConfig.isCall, mCallId, mendReulst, CustomMsgRecord.CUSTOM_AUDIO);
			}
		}


		// Posts HANG_UP with the end code, which is -1 when endCall sent no signal.
		if (mCallId == CallConfig.callId) {
			TIMCallStateEvent timCallStateEvent = new TIMCallStateEvent();
			timCallStateEvent.status = TIMCallStateEvent.HANG_UP;
			timCallStateEvent.callid = mCallId;
			timCallStateEvent.endResult = mendReulst;
			EventBus.getDefault().post(timCallStateEvent);
		}

		// Seconds since the epoch of the hang-up, together with the peer, are kept in
		// AcceptCallNoUnread.
		AcceptCallNoUnread.time = System.currentTimeMillis() / 1000;//保存时间（挂断后不进入应用）
		AcceptCallNoUnread.userId = userId;
		InterceptCallUtils.cleanAcceptCallList();

		setCallStateLeave();
	}

	/**
	 * Order: sound and vibration stop, the heart service stops, CallConfig goes to Leave with -1
	 * and null fields, then shared call data is cleared; after this onNewIncomingCall accepts a
	 * new invite instead of answering busy.
	 */
	private void setCallStateLeave() {
		MiChatApplication.call_status = 0;
		stopSoundPool();
		stopHeartService();
		CallConfig.setCallData(-1, -1, null, CallConfig.CallState.Leave, -1, -1);
		releaseRes();
	}

	/**
	 * All stops share one try block, so if a SoundPool is null the exception is caught and printed
	 * after PlayMedia and the vibrator have already stopped.
	 */
	public void stopSoundPool() {
		try {
			PlayMedia.stop();
			MyVibrator.getInstance().stopVibrator();
			makeCallSoundPool.stop(currMakeCallSoundPoolId);
			acceptCallSoundPool.stop(currAcceptCallSoundPoolId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Reports the end reason to analytics, turns the code into the prompt kept in
	 * MiChatActivity.call_desc, and delivers that prompt as a call record.
	 */
	public void onRemoteCallEnd(final String userId, final int isCall, final int mCallid, final int remoteCILEndType, final int camareOrVoice) {

		KLog.d("ylol>>>call onRemoteCallEnd  endResult = " + remoteCILEndType);
		//统计挂断的各种情况,endResult挂断原因,type类型，视频还是语音


		UmengUtils.getInstance().umeng_send_custom_call_busy(remoteCILEndType, remoteCILEndType + "", camareOrVoice);
		// 131 to 135 each get their own redial or callback prompt; any other code, including -1,
		// gets the generic ended text.
		if (remoteCILEndType == 131) {
			MiChatActivity.call_desc = "取消通话，点击重拨";
		} else if (remoteCILEndType == 132) {
			MiChatActivity.call_desc = "未接听，点击重拨";
		} else if (remoteCILEndType == 133) {
			MiChatActivity.call_desc = "不方便接听，点击回拨";
		} else if (remoteCILEndType == 134) {
			MiChatActivity.call_desc = "通话已结束";
		} else if (remoteCILEndType == 135) {
			MiChatActivity.call_desc = "忙线，点击回拨";
		} else {
			MiChatActivity.call_desc = "通话结束";
		}


		// With jumpFlag non-zero the record is sent to the peer as a custom message and the shown
		// duration is set to "0"; otherwise it is only posted locally as a CustomCallRecordEvent.
		if (MiChatActivity.jumpFlag != 0) {
			sendCallCustomVideoMsg(camareOrVoice, MiChatActivity.call_desc, userId);
			CallConfig.timeStr = "0";//告诉聊天列表当前的通话时长是0
		} else {
			EventBus.getDefault().post(new CustomCallRecordEvent(camareOrVoice, MiChatActivity.call_desc, userId));//发送通话记录给聊天界面
		}
	}

	public void sendCallCustomVideoMsg(int UserAction, String desc, String id) {
		Log.i(TAG, "sendCustomVideoMsg   UserAction = " + UserAction + "  desc " + desc);
		ChatService chatService = new ChatService(id, TIMConversationType.C2C);
		// Success and failure callbacks do nothing, so the result of the send is not observed.
		chatService.sendMessage(new CustomMessage(UserAction, desc), new ReqCallback<ChatMessage>() {
			@Override
			public void onSuccess(ChatMessage obj) {
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
	}

	/**
	 * Packs call id, type and peer into a CallHeart extra, with the peer also appended to Targets;
	 * startService on a running service delivers the new intent to it.
	 */
	void startHeartService(int mCallId, int mCallType, String friendid) {
		Intent CallIntent = new Intent(MiChatApplication.getContext(), CallHeartService.class);
		CallHeart heart = new CallHeart();
		heart.AVRoomID = mCallId;
		heart.CallType = mCallType;
		heart.friendid = friendid;
		heart.Targets.add(friendid);
		CallIntent.putExtra(CallHeartService.CALLHEART, heart);
		MiChatApplication.getContext().startService(CallIntent);
	}

	void stopHeartService( ) {
		try {
			// Any exception from stopService is swallowed.
			MiChatApplication.getContext().stopService(new Intent(MiChatApplication.getContext(), CallHeartService.class));
		} catch (Exception e) {
		}

	}

	private void releaseRes() {
		// CallVideoUtils parameters are kept while LiveConstants.isLiveTakeTwoing is set.
		if (!LiveConstants.isLiveTakeTwoing) {
			CallVideoUtils.getInstance().resetParam();
		}
		if (CallSystemTipsBean.tips != null) {
			CallSystemTipsBean.tips.clear();
		}
		// The shared lists are cleared, not replaced, so anything holding the same list objects
		// sees them empty.
		if (MiChatApplication.callUserListBean != null) {
			MiChatApplication.callUserListBean.clear();
		}
		if (MiChatApplication.hadHungupUserList != null) {
			MiChatApplication.hadHungupUserList.clear();
		}
		MiChatApplication.current_video_userid = "";
		LiveConstants.IS_USER_VIDEO_FLOAT_FRAME_MODE = false;
		LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE = false;

		// Posted on every release.
		EventBus.getDefault().post(new AutoLiveTakeTwoEvent());

	}

}
