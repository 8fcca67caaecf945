// Stand-in for Tencent LiteAV's TXLog: writes to the Android log.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
