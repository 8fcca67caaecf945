package com.mm.michat.common.pay.util;

import android.app.Activity;

import com.mm.michat.common.pay.PayBlock;
import com.mm.michat.common.pay.interfaces.WxpayResultListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat checkout for the pay screen attached with init (detach on its destroy), through WeChat's
 * API with PayBlock's app id. Without WeChat the listener hears notSupport(); otherwise the order
 * goes to WeChat, which pays it in its own screen.
 */
public class WxpayUtil {

    private static Activity activity;

    public static void init(Activity payActivity) {
        activity = payActivity;
    }

    public static void detach() {
        activity = null;
    }

    public static void weixinPay(PayReq req, WxpayResultListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, PayBlock.getInstance().getWechatAppId());
        if (!api.isWXAppInstalled()) {
            listener.notSupport();
            return;
        }
        api.registerApp(PayBlock.getInstance().getWechatAppId());
        api.sendReq(req);
    }
}
