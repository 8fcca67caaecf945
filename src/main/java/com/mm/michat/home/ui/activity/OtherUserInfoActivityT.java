/*
 * Displays one user's profile page. It takes the target user id from the launching intent, paints
 * any profile cached in OtherUserInfoDB at once, then fetches the profile from UserService and
 * repaints the page from the result through setUserData. Guard and comment summaries come from
 * separate requests and fill fixed slots: five guard avatars and three comment tags. The shown
 * state (isSelf, isSayHi, isFriend, isFollower, isBlack) decides what the bottom-bar and header
 * clicks do: gift, greeting, call, chat, follow, block or share. EventBus is registered in
 * onCreate and unregistered in onDestroy so the page can play gift animations and take nickname
 * updates.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.animal.giftanimal.ChatGiftAnimation;
import com.mm.michat.animal.giftanimal.FastCallBack;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.ConfigConstant;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.GetUnReadListTopUtils;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ICallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.CommentBean;
import com.mm.michat.home.entity.GuardBean;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.event.RefreshNicknameEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.entity.PhotoModel;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.event.DenialEvent;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 对方个人信息页
 */

public class OtherUserInfoActivityT extends MichatBaseActivity implements ObservableScrollView.ScrollViewListener {

    /**
     * The view fields below are filled by ButterKnife binding, not by these declarations, so they
     * stay null until binding has run; only lifecycle code from initView onward may touch them.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.startimg)
    ImageView startimg;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.tv_new_tag1)
    TextView tv_new_tag1;
    @BindView(R.id.tv_new_tag2)
    TextView tv_new_tag2;
    @BindView(R.id.tv_new_tag3)
    TextView tv_new_tag3;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_married)
    TextView tv_married;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_edu)
    TextView tv_edu;
    @BindView(R.id.tv_blood)
    TextView tv_blood;
    @BindView(R.id.tv_house)
    TextView tv_house;
    @BindView(R.id.tv_diff)
    TextView tv_diff;
    @BindView(R.id.tv_zy)
    TextView tv_zy;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_call_price)
    TextView tv_call_price;
    @BindView(R.id.tv_video_price)
    TextView tv_video_price;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    /**
     * Filled from the partner-preference age range in setUserData, unlike tv_age, which shows the
     * user's own age.
     */
    @BindView(R.id.tv_age1)
    TextView tv_age1;//年龄
    @BindView(R.id.tv_height1)
    TextView tv_height1;//身高
    @BindView(R.id.tv_income1)
    TextView tv_income1;//收入
    @BindView(R.id.tv_edu1)
    TextView tv_edu1;//学历
    @BindView(R.id.stv_morepho)
    SuperTextView stvMorepho;
    @BindView(R.id.stv_morethends)
    SuperTextView stvMorethends;
    @BindView(R.id.stv_moregifts)
    SuperTextView stvMoregifts;
    @BindView(R.id.tv_comment1)
    TextView tv_comment1;
    @BindView(R.id.tv_comment2)
    TextView tv_comment2;
    @BindView(R.id.tv_comment3)
    TextView tv_comment3;
    @BindView(R.id.tv_comment4)
    TextView tv_comment4;
    /**
     * Its enclosing layoutPhoto section is hidden on every setUserData call, so this list does not
     * show regardless of the adapter's contents.
     */
    @BindView(R.id.easyrectclerview_photo)
    EasyRecyclerView easyrectclerviewPhoto;//照片
    @BindView(R.id.easyrectclerview_trends)
    EasyRecyclerView easyrectclerviewTrends;//动态
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;//礼物
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;
    @BindView(R.id.layout_trends)
    LinearLayout layoutTrends;
    @BindView(R.id.layout_gifts)
    LinearLayout layoutGifts;
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    /**
     * Serves as the follow or add-friend button: setUserData picks its text and background from
     * the profile, and the click handler changes them when the state flips.
     */
    @BindView(R.id.ll_follow)
    TextView ll_follow;
    @BindView(R.id.ll_header)
    RelativeLayout llHeader;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.ll_comment_title)
    LinearLayout ll_comment_title;
    @BindView(R.id.ll_comment_content)
    LinearLayout ll_comment_content;
    @BindView(R.id.root)
    View root;
    /**
     * Top carousel, sized in initView and paged with the list that mockData builds from the cover
     * fields and album photos.
     */
    @BindView(R.id.headbanner)
    MZBannerView headbanner;
    @BindView(R.id.tv_userlevel)
    TextView tv_userlevel;
    @BindView(R.id.llBirthday)
    LinearLayout llBirthday;

    /*守护*/
    @BindView(R.id.rl_guard1)
    RelativeLayout rl_guard1;
    /**
     * The five guard slots, rl_guard1 to rl_guard5 with their totals and avatars, map index for
     * index to the first five entries of the guard list in setGuardDate; slots past the list
     * length keep whatever visibility the layout gives them.
     */
    @BindView(R.id.rl_guard2)
    RelativeLayout rl_guard2;
    @BindView(R.id.rl_guard3)
    RelativeLayout rl_guard3;
    @BindView(R.id.rl_guard4)
    RelativeLayout rl_guard4;
    @BindView(R.id.rl_guard5)
    RelativeLayout rl_guard5;
    /**
     * Shown only for profiles that are not female, and only when MiChatApplication.showlevel is 1.
     */
    @BindView(R.id.rl_level)
    RelativeLayout rl_level;
    @BindView(R.id.tv_guard_total1)
    TextView tv_guard_total1;
    @BindView(R.id.tv_guard_total2)
    TextView tv_guard_total2;
    @BindView(R.id.tv_guard_total3)
    TextView tv_guard_total3;
    @BindView(R.id.tv_guard_total4)
    TextView tv_guard_total4;
    @BindView(R.id.tv_guard_total5)
    TextView tv_guard_total5;
    @BindView(R.id.iv_guard_header1)
    CircleImageView iv_guard_header1;
    @BindView(R.id.iv_guard_header2)
    CircleImageView iv_guard_header2;
    @BindView(R.id.iv_guard_header3)
    CircleImageView iv_guard_header3;
    @BindView(R.id.iv_guard_header4)
    CircleImageView iv_guard_header4;
    @BindView(R.id.iv_guard_header5)
    CircleImageView iv_guard_header5;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    /**
     * Acts as both the greeting button and the gift button: its image and the isSayHi flag, both
     * set in setUserData and sayHi, decide which action a click runs.
     */
    @BindView(R.id.btv_gift)
    ImageView btv_gift;
    @BindView(R.id.btv_phone)
    ImageView btvPhone;
    @BindView(R.id.btv_video)
    ImageView btvVideo;
    @BindView(R.id.btv_chat)
    ImageView btvChat;
    /**
     * Hidden when the guard request fails, when guardian_gift is "1", or in review mode; shown
     * again when guardian_gift is any other non-empty value.
     */
    @BindView(R.id.ll_guard_content)
    LinearLayout ll_guard_content;
    @BindView(R.id.ll_guard_title)
    LinearLayout ll_guard_title;

    @BindView(R.id.iv_header)
    ImageView ivHeader;


    /**
     * Resolves the profile's user id. The "userid" extra wins, the id inside the parcelled
     * "otheruserinfo" request is the fallback, and a still-missing id becomes the empty string, so
     * later code compares strings rather than null.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        useScene = getIntent().getStringExtra("useScene");
        infoReqparam = getIntent().getParcelableExtra("otheruserinfo");
        KLog.d("ylol>>>  infoReqparam = "+ GsonUtil.toJson(infoReqparam));
        // The parcelled request is kept in infoReqparam either way; initData replaces it with the
        // cached copy when a non-empty id is known.
        if (TextUtils.isEmpty(userid) && infoReqparam != null) {
            userid = infoReqparam.userid;
        }
        if (userid ==null){
            userid ="";
        }
        // isSelf is computed once, here. It later hides the gift, chat and video buttons and turns
        // the more icon into an edit shortcut.
        isSelf = StringUtil.equals(userid, UserSession.getUserid());
    }

    /**
     * Runs before the layout exists. It makes the status bar translucent so content draws under
     * it, and reads the system status_bar_height dimension so initView can push the toolbar down
     * by exactly that amount.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //透明状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is absent. That leaves statusBar_Height at
            // 0, which initView treats as unknown.
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Prepares the gift popup and animation, hides video in review mode, sizes the toolbar and
     * banner, and wires the three horizontal lists with their adapters and click targets.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        super.initView();
        // The gift request's success callback calls sendGiftsViewPager.addData, so the view pager
        // created on the next line must exist by the time that callback runs.
        loadGiftData();
        sendGiftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        chatGiftAnimation = new ChatGiftAnimation(this);
        // An isappcheck value of "1" marks review mode. The video button is hidden here, and
        // setUserData later hides the other paid features as well.
        if (!MiChatApplication.isappcheck.equals("1")) {
            btvVideo.setVisibility(View.VISIBLE);
        } else {
            btvVideo.setVisibility(View.GONE);
        }
        //设置状态栏透明
        setImmersive(getResources().getColor(R.color.transparent30), false);
        // title_height is the 49dp toolbar height. head_height and screenWidth both hold the
        // screen width in pixels.
        title_height = DimenUtil.dp2px(this, 49);//工具栏的高度
        head_height = DimenUtil.getScreenWidth(this);
        screenWidth = DimenUtil.getScreenWidth(this);
        ///设置顶部工具栏高度+状态栏高度
        if (statusBar_Height > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBar_Height, 0, 0);
        } else {//获取不到状态栏高度，设置默认20dp
            // Fallback when beforeCreate found no height: 20dp is stored back into
            // statusBar_Height, and the same toolbar sizing is applied.
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBar_Height, 0, 0);
        }

        // Integer division makes the banner height the width rounded down to a multiple of 7. A
        // width of 1080px gives 1080 / 7 = 154, and 154 * 7 = 1078px.
        RelativeLayout.LayoutParams headbannerParams = new RelativeLayout.LayoutParams(screenWidth, (screenWidth / 7) * 7);
        headbanner.setLayoutParams(headbannerParams);

        int h = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
        int w = DimenUtil.dp2px(MiChatApplication.getContext(), 50);
        int btvW = (this.screenWidth - h) / 4 - h;
        KLog.d("tlol>>>w>btvW=" + btvW);
        KLog.d("tlol>>>w>dp50=" + w);
        DimenUtil.dp2px(MiChatApplication.getContext(), 24);

        //照片
        easyrectclerviewPhoto.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewPhoto.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 8)));
        photoArrayAdapter = new RecyclerArrayAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads infoReqparam.photosList at tap time, so the preview uses whichever profile
                // object infoReqparam holds then, not the adapter's own items.
                UserIntentManager.navToPhotoPreviewActivity2(OtherUserInfoActivityT.this, userid, infoReqparam.photosList, position, false);
            }
        });
        easyrectclerviewPhoto.setAdapter(photoArrayAdapter);
        //动态
        easyrectclerviewTrends.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewTrends.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 8)));
        thendsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoTrends>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };
        thendsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any tapped trend opens the full trends page for this user; the tapped position
                // is not passed on.
                HomeIntentManager.navToOtherUserInfoThends(OtherUserInfoActivityT.this, userid);
            }
        });
        easyrectclerviewTrends.setAdapter(thendsArrayAdapter);
        //礼物
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 8)));
        giftsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        giftsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // isexclusivegift is passed as it stands at tap time. It stays "0" until a fetched
                // profile supplies a non-null value.
                HomeIntentManager.navToOtherUserInfoGifts(OtherUserInfoActivityT.this, userid,isexclusivegift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsArrayAdapter);
    }

    /**
     * Sends the profile, guard, comment and photo-upload requests made from this page.
     */
    UserService userService = new UserService();
    float title_height;
    float head_height;
    int statusBar_Height = 0;
    /**
     * Review-mode flag, set in initData from MiChatApplication.isappcheck. When true, the last
     * block of setUserData hides the gift, call, price and guard views.
     */
    boolean isShenhe = false;
    /**
     * A value of "search" makes initData skip the server fetch, so the page shows only the cached
     * profile, if there is one.
     */
    private String useScene = "";
    int screenWidth;
    private String userid;
    /**
     * Passed to the gifts page. It changes only when a fetched profile carries a non-null
     * isexclusivegift.
     */
    String isexclusivegift = "0";
    private GiftsService giftsService = new GiftsService();
    RecyclerArrayAdapter<PhotoModel> photoArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoTrends> thendsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoGifts> giftsArrayAdapter;

    /**
     * With a non-empty id, it starts the guard and comment requests, paints the cached profile if
     * the local database has one, and then fetches fresh data unless opened from search. With an
     * empty id it only paints the parcelled request, if any, and sends no request.
     */
    @Override
    protected void initData() {

        if ("1".equals(MiChatApplication.isappcheck)) {
            isShenhe = true;
        }
        if (!StringUtil.isEmpty(userid)) {
            userService.getUserGuard(userid, new ReqCallback<GuardBean>() {
                @Override
                public void onSuccess(GuardBean data) {
                    // An empty guard list leaves all five slots as the layout declares them; only
                    // a failed request hides the guard section.
                    if(data.getList().size()>0)
                     setGuardDate(data.getList());
                }

                @Override
                public void onFail(int errCode, String msg) {
                    ll_guard_content.setVisibility(View.GONE);
                    ll_guard_title.setVisibility(View.GONE);
                }
            });
            userService.getUserComment(userid, new ReqCallback<CommentBean>() {
                @Override
                public void onSuccess(CommentBean data) {
                    // Unlike guards, an empty comment list hides both the comment title and its
                    // content.
                    if(data.getList().size()>0)
                        setGuardDate1(data.getList());
                    else{
                        ll_comment_title.setVisibility(View.GONE);
                        ll_comment_content.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    ll_comment_title.setVisibility(View.GONE);
                    ll_comment_content.setVisibility(View.GONE);
                }
            });

            // The database lookup replaces the parcelled object from the intent. When nothing is
            // cached, a blank request object is created, so getHttpCallbackInfo always has a
            // non-null object to fill.
            infoReqparam = OtherUserInfoDB.getOtherUserInfo(userid);
            if (infoReqparam != null) {
                setUserData(infoReqparam);
            } else {
                infoReqparam = new OtherUserInfoReqParam();
            }
            // Outside the search scene the cached paint is followed by a fetched one, which is why
            // setUserData clears its lists before adding.
            if (!StringUtil.equals(useScene, "search")) {
                getHttpCallbackInfo();
            }
        } else {
            if (infoReqparam != null) {
                setUserData(infoReqparam);
            }
        }
    }

    /**
     * Fills the current infoReqparam with the user id and four "Y" flags asking for the photo,
     * trend, honor and gift headers, then sends it. On success it replaces infoReqparam with the
     * returned object before repainting, so later clicks read the fetched data.
     */
    private void getHttpCallbackInfo() {
        infoReqparam.userid = userid;
        infoReqparam.getphotoheader = "Y";
        infoReqparam.gettrendheader = "Y";
        infoReqparam.gethonorheader = "Y";
        infoReqparam.getgiftheader = "Y";
        userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                KLog.d("ylol>>>userinfotest  getHttpCallbackInfo data = " + GsonUtil.toJson(data));
                infoReqparam = data;
                setUserData(data);
                // A null isexclusivegift keeps the previous value, so the default "0" survives
                // responses that omit the field.
                if (data.isexclusivegift != null) {
                    isexclusivegift = data.isexclusivegift;
                }
            }
            @Override
            public void onFail(int errCode, String msg) {
                // Error code -1 shows a network-failure toast; any other code shows the server's
                // own message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(OtherUserInfoActivityT.this, "网络连接失败，请检查你的网络~");
                } else {
                    ToastUtil.showShortToastCenter(OtherUserInfoActivityT.this, msg);
                }
                KLog.d(msg);
            }
        });
    }

    /**
     * Writes the first three comment tags into tv_comment1 to tv_comment3 as tag + "X" + count and
     * makes each visible. For example, tag "温柔" with num 5 shows "温柔X5". Entries past the third
     * are ignored, and tv_comment4 is not touched.
     */
    private void setGuardDate1(List<CommentBean.ListBean> list){
        for (int i =0;i<list.size();i++){
            switch (i){
                case 0:
                    tv_comment1.setText(list.get(i).getTag()+"X"+list.get(i).getNum());
                    tv_comment1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tv_comment2.setText(list.get(i).getTag()+"X"+list.get(i).getNum());
                    tv_comment2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_comment3.setText(list.get(i).getTag()+"X"+list.get(i).getNum());
                    tv_comment3.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }
    /**
     * Fills up to five guard slots by list index: the avatar, then "X" + total, then makes the
     * slot visible; entries past the fifth are dropped. The first avatar loads through Glide with
     * the application context, the others through GlideUtils.loadImageView with this activity.
     */
    private void setGuardDate(List<GuardBean.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            switch (i) {
                case 0:
                    Glide.with(MiChatApplication.getContext()).load(list.get(i).getHeadpho()).into(iv_guard_header1);
                    tv_guard_total1.setText("X" + list.get(i).getTotal());
                    rl_guard1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    GlideUtils.loadImageView(this, list.get(i).getHeadpho(), iv_guard_header2);
                    tv_guard_total2.setText("X" + list.get(i).getTotal());
                    rl_guard2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    GlideUtils.loadImageView(this, list.get(i).getHeadpho(), iv_guard_header3);
                    tv_guard_total3.setText("X" + list.get(i).getTotal());
                    rl_guard3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    GlideUtils.loadImageView(this, list.get(i).getHeadpho(), iv_guard_header4);
                    tv_guard_total4.setText("X" + list.get(i).getTotal());
                    rl_guard4.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    GlideUtils.loadImageView(this, list.get(i).getHeadpho(), iv_guard_header5);
                    tv_guard_total5.setText("X" + list.get(i).getTotal());
                    rl_guard5.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The current profile object shared by all handlers. It is replaced first by the cached copy
     * and then by the fetched one, and clicks read the id, avatar, nickname, share data, verify
     * flag and prices from it.
     */
    OtherUserInfoReqParam infoReqparam;


    /**
     * Builds the banner pages: at most one cover entry first, then one entry per album photo URL.
     * The cover is the video, with headpho as its poster, when videourl is set; otherwise it is
     * the first non-empty of headpho, midleheadpho and smallheadpho. For example, no video, an
     * empty headpho, a set midleheadpho and two photos give three pages. The cover fields come
     * from infoReqparam, so every caller assigns it before setUserData.
     */
    private List<UserHeadphoBean> mockData(List<PhotoModel> modelList) {
        List<UserHeadphoBean> photophoList = new ArrayList<>();
        UserHeadphoBean userHeadphoBean = new UserHeadphoBean();
        userHeadphoBean.setIsvideo(false);
        if (!StringUtil.isEmpty(infoReqparam.videourl)) {
            photophoList.add(new UserHeadphoBean(true, infoReqparam.headpho, infoReqparam.videourl));
        } else if (!StringUtil.isEmpty(infoReqparam.headpho)) {
            photophoList.add(new UserHeadphoBean(false, infoReqparam.headpho));
        } else if (!StringUtil.isEmpty(infoReqparam.midleheadpho)) {
            photophoList.add(new UserHeadphoBean(false, infoReqparam.midleheadpho));
        } else if (!StringUtil.isEmpty(infoReqparam.smallheadpho)) {
            photophoList.add(new UserHeadphoBean(false, infoReqparam.smallheadpho));
        }
        // An empty album only logs. A null album does not reach here, because setUserData checks
        // photosList first.
        if (modelList.size() != 0) {
            for (PhotoModel model : modelList) { //加载其他图片
                photophoList.add(new UserHeadphoBean(false, model.url));
            }
        } else {
            KLog.d("tlol>>>modelList == 0");
        }

        return photophoList;
    }


    /**
     * Set in setUserData from sex "2". It selects the female-only price row, the star level and
     * the self-rated label section.
     */
    private boolean isLady = false;
    private boolean isFollower = false;
    private boolean isBlack = false;
    private boolean isSelf = false;
    /**
     * These option tables are rebuilt on every setUserData call. Profile fields hold 1-based codes
     * into them, and "0" or empty means undisclosed.
     */
    private ArrayList<String> listAge;//年龄
    private ArrayList<String> listDeff;//异地恋
    private ArrayList<String> listEdu;//学历
    private ArrayList<String> listIncome;//收入
    private ArrayList<String> listHeight;//身高
    private ArrayList<String> listE;//学历
    private ArrayList<String> listMarriage;//婚况
    private ArrayList<String> listI;//收入
    private ArrayList<String> listBlood;//血型
    private ArrayList<String> listHouse;//住房

    /**
     * Gift catalogue: first the copy cached in SPUtil, then the fetched one. The guard button
     * sends the first gift of the first category, and add-friend sends the second.
     */
    private GiftsListsInfo giftsListInfo;

    /**
     * Repaints the whole profile from one fetched or cached object. Codes such as married, income,
     * house, blood and edu are 1-based indexes into the option tables built at the top; an empty
     * or "0" value shows "保密", except blood, which then keeps its previous text. Visibility rules
     * run in sequence and later ones win, so the final review-mode block overrides whatever
     * earlier sections decided.
     */
    public void setUserData(OtherUserInfoReqParam data) {
        // Read first because GiftsViewHolder.setData appends each gift's mark code to it to build
        // badge image URLs.
        baseurl = new SPUtil("sys_setting").getString("gifttag_url");
        listDeff = new ArrayList<>();
        listDeff.add("是");
        listDeff.add("否");

        //所有选项数据
        listAge = new ArrayList<>();
        listAge.add("18-21岁");
        listAge.add("22-25岁");
        listAge.add("26-30岁");
        listAge.add("31-35岁");
        listAge.add("36-40岁");
        listAge.add("41岁以上");

        // Indexes 5 and 6 both read "其他". The user's own edu code is clamped to the table size
        // below, and preference codes of 6 or more are mapped to index 5.
        listEdu = new ArrayList<>();
        listEdu.add("高中");
        listEdu.add("大专");
        listEdu.add("本科");
        listEdu.add("硕士");
        listEdu.add("博士");
        listEdu.add("其他");
        listEdu.add("其他");

        listIncome = new ArrayList<>();
        listIncome.add("3000以下");
        listIncome.add("3000-5000元");
        listIncome.add("5000-8000元");
        listIncome.add("8000-12000元");
        listIncome.add("12000-15000元");
        listIncome.add("15000-20000元");
        listIncome.add("20000-50000元");
        listIncome.add("50000元上");
        listHeight = new ArrayList<>();
        listHeight.add("150cm-160cm");
        listHeight.add("160cm-170cm");
        listHeight.add("170cm-180cm");
        listHeight.add("180cm-190cm");
        listHeight.add("190cm-200cm");
        listHeight.add("200cm以上");

        listE = new ArrayList<>();
        listE.add("高中");
        listE.add("大专");
        listE.add("本科");
        listE.add("硕士");
        listE.add("博士");
        listE.add("其他");
        listE.add("其他");

        listMarriage = new ArrayList<>();
        listMarriage.add("单身");
        listMarriage.add("未婚");
        listMarriage.add("已婚");

        listI = new ArrayList<>();
        listI.add("3000以下");
        listI.add("3000-5000元");
        listI.add("5000-8000元");
        listI.add("8000-12000元");
        listI.add("12000-15000元");
        listI.add("15000-20000元");
        listI.add("20000-50000元");
        listI.add("50000元上");

        listBlood = new ArrayList<>();
        listBlood.add("A型");
        listBlood.add("B型");
        listBlood.add("AB型");
        listBlood.add("0型");

        listHouse = new ArrayList<>();
        listHouse.add("已购房");
        listHouse.add("与父母同住");
        listHouse.add("租房");
        listHouse.add("其他");

        // On the user's own profile the gift, chat and video buttons hide and the more icon
        // becomes an edit icon; the phone button is not changed here.
        btv_gift.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        btvChat.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        btvVideo.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        ivMore.setImageResource(isSelf ? R.drawable.app_person_edit : R.drawable.more);

        // Sex "2" is treated as female: the price row and star level show and the level row hides.
        // Any other value, including null, takes the second branch.
        if (StringUtil.equals("2", data.sex)) {
            isLady = true;
            ll_price.setVisibility(View.VISIBLE);
            tv_start.setVisibility(View.VISIBLE);
            rl_level.setVisibility(View.GONE);
        } else {
            isLady = false;
            ll_price.setVisibility(View.GONE);
            tv_start.setVisibility(View.GONE);
            // Only for this branch does showlevel 1 show the level row with userlevel.
            if (MiChatApplication.showlevel == 1) {
                rl_level.setVisibility(View.VISIBLE);
                tv_userlevel.setText(data.userlevel);
            } else {
                rl_level.setVisibility(View.GONE);
            }
        }
        tv_id.setText("巧遇ID:" + data.usernum);
        KLog.d("tlol>>>data.soundprice=" + data.soundprice);
        // An empty pricedesc hides the price row even for female profiles, but both price texts
        // are still written below.
        if (StringUtil.isEmpty(data.pricedesc)) { //pricedesc为空时不显示价格
            ll_price.setVisibility(View.GONE);
            KLog.d("tlol>>==null");
        }
        // Each price text is the price followed by pricedesc; for example, soundprice "20" with
        // pricedesc "/min" shows "20/min".
        tv_call_price.setText(data.soundprice + data.pricedesc);
        tv_video_price.setText(data.videoprice + data.pricedesc);

        tv_birthday.setText(data.birthday);//生日星座

        KLog.d("tlol>>>data.guardian_gift=" + data.guardian_gift);
        KLog.d("tlol>>>data.is_vip=" + data.is_vip);
        // A guardian_gift of "1" hides the guards and the gift list, and any other non-empty value
        // shows them. An empty value leaves them unchanged here, though the gift block further
        // down then hides the gift list.
        if (!StringUtil.isEmpty(data.guardian_gift)) {//隐藏守护和礼物
            if (data.guardian_gift.equals("1")) {
                ll_guard_content.setVisibility(View.GONE);
                ll_guard_title.setVisibility(View.GONE);
                layoutGifts.setVisibility(View.GONE);
            } else {
                ll_guard_content.setVisibility(View.VISIBLE);
                ll_guard_title.setVisibility(View.VISIBLE);
                layoutGifts.setVisibility(View.VISIBLE);
            }
        }
        // An empty signature shows a fixed placeholder line.
        if (StringUtil.isEmpty(data.memotext)) {
            tv_sign.setText("此用户忙，什么都没有写~！");
        } else {
            tv_sign.setText(data.memotext);
        }
        // The height is shown with a "CM" suffix, e.g. "172" becomes "172CM"; an empty value shows
        // "保密".
        if (!StringUtil.isEmpty(data.height)) {
            tv_height.setText(data.height + "CM");
        } else {
            tv_height.setText("保密");
        }
        //VIP
        if (StringUtil.isEmpty(data.is_vip)) {
            iv_vip.setVisibility(View.GONE);
        }else {
            switch (data.is_vip) {
                case "0":
                    iv_vip.setVisibility(View.GONE);
                    break;
                case "1":
                    iv_vip.setVisibility(View.VISIBLE);
                    iv_vip.setImageResource(R.drawable.icon_vip);
                    break;
                case "2":
                    iv_vip.setVisibility(View.VISIBLE);
                    iv_vip.setImageResource(R.drawable.icon_vips);
                    break;
            }
        }
        tv_address.setText(data.area);//地区
        // The code minus one indexes listMarriage; for example, "2" shows listMarriage.get(1),
        // which is "未婚".
        if (StringUtil.isEmpty(data.married) || data.married.equals("0")) {
            tv_married.setText("保密");
        } else {
            int m = Integer.parseInt(data.married) - 1;
            tv_married.setText(listMarriage.get(m));
        }
        // The same code-minus-one lookup into listI: "3" shows "5000-8000元".
        if (StringUtil.isEmpty(data.income) || data.income.equals("0")) {
            tv_income.setText("保密");
        } else {
            int i = Integer.parseInt(data.income) - 1;
            tv_income.setText(listI.get(i));
        }
        if (StringUtil.isEmpty(data.house) || data.house.equals("0")) {
            tv_house.setText("保密");
        } else {
            int h = Integer.parseInt(data.house) - 1;
            tv_house.setText(listHouse.get(h));
        }
        // There is no else branch, so an empty or "0" blood code leaves tv_blood with its earlier
        // text instead of showing "保密".
        if (!StringUtil.isEmpty(data.blood) && !data.blood.equals("0")) {
            int b = Integer.parseInt(data.blood) - 1;
            tv_blood.setText(listBlood.get(b));
        }
        if (StringUtil.isEmpty(data.edu) || data.edu.equals("0")) {
            tv_edu.setText("保密");
        } else {
            int e = Integer.parseInt(data.edu) - 1;
            // Codes past the end of the table are clamped to its last entry; for example, "9"
            // gives index 8, which is clamped to 6.
            if (e > listE.size() - 1) {
                e = listE.size() - 1;
            }
            tv_edu.setText(listE.get(e));
        }
        // Builds the partner-preference sentence piece by piece. Each set condition appends a
        // phrase and also fills its detail view (tv_age1, tv_height1, tv_income1, tv_edu1,
        // tv_diff). An empty or "0" condition appends a don't-care phrase and leaves the detail
        // view untouched.
        String zy = "";//择偶要求
        if (data.condition != null) {
            if (StringUtil.isEmpty(data.condition.age) || data.condition.age.equals("0")) {
                zy += "我想找年龄差不多的，";
            } else {
                int i = Integer.parseInt(data.condition.age) - 1;
                zy += "我想找年龄" + listAge.get(i) + "的，";
                tv_age1.setText(listAge.get(i));
            }
            if (StringUtil.isEmpty(data.condition.height) || data.condition.height.equals("0")) {
                zy += "身高不是很在意，";
            } else {
                int i = Integer.parseInt(data.condition.height) - 1;
                zy += "身高" + listHeight.get(i) + "的，";
                tv_height1.setText(listHeight.get(i));
            }
            if (StringUtil.isEmpty(data.condition.income) || data.condition.income.equals("0")) {
                zy += "对收入没有要求，";
            } else {
                int i = Integer.parseInt(data.condition.income) - 1;
                zy += "收入" + listIncome.get(i) + "，";
                tv_income1.setText(listIncome.get(i));
            }
            if (StringUtil.isEmpty(data.condition.edu) || data.condition.edu.equals("0")) {
                zy += "学历无所谓，";
            } else {
                int i = Integer.parseInt(data.condition.edu) - 1;
                // Preference edu codes of 6 or more use the don't-care phrase and show index 5;
                // for example, code "7" gives i = 6, which is reset to 5.
                if (i >= 5) {
                    zy += "学历无所谓，";
                    i = 5;
                } else {
                    zy += "学历" + listEdu.get(i) + "，";
                }
                tv_edu1.setText(listEdu.get(i));
            }
            // is_yd "2" (index 1, "否") appends the cannot-accept phrase, and "1" (index 0, "是")
            // appends the can-accept phrase; an empty or "0" value appends nothing and leaves
            // tv_diff as it was.
            if (!StringUtil.isEmpty(data.condition.is_yd) && !data.condition.is_yd.equals("0")) {
                int e = Integer.parseInt(data.condition.is_yd) - 1;
                if (e == 1)
                {
                    zy += "不能接受异地恋。";
                } else {
                    zy += "能接受异地恋。";
                }
                tv_diff.setText(listDeff.get(e));

            }

        } else {
            // Without a condition object the full default sentence is used, and the detail views
            // keep their layout text.
            zy = "我想找年龄差不多的，身高不是很在意，对收入没要求，学历无所谓，可以接受异地恋";
        }
        tv_zy.setText(zy);

        tv_name.setText(data.nickname);
        // An empty age shows the fixed text "18".
        if (!StringUtil.isEmpty(data.age))
            tv_age.setText(data.age);
        else
            tv_age.setText("18");
        // The male badge background is set only when sex is present and not "2"; otherwise tv_age
        // keeps its layout background.
        if (!StringUtil.isEmpty(data.sex) && !data.sex.equals("2")) {
            tv_age.setBackgroundResource(R.drawable.sex_man);
        }
        tv_start.setText(data.star_level);
        if (isLady) {
            iv_sex.setImageResource(R.drawable.common_icon_woman);
            ll_sex_age.setBackgroundResource(R.drawable.yuannv);
            tv_label.setText("形象自评");
            // Female profiles show their own label and male profiles their likelabel. Both are
            // '|'-separated, the first three segments fill the three tag views, and an empty value
            // hides llBirthday.
            if (data.label == null || StringUtil.isEmpty(data.label)) {
                llBirthday.setVisibility(View.GONE);
            } else {
                String index = data.label;
                ArrayList<String> lseg = new ArrayList<>();
                // Only text that ends in a '|' becomes a segment, so anything after the last '|'
                // is dropped. For example, "活泼|可爱|" yields two tags, while "活泼|可爱" yields only
                // "活泼".
                while (index.contains("|")) {
                    lseg.add(index.substring(0, index.indexOf("|")));
                    index = index.substring(index.indexOf("|") + 1, index.length());
                }
                for (int i = 0; i < lseg.size(); i++) {
                    switch (i) {
                        case 0:
                            tv_new_tag1.setText(lseg.get(i));
                            break;
                        case 1:
                            tv_new_tag2.setText(lseg.get(i));
                            break;
                        case 2:
                            tv_new_tag3.setText(lseg.get(i));
                            break;
                    }
                }
            }
        } else {
            ll_sex_age.setBackgroundResource(R.drawable.yuannan);
            iv_sex.setImageResource(R.drawable.common_icon_man);
            tv_label.setText("喜欢类型");
            if (data.likelabel == null || StringUtil.isEmpty(data.likelabel)) {
                llBirthday.setVisibility(View.GONE);
            } else {
                String index = data.likelabel;
                ArrayList<String> lseg = new ArrayList<>();
                while (index.contains("|")) {
                    lseg.add(index.substring(0, index.indexOf("|")));
                    index = index.substring(index.indexOf("|") + 1, index.length());
                }
                for (int i = 0; i < lseg.size(); i++) {
                    switch (i) {
                        case 0:
                            tv_new_tag1.setText(lseg.get(i));
                            break;
                        case 1:
                            tv_new_tag2.setText(lseg.get(i));
                            break;
                        case 2:
                            tv_new_tag3.setText(lseg.get(i));
                            break;
                    }
                }
            }

        }

        // A null photosList leaves the banner as it was. A non-empty page list hides the static
        // header image and sets the pages; an empty list hides the banner.
        if (data.photosList != null) {
            KLog.d("tlol>>>photosList.size="+data.photosList.size());

            bannerlist = mockData(data.photosList);
            if (bannerlist.size()>0) {
                ivHeader.setVisibility(View.GONE);
                KLog.d("tlol>>>bannerlist=" + bannerlist.size());
                headbanner.setPages(bannerlist, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
            }else {
                headbanner.setVisibility(View.GONE);
            }
        }
        // Keeps the raw album list, which may be null.
        photoInfos = data.photosList;

        // The photo section is hidden on every paint; the photos appear only through the banner.
        layoutPhoto.setVisibility(View.GONE);
        // A null trendsList or a trendscount of "0" hides trends. Otherwise the title shows the
        // count, and the adapter is cleared before the new list is added, so the cached paint
        // followed by the fetched paint does not duplicate items.
        if (data.trendsList == null || data.trendscount.equals("0")) {
            layoutTrends.setVisibility(View.GONE);
        } else {
            layoutTrends.setVisibility(View.VISIBLE);
            stvMorethends.setLeftString("动态 (" + data.trendscount + ")");
            if (thendsArrayAdapter != null) {
                thendsArrayAdapter.clear();
                if (data.trendsList != null) {
                    thendsArrayAdapter.addAll(data.trendsList);
                }
            }
        }


        // An isfriend of "N" shows the greeting image and makes a click call sayHi; any other
        // value, including empty, makes a click open the gift popup.
        if (!StringUtil.isEmpty(data.isfriend) && data.isfriend.equals("N")) {
            btv_gift.setImageResource(R.drawable.aabd1);
            isSayHi = false;
        } else {
            btv_gift.setImageResource(R.drawable.aabd);
            isSayHi = true;
        }

        if (!StringUtil.isEmpty(data.guardian_gift)) {
            KLog.d("ylol>>>userinfotest  data.guardian_gift = " + data.guardian_gift);
            // guardian_gift "1" hides the gift list even when the profile carries gifts.
            if (data.guardian_gift.equals("1")) { //隐藏个人页面礼物
                layoutGifts.setVisibility(View.GONE);
            } else { //显示个人页面礼物
                // The gift list is shown only when it is present and giftscount is not "0"; it is
                // cleared before refilling, as with trends.
                if (data.giftsList == null || data.giftscount.equals("0")) {
                    layoutGifts.setVisibility(View.GONE);
                } else {
                    layoutGifts.setVisibility(View.VISIBLE);
                    stvMoregifts.setLeftString("礼物 (" + data.giftscount + ")");
                    if (giftsArrayAdapter != null) {
                        giftsArrayAdapter.clear();
                        if (data.giftsList != null) {
                            giftsArrayAdapter.addAll(data.giftsList);
                        }
                    }
                }
            }
        } else {
            layoutGifts.setVisibility(View.GONE);
        }
        // The follow button hides in review mode or when both users have the same sex. For a
        // viewer with sex "1" it becomes the add-friend button; for any other viewer it is a
        // follow toggle.
        if (StringUtil.equals(MiChatApplication.isappcheck, "1") || StringUtil.equals(data.sex, UserSession.getUserSex())) {
            ll_follow.setVisibility(View.GONE);//同性不能添加关注
        } else {
            // isFriend is only ever set to true here, so a repaint with isfriend other than "Y"
            // changes the label but keeps an earlier true flag.
            if (StringUtil.equals(UserSession.getUserSex(), "1")) {
                KLog.d("ylol>>>userinfo  data.isfriend = " + data.isfriend);
                if (!StringUtil.isEmpty(data.isfriend) && data.isfriend.equals("Y")) {
                    isFriend = true;
                    ll_follow.setText("好友");
                    ll_follow.setBackgroundResource(R.drawable.follower);
                } else {
                    ll_follow.setText("加好友");
                    ll_follow.setBackgroundResource(R.drawable.follow);
                }
            } else {

                if (!StringUtil.isEmpty(data.isfollow) && data.isfollow.equals("Y")) {
                    isFollower = true;
                    ll_follow.setText("已关注");
                    ll_follow.setBackgroundResource(R.drawable.follower);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_p);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                } else {
                    isFollower = false;
                    ll_follow.setText("加关注");
                    ll_follow.setBackgroundResource(R.drawable.follow);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_n);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
            }
            ll_follow.setVisibility(View.VISIBLE);
        }

        // isBlack is true only for isblack "Y". It decides both the label and the action of the
        // second item in the more menu.
        if (StringUtil.isEmpty(data.isblack) || !data.isblack.equals("Y")) {
            isBlack = false;
        } else {
            isBlack = true;
        }

        if (data.sex != null && isLady && data.wc != null) {
            StringUtil.isEmpty(data.wc);
        }
        // Review mode overrides every earlier visibility decision for the gift, call, price and
        // guard views.
        if(isShenhe){
            btv_gift.setVisibility(View.GONE);
            btvVideo.setVisibility(View.GONE);
            btvPhone.setVisibility(View.GONE);
            ll_price.setVisibility(View.GONE);
            layoutGifts.setVisibility(View.GONE);
            tv_call_price.setVisibility(View.GONE);
            tv_video_price.setVisibility(View.GONE);
            ll_guard_content.setVisibility(View.GONE);
            ll_guard_title.setVisibility(View.GONE);
            layoutGifts.setVisibility(View.GONE);

        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserinfo4_tt;
    }

    /**
     * No base title bar is used; the toolbar comes from the layout and is sized in initView.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onScroll(int x, int y, boolean b) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
     * Clears Glide's memory through GlideUtils on every stop, and again in onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        GlideUtils.GuideClearMemory(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GlideUtils.GuideClearMemory(this);
    }


    /**
     * Created in initView and attached to the content view on the first gift-animation event.
     */
    protected ChatGiftAnimation chatGiftAnimation;
    /**
     * Set when the profile says isfriend "Y" or when the add-friend gift dialog reports success;
     * while true, a follow click returns at once.
     */
    private boolean isFriend;

    private void TitleAlphaChange(int y, float p) {
        y = Math.abs(y);
        p = Math.abs(p);
    }

    /**
     * Rebuilt on each showGitf call around the one sendGiftsViewPager.
     */
    private CustomPopWindow sendGiftWindow;
    private SendGiftsViewPager sendGiftsViewPager;
    private List<PhotoModel> photoInfos;


    @OnClick({R.id.btv_gift, R.id.btv_phone, R.id.btv_video, R.id.btv_chat, R.id.iv_back, R.id.iv_more
            , R.id.tv_share, R.id.ll_follow, R.id.tv_comment_more, R.id.stv_moregifts, R.id.stv_morepho, R.id.stv_morethends, R.id.iv_guard,R.id.iv_guard_more})
    public void onViewClicked(View view) {
        HashMap hashMap = new HashMap();
        switch (view.getId()) {
            case R.id.iv_guard://送守护礼物
                // Guard gifts cannot be sent to oneself.
                if (userid.equals(UserSession.getUserid())) {
                    return;
                }
                List<GiftsListsInfo.GiftBean> guardGifts = new ArrayList<GiftsListsInfo.GiftBean>();
                if (giftsListInfo == null || giftsListInfo.allgifts == null) {
                    return;
                }
                // Only the first entry of allgifts is used; which entry comes first depends on the
                // map's iteration order.
                boolean isFirst = true;
                for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : giftsListInfo.allgifts.entrySet()) {
                    if (isFirst) {
                        guardGifts = entry.getValue();
                        isFirst = false;
                    }
                }
                GiftsListsInfo.GiftBean guardBean = new GiftsListsInfo.GiftBean();
                if (guardGifts == null || guardGifts.isEmpty()) {
                    return;
                }
                GiftsListsInfo.GiftBean firstGift = guardGifts.get(0);
                // A price of "0" is treated as a withdrawn gift and only shows a toast; otherwise
                // a copy of the gift's id, name, url and price goes to the count dialog.
                if (!firstGift.price.equals("0")) {
                    guardBean.id = firstGift.id;
                    guardBean.name = firstGift.name;
                    guardBean.url = firstGift.url;
                    guardBean.price = firstGift.price;
                    new ChooseGiftCountDialog(OtherUserInfoActivityT.this, guardBean, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP, 0)
                            .show(getSupportFragmentManager());
                } else {
                    ToastUtil.showShortToastCenter("该礼物已下架");
                }
                break;
            case R.id.iv_guard_more://更多守护
                hashMap.put("type", "other_info_to");
                hashMap.put("guard_more_number",1);
                AppUtil.postUmeng(this, "other_info_to",hashMap);
                HomeIntentManager.navToOtherUserInfoGuard(this, userid);
                break;
            case R.id.tv_comment_more://更多评论
                hashMap.put("type", "other_info_to");
                hashMap.put("comment_more_number",1);
                AppUtil.postUmeng(this, "other_info_to",hashMap);
                HomeIntentManager.navToOtherUserInfoComment(this, userid);
                break;
            // isSayHi chooses between the gift popup for this user and sending a greeting.
            case R.id.btv_gift://发送礼物或打招呼
                //判断打招呼
                if (isSayHi) {
                    hashMap.put("type", "other_info_to");
                    hashMap.put("gift_number",1);
                    AppUtil.postUmeng(this, "other_info_to",hashMap);
                    showGitf(infoReqparam.userid);
                } else {
                    sayHi();
                }
                break;
            // Phone calls go through isTips with an empty message, which selects an audio call.
            case R.id.btv_phone:
                hashMap.put("type", "other_info_to");
                hashMap.put("phone_number",1);
                AppUtil.postUmeng(this, "other_info_to",hashMap);
                KLog.d("CustomDialog>>>我是来自OtherUserInfoActivityT1808的提示框");
                isTips("");
                break;
            case R.id.btv_video:
                hashMap.put("type", "other_info_to");
                hashMap.put("video_number",1);
                AppUtil.postUmeng(this, "other_info_to",hashMap);
                KLog.d("CustomDialog>>>我是来自OtherUserInfoActivityT1808的提示框");
                showCallDialog();
                break;
            // Fetches unread-top data for this user, then opens chat with the whole profile
            // object.
            case R.id.btv_chat:
                hashMap.put("type", "other_info_to");
                hashMap.put("chat_number",1);
                AppUtil.postUmeng(this, "other_info_to",hashMap);
                GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
                ChatIntentManager.navToMiChatActivity(this, infoReqparam);
                break;
            case R.id.stv_morepho: //照片
                hashMap.put("type", "other_info_to");
                hashMap.put("photo_more_number",1);
                AppUtil.postUmeng(this, "other_info_to",hashMap);
                HomeIntentManager.navToOtherUserInfoPhoto(this, userid);
                break;
            case R.id.stv_morethends://动态
                hashMap.put("type", "other_info_to");
                hashMap.put("thends_more_number",1);
                AppUtil.postUmeng(this, "other_info_to",hashMap);
                HomeIntentManager.navToOtherUserInfoThends(this, userid);
                break;
            case R.id.stv_moregifts://礼物
                hashMap.put("type", "other_info_to");
                hashMap.put("gifts_more_number",1);
                AppUtil.postUmeng(this, "other_info_to",hashMap);
                HomeIntentManager.navToOtherUserInfoGifts(this, userid,isexclusivegift);
                break;
            case R.id.stv_morehonors:
                HomeIntentManager.navToOtherUserInfoHonors(this, userid, infoReqparam.medalsList);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                hashMap.put("type", "other_info_to");
                hashMap.put("share_number",1);
                AppUtil.postUmeng(this, "other_info_to",hashMap);
                // infoReqparam.share is passed as it is; the same dialog is also item 4 of the
                // more menu.
                ShareBottomDialog shareDialog = new ShareBottomDialog(OtherUserInfoActivityT.this, infoReqparam.share);
                shareDialog.show(getSupportFragmentManager());
                break;
            // On one's own profile this opens the edit screen for a result, and onActivityResult
            // fetches the profile again when it returns OK.
            case R.id.iv_more:
                if (isSelf) {
                    Intent intent = new Intent(OtherUserInfoActivityT.this, SetUserInfoActivity.class);
                    intent.putExtra("needreturn", true);
                    startActivityForResult(intent, ConfigConstant.REQUEST_EDIT_USER_INFO);
                    return;
                }
                ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // which is 1-based and follows the order of the addSheetItem calls below:
                        // memo, block or verify label, report, share.
                        switch (which) {
                            case 1://修改备注
                                hashMap.put("type", "other_info_to");
                                hashMap.put("more_memo_number",1);
                                AppUtil.postUmeng(OtherUserInfoActivityT.this, "other_info_to",hashMap);
                                SetMemoNameDialog memoNameDialog = new SetMemoNameDialog(userid, infoReqparam.headpho, infoReqparam.nickname, OtherUserInfoActivityT.this);
                                memoNameDialog.show(getSupportFragmentManager());
                                break;
                            case 2://解除黑名单 或拉入黑名单
                                hashMap.put("type", "other_info_to");
                                hashMap.put("more_denial_number",1);
                                AppUtil.postUmeng(OtherUserInfoActivityT.this, "other_info_to",hashMap);
                                // The block state flips only when the request succeeds, and a
                                // DenialEvent carries the new state to other subscribers.
                                if (isBlack) {
                                    friendshipService.revertDenial(userid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            EventBus.getDefault().post(new DenialEvent(userid, false));
                                            isBlack = false;
                                            ToastUtil.showShortToastCenter(OtherUserInfoActivityT.this, "已取消~");
                                        }
                                        @Override
                                        public void onFail(int errCode, String msg) {
                                            if (errCode == -1) {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivityT.this, "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivityT.this, msg);
                                            }
                                        }
                                    });
                                } else {
                                    friendshipService.denialUser(userid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            EventBus.getDefault().post(new DenialEvent(userid, true));
                                            isBlack = true;
                                            ToastUtil.showShortToastCenter(OtherUserInfoActivityT.this, "拉黑成功~");
                                        }
                                        @Override
                                        public void onFail(int errCode, String msg) {
                                            if (errCode == -1) {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivityT.this, "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivityT.this, msg);
                                            }
                                        }
                                    });
                                }
                                break;
                            case 3://举报
                                hashMap.put("type", "other_info_to");
                                hashMap.put("more_accusation_number",1);
                                AppUtil.postUmeng(OtherUserInfoActivityT.this, "other_info_to",hashMap);
                                HomeIntentManager.navToAccusationUser(OtherUserInfoActivityT.this, userid);
                                break;
                            case 4://分享
                                hashMap.put("type", "other_info_to");
                                hashMap.put("more_share_number",1);
                                AppUtil.postUmeng(OtherUserInfoActivityT.this, "other_info_to",hashMap);
                                ShareBottomDialog shareDialog = new ShareBottomDialog(OtherUserInfoActivityT.this, infoReqparam.share);
                                shareDialog.show(getSupportFragmentManager());
                                break;
                        }
                    }
                };
                String black = "";
                // System users see verification labels instead of block labels, but item 2 still
                // runs the block or unblock request. A verify value other than "0" or "1" leaves
                // the label empty.
                if (UserSession.isSystemUser()) {
                    if (infoReqparam.verify.equals("1"))
                        black = "认证打回";
                    else if (infoReqparam.verify.equals("0"))
                        black = "认证成功";
                } else {
                    black = isBlack ? "取消黑名单" : "拉入黑名单";
                }
                new ActionSheetDialog(this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("设置备注及标签",
                                ActionSheetDialog.SheetItemColor.Blue,
                                onSheetItemClickListener)
                        .addSheetItem(black,
                                ActionSheetDialog.SheetItemColor.Blue,
                                onSheetItemClickListener)
                        .addSheetItem("举报",
                                ActionSheetDialog.SheetItemColor.Blue,
                                onSheetItemClickListener)
                        .addSheetItem("分享",
                                ActionSheetDialog.SheetItemColor.Blue,
                                onSheetItemClickListener).show();

                break;
            case R.id.ll_follow://加关注
                if (TextUtils.isEmpty(userid))
                    return;
                // For a viewer with sex "1", adding a friend sends the second gift of the first
                // gift category through ChooseGiftCountDialog, and the button changes to friend
                // only when the dialog's callback reports success.
                if (StringUtil.equals(UserSession.getUserSex(), "1")) {
                    if (isFriend)
                        return;
                    List<GiftsListsInfo.GiftBean> glift = new ArrayList<GiftsListsInfo.GiftBean>();
                    if (giftsListInfo == null || giftsListInfo.allgifts == null) {
                        return;
                    }
                    Iterator<Map.Entry<String, List<GiftsListsInfo.GiftBean>>> iterator = giftsListInfo.allgifts.entrySet().iterator();
                    if (iterator.hasNext()) {
                        glift = iterator.next().getValue();
                    }
                    GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                    // A missing catalogue or fewer than two gifts in that category ends the click
                    // without feedback.
                    if (glift == null || glift.size() < 2) {
                        return;
                    }
                    GiftsListsInfo.GiftBean friendGift = glift.get(1);
                    if (friendGift != null && !friendGift.price.equals("0")) {
                        giftBean.id = friendGift.id;
                        giftBean.name = friendGift.name;
                        giftBean.url = friendGift.url;
                        giftBean.price = friendGift.price;
                        ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(OtherUserInfoActivityT.this, giftBean, userid, AppConstants.IMMODE_TYPE_MESSAGE_ADD_FRIEND, 0);
                        chooseGiftCountDialog.setCallback(new ICallback() {
                            @Override
                            public void success() {
                                isFriend=true;
                                ll_follow.setText("好友");
                                ll_follow.setBackgroundResource(R.drawable.follower);
                            }

                            @Override
                            public void fail() {

                            }
                        });
                        chooseGiftCountDialog.show(getSupportFragmentManager());
                    } else {
                        ToastUtil.showShortToastCenter("该礼物已下架");
                    }
                } else {
                    // Follow toggling is optimistic: the button flips before the request is sent
                    // and flips back on failure, while success only restates the new state.
                    if (isFollower) {
                        isFollower = false;
                        ll_follow.setText("加关注");
                        ll_follow.setBackgroundResource(R.drawable.follow);
                        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                isFollower = false;
                                ll_follow.setText("加关注");
                                ll_follow.setBackgroundResource(R.drawable.follow);
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                isFollower = true;
                                ll_follow.setText("已关注");
                                ll_follow.setBackgroundResource(R.drawable.follower);
                                if (errCode == -1) {
                                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtil.showShortToastCenter(msg);
                                }
                            }
                        });
                    } else {
                        isFollower = true;
                        ll_follow.setText("已关注");
                        ll_follow.setBackgroundResource(R.drawable.follower);
                        friendshipService.followUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                isFollower = true;
                                ll_follow.setText("已关注");
                                ll_follow.setBackgroundResource(R.drawable.follower);
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                ToastUtil.showShortToastCenter(msg);
                                isFollower = false;
                                ll_follow.setText("加关注");
                                ll_follow.setBackgroundResource(R.drawable.follow);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Sends the greeting; on success the button switches to gift mode.
     */
    private void sayHi() {
        SettingService settingService = new SettingService();
        settingService.SayHiMessage(infoReqparam.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                isSayHi = true;
                btv_gift.setImageResource(R.drawable.aabd);
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Error 100 opens a dialog offering to set a greeting first; other errors show the
                // server's message in a long toast.
                if (errCode == 100) {
                    TipsDialog();
                } else {
                    ToastUtil.showLongToastCenter(msg);
                }
            }
        });
    }

    /**
     * Video call entry; it does nothing in review mode.
     */
    private void showCallDialog() {
        if (StringUtil.equals(MiChatApplication.isappcheck, "1"))
            return;
        isTips("video");
    }

    /**
     * Banner page holder. onBind hides normal_banner_image and shows the cover image; photo pages
     * open a headpho preview over all banner URLs at the tapped position, and the video page shows
     * a play icon whose click does nothing.
     */
    public final class ViewPagerHolder implements MZViewHolder<UserHeadphoBean> {
        private ImageView mImageView;
        private ImageView startpreview;
        private ImageView headcover;
        @Override
        public View createView(Context context) {
            //返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            mImageView = view.findViewById(R.id.normal_banner_image);
            startpreview = (ImageView) view.findViewById(R.id.record_preview);
            headcover = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void onBind(Context context, int position, UserHeadphoBean data) {
            // 数据绑定
            mImageView.setVisibility(View.GONE);
            startpreview.setVisibility(View.VISIBLE);
            headcover.setVisibility(View.VISIBLE);
            // The cover's current drawable serves as the placeholder, and the decoded bitmap is
            // written into headcover by a SimpleTarget; an empty headpho loads the default head
            // image instead.
            if (!StringUtil.isEmpty(data.getHeadpho())) {
                RequestOptions options1 = new RequestOptions()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(headcover.getDrawable());
                Glide.with(context).asBitmap()
                        .load(data.getHeadpho())
                        .apply(options1)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                headcover.setImageBitmap(resource);
                            }
                        });
            } else {
                Glide.with(context).asBitmap().load(R.drawable.head_default).into(headcover);
            }
            if (data.isIsvideo()) {
                startpreview.setVisibility(View.VISIBLE);
                startpreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else {
                startpreview.setVisibility(View.GONE);
                //***单击图片***
                headcover.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<String> list = new ArrayList<>();
                                // bannerlist is read at tap time, so the preview uses the latest
                                // pages, including any cover entry at the front.
                                for (UserHeadphoBean userHeadphoBean : bannerlist) {
                                    list.add(userHeadphoBean.getHeadpho());
                                }
                                UserIntentManager.navToHeadphoPreviewActivity(OtherUserInfoActivityT.this, list, position);
                            }
                        }
                );
            }

        }

    }


    /**
     * Shared by mockData and ViewPagerHolder's click handler; replaced only when a non-null
     * photosList arrives.
     */
    private List<UserHeadphoBean> bannerlist = new ArrayList();

    /**
     * Album thumbnail holder: converurl wins whenever it is non-null, otherwise url is loaded.
     * Glide's memory cache is skipped while its disk cache keeps all versions.
     */
    protected class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        @BindView(R.id.roundimageview)
        RoundImageView roundimageview;

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
            roundimageview = $(R.id.roundimageview);
        }

        @Override
        public void setData(PhotoModel data) {
            if (data.converurl != null) {
                Glide.with(getContext())
                        .load(data.converurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            } else {
                Glide.with(getContext())
                        .load(data.url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            }
        }
    }

    /**
     * Uses the same layout and the same converurl-then-url rule as PhotoViewHolder, applied to
     * trend items.
     */
    protected class TrendsViewHolder extends BaseViewHolder<OtherUserInfoTrends> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview;

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
            roundimageview = $(R.id.roundimageview);
        }

        @Override
        public void setData(OtherUserInfoTrends data) {
            if (data.converurl != null) {
                Glide.with(getContext())
                        .load(data.converurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            } else {
                Glide.with(getContext())
                        .load(data.url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            }
        }
    }

    /**
     * Gift tile showing the image, an optional tag badge, the name and "x" plus the count. An
     * empty name or count writes nothing, so a recycled holder keeps its previous text.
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
        public void setData(OtherUserInfoGifts data) {
            // An empty url loads nothing, so a recycled holder keeps its last image.
            if (!StringUtil.isEmpty(data.url)) {
                Glide.with(getContext())
                        .load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            }
            // A mark other than empty or "0" selects the badge image at baseurl + mark + ".png";
            // for example, mark "3" gives baseurl + "3.png". Without a baseurl the badge hides.
            if (!StringUtil.isEmpty(data.mark) && !data.mark.equals("0")) {
                String gifturl = "";
                if (!StringUtil.isEmpty(baseurl))
                    gifturl = baseurl + data.mark + ".png";
                if (!StringUtil.isEmpty(gifturl)) {
                    Glide.with(ivNewgift.getContext())
                            .load(gifturl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(data.name)) {
                tvGiftname.setText(data.name);
            }
            if (!StringUtil.isEmpty(data.num)) {
                rbGiftnum.setText("x" + data.num);
            }
        }
    }

    /**
     * Opens the gift picker as a bottom popup sized for three grid rows. The screen width minus
     * 32dp is split into four columns, and three column widths plus 61dp give the height; at
     * 1080px and density 3 that is (1080 - 96) / 4 = 246, and 3 * 246 + 183 = 921px.
     */
    private void showGitf(String returnUserId) {
        //判断activity是否存活
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        //展示礼物窗口
        int width = DimenUtil.getScreenWidth(OtherUserInfoActivityT.this);
        int gridItemWidth = (width - DimenUtil.dp2px(OtherUserInfoActivityT.this, 32)) / 4;
        int height = 3 * gridItemWidth + DimenUtil.dp2px(OtherUserInfoActivityT.this, 61);
        sendGiftWindow = new CustomPopWindow.PopupWindowBuilder(OtherUserInfoActivityT.this)
                .size(DimenUtil.getScreenWidth(OtherUserInfoActivityT.this), height)
                .setView(sendGiftsViewPager)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create().showAtLocation(btv_gift, Gravity.BOTTOM, 0, 0);
        // The catalogue is added again for the given user. The popup is still shown when the
        // catalogue is missing or the id is empty.
        if (!returnUserId.equals("") && giftsListInfo != null) {
            sendGiftsViewPager.addData(giftsListInfo, returnUserId, AppConstants.IMMODE_TYPE_GIFT_SHOP);
        }
    }


    /**
     * Seeds giftsListInfo from JSON cached under the gift-list URL key plus the call mode, then
     * requests the list. On success it replaces the catalogue and hands it to sendGiftsViewPager;
     * a failed request keeps the cached copy.
     */
    private void loadGiftData() {
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String savesettingdata = spUtil.getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_CALL, "");
        giftsListInfo = GiftsListsInfo.PaseJsonData(savesettingdata);
        giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_CALL, UserSession.getUserid(), new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                giftsListInfo = data;
                sendGiftsViewPager.addData(giftsListInfo, userid, AppConstants.IMMODE_TYPE_GIFT_SHOP);
            }

            @Override
            public void onFail(int errCode, String msg) {
            }
        });
    }

    /**
     * Asks whether to go and set a greeting: the positive button opens the greeting settings
     * screen, and the negative button dismisses the dialog.
     */
    private void TipsDialog() {
        final AlertDialog alertDialog = new AlertDialog(OtherUserInfoActivityT.this).builder();
        alertDialog.setMsg("您还未设置招呼语，是否前去设置？");
        alertDialog.setPositiveButton("马上", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeIntentManager.navtoSayHiTipsActivity(OtherUserInfoActivityT.this);

            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Set in setUserData from isfriend and set to true after a successful greeting.
     */
    private boolean isSayHi;
    /**
     * Empty until setUserData reads gifttag_url; while empty, gift badges stay hidden.
     */
    String baseurl = "";

    /**
     * 动画事件接收
     *
     * @param giftAnimation 动画event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftsEvent.GiftsAnimation giftAnimation) {
        KLog.d("ylol>>>userinfo   onEventBus  giftAnimation = " + giftAnimation);
        // Sets the event's bitmap, installs a completion callback that does nothing, and starts
        // the animation both from a posted Runnable and directly.
        chatGiftAnimation.setGiftResource(giftAnimation.getBitmap());
        chatGiftAnimation.m_viewCallBack = new FastCallBack() {
            @Override
            public void callback(int index_over, Object result) {
            }
        };
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });
        // Attaches the animation full-screen only the first time; later events reuse the attached
        // view.
        if (chatGiftAnimation.getParent() == null)
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        chatGiftAnimation.start(true);

    }

    /**
     * A message of "video" selects a video call; anything else selects an audio call.
     */
    private void isTips(String msg) {
        KLog.d("CustomDialog>>>我是来自QqEmoticonsKeyBoard481的提示框");
        if (msg.equals("video"))
            makeCallAudioOrVideo(CustomMsgRecord.CUSTOM_VIDEO);
        else
            makeCallAudioOrVideo(CustomMsgRecord.CUSTOM_AUDIO);
    }

    /**
     * 调音频或视频
     *
     * @param type 1001 音频，1000 视频
     */
    private void makeCallAudioOrVideo(int type) {
        // Both branches pass only the type, the user id and the source "userinfo" to
        // callAudioOrVideo on the instance that getMiChatActivityInstance returns.
        if (type == CustomMsgRecord.CUSTOM_AUDIO) {
            SendCallCustomParam customParam = new SendCallCustomParam();
            customParam.userid = infoReqparam.userid;
            customParam.sex = infoReqparam.sex;
            customParam.headpho = infoReqparam.headpho;
            customParam.soundprice = infoReqparam.soundprice;
            customParam.videoprice = infoReqparam.videoprice;
            customParam.nickname = infoReqparam.nickname;//弹框昵称
            MiChatActivity miChatActivity = MiChatActivity.getMiChatActivityInstance();
            miChatActivity.callAudioOrVideo(OtherUserInfoActivityT.this, CustomMsgRecord.CUSTOM_AUDIO, customParam.userid, "userinfo");
        } else if (type == CustomMsgRecord.CUSTOM_VIDEO) {
            SendCallCustomParam customParam = new SendCallCustomParam();
            customParam.userid = infoReqparam.userid;
            customParam.sex = infoReqparam.sex;
            customParam.headpho = infoReqparam.headpho;
            customParam.soundprice = infoReqparam.soundprice;
            customParam.videoprice = infoReqparam.videoprice;
            customParam.nickname = infoReqparam.nickname;
            MiChatActivity miChatActivity = MiChatActivity.getMiChatActivityInstance();
            miChatActivity.callAudioOrVideo(OtherUserInfoActivityT.this, CustomMsgRecord.CUSTOM_VIDEO, customParam.userid, "userinfo");
        }

    }

    /**
     * Handles only RESULT_OK. Album picks upload each picked file with the flag "N", and results
     * from the edit screen fetch the profile again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UserConstants.ACTIVITY_RESULT_PHOALBUM://添加照片
                    showLoading("上传照片中");
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() != 0) {

                        for (LocalMedia media : selectList) {
                            File file;
                            // Compressed media upload from their compressed path; a path that
                            // FileUtil does not resolve to a file is skipped.
                            if (media.isCompressed()) {
                                file = FileUtil.getFileByPath(media.getCompressPath());
                            } else {
                                file = FileUtil.getFileByPath(media.getPath());
                            }
                            if (file != null) {
                                userService.addMyPhoto("N", file, new ReqCallback<AddPhotoCallbackBean>() {
                                    @Override
                                    public void onSuccess(AddPhotoCallbackBean data) {
                                    }

                                    @Override
                                    public void onFail(int errCode, String msg) {
                                        KLog.d(msg);
                                        ToastUtil.showShortToastCenter(OtherUserInfoActivityT.this, msg);
                                    }
                                });
                            }
                        }
                        dismissLoading();
                    }
                    break;
                case ConfigConstant.REQUEST_EDIT_USER_INFO://编辑资料返回后刷新
                    getHttpCallbackInfo();
                    break;
            }
        }
    }

    /**
     * Updates only the stored nickname in infoReqparam, which chat, calls and the memo dialog read
     * later; tv_name keeps its text until the next setUserData. The event is ignored when the
     * activity is finishing or destroyed, a check that runs only on API 18 and up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshNicknameEvent event1) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event1 != null && !StringUtil.isEmpty(event1.getNickname())) {
            infoReqparam.nickname = event1.getNickname();
        }
    }

    /**
     * Sends the follow, unfollow, block and unblock requests made from onViewClicked.
     */
    FriendshipService friendshipService = new FriendshipService();//关注服务类

}
