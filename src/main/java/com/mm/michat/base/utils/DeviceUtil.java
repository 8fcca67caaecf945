/*
 * Reads device facts: model, Android ID, Wi-Fi MAC address, a brand/model/OS summary and the
 * vendor system. The vendor check uses hidden system properties read by reflection. Lookups that
 * fail or find nothing give an empty string rather than null.
 */
package com.mm.michat.base.utils;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.mm.michat.app.MiChatApplication;

import java.lang.reflect.Method;

/**
 * Device identity and system facts.
 */
public class DeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String id = Settings.Secure.getString(MiChatApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ID becomes an empty string, so callers never receive null.
        return id == null ? "" : id;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress() {
        try {
            // The Wi-Fi service comes from the application context. Any failure on the way, a
            // missing permission included, yields "".
            WifiManager wifi = (WifiManager) MiChatApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A readable summary of the device, e.g. "brand=...;model=...;os=...;sdk=...".
     */
    public static String getDeviceInfo() {
        return "brand=" + Build.BRAND + ";model=" + Build.MODEL + ";os=" + Build.VERSION.RELEASE + ";sdk=" + Build.VERSION.SDK_INT;
    }

    /**
     * "sys_miui", "sys_emui", "sys_flyme" or "sys_other", from the vendor's system properties.
     */
    public static String getSystem() {
        // The checks run in the order MIUI, EMUI, Flyme, so a device that shows more than one
        // marker reports the first match.
        if (!StringUtil.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return "sys_miui";
        }
        if (!StringUtil.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            return "sys_emui";
        }
        // Flyme has no property checked here, so its name is searched for, ignoring case, in the
        // build display string.
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return "sys_flyme";
        }
        return "sys_other";
    }

    /**
     * The Android system property, "" when it is not set or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is hidden from the SDK, so it is reached by reflection. get(key,
            // "") returns the default "" when the property is unset.
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
