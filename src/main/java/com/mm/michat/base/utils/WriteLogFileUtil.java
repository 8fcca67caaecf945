/*
 * Logs each line to logcat at once and queues the same line for a file append. A single background
 * thread writes every line in call order, so lines never interleave.
 */
package com.mm.michat.base.utils;

import android.util.Log;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Debug trail: each line goes to logcat and is appended, with its time, to log/michat.log in the
 * app's folder (on a background thread).
 */
public class WriteLogFileUtil {

    /**
     * One thread keeps file lines in submission order and off the caller's thread.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();

    public static void writeFileToSD(final String tag, final String msg) {
        // String.valueOf turns a null msg into "null" before it reaches Log.i.
        Log.i(tag, String.valueOf(msg));
        // Taken on the caller's thread, so the stamp is the time of the call, not of the write.
        final long time = System.currentTimeMillis();
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String dir = FileUtil.ROOT_PATH + "log/";
                    new java.io.File(dir).mkdirs();
                    // true opens the file in append mode. It is opened and closed for each line.
                    FileWriter out = new FileWriter(dir + "michat.log", true);
                    try {
                        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
                        out.write(stamp + " " + tag + ": " + msg + "\n");
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
