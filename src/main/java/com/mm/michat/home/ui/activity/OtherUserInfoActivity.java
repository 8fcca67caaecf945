/*
 * Displays another user's profile screen. It takes a target id, a scene and an optional pre-filled
 * OtherUserInfoReqParam from the Intent, and sizes the toolbar and header from the status-bar
 * height and screen width. It then draws the profile through setDataT three times in turn: from
 * the intent object, from the OtherUserInfoDB cache, and from a UserService.getUserinfo response.
 * The shared infoReqparam field holds the current profile and is read by most click handlers and
 * callbacks, which follow, blacklist, hide, call, upload photos or play the voice memo through
 * service callbacks. EventBus subscribers, registered in onCreate and removed in onDestroy, unlock
 * photos or trends and refresh relationship text or the nickname. Inner view holders render the
 * four horizontal lists and the header banner pages.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.FileDownloader;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.GetUnReadListTopUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.event.RefreshNicknameEvent;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.ui.fragment.GuardDialog2;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.entity.PhotoModel;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.event.DenialEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 他人的用户信息
 */

public class OtherUserInfoActivity extends MichatBaseActivity implements ObservableScrollView.ScrollViewListener {
    /**
     * Pixel height of the system status bar, read in beforeCreate from the platform's
     * "status_bar_height" dimen. When that lookup yields nothing it stays 0, and initView
     * substitutes 20dp before sizing and padding the toolbar.
     */
    int statusBar_Height = 0;
    /**
     * Header pager whose pages come from mockData: an avatar or avatar-video page first, then
     * photos. setDataT and setData pass it the shared bannerlist, so the preview opened from a
     * page can index into that same list.
     */
    @BindView(R.id.headbanner)
    MZBannerView headbanner;
    /**
     * Static header image used instead of the pager. setDataT and setData hide it whenever the
     * banner has at least one page, and setData shows it again when there are none.
     */
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.dcb_myselfstate)
    DrawableCenterButton dcbMyselfstate;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.dcb_kicking)
    DrawableCenterButton dcbKicking;
    @BindView(R.id.riv_otherfriendhead)
    CircleImageView rivOtherfriendhead;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    /**
     * Seven tag labels, tv_tag through tv_tag6, filled by position in setDataT. The first five
     * slots take the first five tags. For a female profile the fourth and fifth tags move to
     * tv_tag5 and tv_tag6 in the ll_label row once the running character count passes 14.
     */
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_tag1)
    TextView tv_tag1;
    @BindView(R.id.tv_tag2)
    TextView tv_tag2;
    @BindView(R.id.tv_tag3)
    TextView tv_tag3;
    @BindView(R.id.tv_tag4)
    TextView tv_tag4;
    @BindView(R.id.tv_tag5)
    TextView tv_tag5;
    @BindView(R.id.tv_tag6)
    TextView tv_tag6;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.tv_age1)
    TextView tv_age1;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_svip)
    TextView tv_svip;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.startimg)
    ImageView startimg;
    @BindView(R.id.tv_connection)
    TextView tv_connection;
    /**
     * Second tag row holding tv_tag5 and tv_tag6; setDataT only ever makes it visible, in the
     * overflow case described for the tag labels.
     */
    @BindView(R.id.ll_label)
    LinearLayout ll_label;

    @BindView(R.id.ll_header)
    RelativeLayout llHeader;
    @BindView(R.id.tv_selftitle)
    TextView tvSelftitle;
    @BindView(R.id.tv_friendtitlenext)
    TextView tvFriendtitlenext;
    @BindView(R.id.tv_otherfriendtitlenext)
    TextView tvOtherfriendtitlenext;
    @BindView(R.id.tv_manplute)
    TextView tvManplute;
    @BindView(R.id.rb_manage)
    RoundButton rbManAge;
    @BindView(R.id.rb_ladyage)
    RoundButton rbLadyAge;
    @BindView(R.id.rb_heigh)
    RoundButton rbHeigh;
    @BindView(R.id.rb_Wc)
    RoundButton rbWc;
    @BindView(R.id.tv_ladyresponseRate)
    TextView tvLadyresponseRate;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.ll_man_params)
    LinearLayout llManParams;
    @BindView(R.id.tv_mancharm)
    TextView tvMancharm;
    @BindView(R.id.rb_ID)
    RoundButton rbID;
    @BindView(R.id.tv_name)
    TextView tvNickname;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.btv_chat)
    BottomTabView btvChat;
    @BindView(R.id.btv_video)
    BottomTabView btvVideo;
    @BindView(R.id.btv_phone)
    BottomTabView btvPhone;
    @BindView(R.id.btv_sayhellow)
    BottomTabView btvSayhellow;
    @BindView(R.id.tvfriend)
    TextView tvFriend;
    @BindView(R.id.tvfriendtitle)
    TextView tvFriendtitle;
    @BindView(R.id.rl_friend)
    RelativeLayout rlFriend;
    @BindView(R.id.rl_myself)
    RelativeLayout rlMyself;
    @BindView(R.id.rl_manplute)
    RelativeLayout rlManplute;
    @BindView(R.id.rl_ladyresponseRate)
    RelativeLayout rlLadyresponseRate;
    @BindView(R.id.rl_mancharm)
    RelativeLayout rlMancharm;
    @BindView(R.id.rl_otherfriend)
    RelativeLayout rlOtherfriend;
    @BindView(R.id.rl_lady_friendly)
    RelativeLayout rlLadyFriendly;
    @BindView(R.id.riv_myselfheadpho)
    CircleImageView rivMyselfheadpho;
    @BindView(R.id.riv_friendhead)
    CircleImageView rivFriendhead;
    /**
     * Follow button whose text switches between follow_p and follow. The click handler chooses
     * between following and unfollowing from infoReqparam.isfollow, so that field, not the button
     * text, is the state that counts.
     */
    @BindView(R.id.btn_follow)
    RoundButton btn_follow;
    @BindView(R.id.rl_otherfriendtitle)
    RelativeLayout rlOtherfriendtitle;
    @BindView(R.id.tv_otherfriendtitle)
    TextView tvOtherfriendtitle;
    @BindView(R.id.rl_myselftitle)
    RelativeLayout rlMyselftitle;
    @BindView(R.id.tv_ladycharm)
    TextView tvLadycharm;
    @BindView(R.id.rl_ladycharm)
    RelativeLayout rlLadycharm;
    @BindView(R.id.tv_ladyassess)
    TextView tvLadyassess;
    @BindView(R.id.rl_ladyassess)
    RelativeLayout rlLadyassess;
    @BindView(R.id.tv_canxxoo)
    TextView tvCanxxoo;
    @BindView(R.id.ll_canxxoo)
    LinearLayout llCanxxoo;
    @BindView(R.id.tv_married)
    TextView tvMarried;
    @BindView(R.id.ll_married)
    LinearLayout llMarried;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.ll_interest)
    LinearLayout llInterest;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;

    /**
     * Second follow control driven by isFollower. For system users its label offers banning or
     * lifting a ban instead of following, chosen in setData from infoReqparam.status.
     */
    @BindView(R.id.dcb_lady_followuser)
    DrawableCenterButton dcbLadyFollowuser;
    @BindView(R.id.dcb_relieveRelation)
    DrawableCenterButton dcbRelieveRelation;

    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.easyrectclerview_photo)
    EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.easyrectclerview_trends)
    EasyRecyclerView easyrectclerviewTrends;
    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;

    @BindView(R.id.stv_moregifts)
    SuperTextView stvMoregifts;
    @BindView(R.id.stv_morepho)
    SuperTextView stvMorepho;
    @BindView(R.id.stv_morehonors)
    SuperTextView stvMorehonors;
    @BindView(R.id.stv_morethends)
    SuperTextView stvMorethends;
    @BindView(R.id.layout_gifts)
    LinearLayout layoutGifts;
    @BindView(R.id.layout_trends)
    LinearLayout layoutTrends;
    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;
    @BindView(R.id.layout_honors)
    LinearLayout layoutHonors;
    /**
     * Flow container that setData refills with one LabelTextviewForUserinfo per "|"-separated
     * entry of the label field. Old children are removed first so repeated renders don't stack
     * duplicates.
     */
    @BindView(R.id.otherlabelinfo)
    FlowLayout otherLabelinfo;


    @BindView(R.id.tv_memotext)
    TextView tvMemotext;
    /**
     * Voice-memo row, shown by setData only when memoSound is non-empty; tapping it runs
     * playMemosound.
     */
    @BindView(R.id.rl_memosound)
    RelativeLayout rlMemosound;
    /**
     * Its background is cast to AnimationDrawable by the player listener and by playMemosound, so
     * the layout must give it an animation-list background or those casts throw.
     */
    @BindView(R.id.iv_memosound)
    ImageView ivMemosound;
    @BindView(R.id.layout_labelinfo)
    LinearLayout layoutLabelinfo;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.ll_lady_price)
    LinearLayout llLadyPrice;
    @BindView(R.id.ll_lady_params)
    LinearLayout llLadyParams;
    @BindView(R.id.spite_line)
    View spiteLine;
    @BindView(R.id.ll_userparams)
    LinearLayout llUserparams;
    /**
     * Scroll view reporting to onScroll, which moves the header in step with the content.
     */
    @BindView(R.id.osv_content)
    ObservableScrollView osvContent;
    /**
     * Toolbar content height, 49dp converted to pixels in initView and added to the status bar
     * height for the toolbar's full height.
     */
    float title_height;
    /**
     * Header height, set to the screen width in initView. onScroll lets the header follow the
     * content for head_height minus title_height pixels before pinning it.
     */
    float head_height;
    int screenWidth;
    /**
     * The string fields below are loaded from resources once in initView, before any setDataT
     * call. They are joined into button text, section titles and toasts; for example the unfollow
     * toast is cancel + follow + success.
     */
    String follow_p;
    String follow;
    String net_fail;
    String string_fail;
    String success;
    String cancel;
    String trend;
    String gift;
    String publish_photo_album;
    String sign;
    String black_list;
    String pull;
    String set_tag;
    String report;
    String str_push_share;
    private List<PhotoModel> photoInfos;
    /**
     * Current profile, shared by rendering and most handlers. It doubles as the request object for
     * UserService.getUserinfo and is replaced by the response on success, by the cached copy in
     * initData, or by a fresh empty instance. Handlers therefore dereference it without null
     * checks.
     */
    OtherUserInfoReqParam infoReqparam;
    /**
     * One adapter per horizontal strip, each created in initView. The setDataT call made earlier
     * in initView sees them as null and skips filling the lists.
     */
    RecyclerArrayAdapter<PhotoModel> photoArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoTrends> thendsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoGifts> giftsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoHonors> honorsArrayAdapter;

    /**
     * Id of the profile owner. It starts empty and is overwritten from the Intent, where
     * getStringExtra yields null for an absent extra, then again from the parcelled profile in
     * initView. The follow control, blacklist, memo-name, hide and navigation actions all use this
     * id.
     */
    private String userid = "";
    /**
     * When equal to "search", initData shows only cached or intent data and sends no getUserinfo
     * request.
     */
    private String useScene = "";
    UserService userService = new UserService();

    /**
     * Prices copied in setDataT, and only when the video price is non-empty and not "0".
     */
    String videoprice;
    String soundprice;
    /**
     * Prefix for gift badge images, read in setData from the "sys_setting" preferences key
     * "gifttag_url". GiftsViewHolder appends the gift's mark and ".png" to it.
     */
    String baseurl = "";
    FriendshipService friendshipService = new FriendshipService();
    /**
     * True when the loaded profile's sex is "2"; it chooses the female or male parameter block in
     * setData.
     */
    private boolean isLady = false;
    /**
     * Whether the current user follows this profile, as far as the dcb_lady_followuser control is
     * concerned. It is set in setData and flipped by that control's success callbacks.
     */
    private boolean isFollower = false;
    /**
     * Blacklist state, set in setData and by the blacklist callbacks. It picks the action sheet's
     * second label and whether that item's handler calls revertDenial or denialUser.
     */
    private boolean isBlack = false;
    private boolean isSelf = false;
    /**
     * Set in setData from friendhide ("1" gives true) and by setFriendHide's success callbacks.
     * onViewClicked sends "0" when it is true and "1" when it is false, so each successful click
     * flips it.
     */
    private boolean isFriendHide = false;
    /**
     * Set and cleared by the player listener's startPlayer and stopPlayer callbacks. The back
     * button, onStop and a second memo tap stop playback only while it is true.
     */
    boolean isPlaying = false;

    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();
    /**
     * Set once a voice download fails. After that, playMemosound shows the failure toast for a
     * missing file and does not download again for the life of this activity.
     */
    private boolean tryDownloadedVoiceFail = false;
    /**
     * Local cache file and path for the voice memo, derived in playMemosound from the last path
     * segment of memoSound.
     */
    private File VoiceLocalFile;
    private String voiceLocalUrl;

    /**
     * Pages of headbanner. The image-page click handler rebuilds its preview list from this field,
     * so it must hold the same list that was passed to setPages.
     */
    private List<UserHeadphoBean> bannerlist = new ArrayList<>();
    /**
     * Defaults to "0" and is replaced by the response's isexclusivegift when that is non-null. The
     * gifts screen receives whatever value is held at the moment of the tap.
     */
    String isexclusivegift = "0";

    /**
     * 得到Intent参数
     */
    @Override
    protected void getIntentData() {
        // Reads the target id, scene and an optional pre-filled profile from the Intent. initView
        // relies on this having run, since it reads infoReqparam straight away.
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        useScene = getIntent().getStringExtra("useScene");

        // May be null when the caller passed no parcel; initView then creates an empty instance.
        infoReqparam = getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout draw under the status bar, which is why
        // initView pads the toolbar down by the status bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            int sbar = 0;
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // An identifier of 0 means the platform dimen wasn't found, which leaves
            // statusBar_Height at 0 for initView's 20dp fallback; any exception is only logged.
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                sbar = getResources().getDimensionPixelSize(resourceId);
                statusBar_Height = sbar;
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Loads strings, renders any intent-supplied profile, sizes the toolbar, header and info cells
     * from screen metrics, and wires the four horizontal lists with their click navigation.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        super.initView();
        follow_p = getResources().getString(R.string.michat);
        follow = getResources().getString(R.string.follow);
        string_fail = getResources().getString(R.string.string_fail);
        success = getResources().getString(R.string.success);
        cancel = getResources().getString(R.string.cancel);
        trend = getResources().getString(R.string.trend);
        gift = getResources().getString(R.string.gift);
        publish_photo_album = getResources().getString(R.string.publish_photo_album);
        net_fail = getResources().getString(R.string.net_fail);
        sign = getResources().getString(R.string.sign);
        black_list = getResources().getString(R.string.black_list);
        pull = getResources().getString(R.string.pull);
        set_tag = getResources().getString(R.string.set_tag);
        report = getResources().getString(R.string.report);
        str_push_share = getResources().getString(R.string.str_push_share);

        // The strings above must be loaded first because setDataT writes them into views. With no
        // parcel, an empty request object keeps later handlers from dereferencing null. With one,
        // its userid replaces the Intent extra and it is drawn at once, before the list adapters
        // exist.
        if (infoReqparam == null) {
            infoReqparam = new OtherUserInfoReqParam();
        } else {
            userid = infoReqparam.userid;
            setDataT(infoReqparam);
        }
        // When isappcheck equals "1" the video call button and the gift list are hidden; any other
        // value shows both.
        if (!MiChatApplication.isappcheck.equals("1")) {
            btvVideo.setVisibility(View.VISIBLE);
            easyrectclerviewGift.setVisibility(View.VISIBLE);
        } else {
            btvVideo.setVisibility(View.GONE);
            easyrectclerviewGift.setVisibility(View.GONE);
        }
        setImmersive(getResources().getColor(R.color.transparent30), false);

        // The header is square: head_height equals the screen width.
        title_height = DimenUtil.dp2px(OtherUserInfoActivity.this, 49);
        head_height = DimenUtil.getScreenWidth(this);
        screenWidth = DimenUtil.getScreenWidth(this);
        int carBottomHeight = 0;
        // Toolbar height is the status bar plus 49dp, with the status bar height as top padding,
        // so its contents sit just under the system bar. Example: a 72px status bar at density 3
        // gives 72 + 147 = 219px. Both branches lay out the same way; the else branch first
        // substitutes 20dp for an unknown status bar height.
        if (statusBar_Height > 0) {
            carBottomHeight = statusBar_Height + (int) title_height;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, carBottomHeight);
            toolbar.setLayoutParams(params2);
            toolbar.setPadding(0, statusBar_Height, 0, 0);
        } else {
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20f);
            carBottomHeight = statusBar_Height + (int) title_height;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, carBottomHeight);
            toolbar.setLayoutParams(params2);
            toolbar.setPadding(0, statusBar_Height, 0, 0);
        }

        // Content starts 16dp above the bottom of a square header so that it overlaps the header
        // slightly. On a 1080px screen at density 3 the top padding is 1080 - 48 = 1032px and the
        // bottom padding is 60px.
        llContent.setPadding(0, screenWidth - DimenUtil.dp2px(this, 16), 0, DimenUtil.dp2px(this, 20));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
        // screenWidth / 7 * 7 uses integer arithmetic, so the banner is square at the width
        // rounded down to a multiple of 7: 1080 / 7 = 154, and 154 * 7 = 1078px.
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 7 * 7);
        headbanner.setLayoutParams(param1);
        // 4:3 static header: 1080 / 4 * 3 = 270 * 3 = 810px tall.
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
        ivHeader.setLayoutParams(param2);
        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
        rlLadyFriendly.setLayoutParams(param3);

        // Each info cell takes half of the width left after 24dp of margins: 1080 - 72 = 1008px,
        // so 504px per cell.
        int itemWidth = screenWidth - DimenUtil.dp2px(MiChatApplication.getContext(), 24);
        int itemwith2 = itemWidth / 2;

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.setMargins(0, (screenWidth / 4 * 3) - DimenUtil.dp2px(this, 30), DimenUtil.dp2px(this, 9), 0);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Places linearLayout3 at the right edge, 6dp below the toolbar and 15dp from the right,
        // using the toolbar height computed above.
        RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutParams2.setMargins(0, carBottomHeight + DimenUtil.dp2px(this, 6), DimenUtil.dp2px(this, 15), 0);
        linearLayout3.setLayoutParams(relativeLayoutParams2);

        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(itemwith2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(itemwith2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(itemwith2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(itemwith2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(itemwith2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCanxxoo.setLayoutParams(new ViewGroup.LayoutParams(itemwith2, ViewGroup.LayoutParams.WRAP_CONTENT));
        osvContent.setOnScrollListener(this);

        // The photo strip scrolls horizontally with 8dp gaps; the same setup repeats below for
        // trends, gifts and honors.
        easyrectclerviewPhoto.setLayoutManager(new LinearLayoutManagerWrapper(OtherUserInfoActivity.this,
                RecyclerView.HORIZONTAL, false));
        //设置分割线
        easyrectclerviewPhoto.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(OtherUserInfoActivity.this, 8)));
        photoArrayAdapter = new RecyclerArrayAdapter<PhotoModel>(OtherUserInfoActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
                return new PhotoViewHolder(viewGroup);
            }
        };
        // The preview receives infoReqparam.photosList with the tapped index, not the adapter's
        // data. The index is only correct while the adapter holds that same list in the same
        // order.
        photoArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserIntentManager.navToPhotoPreviewActivity2(OtherUserInfoActivity.this, userid, infoReqparam.photosList, position, false);
            }
        });
        easyrectclerviewPhoto.setAdapter(photoArrayAdapter);


        easyrectclerviewTrends.setLayoutManager(new LinearLayoutManagerWrapper(OtherUserInfoActivity.this,
                RecyclerView.HORIZONTAL, false));
        //设置分割线
        easyrectclerviewTrends.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(OtherUserInfoActivity.this, 8)));
        thendsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoTrends>(OtherUserInfoActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
                return new TrendsViewHolder(viewGroup);
            }
        };

        // Any trend tap opens the full trends screen for this user; the tapped position is not
        // used.
        thendsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoThends(OtherUserInfoActivity.this, userid);
            }
        });
        easyrectclerviewTrends.setAdapter(thendsArrayAdapter);


        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(OtherUserInfoActivity.this,
                RecyclerView.HORIZONTAL, false));
        //设置分割线
        easyrectclerviewGift.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(OtherUserInfoActivity.this, 8)));
        giftsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(OtherUserInfoActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
                return new GiftsViewHolder(viewGroup);
            }
        };
        // Any gift tap opens the gifts screen with the isexclusivegift value current at the moment
        // of the tap.
        giftsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoGifts(OtherUserInfoActivity.this, userid, isexclusivegift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsArrayAdapter);


        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(OtherUserInfoActivity.this,
                RecyclerView.HORIZONTAL, false));
        //设置分割线
        easyrectclerviewHonors.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(OtherUserInfoActivity.this, 8)));
        honorsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoHonors>(OtherUserInfoActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
                return new HonorsViewHolder(viewGroup);
            }
        };
        // Any honor tap opens the honors screen with the current medalsList.
        honorsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoHonors(OtherUserInfoActivity.this, userid, infoReqparam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsArrayAdapter);

    }

    /**
     * Renders a profile into the header, tags, prices, lists and info cells. It runs in turn for
     * intent data, cached data and the network response. Most branches only write when a field is
     * present, so a later object that lacks a field leaves the earlier value on screen. Birthday
     * and city are exceptions: their cells are hidden when the field is absent.
     */
    private void setDataT(OtherUserInfoReqParam infoReqparam) {
        if (infoReqparam.isfollow != null && !StringUtil.isEmpty(infoReqparam.isfollow)) {
            // "Y" shows the followed label with no icon; any other non-empty value shows the
            // follow label with its icon. setCompoundDrawables needs bounds on the drawable, hence
            // setBounds with its minimum size.
            if (infoReqparam.isfollow.equals("Y")) {
                btn_follow.setText(follow_p);
                btn_follow.setTextColor(getResources().getColor(R.color.TextColorFinal));
                btn_follow.setCompoundDrawables(null, null, null, null);
            } else {
                btn_follow.setText(follow);
                btn_follow.setTextColor(getResources().getColor(R.color.colorPrimary));
                Drawable drawable;
                drawable = getResources().getDrawable(R.drawable.icon_info_follow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_follow.setCompoundDrawables(drawable, null, null, null);
            }
        }
        // A price shows only when non-empty and not "0", as the amount, a space and pricedesc:
        // videoprice "20" with pricedesc "P" reads "20 P". Both price fields are cached only in
        // this branch.
        if (!StringUtil.isEmpty(infoReqparam.videoprice) && !infoReqparam.videoprice.equals("0")) {
            soundprice = infoReqparam.soundprice;
            videoprice = infoReqparam.videoprice;
            Log.e("tlol>>>", "videoprice=" + infoReqparam.videoprice);
            Log.e("tlol>>>", "pricedesc=" + infoReqparam.pricedesc);
            Log.e("tlol>>>", "soundprice=" + infoReqparam.soundprice);
            tvVideoprice.setText(infoReqparam.videoprice + " " + infoReqparam.pricedesc);
            tvVideoprice.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(infoReqparam.soundprice) && !infoReqparam.soundprice.equals("0")) {
            tvSoundprice.setText(infoReqparam.soundprice + " " + infoReqparam.pricedesc);
            tvSoundprice.setVisibility(View.VISIBLE);
        }

        // mockData reads the avatar fields from the infoReqparam field, not from this parameter,
        // so callers assign the field before calling; initData's success callback does that first.
        if (infoReqparam.photosList != null) {
            bannerlist = mockData(infoReqparam.photosList);
            // With pages, the banner replaces the static header. With none, the banner is hidden
            // and ivHeader is left as it was.
            if (bannerlist.size() > 0) {
                headbanner.setPages(bannerlist, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
                ivHeader.setVisibility(View.GONE);
            } else {
                headbanner.setVisibility(View.GONE);
            }
        }
        // The section appears only for a non-null list with a count other than "0", titled for
        // example trend + " (5)". Clearing before addAll stops a second render (cache, then
        // network) from duplicating items. The adapter null check covers the call from initView,
        // made before the adapters exist.
        if (infoReqparam.trendsList != null && !infoReqparam.trendscount.equals("0")) {
            layoutTrends.setVisibility(View.VISIBLE);
            stvMorethends.setLeftString(trend + " (" + infoReqparam.trendscount + ")");
            if (thendsArrayAdapter != null) {
                thendsArrayAdapter.clear();
                if (infoReqparam.trendsList != null) {
                    thendsArrayAdapter.addAll(infoReqparam.trendsList);
                }
            }
        }
        // Same rule for gifts, titled with giftscount.
        if (infoReqparam.giftsList != null && !infoReqparam.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString(gift + " (" + infoReqparam.giftscount + ")");
            if (giftsArrayAdapter != null) {
                giftsArrayAdapter.clear();
                if (infoReqparam.giftsList != null) {
                    giftsArrayAdapter.addAll(infoReqparam.giftsList);
                }
            }
        }
        if (infoReqparam.star_level != null && !StringUtil.isEmpty(infoReqparam.star_level)) {
            // Levels "1" to "5" pick the matching star image and "0" reuses star1; any other value
            // leaves the current image.
            switch (infoReqparam.star_level) {
                case "1":
                    startimg.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                    break;
                case "2":
                    startimg.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                    break;
                case "3":
                    startimg.setImageDrawable(getResources().getDrawable(R.drawable.star3));
                    break;
                case "4":
                    startimg.setImageDrawable(getResources().getDrawable(R.drawable.star4));
                    break;
                case "5":
                    startimg.setImageDrawable(getResources().getDrawable(R.drawable.star5));
                    break;
                case "0":
                    startimg.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                    break;
            }
        }
        // The rate is a fraction scaled by 100 as a float, so "0.85" becomes 85.0 and displays as
        // "接听率:85.0%". A non-numeric string makes Float.parseFloat throw NumberFormatException
        // here.
        if (infoReqparam.responseRate != null && !StringUtil.isEmpty(infoReqparam.responseRate)) {
            KLog.d("tlol>>>responseRate=" + infoReqparam.responseRate);
            float l = Float.parseFloat(infoReqparam.responseRate);
            l = l * 100;
            tv_connection.setText("接听率:" + l + "%");
        }

        if (infoReqparam.age != null && !StringUtil.isEmpty(infoReqparam.age)) {
            tv_age1.setText(infoReqparam.age);
            tv_age.setText(infoReqparam.age);
        }
        if (infoReqparam.nickname != null && !StringUtil.isEmpty(infoReqparam.nickname)) {
            tvNickname.setText(infoReqparam.nickname);
        }
        if (infoReqparam.memotext != null && !StringUtil.isEmpty(infoReqparam.memotext)) {
            tv_sign.setText(infoReqparam.memotext);
        }
        // Sex "2" gets the female badge. Any other value gets the male badge, hides the lady price
        // row and shows a VIP marker after resetting both: is_vip "1" shows tv_vip, "2" shows
        // tv_svip, and anything else leaves both hidden.
        if (infoReqparam.sex != null && !StringUtil.isEmpty(infoReqparam.sex)) {
            if (infoReqparam.sex.equals("2")) {
                iv_sex.setImageResource(R.drawable.common_icon_woman);
                ll_sex_age.setBackgroundResource(R.drawable.yuannv);
            } else {
                llLadyPrice.setVisibility(View.GONE);
                ll_sex_age.setBackgroundResource(R.drawable.yuannan);
                iv_sex.setImageResource(R.drawable.common_icon_man);
                if (infoReqparam.is_vip != null && !StringUtil.isEmpty(infoReqparam.is_vip)) {
                    KLog.d("tlol>>>isvip=" + infoReqparam.is_vip);
                    tv_vip.setVisibility(View.GONE);
                    tv_svip.setVisibility(View.GONE);
                    switch (infoReqparam.is_vip) {
                        case "1":
                            tv_vip.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            tv_svip.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
            // Female profiles fill tags from label under "形象自评"; all others fill them from
            // likelabel under "喜欢类型".
            if (infoReqparam.sex.equals("2")) {
                tv_label.setText("形象自评");
                if (infoReqparam.label != null && !StringUtil.isEmpty(infoReqparam.label)) {
                    KLog.d("tlol>>>label=" + infoReqparam.label);
                    String label = infoReqparam.label;
                    List<String> labelli = new ArrayList<>();
                    // Each pass takes the text before the first "|" and drops it together with the
                    // separator, so only segments followed by "|" become tags. "a|bb|ccc" yields
                    // ["a", "bb"] and "ccc" is not added; a label with no "|" yields no tags.
                    while (label.contains("|")) {
                        KLog.d("tlol>>>label=" + label.indexOf("|"));
                        KLog.d("tlol>>>label=" + label.substring(0, label.indexOf("|")));
                        labelli.add(label.substring(0, label.indexOf("|")));
                        label = label.substring(label.indexOf("|") + 1, label.length());

                    }
                    // labelSize is the running character total of the tags so far. If it exceeds
                    // 14 when the fourth or fifth tag is reached, that tag goes to the second row
                    // instead. Tags of 4, 4, 4 and 3 characters reach 15 at the fourth, so it
                    // lands in tv_tag5 and tv_tag3 is hidden. Tags past the fifth are ignored.
                    int labelSize = 0;
                    for (int i = 0; i < labelli.size(); i++) {
                        labelSize += labelli.get(i).length();
                        KLog.e("tlol>>>labelSize=" + labelSize);
                        switch (i) {
                            case 0:
                                tv_tag.setText(labelli.get(i));
                                tv_tag.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                tv_tag1.setText(labelli.get(i));
                                tv_tag1.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tv_tag2.setText(labelli.get(i));
                                tv_tag2.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                if (labelSize > 14) {
                                    ll_label.setVisibility(View.VISIBLE);
                                    tv_tag5.setText(labelli.get(i));
                                    tv_tag5.setVisibility(View.VISIBLE);
                                    tv_tag3.setVisibility(View.GONE);
                                } else {
                                    tv_tag3.setText(labelli.get(i));
                                    tv_tag3.setVisibility(View.VISIBLE);

                                }
                                break;
                            case 4:
                                if (labelSize > 14) {
                                    ll_label.setVisibility(View.VISIBLE);
                                    tv_tag6.setText(labelli.get(i));
                                    tv_tag6.setVisibility(View.VISIBLE);
                                    tv_tag4.setVisibility(View.GONE);
                                } else {
                                    tv_tag4.setText(labelli.get(i));
                                    tv_tag4.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                } else {
                    // The birthday check further down sets llBirthday's final visibility,
                    // overriding this hide.
                    llBirthday.setVisibility(View.GONE);
                }
            } else {
                tv_label.setText("喜欢类型");
                if (infoReqparam.likelabel != null && !StringUtil.isEmpty(infoReqparam.likelabel)) {
                    KLog.d("tlol>>>label=" + infoReqparam.likelabel);
                    String label = infoReqparam.likelabel;
                    List<String> labelli = new ArrayList<>();
                    // Same splitting as the female branch; male tags fill tv_tag to tv_tag4 in
                    // order, with no overflow row.
                    while (label.contains("|")) {
                        labelli.add(label.substring(0, label.indexOf("|")));
                        label = label.substring(label.indexOf("|") + 1, label.length());

                    }
                    for (int i = 0; i < labelli.size(); i++) {
                        switch (i) {
                            case 0:
                                tv_tag.setText(labelli.get(i));
                                tv_tag.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                tv_tag1.setText(labelli.get(i));
                                tv_tag1.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tv_tag2.setText(labelli.get(i));
                                tv_tag2.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                tv_tag3.setText(labelli.get(i));
                                tv_tag3.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                tv_tag4.setText(labelli.get(i));
                                tv_tag4.setVisibility(View.VISIBLE);
                                break;

                        }
                    }
                } else {
                    llBirthday.setVisibility(View.GONE);
                }
            }
        }
        if (infoReqparam.usernum != null && !StringUtil.isEmpty(infoReqparam.usernum)) {
            KLog.d("tlol>>>id=" + infoReqparam.usernum);
            tv_user_id.setText(infoReqparam.usernum);
        }
        if (infoReqparam.birthday != null && !StringUtil.isEmpty(infoReqparam.birthday)) {
            tvBirthday.setText(infoReqparam.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }
        // When the area contains "市" it is cut just after the first one, so "广东省深圳市南山区" shows
        // "广东省深圳市"; otherwise the full area is shown.
        if (!StringUtil.isEmpty(infoReqparam.area)) {
            String placemark = null;
            if (infoReqparam.area.contains("市")) {
                placemark = infoReqparam.area.substring(0, infoReqparam.area.indexOf("市") + 1);
            }
            if (!StringUtil.isEmpty(placemark)) {
                tvCity.setText(placemark);
            } else {
                tvCity.setText(infoReqparam.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // Shows the cached profile for userid first, then, unless the scene is "search", requests
        // a fresh one and draws it again. isSelf compares userid with the logged-in id. When
        // userid is empty, only whatever infoReqparam already holds is drawn.
        if (!StringUtil.isEmpty(userid)) {
            isSelf = UserSession.getUserid().equals(userid);
            //先展示缓存数据
            infoReqparam = OtherUserInfoDB.getOtherUserInfo(userid);
            if (infoReqparam != null) {
                setDataT(infoReqparam);
            } else {
                infoReqparam = new OtherUserInfoReqParam();
            }

            //非搜索频道请求
            if (StringUtil.isEmpty(useScene) || !useScene.equals("search")) {
                // The same object serves as the request: it carries userid, and each get*header
                // flag is set to "Y".
                infoReqparam.userid = userid;
                infoReqparam.getphotoheader = "Y";
                infoReqparam.getphotoheader = "Y";
                infoReqparam.gettrendheader = "Y";
                infoReqparam.gethonorheader = "Y";
                infoReqparam.getgiftheader = "Y";//是否获取礼物header
                // On success the response becomes infoReqparam before setDataT runs, which
                // mockData depends on; isexclusivegift is kept only when the response carries one.
                // On failure, errCode -1 shows the generic network message and any other code
                // shows the server's message.
                userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {

                    @Override
                    public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                        infoReqparam = otherUserInfoReqParam;
                        setDataT(otherUserInfoReqParam);
                        if (otherUserInfoReqParam.isexclusivegift != null) {
                            isexclusivegift = otherUserInfoReqParam.isexclusivegift;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, net_fail);
                        } else {
                            ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, errMsg);
                        }
                        KLog.d(errMsg);
                    }
                });
            }
        } else {
            if (infoReqparam != null) {
                setDataT(infoReqparam);
            }

        }
    }

    /**
     * Unfollows through a new FriendshipService; a null id does nothing. Success writes "N" to the
     * OtherUserInfoDB cache so the next cached render agrees, restores the follow label with its
     * icon, and updates infoReqparam.isfollow, which the next btn_follow click reads. A null error
     * message falls back to cancel + follow + string_fail.
     */
    void unFollowFriend(String friendid) {
        if (friendid == null) return;
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.cancelFollowUser(friendid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(friendid, "N");
                ToastUtil.showShortToastCenter(cancel + follow + success);
                btn_follow.setText(follow);
                btn_follow.setTextColor(getResources().getColor(R.color.colorPrimary));
                Drawable drawable;
                drawable = getResources().getDrawable(R.drawable.icon_info_follow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_follow.setCompoundDrawables(drawable, null, null, null);
                infoReqparam.isfollow = "N";
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errMsg == null) {
                    ToastUtil.showShortToastCenter(cancel + follow + string_fail);
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    /**
     * Mirror of unFollowFriend. Success caches "Y", shows follow_p without an icon and sets
     * isfollow to "Y"; failure shows the server message as given.
     */
    void followFriend(String friendid) {
        if (friendid == null) return;
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.followUser(friendid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(friendid, "Y");
                ToastUtil.showShortToastCenter(follow + success);
                btn_follow.setText(follow_p);
                btn_follow.setCompoundDrawables(null, null, null, null);
                btn_follow.setTextColor(getResources().getColor(R.color.TextColorFinal));
                infoReqparam.isfollow = "Y";
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserinfo4;
    }

    @Override
    protected boolean hasTitleBar() {
        // Returns false because the layout supplies its own toolbar, which initView sizes.
        return false;
    }

    /**
     * Builds the banner pages. The first page comes from the infoReqparam field: a video page with
     * headpho as its cover when videourl is set, otherwise an image page from the first non-empty
     * of headpho, midleheadpho and smallheadpho, or no page at all. Then every cover photo is
     * added, plus non-cover photos only at indices 0 to 3. Six photos with the cover at index 5
     * give indices 0, 1, 2, 3 and 5, so six pages when there is an avatar.
     */
    private List<UserHeadphoBean> mockData(List<PhotoModel> photosList) {
        List<UserHeadphoBean> bannerlist = new ArrayList<>();
        UserHeadphoBean bannerBean = new UserHeadphoBean();
        bannerBean.setIsvideo(false);
        if (!StringUtil.isEmpty(infoReqparam.videourl)) {
            bannerlist.add(new UserHeadphoBean(true, infoReqparam.headpho, infoReqparam.videourl));
        } else {
            if (!StringUtil.isEmpty(infoReqparam.headpho)) {
                bannerlist.add(new UserHeadphoBean(false, infoReqparam.headpho));
            } else {
                if (!StringUtil.isEmpty(infoReqparam.midleheadpho)) {
                    bannerlist.add(new UserHeadphoBean(false, infoReqparam.midleheadpho));
                } else {
                    if (!StringUtil.isEmpty(infoReqparam.smallheadpho)) {
                        bannerlist.add(new UserHeadphoBean(false, infoReqparam.smallheadpho));
                    }
                }
            }
        }
        if (photosList != null && photosList.size() != 0) {
            for (int i = 0; i < photosList.size(); i++) {
                if ("1".equals(photosList.get(i).iscover)) {
                    bannerlist.add(new UserHeadphoBean(false, photosList.get(i).url));
                } else {
                    if (i < 4) {
                        bannerlist.add(new UserHeadphoBean(false, photosList.get(i).url));
                    }
                }
            }
        }
        return bannerlist;
    }

    /**
     * Collects the url of each photo whose iscover is "1", in list order; a null or empty list
     * gives an empty result.
     */
    private List<String> mockData2(List<PhotoModel> photosList) {
        List<String> bannerlist = new ArrayList<>();
        if (photosList != null && photosList.size() != 0) {
            for (PhotoModel photo : photosList) {
                if ("1".equals(photo.iscover)) {
                    bannerlist.add(photo.url);
                }
            }
        }
        return bannerlist;
    }

    /**
     * Fuller render of a profile: banner, lists, badges, labels, info cells, follow and blacklist
     * state, the friendship panel and the male or female parameter block. baseurl is only read
     * here, so GiftsViewHolder shows badges only after this method has run.
     */
    public void setData(OtherUserInfoReqParam otherUserInfoReqParam) {

        baseurl = new SPUtil("sys_setting").getString("gifttag_url");
        // isLady is true only for sex "2".
        if (otherUserInfoReqParam.sex.equals("2")) {
            isLady = true;
        } else {
            isLady = false;
        }

        // Unlike setDataT, a banner with no pages brings the static header back into view.
        bannerlist = mockData(otherUserInfoReqParam.photosList);
        if (bannerlist.size() > 0) {
            headbanner.setPages(bannerlist, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });
            ivHeader.setVisibility(View.GONE);
        } else {
            headbanner.setVisibility(View.GONE);
            ivHeader.setVisibility(View.VISIBLE);
        }


        photoInfos = otherUserInfoReqParam.photosList;
        // The photo adapter is cleared before it is refilled so repeated renders don't duplicate
        // items. The title shows the count, for example publish_photo_album + " (12)".
        if (photoInfos != null && !otherUserInfoReqParam.photoscount.equals("0")) {
            layoutPhoto.setVisibility(View.VISIBLE);
            stvMorepho.setLeftString(publish_photo_album + " (" + otherUserInfoReqParam.photoscount + ")");
            if (photoArrayAdapter != null) {
                photoArrayAdapter.clear();
                if (photoInfos != null) {
                    photoArrayAdapter.addAll(photoInfos);
                }
            }
            layoutPhoto.setVisibility(View.GONE);
        } else {
            layoutPhoto.setVisibility(View.GONE);
        }


        if (otherUserInfoReqParam.giftsList != null && !otherUserInfoReqParam.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString(gift + " (" + otherUserInfoReqParam.giftscount + ")");
            if (giftsArrayAdapter != null) {
                giftsArrayAdapter.clear();
                if (otherUserInfoReqParam.giftsList != null) {
                    giftsArrayAdapter.addAll(otherUserInfoReqParam.giftsList);
                }
            }
            layoutGifts.setVisibility(View.GONE);
        } else {
            layoutGifts.setVisibility(View.GONE);
        }

        if (otherUserInfoReqParam.medalsList != null && !otherUserInfoReqParam.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.VISIBLE);
            // The honors title uses medalsusercount, for example "成就 (3)", and the adapter is
            // cleared before it is refilled.
            stvMorehonors.setLeftString("成就" + " (" + otherUserInfoReqParam.medalsusercount + ")");
            if (honorsArrayAdapter != null) {
                honorsArrayAdapter.clear();
                if (otherUserInfoReqParam.medalsList != null) {
                    honorsArrayAdapter.addAll(otherUserInfoReqParam.medalsList);
                }
            }
            layoutHonors.setVisibility(View.GONE);
        } else {
            layoutHonors.setVisibility(View.GONE);
        }

        // Each vipInfo colour flag equal to "Y" reveals its badge. Nothing here hides a badge, so
        // one shown by an earlier render stays visible.
        if (otherUserInfoReqParam.vipInfo != null) {
            if (!StringUtil.isEmpty(otherUserInfoReqParam.vipInfo.yellow) && otherUserInfoReqParam.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(otherUserInfoReqParam.vipInfo.blue) && otherUserInfoReqParam.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(otherUserInfoReqParam.vipInfo.purple) && otherUserInfoReqParam.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(otherUserInfoReqParam.vipInfo.red) && otherUserInfoReqParam.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }

        if (!StringUtil.isEmpty(otherUserInfoReqParam.label)) {
            if (otherLabelinfo.getChildCount() > 0) {
                otherLabelinfo.removeAllViews();
            }
            layoutLabelinfo.setVisibility(View.VISIBLE);
            // split takes a regex, so "|" is wrapped in a character class to mean a literal bar.
            // Unlike setDataT's loop this keeps the last segment: "a|bb|ccc" gives three labels.
            // Trailing empty strings are dropped, so "a|bb|" gives two.
            String[] split = otherUserInfoReqParam.label.split("[|]");
            if (split.length > 0) {
                List<String> strings = Arrays.asList(split);
                ArrayList<String> strings1 = new ArrayList<>(strings);
                for (String bean : strings1) {
                    LabelTextviewForUserinfo tv = new LabelTextviewForUserinfo(OtherUserInfoActivity.this);
                    tv.setText(bean);
                    otherLabelinfo.addView(tv);
                }
            }
            layoutLabelinfo.setVisibility(View.GONE);

        } else {
            layoutLabelinfo.setVisibility(View.GONE);
        }

        // A friendtitle of "X" becomes "（X关系）".
        if (!StringUtil.isEmpty(otherUserInfoReqParam.friendtitle)) {
            tvFriendtitle.setText("（" + otherUserInfoReqParam.friendtitle + "关系）");
        }

        if (!StringUtil.isEmpty(otherUserInfoReqParam.friendly)) {
            tvFriend.setText("亲密度:" + "“" + otherUserInfoReqParam.friendly + "”");
        }

        if (!StringUtil.isEmpty(otherUserInfoReqParam.nickname)) {
            tvNickname.setText(otherUserInfoReqParam.nickname);//展示最新
        }

        if (otherUserInfoReqParam.height != null && !StringUtil.isEmpty(otherUserInfoReqParam.height)) {
            rbHeigh.setText("身高:" + otherUserInfoReqParam.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
            rbHeigh.setVisibility(View.GONE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }

        if (otherUserInfoReqParam.usernum != null && !StringUtil.isEmpty(otherUserInfoReqParam.usernum)) {
            rbID.setText("ID:" + otherUserInfoReqParam.usernum);
            rbID.setVisibility(View.VISIBLE);
            rbID.setVisibility(View.GONE);
        } else {
            rbID.setVisibility(View.GONE);
        }

        // Falls back to the sign placeholder string when there is no memo text.
        if (!StringUtil.isEmpty(otherUserInfoReqParam.memotext)) {
            tvMemotext.setText(otherUserInfoReqParam.memotext);//备注
        } else {
            tvMemotext.setText(sign);
        }

        llInterest.setVisibility(View.GONE);
        if (otherUserInfoReqParam.birthday != null && !StringUtil.isEmpty(otherUserInfoReqParam.birthday)) {
            tvBirthday.setText(otherUserInfoReqParam.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(otherUserInfoReqParam.area)) {
            String placemark = null;
            if (otherUserInfoReqParam.area.contains("市")) {
                placemark = otherUserInfoReqParam.area.substring(0, otherUserInfoReqParam.area.indexOf("市") + 1);
            }
            if (!StringUtil.isEmpty(placemark)) {
                tvCity.setText(placemark);
            } else {
                tvCity.setText(otherUserInfoReqParam.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        if (otherUserInfoReqParam.work != null && !StringUtil.isEmpty(otherUserInfoReqParam.work)) {
            tvWork.setText(otherUserInfoReqParam.work);
            llWork.setVisibility(View.VISIBLE);
            llWork.setVisibility(View.GONE);
        } else {
            llWork.setVisibility(View.GONE);
        }

        // A canxxoo of "1" shows "可约"; anything else, including empty, shows "不约".
        if (!StringUtil.isEmpty(otherUserInfoReqParam.canxxoo) && "1".equals(otherUserInfoReqParam.canxxoo)) {
            tvCanxxoo.setText("可约");
        } else {
            tvCanxxoo.setText("不约");
        }

        tvCanxxoo.setVisibility(View.GONE);

        // married "1", "2" and "3" map to their labels. Any other non-empty value leaves the
        // previous text, and an empty value shows "未婚".
        if (!StringUtil.isEmpty(otherUserInfoReqParam.married)) {
            if ("1".equals(otherUserInfoReqParam.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(otherUserInfoReqParam.married)) {
                tvMarried.setText("结婚");
            } else if ("3".equals(otherUserInfoReqParam.married)) {
                tvMarried.setText("离异");
            }
        } else {
            tvMarried.setText("未婚");
        }

        tvMarried.setVisibility(View.GONE);
        // Sets isFollower, which the dcb_lady_followuser click reads. For system users the label
        // instead follows infoReqparam.status, the field rather than the parameter: "2" offers
        // "解禁该用户" and anything else "禁用该用户". In both cases the icon follows the follow state.
        if (!StringUtil.isEmpty(otherUserInfoReqParam.isfollow) && otherUserInfoReqParam.isfollow.equals("Y")) {
            isFollower = true;
            if (UserSession.isSystemUser()) {
                if (infoReqparam.status.equals("2")) {
                    dcbLadyFollowuser.setText("解禁该用户");
                } else {
                    dcbLadyFollowuser.setText("禁用该用户");
                }
            } else {
                dcbLadyFollowuser.setText("已关注");
            }
            Drawable drawable;
            drawable = getResources().getDrawable(R.drawable.ic_follow_p);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
        } else {
            isFollower = false;
            if (UserSession.isSystemUser()) {
                if (infoReqparam.status.equals("2")) {
                    dcbLadyFollowuser.setText("解禁该用户");
                } else {
                    dcbLadyFollowuser.setText("禁用该用户");
                }
            } else {
                dcbLadyFollowuser.setText("关注");
            }
            Drawable drawable;
            drawable = getResources().getDrawable(R.drawable.ic_follow_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
        }


        // isBlack is true only when isblack is "Y".
        if (!StringUtil.isEmpty(otherUserInfoReqParam.isblack) && otherUserInfoReqParam.isblack.equals("Y")) {
            isBlack = true;
        } else {
            isBlack = false;
        }


        if (!StringUtil.isEmpty(otherUserInfoReqParam.memoSound)) {
            rlMemosound.setVisibility(View.VISIBLE);
        } else {
            rlMemosound.setVisibility(View.GONE);
        }


        // With friendship data, the other party's row is hidden when othersmallheadpho is null and
        // filled otherwise, and the current user's row is filled in either case. friendhide "0" or
        // "1" sets isFriendHide to false or true with the matching label; any other value leaves
        // both unchanged.
        if (otherUserInfoReqParam.friendInfo != null) {
            if (otherUserInfoReqParam.friendInfo.othersmallheadpho == null) {
                rlOtherfriend.setVisibility(View.GONE);
                rlOtherfriendtitle.setVisibility(View.GONE);
            } else {
                setOtherFriendInfo(otherUserInfoReqParam.friendInfo);
            }
            setMyselfFriendInfo(otherUserInfoReqParam.friendInfo);
            if (!StringUtil.isEmpty(otherUserInfoReqParam.friendInfo.friendhide) && otherUserInfoReqParam.friendInfo.friendhide.equals("0")) {
                isFriendHide = false;
                dcbMyselfstate.setText("已隐身");
            } else if (!StringUtil.isEmpty(otherUserInfoReqParam.friendInfo.friendhide) && otherUserInfoReqParam.friendInfo.friendhide.equals("1")) {
                isFriendHide = true;
                dcbMyselfstate.setText("已现身");
            }

            // A header with friendship data is 4:3, so on a 1080px screen the banner and rl_head
            // are 810px tall. Content padding stays at the width minus 16dp, and the friendly
            // panel is shown.
            llContent.setPadding(0, screenWidth - DimenUtil.dp2px(this, 16), 0, DimenUtil.dp2px(this, 20));
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
            headbanner.setLayoutParams(param1);
            rl_head.setLayoutParams(param1);
            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
            ivHeader.setLayoutParams(param2);
            RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
            rlLadyFriendly.setLayoutParams(param3);
            rlLadyFriendly.setVisibility(View.VISIBLE);
        } else {
            // Without friendship data, the header, banner and static image are all square at the
            // screen width, content starts right below them, and the friendly panel is hidden.
            llContent.setPadding(0, screenWidth, 0, DimenUtil.dp2px(this, 20));
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            llHeader.setLayoutParams(param);
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            headbanner.setLayoutParams(param1);
            rl_head.setLayoutParams(param1);
            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            ivHeader.setLayoutParams(param2);

            rlLadyFriendly.setVisibility(View.GONE);
        }

        // The male branch shows the age unless it is "0". charmvalue defaults to "0.0" and
        // plutevalue to "***".
        if (otherUserInfoReqParam.sex != null) {
            if (!isLady) {
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);
                rbManAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                rbLadyverify.setVisibility(View.GONE);
                if (otherUserInfoReqParam.age != null && !otherUserInfoReqParam.age.equals("0")) {
                    rbManAge.setText(otherUserInfoReqParam.age);
                }
                if (!StringUtil.isEmpty(otherUserInfoReqParam.charmvalue)) {
                    tvMancharm.setText(otherUserInfoReqParam.charmvalue);
                } else {
                    tvMancharm.setText("0.0");
                }
                if (!StringUtil.isEmpty(otherUserInfoReqParam.plutevalue)) {
                    tvManplute.setText(otherUserInfoReqParam.plutevalue);
                } else {
                    tvManplute.setText("***");
                }
            } else {
                // In the female branch the price row shows only when isappcheck isn't "1". Absent
                // prices use INVISIBLE rather than GONE, so the row keeps its layout. Age, chest,
                // charm, response rate and assess follow.
                rbWc.setVisibility(View.VISIBLE);
                llLadyParams.setVisibility(View.VISIBLE);
                if (!MiChatApplication.isappcheck.equals("1")) {
                    llLadyPrice.setVisibility(View.VISIBLE);
                }
                rbManAge.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                rbLadyverify.setVisibility(View.VISIBLE);
                // The verification badge reads infoReqparam.verify: "1" shows "已认证" tinted
                // bgverify1 and "4" shows "官方" tinted bgverify4. "0", any other value, or an empty
                // value hides it. The cast requires the badge's background to be a
                // GradientDrawable.
                if (!StringUtil.isEmpty(infoReqparam.verify)) {
                    rbLadyverify.setVisibility(View.VISIBLE);

                    GradientDrawable myGrad = (GradientDrawable) rbLadyverify.getBackground();
                    int color = getResources().getColor(R.color.TextColorbf);
                    if (infoReqparam.verify != null && infoReqparam.verify.equals("0")) {
                        rbLadyverify.setText("未认证");
                        color = getResources().getColor(R.color.TextColorbf);
                        myGrad.setColor(color);
                        rbLadyverify.setVisibility(View.GONE);
                    } else if (infoReqparam.verify != null && infoReqparam.verify.equals("1")) {
                        rbLadyverify.setText("已认证");
                        color = getResources().getColor(R.color.bgverify1);
                    } else if (infoReqparam.verify != null && infoReqparam.verify.equals("4")) {
                        rbLadyverify.setText("官方");
                        color = getResources().getColor(R.color.bgverify4);
                    } else {
                        rbLadyverify.setVisibility(View.GONE);
                    }
                    myGrad.setColor(color);
                    rbLadyverify.setBackgroundResource(R.drawable.bg_verify);
                } else {
                    rbLadyverify.setVisibility(View.GONE);
                }
                if (otherUserInfoReqParam.age != null && !otherUserInfoReqParam.age.equals("0")) {
                    rbLadyAge.setText(otherUserInfoReqParam.age);
                }
                // A non-empty wc shows as "胸围：" followed by the value.
                if (otherUserInfoReqParam.wc != null && !StringUtil.isEmpty(otherUserInfoReqParam.wc)) {
                    rbWc.setText("胸围：" + otherUserInfoReqParam.wc);
                    rbWc.setVisibility(View.VISIBLE);
                } else {
                    rbWc.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(otherUserInfoReqParam.videoprice) && !otherUserInfoReqParam.videoprice.equals("0")) {
                    tvVideoprice.setText(otherUserInfoReqParam.videoprice + " " + otherUserInfoReqParam.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                } else {
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }
                if (!StringUtil.isEmpty(otherUserInfoReqParam.soundprice) && !otherUserInfoReqParam.soundprice.equals("0")) {
                    tvSoundprice.setText(otherUserInfoReqParam.soundprice + " " + otherUserInfoReqParam.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtil.isEmpty(otherUserInfoReqParam.charmvalue)) {
                    tvLadycharm.setText(otherUserInfoReqParam.charmvalue);
                } else {
                    tvLadycharm.setText("0.0");
                }

                if (!StringUtil.isEmpty(otherUserInfoReqParam.responseRate)) {
                    // Rounded percentage: "0.856" scales to 85.6 and rounds to 86, giving "86%";
                    // an empty rate shows "0%".
                    int responseRate = Math.round(Float.valueOf(otherUserInfoReqParam.responseRate) * 100);
                    tvLadyresponseRate.setText(responseRate + "%");
                } else {
                    tvLadyresponseRate.setText("0%");
                }

                // An empty or "0" assess shows "0.0" and hides its row with INVISIBLE.
                if (!StringUtil.isEmpty(otherUserInfoReqParam.assess) && !otherUserInfoReqParam.assess.equals("0")) {
                    tvLadyassess.setText(otherUserInfoReqParam.assess);
                } else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Shows the other party's friendship row. The avatar loads only on the main thread and while
     * the activity isn't finishing, so no load starts for a closing screen. Titles update only
     * when non-empty.
     */
    public void setOtherFriendInfo(FriendInfo friendInfo) {
        rlOtherfriend.setVisibility(View.VISIBLE);
        rlOtherfriendtitle.setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(friendInfo.othersmallheadpho)) {
            if (Util.isOnMainThread() && !OtherUserInfoActivity.this.isFinishing()) {
                Glide.with(rivOtherfriendhead.getContext())
                        .asBitmap()
                        .load(friendInfo.othersmallheadpho)
                        .into(rivOtherfriendhead);
            }
        }
        if (!StringUtil.isEmpty(friendInfo.otherfriendtitle)) {
            tvOtherfriendtitle.setText(friendInfo.otherfriendtitle);
        }
        if (!StringUtil.isEmpty(friendInfo.othernexttitle)) {
            tvOtherfriendtitlenext.setText(friendInfo.othernexttitle);
        }

    }

    /**
     * Fills the current user's friendship row with the session avatar and titles. The friend
     * avatar comes from infoReqparam.smallheadpho, the field, under the same main-thread and
     * not-finishing guard.
     */
    public void setMyselfFriendInfo(FriendInfo myfriendInfo) {
        String smallheadpho = UserSession.getSelfHeadpho();
        if (!StringUtil.isEmpty(smallheadpho) && Util.isOnMainThread() && !OtherUserInfoActivity.this.isFinishing()) {
            Glide.with(rivMyselfheadpho.getContext())
                    .load(smallheadpho)
                    .into(rivMyselfheadpho);
        }
        if (!StringUtil.isEmpty(myfriendInfo.friendtitle)) {
            tvSelftitle.setText(myfriendInfo.friendtitle);
        }
        if (!StringUtil.isEmpty(myfriendInfo.nexttitle)) {
            tvFriendtitlenext.setText(myfriendInfo.nexttitle);
        }
        if (Util.isOnMainThread() && !OtherUserInfoActivity.this.isFinishing()) {
            Glide.with(rivFriendhead.getContext())
                    .load(infoReqparam.smallheadpho)
                    .into(rivFriendhead);
        }
    }

    /**
     * Moves the header with the content over maxScroll pixels, for example 1080 - 147 = 933px on a
     * 1080px screen at density 3. Scrolling without touch inside that range also sets the toolbar
     * tint; without touch past the range the header is pinned at minus head_height. Touched
     * scrolling inside the range also resets the back and more icons, and touched scrolling past
     * it changes nothing.
     */
    @Override
    public void onScroll(int scrollX, int scrollY, boolean isTouching) {
        float maxScroll = head_height - title_height;
        if (!isTouching && scrollY <= maxScroll) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent15));
            TitleAlphaChange(scrollY, maxScroll);
            HeaderTranslate(scrollY);
        } else if (!isTouching && scrollY > maxScroll) {
            TitleAlphaChange(1, 1f);
            HeaderTranslate(head_height);
        } else if (isTouching && scrollY <= maxScroll) {
            TitleAlphaChange(scrollY, maxScroll);
            HeaderTranslate(scrollY);
            ivBack.setImageResource(R.drawable.ic_userinfo_return);
            ivMore.setImageResource(R.drawable.ic_userinfo_more);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy; the @Subscribe methods below
        // receive events only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops a playing voice memo when the screen leaves view and clears Glide's memory cache.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isPlaying) {
            mediaPlayerUtile.stopPlayer();    // 释放
        }
        GlideUtils.GuideClearMemory(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GlideUtils.GuideClearMemory(this);
    }



    private void TitleAlphaChange(int currentValue, float maxValue) {
        float alpha = Math.abs(currentValue);
        float maxAlpha = Math.abs(maxValue);
    }

    /**
     * A negative translation lifts the header by the scrolled distance, so it moves in step with
     * the content.
     */
    private void HeaderTranslate(float currentValue) {
        llHeader.setTranslationY(-currentValue);
    }

    /**
     * Banner page view. createView inflates one page and keeps its three image views. onBind loads
     * the cover into headcover and wires either the play button for a video page or a preview tap
     * for an image page.
     */
    public final class ViewPagerHolder implements MZViewHolder<UserHeadphoBean> {
        private ImageView mImageView;
        private ImageView startpreview;
        private ImageView headcover;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            mImageView = (ImageView) view.findViewById(R.id.normal_banner_image);
            startpreview = (ImageView) view.findViewById(R.id.record_preview);
            headcover = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void onBind(Context context, int position, UserHeadphoBean data) {
            // mImageView stays hidden; the page image is shown in headcover.
            mImageView.setVisibility(View.GONE);
            startpreview.setVisibility(View.VISIBLE);
            headcover.setVisibility(View.VISIBLE);
            // A non-empty headpho loads as a bitmap into a SimpleTarget that sets headcover; an
            // empty one loads the default head drawable instead.
            if (!StringUtil.isEmpty(data.getHeadpho())) {
                Glide.with(context)
                        .asBitmap()
                        .load(data.getHeadpho())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                headcover.setImageBitmap(resource);
                            }
                        });
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(R.drawable.head_default)
                        .into(headcover);
            }
            if (data.isIsvideo()) {
                startpreview.setVisibility(View.VISIBLE);
                // The page's video url and cover image are passed to the player screen.
                startpreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserIntentManager.navToVideoPlayerActivity(OtherUserInfoActivity.this, data.getVideourl(),
                                data.getHeadpho());
                    }
                });
            } else {
                startpreview.setVisibility(View.GONE);
                // The preview list is rebuilt from bannerlist at tap time, with the avatar page
                // included, and opened at this page's position. Positions line up only while
                // bannerlist matches the pages given to setPages.
                headcover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> list = new ArrayList<>();
                        for (UserHeadphoBean url : bannerlist) {
                            list.add(url.getHeadpho());
                        }
                        UserIntentManager.navToHeadphoPreviewActivity(OtherUserInfoActivity.this, list, position);
                    }
                });
            }
        }
    }

    /**
     * Dispatches all bound clicks by view id. Most branches read infoReqparam, which initView and
     * initData leave non-null.
     */
    @OnClick({R.id.btn_follow, R.id.dcb_kicking, R.id.riv_otherfriendhead, R.id.btv_chat, R.id.iv_back,
            R.id.iv_more,R.id.rl_memosound, R.id.stv_moregifts, R.id.stv_morepho, R.id.stv_morehonors,
            R.id.stv_morethends, R.id.btv_phone, R.id.btv_video, R.id.dcb_relieveRelation, R.id.dcb_myselfstate, R.id.dcb_lady_followuser,R.id.btv_sayhellow})
    public void onViewClicked(View view) {
        String manual_show_state;
        switch (view.getId()) {
            case R.id.btn_follow:
                // Anything but "Y" sends a follow request.
                if ("Y".equals(infoReqparam.isfollow)) {
                    unFollowFriend(infoReqparam.userid);
                } else {
                    followFriend(infoReqparam.userid);
                }
                break;
            // The guard dialog opens only once friendship data has loaded; both the friend avatar
            // and the kicking button lead here.
            case R.id.riv_otherfriendhead:
            case R.id.dcb_kicking:
                if (infoReqparam.friendInfo != null) {
                    new GuardDialog2(infoReqparam.friendInfo, infoReqparam.smallheadpho, infoReqparam.userid,infoReqparam.nickname).show(getSupportFragmentManager());
                }
                break;

            case R.id.btv_chat:
                // Calls getUnReadTop for this user with a null second argument before opening the
                // chat with the full profile.
                GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
                ChatIntentManager.navToMiChatActivity(OtherUserInfoActivity.this, infoReqparam);
                break;
            case R.id.btv_sayhellow:
                SayHellowDialog dialaog = new SayHellowDialog(userid, infoReqparam.nickname, infoReqparam.headpho);
                dialaog.show(getSupportFragmentManager());
                break;
            // The video and voice buttons both go through isTips: "video" selects a video call and
            // the empty string an audio call.
            case R.id.btv_video:
                KLog.d("CustomDialog>>>我是来自OtherUserInfoActivity1808的提示框");
                isTips("video");
                break;
            case R.id.btv_phone:
                KLog.d("CustomDialog>>>我是来自OtherUserInfoActivity1808的提示框");
                isTips("");
                break;

            // Follow toggle for dcb_lady_followuser, keyed on isFollower and the userid field;
            // nothing is sent when userid is empty. Success flips isFollower and the icon. For
            // system users it also sets infoReqparam.status locally, to "0" after cancelling or
            // "2" after following, so setData's ban label matches until the next fetch.
            case R.id.dcb_lady_followuser:
                if (isFollower) {
                    if (!StringUtil.isEmpty(userid)) {
                        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String friend) {
                                isFollower = false;
                                if (UserSession.isSystemUser()) {
                                    dcbLadyFollowuser.setText("封禁该用户");
                                    infoReqparam.status = "0";
                                    ToastUtil.showShortToastCenter("已解禁该用户");
                                } else {
                                    ToastUtil.showShortToastCenter("取消关注~");
                                    dcbLadyFollowuser.setText("关注");
                                }
                                Drawable drawable;
                                drawable = getResources().getDrawable(R.drawable.ic_follow_n);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                if (errCode == -1) {
                                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtil.showShortToastCenter(errMsg);
                                }
                            }
                        });
                    }
                } else {
                    if (!StringUtil.isEmpty(userid)) {
                        friendshipService.followUser(userid, new ReqCallback<String>() {

                            @Override
                            public void onSuccess(String friend) {
                                isFollower = true;
                                if (UserSession.isSystemUser()) {
                                    dcbLadyFollowuser.setText("解禁该用户");
                                    infoReqparam.status = "2";
                                    ToastUtil.showShortToastCenter("已禁用该用户");
                                } else {
                                    dcbLadyFollowuser.setText("已关注");
                                    ToastUtil.showShortToastCenter("关注成功");
                                }
                                Drawable drawable;
                                drawable = getResources().getDrawable(R.drawable.ic_follow_p);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtil.showShortToastCenter(errMsg);
                            }
                        });
                    }
                }
                break;

            // isFriendHide true sends "0" and false sends "1"; setFriendHide's success callbacks
            // then flip the flag.
            case R.id.dcb_myselfstate:
                if (isFriendHide) {
                    manual_show_state = "0";
                } else {
                    manual_show_state = "1";
                }
                setFriendHide(manual_show_state);
                break;

            case R.id.stv_moregifts:
                HomeIntentManager.navToOtherUserInfoGifts(OtherUserInfoActivity.this, userid, isexclusivegift);
                break;
            case R.id.stv_morepho:
                HomeIntentManager.navToOtherUserInfoPhoto(OtherUserInfoActivity.this, userid);
                break;
            case R.id.stv_morehonors:
                HomeIntentManager.navToOtherUserInfoHonors(OtherUserInfoActivity.this, userid, infoReqparam.medalsList);
                break;
            case R.id.stv_morethends:
                HomeIntentManager.navToOtherUserInfoThends(OtherUserInfoActivity.this, userid);
                break;

            case R.id.iv_back:
                // Playback is stopped before finishing so the player isn't left running.
                if (isPlaying) {
                    mediaPlayerUtile.stopPlayer();    // 释放
                }
                finish();
                break;
            // Builds a four-item action sheet. which numbers the items from 1 in addSheetItem
            // order: 1 opens the memo-name dialog, 2 toggles the blacklist, 3 opens the report
            // screen and 4 opens the share dialog. The local cancel and net_fail shadow the
            // fields, and cancel here reads R.string.cancel1.
            case R.id.iv_more:
                String safety = "";
                ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        String cancel = getResources().getString(R.string.cancel1);
                        String net_fail = getResources().getString(R.string.net_fail);
                        String la_hei = getResources().getString(R.string.la_hei);
                        switch (which) {
                            case 1:
                                new SetMemoNameDialog(userid, infoReqparam.headpho, infoReqparam.nickname, OtherUserInfoActivity.this).show(getSupportFragmentManager()); //设置备注名
                                break;
                            case 2:
                                // isBlack picks the call: revertDenial when the user is
                                // blacklisted, denialUser otherwise. Each success posts a
                                // DenialEvent with the new state and flips isBlack; errCode -1
                                // shows the network message.
                                if (isBlack) {
                                    friendshipService.revertDenial(userid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            EventBus.getDefault().post(new DenialEvent(userid, false));
                                            isBlack = false;
                                            ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, cancel);
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                            if (errCode == -1) {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, net_fail);
                                            } else {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, errMsg);
                                            }
                                        }
                                    });
                                } else {
                                    friendshipService.denialUser(userid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            EventBus.getDefault().post(new DenialEvent(userid, true));
                                            isBlack = true;
                                            ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, la_hei + success);
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                            if (errCode == -1) {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, net_fail);
                                            } else {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, errMsg);
                                            }
                                        }
                                    });
                                }
                                break;
                            case 3:
                                HomeIntentManager.navToAccusationUser(OtherUserInfoActivity.this, userid);
                                break;
                            case 4:
                                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(OtherUserInfoActivity.this,infoReqparam.share);
                                shareBottomDialog.show(getSupportFragmentManager());
                                break;
                        }
                    }
                };
                // Label of the second item. For system users, verify "1" gives "认证打回", "0" gives
                // "认证成功", and any other value leaves it empty; verify must be non-null here. Other
                // users see cancel or pull joined with black_list, according to isBlack.
                if (UserSession.isSystemUser()) {
                    if (infoReqparam.verify.equals("1")) {
                        safety = "认证打回";
                    } else if (infoReqparam.verify.equals("0")) {
                        safety = "认证成功";
                    }
                } else {
                    safety = isBlack ? cancel + black_list : pull + black_list;
                }
                new ActionSheetDialog(OtherUserInfoActivity.this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(set_tag, ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                        .addSheetItem(safety, ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                        .addSheetItem(report, ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                        .addSheetItem(str_push_share, ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                        .show();
                break;
            case R.id.rl_memosound:
                playMemosound();
                break;
        }
    }

    /**
     * "video" picks a video call; any other string, including the empty one the voice button
     * passes, picks audio.
     */
    private void isTips(String s) {
        KLog.d("CustomDialog>>>我是来自QqEmoticonsKeyBoard481的提示框");
        if (s.equals("video")) {
            makeCallAudioOrVideo(CustomMsgRecord.CUSTOM_VIDEO);
        } else {
            makeCallAudioOrVideo(CustomMsgRecord.CUSTOM_AUDIO);
        }
    }

    /**
     * Builds a SendCallCustomParam from the profile, but passes on only its userid, with the
     * source tag "userinfo", to the call method on the instance that
     * MiChatActivity.getMiChatActivityInstance() returns. Any voicetype other than the two
     * constants does nothing.
     */
    private void makeCallAudioOrVideo(int voicetype) {
        if (voicetype == CustomMsgRecord.CUSTOM_AUDIO) {
            SendCallCustomParam customParam = new SendCallCustomParam();
            customParam.userid = infoReqparam.userid;
            customParam.sex = infoReqparam.sex;
            customParam.headpho = infoReqparam.headpho;
            customParam.soundprice = infoReqparam.soundprice;
            customParam.videoprice = infoReqparam.videoprice;
            customParam.nickname = infoReqparam.nickname;
            MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(this, CustomMsgRecord.CUSTOM_AUDIO,
                    customParam.userid, "userinfo");

        } else if (voicetype == CustomMsgRecord.CUSTOM_VIDEO) {
            SendCallCustomParam customParam = new SendCallCustomParam();
            customParam.userid = infoReqparam.userid;
            customParam.sex = infoReqparam.sex;
            customParam.headpho = infoReqparam.headpho;
            customParam.soundprice = infoReqparam.soundprice;
            customParam.videoprice = infoReqparam.videoprice;
            customParam.nickname = infoReqparam.nickname;
            MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(this, CustomMsgRecord.CUSTOM_VIDEO,
                    customParam.userid, "userinfo");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles only a successful photo-album pick. Each selected file is uploaded with
        // addMyPhoto("N", ...), and the compressed path is preferred when the media was
        // compressed.
        if (resultCode == RESULT_OK && requestCode == UserConstants.ACTIVITY_RESULT_PHOALBUM) {
            showLoading(getResources().getString(R.string.up_heading));
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // pending lives in an array so the anonymous callbacks can decrement it, and loading
            // is dismissed when it reaches 0. Three picks where one path gives no file start at 3,
            // drop to 2 at once, and the two upload callbacks take it to 0. An empty selection
            // dismisses at once.
            final int[] pending = {selectList.size()};
            if (selectList.size() != 0) {//多选照片
                for (LocalMedia localmedia : selectList) {
                    File filePath;
                    if (localmedia.isCompressed()) {
                        filePath = FileUtil.getFileByPath(localmedia.getCompressPath());
                    } else {
                        filePath = FileUtil.getFileByPath(localmedia.getPath());
                    }
                    if (filePath != null) {
                        userService.addMyPhoto("N", filePath, new ReqCallback<AddPhotoCallbackBean>() {
                            @Override
                            public void onSuccess(AddPhotoCallbackBean addPhotoCallbackBean) {
                                if (--pending[0] == 0) {
                                    dismissLoading();
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                KLog.d(errMsg);
                                ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, errMsg);
                                if (--pending[0] == 0) {
                                    dismissLoading();
                                }
                            }
                        });

                    } else if (--pending[0] == 0) {
                        dismissLoading();
                    }
                }
            } else {
                dismissLoading();
            }
        }
    }

    /**
     * Sends "0" to hide the current user in this friendship, or any other value to show them. On a
     * non-null result, a non-empty istop hides the other party's rows. Hiding then shows ic_hide_p
     * and "已隐身" and sets isFriendHide to false; showing uses ic_hide_n, ends on "已现身" and sets it
     * to true. A null result shows a failure toast, and a request failure shows a network message.
     */
    private void setFriendHide(String hide) {
        if ("0".equals(hide)) {
            userService.setUserFriendly(userid, hide, new ReqCallback<FriendInfo>() {

                @Override
                public void onSuccess(FriendInfo friendInfo) {
                    if (friendInfo != null) {
                        if (!StringUtil.isEmpty(friendInfo.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else {
                            if (!StringUtil.isEmpty(friendInfo.otherfriendly)) {
                            }
                        }
                        Drawable drawable;
                        drawable = getResources().getDrawable(R.drawable.ic_hide_p);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        isFriendHide = false;
                        ToastUtil.showShortToastCenter("隐身成功,你已在她的资料中隐藏~");
                    } else {
                        ToastUtil.showShortToastCenter("隐身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showShortToastCenter("网络请求失败，请检查下您的网络哦~");

                }
            });
        } else {
            userService.setUserFriendly(userid, hide, new ReqCallback<FriendInfo>() {

                @Override
                public void onSuccess(FriendInfo friendInfo) {
                    if (friendInfo != null) {
                        if (!StringUtil.isEmpty(friendInfo.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else {
                            if (!StringUtil.isEmpty(friendInfo.otherfriendly)) {
                            }
                        }
                        Drawable drawable;
                        drawable = getResources().getDrawable(R.drawable.ic_hide_n);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        dcbMyselfstate.setText("已现身");
                        isFriendHide = true;
                        ToastUtil.showShortToastCenter("现身成功,你已在她的资料中显示");
                    } else {
                        ToastUtil.showShortToastCenter("现身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showShortToastCenter("网络请求失败，请检查下您的网络哦~");
                }
            });
        }
    }

    /**
     * Plays or stops the voice memo. The local file is named after the last path segment of
     * memoSound, so "a/b/v1.amr" gives FileUtil.VOICE_PATH + "v1.amr". A tap while playing stops
     * playback and the animation. Otherwise an existing file plays directly, and a missing one is
     * first downloaded there, at most once.
     */
    private void playMemosound() {
        if (!StringUtil.isEmpty(infoReqparam.memoSound)) {
            //语音文件的名称
            int index = infoReqparam.memoSound.lastIndexOf("/");
            String VoiceName = infoReqparam.memoSound.substring(index + 1, infoReqparam.memoSound.length());
            //语音在本地的路径
            voiceLocalUrl = FileUtil.VOICE_PATH + VoiceName;
            VoiceLocalFile = new File(voiceLocalUrl);
        }

        if (VoiceLocalFile != null) {
            // The listener must be attached before the player opens, so that its start and stop
            // callbacks drive the animation and isPlaying.
            mediaPlayerUtile.setPlayerListener(onUserinfoPlayerListener);
            if (isPlaying) {
                mediaPlayerUtile.stopPlayer();
                AnimationDrawable ad7 = (AnimationDrawable) ivMemosound.getBackground();
                ad7.stop();
            } else {
                try {
                    if (VoiceLocalFile.exists()) {
                        mediaPlayerUtile.openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                    } else {
                        // The download saves to voiceLocalUrl and plays the file when complete. On
                        // failure the partial file is deleted so a later attempt starts clean, and
                        // tryDownloadedVoiceFail blocks any further download.
                        if (!tryDownloadedVoiceFail) {
                            //本地不存在文件，开始下载
                            FileDownloader downloader = new FileDownloader(infoReqparam.memoSound, new FileDownloader.DownloaderCallback() {
                                @Override
                                public void downloadComplete(String url) {
                                    mediaPlayerUtile.openPlayer(url, OnUserinfoCompletion, onErrorListener);
                                }

                                @Override
                                public void downloading(int downloadProgress) {
                                }

                                @Override
                                public void downloadFailed(int errCode) {
                                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) { //如果加载失败,删除掉本地的缓存文件，下次重新下载
                                        VoiceLocalFile.delete();
                                    }
                                    tryDownloadedVoiceFail = true;
                                    ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, "语音加载失败~");
                                }
                            }, true);
                            downloader.setSavePath(voiceLocalUrl);
                            downloader.downFile();
                        } else {
                            ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, "语音加载失败~");
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while opening deletes the cached file, so a later tap
                    // downloads it again.
                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) { //如果加载失败,删除掉本地的缓存文件，下次重新下载
                        VoiceLocalFile.delete();
                    }
                    ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, "语音加载失败~");
                }
            }
        }
    }

    /**
     * Keeps the memo animation and isPlaying in step with playback; ivMemosound's background must
     * be an AnimationDrawable.
     */
    MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {

        @Override
        public void startPlayer() {
            AnimationDrawable ad = (AnimationDrawable) ivMemosound.getBackground();
            ad.start();
            isPlaying = true;
        }


        @Override
        public void stopPlayer() {
            AnimationDrawable ad = (AnimationDrawable) ivMemosound.getBackground();
            ad.stop();
            isPlaying = false;
        }

        @Override
        public void onException() {
        }
    };

    /**
     * The end of playback goes through mediaPlayerUtile.stopPlayer.
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaPlayerUtile.stopPlayer();
        }
    };

    /**
     * Returning false marks the error as unhandled, which makes MediaPlayer call the
     * OnCompletionListener, so the stop path above also runs after an error.
     */
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    /**
     * After an unlock elsewhere, marks matching items as unlocked on the main thread: trends match
     * on trendid and photos on id. Each match is updated and redrawn on its own, because the loops
     * don't stop at the first hit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unLockPho(UnlockEvent event) {
        if (event.isTrends()) {
            List<OtherUserInfoTrends> data = thendsArrayAdapter.getAllData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).trendid.equals(event.getId())) {
                    data.get(i).islock = "N";
                    thendsArrayAdapter.notifyItemChanged(i);
                }
            }
        } else {
            String pid = event.getId();
            for (int i = 0; i < photoArrayAdapter.getAllData().size(); i++) {
                if (photoArrayAdapter.getAllData().get(i).id.equals(pid)) {
                    photoArrayAdapter.getAllData().get(i).islock = "N";
                    photoArrayAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Ignores events once the activity is finishing or destroyed, a check made only from API 18.
     * Otherwise it updates the relationship title and intimacy text from the gift result, and
     * empty fields leave the current text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent event) {
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event == null) {
            return;
        }
        SendGiftBean sendGiftBean = event.getSendGiftBean();
        if (sendGiftBean != null) {

            if (!StringUtil.isEmpty(sendGiftBean.friendlytitle)) {
                tvFriendtitle.setText("关系：" + "“" + sendGiftBean.friendlytitle + "”");
            }
            if (!StringUtil.isEmpty(sendGiftBean.friendly)) {
                tvFriend.setText(",亲密度：" + "“" + sendGiftBean.friendly + "”");
            }
        }

    }

    /**
     * Renames the user both on screen and in infoReqparam, so dialogs opened later use the new
     * nickname. Empty names, and events arriving while the screen is finishing, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshNicknameEvent event) {
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event == null || StringUtil.isEmpty(event.getNickname())) {
            return;
        }
        infoReqparam.nickname = event.getNickname();
        tvNickname.setText(event.getNickname());
    }

    /**
     * Trend thumbnail: converurl is used whenever it is non-null, even if empty, and url
     * otherwise. The constructor looks the image view up with $.
     */
    protected class TrendsViewHolder extends BaseViewHolder<OtherUserInfoTrends> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview;

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
            roundimageview = $(R.id.roundimageview);
        }

        @Override
        public void setData(OtherUserInfoTrends trends) {
            if (trends.converurl != null) {
                Glide.with(getContext()).load(trends.converurl).into(roundimageview);
            } else {
                Glide.with(getContext()).load(trends.url).into(roundimageview);
            }
        }
    }

    /**
     * Photo thumbnail with the same converurl-then-url rule, rendered into a RoundImageView.
     */
    protected class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        @BindView(R.id.roundimageview)
        RoundImageView roundimageview;

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
            roundimageview = $(R.id.roundimageview);
        }

        @Override
        public void setData(PhotoModel photo) {
            if (photo.converurl != null) {
                Glide.with(getContext()).load(photo.converurl).into(roundimageview);
            } else {
                Glide.with(getContext()).load(photo.url).into(roundimageview);
            }
        }
    }




    /**
     * Gift cell showing the gift image, an optional badge, the name and the count.
     */
    protected class GiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts> {

        @BindView(R.id.roundimageview)
        ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        RoundButton rbGiftnum;

        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
            roundimageview = $(R.id.roundimageview);
            ivNewgift = $(R.id.iv_newgift);
            tvGiftname = $(R.id.tv_giftname);
            rbGiftnum = $(R.id.rb_giftnum);
        }


        @Override
        public void setData(OtherUserInfoGifts item) {
            if (!StringUtil.isEmpty(item.url)) {
                Glide.with(getContext()).load(item.url).into(roundimageview);
            }
            // A badge needs a mark other than empty or "0" and a non-empty baseurl: mark "3" loads
            // baseurl + "3.png". Otherwise the badge is hidden.
            if (!StringUtil.isEmpty(item.mark) && !item.mark.equals("0")) {
                String newGiftUrl = "";
                if (!StringUtil.isEmpty(baseurl)) {
                    newGiftUrl = baseurl + item.mark + ".png";
                }
                if (!StringUtil.isEmpty(newGiftUrl)) {
                    Glide.with(ivNewgift.getContext()).load(newGiftUrl).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }

            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(item.name)) {
                tvGiftname.setText(item.name);
            }
            // A num of "5" shows "x5"; an empty name or num leaves that text unchanged.
            if (!StringUtil.isEmpty(item.num)) {
                rbGiftnum.setText("x" + item.num);
            }
        }
    }

    /**
     * Honor cell. An is_own value ending in "1" loads image_owner, otherwise image, so "1" and
     * "11" both count as owned while "0" or empty do not.
     */
    protected class HonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        TextView tvHonorsname;

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
            roundimageview = $(R.id.roundimageview);
            tvHonorsname = $(R.id.tv_honorsname);
        }

        @Override
        public void setData(OtherUserInfoHonors item) {
            super.setData(item);
            if (!StringUtil.isEmpty(item.is_own) && item.is_own.endsWith("1")) {
                Glide.with(getContext()).load(item.image_owner).into(roundimageview);
            } else {
                Glide.with(getContext()).load(item.image).into(roundimageview);
            }
            if (!StringUtil.isEmpty(item.name)) {
                tvHonorsname.setText(item.name);
            }
        }
    }

}
