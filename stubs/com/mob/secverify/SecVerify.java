// Stand-in for MobTech SecVerify (one-tap sign-in by the carrier's phone number): plain stand-in; the device has no
// carrier data connection to answer, so both steps report failure on the main looper.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.exception.VerifyException;

public class SecVerify {
    private static final int CODE_NO_CELLULAR = 6119002;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void setUiSettings(UiSettings settings) {
    }

    public static void preVerify(OperationCallback<Void> callback) {
        fail(callback);
    }

    public static void verify(VerifyCallback callback) {
        fail(callback);
    }

    private static void fail(final OperationCallback<?> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new VerifyException(CODE_NO_CELLULAR, "当前无可用的移动数据网络，无法一键登录"));
            }
        });
    }
}
