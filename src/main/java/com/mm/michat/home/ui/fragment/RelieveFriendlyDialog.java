/*
 * Shows a centered dialog that states the coin cost of removing the relationship with one user,
 * described by an AllListInfo record, and sends the removal request when the user confirms.
 * bindView builds the message once ButterKnife has bound the views. The relieve button opens a
 * second AlertDialog whose confirm button calls FriendshipService. On success, refresh events go
 * out on EventBus. Success, failure and cancel all end by dismissing this dialog, and the Unbinder
 * saved in bindView is released in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.personal.entity.AllListInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * The lint check is silenced because data arrives through a constructor; a fragment the system
 * recreates is built with the no-argument constructor, which leaves allListInfo null.
 */
@SuppressLint("ValidFragment")
public class RelieveFriendlyDialog extends BaseCenterDialog {



    @BindView(R.id.tv_relieve)
    TextView tvRelieve;
    Unbinder unbinder;
    @BindView(R.id.rb_relieve)
    RoundButton rbRelieve;
    @BindView(R.id.iv_close)
        ImageView ivClose;
    /**
     * Supplies nickname, friendtitle and goldcoin for the message and userid for the request;
     * stays null when the no-argument constructor is used.
     */
    AllListInfo allListInfo;

    public RelieveFriendlyDialog() {
    }

    public RelieveFriendlyDialog(AllListInfo allListInfo) {
        this.allListInfo = allListInfo;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Closing here, before the text is built, keeps the null record from being read below.
        if (allListInfo == null) {
            dismiss();
            return;
        }
        // Nickname and title pass through htmlEncode so characters such as < or & show as text
        // inside Html.fromHtml, and String.valueOf turns a null field into the word null. The coin
        // count is inserted without encoding.
        String s="解除与“<font color='#ffce21'>"+TextUtils.htmlEncode(String.valueOf(allListInfo.nickname))+"</font>”之间的“<font color='#ffce21'>"
                +TextUtils.htmlEncode(String.valueOf(allListInfo.friendtitle))+"</font>”关系,需要“<font color='#ffce21'>"
                +allListInfo.goldcoin+"</font>”个约币。";
        tvRelieve.setText(Html.fromHtml(s));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rb_relieve,R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_relieve:
                final AlertDialog alertDialog = new AlertDialog(getContext()).builder();
                alertDialog.setMsg("确认和她解除关系？");
                alertDialog.setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new FriendshipService().relieveUserFriendly(allListInfo.userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String responseInfo) {
                                // Both refresh events are posted before the toast and the
                                // dismissal, so subscribers hear of the change even though this
                                // dialog then closes.
                                EventBus.getDefault().post(new RefreshFriendEvent("all"));
                                EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                                ToastUtil.showShortToastCenter(responseInfo);
                                dismiss();
                            }

                            @Override
                            public void onFail(int errCode, String responseInfo) {
                                // Error code 502 gets a fixed toast, and its response is handed to
                                // PaseJsonData.parseWebViewTag. getContext() returns null once the
                                // fragment is detached, so the application context stands in then.
                                // Any other code shows the server text.
                                if (errCode == 502){
                                    ToastUtil.showShortToastCenter("花朵余额不足");
                                    if (getContext()!=null){
                                        PaseJsonData.
                                                parseWebViewTag(responseInfo, getContext());
                                    }else {
                                        PaseJsonData.
                                                parseWebViewTag(responseInfo, MiChatApplication.getContext());
                                    }

                                }else {
                                    ToastUtil.showShortToastCenter(responseInfo);
                                }
                                dismiss();
                            }
                        });
                    }
                });
                // dismiss() here resolves to this dialog fragment, not the AlertDialog, so
                // cancelling closes the relieve dialog as well.
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                alertDialog.show();


                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_relievefriendly;
    }
}
