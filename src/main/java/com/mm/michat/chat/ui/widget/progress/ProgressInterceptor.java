/*
 * Wraps the body of a response whose request URL has a registered listener in a counting body, and
 * reports the percentage read to that listener on the main thread. Listeners live in one static
 * map keyed by the URL string, so addListener must be called before the request for that URL goes
 * out, and a later addListener for the same URL replaces the earlier one. A response whose URL has
 * no listener, or that has no body, passes through unchanged; the listener is dropped from the map
 * once its body reaches end of stream.
 */
package com.mm.michat.chat.ui.widget.progress;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * OkHttp interceptor that reports download progress per URL: a listener added for a URL hears the
 * percentage (0 to 100, on the main thread) as the body of a response for that URL is read, and
 * is removed when the body is complete. The client that downloads the pictures must carry it.
 */
public class ProgressInterceptor implements Interceptor {
    /**
     * Static and concurrent because listeners are added from the UI side while interceptors run on
     * OkHttp's network threads.
     */
    private static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void addListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            LISTENER_MAP.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENER_MAP.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The lookup key is the exact string form of the request URL, so the URL given to
        // addListener must match it character for character.
        String url = chain.request().url().toString();
        if (response.body() == null || !LISTENER_MAP.containsKey(url)) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(url, response.body())).build();
    }

    private static class ProgressBody extends ResponseBody {
        private final String url;
        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                // Built once on first use so that repeated source() calls share one counting
                // stream and one running total.
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long read;
                    private int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        long total = contentLength();
                        if (n > 0) {
                            read += n;
                        }
                        // The end of stream always maps to 100. Otherwise, with a known length of
                        // 2000 bytes and 500 read, this gives 100 * 500 / 2000 = 25. With an
                        // unknown length (-1), the value stays at lastProgress, so nothing is
                        // reported until the end.
                        int progress = n == -1 ? 100 : total > 0 ? (int) (100 * read / total) : lastProgress;
                        // Only changes are reported; because lastProgress starts at -1, the first
                        // read reports even 0.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            report(progress);
                        }
                        if (n == -1) {
                            // report runs before this removal, so the listener is still in the map
                            // and the final 100 is posted to it.
                            removeListener(url);
                        }
                        return n;
                    }
                });
            }
            return source;
        }

        private void report(final int progress) {
            // The listener is read from the map at each report, so a removeListener call stops any
            // later updates.
            final ProgressListener listener = LISTENER_MAP.get(url);
            if (listener != null) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress);
                    }
                });
            }
        }
    }
}
