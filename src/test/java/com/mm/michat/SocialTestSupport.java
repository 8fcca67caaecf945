package com.mm.michat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** Helpers of the home and relations tests: log-ins, other users acting through the server's HTTP API, view texts. */
public abstract class SocialTestSupport extends AppTestBase {

    static Map<String, String> profile(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Logs in as a new user of the given sex; a first start in a cold, busy JVM may stop at the splash, so it tries twice. */
    static HomeActivity home(String sex) throws Exception {
        // A new app process starts with the tabs unbuilt; an earlier test's home screen, never destroyed, left the flag set.
        MiChatApplication.isappcheck = "-1";
        try {
            return loginToHome(newPhone(), "secret1", sex);
        } catch (AssertionError e) {
            return loginToHome(newPhone(), "secret1", sex);
        }
    }

    /** Launches the next activity of the given class the app starts, passing over other intents (services, implicit ones). */
    static Activity next(Class<? extends Activity> cls) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Intent[] i = new Intent[1];
            waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 1000);
            if (i[0] != null && i[0].getComponent() != null && i[0].getComponent().getClassName().equals(cls.getName())) {
                return launch(i[0]);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " did not open");
    }

    static Fragment page(HomeActivity home, int index) {
        return ((android.support.v4.app.FragmentStatePagerAdapter) home.viewPger.getAdapter()).getItem(index);
    }

    /** The text of every shown TextView under v, joined by '|'. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Clicks the shown view whose text is text (or its nearest clickable parent); false when none. */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            return c.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Another user: seeded with password "x" and logged in on the server; returns {userid, token}. */
    static String[] otherUser(String... profileKv) throws Exception {
        String phone = newPhone();
        String id = server.seedUser(phone, "x", profile(profileKv));
        call(null, "/register/user_login.php", "mobile", phone, "pwd", "x");
        return new String[]{id, "x"};
    }

    /** Posts a form to the server as user (null: signed out) and returns its reply. */
    static String call(String[] user, String path, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("michat.host") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (user != null) {
            c.setRequestProperty("X-API-UNIQUEID", user[0]);
            c.setRequestProperty("X-API-TOKEN", user[1]);
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return sc.useDelimiter("\\A").hasNext() ? sc.next() : "";
        }
    }
}
