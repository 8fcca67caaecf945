/*
 * Declares the own-profile screen's views and routes its button clicks to other screens. The view
 * fields have no assignments in this class. The only behaviour is onViewClicked, which picks a
 * destination by view id and passes the signed-in user's id where the target screen needs one.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.utils.manager.UserIntentManager;

/**
 * My own profile page (HomeIntentManager.navToMyselfUserInfoActivity1 opens it): the views its
 * ViewBinding binds, and their clicks.
 */
public class MyselfUserInfoActivity extends MichatBaseActivity {

    /**
     * These fields are package-private and unassigned here, so each stays null until the view
     * binding fills it. Any use before binding throws NullPointerException.
     */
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

    /**
     * The layout handed to MichatBaseActivity; its ids are the ones matched in onViewClicked.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myselfuserinfo;
    }

    /**
     * Returns false to MichatBaseActivity. Back navigation on this screen comes from the iv_back
     * case in onViewClicked.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Nothing in this class registers it, so it runs only when another caller passes a view. Ids
     * not listed fall through with no effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The more icon and the edit button both open the same edit screen, with false as its
            // flag.
            case R.id.iv_more:
            case R.id.rb_editUserinfo:
                UserIntentManager.navToSetUserInfo(this, false);
                break;
            // The more-photos row and the add icon both open the photo manager, so adding and
            // browsing share one screen.
            case R.id.stv_morepho:
            case R.id.iv_addphoto:
                UserIntentManager.navToMyPhotoActivity(this);
                break;
            case R.id.stv_morethends:
                // Passes the signed-in user's id, so the trends screen loads this user's own
                // entries.
                HomeIntentManager.navToOtherUserInfoThends(this, UserSession.getUserid());
                break;
            case R.id.iv_addtrends:
                // The empty first argument and 1 are passed as they stand; this call takes no user
                // id.
                UserIntentManager.navToAddTrendsActivity("", this, 1);
                break;
            case R.id.stv_moregifts:
                // Uses the same id source as the trends case, with "0" as the third argument.
                HomeIntentManager.navToOtherUserInfoGifts(this, UserSession.getUserid(), "0");
                break;
        }
    }
}
