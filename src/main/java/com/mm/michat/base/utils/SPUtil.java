/*
 * Wraps one SharedPreferences file per instance, opened in private mode when constructed. put
 * picks the editor method from the value's runtime type and saves with apply; the getters read
 * with either a caller default or a fixed one. The static helpers build a fresh wrapper on each
 * call for their own file, so they share stored values with any other SPUtil opened on the same
 * file name.
 */
package com.mm.michat.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.michat.app.MiChatApplication;

/**
 * SharedPreferences by file name: new SPUtil("sys_setting") reads and writes that file. The
 * static helpers keep the first-launch flags and the message/call notification switches.
 */
public class SPUtil {

    /** File of the first-launch flags (readIsFristSP / writeIsFristSP). */
    private static final String FILE_IS_FRIST = "is_frist";
    /** File of the notification switches (readSystemSettingSP / writeSystemSettingSP). */
    private static final String FILE_SYSTEM_SETTING = "system_setting_sp";

    /**
     * Keys are plain names; the same key used in two files names two separate values.
     */
    public static final String NEW_MESSAGE_VOICE = "new_message_voice";
    public static final String NEW_MESSAGE_VIRBRATOR = "new_message_virbrator";
    public static final String NEW_CALL_VOICE = "new_call_voice";
    public static final String NEW_CALL_VIRBRATOR = "new_call_virbrator";
    public static final String SPEAKAUDIOROUTE = "speak_audio_route";
    public static final String SPEAKAUDIOMODECONFTYPE = "speak_audio_mode_conf_type";
    public static final String INSIDEAUDIOROUTE = "inside_audio_route";
    public static final String INSIDEAUDIOMODECONFTYPE = "inside_audio_mode_conf_type";

    public static final String KEY_ISLOCK = "islock";
    public static final String KEY_LOCKPASSWORD = "lockpassword";
    public static final String KEY_GRILLABEL = "grillabel";
    public static final String KEY_BOYLABEL = "boylabel";
    public static final String KEY_GRILCOMMENT = "grilcomment";
    public static final String KEY_BOYCOMMENT = "boycomment";
    public static final String KEY_LAST_OPEN_APP_TIME = "last_open_app_time";
    public static final String KEY_DAY_OPEN_NUMBER = "day_open_number";
    public static final String KEY_PUSH_TOKEN = "push_token";
    public static final String KEY_IS_SHOW_FREE_TIPS = "is_show_free_tips";
    public static final String UPYUN_USER_NAME = "upyun_user_name";
    public static final String UPYUN_PASSWORD = "upyun_password";
    public static final String UPYUN_FILE_HEAD = "upyun_file_head";
    public static final String UPYUN_BUCKET_NAME = "upyun_bucket_name";

    private final SharedPreferences sp;

    public SPUtil(String fileName) {
        // Opens the file by name through the application-wide context, so instances with the same
        // name see the same values.
        sp = MiChatApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value by its type: String, Integer, Boolean, Long or Float; anything else as its
     * toString().
     */
    public void put(String key, Object value) {
        // A new editor per call, so each put is its own write.
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            // The file keeps the stored type: after put(k, 5), getLong(k, 0) throws
            // ClassCastException, while getInt(k, 0) returns 5.
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Types without a branch become text, e.g. put(k, 1.5) stores the string "1.5",
            // readable only through getString.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * A flag not written yet reads true (first time).
     */
    public static boolean readIsFristSP(String key) {
        // Before any write this returns true; after writeIsFristSP(key, false) it returns false.
        return new SPUtil(FILE_IS_FRIST).getBoolean(key, true);
    }

    public static void writeIsFristSP(String key, boolean value) {
        new SPUtil(FILE_IS_FRIST).put(key, value);
    }

    /**
     * A switch not written yet reads 1 (on).
     */
    public static int readSystemSettingSP(String key) {
        return new SPUtil(FILE_SYSTEM_SETTING).getInt(key, 1);
    }

    public static void writeSystemSettingSP(String key, int value) {
        // The int is boxed to Integer, so put takes the putInt branch and readSystemSettingSP's
        // getInt reads it back; after writing 0 it reads 0, not the default 1.
        new SPUtil(FILE_SYSTEM_SETTING).put(key, value);
    }
}
