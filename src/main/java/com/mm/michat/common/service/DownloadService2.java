/*
 * IntentService that handles each start intent on its worker thread, one at a time. It streams the
 * response into a temporary .part file, renames it to the final apk only after it is fully
 * written, and then fires the installer intent. Any failure inside the download deletes the
 * partial file and shows a toast on the main thread instead.
 */
package com.mm.michat.common.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.http.MichatOkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the app update whose address is the start intent's "url" extra into the cache folder,
 * then opens the system installer on it.
 */
public class DownloadService2 extends IntentService {

    private static final String TAG = "DownloadService2";
    private static final String APK_NAME = "michat_update.apk";

    public DownloadService2() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing intent or an empty url ends the work silently.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null || url.isEmpty()) {
            return;
        }
        File apk = new File(FileUtil.cacheDir, APK_NAME);
        // Data goes to a separate .part file, so the apk name only exists for a complete download.
        File part = new File(FileUtil.cacheDir, APK_NAME + ".part");
        Request request = new Request.Builder().url(url).build();
        // A blocking execute is fine because onHandleIntent runs off the main thread;
        // try-with-resources closes the response on every path.
        try (Response response = MichatOkHttpUtils.getOkHttpClient().newCall(request).execute()) {
            // Non-2xx replies become an IOException, so they take the same cleanup path as network
            // errors.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream; the > 0 test also stops on a zero-length read.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // If the rename fails, the download counts as failed and the .part file is removed.
            if (!part.renameTo(apk)) {
                throw new IOException("rename failed");
            }
        } catch (IOException | IllegalArgumentException e) {
            // Logs the url and the exception before cleaning up.
            Log.w(TAG, "download of " + url + " failed", e);
            // Removes partial data so nothing stale is left under the .part name.
            part.delete();
            // Toasts need the main thread, so the message is posted through the shared main
            // handler.
            MichatOkHttpUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToastCenter("下载失败");
                }
            });
            return;
        }
        // Reached only when the try block completed, i.e. the apk was fully written and renamed.
        install(apk);
    }

    private void install(File apk) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apk);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required because the activity is started from a Service context.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can handle the install intent, the failure is only logged.
        try {
            startActivity(install);
        } catch (RuntimeException e) {
            Log.w(TAG, "no installer", e);
        }
    }
}
