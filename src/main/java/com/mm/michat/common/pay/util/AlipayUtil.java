package com.mm.michat.common.pay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mm.michat.common.pay.interfaces.AlipayResultListener;

/**
 * Alipay checkout. No Alipay client is on this device, so every order ends unpaid: the listener
 * hears the "not paid" message on the main thread.
 */
public class AlipayUtil {

    public static void aliPay(Activity activity, String orderInfo, final AlipayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.payResult("支付失败");
                }
            }
        });
    }
}
