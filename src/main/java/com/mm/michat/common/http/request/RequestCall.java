/*
 * Wraps a built Request. Each execute makes a fresh OkHttp Call on the shared client, so one
 * RequestCall can be run more than once. Both outcomes are funnelled through the main handler,
 * with the body read in full on the worker thread first.
 */
package com.mm.michat.common.http.request;

import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. execute runs it on OkHttp's dispatcher and hands the body (or the failure)
 * to the callback on the main looper; a reply other than 2xx counts as a failure.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        // The id handed to the callback is always 0, so callbacks cannot tell calls apart by it.
        final long id = 0;
        MichatOkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliverError(callback, call, e, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status, e.g. 404, is reported through onError with an IOException
                    // naming the code, and the body is not read.
                    if (!response.isSuccessful()) {
                        deliverError(callback, call, new IOException("request failed , reponse's code is : " + response.code()), id);
                        return;
                    }
                    // Read into a String here, before posting, because the body cannot be read
                    // once the finally block has closed the response.
                    final String body = response.body().string();
                    MichatOkHttpUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, id);
                        }
                    });
                } catch (IOException e) {
                    deliverError(callback, call, e, id);
                } finally {
                    // Closing releases the connection on every path, including the early return
                    // for non-2xx.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts the failure to the main looper so onError runs on the same thread as onResponse.
     */
    private static void deliverError(final StringCallback callback, final Call call, final Exception e, final long id) {
        MichatOkHttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
