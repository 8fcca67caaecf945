/*
 * All public overloads funnel into show, which rebuilds the toast on every call. A resId of 0
 * gives the platform's plain text toast, and any other resId gives a custom view with the icon at
 * iconDp above the text. Both kinds are then centred and shown.
 */
package com.mm.michat.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;

/**
 * Toasts shown in the middle of the screen, optionally with an icon above the text. Calls from a
 * background thread are shown on the main thread.
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads; calls made off the main thread are reposted
     * through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortToastCenter(String msg) {
        show(MiChatApplication.getContext(), msg, 0, 0, Toast.LENGTH_SHORT);
    }

    public static void showShortToastCenter(Context context, String msg) {
        show(context, msg, 0, 0, Toast.LENGTH_SHORT);
    }

    public static void showLongToastCenter(String msg) {
        show(MiChatApplication.getContext(), msg, 0, 0, Toast.LENGTH_LONG);
    }

    public static void showLongToastCenter(Context context, String msg) {
        show(context, msg, 0, 0, Toast.LENGTH_LONG);
    }

    public static void showShortToastCenterWithImg(String msg, int resId) {
        show(MiChatApplication.getContext(), msg, resId, 24, Toast.LENGTH_SHORT);
    }

    public static void showShortToastCenterWithBigImg(String msg, int resId) {
        show(MiChatApplication.getContext(), msg, resId, 48, Toast.LENGTH_SHORT);
    }

    private static void show(final Context context, final String msg, final int resId, final int iconDp, final int duration) {
        // Toasts and their views are built only on the main thread. The reposted call re-enters
        // show there, passes this check and builds normally.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg, resId, iconDp, duration);
                }
            });
            return;
        }
        // The application context keeps the toast from holding an activity. context must not be
        // null.
        Context appContext = context.getApplicationContext();
        Toast toast;
        // Every text-only overload passes resId 0 and iconDp 0, so it takes this branch.
        if (resId == 0) {
            toast = Toast.makeText(appContext, msg, duration);
        } else {
            LinearLayout layout = new LinearLayout(appContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = DimenUtil.dp2px(appContext, 16);
            layout.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            // ARGB black with alpha 0xCC (204 of 255), about 80% opaque.
            background.setColor(0xCC000000);
            background.setCornerRadius(DimenUtil.dp2px(appContext, 8));
            layout.setBackground(background);
            ImageView icon = new ImageView(appContext);
            icon.setImageResource(resId);
            // iconDp is 24 for showShortToastCenterWithImg and 48 for
            // showShortToastCenterWithBigImg.
            int size = DimenUtil.dp2px(appContext, iconDp);
            layout.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(appContext);
            text.setTextColor(Color.WHITE);
            text.setText(msg);
            text.setPadding(0, DimenUtil.dp2px(appContext, 8), 0, 0);
            layout.addView(text);
            // With a custom view, makeText is not used, so the duration has to be set by hand.
            toast = new Toast(appContext);
            toast.setView(layout);
            toast.setDuration(duration);
        }
        // Applies to both branches, so the plain toast is centred too.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
