/*
 * Static helpers that open the app's screens. Each one builds an Intent, either explicit for one
 * activity class or implicit by an action string, puts that screen's arguments into extras under
 * fixed string keys, and starts it from the given Context. The class keeps no state, and the extra
 * keys written here must match the keys the target activities read. navToIntermalActivity is the
 * one branching path: it resolves internal links by action, hands one URI scheme to an external
 * app, sends other URLs to the web screen, and passes targets that fail to resolve to
 * PaseJsonData.parseWebViewTag. None of the helpers sets FLAG_ACTIVITY_NEW_TASK, and Android
 * requires that flag on many versions when starting from a non-Activity Context, so callers are
 * expected to pass an Activity.
 */
package com.mm.michat.personal.utils.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.CheckValidUtil;
import com.mm.michat.common.activity.FaceAuthActivity;
import com.mm.michat.common.activity.FaceAuthResultActivity;
import com.mm.michat.common.activity.VideoPlayer3;
import com.mm.michat.common.activity.VideoPlayer3T;
import com.mm.michat.common.activity.WebActivity2;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.ui.activity.LikeActivity;
import com.mm.michat.home.ui.activity.PhotoPreViewActivity2;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity5;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.home.ui.activity.TrendsPhoPreViewActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.BindPhoneActivity;
import com.mm.michat.personal.entity.PhotoModel;
import com.mm.michat.personal.entity.TrendsModel;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;
import com.mm.michat.personal.ui.activity.DenialListActivity;
import com.mm.michat.personal.ui.activity.FeedbackActivity;
import com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.MyAccessActivity;
import com.mm.michat.personal.ui.activity.MyAccessActivityT;
import com.mm.michat.personal.ui.activity.MyAccessActivityTT;
import com.mm.michat.personal.ui.activity.MyAccessActivityTTT;
import com.mm.michat.personal.ui.activity.MyPhotoActivity;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.PersonalActivity;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;
import com.mm.michat.personal.ui.activity.SetUserLikeLabelActivity;
import com.mm.michat.personal.ui.activity.SetVideoActivity;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.personal.ui.activity.VipActivity;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;
import com.mm.michat.personal.ui.activity.VipPayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserIntentManager {

    public static void navToPersonalActivit(Context context) {
        Intent intent = new Intent(context, PersonalActivity.class);
        context.startActivity(intent);
    }

    public static void navToBindPhoneActivit(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * This helper and the three below each open a different access screen class and pass no
     * extras.
     */
    public static void navToAccessActivit(Context context) {
        Intent intent = new Intent(context, MyAccessActivity.class);
        context.startActivity(intent);
    }

    public static void navToLikeActivit(Context context) {
        Intent intent = new Intent(context, LikeActivity.class);
        context.startActivity(intent);
    }

    public static void navToAccessActivitT(Context context) {
        Intent intent = new Intent(context, MyAccessActivityT.class);
        context.startActivity(intent);
    }

    public static void navToAccessActivitTT(Context context) {
        Intent intent = new Intent(context, MyAccessActivityTT.class);
        context.startActivity(intent);
    }

    public static void navToAccessActivitTTT(Context context) {
        Intent intent = new Intent(context, MyAccessActivityTTT.class);
        context.startActivity(intent);
    }

    public static void navToFeedBackActivit(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    public static void navToDenialList(Context context) {
        Intent intent = new Intent(context, DenialListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The flag travels under the key "needreturn", which the quick-setup and label helpers below
     * also use, so all three screens read it under one name.
     */
    public static void navToSetUserInfo(Context context, boolean needReturn) {
        Intent intent = new Intent(context, SetUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("needreturn", needReturn);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToQuickSetUserInfo(Context context, boolean needReturn) {
        Intent intent = new Intent(context, QuickSetUserInfoBySelfActivity5.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("needreturn", needReturn);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToLabelSelect(Context context, boolean needReturn, String likeLabelText) {
        Intent intent = new Intent(context, SetUserLikeLabelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("needreturn", needReturn);
        bundle.putString("likelabeltext", likeLabelText);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The type string is passed through unchanged under the key "type"; this helper neither checks
     * nor restricts its values.
     */
    public static void navToSetUserPrice(Context context, String type) {
        Intent intent = new Intent(context, SetUserPriceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToSystemSetting(Context context) {
        Intent intent = new Intent(context, SystemSettingActivity2.class);
        context.startActivity(intent);
    }

    /**
     * Despite its name, this helper opens SetVideoActivity, not the system settings screen.
     */
    public static void navToSystemSetting1(Context context) {
        Intent intent = new Intent(context, SetVideoActivity.class);
        context.startActivity(intent);
    }

    public static void navToMyPhotoActivity(Context context) {
        final Intent intent = new Intent(context, MyPhotoActivity.class);
        context.startActivity(intent);
    }

    public static void navToTrendPhoPrevierActivity(Context context, List<TrendsModel.PicturesBean> mediaList_Pho, int currentItem, boolean isSelf) {
        Intent intent = new Intent(context, TrendsPhoPreViewActivity.class);
        Bundle bundle = new Bundle();
        // The list is cast to Serializable for the bundle, so a List implementation that is not
        // Serializable throws ClassCastException here, before any screen opens.
        bundle.putSerializable("TRENDSPHOTO_INFO", (Serializable) mediaList_Pho);
        // CURRENT_ITEM is an index into that list. It is not range-checked here, so the preview
        // screen receives whatever the caller passes.
        bundle.putInt("CURRENT_ITEM", currentItem);
        bundle.putBoolean("IS_SELF", isSelf);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToPhotoPreviewActivity2(Context context, String userId, List<PhotoModel> photoMod, int currentItem, boolean isSelf) {
        Intent intent = new Intent(context, PhotoPreViewActivity2.class);
        Bundle bundle = new Bundle();
        // Same pattern as the trends preview, including the Serializable cast. The user id is
        // added under the lowercase key "userid", alongside the uppercase photo keys.
        bundle.putSerializable("PHOTO_INFO", (Serializable) photoMod);
        bundle.putInt("CURRENT_ITEM", currentItem);
        bundle.putBoolean("IS_SELF", isSelf);
        bundle.putString("userid", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToHeadphoPreviewActivity(Context context, List<String> userHeadphoUrl, int currentItem) {
        Intent intent = new Intent(context, HeadPhoPreviewActivity.class);
        // The cast requires an ArrayList: any other List type throws ClassCastException before the
        // intent is built.
        intent.putStringArrayListExtra("userHeadphoUrl", (ArrayList<String>) userHeadphoUrl);
        intent.putExtra("currentItem", currentItem);
        context.startActivity(intent);
    }

    public static void navToSingleHeadphoPreviewActivity(Context context, String userHeadphoUrl) {
        Intent intent = new Intent(context, SingleHeadPhoPreviewActivity.class);
        // The key matches the multi-photo helper's, but here it holds a single String rather than
        // a string list, so each preview screen must read it with the matching getter.
        intent.putExtra("userHeadphoUrl", userHeadphoUrl);
        context.startActivity(intent);
    }

    public static void navToTrendsActivity(String userid, Context context) {
        Intent intent = new Intent(context, TrendsActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    /**
     * This short overload opens VideoPlayer3T with only the url and cover. The longer overload
     * below opens VideoPlayer3 and also carries the uploader's details.
     */
    public static void navToVideoPlayerActivity(Context context, String url, String cover) {
        Intent intent = new Intent(context, VideoPlayer3T.class);
        intent.putExtra("url", url);
        intent.putExtra("cover", cover);
        context.startActivity(intent);
    }

    public static void navToVideoPlayerActivity(final Context context, String url,  String cover, final String userId, final String userSex, final String userIcon, final String nickname, final String plutevalue, final String userNum) {
        Intent intent = new Intent(context, VideoPlayer3.class);
        intent.putExtra("url", url);
        intent.putExtra("cover", cover);
        intent.putExtra("userId", userId);
        intent.putExtra("userSex", userSex);
        intent.putExtra("userIcon", userIcon);
        intent.putExtra("nickname", nickname);
        intent.putExtra("plutevalue", plutevalue);
        intent.putExtra("userNum", userNum);
        context.startActivity(intent);
    }

    /**
     *
     * @param isLink  链接类型(bool):isLink == true的话,是内部链接
     * @param uri 链接类型(Surl):uri 内部链接的action名或者外部链接的url字符串
     * @param title  h5页面的标题
     */
    public static void navToIntermalActivity(final Context context, final boolean isLink, String uri, String title, String rightTitle, String rightUrl) {

        if (isLink) {

            Intent intent = new Intent();
            // The session is initialised before getUserid is read, and a null id is sent as an
            // empty string, so the target always receives a non-null userid.
            UserSession.initSession();
            String userid = UserSession.getUserid();
            intent.putExtra("userid",userid == null? "":userid);
            intent.putExtra("title", title);

            // The action comes from the uri through CheckValidUtil.getNavUrl. No component is set,
            // so the system picks the target by that action alone.
            intent.setAction(CheckValidUtil.getNavUrl(uri));

            try {
                context.startActivity(intent);
            }catch (ActivityNotFoundException e){
                PaseJsonData.parseWebViewTag(uri, context);
            }
        } else {

            // In this branch uri must be non-null, because startsWith is called on it directly.
            if (uri.startsWith("mqqwpa://")){
                // URIs with this scheme open only if the checked package is installed; otherwise a
                // short toast tells the user the app is missing and nothing is started.
                if (AppUtil.isInstallApp(context,"com.tencent.mobileqq")){
                    navToQQ(context,uri);
                }else {
                    Toast.makeText(context,"本机未安装QQ应用",Toast.LENGTH_SHORT).show();
                }
            }else {
                Intent intent = new Intent();
                KLog.d("tlol>>>getPackageName=" + MiChatApplication.getContext().getPackageName());
                // The action is the app's package name plus a fixed suffix, so a package
                // "com.example.app" yields "com.example.app.intent.action.webActivity2". It
                // resolves only where a manifest declares that exact action string.
                intent.setAction(MiChatApplication.getContext().getPackageName() + ".intent.action.webActivity2");
                Bundle bundle = new Bundle();
                bundle.putString("URI", uri);
                bundle.putString("title", title);
                // URI and title go in the bundle while the right-side pair goes straight onto the
                // intent. putExtras then merges the bundle in, so all four arrive together under
                // the same keys navToWebViewActivity uses.
                intent.putExtra("righttitle", rightTitle);
                intent.putExtra("righturl", rightUrl);
                intent.putExtras(bundle);
                KLog.d("tlol>>>点击跳转uri=" + uri);
                KLog.d("tlol>>>点击跳转righturl=" + rightUrl);
                try {
                    context.startActivity(intent);
                }catch (ActivityNotFoundException e){
                    PaseJsonData.parseWebViewTag(uri, context);
                }
            }
        }
    }

    public static void navToAddTrendsActivity(String isVideo, Activity activity,int resultCode) {
        Intent intent = new Intent(activity, AddTrendsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("isVideo", isVideo);
        intent.putExtras(bundle);
        // The value named resultCode is used as the request code, so it is what the caller's
        // onActivityResult receives back as requestCode.
        activity.startActivityForResult(intent,resultCode);
    }

    /**
     * 跳转PayMoneyActivity，参数目前未使用
     */
    public static void navToPayOrderInfoActivity(String orderId, int status, String message, Context context ){

        Intent intent = new Intent(context, PayMoneyActivity.class);
        Bundle bundle = new Bundle();
        // The bundle is empty, so the screen opens exactly as it does from navToPayMoneyActivity.
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    public static void navToPayMoneyActivity(Context context) {
        Intent intent = new Intent(context, PayMoneyActivity.class);
        context.startActivity(intent);
    }

    public static void navToVipActivity(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }

    public static void navToChooseVipTimeActivity( VipProductsBean vipProductsBean, Context context){
        Intent intent = new Intent(context,VipChooseTimeActivity.class);
        Bundle bundle = new Bundle();
        // The key is a constant declared on the target activity, so sender and receiver share one
        // definition; the bean is sent as a Parcelable.
        bundle.putParcelable(VipChooseTimeActivity.VIPPRODUCTS,vipProductsBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void navToVipPayActivity(VipProductsBean vipProductsBean, VipPricesBean vipPricesBean, Context context){
        Intent intent = new Intent(context, VipPayActivity.class);
        Bundle bundle = new Bundle();
        // Both beans go in as Parcelables under keys declared on VipPayActivity, which reads each
        // one back separately.
        bundle.putParcelable(VipPayActivity.VIP_PRODUCTS,vipProductsBean);
        bundle.putParcelable(VipPayActivity.VIP_PRICES,vipPricesBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * This explicit counterpart to the web branch takes righttitle, title and uri as three String
     * arguments in a row, so swapping them still compiles but shows the wrong text or page.
     */
    public static void navToWebViewActivity( String righttitle, String title, String uri,  Context context, String righturl){
        Intent intent = new Intent(context,WebActivity2.class);
        intent.putExtra("URI", uri);
        intent.putExtra("title", title);
        intent.putExtra("righttitle", righttitle);
        intent.putExtra("righturl", righturl);
        context.startActivity(intent);
    }

    public static void navToFaceAuthActivity(Context context,String headphoUrl){
        Intent intent = new Intent(context, FaceAuthActivity.class);
        // The photo URL travels under the key "upload_headpho_url", which the face authentication
        // screen must read by that name.
        intent.putExtra("upload_headpho_url", headphoUrl);
        context.startActivity(intent);
    }

    public static void navToQQ(Context context, String qq){

        // The string is parsed as a complete URI and opened with ACTION_VIEW. Nothing catches
        // ActivityNotFoundException here, so callers other than navToIntermalActivity, which
        // checks installation first, must make sure a handler exists.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(qq));
        context.startActivity(intent);

    }

    public static void navToFaceAuthResultActivity(Context context,boolean isAuthOK){
        Intent intent = new Intent(context, FaceAuthResultActivity.class);
        // The outcome is passed as a boolean under "isAuthOK"; a reader that finds no extra gets
        // whatever default it supplies to getBooleanExtra.
        intent.putExtra("isAuthOK", isAuthOK);
        context.startActivity(intent);
    }
}
