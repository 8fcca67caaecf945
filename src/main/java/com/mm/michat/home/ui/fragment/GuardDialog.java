/*
 * Shows a centered dialog that describes a guard relationship and offers actions on it. The
 * constructors store a GuardDetailInfo plus user and time strings. bindView then reads the info's
 * link list to show and label action buttons and to remember the URLs for the send-gift and
 * give-up actions, and it fills or hides the text views and avatar. Every click goes through
 * onViewClicked, which either opens the gift shop or sends a relation action through UserService.
 * Each handled click dismisses the dialog right after starting that work, so request callbacks can
 * run after the dialog is gone.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.personal.service.UserService;

/**
 * 守护
 */
@SuppressLint("ValidFragment")
public class GuardDialog extends BaseCenterDialog {


    @BindView(R.id.tv_guardtitlename)
    AlxUrlTextView tvGuardtitlename;
    @BindView(R.id.tv_guardfriendly)
    AlxUrlTextView tvGuardfriendly;
    @BindView(R.id.tv_guardrelation)
    AlxUrlTextView tvGuardrelation;
    @BindView(R.id.tv_guardnexttitle)
    AlxUrlTextView tvGuardnexttitle;
    @BindView(R.id.rb_guardsendgift)
    RoundButton rbGuardsendgift;
    @BindView(R.id.rb_guardinvitegift)
    RoundButton rbGuardinvitegift;
    @BindView(R.id.rb_guardhidefriendly)
    RoundButton rbGuardhidefriendly;
    @BindView(R.id.rb_guardgiveup)
    RoundButton rbGuardgiveup;
    @BindView(R.id.rb_guardrelievefriendly)
    RoundButton rbGuardrelievefriendly;
    @BindView(R.id.ll_guard)
    LinearLayout llGuard;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.civ_friendhead)
    CircleImageView civFriendhead;

    Unbinder unbinder;
    /**
     * Starts as an empty instance, so with the no-argument constructor bindView still has a
     * non-null object to read.
     */
    GuardDetailInfo guardDetailInfo = new GuardDetailInfo();
    /**
     * URL taken from the send_gift link in bindView and forwarded to the gift shop; it stays empty
     * when no such link arrives.
     */
    String sendGifType = "";
    /**
     * URL taken from the give_up link in bindView and sent along with the give_up action.
     */
    String giveUpType = "";
    /**
     * Target user of every relation request and of the gift shop navigation.
     */
    String userid = "";
    String timetype = "";
    String fromuserid = "";    //送礼来源用户id

    /**
     * Leaves every field at its default: empty strings and an empty GuardDetailInfo.
     */
    public GuardDialog() {

    }

    public GuardDialog(GuardDetailInfo guardDetailInfo, String userid, String timetype) {
        this.guardDetailInfo = guardDetailInfo;
        this.userid = userid;
        this.timetype = timetype;
    }

    /**
     * Same as the three-argument form, but also records fromuserid, which only the send-gift
     * navigation uses.
     */
    public GuardDialog(GuardDetailInfo guardDetailInfo, String userid, String timetype, String fromuserid) {
        this.guardDetailInfo = guardDetailInfo;
        this.userid = userid;
        this.timetype = timetype;
        this.fromuserid = fromuserid;
    }


    @Override
    public void bindView(View v) {
        // init views
        unbinder = ButterKnife.bind(this, v);

        // Each link's button_type is matched exactly, and a matched button is made visible and
        // labelled with button_name. Unlisted types are ignored. A repeated type overwrites the
        // earlier label and URL, so the last link of a type wins; for example, two send_gift links
        // leave sendGifType holding the second url.
        if (guardDetailInfo.link != null) {
            for (GuardDetailInfo.Link link : this.guardDetailInfo.link) {
                if ("send_gift".equals(link.button_type)) {
                    rbGuardsendgift.setVisibility(View.VISIBLE);
                    rbGuardsendgift.setText(link.button_name);
                    sendGifType = link.url;
                }
                if ("invite_gift".equals(link.button_type)) {
                    rbGuardinvitegift.setVisibility(View.VISIBLE);
                    rbGuardinvitegift.setText(link.button_name);
                }
                if ("give_up".equals(link.button_type)) {
                    rbGuardgiveup.setVisibility(View.VISIBLE);
                    rbGuardgiveup.setText(link.button_name);
                    giveUpType = link.url;
                }
                if ("hide_friendly".equals(link.button_type)) {
                    rbGuardhidefriendly.setVisibility(View.VISIBLE);
                    rbGuardhidefriendly.setText(link.button_name);
                }

                if ("relieve_friendly".equals(link.button_type)) {
                    rbGuardrelievefriendly.setVisibility(View.VISIBLE);
                    rbGuardrelievefriendly.setText(link.button_name);
                }
            }
        }


        // The four text blocks below are rendered as HTML when present and hidden otherwise. They
        // are never set visible here, so a non-empty value shows only if the layout leaves the
        // view visible.
        if (!StringUtil.isEmpty(guardDetailInfo.friendly)) {
            tvGuardfriendly.setText(Html.fromHtml(guardDetailInfo.friendly));
        } else {
            tvGuardfriendly.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(guardDetailInfo.relation)) {
            tvGuardrelation.setText(Html.fromHtml(guardDetailInfo.relation));
        } else {
            tvGuardrelation.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(guardDetailInfo.nexttitle)) {
            tvGuardnexttitle.setText(Html.fromHtml(guardDetailInfo.nexttitle));
        } else {
            tvGuardnexttitle.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(guardDetailInfo.names)) {
            tvGuardtitlename.setText(Html.fromHtml(guardDetailInfo.names));
        } else {
            tvGuardtitlename.setVisibility(View.GONE);
        }
        // The avatar loads only when an image URL exists, using memory caching and full disk
        // caching, with head_default shown if loading fails; with no URL the view keeps its layout
        // image.
        if (!StringUtil.isEmpty(guardDetailInfo.img)) {
            RequestOptions maleoptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default);

            GlideUtils.loadImageViewOptions(civFriendhead.getContext(), guardDetailInfo.img, maleoptions, civFriendhead);

        }


    }

    /**
     * Binds the ButterKnife fields to the view the base class builds; onDestroyView releases
     * whichever Unbinder was stored last, here or in bindView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Unbinds after the base teardown; the binding's unbind throws IllegalStateException if the
     * same Unbinder is released twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Service instances are created with the dialog and reused for every click.
     */
    UserService userService = new UserService();
    GiftsService giftsService = new GiftsService();
    /**
     * All six bound views share this handler, which switches on the clicked view's id.
     */
    @OnClick({R.id.rb_guardsendgift, R.id.rb_guardinvitegift, R.id.rb_guardhidefriendly, R.id.rb_guardgiveup, R.id.rb_guardrelievefriendly, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_guardsendgift://赠送礼物
                // Falls back to the application context when the fragment is no longer attached
                // and getContext returns null.
                Context context = getContext();
                if (context == null) {
                    context = MiChatApplication.getContext();
                }
                // Opens the store-mode gift shop for userid, carrying the send_gift URL, timetype
                // and fromuserid collected earlier.
                HomeIntentManager.navtoGiftShopActivity(context, AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, sendGifType, timetype,fromuserid);
                this.dismiss();
                break;
            case R.id.rb_guardinvitegift:
                // Sends the invite request asynchronously; on success the server's result string
                // is shown as a centered toast, while a failure is only logged.
                userService.handleGuardRelation(userid, "invite_gift", new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToastCenter(result);
                        KLog.d(result);
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        KLog.d("error" + errCode + "message" + msg);
                    }

                });
                this.dismiss();
                break;
            case R.id.rb_guardhidefriendly: //不允许他人观测到
                // Same pattern as the invite case, using the hide_friendly action.
                userService.handleGuardRelation(userid, "hide_friendly", new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToastCenter(result);
                        KLog.d(result);
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        KLog.d("error" + errCode + "message" + msg);
                    }

                });
                this.dismiss();
                break;
            case R.id.rb_guardgiveup: //放弃守护者
                // Uses the overload that also carries the give_up URL stored by bindView.
                userService.handleGuardRelation(userid, "give_up", giveUpType, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToastCenter(result);
                        KLog.d(result);
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        KLog.d("error" + errCode + "message" + msg);
                    }

                });
                this.dismiss();
                break;
            case R.id.rb_guardrelievefriendly: //解除关系

                // Unlike the other relation actions, a failure here is shown to the user.
                userService.handleGuardRelation(userid, "relieve_friendly", new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToastCenter(result);
                        KLog.d(result);
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        KLog.d("error" + errCode + "message" + msg);
                        // Error code 502 shows a balance-shortage toast and hands msg to
                        // PaseJsonData.parseWebViewTag. The dialog was dismissed right after the
                        // request was sent, so getContext may already be null, hence the
                        // application-context fallback. Any other code shows msg as a toast.
                        if (errCode == 502) {
                            ToastUtil.showShortToastCenter("约币余额不足");
                            if (getContext() != null) {
                                PaseJsonData.parseWebViewTag(msg, getContext());
                            } else {
                                PaseJsonData.parseWebViewTag(msg, MiChatApplication.getContext());
                            }
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }

                });
                this.dismiss();

                break;
            case R.id.iv_close://关闭
                this.dismiss();
                break;
        }
    }


    /**
     * Names the layout resource for this dialog.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.center_dialog_guard;
    }

}
