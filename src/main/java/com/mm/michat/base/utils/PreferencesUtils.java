package com.mm.michat.base.utils;

import android.content.Context;

/**
 * Clears the stored login.
 */
public class PreferencesUtils {

    /** The session file written by UserSession. */
    private static final String SESSION_FILE = "user_session";

    /**
     * Forgets the saved session and the phone and password kept for the next start, so it shows the login screen.
     */
    public static void clearOld(Context context) {
        context.getSharedPreferences(SESSION_FILE, Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("Acitivity", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * On log-out: forgets the saved session and the per-user settings.
     */
    public static void clear(Context context) {
        clearOld(context);
        context.getSharedPreferences("michat_systemsetting", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
