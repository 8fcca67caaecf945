/*
 * Static helpers with no shared state of their own: analytics events, package and service lookups,
 * app launch and restart, the IM service start, a great-circle distance, bitmap and video-frame
 * I/O, and manifest meta-data. Several read MiChatApplication's statics, such as its instance,
 * top-activity reference and activity list, so the application's onCreate must have run first.
 * Several lookups and the file work catch failures and return false, "" or null instead of
 * throwing.
 */
package com.mm.michat.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.impush.IMEventService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * App, device and process helpers.
 */
public class AppUtil {

    /**
     * Passes the map through to MobclickAgent as the event's attributes, keyed by eventId.
     */
    public static void postUmeng(Context context, String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, eventId, map);
    }

    /**
     * Looks the package up with flags 0. NameNotFoundException is taken to mean the app is not
     * installed.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Class name of the activity last started in the app, "" when none.
     */
    public static String getTopActivity(Context context) {
        // Reads the application's weak top-activity reference; the context argument is not used.
        // An unset or cleared reference yields "".
        WeakReference<Activity> top = MiChatApplication.getContext().getTopActivity();
        Activity activity = top == null ? null : top.get();
        return activity == null ? "" : activity.getClass().getName();
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. On newer Android versions the system
        // may list only this app's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // className must be the fully qualified name, since that is what getClassName
                // returns.
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True while the app has an open activity.
     */
    public static boolean isRuning(Context context) {
        // Walks the shared activities list. An empty list, or one holding only finishing
        // activities, gives false.
        for (Activity activity : MiChatApplication.activities) {
            if (!activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Opens the app at its launcher activity in a new task.
     */
    public static void startApp(Context context) {
        // This is null when the package has no launcher activity, and then nothing starts.
        // NEW_TASK is needed because context may not be an activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Closes every screen and opens the app again at its launcher activity.
     */
    public static void restartApp() {
        MiChatApplication context = MiChatApplication.getContext();
        // exit first finishes every tracked activity. CLEAR_TASK then also empties the task the
        // launcher activity starts in.
        context.exit();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public static void startImService(Context context) {
        context.startService(new Intent(context, IMEventService.class));
    }

    /**
     * Distance in km between two points given as longitude/latitude degrees.
     */
    public static double Distance(double long1, double lat1, double long2, double lat2) {
        // Earth's equatorial radius in km, so the result is in km.
        double r = 6378.137;
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(long1) - Math.toRadians(long2);
        // This is the haversine formula. s is the central angle in radians, so s * r is the arc
        // length; e.g. 0.01 rad * 6378.137 is about 63.78 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * r;
    }

    /**
     * Writes the bitmap to the file as PNG; a null bitmap writes nothing.
     */
    public static void storeBitmap(File file, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first frame of the video, or null when it cannot be read.
     */
    public static Bitmap getVideoThumbnail(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Release is wrapped on its own, so a failing release neither replaces the returned
            // frame nor turns it into an exception.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getSystemInfo() {
        return Build.MODEL;
    }

    /**
     * The UMENG_CHANNEL meta-data of the manifest, "" when it has none.
     */
    public static String getChannelName() {
        try {
            Context context = MiChatApplication.getContext();
            // GET_META_DATA is required for metaData to be filled in. toString lets a channel
            // stored as a number still come back as text.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
