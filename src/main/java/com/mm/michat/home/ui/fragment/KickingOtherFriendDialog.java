/*
 * A centre dialog that shows a coloured message built from infoReqparam's kickingvalue,
 * otherfriendtitle and nickname, with buttons to close, open a chat or open the gift shop. Its
 * data comes only through the three-argument constructor; the empty constructor leaves userid,
 * infoReqparam and mContext null. bindView fills the message, and onViewClicked routes the three
 * buttons, each of which ends by dismissing the dialog.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.utils.manager.HomeIntentManager;

@SuppressLint("ValidFragment")
public class KickingOtherFriendDialog extends BaseCenterDialog {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_frienddetail)
    TextView tvFrienddetail;
    @BindView(R.id.rb_gotomichat)
    RoundButton rbGotomichat;
    @BindView(R.id.rb_send)
    RoundButton rbSend;
    String userid;
    Unbinder unbinder;
    /**
     * These defaults stay unused when infoReqparam is null, and tvFrienddetail then keeps whatever
     * text the layout gives it.
     */
    String friendly = "";
    String friendlytitle = "";
    String nickname = "";
    OtherUserInfoReqParam infoReqparam;
    Context mContext;

    public KickingOtherFriendDialog() {
    }

    /**
     * mContext must be an Activity, because the chat button casts it to one.
     */
    public KickingOtherFriendDialog(String userid, OtherUserInfoReqParam infoReqparam,Context mContext) {
        this.userid = userid;
        this.infoReqparam = infoReqparam;
        this.mContext = mContext;
    }

    @Override
    public void bindView(View view) {
        // bindView and onCreateView both call ButterKnife.bind, and the Unbinder kept is the one
        // from the later call; onDestroyView releases that one.
        unbinder = ButterKnife.bind(this, view);
        if (infoReqparam != null) {
            // friendInfo is read whenever infoReqparam is set, so it must be present then.
            // String.valueOf gives "null" for a null nickname instead of throwing, and htmlEncode
            // then passes that through unchanged.
            friendly = String.valueOf(infoReqparam.friendInfo.kickingvalue);
            friendlytitle =infoReqparam.friendInfo.otherfriendtitle;
            nickname = infoReqparam.nickname;
            // the nickname is user-chosen, so it is escaped before going into the markup
            String datail = "您还差“<font color='#ffce21'>" + friendly + "</font>”亲密度，就能与“<font color='#ffce21'>" +
                    TextUtils.htmlEncode(String.valueOf(nickname)) + "</font>”成为“<font color='#ffce21'>" + friendlytitle + "</font>”关系；赠送礼物快速涨亲密度，并成功抢得席位";
            // Html.fromHtml turns the font tags into spans, so the three inserted values show in
            // #ffce21 within the plain text.
            tvFrienddetail.setText(Html.fromHtml(datail));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the stored Unbinder, which sets the @BindView fields back to null.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_kickingotherfriend;
    }

    @OnClick({R.id.iv_close, R.id.rb_gotomichat, R.id.rb_send})
    public void onViewClicked(View view) {
        if (mContext == null) {
            // recreated by the system without its constructor arguments
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_gotomichat:
                // Hands the whole infoReqparam to the chat screen, with mContext cast to Activity.
                ChatIntentManager.navToMiChatActivity((Activity) mContext, infoReqparam);
                dismiss();
                break;
            case R.id.rb_send:
                // Opens the gift shop for userid with AppConstants.GIFTMODE_TYPE_GUARD and
                // IMMODE_TYPE_GIFT_SHOP, leaving the last three string arguments empty.
                HomeIntentManager.navtoGiftShopActivity(mContext, AppConstants.GIFTMODE_TYPE_GUARD, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "", "", "");
                dismiss();
                break;
        }
    }
}
