/*
 * Account-cancellation screen: a WebView shows the server's destroy page while a countdown labels
 * the button with the seconds left, then restyles and enables it. The first button tap loads step
 * 2 of the page and relabels the button; each later tap asks for confirmation, and confirming
 * calls SettingService.cancellation. Success signs the analytics profile off, logs out and
 * finishes; failure toasts the server message. A RefreshSystemSettingEvent runs initData again,
 * which reloads the page and restarts the runnable.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.personal.event.RefreshSystemSettingEvent;
import com.mm.michat.personal.service.SettingService;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注销账号
 */
public class ZhuxiaoActivity extends MichatBaseActivity implements View.OnClickListener {


    @BindView(R.id.webview)
    WebView webView;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @BindView(R.id.bt)
    Button bt;

    /**
     * True until the first button tap; after that, taps open the confirmation dialog.
     */
    boolean flag = true;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {

        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText("注销账号", R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarCall(this);

        bt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String url = HttpApi.BASE_URL_HEAD + MiChatApplication.HOST + "/web_page/h5.php?type=destroy";
        webView.loadUrl(url);

        // Removing the pending callback before reposting keeps only one countdown chain running.
        // countdownTime is not reset here, so a restart after it has reached 0 goes straight to
        // the enabled label.
        if (mRunnable == null) {
            mRunnable = new MyRunnable();
            mHandler.postDelayed(mRunnable, 0);
        } else {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 0);
        }

    }

    @Override
    protected void initTopTitleBar() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so onEventBus receives events only while this
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending countdown step so that it no longer touches bt after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt:
                if (flag) {
                    String url = HttpApi.BASE_URL_HEAD + MiChatApplication.HOST + "/web_page/h5.php?type=destroy&step=2";
                    webView.loadUrl(url);
                    bt.setText("提交申请注销");
                    flag = false;
                } else {
                    TipsDialog();
                }


                break;
            default:
                break;
        }
    }

    private void TipsDialog() {

        final AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setTitle("温馨提示");
        // The message warns that chat history, recharged leaves and follows are cleared for good.
        // Only the positive button calls cancellation, and the screen closes on success through
        // callBackLogOut.
        alertDialog.setMsg("注销后，您的聊天记录、充值的叶子、关注等全部清空，无法再找回，是否确认注销？");
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancellation();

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

    private void cancellation() {

        SettingService settingService = new SettingService();

        settingService.cancellation(new ReqCallback<String>() {


            @Override
            public void onSuccess(String result) {


                callBackLogOut();

            }

            @Override
            public void onFail(int errCode, String errMsg) {

                Toast.makeText(ZhuxiaoActivity.this, errMsg, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Order: analytics profile sign-off, then logout, then finish() to close this screen.
     */
    private void callBackLogOut() {
        MobclickAgent.onProfileSignOff();
        UserLoginService.getInstance().loginOut();
        finish();


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshSystemSettingEvent accountBindEvent) {
        // From API 18 on, events are ignored once the activity is finishing or destroyed; below
        // that the check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        } else if (isFinishing() || isDestroyed()) {
            return;
        }
        if (null != accountBindEvent) {

            initData();

        }
    }

    MyRunnable mRunnable;
    /**
     * Starts at 15000 ms and drops by 1000 on each run.
     */
    int countdownTime = 15000;

    /**
     * The first run, posted with no delay, gives 14000 and shows "申请注销14s", and later runs count
     * down each second to 1s. The run that reaches 0 fails countdownTime > 1 and stops reposting.
     * It then sets the plain label, white text and primary background and enables the button,
     * about 14 seconds after the start.
     */
    private class MyRunnable implements Runnable {


        @Override
        public void run() {
            countdownTime -= 1000;
            KLog.d("tlol>>>ti=" + countdownTime);
            if (countdownTime > 1) {
                mHandler.postDelayed(this, 1000);
                bt.setText("申请注销" + countdownTime / 1000 + "s");
            } else {

                bt.setText("申请注销");
                bt.setTextColor(Color.WHITE);
                bt.setBackgroundResource(R.drawable.a_50dp_color_primary_bg);
                bt.setEnabled(true);

            }

        }
    }
}
