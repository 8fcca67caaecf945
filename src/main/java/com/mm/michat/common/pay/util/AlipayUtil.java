package com.mm.michat.common.pay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.mm.michat.common.pay.interfaces.AlipayResultListener;

import java.util.Map;

/**
 * Alipay checkout: Alipay's PayTask pays the order string on a worker thread; the listener hears
 * "支付成功" for Alipay's success status (9000) and "支付失败" for any other, on the main thread.
 */
public class AlipayUtil {

    public static void aliPay(final Activity activity, final String orderInfo, final AlipayResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String message = "9000".equals(result.get("resultStatus")) ? "支付成功" : "支付失败";
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.payResult(message);
                    }
                });
            }
        }).start();
    }
}
