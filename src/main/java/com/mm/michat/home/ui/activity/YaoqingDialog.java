/*
 * Shows a full-screen, title-less prompt about another user, named by the intent's userid. The
 * name, age, area and avatar come from the local OtherUserInfoDB record or, when none is cached,
 * from a UserService request. getIntentData reads the extras before initView uses userid. initView
 * also registers on EventBus, so a MissCallEvent closes the screen, and onDestroy unregisters. The
 * confirm button opens HomeIntentManager.navToXqActivity with the room id and the cancel button
 * just closes; both stop the vibrator when the new-message vibration setting equals 1.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.MyVibrator;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.event.MissCallEvent;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.personal.service.UserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YaoqingDialog extends MichatBaseActivity {
    /**
     * Profile shown on screen; onSuccess replaces it with the server result, and setData reads the
     * avatar URL from this field rather than from its argument.
     */
    OtherUserInfoReqParam otherUserInfo;
    @BindView(R.id.choosepage_cancel)
    ImageView choosepage_cancel;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.choosepage_sure)
    ImageView choosepage_sure;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv)
    ImageView iv;
    String userid;
    /**
     * Filled from the "roomName" extra and passed on as the third argument of navToXqActivity.
     */
    String userInfo;
    String roomId;
    /**
     * Compared with "1" on confirm to decide whether "&" is appended to roomId.
     */
    String isUpMic;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_yao_qing_page;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Window flags and features are set here because Android rejects requestWindowFeature once
        // content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        userInfo = getIntent().getStringExtra("roomName");
        roomId = getIntent().getStringExtra("roomId");
        isUpMic = getIntent().getStringExtra("isUpMic");
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy; without this, onEventBus never receives
        // MissCallEvent.
        EventBus.getDefault().register(this);
        // A cached row avoids a network request; on a miss, a request object is built with only
        // the userid and the four header flags set to "N".
        otherUserInfo = OtherUserInfoDB.getOtherUserInfo(userid);
        if (otherUserInfo != null) {
            setData(otherUserInfo);
        } else {
            otherUserInfo = new OtherUserInfoReqParam();
            otherUserInfo.userid = userid;
            otherUserInfo.getphotoheader = "N";
            otherUserInfo.gettrendheader = "N";
            otherUserInfo.gethonorheader = "N";
            otherUserInfo.getgiftheader = "N";
            new UserService().getUserinfo(otherUserInfo, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam otherInfo) {
                    // The field is assigned before setData runs, because setData takes the avatar
                    // URL from otherUserInfo, not from otherInfo.
                    otherUserInfo = otherInfo;

                    setData(otherInfo);
                }

                @Override
                public void onFail(int errcode, String errmsg) {
                    // An errcode of -1 shows a fixed network-failure toast; any other code shows
                    // the server's errmsg.
                    if (errcode == -1) {
                        ToastUtil.showShortToastCenter(YaoqingDialog.this,"网络连接失败，请检查你的网络~");
                    } else {
                        ToastUtil.showShortToastCenter(YaoqingDialog.this,errmsg);
                    }
                    KLog.d(errmsg);
                }
            });
        }
    }

    /**
     * An empty nickname leaves tv_name unchanged, while an empty age clears tv_age.
     */
    private void setData(OtherUserInfoReqParam data) {
        String username = data.nickname;
        if (!StringUtil.isEmpty(username)) tv_name.setText(username);
        String age = data.age;
        // For example, age "25" is shown as "25岁".
        if (!StringUtil.isEmpty(age)) age += "岁";
        else age = "";
        tv_age.setText(age);
        KLog.d("tlol>>>data.area=" + data.area);
        // The area is cut before the first 省, or else before the first 市, so "X省Y市" shows "X"; a
        // null area, or one with neither character, leaves tv_address untouched.
        if (data.area != null && data.area.contains("省")) {
            String address = data.area.substring(0, data.area.indexOf("省"));
            tv_address.setText(address);
        } else if (data.area != null && data.area.contains("市")) {
            String address = data.area.substring(0, data.area.indexOf("市"));
            tv_address.setText(address);
        }
        String headUrl = otherUserInfo.smallheadpho;
        // Glide is given the application context, and a failed load shows head_default; an empty
        // URL loads nothing and keeps the current image.
        if (!StringUtil.isEmpty(headUrl)) {
            Glide.with(MiChatApplication.getContext())
                    .load(headUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(iv);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.choosepage_cancel, R.id.choosepage_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choosepage_cancel:
                // Vibration is stopped only when the new-message vibration setting reads 1.
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR)==1){
                    MyVibrator.getInstance().stopVibrator();
                }
                finish();
                break;
            case R.id.choosepage_sure:
                // When isUpMic is "1", "&" is appended to roomId, so "123" becomes "123&"; any
                // other value passes roomId as it is.
                if (isUpMic.equals("1")) {
                    HomeIntentManager.navToXqActivity(this, roomId + "&", userInfo, userid,false);
                } else {
                    HomeIntentManager.navToXqActivity(this, roomId, userInfo, userid,false);

                }
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR)==1){
                    MyVibrator.getInstance().stopVibrator();
                }
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread; every MissCallEvent closes
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MissCallEvent event) {
        finish();
    }
}
