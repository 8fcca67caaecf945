/*
 * Builds Android intents that open the audio or video call screens, either to place an outgoing
 * call or to answer an incoming one, and shows the dialog that announces an incoming call.
 * Outgoing paths put the current user in HostId, generate a new random CallId and set isCall to 1.
 * Answering paths put the caller's id in both FriendID and HostId, carry the incoming CallId and
 * set isCall to 0. Intents for CallAudioActivity carry CallType 1 and those for CallVideoActivity
 * carry CallType 2. Single-number overloads wrap the number in a one-element list and delegate to
 * the list versions. The ByDialog entry points launch only while the app is not in the foreground,
 * after first moving its task to the front.
 */
package com.mm.michat.call.util.manager;

import android.content.Context;
import android.content.Intent;

import com.mm.framework.klog.KLog;
import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.base.utils.CommonUtils;
import com.mm.michat.base.utils.MyVibrator;
import com.mm.michat.base.utils.PlayMedia;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.call.entity.CallInfo;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallDialog;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.login.entity.UserSession;

import java.util.ArrayList;
import java.util.Random;

public class CallIntentManager {

    int currAcceptCallSoundPoolId = 1;

    /**
     * Outgoing audio call without an entry status: no "entryStatus" extra is written, so the
     * screen reads its own default. FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context such as a
     * service or the application start the screen. The id argument becomes FriendID, and the full
     * list goes under "CallNumbers".
     */
    public static void makeCallAudio(Context contex, ArrayList<String> numbers,
                                     String userInfo, String id, int time, String inMode) {
        Intent intent = new Intent();
        intent.setClass(contex, CallAudioActivity.class);
        intent.putExtra("FriendID", id);
        intent.putExtra("HostId", UserSession.getUserid());
        intent.putExtra("MakeUserInfo", userInfo);
        intent.putExtra("CallId", getRoomId());
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", time);
        intent.putExtra("inmode", inMode);
        intent.putStringArrayListExtra("CallNumbers", numbers);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contex.startActivity(intent);
    }


    /**
     * Each call makes a new Random and takes the absolute value of nextInt(). The result is
     * normally 0 to Integer.MAX_VALUE. The one exception is a draw of Integer.MIN_VALUE: its
     * absolute value overflows, so it stays negative. Nothing here checks the id against earlier
     * calls.
     */
    private static int getRoomId() {
        return Math.abs(new Random().nextInt());
    }

    /**
     * Same intent as the overload without lc, plus lc stored as "entryStatus".
     */
    public static void makeCallAudio(Context contex, ArrayList<String> numbers,
                                     String userInfo, String id, int time, int lc, String inMode) {
        Intent intent = new Intent();
        intent.setClass(contex, CallAudioActivity.class);
        intent.putExtra("FriendID", id);
        intent.putExtra("HostId", UserSession.getUserid());
        intent.putExtra("MakeUserInfo", userInfo);
        intent.putExtra("CallId", getRoomId());
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", time);
        intent.putExtra("entryStatus", lc);
        intent.putExtra("inmode", inMode);
        intent.putStringArrayListExtra("CallNumbers", numbers);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contex.startActivity(intent);
    }

    /**
     * When the app is already in the foreground this method does nothing. Otherwise it brings the
     * task forward before starting the audio screen, so the screen opens on top of the app's own
     * task.
     */
    public static void acceptCallAudioByDialog(Context contex, int callId,
                                               String userId, String userInfo, boolean bAnswer) {

        if (!CommonUtils.isForeground()) {
            CommonUtils.moveTaskToFront();
            startAudio(contex, callId, userId, userInfo, bAnswer);

        }

    }

    /**
     * Answer-side intent: HostId is the remote userId rather than the logged-in user, and bAnswer
     * is passed through as "isAnswer". The MAIN action, LAUNCHER category and REORDER_TO_FRONT
     * flag bring an existing CallAudioActivity in the task forward instead of stacking a new copy.
     */
    private static void startAudio(Context contex, int callId, String userId, String userInfo, boolean bAnswer) {

        Intent intent = new Intent();
        intent.putExtra("FriendID", userId);
        intent.setClass(contex, CallAudioActivity.class);
        intent.putExtra("HostId", userId);
        intent.putExtra("AcceptUserInfo", userInfo);
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isAnswer", bAnswer);
        intent.putExtra("isCall", 0);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        contex.startActivity(intent);
    }

    /**
     * Takes FriendID, HostId and AcceptUserInfo from callInfo, so callInfo must not be null. It
     * writes neither "isAnswer" nor "entryStatus".
     */
    public static void acceptCallAudio(Context contex, int callId, CallInfo callInfo) {

        Intent intent = new Intent();
        intent.putExtra("FriendID", callInfo.getSponsorId());
        intent.setClass(contex, CallAudioActivity.class);
        intent.putExtra("HostId", callInfo.getSponsorId());
        intent.putExtra("AcceptUserInfo", callInfo.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        contex.startActivity(intent);
    }

    /**
     * The single number serves both as the only entry of CallNumbers and as FriendID, and it is
     * forwarded together with lc.
     */
    public static void makeCallAudio(Context contex, String numbers,
                                     String userInfo, int time, int lc, String inMode) {
        ArrayList<String> ms = new ArrayList<String>();
        ms.add(numbers);
        makeCallAudio(contex, ms, userInfo, numbers, time, lc, inMode);
    }

    /**
     * Same wrapping as the lc overload, but it delegates to the list version that writes no
     * "entryStatus".
     */
    public static void makeCallAudio(Context contex, String numbers,
                                     String userInfo, int time, String inMode) {
        ArrayList<String> ms = new ArrayList<String>();
        ms.add(numbers);
        makeCallAudio(contex, ms, userInfo, numbers, time, inMode);
    }

    /**
     * Matches the three-argument CallInfo version, plus lc written as "entryStatus".
     */
    public static void acceptCallAudio(Context contex, int callId,
                                       CallInfo callInfo, int lc) {

        KLog.d("ylol>>> acceptCallAudio2  callId = " + callId);
        Intent intent = new Intent();
        intent.putExtra("FriendID", callInfo.getSponsorId());
        intent.setClass(contex, CallAudioActivity.class);
        intent.putExtra("HostId", callInfo.getSponsorId());
        intent.putExtra("AcceptUserInfo", callInfo.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        intent.putExtra("entryStatus", lc);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        contex.startActivity(intent);
    }

    /**
     * Unlike the CallInfo versions, this one sets only FLAG_ACTIVITY_NEW_TASK, with no MAIN
     * action, LAUNCHER category or reorder flags. A second start may therefore follow the
     * activity's launch mode rather than reordering an existing instance.
     */
    public static void acceptCallAudio(Context contex, int callId, String numbers,
                                       String userInfo) {


        KLog.d("ylol>>> acceptCallAudio3  callId = " + callId);
        Intent intent = new Intent();
        intent.putExtra("FriendID", numbers);
        intent.setClass(contex, CallAudioActivity.class);
        intent.putExtra("HostId", numbers);
        intent.putExtra("AcceptUserInfo", userInfo);
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contex.startActivity(intent);
    }

    /**
     * The dialog extras use their own keys ("userid", "UserInfo", "callId", "callType"), which
     * differ from the call-screen keys. Because no NEW_TASK flag is added, callers pass an
     * Activity context.
     */
    public static void showCallDialog(Context mActivity, int callId,
                                      int callType, CallInfo callInfo) {

        Intent intent = new Intent();
        intent.setClass(mActivity, CallDialog.class);
        intent.putExtra("userid", callInfo.getSponsorId());
        intent.putExtra("UserInfo", callInfo.getUserInfo());
        intent.putExtra("callId", callId);
        intent.putExtra("callType", callType);
        // The dialog starts before the sound and vibration checks, so it appears even when both
        // settings are off. Each alert runs only when its stored setting reads exactly 1.
        mActivity.startActivity(intent);

        //语音提醒
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1) {
            KLog.d("tlol  showCallDialog  播放铃声");
            // Any sound PlayMedia is already playing is stopped first, then the call-wait sound
            // starts.
            PlayMedia.stop();
            PlayMedia.play(PlayMedia.CALLED_WAIT);
        }

        //震动设置
        if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {

            MyVibrator.getInstance().startVibrator(true);
        }
    }

    /**
     * Unlike the matching audio overload, which writes no "entryStatus", this one passes -1
     * explicitly, so the video screen always receives an entryStatus extra.
     */
    public static void makeCallVideo(Context contex, String number,
                                     String userInfo, int time, String inMode) {
        ArrayList<String> ms = new ArrayList<String>();
        ms.add(number);
        makeCallVideo(contex, ms, userInfo, number, time, -1, inMode);
    }

    /**
     * Wraps the single number as both the CallNumbers list and FriendID, then forwards lc
     * unchanged.
     */
    public static void makeCallVideo(Context contex, String number,
                                     String userInfo, int time, int lc, String inMode) {
        ArrayList<String> ms = new ArrayList<String>();
        ms.add(number);
        makeCallVideo(contex, ms, userInfo, number, time, lc, inMode);
    }


    /**
     * All outgoing video calls end here. Unlike outgoing audio, it adds the MAIN action, LAUNCHER
     * category and reorder flags, so an existing CallVideoActivity in the task is brought forward.
     */
    public static void makeCallVideo(Context contex,
                                     ArrayList<String> numbers, String userInfo,
                                     String id, int time, int lc, String inMode) {
        KLog.d("tlol>>>makeCallVideo");
        Intent intent = new Intent();
        intent.setClass(contex, CallVideoActivity.class);
        intent.putExtra("FriendID", id);
        intent.putExtra("HostId", UserSession.getUserid());
        intent.putExtra("MakeUserInfo", userInfo);
        intent.putExtra("CallId", getRoomId());
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", time);
        intent.putExtra("entryStatus", lc);
        intent.putExtra("inmode", inMode);
        intent.putStringArrayListExtra("CallNumbers", numbers);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        contex.startActivity(intent);
    }

    /**
     * Same foreground rule as the audio dialog path: when the app is already visible nothing is
     * launched here.
     */
    public static void acceptCallVideoByDialog(Context contex, int callId,
                                               String userId, String userInfo, boolean bAnswer) {

        KLog.d("ylol>>>  acceptCallVideoByDialog ");
        if (!CommonUtils.isForeground()) {
            CommonUtils.moveTaskToFront();
            startVideo(userId, contex, userInfo, callId, bAnswer);
        }

    }

    /**
     * Clears the shared static CallVideoUtils.isCall before launching, so code reading it sees an
     * answering call. The parameter order differs from startAudio, with userId first. userInfo is
     * written under both "UserInfo" and "AcceptUserInfo".
     */
    private static void startVideo(String userId, Context contex, String userInfo, int callId, boolean bAnswer) {
        CallVideoUtils.isCall = 0;

        Intent intent = new Intent();
        intent.putExtra("FriendID", userId);
        intent.setClass(contex, CallVideoActivity.class);
        intent.putExtra("HostId", userId);
        intent.putExtra("UserInfo", userInfo);
        intent.putExtra("AcceptUserInfo", userInfo);
        intent.putExtra("CallId", callId);
        intent.putExtra("isAnswer", bAnswer);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        contex.startActivity(intent);
    }

    /**
     * Writes the caller's info under both "UserInfo" and "AcceptUserInfo". The call is logged only
     * after startActivity returns.
     */
    public static void acceptCallVideo(Context contex, int callId,
                                       CallInfo callinfo) {

        Intent intent = new Intent();
        intent.putExtra("FriendID", callinfo.getSponsorId());
        intent.setClass(contex, CallVideoActivity.class);
        intent.putExtra("HostId", callinfo.getSponsorId());
        intent.putExtra("UserInfo", callinfo.getUserInfo());
        intent.putExtra("AcceptUserInfo", callinfo.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        contex.startActivity(intent);
        KLog.d("ylol>> acceptCallVideo callId = "+callId + ",callInfo = "+callinfo );

    }

    /**
     * Unlike the version without lc, this writes only "AcceptUserInfo" and no "UserInfo", and it
     * adds lc as "entryStatus".
     */
    public static void acceptCallVideo(Context contex, int callId,
                                       CallInfo callinfo, int lc) {

        Intent intent = new Intent();
        intent.putExtra("FriendID", callinfo.getSponsorId());
        intent.setClass(contex, CallVideoActivity.class);
        intent.putExtra("HostId", callinfo.getSponsorId());
        intent.putExtra("AcceptUserInfo", callinfo.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.putExtra("entryStatus", lc);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        contex.startActivity(intent);
    }

    /**
     * The string serves as both FriendID and HostId. Only FLAG_ACTIVITY_NEW_TASK is set, so no
     * existing video screen is reordered to the front.
     */
    public static void acceptCallVideo(Context contex, int callId,
                                       String numbers, String userInfo) {

        Intent intent = new Intent();
        intent.putExtra("FriendID", numbers);
        intent.setClass(contex, CallVideoActivity.class);
        intent.putExtra("HostId", numbers);
        intent.putExtra("UserInfo", userInfo);
        intent.putExtra("AcceptUserInfo", userInfo);
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        contex.startActivity(intent);
    }
}
