package com.mm.michat.common.callback;

/**
 * Result of a request: onSuccess with the parsed data, onFail with the server errno (or a local
 * negative code) and its message.
 */
public interface ReqCallback<T> {

    void onSuccess(T data);

    void onFail(int error, String errorMsg);
}
