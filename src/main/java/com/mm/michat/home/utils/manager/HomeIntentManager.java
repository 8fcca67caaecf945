/*
 * Holds static helpers that build an explicit Intent for one screen or dialog, attach its
 * arguments as extras or a Bundle, and start it. Callers with an Activity or other Context pass it
 * in; helpers without a Context parameter start from MiChatApplication.getContext() and add
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-Activity
 * context. The two navToOtherUserInfoActivity overloads check UserSession first and send the
 * current user's own id to navToMyselfUserInfoActivity. Extra key names are the contract with the
 * target screens, so changing a key here needs the same change where the target reads it.
 */
package com.mm.michat.home.utils.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallDialog;
import com.mm.michat.chat.ui.activity.SeeLocationActivity;
import com.mm.michat.common.activity.CommonPermissionDialog;
import com.mm.michat.common.activity.CommonSystemDialog;
import com.mm.michat.common.activity.CommonSystemNewUserRegisterDialog;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.activity.AccusationUserActivity;
import com.mm.michat.home.ui.activity.FastActivity;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.MissCallActivity;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivity;
import com.mm.michat.home.ui.activity.OtherUserCommentActivity;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity2;
import com.mm.michat.home.ui.activity.OtherUserGuardActivity;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityT;
import com.mm.michat.home.ui.activity.OtherUserPhotoActivity;
import com.mm.michat.home.ui.activity.PersonalTailorGiftActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.home.ui.activity.RankActivity;
import com.mm.michat.home.ui.activity.TailorGiftCompileActivity;
import com.mm.michat.home.ui.activity.UserInfoDialog;
import com.mm.michat.home.ui.activity.XqVideoActivity;
import com.mm.michat.home.ui.activity.YaoqingDialog;
import com.mm.michat.home.ui.fragment.CommentDialog;
import com.mm.michat.home.ui.fragment.FollowDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.LoginActivityT;
import com.mm.michat.login.ui.activity.RegisterActivity;
import com.mm.michat.login.ui.activity.ResetPwdActivity;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;
import com.mm.michat.personal.ui.activity.SayHiTipsActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.personal.ui.activity.XqListActivity;
import com.mm.michat.personal.ui.activity.ZhuxiaoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理App中界面的跳转
 */
public class HomeIntentManager {

    /**
     * location is sent as an int extra, so the target must read it with an int getter; for example
     * navToHomeActivity(ctx, 2) carries location=2.
     */
    public static void navToHomeActivity(Context context, int location) {
        KLog.d("tlol>>>"+"navToHomeActivity");
        Intent intent = new Intent(context, HomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("location", location);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳到登录界面
     */
    public static void navToLoginActivity(Context context, String hasBindmode, String sex) {
        // setFlags replaces any flags on the intent with NEW_TASK alone, letting this be called
        // from a non-Activity context; hasbindmode and sex travel as String extras under lowercase
        // keys.
        Intent intent = new Intent(context, LoginActivityT.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        intent.putExtra("hasbindmode", hasBindmode);
        intent.putExtra("sex", sex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳到注册界面
     */
    public static void navToRegisterActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳到忘记密码界面
     */
    public static void navToResetActivity(Context context) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳到快速聊天界面
     */
    public static void navToFastActivity(Context context,List<FastModel> fastInfo, String fromUserId, String fromUserImage, int call_duration) {
        Intent intent = new Intent(context, FastActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires fastInfo to be an ArrayList whose elements are Parcelable; any other
        // List type throws ClassCastException here. call_duration goes under "more", fromUserId
        // under "title" and fromUserImage under "subtitle".
        bundle.putParcelableArrayList("fastinfo", (ArrayList<? extends Parcelable>) fastInfo);
        bundle.putInt("more",call_duration);
        bundle.putString("title", fromUserId);
        bundle.putString("subtitle", fromUserImage);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void navtoGiftShopActivity(Context context, String logintype, String immode, String deductPrice, String deductmode, String isfastActivity, String call_duration) {
        Intent intent = new Intent(context, GiftShopActivity.class);
        // Each argument goes under a key that differs from its parameter name: logintype as mode,
        // deductPrice as userid, deductmode as type, isfastActivity as timetype and call_duration
        // as fromuserid, so the target screen reads them by these keys.
        Bundle bundle = new Bundle();
        bundle.putString("mode", logintype);
        bundle.putString("immode", immode);
        bundle.putString("userid", deductPrice);
        bundle.putString("type", deductmode);
        bundle.putString("timetype", isfastActivity);
        bundle.putString("fromuserid",call_duration);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void navToOtherUserInfoActivity(Context context, String userId){
        // userId must be non-null, since equals is called on it. When it matches the logged-in
        // user's id the call is redirected and returns, so only other users reach the intent
        // below.
        if(userId.equals(UserSession.getUserid())){
            navToMyselfUserInfoActivity(context,userId);
            return;
        }
        Intent intent = new Intent(context, OtherUserInfoActivityT.class);
        intent.putExtra("userid",userId);
        context.startActivity(intent);
    }

    public static void navToMyselfUserInfoActivity(Context context, String userId){
        // Opens the same OtherUserInfoActivityT as the other-user path, carrying only the userid
        // extra; navToMyselfUserInfoActivity1 is the variant that opens MyselfUserInfoActivity.
        Intent intent = new Intent(context,OtherUserInfoActivityT.class);
        intent.putExtra("userid",userId);
        context.startActivity(intent);
    }

    public static void navToMyselfUserInfoActivity1(Context context, String userId){
        Intent intent = new Intent(context,MyselfUserInfoActivity.class);
        intent.putExtra("userid",userId);
        context.startActivity(intent);
    }

    public static void navToXqActivity(Activity context, String roomId, String roomName, String userId,boolean isZhuBo) {
        Intent intent = new Intent(context, XqVideoActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("isZhuBo",isZhuBo);
        intent.putExtra("roomName",roomName);
        intent.putExtra("userId", userId);
        // Needs an Activity because the result comes back to its onActivityResult with request
        // code 1006, which the caller must check for. isZhuBo is a boolean extra; the others are
        // Strings.
        context.startActivityForResult(intent,1006);
    }

    public static void navToXqListActivity(Context context,int bz,int chongzhi){
        Intent intent = new Intent(context, XqListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 查看位置
     */
    public static void navToSeeLocationActivity(Context context,String latLng,int isSelf) {
        Intent intent = new Intent(context, SeeLocationActivity.class);
        intent.putExtra("location", latLng);
        intent.putExtra("isSelf", isSelf);
        context.startActivity(intent);
    }



    public static void navToOtherUserInfoActivity(String useScene, Context context, OtherUserInfoReqParam otherUserInfo) {
        // Same self check as the String overload, reading the id from the parameter object; the
        // self path passes only the id, so useScene and the other fields of otherUserInfo are not
        // delivered there.
        if(otherUserInfo.userid.equals(UserSession.getUserid())){
            navToMyselfUserInfoActivity(context,otherUserInfo.userid);
            return;
        }
        Intent intent = new Intent(context, OtherUserInfoActivityT.class);
        Bundle bundle = new Bundle();
        // The whole request object is sent as a Parcelable, and the target unpacks it under
        // "otheruserinfo" alongside the useScene String.
        bundle.putParcelable("otheruserinfo", otherUserInfo);
        bundle.putString("useScene", useScene);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳到相册界面
     */
    public static void navToOtherUserInfoPhoto(Context context,String userid){
        Intent intent = new Intent(context,OtherUserPhotoActivity.class);
        intent.putExtra("userid",userid);
        context.startActivity(intent);
    }

    /**
     * 跳到守护界面
     */
    public static void navToOtherUserInfoGuard(Context context,String userid){
        Intent intent = new Intent(context,OtherUserGuardActivity.class);
        intent.putExtra("userid",userid);
        context.startActivity(intent);
    }

    /**
     * 跳到评论界面
     */
    public static void navToOtherUserInfoComment(Context context,String userid){
        Intent intent = new Intent(context,OtherUserCommentActivity.class);
        intent.putExtra("userid",userid);
        context.startActivity(intent);
    }

    /**
     * 跳到礼物界面
     */
    public static void navToOtherUserInfoGifts(Context context,String userid,String timetype){
        Intent intent = null;
        // timetype "0" selects OtherUserGiftsActivity and "1" selects OtherUserGiftsActivity2;
        // timetype must be non-null because equals is called on it.
        if(timetype.equals("0")){
            intent = new Intent(context, OtherUserGiftsActivity.class);
        }else if(timetype.equals("1")){
            intent = new Intent(context, OtherUserGiftsActivity2.class);
        }
        intent.putExtra("userid",userid);
        context.startActivity(intent);
    }

    /**
     * 跳到荣誉界面
     */
    public static void navToOtherUserInfoHonors(Context context, String userid, List<OtherUserInfoHonors> honorslist){
        Intent intent = new Intent(context, OtherUserHonorsActivity.class);
        Bundle bundle = new Bundle();
        // Same ArrayList cast rule as navToFastActivity: honorslist must be an ArrayList of
        // Parcelable items.
        bundle.putParcelableArrayList("honorslist", (ArrayList<? extends Parcelable>) honorslist);
        bundle.putString("userid",userid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳到主播动态界面
     */
    public static void navToOtherUserInfoThends(Context context,String userid ){
        Intent intent = new Intent(context,TrendsActivity.class);
        intent.putExtra("userid",userid);
        context.startActivity(intent);
    }

    /**
     * 举报的intent
     */
    public static void navToAccusationUser(Context context,String userid ){
        Intent intent = new Intent(context,AccusationUserActivity.class);
        intent.putExtra("userid",userid);
        context.startActivity(intent);
    }

    /**
     * 可搭讪的用户列表
     */
    public static void navToRandSendUser(Context context, RandSendUserBean userListBean ){
        Intent intent = new Intent(context,RandSendUserActivity.class);
        Bundle bundle = new Bundle();
        // The key is the constant defined on RandSendUserActivity, so sender and receiver share
        // one name for the extra.
        bundle.putParcelable(RandSendUserActivity.RANDSENDUSERLIST,userListBean);
        intent.putExtras(bundle);
        // the IM message filter starts it from the application context
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    public static void navToCommonPermissionActivity(String hintContent,String permissionType,String hintTitle) {

        // The parameter order (content, type, title) differs from the order the extras are written
        // in, so callers must pass hintContent first and hintTitle last.
        Intent intent = new Intent(MiChatApplication.getContext(), CommonPermissionDialog.class);
        intent.putExtra("hintTitle", hintTitle);
        intent.putExtra("hintContent", hintContent);
        intent.putExtra("permissionType", permissionType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }

    public static void navToCommonActivity(String s) {

        Intent intent = new Intent(MiChatApplication.getContext(), CommonSystemDialog.class);
        // The message text is keyed by CommonSystemDialog.intentKey, the constant that dialog
        // defines, keeping both sides on one key.
        intent.putExtra(CommonSystemDialog.intentKey, s);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }

    public static void navToCommonNewRegisterActivity(String s, Bitmap newUserFirstBitmap) {

        Intent intent = new Intent(MiChatApplication.getContext(), CommonSystemNewUserRegisterDialog.class);
        intent.putExtra(CommonSystemNewUserRegisterDialog.intentKey, s);
        // The bitmap reaches the dialog through a static field on its class, not as an extra, and
        // is assigned before startActivity so it is in place when the dialog starts; each call
        // overwrites the previous bitmap.
        CommonSystemNewUserRegisterDialog.bitmap = newUserFirstBitmap;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }



    public static void navToFollowActivity(String s) {

        Intent intent = new Intent(MiChatApplication.getContext(), FollowDialog.class);
        intent.putExtra("userid",s);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }


    public static void navToCommentActivity(String userId,String callId) {

        // callId is stored under "CallId" with a capital C while userid is lowercase; the dialog
        // must read these exact keys.
        Intent intent = new Intent(MiChatApplication.getContext(), CommentDialog.class);
        intent.putExtra("userid",userId);
        intent.putExtra("CallId",callId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }


    public static void navToCallActivity(int callId,String userhead,String usernick,int logintype) {

        Intent intent = new Intent(MiChatApplication.getContext(), CallDialog.class);
        // userhead goes under "userid", usernick under "userInfo" and logintype under "callType",
        // while callId is an int extra.
        intent.putExtra("userid",userhead);
        intent.putExtra("callId",callId);
        intent.putExtra("userInfo",usernick);
        intent.putExtra("callType",logintype);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }


    public static void navToYaoqingXqActivity(String s, String roomName, String roomid, String isUpMic) {

        // isUpMic travels as a String, not a boolean, and roomid goes under "roomId".
        Intent intent = new Intent(MiChatApplication.getContext(), YaoqingDialog.class);
        intent.putExtra("userid",s);
        intent.putExtra("roomName",roomName);
        intent.putExtra("roomId",roomid);
        intent.putExtra("isUpMic",isUpMic);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }



    public static void navToUserInfoDialogActivity(Context context,String s) {

        // The intent is built with the caller's context but started from the application context,
        // which the NEW_TASK flag permits.
        Intent intent = new Intent(context, UserInfoDialog.class);
        intent.putExtra("userid",s);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getContext().startActivity(intent);
    }



    public static void navtoAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void navtoSayHiTipsActivity(Context context) {
        Intent intent = new Intent(context, SayHiTipsActivity.class);
        context.startActivity(intent);
    }

    public static void navtoZhuxiaoActivity(Context context) {
        Intent intent = new Intent(context, ZhuxiaoActivity.class);
        context.startActivity(intent);
    }

    public static void navtoCleanAppSpaceActivity(Context context) {
        Intent intent = new Intent(context, CleanAppCacheActivity.class);
        context.startActivity(intent);
    }


    public static void navtoMissCallActivity() {
        try {
            // Opens only when MiChatApplication holds at least one missed-call record; a null or
            // empty list makes the call do nothing. Any exception while starting is caught and
            // printed, so callers never see it.
            if (MiChatApplication.missCallRecordBeanList != null && MiChatApplication.missCallRecordBeanList.size() > 0) {
                Intent intent = new Intent(MiChatApplication.getContext(), MissCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiChatApplication.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navtoTailorGiftActivity(Context context) {

        Intent intent = new Intent(context, PersonalTailorGiftActivity.class);
        context.startActivity(intent);
    }


    public static void navtoTailorGiftCompileActivity(Context context, int islongGift, int conNum, int giftId, String giftName, String giftUrl, String giftmode) {

        Intent intent = new Intent(context, TailorGiftCompileActivity.class);
        Bundle bundle = new Bundle();
        // islongGift goes under "tailorGift" and conNum under "giftPrice"; the ints and Strings
        // must be read back with matching getters.
        bundle.putInt("tailorGift", islongGift);
        bundle.putInt("giftPrice", conNum);
        bundle.putInt("giftId", giftId);
        bundle.putString("giftName", giftName);
        bundle.putString("giftUrl", giftUrl);
        bundle.putString("giftmode", giftmode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public static void navtoRankActivity(Context context, String mainTabName,String subTabName) {
        // The overload below opens RankActivity without these two tab-name extras.
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("mainTabName",mainTabName);
        intent.putExtra("subTabName",subTabName);
        context.startActivity(intent);
    }

    public static void navtoRankActivity(Context context) {
        Intent intent = new Intent(context, RankActivity.class);
        context.startActivity(intent);
    }
}
