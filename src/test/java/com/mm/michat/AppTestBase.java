package com.mm.michat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.Md5;
import com.mm.michat.base.utils.impush.IMEventService;
import com.mm.michat.call.entity.CallConfig;
import com.mm.michat.chat.entity.MessageEvent;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.PersonalFragment3T;
import com.mm.michat.login.ui.activity.LoginActivityT;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
     * test's screens and services still subscribed, the app's missed-call list, and the FileProvider's roots
     * (the last test's folders).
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
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * The app's "in://x" links start an action no activity declares: a phone answers ActivityNotFoundException,
     * and the app then opens the screen by class.
     */
    static void resolveLinksAsAPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /**
     * Plays the system for the services the app asked to start: creates each once (those of commandServices
     * once per start), lets them bind to one another, then starts them. They are destroyed after the test.
     */
    void startServices(Class<?>... commandServices) throws Exception {
        List<ServiceController<? extends Service>> fresh = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
            if (Arrays.asList(commandServices).contains(cls) || services.stream().noneMatch(c -> c.get().getClass() == cls)) {
                ServiceController<? extends Service> c = Robolectric.buildService(cls, i).create();
                services.add(c);
                fresh.add(c);
            }
        }
        for (ServiceController<? extends Service> c : fresh) {
            IBinder binder;
            try {
                binder = c.get().onBind(c.getIntent());
            } catch (UnsupportedOperationException notBindable) {
                binder = null;
            }
            if (binder != null) {
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                        new ComponentName(RuntimeEnvironment.getApplication(), c.get().getClass()), binder);
            }
        }
        for (ServiceController<? extends Service> c : fresh) {
            c.startCommand(0, services.indexOf(c) + 1);
        }
    }

    @After
    public void stopServices() {
        for (ServiceController<? extends Service> c : services) {
            c.destroy();
        }
    }

    /** The IM event service a test built as the system would (the call and live tests). */
    static ServiceController<IMEventService> imEvents;

    /** Destroys it; the next test's app process starts with no call, in the foreground, the video chat off. */
    @After
    public void stopImEventsAndCall() {
        if (imEvents != null) {
            imEvents.destroy();
            imEvents = null;
        }
        MiChatApplication.isBackground = false;
        MiChatApplication.LIVE_TAKE_TWO_ON = false;
        CallConfig.setCallData(-1, -1, null, CallConfig.CallState.Leave, -1, -1);
    }

    /** Lets the app's HTTP replies still on their way land in this test, not in the next one's app. */
    @After
    public void letRepliesLand() throws Exception {
        okhttp3.Dispatcher calls = MichatOkHttpUtils.getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The id of the user the last login seeded. */
    protected static String me;

    /**
     * Registers a user with the given sex ("1" man, "2" woman) on the backend stand-in, starts the
     * app and logs in on its login screen; returns the home screen it opens.
     */
    protected static HomeActivity loginToHome(String phone, String pwd, String sex) throws Exception {
        return loginToHome(phone, pwd, profile("sex", sex));
    }

    /** As loginToHome(phone, pwd, sex), for a user seeded with the given profile. */
    protected static HomeActivity loginToHome(String phone, String pwd, Map<String, String> profile) throws Exception {
        me = server.seedUser(phone, Md5.encrypt(pwd).toLowerCase(), profile);
        // each test is a new app process, but statics outlive it: the home tabs are built while this is "-1"
        MiChatApplication.isappcheck = "-1";
        // load the HTTP classes before the splash's timer runs (a cold load in a busy JVM can outlast it)
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://" + System.getProperty("michat.host") + "/").build())
                .execute().close();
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

    /** Logs in as a new user of the given sex; a first start in a cold, busy JVM may stop at the splash, so it tries twice. */
    static HomeActivity home(String sex) throws Exception {
        try {
            return loginToHome(newPhone(), "secret1", sex);
        } catch (AssertionError e) {
            return loginToHome(newPhone(), "secret1", sex);
        }
    }

    /** Logs in as a new user of the given sex with a head photo; returns home. */
    static HomeActivity login(String sex) throws Exception {
        return loginToHome(newPhone(), "secret1", profile("sex", sex, "headpho", "http://127.0.0.1/upload/head.jpg"));
    }

    /** Logs a new user of the given sex in and opens the "me" tab; returns its page once it shows the server's data. */
    static PersonalFragment3T openMyPage(String sex) throws Exception {
        HomeActivity home = login(sex);
        ViewGroup tabs = home.findViewById(R.id.bottomCommonTabsIndicator);
        waitFor(() -> tabs.getChildCount() > 0, 10000);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        final PersonalFragment3T page = fragment(home, PersonalFragment3T.class);
        if (page == null || !waitFor(() -> text(page.getView(), R.id.tv_usernum).startsWith("ID:"), 10000)) {
            throw new AssertionError("my page did not load");
        }
        return page;
    }

    static Map<String, String> profile(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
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

    /** Launches the next activity of the given class the app starts, passing over other intents (services, implicit ones). */
    static <T extends Activity> T next(Class<T> cls) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Intent[] i = new Intent[1];
            waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 1000);
            if (i[0] != null && i[0].getComponent() != null && i[0].getComponent().getClassName().equals(cls.getName())) {
                return cls.cast(launch(i[0]));
            }
        }
        throw new AssertionError(cls.getSimpleName() + " did not open");
    }

    /** The page at index of home's pager. */
    static Fragment page(HomeActivity home, int index) {
        return ((FragmentStatePagerAdapter) home.viewPger.getAdapter()).getItem(index);
    }

    /** Swipes the pager with that id inside root to the page. */
    static void page(View root, int pagerId, int index) throws Exception {
        ((ViewPager) root.findViewById(pagerId)).setCurrentItem(index);
        settle(300);
    }

    /** The first fragment of the class among the activity's fragments and their children. */
    static <T> T fragment(FragmentActivity a, Class<T> cls) {
        return fragment(a.getSupportFragmentManager().getFragments(), cls);
    }

    private static <T> T fragment(List<Fragment> list, Class<T> cls) {
        for (Fragment f : list) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            if (f.isAdded()) {
                T child = fragment(f.getChildFragmentManager().getFragments(), cls);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The first shown TextView under root whose text contains text, or null. */
    static TextView text(View root, String text) {
        return text(root, text, false);
    }

    private static TextView text(View root, String text, boolean exact) {
        String shown = root instanceof TextView && root.isShown() ? ((TextView) root).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = text(((ViewGroup) root).getChildAt(i), text, exact);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first view under root showing exactly the given text, or null. */
    static View viewWithText(View root, String s) {
        return text(root, s, true);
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
    static boolean clickText(View root, String text) {
        View v = viewWithText(root, text);
        if (v == null) {
            return false;
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v.performClick();
    }

    /** The first shown view of the class under root (depth first), or null. */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root) && root.isShown()) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the list row at the adapter position, once the list has laid it out. */
    static void clickItem(RecyclerView list, int position) throws Exception {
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

    /** Clicks a view bound with ButterKnife's @OnClick, whose once-a-frame guard is static and may still be closed by an earlier click. */
    static void tap(View v) throws Exception {
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
        v.performClick();
    }

    /**
     * A finger's tap at the centre of v as drawn, once the pages its pagers scroll to have settled
     * as the frames drawn meanwhile would: its window hands the touch to whatever lies on top there.
     */
    static void fingerTap(View v) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            ((View) p.getParent()).computeScroll();
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK (android.R.id.button1) on the picker or dialog shown last. */
    static void pressOk() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** Taps the button with that text on the dialog shown last. */
    static void tapDialog(String label) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        text(d.getWindow().getDecorView(), label, true).performClick();
        settle(300);
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Lets the picker that was started for a result answer with the given file. */
    static void pick(Activity caller, File file) {
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A small JPEG in the app's files, as a gallery would hand it over. */
    static File photoFile(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Answers the picker the activity started last with a small picture file, as a gallery would. */
    static File pickPicture(Activity activity, int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(activity, f);
        settle(300);
        return f;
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
