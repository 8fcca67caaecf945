package com.mm.michat.home.ui.activity;

import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * My own profile page, laid out like another user's (OtherUserInfoActivity) without the
 * relation, follow and call parts: head photo, figures, prices (women), voice signature, photos,
 * trends, gifts and honors, each leading to its full page, and "edit" to the profile editor.
 */
public class MyselfUserInfoActivity extends MichatBaseActivity {

    LinearLayout llContent;
    LinearLayout content;
    ImageView ivBack;
    ImageView ivMore;
    Toolbar toolbar;
    TextView tvNickname;
    TextView tvFriendtitle;
    TextView tvFriend;
    View spiteLine;
    BottomTabView btvSayhellow;
    BottomTabView btvChat;
    BottomTabView btvPhone;
    BottomTabView btvVideo;
    LinearLayout lvBottom;
    ObservableScrollView osvContent;
    RelativeLayout llHeader;
    ImageView ivHeader;
    MZBannerView headbanner;
    CommonTabLayout commonTabLayout;
    ImageView ivMemosound;
    RelativeLayout rlMemosound;
    LinearLayout llLadyPrice;
    TextView tvSoundprice;
    TextView tvVideoprice;
    TextView tvLadycharm;
    RelativeLayout rlLadycharm;
    TextView tvLadyresponseRate;
    RelativeLayout rlLadyresponseRate;
    TextView tvLadyassess;
    RelativeLayout rlLadyassess;
    LinearLayout llLadyParams;
    TextView tvMancharm;
    RelativeLayout rlMancharm;
    TextView tvManplute;
    RelativeLayout rlManplute;
    LinearLayout llManParams;
    LinearLayout llUserparams;
    RoundButton rbLadyAge;
    RoundButton rbManAge;
    RoundButton rbWc;
    RoundButton rbHeigh;
    RoundButton rbID;
    ImageView ivBluecarmen;
    ImageView ivGoldcarmen;
    ImageView ivPurplecarmen;
    ImageView ivRedCarmen;
    LinearLayout layoutPhoto;
    SuperTextView stvMorepho;
    EasyRecyclerView easyrectclerviewPhoto;
    TextView tvPhotohint;
    ImageView ivAddphoto;
    SuperTextView stvMorethends;
    ImageView ivAddtrends;
    EasyRecyclerView easyrectclerviewTrends;
    TextView tvTrendhint;
    LinearLayout layoutTrends;
    SuperTextView stvMoregifts;
    EasyRecyclerView easyrectclerviewGift;
    LinearLayout layoutGifts;
    SuperTextView stvMorehonors;
    EasyRecyclerView easyrectclerviewHonors;
    LinearLayout layoutHonors;
    TextView tvMemotext;
    TextView tvBirthday;
    LinearLayout llBirthday;
    TextView tvInterest;
    LinearLayout llInterest;
    TextView tvCity;
    LinearLayout llCity;
    TextView tvWork;
    LinearLayout llWork;
    TextView tvMarried;
    LinearLayout llMarried;
    TextView tvCanxxoo;
    LinearLayout llCanxxoo;
    RoundButton rbEditUserinfo;
    RelativeLayout rlLadyFriendly;
    RelativeLayout rlFriend;
    RelativeLayout rlMyselftitle;
    DrawableCenterButton dcbLadyFollowuser;
    CircleImageView rivFriendhead;
    TextView tvSelftitle;
    TextView tvFriendtitlenext;
    RelativeLayout rlMyself;
    DrawableCenterButton dcbRelieveRelation;
    DrawableCenterButton dcbMyselfstate;
    CircleImageView rivMyselfheadpho;

    private String userid;
    private OtherUserInfoReqParam info = new OtherUserInfoReqParam();
    private final UserService userService = new UserService();
    private MediaPlayer mediaPlayer;
    private RecyclerArrayAdapter<String> photoAdapter;
    private RecyclerArrayAdapter<String> trendsAdapter;
    private RecyclerArrayAdapter<String> giftsAdapter;
    private RecyclerArrayAdapter<String> honorsAdapter;

    @Override
    protected void getIntentData() {
        userid = getIntent().getStringExtra("userid");
        if (StringUtil.isEmpty(userid)) {
            userid = UserSession.getUserid();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myselfuserinfo;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // Parts that only make sense on another user's page.
        for (View v : new View[]{lvBottom, rlLadyFriendly, rlFriend, rlMyselftitle, rlMyself, headbanner,
                commonTabLayout, ivBluecarmen, ivGoldcarmen, ivPurplecarmen, ivRedCarmen}) {
            v.setVisibility(View.GONE);
        }
        photoAdapter = thumbnails(easyrectclerviewPhoto, new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserIntentManager.navToPhotoPreviewActivity2(MyselfUserInfoActivity.this, userid,
                        info.photosList, position, true);
            }
        });
        trendsAdapter = thumbnails(easyrectclerviewTrends, new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoThends(MyselfUserInfoActivity.this, userid);
            }
        });
        giftsAdapter = thumbnails(easyrectclerviewGift, new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoGifts(MyselfUserInfoActivity.this, userid, "0");
            }
        });
        honorsAdapter = thumbnails(easyrectclerviewHonors, new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoHonors(MyselfUserInfoActivity.this, userid, info.medalsList);
            }
        });
        EventBus.getDefault().register(this);
    }

    private RecyclerArrayAdapter<String> thumbnails(EasyRecyclerView view, RecyclerArrayAdapter.OnItemClickListener listener) {
        RecyclerArrayAdapter<String> adapter = new RecyclerArrayAdapter<String>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<String>(parent, R.layout.item_otheruserinfopho) {
                    @Override
                    public void setData(String url) {
                        Glide.with(getContext()).load(url).into((ImageView) itemView.findViewById(R.id.roundimageview));
                    }
                };
            }
        };
        adapter.setOnItemClickListener(listener);
        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        view.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void initData() {
        OtherUserInfoReqParam cached = OtherUserInfoDB.getOtherUserInfo(userid);
        if (cached != null) {
            info = cached;
            setUserData();
        }
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userid;
        userService.getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                if (data != null && !isFinishing()) {
                    info = data;
                    setUserData();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtil.showShortToastCenter(errCode == -1 ? "网络连接失败，请检查你的网络~" : msg);
            }
        });
    }

    private static void show(TextView view, String prefix, String value) {
        view.setVisibility(StringUtil.isEmpty(value) ? View.GONE : View.VISIBLE);
        view.setText(prefix + value);
    }

    private void setUserData() {
        Glide.with(this).load(StringUtil.isEmpty(info.headpho) ? info.midleheadpho : info.headpho).into(ivHeader);
        tvNickname.setText(info.nickname);
        boolean woman = Config.SEX_WOMAN.equals(info.sex);
        show(woman ? rbLadyAge : rbManAge, "", info.age);
        (woman ? rbManAge : rbLadyAge).setVisibility(View.GONE);
        show(rbWc, "胸围：", woman ? info.wc : "");
        show(rbHeigh, "身高:", StringUtil.isEmpty(info.height) ? "" : info.height + "CM");
        show(rbID, "ID:", info.usernum);
        llLadyPrice.setVisibility(woman ? View.VISIBLE : View.GONE);
        llLadyParams.setVisibility(woman ? View.VISIBLE : View.GONE);
        llManParams.setVisibility(woman ? View.GONE : View.VISIBLE);
        show(tvVideoprice, "视频 ", StringUtil.isEmpty(info.videoprice) ? "" : info.videoprice + " " + info.pricedesc);
        show(tvSoundprice, "语音 ", StringUtil.isEmpty(info.soundprice) ? "" : info.soundprice + " " + info.pricedesc);
        tvLadycharm.setText("魅力 " + info.charmvalue);
        tvLadyresponseRate.setText("接通率 " + info.responseRate);
        tvLadyassess.setText("好评 " + info.assess);
        tvMancharm.setText("魅力 " + info.charmvalue);
        tvManplute.setText("财富 " + info.plutevalue);
        rlMemosound.setVisibility(StringUtil.isEmpty(info.memoSound) ? View.GONE : View.VISIBLE);
        tvMemotext.setText(StringUtil.isEmpty(info.memotext) ? getString(R.string.sign) : info.memotext);
        row(llBirthday, tvBirthday, info.birthday);
        row(llInterest, tvInterest, info.interest);
        row(llCity, tvCity, StringUtil.isEmpty(info.area) ? info.city : info.area);
        row(llWork, tvWork, info.work);
        row(llMarried, tvMarried, "2".equals(info.married) ? "结婚" : "3".equals(info.married) ? "离异"
                : StringUtil.isEmpty(info.married) ? "" : "未婚");
        row(llCanxxoo, tvCanxxoo, StringUtil.isEmpty(info.canxxoo) ? "" : "1".equals(info.canxxoo) ? "可约" : "不约");

        List<String> photos = new ArrayList<>();
        if (info.photosList != null) {
            for (PhotoModel photo : info.photosList) {
                photos.add(StringUtil.isEmpty(photo.converurl) ? photo.url : photo.converurl);
            }
        }
        fill(photoAdapter, photos, tvPhotohint);
        List<String> trends = new ArrayList<>();
        if (info.trendsList != null) {
            for (OtherUserInfoTrends trend : info.trendsList) {
                trends.add(StringUtil.isEmpty(trend.converurl) ? trend.url : trend.converurl);
            }
        }
        fill(trendsAdapter, trends, tvTrendhint);
        List<String> gifts = new ArrayList<>();
        if (info.giftsList != null) {
            for (OtherUserInfoGifts gift : info.giftsList) {
                gifts.add(gift.url);
            }
        }
        fill(giftsAdapter, gifts, null);
        layoutGifts.setVisibility(gifts.isEmpty() ? View.GONE : View.VISIBLE);
        List<String> honors = new ArrayList<>();
        if (info.medalsList != null) {
            for (OtherUserInfoHonors honor : info.medalsList) {
                honors.add(!StringUtil.isEmpty(honor.is_own) && honor.is_own.endsWith("1") ? honor.image_owner : honor.image);
            }
        }
        fill(honorsAdapter, honors, null);
        layoutHonors.setVisibility(honors.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static void row(View row, TextView text, String value) {
        row.setVisibility(StringUtil.isEmpty(value) ? View.GONE : View.VISIBLE);
        text.setText(value);
    }

    private static void fill(RecyclerArrayAdapter<String> adapter, List<String> urls, TextView hint) {
        adapter.clear();
        adapter.addAll(urls);
        if (hint != null) {
            hint.setVisibility(urls.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
            case R.id.rb_editUserinfo:
                UserIntentManager.navToSetUserInfo(this, false);
                break;
            case R.id.rl_memosound:
                playMemoSound();
                break;
            case R.id.stv_morepho:
            case R.id.iv_addphoto:
                UserIntentManager.navToMyPhotoActivity(this);
                break;
            case R.id.stv_morethends:
                HomeIntentManager.navToOtherUserInfoThends(this, userid);
                break;
            case R.id.iv_addtrends:
                UserIntentManager.navToAddTrendsActivity("", this, 1);
                break;
            case R.id.stv_moregifts:
                HomeIntentManager.navToOtherUserInfoGifts(this, userid, "0");
                break;
            case R.id.stv_morehonors:
                HomeIntentManager.navToOtherUserInfoHonors(this, userid, info.medalsList);
                break;
        }
    }

    /** Plays the voice signature; a second tap stops it. */
    private void playMemoSound() {
        if (mediaPlayer != null) {
            stopMemoSound();
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(info.memoSound);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopMemoSound();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            stopMemoSound();
            ToastUtil.showShortToastCenter("语音播放失败");
        }
    }

    private void stopMemoSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {
        if (!isFinishing()) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        stopMemoSound();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
