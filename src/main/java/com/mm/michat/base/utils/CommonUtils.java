/*
 * Static helpers that act on the app through the application context. They report whether a screen
 * is in front and whether notifications and overlays are allowed, open the app's pages in the
 * system settings, raise the app's task and copy text. Each method fetches the context itself, so
 * callers need not pass one.
 */
package com.mm.michat.base.utils;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;

import java.util.List;

/**
 * Task, permission and settings helpers.
 */
public class CommonUtils {

    /** Whether one of the app's screens is showing. */
    public static boolean isForeground() {
        return Foreground.get().isForeground();
    }

    /**
     * Brings the app's task to the front.
     */
    public static void moveTaskToFront() {
        Context context = MiChatApplication.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks lists only this app's tasks. The first one is raised, and an empty list
        // leaves everything as it is.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks != null && !tasks.isEmpty()) {
            tasks.get(0).moveToFront();
        }
    }

    /** Whether the app may show notifications. */
    public static boolean isPermissionOpen() {
        return NotificationManagerCompat.from(MiChatApplication.getContext()).areNotificationsEnabled();
    }

    /** Whether the app may draw over other apps (float windows). */
    public static boolean isCanDrawOverlays() {
        Context context = MiChatApplication.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Below API 23 the app op for system alert windows is read directly, and a missing
        // AppOpsManager counts as allowed.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps == null || appOps.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Opens the app's page in the system settings. */
    public static void startAppSet() {
        Context context = MiChatApplication.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // The intent needs this flag because it is started from the application context, which is
        // not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the app's notification settings. */
    public static void openNotificationBarPermission() {
        Context context = MiChatApplication.getContext();
        Intent intent;
        // API 26 and up open this package's notification page, and older versions fall back to the
        // app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Puts the text on the clipboard. */
    public static void clipboard(String text) {
        // Uses the same clip label as ClipboardManagerUtils.copy, but always goes through the
        // application context.
        ClipboardManager cm = (ClipboardManager) MiChatApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
