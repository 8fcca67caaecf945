package com.mm.michat.common.http.callback;

import okhttp3.Call;

/**
 * Receives a request's body as text, or its failure; both on the main looper.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, long id);

    public abstract void onResponse(String response, long id);
}
