/*
 * Holds process-wide static state: an Application reference stored by setApplication and returned
 * by getApplication, plus an account string and log settings.
 */
package com.mm.michat.base.utils;

import android.app.Application;

public class Constants {

    public static boolean openPjFileDebug;
    public static final int PjlogLevel = 4;

    public static Application application;
    public static String account = "";

    public Constants() {
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        Constants.application = application;
    }

}
