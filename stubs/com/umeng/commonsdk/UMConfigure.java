// Stand-in for Umeng's UMConfigure (the served jar fails Robolectric's bytecode verifier): keeps the log switch.
package com.umeng.commonsdk;

public class UMConfigure {
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
