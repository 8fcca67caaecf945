// Stand-in for MobTech SecVerify (one-tap sign-in by the carrier's phone number): plain stand-in. The carrier's number
// is the system property michat.onetap.phone: with it both steps complete and verify issues the token
// "onetap:<phone>" (the backend stand-in logs that phone in); without it the device has no carrier data connection,
// and both steps report failure. Answers come on the main looper.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

import java.util.UUID;

public class SecVerify {
    private static final int CODE_NO_CELLULAR = 6119002;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void setUiSettings(UiSettings settings) {
    }

    public static void preVerify(OperationCallback<Void> callback) {
        answer(callback, null);
    }

    public static void verify(VerifyCallback callback) {
        String phone = System.getProperty("michat.onetap.phone");
        answer(callback, new VerifyResult(UUID.randomUUID().toString(), "onetap:" + phone, "CMCC"));
    }

    private static <T> void answer(final OperationCallback<T> callback, final T data) {
        final boolean cellular = System.getProperty("michat.onetap.phone") != null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cellular) {
                    callback.onComplete(data);
                } else {
                    callback.onFailure(new VerifyException(CODE_NO_CELLULAR, "当前无可用的移动数据网络，无法一键登录"));
                }
            }
        });
    }
}
