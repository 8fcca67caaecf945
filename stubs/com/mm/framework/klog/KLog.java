// Stand-in for the maker's KLog logging helper: formats the message (with the caller's
// class/method/line) and writes it through android.util.Log.
package com.mm.framework.klog;

import android.util.Log;

public final class KLog {
    private static final String DEFAULT_TAG = "KLog";

    private KLog() {
    }

    public static void d(Object msg) { log(Log.DEBUG, null, msg); }
    public static void d(String tag, Object... objects) { log(Log.DEBUG, tag, objects); }

    public static void i(Object msg) { log(Log.INFO, null, msg); }
    public static void i(String tag, Object... objects) { log(Log.INFO, tag, objects); }

    public static void w(Object msg) { log(Log.WARN, null, msg); }
    public static void w(String tag, Object... objects) { log(Log.WARN, tag, objects); }

    public static void e() { log(Log.ERROR, null, "execute"); }
    public static void e(Object msg) { log(Log.ERROR, null, msg); }
    public static void e(String tag, Object... objects) { log(Log.ERROR, tag, objects); }

    public static void debug(String tag, Object... objects) { log(Log.DEBUG, tag, objects); }

    private static void log(int priority, String tag, Object... objects) {
        StringBuilder msg = new StringBuilder();
        if (objects == null) {
            msg.append("null");
        } else if (objects.length == 1) {
            msg.append(describe(objects[0]));
        } else {
            for (int i = 0; i < objects.length; i++) {
                msg.append(" Param[").append(i).append("] = ").append(describe(objects[i])).append('\n');
            }
        }
        StackTraceElement caller = caller();
        String head = caller == null ? "" : "[ (" + caller.getFileName() + ":" + caller.getLineNumber() + ")#" + caller.getMethodName() + " ] ";
        String finalTag = tag == null || tag.isEmpty() ? (caller == null ? DEFAULT_TAG : simpleName(caller.getClassName())) : tag;
        // The whole message goes out in one Log.println call, and logcat truncates an entry at
        // about four thousand characters. KLog instead splits long messages into several entries
        // so nothing is cut off.
        Log.println(priority, finalTag, head + msg);
    }

    private static String describe(Object o) {
        if (o instanceof Throwable) {
            return Log.getStackTraceString((Throwable) o);
        }
        return String.valueOf(o);
    }

    private static StackTraceElement caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement e : trace) {
            if (!e.getClassName().equals(KLog.class.getName())) {
                return e;
            }
        }
        return null;
    }

    private static String simpleName(String className) {
        String s = className.substring(className.lastIndexOf('.') + 1);
        int inner = s.indexOf('$');
        return inner > 0 ? s.substring(0, inner) : s;
    }
}
