// Stand-in for Tencent QQ Connect SDK's Tencent: plain stand-in for the QQ sign-in and share service; no QQ account is
// signed in, so a login result handed back reports cancel, and QQ is not installed, so a share to QQ reports an error
// on the main looper (the share bundle is kept so it can be read back).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private static Bundle shared;
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void handleLoginData(Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        shared = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, "QQ not installed", "QQ is not installed"));
            }
        });
    }

    /** Stand-in only: the bundle of the last share to QQ, or null. */
    public static Bundle lastShare() {
        return shared;
    }

    public void releaseResource() {
    }
}
