package com.mm.michat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the gifts and trends tests: log in, walk the home tabs, find views, answer the picture picker. */
public abstract class ContentTestBase extends AppTestBase {

    /** Logs a new user of the given sex in; the first start of a run may miss the splash timer, so it tries twice. */
    protected static HomeActivity home(String sex) throws Exception {
        // as in a new process: an earlier test's home screen, never destroyed, left the flag HomeActivity rebuilds its tabs on
        MiChatApplication.isappcheck = "-1";
        try {
            return loginToHome(newPhone(), "secret1", sex);
        } catch (AssertionError e) {
            return loginToHome(newPhone(), "secret1", sex);
        }
    }

    /** The first fragment of the class among the activity's fragments and their children. */
    protected static <T> T fragment(FragmentActivity a, Class<T> cls) {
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

    /** Swipes the pager with that id inside root to the page. */
    protected static void page(View root, int pagerId, int index) throws Exception {
        ((ViewPager) root.findViewById(pagerId)).setCurrentItem(index);
        settle(300);
    }

    /** The first shown view of the class under root (depth first), or null. */
    protected static <T extends View> T find(View root, Class<T> cls) {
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

    /** The first shown TextView under root whose text contains text, or null. */
    protected static TextView text(View root, String text) {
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

    /** Taps the button with that text on the dialog shown last. */
    protected static void tapDialog(String label) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        text(d.getWindow().getDecorView(), label, true).performClick();
        settle(300);
    }

    /** Answers the picker the activity started last with a small picture file, as a gallery would. */
    protected static File pickPicture(Activity activity, int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        settle(300);
        return f;
    }
}
