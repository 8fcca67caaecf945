/*
 * Runs phone-number registration in two stages: an SMS code is requested and then checked through
 * SMSSDK, and only after the SDK reports that the check passed is the account created on the
 * server. The msnIsPass flag links the stages. The SMS event handler set up in initView sets it
 * and calls register on the main thread, and a later tap on the register button goes straight to
 * register or onward navigation. A successful register stores the phone and hashed password, fills
 * UserSession, starts the messaging login and opens either the home screen or quick profile setup,
 * depending on the returned sex. onDestroy undoes the timer, SMS handler and EventBus registration
 * made in initView and onCreate.
 */
package com.mm.michat.login.ui.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.Md5;
import com.mm.michat.base.utils.ProgressDialogUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeCount;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.LoginInfo;
import com.mm.michat.login.entity.ThirdPartyInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.LoginEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends MichatBaseActivity implements View.OnClickListener {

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
    @BindView(R.id.my_cb)
    CheckBox my_cb;
    @BindView(R.id.iv_see_pwd)
    ImageView iv_see_pwd;
    @BindView(R.id.ic_top_back)
    ImageView ic_top_back;
    /**
     * Flips on every tap of iv_see_pwd; when true, the next tap puts both password fields back to
     * a password input type.
     */
    boolean isSee;
    private String code;
    /**
     * Holds the first password entry; register replaces it with its lowercase MD5 hex before the
     * request, and that hashed value is what gets stored.
     */
    private String pwd;
    private String password;
    /**
     * Private preferences file named "Acitivity", opened in initView; register writes the phone
     * under "userId" and the hashed password under "pwd".
     */
    SharedPreferences share;
    private String phone;

    private ThirdLoginService thirdLoginService = new ThirdLoginService();
    /**
     * Countdown for the get-code button, started each time a phone number is accepted for a code
     * request.
     */
    private TimeCount timeCount;
    /**
     * Kept so onDestroy can unregister the same handler from SMSSDK.
     */
    private EventHandler eventHandler;

    /**
     * Sent with the registration request and never reassigned in this class; getUser_2 treats any
     * value other than "1" or "2" as a sex not yet chosen.
     */
    private String sex = "0";

    /**
     * Passed as the invite number to userRegisterT.
     */
    private String invite_num = "";
    /**
     * Agreement page address read from the "sys_setting" preferences; when it is empty, onClick
     * uses a fixed address instead.
     */
    String protocol_url;
    /**
     * Set only by the SMSSDK callback after a successful code check. register refuses to run until
     * then, and getUser_2 uses it to choose between submitting the code and registering.
     */
    boolean msnIsPass = false;
    /**
     * Set once the server accepts the registration, so a later register tap goes to profile setup
     * instead of registering again.
     */
    boolean isRegisterSuccess = false;
    /**
     * Validates the form and creates the account. The fields are read again here because the SMS
     * callback may call this later than the tap that submitted the code. The checks run in order:
     * code non-empty, both passwords non-empty and equal, agreement box ticked. The first failing
     * check shows a toast and stops; for example, "abc123" and "abc124" stop at the password
     * check, and no request is sent.
     */
    private void register() {
        if (!msnIsPass) {
            return;
        }
        phone = et_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        password = et_pwd_s.getText().toString().trim();
        if (code.equals("")||code == null){
            ToastUtil.showShortToastCenter(this,"请填写验证码！");
            return;
        }
        if (pwd.equals("")||pwd == null|| password.equals("")||password ==null||!pwd.equals(password)){
            ToastUtil.showShortToastCenter(this,"请检查2次密码是否一致！");
            return;
        }
        if (!my_cb.isChecked()) {
            ToastUtil.showShortToastCenter(this,"未同意用户协议！请勾选！");
            return;
        }
        // Hashing happens before the request, and the same hashed value goes to local preferences
        // and UserSession.
        pwd = Md5.encrypt(pwd).toLowerCase();
        ProgressDialogUtils.showProgressDialog2(this, "正在注册中...");
        // Sends the phone, hash, sex and invite number; the progress dialog shown just above is
        // closed in both callbacks.
        new UserService().userRegisterT(phone, pwd, sex, invite_num, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.d("ylol>>>login data =  " + result);
                ProgressDialogUtils.closeProgressDialog();
                // errno 0 means success. Any other value shows the server's content text and
                // leaves the form open for another try.
                LoginInfo data = GsonUtil.fromJson(result, LoginInfo.class);
                if (data.getErrno() == 0) {
                    KLog.d("tlol>>>注册成功");
                    // Reports the install event; its result is only logged.
                    postRegister();
                    isRegisterSuccess = true;
                    share.edit().putString("userId", phone).apply();
                    share.edit().putString("pwd", pwd).apply();
                    UserSession.savePassword(pwd);
                    UserSession.setUserid(data.getData().getUserid() + "");
                    UserSession.saveUserNickName(StringUtil.show(data.getData().getNickname()));
                    UserSession.setUsersig(data.getData().getUsersig() + "");
                    UserSession.setUserSex(data.getData().getSex());
                    UserSession.saveUserSex(data.getData().getSex());
                    // UserSession is filled setter by setter and then saved and reloaded, so these
                    // two calls must come after all the setters.
                    UserSession.saveSession();
                    UserSession.initSession();
                    //登录腾讯云
                    UserLoginService.getInstance().loginTencentIM(null);
                    // A returned sex of "1" or "2" sends the user home and updates the
                    // first-launch flags; any other value opens quick profile setup. This screen
                    // finishes either way.
                    if (data.getData().getSex().equals("2") || data.getData().getSex().equals("1")) {
                        HomeIntentManager.navToHomeActivity(RegisterActivity.this,0);
                        SPUtil.writeIsFristSP("isfrist",false);
                        SPUtil.writeIsFristSP("SettingParam",true);
                        RegisterActivity.this.finish();
                    } else {
                        UserIntentManager.navToQuickSetUserInfo(RegisterActivity.this,false);
                        RegisterActivity.this.finish();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, data.getContent(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int errorCode, String err) {
                dismissDialog();
                ToastUtil.showShortToastCenter(err);
            }
        });
    }

    /**
     * Posts the install report with value "1"; failures are ignored, so registration carries on
     * regardless.
     */
    private void postRegister() {
        SettingService settingService = new SettingService();
        settingService.postInstall("1", new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.d("tlol>>>postRegister");
            }

            @Override
            public void onFail(int errorCode, String err) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initView() {
        // Wires the views and registers the SMSSDK callback that drives the second stage of
        // registration.
        UMConfigure.setLogEnabled(true);
        protocol_url = new SPUtil("sys_setting").getString("protocol_url", "");
        // 60000 ms in total at 1000 ms ticks gives a 60 second wait on btn_get_code.
        timeCount = new TimeCount(60000, 1000, btn_get_code);
        ic_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.finish();
            }
        });
        iv_see_pwd.setOnClickListener(this);
        share = getSharedPreferences("Acitivity", MODE_PRIVATE);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        // The agreement box starts ticked, so register's agreement check fails only if the user
        // unticks it.
        my_cb.setChecked(true);
        // The handler is kept in eventHandler so onDestroy can remove it; all work that touches
        // views is posted with runOnUiThread.
        SMSSDK.registerEventHandler(eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Log.d("afterEvent", "event=" + event+">>>result="+result+">>>>data="+data.toString());
                // A result of -1 is taken as success; any other result is handled as an error
                // whose data is cast to Throwable, and its message is shown in a long toast.
                if (result == -1) {
                    // 3: verification code submitted
                    if (event == 3){
                        // The flag must be set before register is called, since register returns
                        // at once while msnIsPass is false.
                        msnIsPass = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                register();
                            }
                        });
                    // 2: verification code sent
                    }else if (event == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegisterActivity.this, "已发送验证码！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    final String msg = ((Throwable) data).getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("afterEvent", "msg="+msg);
                            Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields, and the EventBus registration lets
        // setSelectDatas receive close events until onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // The register tap reads the phone, then getUser_2 decides between submitting the SMS
            // code and registering.
            case R.id.tv_register:
                phone = et_phone.getText().toString().trim();
                getUser_2();
                break;
            case R.id.tv_xieyi:
                // Opens the agreement page, preferring the address from settings.
                if (!StringUtil.isEmpty(protocol_url)) {
                    UserIntentManager.navToWebViewActivity(null, "用户协议", protocol_url, RegisterActivity.this, "");
                } else {
                    UserIntentManager.navToWebViewActivity(null, "用户协议", "http://api.appsite.example/web_page/register_protocol.php", RegisterActivity.this, "");
                }
                break;
            case R.id.btn_get_code:
                phone = et_phone.getText().toString().trim();
                // Only a number that passes checkPhoneNum starts the countdown and asks SMSSDK to
                // send a code with country code "86"; a rejected number shows a toast and nothing
                // is sent.
                if (checkPhoneNum(phone, "+86")) {
                    Log.e("onSendMessage", "phone="+phone);
                    timeCount.start();
                    SMSSDK.getVerificationCode("86",phone);
                }
                break;
            case R.id.iv_see_pwd:
                KLog.d("tlol>>>isSee="+isSee);
                // Toggles both password fields together: when isSee is true they go back to
                // password input, otherwise both become plain text.
                if (isSee){
                    et_pwd.setInputType(isSee ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
                    et_pwd_s.setInputType(isSee ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
                    isSee = false;
                }else {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    et_pwd_s.setInputType(InputType.TYPE_CLASS_TEXT);
                    isSee = true;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Before verification it submits the typed code to SMSSDK, whose callback then sets msnIsPass
     * and calls register. After verification it calls register if the account was not yet created.
     * Once it was, it opens quick profile setup and finishes when sex is not "1" or "2".
     */
    private void getUser_2() {
        if (msnIsPass){
            if (!isRegisterSuccess){
                register();
            }else if (!sex.equals("1") && !sex.equals("2")){
                UserIntentManager.navToQuickSetUserInfo(this,false);
                finish();
            }
        }else {
            SMSSDK.submitVerificationCode("86",phone,et_code.getText().toString().trim());
        }
    }
    /**
     * Checks a phone number in three steps: non-empty, exactly 11 characters, then the pattern.
     * For example, "13812345678" passes, "1381234567" fails the length check, and "12812345678"
     * fails the pattern.
     */
    private boolean checkPhoneNum(String phoneNumber, String phoneRegionCode) {
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phoneNumber.length() != 11) {
            Toast.makeText(this, "手机号码长度不对", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The pattern needs a 1, then one digit from 3 to 9, then nine more digits: 11 in total,
        // matching the length check.
        String rule = "^1(3|5|7|8|4|6|9)\\d{9}";
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(phoneNumber);

        if (!m.matches()) {
            Toast.makeText(this, "您输入的手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
    @Override
    protected boolean hasTitleBar() {
        return false;
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown and removes the SMS handler, so no later callback calls register
        // on a finished screen. It also closes any open progress dialog and ends the EventBus
        // subscription made in onCreate.
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
        }
        dismissDialog();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sends the chosen sex and head photo to the server. On success it closes the progress dialog,
     * opens home and writes the same first-launch flags as a normal registration; on failure it
     * shows the error text.
     */
    private void postSex(final String sex, final String head_photo) {
        ProgressDialogUtils.showProgressDialog2(this, "正在初始化...");
        UserService userService = new UserService();
        userService.setSex(sex, head_photo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissDialog();
                HomeIntentManager.navToHomeActivity(RegisterActivity.this,0);
                SPUtil.writeIsFristSP("isfrist",false);
                SPUtil.writeIsFristSP("SettingParam",true);
            }

            @Override
            public void onFail(int errorCode, String err) {
                ToastUtil.showShortToastCenter(err);
            }
        });
    }

    /**
     * Runs on the main thread and finishes this screen when another screen posts a close event
     * with isClose set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(LoginEvent.CloseEvent closeEvent) {
        if (closeEvent.getIsClose()) {
            this.finish();
        }
    }

    /**
     * Closes the shared progress dialog from ProgressDialogUtils; called from failure paths and
     * from onDestroy.
     */
    void dismissDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    /**
     * 第三方登录
     */
    private void thirdLogin(String third_userid, String nickname, String avatar, String sex, String third_platform, String openid, String city, String province) {
        // Each empty argument is replaced by "" before the request.
        third_userid = StringUtil.isEmpty(third_userid) ? "" : third_userid;
        nickname = StringUtil.isEmpty(nickname) ? "" : nickname;
        avatar = StringUtil.isEmpty(avatar) ? "" : avatar;
        sex = StringUtil.isEmpty(sex) ? "" : sex;
        third_platform = StringUtil.isEmpty(third_platform) ? "" : third_platform;
        openid = StringUtil.isEmpty(openid) ? "" : openid;
        city = StringUtil.isEmpty(city) ? "" : city;
        province = StringUtil.isEmpty(province) ? "" : province;
        // The anonymous callback can capture only effectively final locals, and third_platform was
        // reassigned above, so a final copy is made; onSuccess saves it as the session password.
        final String finalThird_platform = third_platform;
        thirdLoginService.thirdLogin(third_userid, nickname, avatar, sex, third_platform, openid,
                city, third_platform, province, new ReqCallback<ThirdPartyInfo>() {
                    @Override
                    public void onSuccess(ThirdPartyInfo result) {
                        UserSession.savePassword(finalThird_platform);
                        UserSession.setUserid(result.userid);
                        UserSession.saveUserNickName(result.nickname);
                        UserSession.setUsersig(result.usersig);
                        UserSession.setUserSex(result.sex);
                        UserSession.saveSession();
                        UserSession.initSession();
                        WriteLogFileUtil.writeFileToSD("userRegister", "第三方注册成功");
                        WriteLogFileUtil.writeFileToSD("UserLoginService", "第三方注册登陆正在登陆loginTencentIM");
                        //登录腾讯云
                        UserLoginService.getInstance().loginTencentIM(null);
                        // A haveuserinfo of 0 opens quick profile setup; any other value goes home
                        // and writes the first-launch flags. The screen finishes in both cases.
                        if (result.haveuserinfo == 0) {
                            UserIntentManager.navToQuickSetUserInfo(RegisterActivity.this, false);
                            RegisterActivity.this.finish();
                        } else {
                            HomeIntentManager.navToHomeActivity(RegisterActivity.this, 0);
                            SPUtil.writeIsFristSP("isfrist", false);
                            SPUtil.writeIsFristSP("SettingParam", true);
                            RegisterActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String err) {
                        dismissDialog();
                        // 612: account is banned
                        if (errorCode == 612) {
                            // For this code, err holds JSON, which is parsed into EmbargoInfo; its
                            // message fills a dialog that back and outside taps cannot dismiss.
                            JsonElement info = new JsonParser().parse(err);
                            final EmbargoInfo embargoInfo = new Gson().fromJson(info, EmbargoInfo.class);
                            AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                            builder.setMessage(embargoInfo.message);
                            builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The contact button opens gotourl only when a particular app
                                    // package is installed on the device; otherwise it shows a
                                    // toast.
                                    boolean isQQ = AppUtil.isInstallApp(RegisterActivity.this, "com.tencent.mobileqq");
                                    if (isQQ) {
                                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl, RegisterActivity.this);
                                    } else {
                                        showShortToast("本机未安装QQ应用");
                                    }

                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                        } else {
                            // Any other failure code is logged with its text, and the user sees a
                            // generic failure toast.
                            KLog.d("Login>>失败>>" + errorCode);
                            KLog.d("Login>>失败>>" + err);
                            showShortToast("登录失败，请重新登录!");
                        }
                    }
                });
    }
}
