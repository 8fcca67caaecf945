/*
 * Shows a centered close-friend dialog with the friend's nickname, a tips line, two avatars and up
 * to two buttons. The constructor stores a FriendInfo, an avatar URL, a nickname and a user id,
 * and bindView fills each view from those values or hides it when the value is empty.
 * onViewClicked handles the two buttons: one opens the gift shop in guard mode for userid, and the
 * other only closes the dialog.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.utils.manager.HomeIntentManager;

/**
 * 密友
 */
@SuppressLint("ValidFragment")
public class GuardDialog2 extends BaseCenterDialog {

    @BindView(R.id.tv_name)
    AlxUrlTextView tvName;
    @BindView(R.id.tv_friendtips)
    AlxUrlTextView tvFriendtips;
    @BindView(R.id.rb_sendgift)
    RoundButton rbSendgift;
    @BindView(R.id.rb_giveup)
    RoundButton rbGiveup;
    @BindView(R.id.ll_guard)
    LinearLayout llGuard;
    @BindView(R.id.civ_friendhead)
    CircleImageView civFriendhead;
    @BindView(R.id.civ_otherfriendhead)
    CircleImageView civOtherfriendhead;

    Unbinder unbinder;
    String userid = "";
    /**
     * Avatar URL shown in civFriendhead; the second avatar comes from FriendInfo.othersmallheadpho
     * instead.
     */
    String ladyHeadpho = "";
    String ladynickname = "";
    /**
     * The empty default keeps bindView from reading a null object when the no-argument constructor
     * is used.
     */
    FriendInfo friendInfo = new FriendInfo();

    public GuardDialog2() {

    }

    public GuardDialog2(FriendInfo friendInfo, String ladyHeadpho, String userid, String ladynickname) {
        this.friendInfo = friendInfo;
        this.userid = userid;
        this.ladyHeadpho = ladyHeadpho;
        this.ladynickname = ladynickname;
    }


    @Override
    public void bindView(View v) {
        // init views
        unbinder = ButterKnife.bind(this, v);

        // The tips line and both buttons set visibility in both branches, so their state does not
        // depend on the layout; the name view is only ever hidden, never made visible here.
        if (!StringUtil.isEmpty(friendInfo.friendly_tips)) {
            tvFriendtips.setText(Html.fromHtml(friendInfo.friendly_tips));
            tvFriendtips.setVisibility(View.VISIBLE);
        } else {
            tvFriendtips.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(ladynickname)) {
            tvName.setText(ladynickname);
        } else {
            tvName.setVisibility(View.GONE);
        }

        // Button labels come straight from the server strings, and an empty string hides its
        // button, so zero, one or two actions may appear.
        if (!StringUtil.isEmpty(friendInfo.friendly_link_one)) {
            rbSendgift.setText(friendInfo.friendly_link_one);
            rbSendgift.setVisibility(View.VISIBLE);
        } else {
            rbSendgift.setVisibility(View.GONE);
        }


        if (!StringUtil.isEmpty(friendInfo.friendly_link_two)) {
            rbGiveup.setText(friendInfo.friendly_link_two);
            rbGiveup.setVisibility(View.VISIBLE);
        } else {
            rbGiveup.setVisibility(View.GONE);
        }
        // The two avatars load independently, with the same caching and the head_default error
        // image; an empty URL leaves that view as the layout defines it.
        if (!StringUtil.isEmpty(ladyHeadpho)) {
            RequestOptions maleoptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default);

            GlideUtils.loadImageViewOptions(civFriendhead.getContext(), ladyHeadpho, maleoptions, civFriendhead);

        }
        if (!StringUtil.isEmpty(friendInfo.othersmallheadpho)) {
            RequestOptions maleoptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default);

            GlideUtils.loadImageViewOptions(civOtherfriendhead.getContext(), friendInfo.othersmallheadpho, maleoptions, civOtherfriendhead);

        }

    }

    /**
     * Binds fields to the view the base class creates; onDestroyView releases the most recently
     * stored Unbinder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Unbinds after the base teardown; a second unbind of the same binding throws
     * IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Both buttons close the dialog; only the first also starts navigation.
     */
    @OnClick({R.id.rb_sendgift, R.id.rb_giveup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_sendgift:
                // Opens the gift shop in guard mode for userid, passing empty strings for the
                // remaining three arguments.
                HomeIntentManager.navtoGiftShopActivity(getContext(), AppConstants.GIFTMODE_TYPE_GUARD, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "", "", "");
                this.dismiss();
                break;
            case R.id.rb_giveup:
                this.dismiss();
                break;
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_guard2;
    }


}
