/*
 * Runs app startup as a splash screen: it asks for any runtime permissions still missing, reloads
 * the stored session, and then either shows an unlock dialog or goes on to log in. When no usable
 * session is stored, a Timer fires the system-parameter request every two seconds until a cached
 * result appears, then replays the last login; after four empty polls it offers a retry dialog. A
 * stored session skips the polling and replays the login at once, using the phone credentials or
 * third-party tokens kept in the "Acitivity" preferences. Login results lead to the home screen, a
 * sex-selection step or the login screen. EventBus events from the unlock and sex dialogs resume
 * the flow.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.PreferencesUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.WriteLogFileUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.api.SettingApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.UserLoginService;
import com.mm.michat.home.event.DebLockAccountEvent;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.LoginInfo;
import com.mm.michat.login.entity.ThirdPartyInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.LoginEvent;
import com.mm.michat.login.service.ThirdLoginService;
import com.mm.michat.login.ui.dialog.ChooseSexDialog;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.TLSService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldSplashActivity extends MichatBaseActivity{
    private static final String TAG = "OldSplashActivity";
    private String MI_APP_KEY = "YOUR_MI_APP_KEY";

    private String MI_APP_ID = "YOUR_MI_APP_ID";
    private String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
    private int GOOGLE_PLAY_RESULT_CODE = 200;
    private final int REQUEST_PHONE_PERMISSIONS = 0;//权限请求码
    /**
     * True when no usable user id and sig are stored. nextInit recomputes it from UserSession, and
     * initLogin uses it to choose between replaying the login at once and starting the polling
     * timer.
     */
    boolean isfrist;
    boolean SettingParam;
    /**
     * Read from the "sys_setting" preferences in initView. When set, nextInit shows the unlock
     * dialog instead of logging in, and onEventBus clears it after a successful unlock.
     */
    boolean islock;
    SettingService settingService = new SettingService();
    String lockpd;
    /**
     * Assigned in fristLogin from the "Acitivity" preferences. The login and thirdLogin callbacks
     * write through it, so they must only run after fristLogin has set it.
     */
    SharedPreferences share;
    String pwd;
    String phone;
    String protocol_url;
    SysParamBean sysParamBean;
    private String sex;
    /**
     * Created eagerly. A cancelled java.util.Timer accepts no new tasks, so the retry dialog
     * replaces it with a fresh instance before scheduling again.
     */
    Timer timer = new Timer();
    TimerTask task;
    /**
     * Set wherever the timer is cancelled (fristLogin, login, onDestroy) so that initLogin does
     * not schedule onto a cancelled Timer, which would throw IllegalStateException.
     */
    boolean timerIsCancle=false;//标记定时器是否取消
    /**
     * Incremented by every initSettingParam call and checked by the polling task. It is reset to 0
     * only just before the retry dialog appears.
     */
    int  runcount = 0;//启动次数
    /**
     * Filled from the sex-selection event and sent to the server by postSex and by a third-party
     * login replay; it is empty until that event arrives.
     */
    private String invite_num="";
    private ThirdLoginService thirdLoginService = new ThirdLoginService();

    /**
     * Marks the window fullscreen and removes the title. requestWindowFeature only takes effect if
     * it is called before the content view is set.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    /**
     * Registers for EventBus so the unlock and sex-selection dialogs can report back; the matching
     * unregister is in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState );
        EventBus.getDefault().register(this);
        pressHomeNoExit();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    /**
     * FLAG_ACTIVITY_BROUGHT_TO_FRONT on the launch intent means the app's task already existed and
     * was only brought forward, so this splash instance finishes at once instead of repeating
     * startup.
     */
    void pressHomeNoExit() {
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i("callvideo","splash--pressHomeNoExittaskId"+this.getTaskId());
            finish();
            return;
        }
    }
    /**
     * Loads the first-run and lock flags, sends an install report, then collects the dangerous
     * permissions not yet granted. Startup goes on through init, called either directly or from
     * onRequestPermissionsResult.
     */
    @Override
    protected void initView() {
        isfrist = SPUtil.readIsFristSP("isfrist");
        SettingParam = SPUtil.readIsFristSP("SettingParam");
        islock = new SPUtil("sys_setting").getBoolean(SPUtil.KEY_ISLOCK, false);
        lockpd = new SPUtil("sys_setting").getString(SPUtil.KEY_LOCKPASSWORD, "");
        // The install report only logs on success and ignores failure, so startup never waits for
        // it.
        settingService.postInstall("0",new ReqCallback<String>() {

            @Override
            public void onSuccess(String data) {
                KLog.d("tlol>>>postInstall");
            }

            @Override
            public void onFail(int errno, String message) {
            }
        });
        Config.setLabelContent("0");
        List<String> PermissionList = new ArrayList<String>();
        // Runtime permissions exist only from API 23; below that they were granted at install, so
        // init runs directly.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                PermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // With nothing missing, no request is made and no permission callback will arrive, so
            // init must be called here.
            if (PermissionList.size() == 0) {
                init();
            } else {
                requestPermissions(PermissionList.toArray(new String[PermissionList.size()]),
                        REQUEST_PHONE_PERMISSIONS);
            }
        } else {
            init();
        }

    }

    /**
     * Replays a phone-number login. On errno 0 the credentials and the returned user id are
     * written to share and UserSession, a profile fetch and the IM login are started, and the user
     * goes home if the returned sex is "1" or "2" and to quick profile setup otherwise. A non-zero
     * errno or a failed request clears the old preferences and opens the login screen.
     */
    private void login(String id, final String pwdd) {
        UserService s=new UserService();
        s.phoneLogin(id, pwdd, new ReqCallback<String>() {

            @Override
            public void onSuccess(String data) {
                KLog.d("ylol>>> loginon  Success");
                Log.e("login", "tlol>>>data=" + data);
                LoginInfo phoneloginInfo = new Gson().fromJson(data,
                        LoginInfo.class);
                if (phoneloginInfo.getErrno() == 0) {
                    Log.e("login",
                            "tlol>>>sex="
                                    + phoneloginInfo.getData().getSex());
                    // These are the keys fristLogin reads on the next start, so a successful login
                    // is replayed automatically later.
                    share.edit().putString("userId", id).apply();
                    share.edit().putString("pwd", pwdd).apply();
                    share.edit().putString("userid",
                            phoneloginInfo.getData().getUserid() + "").apply();
                    UserSession.savePassword(pwdd);
                    UserSession.setUserid(phoneloginInfo.getData().getUserid() + "");
                    UserSession.saveUserNickName(StringUtil
                            .show(phoneloginInfo.getData().getNickname()));
                    UserSession.setUsersig(phoneloginInfo.getData().getUsersig()
                            + "");
                    UserSession.setUserSex(phoneloginInfo.getData().getSex());
                    UserSession.saveUserSex(phoneloginInfo.getData().getSex());
                    // saveSession persists the values just set and initSession reloads them, so
                    // later reads of UserSession see the new login.
                    UserSession.saveSession();
                    UserSession.initSession();
                    getUserInfo();
                    UserLoginService.getInstance().loginTencentIM(null);
                    if (phoneloginInfo.getData().getSex()
                            .equals("2")
                            || phoneloginInfo.getData()
                            .getSex().equals("1")) {
                        HomeIntentManager.navToHomeActivity(
                                OldSplashActivity.this, 0);
                        // Setting isfrist to false makes the next launch replay the login at once
                        // in initLogin instead of starting the polling timer.
                        SPUtil.writeIsFristSP("isfrist", false);
                        SPUtil.writeIsFristSP("SettingParam", true);
                        finish();
                    } else {
                        //去设置性别
                        UserIntentManager
                                .navToQuickSetUserInfo(OldSplashActivity.this, false);
                        finish();
                    }
                } else {
                    Toast.makeText(OldSplashActivity.this, phoneloginInfo.getContent(),
                            Toast.LENGTH_SHORT).show();
                    PreferencesUtils.clearOld(OldSplashActivity.this);
                    navToLogin("", "");
                }
            }

            @Override
            public void onFail(int errno, String message) {
                KLog.d("ylol>>> loginon  onFail");
                PreferencesUtils.clearOld(OldSplashActivity.this);
                Toast.makeText(OldSplashActivity.this, message, Toast.LENGTH_SHORT)
                        .show();
                navToLogin("", "");
            }
        });

    }

    /**
     * Requests the user's own profile. Both callbacks are empty, so the result is not used here.
     */
    private void getUserInfo() {
        PersonalInfo p = new PersonalInfo();
        UserService s = new UserService();
        s.getUserinfoByself(p,new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(final PersonalInfo data) {
            }

            @Override
            public void onFail(int errno, final String message) {
            }
        });
    }
  /**
   * Runs on the main thread when the sex dialog posts its choice. Events that arrive while the
   * activity is finishing or destroyed are dropped; isDestroyed exists only from API 17, so the
   * check depends on the version. A sex of "1" or "2" is sent to the server with the invite code;
   * any other value shows a toast and reopens the dialog.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public  void setSexInfo(LoginEvent.ChoosesexEvent  choosesexEvent){
      /**
       * 说明:Activity在界面不可见的时候不能去刷新界面
       */
    if(Build.VERSION.SDK_INT >= 18){
        if( isFinishing() || isDestroyed()){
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
              postSex(sex,invite_num);
          } else {
              Toast.makeText(this, "请填写性别！", Toast.LENGTH_SHORT).show();
              // 去设置性别
              new ChooseSexDialog(false,"").show(getSupportFragmentManager());
          }
      }
  }
    /**
     * post设置性别和填写推荐人
     */
    private void postSex(final String sex, String inviteNum) {
        KLog.d("tlol>>>login>postSex");
        KLog.d("tlol>>>login>postSex1");
        UserService userService=new UserService();
        // On success the chosen sex is stored in UserSession before navToHome runs, because
        // navToHome reads it back to choose between home and the sex dialog. On failure only a
        // toast appears and the user stays on this screen.
        userService.setSex(sex, inviteNum, new ReqCallback<String>() {
            @Override
            public void onSuccess(final String data) {
                KLog.d("tlol>>>login>postSex2");
                KLog.d("tlol>>>login>postSex3");
                UserSession.setUserSex(sex);
                UserSession.saveUserSex(sex);
                navToHome();
            }

            @Override
            public void onFail(int errno, final String message) {
                ToastUtil.showShortToastCenter(message);
            }

        });

    }


    /**
     * Reloads the session from storage before nextInit inspects it. This is reached from initView
     * or from the permission callback.
     */
    private void init() {

        UserSession.initSession();
        nextInit();
    }

    /**
     * Sets isfrist from the stored session, then either waits on the unlock dialog or continues to
     * initLogin.
     */
    private void nextInit() {


        if (!TextUtils.isEmpty(UserSession.getUserid())) {
            SPUtil.writeIsFristSP("isfrist", false);
            isfrist = false;
        }
        // A missing id or sig triggers one more reload. If either is still empty, isfrist becomes
        // true even when a user id was found above: id "123" with an empty sig first sets isfrist
        // to false, then back to true here.
        if (TextUtils.isEmpty(UserSession.getUserid())
                || TextUtils.isEmpty(UserSession.getUsersig())) {
            UserSession.initSession();
            if (TextUtils.isEmpty(UserSession.getUserid())
                    || TextUtils.isEmpty(UserSession.getUsersig())) {
                SPUtil.writeIsFristSP("isfrist", true);
                isfrist = true;
            }
        }
        // While the account is locked nothing else runs until the dialog posts a successful
        // DebLockAccountEvent.
        if (islock) {
            DeblockingAccountDialog deblockingAccountDialog=new DeblockingAccountDialog();
            deblockingAccountDialog.show(getSupportFragmentManager());
        } else {
            initLogin();
        }

    }

    /**
     * With a stored session, system parameters are requested and the login is replayed at once. In
     * that case fristLogin cancels the timer and sets timerIsCancle, so the task built below is
     * not scheduled. Without a session, the task first runs after 1000 ms and then every 2000 ms.
     */
    private void initLogin() {

        if(!isfrist){
            KLog.d("ylol>>>  已经登录过");
            initSettingParam();
            fristLogin();
        }
        // Runs on the Timer's background thread, so any UI work inside it must go through
        // runOnUiThread.
        task = new TimerTask() {
            @Override
            public void run() {
                KLog.e("task -----------------is---------------run");
                KLog.e("TimerTask", Thread.currentThread().getName() + "------" + Thread.currentThread().getId());
                KLog.d("ylol>>>   runcount = " + runcount);
                // Each tick fires another parameter request, which increments runcount, then
                // checks whether a result has been cached under the GET_SYS_PARAM key.
                initSettingParam();
                SPUtil sp = new SPUtil("michat_systemsetting");
                String result = sp.getString(HttpApi.Setting.GET_SYS_PARAM, "");
                if(StringUtil.isEmpty(result)) {
                    KLog.e("runcount" + runcount);
                    // initSettingParam has already incremented runcount, so ticks 1 to 3 see 1, 2
                    // and 3 and keep polling. Tick 4 sees 4 and gives up, about 1000 + 3 × 2000 =
                    // 7000 ms after scheduling.
                    if (runcount > 3) {
                        KLog.d("ylol>>> runcount > 3)");
                        // Resetting runcount lets a retry poll four more times before the dialog
                        // shows again.
                        runcount = 0;
                        if (task != null) {
                            task.cancel();
                        }
                        if (timer != null) {
                            timer.cancel();
                        }
                        runOnUiThread(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(OldSplashActivity.this);   //创建对话框
                                builder.setMessage("无法连接网络，请检查您的网络设置稍后尝试");              //设置内容
                                builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {  //添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {                    //确定按钮的响应事件
                                        // A cancelled TimerTask cannot be scheduled again, so its
                                        // private state field is set back to 0 and the same task
                                        // is put on a new Timer, which now polls every 3000 ms. If
                                        // the field cannot be reached, a new Timer is created and
                                        // initLogin builds a fresh task instead.
                                        try {
                                            // 通过反射重置任务状态，以便重新调度
                                            Field state = TimerTask.class.getDeclaredField("state");
                                            state.setAccessible(true);
                                            state.set(task, 0);
                                            timer = new Timer();
                                            timer.schedule(task, 1000, 3000);
                                        } catch (NoSuchFieldException e) {
                                            e.printStackTrace();
                                            timer = new Timer();
                                            initLogin();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            timer = new Timer();
                                            initLogin();
                                        }
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {                    //取消按钮响应事件
                                        finish();                                                               //关闭当前活动
                                    }
                                });

                                // Tapping outside cannot dismiss the dialog, so the user must
                                // either reconnect or close the activity.
                                builder.setCancelable(false);         //对话框以外的区域是否可以取消
                                // The task may fire after the activity has started finishing; in
                                // that case the dialog is not shown.
                                if(android.os.Build.VERSION.SDK_INT >= 17){
                                    if( isFinishing() || isDestroyed()){
                                        return;
                                    }
                                }
                                builder.show();                                                                                     //显示对话框
                            }

                        });
                    }
                }else {
                    // Once a cached result exists, both branches replay the last login through
                    // fristLogin, which also stops this timer.
                    if(isfrist){
                        fristLogin();
                    }else {
                        fristLogin();
                    }
                }
            }
        };
        // Skips scheduling on a Timer that fristLogin, login or onDestroy has already cancelled.
        if(!timerIsCancle) {//如果定时器未取消
            timer.schedule(task, 1000, 2000);
        }
    }

    /**
     * Receives the unlock dialog's result on the main thread. A successful unlock restarts the
     * lock service, clears the stored lock flag and password, and resumes startup through
     * initLogin. A result that is not OK does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DebLockAccountEvent event) {

        if(android.os.Build.VERSION.SDK_INT >= 18){
            if( isFinishing() || isDestroyed()){
                return;
            }
        }
        if (event != null) {
            if (event.isOK()) {
                MiChatApplication.getContext().initLockService();
                new SPUtil("sys_setting").put(SPUtil.KEY_ISLOCK, false);
                new SPUtil("sys_setting").put(SPUtil.KEY_LOCKPASSWORD, "");
                initLogin();
            }
        }
    }



    /**
     * Unregisters from EventBus and stops the timer. Setting timerIsCancle keeps a later initLogin
     * from scheduling on the cancelled Timer, and any exception from cancelling is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
     //停止定时器计时
        try {
            if (task != null) {
                task.cancel();
            }
            if (timer != null) {
                timerIsCancle=true;
                timer.cancel();
            }
        }catch (Exception e){
            //定时器使用过程出错
        }
    }

    /**
     * Stops polling, then routes by the stored session. If there is no user id or TLSService
     * reports that a login is needed, an empty id or sig opens the login screen and otherwise
     * navToHome runs. A session that needs no login goes straight to navToHome.
     */
    private void login() {

      //停止定时器计时
        try {
            if (task != null) {
                task.cancel();
            }
            if (timer != null) {
                timerIsCancle=true;
                timer.cancel();
            }
        }catch (Exception e){
            //定时器使用过程出错
        }
        KLog.d("tlol>>>getUserid=" + UserSession.getUserid() == null || TLSService.getInstance().needLogin(UserSession.getUserid()) ?  false : true);

        if (UserSession.getUserid() == null
                || TLSService.getInstance().needLogin(UserSession.getUserid())) {
            if (TextUtils.isEmpty(UserSession.getUserid())
                    || TextUtils.isEmpty(UserSession.getUsersig())) {
                HomeIntentManager.navToLoginActivity(OldSplashActivity.this, "", "");
                finish();
                Log.d("SplashActivity", "tlol>>>匿名注册0");
            } else {
                // 去首页
                navToHome();
            }
        } else {
            KLog.d("tlol>>>getUserid=" + UserSession.getUserid());
            KLog.d("tlol>>>getUserSex="
                    + UserSession.getUserSex().equals("2"));
            // 去首页
            navToHome();
        }
    }

    /**
     * Stops polling first, then replays the last login recorded in the "Acitivity" preferences. A
     * "type" other than the default "1" means a third-party login: "wx" replays that type and any
     * other value replays "qq", using the saved token, openid and profile fields. Type "1" replays
     * a phone login.
     */
    private void fristLogin() {

        try {
            if (task != null) {
                task.cancel();
                KLog.d("ylol>>> 取消1  task.cancel()");
            }
            if (timer != null) {
                timerIsCancle=true;
                timer.cancel();
                KLog.d("ylol>>> 取消2  task.cancel()");
            }
        }catch (Exception e){
            //定时器使用过程出错
        }
        share = getSharedPreferences("Acitivity", Context.MODE_PRIVATE);
        final String type = share.getString("type", "1");
        if (!type.equals("1")) {
            KLog.e("tlol>>>登陆过，使用第三方账号密码登陆！");
            KLog.d("ylol>>> 登陆过，使用第三方账号密码登陆！");
            final String finalCity = share.getString("finalCity",
                    "");
            final String finalHeadpho = share
                    .getString("finalHeadpho", "");
            final String finalToken = share.getString("finalToken",
                    "");
            final String finalOpenid = share.getString("finalOpenid",
                    "");
            final String finalNickname = share.getString(
                    "finalNickname", "");
            if (type.equals("wx")) { // 微信登陆过

                thirdLogin("wx", sex, finalCity, finalHeadpho,
                        finalToken, finalOpenid,
                        finalNickname, invite_num);
            } else { // QQ


                thirdLogin("qq", sex, finalCity, finalHeadpho,
                        finalToken, finalOpenid,
                        finalNickname, invite_num);
            }
        } else {
            // The default "1" stands for never saved. Only when both values are still "1" does the
            // user go to the login screen; if either was saved, a phone login is tried with what
            // is stored.
            phone = share.getString("userId", "1");
            pwd = share.getString("pwd", "1");
            KLog.d("tlol>>>pwd=" + (pwd.equals("1") ? pwd : "***"));
            KLog.d("tlol>>>userId=" + phone);
            if (phone.equals("1") && pwd.equals("1")) {
                KLog.e("tlol>>>新用户，去登陆页面！");
                KLog.d("ylol>>> 登陆过，使用第三方账号密码登陆！");
                navToLogin("", "");
            } else {
                KLog.e("tlol>>>使用账号密码登陆！");
                KLog.d("ylol>>> 使用账号密码登陆");
                login(phone, pwd); // 根据用户id和密码登陆
            }
        }
    }

    /**
     * Replaces each argument that StringUtil.isEmpty reports as empty with "", then sends a
     * third-party login with "0" as the fixed second argument and the token passed twice. An empty
     * openid skips the request and opens the login screen.
     */
    private void thirdLogin(String loginType, String sex, String city,
                            String headPhoto, String token, String openId, String nickname,
                            String invite_num) {
        loginType = StringUtil.isEmpty(loginType) ? "" : loginType;
        sex = StringUtil.isEmpty(sex) ? "" : sex;
        city = StringUtil.isEmpty(city) ? "" : city;
        headPhoto = StringUtil.isEmpty(headPhoto) ? "" :headPhoto;
        token = StringUtil.isEmpty(token) ? "" : token;
        openId =StringUtil.isEmpty(openId) ? ""  : openId;

        if(StringUtil.isEmpty(nickname)){
            KLog.d("tlol>>>login>nikename1="+nickname);
            nickname = "";
            KLog.d("tlol>>>login>nikename2="+nickname);
        }
        invite_num = StringUtil.isEmpty(invite_num) ? ""  : invite_num;
        KLog.d("tlol>>>login>finalToken=" + (token.isEmpty() ? "" : "***"));
        if (TextUtils.isEmpty(openId)) {
            navToLogin("", "");
            return;
        }
        // Copies the values into final locals so the anonymous callback can capture them after
        // they have been replaced.
        final String finalThirdTpye = loginType;
        final String finalCity = city;
        final String finalHeadpho = headPhoto;
        final String finalToken = token;
        final String finalOpenid = openId;
        final String finalNickname = nickname;

        thirdLoginService.thirdLogin(loginType,"0", city, headPhoto, token, openId, nickname,
                token, invite_num, new ReqCallback<ThirdPartyInfo>() {
                    @Override
                    public void onSuccess(ThirdPartyInfo data) {
                        KLog.d("ylol>>>  thirdLogin  onSuccess");
                        // Stores the values under the keys fristLogin reads, so the next start
                        // replays this third-party login.
                        share.edit().putString("type", finalThirdTpye).apply();
                        share.edit().putString("finalToken", finalToken).apply();
                        share.edit().putString("finalOpenid", finalOpenid).apply();
                        share.edit().putString("finalHeadpho", finalHeadpho).apply();
                        share.edit().putString("finalCity", finalCity).apply();
                        share.edit().putString("finalNickname", finalNickname).apply();
                        UserSession.setUserid(data.userid);
                        UserSession.saveUserNickName(data.nickname);
                        UserSession.setUsersig(data.usersig);
                        UserSession.setUserSex(data.sex);
                        UserSession.saveSession();
                        UserSession.initSession();
                        /**
                         * 写文件
                         */
                        WriteLogFileUtil.writeFileToSD("userRegister","第三方注册成功");
                        WriteLogFileUtil.writeFileToSD("UserLoginService","第三方注册登陆正在登陆loginTencentIM");
                        UserLoginService.getInstance().loginTencentIM(null);
                        Log.e("onComplete", "tlol>>>thirdLoginService=onSuccess>>sex="
                                + data.sex);
                        Log.e("onComplete", "tlol>>>thirdLoginService=onSuccess>>finalThirdTpye="
                                + finalThirdTpye);
                        // Sex "1" or "2" goes home and marks the install as no longer first-run.
                        // Any other value opens quick profile setup, and this branch does not call
                        // finish.
                        if (data.sex.equals("2")
                                || data.sex
                                .equals("1")) {
                            HomeIntentManager.navToHomeActivity(OldSplashActivity.this, 0);
                            SPUtil.writeIsFristSP("isfrist",
                                    false);
                            SPUtil.writeIsFristSP("SettingParam",
                                    true);
                            finish();
                        } else {
                            //去设置性別
                            UserIntentManager
                                    .navToQuickSetUserInfo(OldSplashActivity.this, false);
                        }
                    }

                    @Override
                    public void onFail(int errno, String message) {
                        KLog.d("ylol>>>  thirdLogin  onFail");
                        // For errno 612 the message is itself JSON and is parsed as EmbargoInfo.
                        // Its text is shown in a dialog that cannot be dismissed, whose button
                        // opens embargoInfo.gotourl only if the checked package is installed.
                        // PreferencesUtils.clearOld then runs, and the login screen is not opened
                        // on this path.
                        if (errno == 612) {
                            JsonElement jsonElement = new JsonParser().parse(message);
                            final EmbargoInfo embargoInfo = new Gson().fromJson(jsonElement, EmbargoInfo.class);
                            AlertDialog.Builder builder = new AlertDialog.Builder(OldSplashActivity.this);
                            //将弹出框的信息放入MessagBox中
                            builder.setMessage(embargoInfo.message);
                            builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    boolean isinstallQQ = AppUtil.isInstallApp(OldSplashActivity.this, "com.tencent.mobileqq");
                                    if (isinstallQQ) {
                                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl, OldSplashActivity.this);
                                    } else {
                                        showShortToast("本机未安装QQ应用");
                                    }
                                }

                            });
                            builder.setCancelable(false);
                            builder.show();
                            //清空SharePreferences
                            PreferencesUtils.clearOld(OldSplashActivity.this);
                        } else {

                            Log.d("LoginActivity", "Login>>失败>>" + errno);
                            Log.d("LoginActivity", "Login>>失败>>" + message);
                            showShortToast(message);
                            navToLogin("", "");
                        }
                    }

                });

    }
    /**
     * Counts an attempt in runcount, which the polling task reads, then requests system
     * parameters. A non-null result is copied into the "sys_setting" preferences, static fields of
     * the application and TLSConfiguration; a failure is only logged.
     */
    private void initSettingParam() {
        runcount++;
        KLog.d("ylol>>>  initSettingParam  runcount = " + runcount);
        KLog.e("initSettingParam>GET_SYS_PARAM=="+ SettingApi.getInstance().GET_SYS_PARAM(MiChatApplication.HOST));
        settingService.getSysParam(true,new ReqCallback<SysParamBean>() {

            @Override
            public void onSuccess(final SysParamBean data) {
                KLog.d("ylol>>>  initSettingParam  onSuccess ");
                KLog.e("initSettingParam>>>GET_SYS_PARAM>>onSuccess" );
                if (data != null) {
                    KLog.e("initSettingParam>>>GET_SYS_PARAM>>onSuccess》》》》data!=null" );
                    // Any exception in this block is swallowed. A missing part of the response
                    // therefore stops the remaining writes, while the writes already made stay in
                    // place.
                    try {
                        sysParamBean = data;
                        KLog.e("initSettingParam>>>GET_SYS_PARAM>>onSuccess》》》》ranking_help==" + sysParamBean.config.ranking_help);
                        KLog.e("initSettingParam>>>GET_SYS_PARAM>>onSuccess》》》》qq_appid==" + sysParamBean.config.qq_appid);
                        // PAYMODOS is a bit sum rebuilt on each response: "wxpay" adds 1 and
                        // "alipay" adds 2. A paymodes value listing both gives 3, and one listing
                        // neither gives 0.
                        MiChatApplication.PAYMODOS = 0;
                        MiChatApplication.logintype=sysParamBean.logintype;
                        KLog.e("initSettingParam>>>GET_SYS_PARAM>>onSuccess》》》》logintype==" + MiChatApplication.logintype);
                        KLog.e("initSettingParam>>>GET_SYS_PARAM>>onSuccess》》》》sysParamBean.paymodes==" + sysParamBean.paymodes);
                        if (sysParamBean.paymodes.contains("wxpay")) {//微信
                            MiChatApplication.PAYMODOS = MiChatApplication.PAYMODOS + 1;
                        }
                        if (sysParamBean.paymodes.contains("alipay")){//支付宝
                            MiChatApplication.PAYMODOS = MiChatApplication.PAYMODOS + 2;
                        }
                        KLog.e("initSettingParam>>>GET_SYS_PARAM>>onSuccess》》》》PAYMODOS==" + MiChatApplication.PAYMODOS);
                        new SPUtil("sys_setting").put(
                                "ranking_help", sysParamBean.config.ranking_help);
                        new SPUtil("sys_setting").put(
                                "trends_help", sysParamBean.config.trends_help);
                        new SPUtil("sys_setting").put(
                                "pay_help", sysParamBean.config.pay_help);
                        new SPUtil("sys_setting").put(
                                "systemuser", sysParamBean.config.systemUser);
                        new SPUtil("sys_setting").put(
                                "systembill", sysParamBean.config.systemBill);
                        new SPUtil("sys_setting").put(
                                "protocol_url", sysParamBean.config.protocol_url);
                        new SPUtil("sys_setting").put(
                                "wxappid", sysParamBean.config.wx_appid);
                        new SPUtil("sys_setting").put(
                                "wxappsecret",
                                sysParamBean.config.wx_appsecret);
                        new SPUtil("sys_setting").put(
                                "qqappid", sysParamBean.config.qq_appid);
                        new SPUtil("sys_setting").put(
                                "qqappkey", sysParamBean.config.qq_appsecret);
                        new SPUtil("sys_setting").put(
                                "wxtixianappid",
                                sysParamBean.config.wx_tixianappid);
                        new SPUtil("sys_setting").put(
                                "wxtixianappsecret",
                                sysParamBean.config.wx_tixianappsecret);
                        // Server-supplied credentials are used only when both the id and the
                        // secret are non-empty; otherwise the TLSConfiguration setter fills them
                        // from the application context. The same rule applies to each of the three
                        // pairs.
                        if (!StringUtil.isEmpty(data.config.qq_appid) && !StringUtil.isEmpty(data.config.qq_appsecret)) {
                            TLSConfiguration.QQ_APP_ID = data.config.qq_appid;
                            TLSConfiguration.QQ_APP_KEY = data.config.qq_appsecret;
                        } else {
                            TLSConfiguration.setQqAppIdAndAppKey(MiChatApplication.getContext());
                        }
                        if (!StringUtil.isEmpty(data.config.wx_appid) && !StringUtil.isEmpty(data.config.wx_appsecret)) {
                            TLSConfiguration.WX_APP_ID = data.config.wx_appid;
                            TLSConfiguration.WX_APP_SECRET = data.config.wx_appsecret;
                        } else {
                            TLSConfiguration.setWxAppIdAndAppSecret(MiChatApplication.getContext());
                        }

                        if (!StringUtil.isEmpty(data.config.wx_tixianappid) && !StringUtil.isEmpty(data.config.wx_tixianappsecret)) {
                            TLSConfiguration.WX_PAYAPP_ID = data.config.wx_tixianappid;
                            TLSConfiguration.WX_PAYAPP_SECRET = data.config.wx_tixianappsecret;
                        } else {
                            TLSConfiguration.setWxPayAppIdAndAppSecret(MiChatApplication.getContext());
                        }


                        //匹配页语音相关
                        SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOMODECONFTYPE, data.voiceadapter.v3);
                        SPUtil.writeSystemSettingSP(SPUtil.SPEAKAUDIOROUTE, data.voiceadapter.v4);
                        //内部语音配置
                        SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOMODECONFTYPE, data.voiceadapter.v11);
                        SPUtil.writeSystemSettingSP(SPUtil.INSIDEAUDIOROUTE, data.voiceadapter.v12);

                        if (!StringUtil.isEmpty(data.config.help_text))
                            new SPUtil("sys_setting").put("quickreplymessage", data.config.help_text);
                        SPUtil defaultmessage = new SPUtil("defaultmessage");
                        // Every greeting is appended to sayhellowId without clearing it first, so
                        // each successful response adds its list again. Only the first three are
                        // also saved, as defaultone, defaulttwo and defaultthree; with four
                        // greetings, the fourth is kept only in sayhellowId.
                        for (int i = 0; i < data.defaultmessage.hi_message.size(); i++) {
                            MiChatApplication.sayhellowId.add(data.defaultmessage.hi_message.get(i));
                            if (i == 0) {
                                defaultmessage.put("defaultone", data.defaultmessage.hi_message.get(i));
                            }
                            if (i == 1) {
                                defaultmessage.put("defaulttwo", data.defaultmessage.hi_message.get(i));
                            }
                            if (i == 2) {
                                defaultmessage.put("defaultthree", data.defaultmessage.hi_message.get(i));
                            }
                        }
                        SPUtil refusemessage = new SPUtil("refusemessage");
                        // Only the first three refusal messages are stored; any further entries
                        // are skipped.
                        for (int i = 0; i < data.defaultmessage.refuse_message.size(); i++) {
                            if (i == 0) {
                                refusemessage.put("refuseone", data.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 1) {
                                refusemessage.put("refusetwo", data.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 2) {
                                refusemessage.put("refusethree", data.defaultmessage.refuse_message.get(i));
                            }
                        }

                        // The existing report and label lists are kept when the server sends a
                        // missing or empty list.
                        if(sysParamBean.reportlist!=null){
                            if(sysParamBean.reportlist.size()>0) {
                                MiChatApplication.accusationContent = sysParamBean.reportlist;//举报列表
                            }
                        }
                        if(sysParamBean.label!=null){
                            if(sysParamBean.label.girl.size()>0) {
                                Config.girllabelContent = sysParamBean.label.girl;//女
                                // The label list is stored as one string, joined by
                                // StringUtil.list2string with "|" as the separator.
                                new SPUtil("sys_setting").put(SPUtil.KEY_GRILLABEL, StringUtil.list2string("|", sysParamBean.label.girl));
                            }
                            if(sysParamBean.label.boy.size()>0) {
                                Config.boylabelContent = sysParamBean.label.boy;//男
                                new SPUtil("sys_setting").put(SPUtil.KEY_BOYLABEL, StringUtil.list2string("|", sysParamBean.label.boy));
                            }
                        }
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onFail(int errno, String message) {
                KLog.d("ylol>>>  initSettingParam  onFail ");
            }
        });
    }

    /**
     * Routes by the stored sex: "1" or "2" opens home and finishes this activity. Any other value
     * shows the sex dialog, whose choice comes back through setSexInfo.
     */
    public void navToHome() {
        String sex = UserSession.getUserSex();
        if (sex.equals("1") || sex.equals("2")) {
            HomeIntentManager.navToHomeActivity(this,0);
            finish();
        } else {
            // 去设置性别
            new ChooseSexDialog(true, "").show(getSupportFragmentManager());
        }
    }

    /**
     * Opens the login screen with the given phone and password prefilled and closes the splash, so
     * pressing back does not return here.
     */
    public void navToLogin(String phone, String pwd) {
        HomeIntentManager.navToLoginActivity(this, phone, pwd);
        finish();
    }
    /**
     * Requests a new user sig for the stored user id; on success it is saved and the session
     * reloaded. A failure is logged and written to the log file.
     */
    private void myGetUserId(){
        UserService userService=new UserService();
        userService.getNewUserSig(UserSession.getUserid(), new ReqCallback<String>() {

            @Override
            public void onSuccess(final String data) {

                UserSession.setUsersig(data);
                UserSession.saveSession();
                UserSession.initSession();
            }

            @Override
            public void onFail(int errno, final String message) {
                KLog.d(message);

                WriteLogFileUtil.writeFileToSD("UserLoginService getNewUserSig", "error=" + errno + " message =" + message);
            }

        });
    }
    /**
     * Returns true only when a running process has this process's pid and a name equal to the
     * package name, which means the code is running in the app's main process.
     */
    private boolean shouldMiInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(23)
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Both outcomes call init, so startup continues whether or not permissions were granted; only
     * READ_PHONE_STATE is checked. Other request codes go to the superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS:
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {
                    //同意授权
                    init();
                } else {
                    init();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    /**
     * Builds an intent for this app's system settings page. From API 9 it uses the
     * application-details action with a package URI; older versions target the settings app's
     * InstalledAppDetails screen by class name. FLAG_ACTIVITY_NEW_TASK lets it be started from a
     * context that is not an activity.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }
}
