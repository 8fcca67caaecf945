/*
 * Runs the app's launch screen, which picks between automatic sign-in, the login page and the home
 * screen. initData records launch counts, asks for permissions and then calls init, which either
 * shows the unlock dialog or calls initLogin. Returning users are signed in at once through
 * fristLogin. First-time users poll initSettingParam on a Timer until system parameters are
 * cached, then go through fristLogin. Every sign-in result ends in startIntent, which may show a
 * server-supplied splash image with a 3-second skip countdown before toMainOrLogin starts the next
 * screen and finishes this one.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.tools.DateUtils;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.PreferencesUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ICallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.home.event.DebLockAccountEvent;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.LoginInfo;
import com.mm.michat.login.entity.ThirdPartyInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.TLSService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login state is shared across several callbacks through fields. isStartLogin picks the
 * destination, login_hasbindmode and login_sex are handed to the login page, and share is the
 * "Acitivity" preferences file that holds the last credentials. The Timer/TimerTask pair plus
 * timerIsCancle controls the polling for system parameters.
 */
public class SplashActivity extends MichatBaseActivity {
    private static final String TAG = "SplashActivity";
    public static final int WHAT_SKIP = 0x0a;
    String phone, pwd;
    String protocol_url;
    private boolean islock;
    public String login_hasbindmode;
    public String login_sex;
    private String sex;
    /**
     * Performs the request for "wx" and "qq" sign-in in thirdLogin.
     */
    private ThirdLoginService thirdLoginService = new ThirdLoginService();
    SysParamBean sysParamBean;
    /**
     * Assigned in fristLogin before login or thirdLogin runs; their success callbacks write
     * through it, so it must be set before either request is sent.
     */
    SharedPreferences share;
    private String invite_num = "";

    SettingService settingService = new SettingService();
    /**
     * True when no stored session exists. It decides whether initLogin signs in at once or waits
     * on the parameter-polling timer.
     */
    private boolean isfrist;
    /**
     * Once cancelled, a Timer cannot schedule again, so the retry dialog replaces it with a new
     * instance before rescheduling.
     */
    Timer timer = new Timer();
    TimerTask task;
    private boolean isStartLogin;
    /**
     * Set whenever the timer is cancelled in fristLogin, the no-argument login or onDestroy.
     * initLogin checks it so it never schedules on a cancelled Timer.
     */
    boolean timerIsCancle = false;
    /**
     * Counts timer runs. It is reset to 0 when the network dialog appears, so a retry gets a fresh
     * set of attempts.
     */
    int runcount = 0;
    private ImageView iv_splash;
    /**
     * First entry of the server's initimg list. startIntent reads it, so it only has an effect if
     * initSettingParam's callback arrived before navigation.
     */
    private String splashImage;
    /**
     * Seconds left on the skip countdown. It is decremented once per WHAT_SKIP message.
     */
    public int skipTime = 3;
    private TextView tv_skip;
    /**
     * Drives the skip countdown with one delayed WHAT_SKIP message per second. Starting from 3,
     * the label shows 2, then 1, and the third message calls toMainOrLogin, about three seconds
     * after the image is ready.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WHAT_SKIP) {
                skipTime--;
                // The check is <= rather than == so the countdown still ends if skipTime was
                // already at or below zero.
                if (skipTime <= 0) {
                    toMainOrLogin();
                } else {
                    tv_skip.setText("跳过 " + skipTime);
                    // Each tick posts only the next tick, so removing WHAT_SKIP messages stops the
                    // whole chain.
                    handler.sendEmptyMessageDelayed(WHAT_SKIP, 1000);
                }
            }
        }
    };

    @Override
    protected void getIntentData() {
        super.getIntentData();

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Hides the status bar so the splash image covers the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature only works before the content view is set, so it belongs in this
        // pre-creation hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        KLog.d("ylol>>>test  splash oncreate");
        super.onCreate(savedInstanceState);
        // Registered so the DebLockAccountEvent sent after the unlock dialog reaches onEventBus;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        pressHomeNoExit();

    }

    /* 从后台被带到前台时直接关闭闪屏页 */
    void pressHomeNoExit() {

        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is present when the launcher resumes an existing task.
        // Finishing here exposes the activity already beneath instead of running the splash flow
        // again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {

            KLog.d("ylol>>>test  splash finish");
            Log.i("callvideo", "splash--pressHomeNoExittaskId" + getTaskId());
            finish();
            return;
        }

    }

    @Override
    protected void initView() {
        super.initView();
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        tv_skip = (TextView) findViewById(R.id.tv_skip);

    }

    @Override
    protected void initData() {
        super.initData();
        // The stored last-open time defaults to now, so on a first launch handleDate gets the
        // current time.
        boolean isToday = DateUtils.handleDate(new SPUtil("sys_setting").getLong(SPUtil.KEY_LAST_OPEN_APP_TIME, System.currentTimeMillis()));
        int day_open_number = new SPUtil("sys_setting").getInt(SPUtil.KEY_DAY_OPEN_NUMBER, 0);
        // Keeps a per-day launch counter. If handleDate returns true the stored count goes up by
        // one (2 becomes 3); otherwise it restarts at 1.
        new SPUtil("sys_setting").put(SPUtil.KEY_DAY_OPEN_NUMBER, isToday ? ++day_open_number : 1);

        // Written after the counter update so the comparison above used the previous launch's
        // time.
        new SPUtil("sys_setting").put(SPUtil.KEY_LAST_OPEN_APP_TIME, System.currentTimeMillis());

        isfrist = SPUtil.readIsFristSP("isfrist");

        //锁定账号提示输入的密码
        islock = new SPUtil("sys_setting").getBoolean(SPUtil.KEY_ISLOCK, false);

        // Sends the install report without waiting. Neither callback affects the splash flow.
        settingService.postInstall("0", new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
                KLog.d("tlol>>>postInstall");
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        Config.setLabelContent("0");

        // Both success and fail call init, so startup continues whether or not the user grants
        // these permissions.
        requestPermissions(new ICallback() {
            @Override
            public void success() {
                init();
            }

            @Override
            public void fail() {
                init();
            }
        }, new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});


        // throttleFirst drops further taps for 3 seconds after the first, so one tap navigates
        // once. Removing WHAT_SKIP first stops the countdown from calling toMainOrLogin a second
        // time.
        RxView.clicks(tv_skip).throttleFirst(3,TimeUnit.SECONDS).subscribe(unit -> {
            handler.removeMessages(WHAT_SKIP);
            toMainOrLogin();
        });

    }

    /**
     * Decides first-run state from the stored session before any login path runs. A session counts
     * as usable only when both userid and usersig are present.
     */
    private void init() {
        iv_splash = (ImageView) findViewById(R.id.iv_splash);

        UserSession.initSession();

        // A stored userid alone is enough to clear the first-run flag.
        if (!TextUtils.isEmpty(UserSession.getUserid())) {
            SPUtil.writeIsFristSP("isfrist", false);
            isfrist = false;
        }

        // A missing userid or usersig triggers one more session reload. Only if a field is still
        // empty after that reload is the user treated as first-run again.
        if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
            //加这一启动,UserSession.getUserid())再次读取缓存数据到内存里
            UserSession.initSession();
            if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
                SPUtil.writeIsFristSP("isfrist", true);
                isfrist = true;
            }
        }

        // A locked account waits for the unlock dialog. Sign-in resumes only when onEventBus gets
        // a successful DebLockAccountEvent.
        if (islock) {
            new DeblockingAccountDialog().show(getSupportFragmentManager());
        } else {
            initLogin();
        }
    }

    /**
     * Signs in with a stored phone and password. On errno 0 it saves the credentials and session,
     * then routes by sex: "1" or "2" goes through startIntent(false), anything else goes to the
     * quick profile screen. Any failure clears old preferences and opens the login page. If the
     * response string is null, no branch runs and no navigation happens.
     */
    private void login(final String phone, final String pwdd) {
        new UserService().phoneLogin(phone, pwdd, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
                KLog.d("ylol>>> loginon  Success");
                KLog.e("login", "tlol>>>data=" + response);

                //每次登陆后，都查询一下个人信息
                if (response != null) {
                    // The reply is parsed as LoginInfo. Only errno 0 counts as success; a parse
                    // result of null falls to the failure branch without a toast.
                    LoginInfo loginInfo = GsonUtil.fromJson(response, LoginInfo.class);
                    if (null != loginInfo && loginInfo.getErrno() == 0) {
                        // Saves the phone and password under the same keys fristLogin reads on the
                        // next launch, so the next start signs in again automatically.
                        share.edit().putString("userId", phone).apply();
                        share.edit().putString("pwd", pwdd).apply();
                        share.edit().putString("userid", loginInfo.getData().getUserid() + "").apply();

                        // Session fields are set, then persisted by saveSession and reloaded by
                        // initSession, so the later getters read the stored state.
                        UserSession.savePassword(pwdd);
                        UserSession.setUserid(loginInfo.getData().getUserid() + "");
                        UserSession.saveUserNickName(StringUtil.show(loginInfo.getData().getNickname()));
                        UserSession.setUsersig(loginInfo.getData().getUsersig() + "");
                        UserSession.setUserSex(loginInfo.getData().getSex());
                        UserSession.saveUserSex(loginInfo.getData().getSex());
                        UserSession.saveSession();
                        UserSession.initSession();
                        //初始化个人信息
                        getUserInfo();

                        // Starts the IM sign-in right after the session is saved, so it can use
                        // the new userid and usersig.
                        UserLoginService.getInstance().loginTencentIM(null);

                        // A user whose sex is already set to "1" or "2" is marked as not first-run
                        // and sent on. Otherwise the profile setup screen opens and this activity
                        // closes.
                        if (loginInfo.getData() != null && loginInfo.getData().getSex().equals("2") || loginInfo.getData().getSex().equals("1")) {
                            KLog.d("login", "tlol>>>sex3=" + loginInfo.getData().getSex());

                            SPUtil.writeIsFristSP("isfrist", false);
                            SPUtil.writeIsFristSP("SettingParam", true);
                            startIntent(false);

                        } else {
                            //跳转到设置个人信息界面
                            UserIntentManager.navToQuickSetUserInfo(SplashActivity.this, false);
                            finish();
                        }
                    } else {
                        // The server's content text is shown only when the reply parsed. The flow
                        // then still goes to the login page.
                        if (loginInfo != null) {
                            Toast.makeText(SplashActivity.this, loginInfo.getContent(), Toast.LENGTH_SHORT).show();
                        }
                        PreferencesUtils.clearOld(SplashActivity.this);
                        login_hasbindmode = "";
                        login_sex = "";
                        //系统不能自动登录，则跳转到登陆界面
                        startIntent(true);
                    }
                }
            }

            // Network or request failure: old stored login data is cleared, so the next launch
            // does not retry the same credentials.
            @Override
            public void onFail(int errno, String msg) {
                KLog.d("tlol>>> loginon  onFail");
                PreferencesUtils.clearOld(SplashActivity.this);
                //提示w网络是否可用
                Toast.makeText(SplashActivity.this, msg, Toast.LENGTH_SHORT).show();
                login_hasbindmode = "";
                login_sex = "";
                startIntent(true);
            }
        });
    }


    /**
     * Requests the user's own profile. Both callbacks are empty, so this request never affects
     * navigation.
     */
    private void getUserInfo() {
        PersonalInfo parseBean = new PersonalInfo();

        new UserService().getUserinfoByself(parseBean, new ReqCallback<PersonalInfo>() {

            @Override
            public void onSuccess(PersonalInfo personalInfo) {

            }

            @Override
            public void onFail(int errno, String msg) {

            }
        });
    }

    /**
     * Starts sign-in. A returning user (isfrist false) fetches parameters and signs in at once.
     * fristLogin cancels the timer and sets timerIsCancle, so the schedule at the end is skipped.
     * A first-time user gets a task that runs 1 s after scheduling and then every 2 s until system
     * parameters are cached.
     */
    private void initLogin() {

        if (!isfrist) {
            KLog.d("ylol>>>  已经登录过");
            initSettingParam();
            fristLogin();

        }
        // Runs on the Timer's background thread. That is why the dialog and fristLogin are posted
        // with runOnUiThread.
        task = new TimerTask() {
            public void run() {
                KLog.e("task -----------------is---------------run");
                KLog.e("TimerTask", Thread.currentThread().getName() + "------" + Thread.currentThread().getId());
                // runcount grows on every run. The cache check below decides whether this run
                // counts as a failed attempt.
                runcount++;
                KLog.d("ylol>>>   runcount = " + runcount);
                initSettingParam();
                // The cached value under HttpApi.Setting.GET_SYS_PARAM in "michat_systemsetting"
                // is the signal that parameters are available. It is read from preferences, not
                // from this run's initSettingParam callback, which may not have returned yet.
                if (StringUtil.isEmpty(new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_SYS_PARAM, ""))) {
                    KLog.e("runcount" + runcount);
                    // With runs at 1 s, 3 s, 5 s and 7 s, the fourth empty check makes runcount 4
                    // (> 3), so the network dialog appears about 7 s after scheduling.
                    if (runcount > 3) {
                        KLog.d("ylol>>> runcount > 3)");
                        // Reset before the dialog so a retry starts counting from zero.
                        runcount = 0;
                        if (task != null) {
                            task.cancel();
                        }
                        if (timer != null) {
                            timer.cancel();
                        }
                        // Dialogs must be shown from the main thread; this runs on the Timer
                        // thread.
                        runOnUiThread(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                builder.setMessage("无法连接网络，请检查您的网络设置稍后尝试");
                                builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // Timer.schedule refuses a task that was already
                                            // cancelled. Setting TimerTask's private state field
                                            // back to 0 lets the same task go onto a new Timer.
                                            // The retry then polls every 3 s instead of every 2 s.
                                            Field state = TimerTask.class.getDeclaredField("state");
                                            state.setAccessible(true);
                                            state.set(task, 0);
                                            timer = new Timer();
                                            timer.schedule(task, 1000, 3000);
                                        } catch (NoSuchFieldException e) {
                                            e.printStackTrace();
                                            // If the field cannot be found or set, a fresh Timer
                                            // is made and initLogin builds a new task.
                                            // timerIsCancle is still false on this path, so
                                            // initLogin schedules it.
                                            timer = new Timer();
                                            initLogin();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            timer = new Timer();
                                            initLogin();
                                        }

                                    }
                                });
                                // Cancelling closes the splash screen, and no further sign-in is
                                // attempted.
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                                // Not cancelable, so the dialog can only be closed through one of
                                // its two buttons.
                                builder.setCancelable(false);
                                // isDestroyed exists from API 17 on. Showing a dialog for a
                                // finishing or destroyed activity would fail, so the dialog is
                                // skipped then.
                                if (Build.VERSION.SDK_INT >= 17) {
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                }
                                builder.show();
                            }
                        });
                    }
                } else {
                    // Parameters are cached, so sign-in continues on the main thread. fristLogin
                    // also stops this timer. Both branches call the same method.
                    runOnUiThread(() -> {
                        if (isfrist) {
                            fristLogin();
                        } else {
                            fristLogin();
                        }
                    });
                }
            }
        };
        // Skipped when fristLogin or onDestroy already cancelled the Timer, since scheduling on a
        // cancelled Timer throws IllegalStateException.
        if (!timerIsCancle) {
            timer.schedule(task, 1000, 2000);
        }
    }


    /**
     * Receives the unlock dialog's result on the main thread. A successful result clears the
     * stored lock and resumes the sign-in that init held back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DebLockAccountEvent event) {

        // isDestroyed needs API 17, so the check only runs where it exists. Events that arrive
        // after the screen closes are ignored.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (event == null) {
            return;
        }

        if (event.isOK()) {
            // The lock service is initialised again before the stored lock flag and password are
            // cleared.
            MiChatApplication.getContext().initLockService();

            // Clearing KEY_ISLOCK means the next launch's initData reads false and goes straight
            // to initLogin.
            new SPUtil("sys_setting").put(SPUtil.KEY_ISLOCK, false);
            new SPUtil("sys_setting").put(SPUtil.KEY_LOCKPASSWORD, "");

            initLogin();
        }

    }

    /**
     * Releases everything that could call back into a dead activity: EventBus delivery, pending
     * countdown messages and the polling timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.d("ylol>>>test  splash ondestroy");
        EventBus.getDefault().unregister(this);
        // A null token removes every pending message, including a WHAT_SKIP that would otherwise
        // call toMainOrLogin after destruction.
        handler.removeCallbacksAndMessages(null);


        try {
            if (task != null) {
                task.cancel();
            }
            if (timer != null) {
                // Marking the timer cancelled stops a later initLogin from scheduling on this
                // Timer.
                timerIsCancle = true;
                timer.cancel();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Stops polling, then chooses a destination from the in-memory session. navToHome is used when
     * TLSService reports no login is needed or when both userid and usersig are present. The login
     * page is used when either is empty.
     */
    private void login() {

        try {
            if (task != null) {
                task.cancel();
            }
            if (timer != null) {
                timerIsCancle = true;
                timer.cancel();
            }
        } catch (Exception e) {
        }

        KLog.d("tlol>>>getUserid=" + UserSession.getUserid() != null && !TLSService.getInstance().needLogin(UserSession.getUserid()));
        // A non-null userid for which TLSService.needLogin returns false goes straight to the home
        // routing.
        if (UserSession.getUserid() != null
                && !TLSService.getInstance().needLogin(UserSession.getUserid())) {
            KLog.d("tlol>>>getUserid=" + UserSession.getUserid());
            KLog.d("tlol>>>getUserSex=" + UserSession.getUserSex().equals("2"));

            navToHome();
        } else {
            // Missing credentials clear the values passed to the login page before showing it.
            if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
                //没有登陆过，去登陆页面
                login_hasbindmode = "";
                login_sex = "";
                startIntent(true);
                Log.d(TAG, "tlol>>>匿名注册0");
            } else {
                navToHome();
            }
        }
    }


    /**
     * Chooses the automatic sign-in method from the "Acitivity" preferences. The polling timer is
     * stopped first, so this runs at most once per timer. A type of "1" (also the default) means
     * phone and password; "wx" means that provider; any other stored value is treated as "qq".
     */
    private void fristLogin() {
        try {
            if (task != null) {
                task.cancel();
                KLog.d("ylol>>> 取消1  task.cancel()");
            }
            if (timer != null) {
                timerIsCancle = true;
                timer.cancel();
                KLog.d("ylol>>> 取消2  task.cancel()");
            }
        } catch (Exception e) {
        }


        // Assigned here because login and thirdLogin write back through share in their callbacks.
        share = getSharedPreferences("Acitivity", MODE_PRIVATE);
        String type = share.getString("type", "1");
        // The third-party fields read below are the ones thirdLogin's success callback saved on an
        // earlier launch.
        if (!type.equals("1")) {
            KLog.e("tlol>>>登陆过，使用第三方账号密码登陆！");
            KLog.d("ylol>>> 登陆过，使用第三方账号密码登陆！");
            if (type.equals("wx")) {
                thirdLogin("wx", sex,
                        share.getString("finalCity", ""),
                        share.getString("finalHeadpho", ""),
                        share.getString("finalToken", ""),
                        share.getString("finalOpenid", ""),
                        share.getString("finalNickname", ""),
                        invite_num
                );
            } else {
                thirdLogin("qq", sex,
                        share.getString("finalCity", ""),
                        share.getString("finalHeadpho", ""),
                        share.getString("finalToken", ""),
                        share.getString("finalOpenid", ""),
                        share.getString("finalNickname", ""),
                        invite_num
                );
            }
        } else {
            // Both keys default to "1", so a file without saved credentials gives "1"/"1".
            phone = share.getString("userId", "1");
            pwd = share.getString("pwd", "1");
            KLog.d("tlol>>>pwd=***");
            KLog.d("tlol>>>userId=" + phone);
            // Only when both values are still the defaults is the user sent to the login page. If
            // only one is saved, a login with the other's default is attempted.
            if (phone.equals("1") && pwd.equals("1")) {
                //新用户，去登陆页面
                KLog.e("tlol>>>新用户，去登陆页面！");
                KLog.d("ylol>>> 登陆过，使用第三方账号密码登陆！");
                login_hasbindmode = "";
                login_sex = "";
                startIntent(true);
            } else {
                //使用上一个用户，登陆
                KLog.e("tlol>>>使用账号密码登陆！");
                KLog.d("ylol>>> 使用账号密码登陆");
                login(phone, pwd);
            }

        }

    }

    /**
     * Turns null or empty arguments into "" and requires a non-empty openid before sending the
     * third-party sign-in. A successful reply stores the provider data for the next automatic
     * launch and routes by sex. A failure with errno 612 shows a blocking notice; any other
     * failure opens the login page.
     */
    private void thirdLogin(final String thirdTpye, String sex, String city,
                            String headpho, final String token,
                            final String openid, String nikename, String inviteNum) {
        final String finalThirdTpye;
        final String finalToken;
        final String finalOpenid;
        final String finalHeadpho;
        final String finalCity;
        final String finalNickname;
        final String finalInviteNum;

        // Each final copy is needed because the anonymous callback below captures these values.
        if (StringUtil.isEmpty(thirdTpye)) {
            finalThirdTpye = "";
        } else {
            finalThirdTpye = thirdTpye;
        }
        if (StringUtil.isEmpty(sex)) {
            sex = "";
        } else {
            sex = sex;
        }
        if (StringUtil.isEmpty(city)) {
            finalCity = "";
        } else {
            finalCity = city;
        }
        if (StringUtil.isEmpty(headpho)) {
            finalHeadpho = "";
        } else {
            finalHeadpho = headpho;
        }
        if (StringUtil.isEmpty(token)) {
            finalToken = "";
        } else {
            finalToken = token;
        }
        if (StringUtil.isEmpty(openid)) {
            finalOpenid = "";
        } else {
            finalOpenid = openid;
        }
        if (StringUtil.isEmpty(nikename)) {
            finalNickname = "";
            KLog.d("tlol>>>login>nikename1=" + nikename);
            KLog.d("tlol>>>login>nikename2=" + finalNickname);
        } else {
            finalNickname = nikename;
        }
        if (StringUtil.isEmpty(inviteNum)) {
            finalInviteNum = "";
        } else {
            finalInviteNum = inviteNum;
        }

        KLog.d("tlol>>>login>finalToken=" + (TextUtils.isEmpty(finalToken) ? "" : "***"));

        // Without an openid there is nothing to send, so the login page opens without a request.
        if (TextUtils.isEmpty(finalOpenid)) {
            login_hasbindmode = "";
            login_sex = "";
            startIntent(true);
            return;
        }

        // finalToken is passed in two argument positions, and the sex argument is always "0"
        // whatever the caller passed.
        thirdLoginService.thirdLogin(finalThirdTpye, "0", finalCity
                , finalHeadpho, finalToken, finalOpenid, finalNickname,
                finalToken, finalInviteNum, new ReqCallback<ThirdPartyInfo>() {

                    @Override
                    public void onSuccess(ThirdPartyInfo loginInfo) {
                        KLog.d("ylol>>>  thirdLogin  onSuccess");
                        // Saving the type and credentials makes the next launch's fristLogin take
                        // this same provider path.
                        share.edit().putString("type", finalThirdTpye).apply();
                        share.edit().putString("finalToken", finalToken).apply();
                        share.edit().putString("finalOpenid", finalOpenid).apply();
                        share.edit().putString("finalHeadpho", finalHeadpho).apply();
                        share.edit().putString("finalCity", finalCity).apply();
                        share.edit().putString("finalNickname", finalNickname).apply();

                        // The session is set from the reply, then saved and reloaded, the same
                        // sequence as the phone sign-in.
                        UserSession.setUserid(loginInfo.userid);
                        UserSession.saveUserNickName(loginInfo.nickname);
                        UserSession.setUsersig(loginInfo.usersig);
                        UserSession.setUserSex(loginInfo.sex);
                        UserSession.saveSession();
                        UserSession.initSession();

                        WriteLogFileUtil.writeFileToSD("userRegister", "第三方注册成功");
                        WriteLogFileUtil.writeFileToSD("UserLoginService", "第三方注册登陆正在登陆loginTencentIM");
                        UserLoginService.getInstance().loginTencentIM(null);
                        Log.e("onComplete", "tlol>>>thirdLoginService=onSuccess>>sex=" + loginInfo.sex);
                        Log.e("onComplete", "tlol>>>thirdLoginService=onSuccess>>finalThirdTpye=" + finalThirdTpye);

                        // The same sex rule as the phone sign-in: "1" or "2" continues through
                        // startIntent(false), anything else opens profile setup.
                        if (loginInfo.sex.equals("2") || loginInfo.sex.equals("1")) {
                            SPUtil.writeIsFristSP("isfrist", false);
                            SPUtil.writeIsFristSP("SettingParam", true);
                            startIntent(false);

                        } else {
                            UserIntentManager.navToQuickSetUserInfo(SplashActivity.this, false);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int errno, String errmsg) {
                        KLog.d("ylol>>>  thirdLogin  onFail");
                        // For errno 612, errmsg is parsed as EmbargoInfo JSON, and its message and
                        // gotourl drive the dialog. Only a button press dismisses the dialog, and
                        // no navigation follows, so the splash screen stays open.
                        if (errno == 612) {
                            EmbargoInfo embargoInfo = GsonUtil.fromJson(errmsg, EmbargoInfo.class);
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(SplashActivity.this);
                            builder.setMessage(embargoInfo.message);
                            builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // The gotourl link is opened only when the app package named
                                    // here is installed; otherwise a toast is shown.
                                    if (AppUtil.isInstallApp(SplashActivity.this, "com.tencent.mobileqq")) {
                                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl, SplashActivity.this);
                                    } else {
                                        showShortToast("本机未安装QQ应用");
                                    }
                                }
                            });
                            builder.setCancelable(false);
                            builder.show();
                            // Stored login data is cleared so the next launch does not retry this
                            // account automatically.
                            PreferencesUtils.clearOld(SplashActivity.this);
                            return;
                        } else {
                            Log.d("LoginActivity", "Login>>失败>>" + errno);
                            Log.d("LoginActivity", "Login>>失败>>" + errmsg);
                            showShortToast(errmsg);
                            login_hasbindmode = "";
                            login_sex = "";
                            startIntent(true);
                        }
                    }
                });
    }

    /**
     * Fetches system parameters and copies them into static fields on MiChatApplication, Config,
     * TLSConfiguration and CallConfig, and into several preference files. It can run once for
     * returning users and once per timer tick for first-time users, so each pass overwrites what
     * the previous one wrote.
     */
    private void initSettingParam() {
        KLog.d("ylol>>>  initSettingParam  runcount = " + runcount);
        // The request is asynchronous. Everything below runs later, possibly after the sign-in
        // path has already started.
        settingService.getSysParam(true, new ReqCallback<SysParamBean>() {

            @Override
            public void onSuccess(SysParamBean sysParamBean) {
                if (sysParamBean != null) {
                    KLog.d("ylol>>>onSuccess response = " + sysParamBean);
                    // All copying sits in one try block that swallows every exception. If a nested
                    // field such as config or defaultmessage is null, copying stops there and the
                    // later settings keep their earlier values.
                    try {
                        SplashActivity.this.sysParamBean = sysParamBean;

                        // PAYMODOS is rebuilt from 0 each time: "wxpay" adds 1 and "alipay" adds
                        // 2. Only wxpay gives 1, only alipay gives 2, both give 3, neither gives
                        // 0.
                        MiChatApplication.PAYMODOS = 0;
                        MiChatApplication.logintype = SplashActivity.this.sysParamBean.logintype;
                        MiChatApplication.showlevel = SplashActivity.this.sysParamBean.showlevel;
                        MiChatApplication.dialogue_style = SplashActivity.this.sysParamBean.dialogue_style;

                        Config.dialogue_title = SplashActivity.this.sysParamBean.dialogue_title;
                        Config.dialogue_icon = SplashActivity.this.sysParamBean.dialogue_icon;

                        MiChatApplication.rose_num = SplashActivity.this.sysParamBean.rose_num;
                        MiChatApplication.give_rose_num = SplashActivity.this.sysParamBean.give_rose_num;

                        if (SplashActivity.this.sysParamBean.paymodes.contains("wxpay")) {
                            MiChatApplication.PAYMODOS++;
                        }
                        if (SplashActivity.this.sysParamBean.paymodes.contains("alipay")) {
                            MiChatApplication.PAYMODOS++;
                            MiChatApplication.PAYMODOS++;
                        }

                        KLog.d("initSettingParam>>>GET_SYS_PARAM>>onSuccess》》》》PAYMODOS==" + MiChatApplication.PAYMODOS);
                        //排行榜说明
                        new SPUtil("sys_setting").put("ranking_help", SplashActivity.this.sysParamBean.config.ranking_help);
                        //动态版说明
                        new SPUtil("sys_setting").put("trends_help", SplashActivity.this.sysParamBean.config.trends_help);
                        //充值说明
                        new SPUtil("sys_setting").put("pay_help", SplashActivity.this.sysParamBean.config.pay_help);
                        //系统账号
                        new SPUtil("sys_setting").put("systemuser", SplashActivity.this.sysParamBean.config.systemUser);
                        //系统账单id
                        new SPUtil("sys_setting").put("systembill", SplashActivity.this.sysParamBean.config.systemBill);
                        //协议url
                        new SPUtil("sys_setting").put("protocol_url", SplashActivity.this.sysParamBean.config.protocol_url);
                        //微信第三方appid
                        new SPUtil("sys_setting").put("wxappid", SplashActivity.this.sysParamBean.config.wx_appid);
                        new SPUtil("sys_setting").put("wxappsecret", SplashActivity.this.sysParamBean.config.wx_appsecret);
                        //qq第三方appid
                        new SPUtil("sys_setting").put("qqappid", SplashActivity.this.sysParamBean.config.qq_appid);
                        new SPUtil("sys_setting").put("qqappkey", SplashActivity.this.sysParamBean.config.qq_appsecret);

                        //微信提现appid
                        new SPUtil("sys_setting").put("wxtixianappid", SplashActivity.this.sysParamBean.config.wx_tixianappid);
                        new SPUtil("sys_setting").put("wxtixianappsecret", SplashActivity.this.sysParamBean.config.wx_tixianappsecret);


                        //图片服务器配置
                        SysParamBean.ImgserverBean imgserver = sysParamBean.getImgserver();
                        // The image-server settings are written only when the reply includes that
                        // block; otherwise the stored values stay as they were.
                        if (null != imgserver) {
                            new SPUtil("sys_setting").put(SPUtil.UPYUN_BUCKET_NAME, imgserver.getBucketName());
                            new SPUtil("sys_setting").put(SPUtil.UPYUN_USER_NAME, imgserver.getOperator());
                            new SPUtil("sys_setting").put(SPUtil.UPYUN_PASSWORD, imgserver.getPassword());
                            new SPUtil("sys_setting").put(SPUtil.UPYUN_FILE_HEAD, imgserver.getDomain());
                        }

                        //第三方QQ配置
                        if (!StringUtil.isEmpty(sysParamBean.config.qq_appid) && !StringUtil.isEmpty(sysParamBean.config.qq_appsecret)) {
                            // The server's id and key replace the static configuration only when
                            // both are non-empty; otherwise the Context-based setter fills them.
                            // The two blocks below follow the same rule.
                            TLSConfiguration.QQ_APP_ID = sysParamBean.config.qq_appid;
                            TLSConfiguration.QQ_APP_KEY = sysParamBean.config.qq_appsecret;
                        } else {
                            TLSConfiguration.setQqAppIdAndAppKey(MiChatApplication.getContext());
                        }

                        //第三方微信登陆配置
                        if (!StringUtil.isEmpty(sysParamBean.config.wx_appid) && !StringUtil.isEmpty(sysParamBean.config.wx_appsecret)) {
                            TLSConfiguration.WX_APP_ID = sysParamBean.config.wx_appid;
                            TLSConfiguration.WX_APP_SECRET = sysParamBean.config.wx_appsecret;
                        } else {
                            TLSConfiguration.setWxAppIdAndAppSecret(MiChatApplication.getContext());
                        }

                        //第三方微信提现配置
                        if (!StringUtil.isEmpty(sysParamBean.config.wx_tixianappid) && !StringUtil.isEmpty(sysParamBean.config.wx_tixianappsecret)) {
                            TLSConfiguration.WX_PAYAPP_ID = sysParamBean.config.wx_tixianappid;
                            TLSConfiguration.WX_PAYAPP_SECRET = sysParamBean.config.wx_tixianappsecret;
                        } else {
                            TLSConfiguration.setWxPayAppIdAndAppSecret(MiChatApplication.getContext());
                        }


                        //保存声音播放   --普通语音
                        SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOMODECONFTYPE, sysParamBean.voiceadapter.v3);
                        // Audio mode and route values are stored in pairs: v3/v4 for ordinary
                        // voice and v11/v12 for built-in voice.
                        SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOROUTE, sysParamBean.voiceadapter.v4);
                        //保存声音播放   --内置语音
                        SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOMODECONFTYPE, sysParamBean.voiceadapter.v11);
                        SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOROUTE, sysParamBean.voiceadapter.v12);

                        //快捷回复和帮助信息
                        if (!StringUtil.isEmpty(sysParamBean.config.help_text)) {
                            new SPUtil("sys_setting").put("quickreplymessage", sysParamBean.config.help_text);
                        }

                        // Every hi_message entry is appended to MiChatApplication.sayhellowId, not
                        // replaced, so each successful call adds the list again. Only indexes 0, 1
                        // and 2 are also stored, as defaultone, defaulttwo and defaultthree. A
                        // list of 5 appends 5 entries and stores 3.
                        SPUtil defaltSP = new SPUtil("defaultmessage");
                        for (int i = 0; i < sysParamBean.defaultmessage.hi_message.size(); i++) {
                            MiChatApplication.sayhellowId.add(sysParamBean.defaultmessage.hi_message.get(i));
                            if (i == 0) {
                                defaltSP.put("defaultone", sysParamBean.defaultmessage.hi_message.get(i));
                            }
                            if (i == 1) {
                                defaltSP.put("defaulttwo", sysParamBean.defaultmessage.hi_message.get(i));
                            }
                            if (i == 2) {
                                defaltSP.put("defaultthree", sysParamBean.defaultmessage.hi_message.get(i));
                            }

                        }
                        // Only the first three refuse messages are kept. A shorter list leaves the
                        // keys for missing slots holding their earlier values.
                        SPUtil refuseSP = new SPUtil("refusemessage");
                        for (int i = 0; i < sysParamBean.defaultmessage.refuse_message.size(); i++) {
                            if (i == 0) {
                                refuseSP.put("refuseone", sysParamBean.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 1) {
                                refuseSP.put("refusetwo", sysParamBean.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 2) {
                                refuseSP.put("refusethree", sysParamBean.defaultmessage.refuse_message.get(i));
                            }
                        }


                        // An empty or missing report list keeps the previous accusationContent.
                        if (null != sysParamBean.reportlist && sysParamBean.reportlist.size() > 0) {
                            MiChatApplication.accusationContent = sysParamBean.reportlist;
                        }

                           // Each label list is kept in memory and also stored as one "|"-joined
                           // string. An empty list skips both steps, so the earlier values stay.
                           if (sysParamBean.label != null) {
                               if (sysParamBean.label.girl.size() > 0) {
                                   Config.girllabelContent = sysParamBean.label.girl;
                                   new SPUtil("sys_setting").put(SPUtil.KEY_GRILLABEL, StringUtil.list2string("|", sysParamBean.label.girl));
                               }
                               if (sysParamBean.label.boy.size() > 0) {
                                   Config.boylabelContent = sysParamBean.label.boy;
                                   new SPUtil("sys_setting").put(SPUtil.KEY_BOYLABEL, StringUtil.list2string("|", sysParamBean.label.boy));
                               }
                               if (sysParamBean.label.comment_boy.size() > 0) {
                                   MiChatApplication.boyCommentContent = sysParamBean.label.comment_boy;
                                   new SPUtil("sys_setting").put(SPUtil.KEY_BOYCOMMENT, StringUtil.list2string("|", sysParamBean.label.comment_boy));
                               }
                               if (sysParamBean.label.comment_girl.size() > 0) {
                                   MiChatApplication.girlCommentContent = sysParamBean.label.comment_girl;
                                   new SPUtil("sys_setting").put(SPUtil.KEY_GRILCOMMENT, StringUtil.list2string("|", sysParamBean.label.comment_girl));
                               }
                           }

                        // Only the first image is used. The field stays unchanged when the list is
                        // missing or empty.
                        List<String> initimg = sysParamBean.initimg;
                        if (initimg != null && initimg.size() > 0) {
                            splashImage = initimg.get(0);
                            KLog.d("ylol>>>splash  splashImage = " + splashImage);
                        }

                        KLog.d("ylol>>>splash sysParamBean.display_call_price = " + SplashActivity.this.sysParamBean.display_call_price);
                        // Call prices are shown only when display_call_price is exactly "1"; an
                        // empty value or any other value turns them off.
                        CallConfig.isShowPrice = !TextUtils.isEmpty(SplashActivity.this.sysParamBean.display_call_price) && StringUtil.equals(SplashActivity.this.sysParamBean.display_call_price, "1") ? true : false;

                        Config.squareTaskBean = sysParamBean.course;

                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFail(int errno, String msg) {
                KLog.d("ylol>>>  initSettingParam  onFail ");
            }

        });
    }

    /**
     * Routes to the home flow only for a stored sex of "1" or "2". Any other value leaves the user
     * on this screen.
     */
    public void navToHome() {
        String usersex = UserSession.getUserSex();
        if (usersex.equals("1") || usersex.equals("2")) {
            startIntent(false);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Records where to go next for toMainOrLogin. With an image URL available and isappcheck not
     * "1", it waits for the image and the countdown; otherwise it navigates at once.
     */
    public void startIntent(boolean startLogin) {
        isStartLogin = startLogin;

        // splashImage is set only by an initSettingParam callback that has already finished, so an
        // early sign-in result skips the image.
        if (!TextUtils.isEmpty(splashImage) && !StringUtil.equals(MiChatApplication.isappcheck, "1")) {
            //显示闪屏界面
            Glide.with(this)
                    .load(splashImage)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            //如果闪屏界面加载失败直接进首页
                            toMainOrLogin();
                            // Returning false lets Glide finish its normal failure handling;
                            // navigation has already started.
                            return false;
                        }

                        // The countdown starts only after the image has actually loaded, so the
                        // user sees it for the full three seconds.
                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            //闪屏界面加载完成显示 3s skip
                            tv_skip.setText("跳过 " + skipTime);
                            tv_skip.setVisibility(View.VISIBLE);
                            // The first tick after one second lowers skipTime from 3 to 2; see
                            // handleMessage.
                            handler.sendEmptyMessageDelayed(WHAT_SKIP, 1000);
                            return false;
                        }
                    })
                    .into(iv_splash);
        } else {
            toMainOrLogin();
        }
    }



    /**
     * Starts the next screen chosen by startIntent, then always finishes the splash screen so Back
     * does not return to it.
     */
    public void toMainOrLogin() {
        // true opens the login page with the bind mode and sex the login paths set (both "" on
        // failure paths). false opens HomeActivity.
        if (isStartLogin) {
            HomeIntentManager.navToLoginActivity(SplashActivity.this, login_hasbindmode, login_sex);
        } else {
            // HomeActivity gets location 0 and type true as extras.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("location", 0);
            intent.putExtra("type", true);
            startActivity(intent);
        }
        finish();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }



}
