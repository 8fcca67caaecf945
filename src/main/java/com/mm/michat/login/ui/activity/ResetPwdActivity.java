/*
 * Resets an account password through SMS verification. Tapping the get-code button validates the
 * phone number, starts the TimeCount tied to that button and asks SMSSDK to send a code. Tapping
 * tv_register submits the typed code to SMSSDK. Results arrive asynchronously at the EventHandler
 * registered in initView: a completed code submission runs register(), which checks the form,
 * hashes the password and sends it through UserService, and the activity finishes when the server
 * replies success. The handler registered in initView is unregistered in onDestroy.
 */
package com.mm.michat.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.Md5;
import com.mm.michat.base.utils.TimeCount;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.LoginInfo;
import com.mm.michat.personal.service.UserService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener itself so one onClick switch serves the eye icon, tv_register and the
 * get-code button.
 */
public class ResetPwdActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Bound fields are package-private because ResetPwdActivity_ViewBinding assigns them directly;
     * they are null again after that binding's unbind runs.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd_s)
    EditText et_pwd_s;

    @BindView(R.id.btn_get_code)
    Button btn_get_code;
    @BindView(R.id.iv_see_pwd)
    ImageView iv_see_pwd;
    @BindView(R.id.ic_top_back)
    ImageView ic_top_back;

    /**
     * Built in initView with 60000, 1000 and the get-code button, started only after a number
     * passes checkPhoneNum, and cancelled in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * Kept so onDestroy can unregister the same instance that initView registered with SMSSDK.
     */
    private EventHandler eventHandler;
    /**
     * Scratch copies of the form, reread from the EditTexts on each click or register() call;
     * after hashing, pwd holds the lowercase MD5 text instead of the typed password.
     */
    private String phone,code,pwd,password;
    /**
     * True while the password fields show plain text; starts false to match the hidden input and
     * flips on each eye-icon tap.
     */
    boolean isSee =false;


    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initView() {
        timeCount = new TimeCount(60000, 1000,btn_get_code);
        ic_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_see_pwd.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        // The same button is also bound as btn_get_code; its click listener is set here by ID.
        findViewById(R.id.btn_get_code).setOnClickListener(this);

        // One callback serves both SMSSDK requests: event tells a code request from a code
        // submission, and result tells success from failure.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, final int result, Object data) {
                Log.d("afterEvent", "event=" + event + ">>>result=" + result + ">>>>data=" + data.toString());
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // The password form is checked and sent only after SMSSDK accepts the
                        // typed code; tv_register itself does no local validation.
                        register();
                        //提交验证码成功
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        // Toasts are posted through runOnUiThread so they show on the main thread,
                        // whichever thread delivers the callback.
                        ResetPwdActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(ResetPwdActivity.this, getResources().getString(R.string.send_code), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    //回调失败
                    Throwable throwable = (Throwable) data;
                    // On failure the data argument is treated as a Throwable, and its message is
                    // what the user sees.
                    throwable.printStackTrace();
                    final String msg = throwable.getMessage();
                    ResetPwdActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("afterEvent", "msg=" + msg);
                            Toast.makeText(ResetPwdActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        // Pairs with the unregister call in onDestroy.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate so this screen runs without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Checks run in order and show one toast for the first failure: empty text, then a length
     * other than 11, then the pattern. Example: "13812345678" passes, while "12812345678" has 11
     * digits but fails on its second digit.
     */
    private boolean checkPhoneNum(final String phoneText, final String countryCode) {
        final String inputPhoneMsg = getResources().getString(R.string.input_phone);
        final String phoneLengthMsg = getResources().getString(R.string.phone_s);
        final String phoneErrorMsg = getResources().getString(R.string.phone_error);
        if (TextUtils.isEmpty(phoneText)) {
            Toast.makeText(this, inputPhoneMsg, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phoneText.length() != 11) {
            Toast.makeText(this, phoneLengthMsg, Toast.LENGTH_SHORT).show();
            return false;
        }
        Pattern p = Pattern.compile("^1(3|5|7|8|4|6)\\d{9}");
        // 第1位为数字1，第2位为3、4、5、6、7、8中的一个，后面是9位0～9的数字。
        Matcher m = p.matcher(phoneText);
        if (!m.matches()) {
            Toast.makeText(this, phoneErrorMsg, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_see_pwd:
                KLog.d("tlol>>>isSee="+isSee);
                // When plain text is showing, both fields go back to a password type; otherwise
                // both switch to a visible-password type. The two fields always change together.
                if (isSee){
                    et_pwd.setInputType(isSee?(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD):InputType.TYPE_CLASS_TEXT);
                    et_pwd_s.setInputType(isSee?(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD):InputType.TYPE_CLASS_TEXT);
                    isSee=false;
                }else {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_pwd_s.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isSee=true;
                }

                break;
            case R.id.tv_register:
                phone = et_phone.getText().toString().trim();
                // Sends the trimmed code for checking; the outcome arrives in eventHandler, which
                // calls register() only when EVENT_SUBMIT_VERIFICATION_CODE completes.
                SMSSDK.submitVerificationCode("86", phone, et_code.getText().toString().trim());
                break;
            case R.id.btn_get_code:
                phone = et_phone.getText().toString().trim();
                // The timer starts and a code is requested only if the number passes; otherwise
                // checkPhoneNum has already shown its toast.
                if (checkPhoneNum(phone, "+86")) {
                    Log.e("onSendMessage", "phone=" + phone);
                    timeCount.start();
                    SMSSDK.getVerificationCode("86", phone);
                }
                break;
        }
    }

    /**
     * 手机号验证
     */
    public boolean isMobileNO(String mobiles) {
        // Looser than checkPhoneNum, because any second digit from 3 to 9 passes. Example:
        // "19912345678" passes here, but checkPhoneNum rejects it because its set stops at 8.
        // Empty or null input returns false.
        if (TextUtils.isEmpty(mobiles))
            return false;
        return mobiles.matches("[1][3456789]\\d{9}");
    }

    /**
     * Rereads the form instead of trusting the earlier fields. It checks the phone, the code, that
     * both passwords are non-empty and that they are equal, showing one toast for the first
     * failure. Only then is the password hashed and sent; the reply is parsed as LoginInfo, and
     * the activity finishes only when its content equals "success".
     */
    private void register() {
        phone = et_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        password = et_pwd_s.getText().toString().trim();
        if (isMobileNO(phone)) {
            if (!code.equals("") && code != null) {
                if (!pwd.equals("") && pwd != null && !password.equals("") && password != null) {
                    if (pwd.equals(password)){
                        // UserService receives this lowercase MD5 text, not the typed password.
                        pwd = Md5.encrypt(pwd).toLowerCase();
                        new UserService().phoneResetPwd(phone,pwd,new ReqCallback<String>(){
                            @Override
                            public void onSuccess(String loginInfo) {
                                LoginInfo info = new Gson().fromJson(loginInfo,LoginInfo.class);
                                if(info.getContent().equals("success")){
                                    ToastUtil.showShortToastCenter(getResources().getString(R.string.pwd_reset));
                                    finish();
                                }else {
                                    // Any other content is shown to the user as the error message.
                                    ToastUtil.showShortToastCenter(info.getContent());
                                }
                            }
                            @Override
                            public void onFail(int errCode, String msg) {
                                ToastUtil.showShortToastCenter(msg);
                            }
                        });
                    }else {
                        ToastUtil.showShortToastCenter(getResources().getString(R.string.pwd_error));
                    }
                }else {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.pwd_error));
                }
            }else {
                ToastUtil.showShortToastCenter(getResources().getString(R.string.code_null));
            }
        } else {
            ToastUtil.showShortToastCenter(getResources().getString(R.string.phone_error));
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks cover the case where initView never assigned these fields.
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected boolean hasTitleBar() {
        // The layout supplies its own ic_top_back button, so no title bar is requested.
        return false;
    }
}
