/*
 * Login screen with three routes: phone and password, one-tap carrier verification through
 * SecVerify, and QQ or WeChat authorization through ShareSDK. When the server accepts a login, the
 * route writes the identity to the "Acitivity" SharedPreferences and to UserSession and starts the
 * IM login. It then opens the home screen when sex is "1" or "2" and the quick profile setup
 * otherwise, finishing this activity. initView wires the clicks, configures SecVerify and
 * pre-verifies, schedules a cached upgrade dialog and picks which third-party icons show. A shared
 * SpotsDialog spins during requests, and an EventBus sex choice leads to postSex.
 */
package com.mm.michat.login.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.Md5;
import com.mm.michat.base.utils.NoDoubleClickUtils;
import com.mm.michat.base.utils.ProgressDialogUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.LoginInfo;
import com.mm.michat.login.entity.NoVerLoginInfo;
import com.mm.michat.login.entity.NoVerMessage;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.ThirdPartyInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.LoginEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivityT extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Shared by the QQ and WeChat routes, both of which end in thirdLogin.
     */
    private ThirdLoginService thirdLoginService = new ThirdLoginService();
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.iv_wx_login)
    ImageView iv_wx_login;
    @BindView(R.id.iv_qq_login)
    ImageView iv_qq_login;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.hide_register)
    ImageView hide;
    /**
     * Filled from the ShareSDK platform database in the QQ or WeChat onComplete callback just
     * before thirdLogin; QQ supplies its "userID" entry and WeChat its "unionid" entry as the open
     * id.
     */
    String loginopenid;
    String loginaccessToken;
    /**
     * Trimmed field contents captured by phoneLogin1; pwd keeps the plain text, while login
     * receives its lowercase MD5.
     */
    String phone, pwd;
    /**
     * The "Acitivity" preferences opened in initView; each successful login route writes its
     * identity here.
     */
    SharedPreferences share;
    private int password = 3;
    private WxOpenInfo wxOpenInfo;
    public static final int CHOOSESEXRESULT = 1111;
    /**
     * Starts empty and is replaced by the invite number carried in a ChoosesexEvent; thirdLogin
     * sends whatever value it holds at that moment.
     */
    private String invite_num = "";
    private String sex;
    /**
     * Holders filled by the authorization callbacks; the WeChat holder's headimgurl also carries
     * the QQ avatar, and thirdLogin reads it from there in both flows.
     */
    private WxUserInfo wxUserInfo = new WxUserInfo();
    private QqUserInfo qqUserInfo = new QqUserInfo();
    @BindView(R.id.layout_useagreement)
    TextView layout_useagreement;
    /**
     * Set by the two text watchers; tv_login is made visible only when both are true.
     */
    boolean phoneFill = false;
    boolean pwdFill = false;
    @BindView(R.id.tv_show_no_ver)
    TextView tv_show_no_ver;
    @BindView(R.id.tv_show_pwd)
    TextView tv_show_pwd;

    @BindView(R.id.tv_no_ver_login)
    TextView tv_no_ver_login;
    @BindView(R.id.layout_user_agree)
    TextView layout_user_agree;
    /**
     * Replaced in initView when cached system parameters exist; otherwise it stays an empty bean.
     */
    SysParamBean sysParamBean = new SysParamBean();
    private SpotsDialog mDialog;
    /**
     * Written on the Timer thread when showing the upgrade dialog throws, and read on the main
     * thread in onResume, hence volatile.
     */
    private volatile UpGradeDialog pendingUpGradeDialog;
    /**
     * System parameters serialized again without their upgrade entry, written back to the cache
     * when the timer fires.
     */
    String newsysparam;
    @BindView(R.id.rl_pwd_login)
    RelativeLayout rl_pwd_login;
    String hasbindmode;
    /**
     * Privacy page address from the "sys_setting" store; when it is empty, the built-in url is
     * shown instead.
     */
    String protocol_url;
    private String url;
    private String registerAgreementUrl;
    @BindView(R.id.view_register)
    TextView view_register;
    // Taps on the hidden register entry
    int anInt = 0;

    @Override
    protected void getIntentData() {
        super.getIntentData();

    }

    @Override
    protected void initView() {
        // Both agreement addresses are built from the base URL head plus MiChatApplication.HOST.
        // The one-tap page's custom agreement links and the two agreement links on this screen
        // reuse them.
        url = HttpApi.BASE_URL_HEAD + MiChatApplication.HOST + "/web_page/h5.php?type=intimate";
        registerAgreementUrl = HttpApi.BASE_URL_HEAD + MiChatApplication.HOST + "/web_page/h5.php?type=register";

        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        view_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        iv_qq_login.setOnClickListener(this);
        iv_wx_login.setOnClickListener(this);
        layout_useagreement.setOnClickListener(this);
        layout_user_agree.setOnClickListener(this);
        tv_show_no_ver.setOnClickListener(this);
        tv_show_pwd.setOnClickListener(this);
        tv_no_ver_login.setOnClickListener(this);
        mDialog = new SpotsDialog(LoginActivityT.this);
        // Only taps for which NoDoubleClickUtils.isDoubleClick returns true are counted. Starting
        // from anInt = 0, six counted taps raise it to 6, and the seventh sees 6 > 5 and opens
        // registration. anInt is never reset, so every later counted tap also navigates.
        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    if (anInt > 5) {
                        HomeIntentManager.navToRegisterActivity(LoginActivityT.this);
                    } else {
                        anInt++;
                    }
                }
            }
        });

        // Styles the one-tap page that SecVerify draws: button, number and switch-account sizes, a
        // checkbox ticked by default, and two custom agreement links pointing at url and
        // registerAgreementUrl. setUiSettings applies it before verify opens that page.
        UiSettings uiSettings = new UiSettings.Builder()
                .setLoginBtnImgId(R.drawable.sec_verify_demo_shape_rectangle)
                .setLoginBtnTextSize(R.dimen.text_14)
                .setNumberSizeId(R.dimen.text_17)
                .setSwitchAccColorId(R.color.text_gray1)

                .setSwitchAccTextSize(R.dimen.text_14)
                .setSwitchAccText("其他方式登录")
                .setCheckboxHidden(false)
                .setCheckboxImgId(R.drawable.sec_verify_demo_customized_checkbox_selector)

                .setCheckboxDefaultState(true)

                .setAgreementColorId(R.color.colorPrimary)
                .setCusAgreementNameId1(R.string.useragreement)
                .setCusAgreementUrl1(url)
                .setCusAgreementColor1(R.color.colorPrimary)

                .setCusAgreementNameId2(R.string.user_agreement)
                .setCusAgreementUrl2(registerAgreementUrl)
                .setCusAgreementColor2(R.color.colorPrimary)

                .setAgreementGravityLeft(false)
                .setAgreementOffsetBottomY(R.dimen.view_50)
                .setAgreementTextStart(R.string.agree1)
                .setAgreementTextAnd1(R.string.and)
                .build();
        SecVerify.setUiSettings(uiSettings);

        // Pre-verification starts as soon as the screen is built. Success only logs and leaves the
        // one-tap button as the route, while failure falls back to the password form.
        SecVerify.preVerify(new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                //预登陆成功
                KLog.d("tlol>>>preVerify>onComplete");
            }

            @Override
            public void onFailure(VerifyException e) {
                //预登陆失败,显示手机密码登陆
                KLog.d("tlol>>>preVerify>onFailure" + e.getCode());
                KLog.d("tlol>>>preVerify>onFailure" + e.toString());
                // The exception's string form is parsed as JSON into NoVerMessage, and its message
                // is toasted before showPwd(true) reveals the phone and password fields.
                NoVerMessage message = GsonUtil.fromJson(e.toString(), NoVerMessage.class);
                ToastUtil.showShortToastCenter(message.getMessage());
                showPwd(true);
            }
        });
        share = getSharedPreferences("Acitivity", MODE_PRIVATE);
        SPUtil sysSettingSp = new SPUtil("sys_setting");
        protocol_url = sysSettingSp.getString("protocol_url", "");
        SPUtil systemSettingSp = new SPUtil("michat_systemsetting");
        // A non-empty cached GET_SYS_PARAM entry is parsed and handed to showUpgrade; when nothing
        // is cached, no upgrade dialog is scheduled.
        String setting = systemSettingSp.getString(HttpApi.Setting.GET_SYS_PARAM, "");
        if (!StringUtil.isEmpty(setting)) {
            sysParamBean = SysParamBean.paseSysPamData(setting);
            KLog.d("tlol>>HomeActivity>>>setdata1");
            showUpgrade(true);
        }
        KLog.d("tlol>>HomeActivity>>>MiChatApplication.logintype=" + MiChatApplication.logintype);
        KLog.d("tlol>>HomeActivity>>>MiChatApplication.sysParamBean=" + sysParamBean.logintype);
        // The icons follow MiChatApplication.logintype, not the sysParamBean value logged above;
        // any value other than 1, 2 or 3 leaves both icons as the layout sets them.
        switch (MiChatApplication.logintype) {
            // 1：微信登录、2：QQ登录、3：微信和QQ
            case 1:
                iv_wx_login.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_qq_login.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_wx_login.setVisibility(View.VISIBLE);
                iv_qq_login.setVisibility(View.VISIBLE);
                break;
        }

        et_phone.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框内容改变之前的状态
             * CharSequence s 输入框中原来的内容
             * int  start  新字符的第一个字符在字符串中的位置
             * int  count  被替换的旧字符的长度
             * int  after  替换旧字符的新字符长度
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                //s.toString() 是输入框原来的内容
                KLog.d("tlol>>>CharSequence=" + s);

            }


            /**
             * 编辑框内容改变时的状态
             * CharSequence s 输入框中改变后的字符串信息
             * int  start  新字符的第一个字符在字符串中的位置
             * int  before  被替换的旧字符的长度
             * int  count  替换旧字符的新字符长度
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                KLog.d("tlol>>>CharSequence=" + s);
                KLog.d("tlol>>>start=" + start);
                KLog.d("tlol>>>before=" + before);
                KLog.d("tlol>>>count=" + count);
                //s.toString() 变化后输入框的内容
                if (s.length() >= 11) {
                    phoneFill = true;
                } else {
                    phoneFill = false;
                }
                // The watchers only ever reveal the button; it is hidden again only by
                // showPwd(false).
                if (pwdFill && phoneFill) {
                    tv_login.setVisibility(View.VISIBLE);
                }
            }


            /**
             * 编辑框内容改变之后的状态
             * Editable s 编辑框内的信息
             */
            @Override
            public void afterTextChanged(Editable s) {
                KLog.d("tlol>>>CharSequence=" + s);
            }
        });

        et_pwd.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框内容改变之前的状态
             * CharSequence s 输入框中原来的内容
             * int  start  新字符的第一个字符在字符串中的位置
             * int  count  被替换的旧字符的长度
             * int  after  替换旧字符的新字符长度
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                //s.toString() 是输入框原来的内容

            }


            /**
             * 编辑框内容改变时的状态
             * CharSequence s 输入框中改变后的字符串信息
             * int  start  新字符的第一个字符在字符串中的位置
             * int  before  被替换的旧字符的长度
             * int  count  替换旧字符的新字符长度
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                KLog.d("tlol>>>start=" + start);
                KLog.d("tlol>>>before=" + before);
                KLog.d("tlol>>>count=" + count);
                // Any non-empty password counts as filled.
                if (s.length() > 0) {
                    pwdFill = true;
                } else {
                    pwdFill = false;
                }
                if (pwdFill && phoneFill) {
                    tv_login.setVisibility(View.VISIBLE);
                }
            }


            /**
             * 编辑框内容改变之后的状态
             * Editable s 编辑框内的信息
             */
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Shows a pending upgrade once. The upgrade is taken out of sysParamBean and the rest of the
     * bean is serialized. Five seconds later that trimmed copy replaces the cache, so the next
     * start finds no upgrade to show.
     */
    private void showUpgrade(boolean isvisible) {
        if (isvisible) {
            if (sysParamBean.upgrade != null) {
                KLog.d("tlol>>>showUpgrade=upgrade!=null");
                Upgrade upgrade = new Upgrade();
                upgrade = sysParamBean.upgrade;
                // Clearing the field before toJson is what keeps the upgrade out of newsysparam.
                sysParamBean.upgrade = null;
                newsysparam = GsonUtil.toJson(sysParamBean);
                final UpGradeDialog upGradeDialog = new UpGradeDialog(upgrade);

                if (!TextUtils.isEmpty(upgrade.forced)) {
                    KLog.d("tlol>>>showUpgrade=upgrade!=null>forced=" + upgrade.forced);
                    // Only a forced value of "1" is copied into Config.isForced; an empty or any
                    // other value leaves Config.isForced as it was.
                    if (upgrade.forced.equals("1")) {
                        Config.isForced = upgrade.forced;
                    }
                }
                long delayMillis = 5000;
                // The Timer runs the task once, 5000 ms later, on its own background thread rather
                // than the main thread.
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            final SPUtil systemsetting = new SPUtil("michat_systemsetting");
                            systemsetting.put(HttpApi.Setting.GET_SYS_PARAM, newsysparam);
                            // The cache write comes before show, so the trimmed parameters are
                            // saved even when show throws.
                            upGradeDialog.show(getSupportFragmentManager());
                        } catch (Exception e) {
                            // When showing fails, the dialog is parked here and onResume shows it
                            // the next time the activity resumes.
                            pendingUpGradeDialog = upGradeDialog;
                            KLog.d("tlol>>>showUpgrade>Exception=" + e);
                            e.printStackTrace();
                        }
                    }
                };
                timer.schedule(task, delayMillis);

            } else {
                KLog.d("tlol>>>showUpgrade=upgrade==null");
            }
        }
    }

    /**
     * Sends the chosen sex and invite number through UserService.setSex. On success, the sex is
     * set and saved in UserSession, the home screen opens, the first-run flags are written and
     * this activity finishes. On failure, the server message is toasted and the user stays here.
     */
    private void postSex(String sex, String inviteNumber) {
        KLog.d("tlol>>>login>postSex");
        // Guards the case where mDialog has not been created yet.
        if (mDialog != null) {
            mDialog.show();
        }
        new UserService().setSex(sex, inviteNumber, new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                KLog.d("tlol>>>login>postSex2");
                closeDialog();
                UserSession.setUserSex(sex);
                UserSession.saveUserSex(sex);
                HomeIntentManager.navToHomeActivity(LoginActivityT.this, 0);
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);


                finish();

            }

            @Override
            public void onFail(int errno, String errmsg) {
                closeDialog();
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }

    /**
     * Password login. UserService.phoneLogin returns raw JSON, which is parsed into LoginInfo
     * here. errno 0 means success; any other errno toasts info.getContent() and leaves the form as
     * it is.
     */
    private void login(final String phone, String pwd) {

        mDialog.show();
        new UserService().phoneLogin(phone, pwd, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                closeDialog();

                LoginInfo info = new Gson().fromJson(result, LoginInfo.class);
                int errno = info.getErrno();

                if (errno == 0) {
                    Log.e("login", "tlol>>>sex=" + info.getData().getSex());
                    // The phone and the already hashed pwd are kept both in the "Acitivity"
                    // preferences and in UserSession.
                    share.edit().putString("userId", phone).apply();
                    share.edit().putString("pwd", pwd).apply();
                    Log.e("login", "tlol>>>getUserid=" + info.getData().getUserid());
                    UserSession.savePassword(pwd);
                    UserSession.setUserid("" + info.getData().getUserid());
                    UserSession.saveUserNickName(StringUtil.show(info.getData().getNickname()));
                    UserSession.setUsersig("" + info.getData().getUsersig());
                    UserSession.setUserSex(info.getData().getSex());
                    UserSession.saveUserSex(info.getData().getSex());
                    // saveSession comes after all the set and save calls above, then initSession
                    // runs; the IM login below follows both.
                    UserSession.saveSession();
                    UserSession.initSession();

                    UserLoginService.getInstance().loginTencentIM(null);

                    SPUtil.writeIsFristSP("isfrist", false);
                    // Only "1" and "2" count as a chosen sex. Any other value, such as "0", opens
                    // the quick profile setup instead of home, and the return skips the home
                    // navigation below.
                    if (!info.getData().getSex().equals("1") && !info.getData().getSex().equals("2")) {
                        UserIntentManager.navToQuickSetUserInfo(LoginActivityT.this, false);
                        finish();
                        return;
                    }
                    HomeIntentManager.navToHomeActivity(LoginActivityT.this, 0);
                    SPUtil.writeIsFristSP("isfrist", false);
                    SPUtil.writeIsFristSP("SettingParam", true);
                    finish();


                } else {
                    Toast.makeText(LoginActivityT.this, info.getContent(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                closeDialog();
                Toast.makeText(LoginActivityT.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set on the window right after super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ButterKnife.bind(this);
        // This registration lets setSexInfo receive ChoosesexEvent and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_login;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    /**
     * QQ authorization through ShareSDK with SSO turned off. onComplete reads the user id, token,
     * city, nickname, gender and icon from the platform database and hands them to thirdLogin.
     * onError and onCancel only close the spinner that onClick opened.
     */
    private void qqLogin() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(false);
        ShareSDK.setActivity(this);
        qq.authorize();
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                closeDialog();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("onComplete", "tlol>>>QQlogin>>Id=" + platform.getId());

                // The "qq_id" entry of the platform database is stored under "pwd" in the
                // "Acitivity" preferences.
                share.edit().putString("pwd", qq.getDb().get("qq_id")).apply();
                loginopenid = qq.getDb().get("userID");
                loginaccessToken = qq.getDb().get("token");

                qqUserInfo.city = qq.getDb().get("city");
                qqUserInfo.nickname = qq.getDb().get("nickname");
                qqUserInfo.gender = qq.getDb().get("gender");
                wxUserInfo.headimgurl = qq.getDb().get("icon");
                Log.e("onComplete", "tlol>>>wxlogin>>loginopenid=" + loginopenid);

                Log.e("onComplete", "tlol>>>wxlogin>>city=" + qqUserInfo.city);
                Log.e("onComplete", "tlol>>>wxlogin>>nickname=" + qqUserInfo.nickname);
                Log.e("onComplete", "tlol>>>wxlogin>>figureurl=" + qqUserInfo.figureurl);
                Log.e("onComplete", "tlol>>>wxlogin>>figureurl_1=" + qqUserInfo.figureurl_1);
                Log.e("onComplete", "tlol>>>wxlogin>>msg=" + qqUserInfo.msg);

                // The literal "qq" tells the server which platform the open id belongs to; the
                // second argument is the fixed "0".
                thirdLogin("qq", "0", qqUserInfo.city, wxUserInfo.headimgurl, loginaccessToken, loginopenid, qqUserInfo.nickname, invite_num);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                closeDialog();
            }
        });
    }


    /**
     * WeChat authorization, parallel to qqLogin. It takes the "unionid" entry as the open id and
     * getUserIcon as the avatar, then calls thirdLogin with type "wx".
     */
    private void wxLogin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);
        ShareSDK.setActivity(this);
        wechat.authorize();
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                Log.e("onComplete", "tlol>>>wxlogin>>onError=" + i);
                closeDialog();

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("onComplete", "tlol>>>wxlogin>>Id=" + platform.getId());
                // As in the QQ flow, the "qq_id" database entry is what gets stored under "pwd".
                share.edit().putString("pwd", wechat.getDb().get("qq_id")).apply();

                loginopenid = wechat.getDb().get("unionid");
                loginaccessToken = wechat.getDb().get("token");

                wxUserInfo.city = wechat.getDb().get("city");
                wxUserInfo.nickname = wechat.getDb().get("nickname");
                wxUserInfo.headimgurl = wechat.getDb().getUserIcon();


                Log.e("onComplete", "tlol>>>wxlogin>>loginopenid=" + loginopenid);

                Log.e("onComplete", "tlol>>>wxlogin>>city=" + wxUserInfo.city);
                Log.e("onComplete", "tlol>>>wxlogin>>nickname=" + wxUserInfo.headimgurl);
                Log.e("onComplete", "tlol>>>wxlogin>>getUserIcon=" + wechat.getDb().getUserIcon());


                thirdLogin("wx", "0", wxUserInfo.city, wxUserInfo.headimgurl, loginaccessToken, loginopenid, wxUserInfo.nickname, invite_num);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                closeDialog();
            }
        });
    }




    /**
     * Switches between the password form and the one-tap view. true shows rl_pwd_login, hides the
     * one-tap button, the switch link and the second register entry, and re-shows tv_login only
     * when both fields are already filled. false reverses this and always hides tv_login.
     */
    private void showPwd(boolean isshow) {
        if (isshow) {
            rl_pwd_login.setVisibility(View.VISIBLE);
            tv_no_ver_login.setVisibility(View.GONE);
            tv_show_pwd.setVisibility(View.GONE);
            view_register.setVisibility(View.GONE);
            if (pwdFill && phoneFill) {
                tv_login.setVisibility(View.VISIBLE);
            }
        } else {
            rl_pwd_login.setVisibility(View.GONE);
            tv_login.setVisibility(View.GONE);
            tv_no_ver_login.setVisibility(View.VISIBLE);
            tv_show_pwd.setVisibility(View.VISIBLE);
            view_register.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // For QQ and WeChat, mDialog is shown before authorization starts; their listeners close
        // it on error or cancel, and thirdLogin closes it once the server answers. tv_login goes
        // through phoneLogin1's checks, while tv_no_ver_login starts the one-tap flow.
        switch (view.getId()) {
            case R.id.tv_login:
                phoneLogin1();
                break;
            case R.id.iv_qq_login:
                mDialog.show();
                qqLogin();
                break;
            case R.id.iv_wx_login:
                mDialog.show();
                wxLogin();

                break;
            case R.id.tv_no_ver_login:
                phoneLogin();
                break;
            case R.id.tv_show_no_ver:
                showPwd(false);
                break;
            case R.id.tv_show_pwd:
                showPwd(true);
                break;
            case R.id.tv_register:
            case R.id.view_register:
                HomeIntentManager.navToRegisterActivity(this);
                break;
            case R.id.tv_forget:
                HomeIntentManager.navToResetActivity(this);
                break;
            case R.id.layout_useagreement:
                KLog.d("tlol>>>protocol_url=" + protocol_url);

                // A privacy url from system settings wins; otherwise the intimate page url built
                // in initView is shown.
                if (!StringUtil.isEmpty(protocol_url)) {
                    UserIntentManager.navToWebViewActivity(null, "隐私声明", protocol_url, this, "");
                } else {
                    UserIntentManager.navToWebViewActivity(null, "隐私声明", url, this, "");
                }
                break;
            case R.id.layout_user_agree:
                UserIntentManager.navToWebViewActivity(null, "用户协议", registerAgreementUrl, this, "");
                break;


        }
    }

    /**
     * Checks the phone with isMobileNO first, then refuses an empty trimmed password. A valid
     * password is hashed with Md5 and lower-cased, so login receives only the hash.
     */
    private void phoneLogin1() {
        phone = et_phone.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        if (isMobileNO(phone)) {
            if (pwd.equals("") || pwd == null) {
                Toast.makeText(this, "密码不可以为空！", Toast.LENGTH_SHORT).show();
            } else {
                login(phone, Md5.encrypt(pwd).toLowerCase());
            }
        } else {
            Toast.makeText(this, "手机号码不正确！", Toast.LENGTH_SHORT).show();
        }
    }

    // Blocks repeated one-tap login requests until the previous one returns
    boolean isClick = true;

    /**
     * One-tap login guarded by isClick: the flag drops to false once verify has been called, and
     * each of the four callbacks sets it back to true. onComplete hands operator, opToken and
     * token to phoneNoVerLogin and keeps the spinner up until that request returns. onFailure
     * shows a fixed 4G-network toast whatever the error code is.
     */
    private void phoneLogin() {
        if (isClick) {
            mDialog.show();
            SecVerify.verify(new VerifyCallback() {

                @Override
                public void onComplete(VerifyResult data) {

                    phoneNoVerLogin(data.getOperator(), data.getOpToken(), data.getToken());
                    isClick = true;

                }

                @Override
                public void onFailure(VerifyException e) {
                    //失败回调

                    KLog.d("tlol>>> phoneLogin onFailure  e = " + e);
                    closeDialog();
                    ToastUtil.showShortToastCenter("必须使用4G网络");
                    isClick = true;

                }

                @Override
                public void onOtherLogin() {
                    //从该回调返回,说明用户已经放弃一键登录(这里指用户点击了返回键或者其他登录方式)
                    //app可以根据需要决定后续操作
                    KLog.d("tlol>>>onOtherLogin");
                    closeDialog();
                    isClick = true;


                }

                @Override
                public void onUserCanceled() {
                    //从该回调返回，说明用户点击了返回键或者其他登录方式,
                    //app可以根据需要决定是否退出当前Activity
                    KLog.d("tlol>>>onUserCanceled");
                    closeDialog();
                    isClick = true;

                }
            });
            isClick = false;
        }
    }

    /**
     * Dismisses the spinner only when it exists, is showing and the activity is not finishing, so
     * callbacks that arrive after finish() skip the dismiss.
     */
    private void closeDialog() {

        if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 一键登陆验证
     */

    private void phoneNoVerLogin(String operator, String opToken, String token) {
        // Exchanges the SecVerify token, opToken and operator with the server through
        // UserService.phoneNoVerLogin. On errno 0, the server's login token stands in for a
        // password: it is stored under "pwd" and as the session password, with the returned phone
        // as "userId". Here sex is only set in UserSession, not saved separately; the sex routing
        // otherwise matches login.
        new UserService().phoneNoVerLogin(token, opToken, operator, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                closeDialog();

                NoVerLoginInfo info = GsonUtil.fromJson(result, NoVerLoginInfo.class);
                int errno = info.getErrno();


                if (errno == 0) {

                    String lojintoken = info.getData().getToken();
                    Log.e("login", "tlol>>>sex=" + info.getData().getSex());
                    share.edit().putString("userId", info.getData().getPhone()).apply();
                    share.edit().putString("pwd", lojintoken).apply();
                    Log.e("login", "tlol>>>getUserid=" + info.getData().getUserid());
                    UserSession.savePassword(lojintoken);
                    UserSession.setUserid("" + info.getData().getUserid());
                    UserSession.saveUserNickName(StringUtil.show(info.getData().getNickname()));
                    UserSession.setUsersig("" + info.getData().getUsersig());
                    UserSession.setUserSex(info.getData().getSex());
                    UserSession.saveSession();
                    UserSession.initSession();

                    UserLoginService.getInstance().loginTencentIM(null);

                    SPUtil.writeIsFristSP("isfrist", false);
                    if (!info.getData().getSex().equals("1") && !info.getData().getSex().equals("2")) {

                        UserIntentManager.navToQuickSetUserInfo(LoginActivityT.this, false);

                        finish();
                        return;
                    }
                    HomeIntentManager.navToHomeActivity(LoginActivityT.this, 0);
                    SPUtil.writeIsFristSP("isfrist", false);
                    SPUtil.writeIsFristSP("SettingParam", true);
                    finish();

                } else {
                    Toast.makeText(LoginActivityT.this, info.getContent(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                closeDialog();
                Toast.makeText(LoginActivityT.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Accepts exactly eleven digits that start with 1 and whose second digit is 3 to 9. For
     * example, "13800000000" passes, while "12800000000" (second digit 2) and the ten-digit
     * "1380000000" fail. Empty or null input returns false before the regex runs.
     */
    public boolean isMobileNO(String mobiles) {

        if (TextUtils.isEmpty(mobiles)) return false;
        return mobiles.matches("[1][3456789]\\d{9}");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes both the ProgressDialogUtils dialog and mDialog, then drops the EventBus
        // registration made in onCreate.
        dismissDialog();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives ChoosesexEvent on the main thread; the finishing or destroyed guard runs only on
     * API 18 and up. A sex of "1" or "2" is posted with the invite number via postSex; any other
     * value opens the quick profile setup and finishes. The invite number stays in invite_num,
     * which later third-party logins also send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSexInfo(LoginEvent.ChoosesexEvent choosesexEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        Log.e("onComplete", "tlol>>>choosesexEvent>>");
        if (choosesexEvent != null) {
            Log.e("onComplete", "tlol>>>choosesexEvent>>!=null");
            sex = choosesexEvent.getSex();
            invite_num = choosesexEvent.getInvite_num();
            Log.e("onComplete", "tlol>>>LoginActivityL>>sex>>=" + sex);
            Log.e("onComplete", "tlol>>>LoginActivityL>>invite_num>>=" + invite_num);
            if (sex.equals("1") || sex.equals("2")) {
                postSex(sex, invite_num);
            } else {
                UserIntentManager.navToQuickSetUserInfo(this, false);
                finish();

            }
        }
    }


    /**
     * Closes the dialog that ProgressDialogUtils manages; mDialog is handled separately.
     */
    void dismissDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }


    /**
     * Shared by QQ and WeChat. Each input that StringUtil.isEmpty reports as empty is replaced by
     * "", and the final copies below carry the cleaned values into the callback. The service
     * receives "0" in its second position and gets the token twice, as token and as finalToken.
     */
    private void thirdLogin(String thirdTpye, String flag, String city, String headimgurl, String token, String openid, String nickname, String invites) {
        //qq和wx登录 都调用第三方登录
        if (StringUtil.isEmpty(thirdTpye)) {
            thirdTpye = "";
        }
        if (StringUtil.isEmpty(city)) {
            city = "";
        }
        if (StringUtil.isEmpty(headimgurl)) {
            headimgurl = "";
        }
        if (StringUtil.isEmpty(token)) {
            token = "";
        }
        if (StringUtil.isEmpty(openid)) {
            openid = "";
        }
        String finalToken;

        if (StringUtil.isEmpty(nickname)) {
            KLog.d("tlol>>>login>nikename1=" + nickname);
            nickname = "";
            KLog.d("tlol>>>login>nikename2=" + nickname);

        }
        if (StringUtil.isEmpty(invites)) {
            invites = "";
        }
        // Assigned once, after the cleanup, so it holds the cleaned token and is effectively final
        // for the callback.
        finalToken = token;

        final String finalThirdTpye = thirdTpye;
        final String finalOpenid = openid;
        final String finalCity = city;
        final String finalHeadpho = headimgurl;
        final String finalNickname = nickname;
        thirdLoginService.thirdLogin(thirdTpye, "0", city, headimgurl, token, openid, nickname, finalToken, invites, new ReqCallback<ThirdPartyInfo>() {
            @Override
            public void onSuccess(ThirdPartyInfo data) {
                closeDialog();

                // Each piece of the third-party identity is saved under its own key in the
                // "Acitivity" preferences, and the platform token also becomes the session
                // password.
                share.edit().putString("type", finalThirdTpye).apply();
                share.edit().putString("finalToken", finalToken).apply();
                share.edit().putString("finalOpenid", finalOpenid).apply();
                share.edit().putString("finalHeadpho", finalHeadpho).apply();
                share.edit().putString("finalCity", finalCity).apply();
                share.edit().putString("finalNickname", finalNickname).apply();


                UserSession.savePassword(finalToken);
                UserSession.setUserid(data.userid);
                UserSession.saveUserNickName(data.nickname);
                UserSession.setUsersig(data.usersig);
                UserSession.setUserSex(data.sex);
                UserSession.saveSession();
                UserSession.initSession();
                WriteLogFileUtil.writeFileToSD("userRegister", "第三方注册成功");
                WriteLogFileUtil.writeFileToSD("UserLoginService", "第三方注册登陆正在登陆loginTencentIM");
                UserLoginService.getInstance().loginTencentIM(null);


                Log.e("onComplete", "tlol>>>thirdLoginService=onSuccess>>sex=" + data.sex);
                Log.e("onComplete", "tlol>>>thirdLoginService=onSuccess>>finalThirdTpye=" + finalThirdTpye);

                // Same routing as the other routes: a sex other than "1" or "2" opens the quick
                // profile setup, and the return skips the home navigation.
                if (!data.sex.equals("2") && !data.sex.equals("1")) {

                    UserIntentManager.navToQuickSetUserInfo(LoginActivityT.this, false);
                    finish();
                    return;
                }
                HomeIntentManager.navToHomeActivity(LoginActivityT.this, 0);
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                finish();

            }

            @Override
            public void onFail(int errno, String message) {
                closeDialog();
                // errno 612 is handled apart: message is parsed as JSON into EmbargoInfo and shown
                // in a dialog whose one button opens embargoInfo.gotourl through PaseJsonData when
                // the QQ app is installed, and otherwise only toasts. Any other errno toasts the
                // raw message.
                if (errno == 612) {
                    JsonElement jsonElement = new JsonParser().parse(message);
                    final EmbargoInfo embargoInfo = new Gson().fromJson(jsonElement, EmbargoInfo.class);
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivityT.this);
                    builder.setMessage(embargoInfo.message);
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (AppUtil.isInstallApp(LoginActivityT.this, "com.tencent.mobileqq")) {
                                PaseJsonData.parseWebViewTag(embargoInfo.gotourl, LoginActivityT.this);
                            } else {
                                showShortToast("本机未安装QQ应用");
                            }
                        }
                    });
                    // setCancelable(false) stops the back key and outside taps from dismissing the
                    // dialog.
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    Log.d("LoginActivity", "tlol>>>>失败>>" + errno);
                    Log.d("LoginActivity", "tlol>>>失败>>" + message);
                    showShortToast(message);
                }
            }
        });
    }


    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the
        // launching one.
        setIntent(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows an upgrade dialog that the timer task parked; the field is cleared first so that
        // dialog is shown only once.
        if (pendingUpGradeDialog != null) {
            UpGradeDialog dialog = pendingUpGradeDialog;
            pendingUpGradeDialog = null;
            dialog.show(getSupportFragmentManager());
        }
    }

}
