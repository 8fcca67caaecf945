/*
 * Callback with two outcomes, each tagged with the authType it answers: success carries a result
 * string, failed an error code and message.
 */
package com.mm.michat.common.callback;

public interface FaceAuthCallback {

    void success(int authType, String result);

    void failed(int authType, String errorCode, String msg);
}
