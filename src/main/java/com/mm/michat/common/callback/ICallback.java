/*
 * Callback with no arguments that reports either success or failure.
 */
package com.mm.michat.common.callback;

public interface ICallback {

    void success();

    void fail();
}
