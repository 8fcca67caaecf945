package com.mm.michat.common.http;

import android.os.Handler;
import android.os.Looper;

import com.mm.michat.common.http.builder.GetBuilder;
import com.mm.michat.common.http.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry of the app's HTTP layer: post() for form posts (with optional files), get() for plain
 * queries. Requests run on OkHttp's dispatcher threads; the callbacks are delivered on the main
 * looper.
 */
public class MichatOkHttpUtils {

    private static OkHttpClient okHttpClient;
    private static Handler mainHandler;

    public static synchronized void initClient(OkHttpClient client) {
        okHttpClient = client;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
