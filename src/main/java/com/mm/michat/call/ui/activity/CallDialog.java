/*
 * Shows an incoming-call prompt with the caller's name, profile summary, call kind and price, and
 * lets the user hang up or answer. Intent extras supply the caller id, call id and call type.
 * initView reads the cached profile from OtherUserInfoDB and falls back to a UserService request;
 * either path ends in setData, which fills the views. Hanging up rejects the call through
 * CallManager and stops the call timer, while answering closes the dialog and hands off to
 * CallIntentManager. A MissCallEvent also closes the dialog, which relies on the EventBus
 * registration made in initView and removed in onDestroy.
 */
package com.mm.michat.call.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.CallVideoUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.call.util.manager.CallIntentManager;
import com.mm.michat.call.util.manager.CallManager;
import com.mm.michat.chat.event.MissCallEvent;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.personal.service.UserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallDialog extends MichatBaseActivity {
    @BindView(R.id.img_head1)
    CircleImageView civFriendhead;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;

    /**
     * Profile shown in the dialog: the cached copy, or a request shell holding only the user id
     * until the server reply replaces it.
     */
    OtherUserInfoReqParam otherUserInfo;
    String userid;
    /**
     * -1 when the intent carries no callId extra; it is passed unchanged to both the reject and
     * accept calls.
     */
    int callId;
    /**
     * 2 selects the video wording and video price; any other value, including the default 1, is
     * shown as a voice call.
     */
    int callType;
    /**
     * Raw UserInfo extra, only passed on when the call is answered.
     */
    String userInfo;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {

        // Full screen with no title bar; requestWindowFeature only takes effect before the content
        // view is set, so this must run before the layout is applied.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_dialog;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        userInfo = getIntent().getStringExtra("UserInfo");
        callId = getIntent().getIntExtra("callId", -1);
        callType = getIntent().getIntExtra("callType", 1);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered before the profile lookup, so a missed-call event can close the dialog even
        // while the request is still pending.
        EventBus.getDefault().register(this);
        otherUserInfo = OtherUserInfoDB.getOtherUserInfo(userid);
        if (otherUserInfo != null) {
            //渲染其他资料
            setData(otherUserInfo);
        } else {
            otherUserInfo = new OtherUserInfoReqParam();
            otherUserInfo.userid = userid;

            // Only userid and these four flags are set on the request; each flag is sent as N.
            otherUserInfo.getphotoheader = "N";
            otherUserInfo.gettrendheader = "N";
            otherUserInfo.gethonorheader = "N";
            otherUserInfo.getgiftheader = "N";

            UserService userService = new UserService();
            userService.getUserinfo(this.otherUserInfo, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam otherUserCloudParam) {
                    // The reply can arrive after the dialog has closed, and in that case its views
                    // are left alone.
                    if (CallDialog.this.isFinishing() || CallDialog.this.isDestroyed()) {
                        return;
                    }
                    // Assigned before setData because setData reads the avatar URL from this field
                    // rather than from its argument.
                    CallDialog.this.otherUserInfo = otherUserCloudParam;
                    setData(otherUserCloudParam);
                }

                @Override
                public void onFail(int code, String message) {
                    // Code -1 gets a fixed network-failure message, and any other code shows the
                    // server's message; either way the dialog stays open with no profile filled
                    // in.
                    if (code == -1) {
                        ToastUtil.showShortToastCenter(CallDialog.this, "网络连接失败，请检查你的网络~");
                    } else {
                        ToastUtil.showShortToastCenter(CallDialog.this, message);
                    }
                    KLog.d(message);
                }
            });
        }
    }

    /**
     * Label example: age 25, height 170 and city C give 25岁丶170cm丶C. With age empty and height 170
     * the result is 丶170cm, and with all three empty the label is set to an empty string.
     */
    private void setData(OtherUserInfoReqParam otherUserInfo) {
        if (!StringUtil.isEmpty(otherUserInfo.nickname)) {
            tv_name.setText(otherUserInfo.nickname);
        }
        String label = "";
        if (!StringUtil.isEmpty(otherUserInfo.age)) {
            label += otherUserInfo.age + "岁";
        }
        if (!StringUtil.isEmpty(otherUserInfo.height)) {
            label += "丶" + otherUserInfo.height + "cm";
        }
        if (!StringUtil.isEmpty(otherUserInfo.city)) {
            label += "丶" + otherUserInfo.city;
        }
        tv_label.setText(label);
        if (callType == 2) {
            tv_title.setText("邀请你视频通话");
            // The price is plain string concatenation, so videoprice 100 with pricedesc /min shows
            // 100/min.
            tv_price.setText(otherUserInfo.videoprice + otherUserInfo.pricedesc);
        } else {
            tv_title.setText("邀请你语音通话");
            tv_price.setText(otherUserInfo.soundprice + otherUserInfo.pricedesc);
        }
        // The avatar is loaded only for a non-empty URL, so otherwise the layout's own image
        // stays; a failed load shows head_default.
        if (!StringUtil.isEmpty(this.otherUserInfo.smallheadpho)) {
            ((RequestBuilder) Glide.with(this).load(this.otherUserInfo.smallheadpho).error(R.drawable.head_default)).into(civFriendhead);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.ll_hang, R.id.ll_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_hang:
                // Hang up: tell CallManager using the ids the dialog was started with, stop the
                // shared call timer, then close.
                CallManager.getInstance().rejectCall(callId, callType, userid);
                CallVideoUtils.getInstance().stopCallTimer();
                finish();
                break;
            case R.id.ll_answer:
                // The dialog finishes before the accept screen is launched. The launch uses the
                // application context, which stays valid after this activity is gone.
                finish();
                if (callType == 2) {
                    CallIntentManager.acceptCallVideoByDialog(MiChatApplication.getContext(), callId, userid, userInfo, true);
                } else {
                    CallIntentManager.acceptCallAudioByDialog(MiChatApplication.getContext(), callId, userid, userInfo, true);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MissCallEvent event) {
        // The event's contents are not checked, so any missed-call event closes the dialog.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
