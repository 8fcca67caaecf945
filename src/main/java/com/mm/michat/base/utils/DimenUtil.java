/*
 * Converts dp to pixels and reads the screen and status bar sizes from a context's display
 * metrics.
 */
package com.mm.michat.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.mm.michat.app.MiChatApplication;

/**
 * Screen sizes and dp conversion.
 */
public class DimenUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Height of the status bar in pixels (0 when the system gives none).
     */
    public static int getStatusHeight() {
        Context context = MiChatApplication.getContext();
        // The height comes from the framework's own dimen resource, looked up by name; an id of 0
        // means it was not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
