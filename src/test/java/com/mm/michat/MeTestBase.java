package com.mm.michat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.Md5;
import com.mm.michat.login.ui.activity.LoginActivityT;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.PersonalFragment3T;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the "me" and pay tests: log in, open the my-page tab, follow the screens it opens. */
public abstract class MeTestBase extends AppTestBase {

    @Before
    public void resolveLinksAsAPhone() {
        // the app's "in://x" links start an action no activity declares: a phone answers
        // ActivityNotFoundException, and the app then opens the screen by class
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** The id of the user the last login seeded. */
    protected static String me;

    /**
     * Seeds a new user of the given sex ("1" man, "2" woman) with a head photo, logs in on the login screen as
     * AppTestBase.loginToHome does (with room for the first start of a run) and returns home.
     */
    protected static HomeActivity login(String sex) throws Exception {
        String phone = newPhone();
        Map<String, String> profile = new HashMap<>();
        profile.put("sex", sex);
        profile.put("headpho", "http://127.0.0.1/upload/head.jpg");
        me = server.seedUser(phone, Md5.encrypt("secret1").toLowerCase(), profile);
        // a new app process starts with the home tabs unbuilt: an earlier test's home screen, never destroyed, left the flag set
        MiChatApplication.isappcheck = "-1";
        // load the HTTP classes before the splash's timer runs (a cold load in a busy JVM can outlast it)
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://" + System.getProperty("michat.host") + "/").build())
                .execute().close();
        LoginActivityT login;
        try {
            login = startAppUntil(LoginActivityT.class, 30000);
        } catch (AssertionError e) {
            login = startAppUntil(LoginActivityT.class, 30000);
        }
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret1");
        login.findViewById(R.id.tv_login).performClick();
        return next(HomeActivity.class);
    }

    /** Logs a new user of the given sex in and opens the "me" tab; returns its page once it shows the server's data. */
    protected static PersonalFragment3T openMyPage(String sex) throws Exception {
        HomeActivity home = login(sex);
        ViewGroup tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        waitFor(() -> tabs.getChildCount() > 0, 10000);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        PersonalFragment3T page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment3T) {
                page = (PersonalFragment3T) f;
            }
        }
        final PersonalFragment3T me = page;
        if (me == null || !waitFor(() -> text(me.getView(), R.id.tv_usernum).startsWith("ID:"), 10000)) {
            throw new AssertionError("my page did not load");
        }
        return me;
    }

    protected static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Finds the first view under root showing exactly the given text. */
    protected static View viewWithText(View root, String s) {
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = viewWithText(((ViewGroup) root).getChildAt(i), s);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the row (or its nearest clickable parent) that shows the given text. */
    protected static void clickText(View root, String s) {
        View v = viewWithText(root, s);
        if (v == null) {
            throw new AssertionError("no view shows " + s);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Launches the next activity the app starts, failing if it is not of the given class. */
    protected static <T extends Activity> T next(Class<T> cls) throws Exception {
        Activity a = nextActivity(15000);
        if (!cls.isInstance(a)) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", opened " + a);
        }
        return cls.cast(a);
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Presses OK (android.R.id.button1) on the picker or dialog shown last. */
    protected static void pressOk() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** Clicks the list row at the adapter position, once the list has laid it out. */
    protected static void clickItem(RecyclerView list, int position) throws Exception {
        if (!waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 2000)) {
            // rows below the small test screen: lay the list out tall enough to hold them
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 4000);
        }
        if (list.findViewHolderForAdapterPosition(position) == null) {
            throw new AssertionError("no row " + position);
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lets the picker that was started for a result answer with the given file. */
    protected static void pick(Activity caller, File file) {
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A small JPEG in the app's files, as a gallery would hand it over. */
    protected static File photoFile(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Clicks a view bound with ButterKnife's @OnClick, whose once-a-frame guard is static and may still be closed by an earlier test. */
    protected static void tap(View v) throws Exception {
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
        v.performClick();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
