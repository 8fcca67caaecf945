/*
 * The number in the phone field is checked on every click. "Get code" starts the countdown and
 * asks SMSSDK to text a code to that number; "bind" submits the typed code. SMSSDK reports each
 * outcome to the registered handler, which passes it to the UI thread. A passed check calls
 * bindPhone, which hands the number to UserService and stores it in UserSession before closing.
 * The phone field is shared between the click and the callback, and onDestroy undoes the handler
 * registration and the countdown.
 */
package com.mm.michat.login.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeCount;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;

/**
 * Binds a phone number to the signed-in account: the SMS code is checked first, then the number
 * is sent to the server and kept in the session (which hides the home screen's bind banner).
 */
public class BindPhoneActivity extends MichatBaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private TimeCount timeCount;
    private String phone = "";
    private EventHandler eventHandler;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setCenterText("绑定手机", R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        Button btnGetCode = (Button) findViewById(R.id.btn_get_code);
        // The countdown is started only by a valid get-code click and is cancelled in onDestroy.
        timeCount = new TimeCount(60000, 1000, btnGetCode);
        btnGetCode.setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
        // The handler is kept in a field so that onDestroy can unregister this same instance.
        SMSSDK.registerEventHandler(eventHandler = new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                // Toasts and the bind call must run on the UI thread, so each outcome is posted
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A closed screen ignores later outcomes.
                        if (isFinishing()) {
                            return;
                        }
                        // Any failed event, whether sending or checking, shows the message of the
                        // Throwable passed as data.
                        if (result != SMSSDK.RESULT_COMPLETE) {
                            ToastUtil.showShortToastCenter(((Throwable) data).getMessage());
                        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            ToastUtil.showShortToastCenter(getString(R.string.send_code));
                        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                            // Binding happens only after SMSSDK accepts the submitted code.
                            bindPhone();
                        }
                    }
                });
            }
        });
    }

    private boolean isMobileNO(String mobile) {
        // The number needs 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
        // example, 13812345678 passes and 12812345678 fails.
        return !StringUtil.isEmpty(mobile) && mobile.matches("[1][3456789]\\d{9}");
    }

    @Override
    public void onClick(View v) {
        // The phone field is overwritten on every click, and bindPhone uses whatever value it
        // holds when the check result arrives.
        phone = etPhone.getText().toString().trim();
        if (!isMobileNO(phone)) {
            ToastUtil.showShortToastCenter(getString(R.string.phone_error));
            return;
        }
        if (v.getId() == R.id.btn_get_code) {
            // The countdown starts before the request, whether or not the send succeeds.
            timeCount.start();
            SMSSDK.getVerificationCode("86", phone);
        } else if (v.getId() == R.id.btn_bind) {
            String code = etCode.getText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                ToastUtil.showShortToastCenter(getString(R.string.code_null));
                return;
            }
            // The outcome arrives in the handler as EVENT_SUBMIT_VERIFICATION_CODE.
            SMSSDK.submitVerificationCode("86", phone, code);
        }
    }

    private void bindPhone() {
        // The number is captured here so that the saved number is the one sent, even if phone
        // changes before the reply.
        final String mobile = phone;
        UserService.getInstance().phoneResetPwd(mobile, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The number is saved only after the server call succeeds; on failure the session
                // keeps its old number.
                UserSession.saveMobile(mobile);
                ToastUtil.showShortToastCenter("绑定成功");
                finish();
            }

            @Override
            public void onFail(int errCode, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without these steps, the countdown and SMS callbacks would keep firing after the screen
        // is destroyed.
        timeCount.cancel();
        SMSSDK.unregisterEventHandler(eventHandler);
        super.onDestroy();
    }
}
