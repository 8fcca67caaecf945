package com.mm.michat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.Md5;
import com.mm.michat.chat.entity.MessageEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.activity.LoginActivityT;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import butterknife.internal.DebouncingOnClickListener;
import org.greenrobot.eventbus.EventBus;
import server.MiChatServer;

/**
 * Test support: one backend stand-in for the whole run, on the port of the host setting that the
 * build passes (michat.host, read when MiChatApplication loads), and helpers that run the main
 * looper while the app's background work (HTTP, IM callbacks) completes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected static MiChatServer server;

    static {
        try {
            if (server == null) {
                String host = System.getProperty("michat.host");
                server = MiChatServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
            }
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Each test is a new app process, but statics outlive it: ButterKnife's click guard (reopened only
     * when a view runs its post), the default EventBus and the IM message observers with the last
     * test's screens and services still subscribed, and the app's missed-call list.
     */
    @Before
    public void resetStaticsOfThePreviousProcess() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        MessageEvent.getInstance().deleteObservers();
        MiChatApplication.missCallRecordBeanList.clear();
    }

    /** Runs the main looper (its clock in 100 ms steps) until cond holds; false after timeoutMs of real time. */
    protected static boolean waitFor(Callable<Boolean> cond, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets queued work and network replies settle for about ms of real time. */
    protected static void settle(long ms) throws Exception {
        waitFor(() -> false, ms);
    }

    /** Starts the activity the intent names, as the system would for startActivity. */
    protected static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    /**
     * Starts the app from the manifest's launcher and follows each activity it starts, until none
     * is started for settleMs. Returns the last one.
     */
    protected static Activity startApp(long settleMs) throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = launch(launcher);
        while (true) {
            final Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, settleMs);
            if (next[0] == null) {
                return current;
            }
            current = launch(next[0]);
        }
    }

    /** Starts the app from its launcher and follows the activities it starts until one of the given class opens. */
    protected static <T extends Activity> T startAppUntil(Class<T> target, long timeoutMs) throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = launch(launcher);
        long end = System.currentTimeMillis() + timeoutMs;
        while (!target.isInstance(current)) {
            current = nextActivity(Math.max(end - System.currentTimeMillis(), 1));
            if (current == null) {
                throw new AssertionError(target.getSimpleName() + " did not open");
            }
        }
        return target.cast(current);
    }

    /** Launches the next activity the app starts (after a click, say); null if none within timeoutMs. */
    protected static Activity nextActivity(long timeoutMs) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMs);
        return next[0] == null ? null : launch(next[0]);
    }

    private static int phones;

    /** A phone number no other test has used in this run. */
    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /**
     * Registers a user with the given sex ("1" man, "2" woman) on the backend stand-in, starts the
     * app and logs in on its login screen; returns the home screen it opens.
     */
    protected static HomeActivity loginToHome(String phone, String pwd, String sex) throws Exception {
        server.seedUser(phone, Md5.encrypt(pwd).toLowerCase(), Collections.singletonMap("sex", sex));
        // each test is a new app process, but statics outlive it: the home tabs are built while this is "-1"
        MiChatApplication.isappcheck = "-1";
        LoginActivityT login;
        try {
            login = startAppUntil(LoginActivityT.class, 30000);
        } catch (AssertionError e) {
            // the first start of a run can outlast the splash's retries while the classes load; start again
            login = startAppUntil(LoginActivityT.class, 30000);
        }
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.tv_login).performClick();
        Activity next = nextActivity(40000);
        if (!(next instanceof HomeActivity)) {
            throw new AssertionError("login opened " + next);
        }
        return (HomeActivity) next;
    }

    /** Draws the activity's window into target/screens/name.png. */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
