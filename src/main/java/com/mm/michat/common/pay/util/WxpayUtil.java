package com.mm.michat.common.pay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mm.michat.common.pay.interfaces.WxpayResultListener;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * WeChat checkout for the pay screen attached with init (detach on its destroy). No WeChat client
 * is on this device, so every order ends unpaid through notSupport().
 */
public class WxpayUtil {

    private static Activity activity;

    public static void init(Activity payActivity) {
        activity = payActivity;
    }

    public static void detach() {
        activity = null;
    }

    public static void weixinPay(PayReq req, final WxpayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.notSupport();
                }
            }
        });
    }
}
