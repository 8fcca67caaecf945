/*
 * End-to-end account tests run under Robolectric. Each test drives real screens by typing into
 * fields and clicking views, then checks the outcome in up to three places: the toast or next
 * activity, the local UserSession, and the state held by the base class's server helper. After
 * every click, main-thread posts are drained; work that finishes off the main thread is awaited
 * with waitFor and a timeout. freshProcessState runs before each test to undo process-wide state
 * left behind by the one before.
 */
package com.mm.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.Md5;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity5;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.BindPhoneActivity;
import com.mm.michat.login.ui.activity.LoginActivityT;
import com.mm.michat.login.ui.activity.RegisterActivity;
import com.mm.michat.login.ui.activity.ResetPwdActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.personal.ui.activity.ZhuxiaoActivity;
import com.tencent.imsdk.TIMManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.smssdk.SMSSDK;
import dmax.dialog.SpotsDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2-5: log in, register, reset password, log out and cancel the account. */
public class AccountTest extends AppTestBase {

    /**
     * What a new process starts with: SMSSDK keeps every screen's handler for the whole run, and home
     * rebuilds its tabs only after its onDestroy (which tests don't reach) reset isappcheck.
     */
    @Before
    public void freshProcessState() throws Exception {
        // The handler list is private, so it is cleared through reflection; if the SDK renamed the
        // field, every test here would fail with NoSuchFieldException.
        java.lang.reflect.Field f = SMSSDK.class.getDeclaredField("handlers");
        f.setAccessible(true);
        ((List<?>) f.get(null)).clear();
        // This must be set before any test reaches HomeActivity.
        MiChatApplication.isappcheck = "-1";
        resolveLinksAsAPhone();
    }

    /** The app from its launcher to the login screen (the first start in a run is slow while classes load). */
    private static LoginActivityT openLogin() throws Exception {
        return startAppUntil(LoginActivityT.class, 60000);
    }

    /**
     * setText writes straight into the field, so text watchers run but no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks, then lets the main looper run (ButterKnife ignores a click until the previous one's post has run). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // idle runs only what is already queued on the main looper; replies that come back from
        // background work still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean toastIs(String text) {
        // ShadowToast reports only the latest toast, so the wait loops poll until the expected
        // text is the latest one.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static void logIn(LoginActivityT login, String phone, String pwd) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.tv_login);
    }

    /** Asks for the SMS code on a register or reset screen and types the code the SMS would bring. */
    private static void getCode(Activity a, String phone) throws Exception {
        type(a, R.id.et_phone, phone);
        click(a, R.id.btn_get_code);
        // The code is produced asynchronously after the click, so the test polls for up to 3
        // seconds using country code 86.
        assertTrue(waitFor(() -> SMSSDK.codeFor("86", phone) != null, 3000));
        type(a, R.id.et_code, SMSSDK.codeFor("86", phone));
    }

    @Test
    public void logInWithPhoneAndPasswordOpensHomeWithTheSession() throws Exception {
        String phone = newPhone();
        // The seeded password is the lowercase hex MD5 of secret1, which must match what the login
        // screen sends for the login below to succeed.
        String id = server.seedUser(phone, Md5.encrypt("secret1").toLowerCase(), profile("nickname", "小林", "sex", "2"));
        LoginActivityT login = openLogin();
        logIn(login, phone, "secret1");
        Activity next = nextActivity(15000);
        assertTrue(String.valueOf(next), next instanceof HomeActivity);
        // Session fields are checked right after the next screen opens; the IM login and the
        // mobile number arrive later, hence the waits below.
        assertEquals(id, UserSession.getUserid());
        assertEquals("小林", UserSession.getUserName());
        assertTrue(server.signedIn(id));
        assertTrue(waitFor(() -> id.equals(TIMManager.getInstance().getLoginUser()), 5000));
        assertTrue(waitFor(() -> phone.equals(UserSession.getMobile()), 8000));
    }

    @Test
    public void logInRefusesEmptyFieldsUnknownPhoneAndWrongPassword() throws Exception {
        String phone = newPhone();
        server.seedUser(phone, Md5.encrypt("secret1").toLowerCase(), profile("sex", "1"));
        LoginActivityT login = openLogin();
        // Empty fields are refused locally, phone first, then password, and their toasts are
        // readable straight after the click.
        click(login, R.id.tv_login);
        assertEquals("手机号码不正确！", lastToast());
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_login);
        assertEquals("密码不可以为空！", lastToast());
        logIn(login, phone, "wrong1");
        // Wrong password and unknown phone need a server round trip, so these wait up to 8
        // seconds.
        assertTrue(waitFor(() -> toastIs("密码错误"), 8000));
        logIn(login, newPhone(), "secret1");
        assertTrue(waitFor(() -> toastIs("该手机号未注册"), 8000));
        // No new screen within 500 ms shows that none of the attempts logged in.
        assertNull(nextActivity(500));
    }

    @Test
    public void oneTapQqAndWechatLoginEndOnTheirStandInsFailureOrCancel() throws Exception {
        LoginActivityT login = openLogin();
        // The first click reveals the one-tap option; with no one-tap property set, the attempt
        // ends in the network toast.
        click(login, R.id.tv_show_no_ver);
        click(login, R.id.tv_no_ver_login);
        assertTrue(waitFor(() -> toastIs("必须使用4G网络"), 3000));
        for (int id : new int[]{R.id.iv_qq_login, R.id.iv_wx_login}) {
            click(login, id);
            // The latest dialog after each click is the spinner, and each attempt must close it.
            SpotsDialog spinner = (SpotsDialog) ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> !spinner.isShowing(), 3000));
        }
        assertNull(nextActivity(500));
        // An empty user id shows no session was stored.
        assertEquals("", UserSession.getUserid());
    }

    /** Starts the app to the login screen with a sign-in stand-in's setting given, taps the button; returns the next screen. */
    private static Activity signInWith(String setting, String value, int button) throws Exception {
        // The system property steers the next sign-in. Clearing it in finally keeps a failed test
        // from leaking the setting into later tests.
        System.setProperty(setting, value);
        try {
            click(openLogin(), button);
            return nextActivity(15000);
        } finally {
            System.clearProperty(setting);
        }
    }

    @Test
    public void wechatLoginAsTheBoundAccountOpensHome() throws Exception {
        String[] user = otherUser("sex", "2");
        // The openid is bound to the user on the server first, so signing in with that openid
        // resolves to this account.
        call(user, "/register/bind_user.php", "type", "wx", "openid", "wx-" + user[0]);
        Activity next = signInWith("michat.wechat.openid", "wx-" + user[0], R.id.iv_wx_login);
        assertTrue(String.valueOf(next), next instanceof HomeActivity);
        assertEquals(user[0], UserSession.getUserid());
    }

    @Test
    public void qqLoginAsTheBoundAccountOpensHome() throws Exception {
        String[] user = otherUser("sex", "1");
        call(user, "/register/bind_user.php", "type", "qq", "openid", "qq-" + user[0]);
        Activity next = signInWith("michat.qq.openid", "qq-" + user[0], R.id.iv_qq_login);
        assertTrue(String.valueOf(next), next instanceof HomeActivity);
        assertEquals(user[0], UserSession.getUserid());
    }

    @Test
    public void oneTapLoginAsTheCarriersPhoneOpensHome() throws Exception {
        String phone = newPhone();
        // The account is found by phone alone, so the password given here is never used.
        String id = server.seedUser(phone, "x", profile("sex", "2"));
        Activity next = signInWith("michat.onetap.phone", phone, R.id.tv_no_ver_login);
        assertTrue(String.valueOf(next), next instanceof HomeActivity);
        assertEquals(id, UserSession.getUserid());
    }

    @Test
    public void registerWithSmsCodeThenQuickProfileStoresItOnTheServer() throws Exception {
        // Stops Robolectric from throwing when an intent that no activity handles is started, as
        // the head-photo pick below is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        String phone = newPhone();
        LoginActivityT login = openLogin();
        click(login, R.id.tv_register);
        RegisterActivity reg = next(RegisterActivity.class);
        getCode(reg, phone);
        type(reg, R.id.et_pwd, "pass22");
        type(reg, R.id.et_pwd_s, "pass22");
        click(reg, R.id.tv_register);
        QuickSetUserInfoBySelfActivity5 quick = next(QuickSetUserInfoBySelfActivity5.class);
        String id = UserSession.getUserid();
        // Right after registration the server holds sex 0; the checks at the end show the
        // quick-profile screen changed it.
        assertEquals("0", server.profileValue(id, "sex"));

        // Committing before a sex is chosen is refused locally with a toast.
        click(quick, R.id.rb_commit);
        assertEquals("请填写您的性别", lastToast());
        click(quick, R.id.tv_sex_women);
        // These two clicks choose the options whose stored values are checked at the end.
        click(quick, R.id.tv2);
        click(quick, R.id.tv_1);
        type(quick, R.id.et_nickname, "小雨");
        click(quick, R.id.iv_headpho);
        // Reading the intent from the shadow checks its action and also takes it off the
        // started-activity queue.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(quick.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40x40 PNG is enough, since the test only checks that the stored URL contains
            // /upload/.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file as the pick result, which starts the upload and its dialog.
        shadowOf(quick).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        android.app.Dialog uploading = ShadowDialog.getLatestDialog();
        // The commit waits until the upload dialog has closed.
        assertTrue(waitFor(() -> !uploading.isShowing(), 8000));
        click(quick, R.id.rb_commit);
        assertTrue(next(HomeActivity.class) != null);
        assertEquals("2", server.profileValue(id, "sex"));
        assertEquals("小雨", server.profileValue(id, "nickname"));
        assertEquals("1995-01-01", server.profileValue(id, "birthday"));
        assertEquals("1", server.profileValue(id, "married"));
        assertTrue(server.profileValue(id, "headpho").contains("/upload/"));
        assertEquals(id, TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void registerRefusesAWrongCodeUnequalPasswordsAndATakenPhone() throws Exception {
        String taken = newPhone();
        server.seedUser(taken, Md5.encrypt("secret1").toLowerCase(), profile("sex", "1"));
        LoginActivityT login = openLogin();
        click(login, R.id.tv_register);
        RegisterActivity reg = next(RegisterActivity.class);
        getCode(reg, taken);
        String code = SMSSDK.codeFor("86", taken);
        // Chooses a code sure to differ from the real one.
        type(reg, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(reg, R.id.tv_register);
        assertTrue(waitFor(() -> toastIs("验证码错误"), 3000));
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_pwd, "pass22");
        type(reg, R.id.et_pwd_s, "pass23");
        click(reg, R.id.tv_register);
        // The code is right by now, so this refusal can only come from the mismatched passwords.
        assertTrue(waitFor(() -> toastIs("请检查2次密码是否一致！"), 3000));
        type(reg, R.id.et_pwd_s, "pass22");
        click(reg, R.id.tv_register);
        // With code and passwords both valid, the remaining refusal is the server's: the phone is
        // taken.
        assertTrue(waitFor(() -> toastIs("该手机号已注册"), 8000));
        assertNull(nextActivity(500));
    }

    @Test
    public void resetPasswordBySmsCodeRefusesTheOldOneAndLetsTheNewOneIn() throws Exception {
        String phone = newPhone();
        server.seedUser(phone, Md5.encrypt("secret1").toLowerCase(), profile("sex", "1"));
        LoginActivityT login = openLogin();
        click(login, R.id.tv_forget);
        ResetPwdActivity reset = next(ResetPwdActivity.class);
        // An unregistered phone first, to see the refusal; the passwords typed next are reused for
        // the second attempt.
        getCode(reset, newPhone());
        type(reset, R.id.et_pwd, "fresh9");
        type(reset, R.id.et_pwd_s, "fresh9");
        click(reset, R.id.tv_register);
        assertTrue(waitFor(() -> toastIs("该手机号未注册"), 8000));

        // A new code for the seeded phone; the password fields still hold fresh9.
        getCode(reset, phone);
        click(reset, R.id.tv_register);
        assertTrue(waitFor(() -> toastIs("密码重置成功"), 8000));
        assertTrue(reset.isFinishing());
        // login is the earlier login screen, still open beneath the reset screen.
        logIn(login, phone, "secret1");
        assertTrue(waitFor(() -> toastIs("密码错误"), 8000));
        logIn(login, phone, "fresh9");
        assertTrue(nextActivity(15000) instanceof HomeActivity);
    }

    /** Seeds an account for the phone and logs it in on the login screen. */
    private static HomeActivity loginPhoneToHome(String phone) throws Exception {
        server.seedUser(phone, Md5.encrypt("secret1").toLowerCase(), profile("sex", "1"));
        logIn(openLogin(), phone, "secret1");
        return next(HomeActivity.class);
    }

    /** Logs the phone's new account in and goes from home's "me" tab to the settings screen its menu leads to. */
    private static SystemSettingActivity2 openSettings(String phone) throws Exception {
        HomeActivity home = loginPhoneToHome(phone);
        // Home's tabs appear asynchronously, so the test waits for them and then clicks the last
        // one.
        ViewGroup tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        assertTrue(waitFor(() -> tabs.getChildCount() > 0, 20000));
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        View decor = home.getWindow().getDecorView();
        // The settings entry is found by its text within the window.
        assertTrue(waitFor(() -> viewWithText(decor, "设置") != null, 20000));
        clickText(decor, "设置");
        return next(SystemSettingActivity2.class);
    }

    @Test
    public void logOutFromSettingsEndsTheSessionAndReturnsToLogin() throws Exception {
        SystemSettingActivity2 settings = openSettings(newPhone());
        String id = UserSession.getUserid();
        click(settings, R.id.stv_exit);
        assertTrue(next(LoginActivityT.class) != null);
        assertFalse(server.signedIn(id));
        assertNull(TIMManager.getInstance().getLoginUser());
        // Reloading the session after logout must give an empty user id, and a new app start must
        // land on the login screen.
        UserSession.initSession();
        assertEquals("", UserSession.getUserid());
        assertEquals(LoginActivityT.class, startApp(6000).getClass());
    }

    @Test
    public void cancelAccountAfterTheCountdownRemovesItSoItCannotLogIn() throws Exception {
        String phone = newPhone();
        SystemSettingActivity2 settings = openSettings(phone);
        String id = UserSession.getUserid();
        click(settings, R.id.stv_cancellation);
        ZhuxiaoActivity zhuxiao = next(ZhuxiaoActivity.class);
        // The button starts disabled; idling the main looper for 15 simulated seconds lets the
        // countdown run out.
        assertFalse(zhuxiao.findViewById(R.id.bt).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(zhuxiao.findViewById(R.id.bt).isEnabled());
        // After two taps the latest dialog is the confirmation, which is accepted by its button
        // text.
        click(zhuxiao, R.id.bt);
        click(zhuxiao, R.id.bt);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        LoginActivityT login = next(LoginActivityT.class);
        assertFalse(server.signedIn(id));
        logIn(login, phone, "secret1");
        // The phone now counts as unregistered, which shows the server removed the account.
        assertTrue(waitFor(() -> toastIs("该手机号未注册"), 8000));
    }

    @Test
    public void bindPhoneFromHomeStoresTheNewNumberAndRefusesATakenOne() throws Exception {
        String phone = newPhone();
        String taken = newPhone();
        String fresh = newPhone();
        server.seedUser(taken, Md5.encrypt("secret1").toLowerCase(), profile("sex", "2"));
        HomeActivity home = loginPhoneToHome(phone);
        // Waits until the mobile number has loaded, so the banner's visibility checked below
        // reflects a phone account.
        assertTrue(waitFor(() -> phone.equals(UserSession.getMobile()), 10000));
        // the banner shows only for an account without a phone (QQ / WeChat ones); its button still leads to the screen
        assertEquals(View.GONE, home.findViewById(R.id.ll).getVisibility());
        click(home, R.id.tv_bind);
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        // Binding a phone already used by another account must fail; the same screen then binds a
        // fresh number.
        getCode(bind, taken);
        click(bind, R.id.btn_bind);
        assertTrue(waitFor(() -> toastIs("该手机号已绑定其他账号"), 8000));
        getCode(bind, fresh);
        click(bind, R.id.btn_bind);
        assertTrue(waitFor(() -> toastIs("绑定成功"), 8000));
        assertTrue(bind.isFinishing());
        // On success the session's mobile becomes the new number.
        assertEquals(fresh, UserSession.getMobile());
    }
}
