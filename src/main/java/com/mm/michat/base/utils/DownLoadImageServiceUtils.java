/*
 * Each call starts a new thread that blocks on Glide's future, then posts a single success or
 * failure back to the callback.
 */
package com.mm.michat.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.mm.michat.chat.entity.ImageDownLoadCallBack;

import java.io.File;

/**
 * Downloads an image through Glide's disk cache to a local file, off the main thread; the
 * callback runs on the main thread.
 */
public class DownLoadImageServiceUtils {

    public static void downloadImage(final Context context, final String url, final ImageDownLoadCallBack callBack) {
        // Only the application context is kept, so the thread does not hold on to a caller such as
        // an activity.
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // get() blocks this worker thread until Glide has the file; any error leaves
                    // file null.
                    file = Glide.with(appContext).asFile().load(url).submit().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final File result = file;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null file, or one that no longer exists, counts as a failure, so the
                        // callback gets exactly one answer.
                        if (result != null && result.exists()) {
                            callBack.onDownLoadSuccess(result);
                        } else {
                            callBack.onDownLoadFailed();
                        }
                    }
                });
            }
        }).start();
    }
}
