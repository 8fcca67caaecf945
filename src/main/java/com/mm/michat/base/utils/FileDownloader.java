/*
 * Streams a response body to disk through MichatOkHttpUtils' OkHttp client in an asynchronous
 * call. setSavePath must be called before downFile, because the path is read only when the
 * response arrives. Every result, each progress tick included, goes through deliver. deliver
 * either posts it to the shared main handler or runs it on OkHttp's callback thread.
 */
package com.mm.michat.base.utils;

import com.mm.michat.common.http.MichatOkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url to the save path, reporting progress (percent), the saved path or a failure
 * code (-1 transport, the HTTP status otherwise); on the main thread when asked to.
 */
public class FileDownloader {

    public interface DownloaderCallback {
        void downloading(int progress);

        void downloadComplete(String filePath);

        void downloadFailed(int code);
    }

    private final String url;
    private final DownloaderCallback callback;
    private final boolean onMainThread;
    private String savePath;

    public FileDownloader(String url, DownloaderCallback callback, boolean onMainThread) {
        this.url = url;
        this.callback = callback;
        this.onMainThread = onMainThread;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void downFile() {
        Request request = new Request.Builder().url(url).build();
        MichatOkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response reports its status code and writes no file.
                if (!response.isSuccessful()) {
                    failed(response.code());
                    response.close();
                    return;
                }
                FileOutputStream out = null;
                File file = null;
                try {
                    file = new File(savePath);
                    // Missing parent directories are created; a bare file name has no parent and
                    // skips this step.
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    // contentLength is -1 when the server sends no length, and then only
                    // completion is reported, with no progress.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Percent of the bytes read so far: 4096 of 16384 gives 25. The long
                            // arithmetic keeps large files from overflowing.
                            final int progress = (int) (done * 100 / total);
                            deliver(new Runnable() {
                                @Override
                                public void run() {
                                    callback.downloading(progress);
                                }
                            });
                        }
                    }
                    // Nulling out after the close marks the file as finished, so the catch block
                    // will not delete it.
                    out.close();
                    out = null;
                    in.close();
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.downloadComplete(savePath);
                        }
                    });
                } catch (Exception e) {
                    // An error after the file was opened removes the partial file; errors before
                    // that leave no file to remove.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                        file.delete();
                    }
                    failed(-1);
                } finally {
                    // The response is closed on every path, whether the body was read fully or
                    // abandoned.
                    response.close();
                }
            }
        });
    }

    private void failed(final int code) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.downloadFailed(code);
            }
        });
    }

    /**
     * When onMainThread is false, callbacks run on OkHttp's worker thread and must not touch
     * views.
     */
    private void deliver(Runnable runnable) {
        if (onMainThread) {
            MichatOkHttpUtils.getMainHandler().post(runnable);
        } else {
            runnable.run();
        }
    }
}
