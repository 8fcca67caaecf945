package com.mm.michat.common.share;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat login/share API of the current screen: init makes and registers it for an app id, the
 * screen detaches it on its destroy.
 */
public class WxLSUtil {

    private static IWXAPI mIWXAPI;

    public static IWXAPI init(Context context, String appId) {
        mIWXAPI = WXAPIFactory.createWXAPI(context, appId);
        mIWXAPI.registerApp(appId);
        return mIWXAPI;
    }

    public static IWXAPI getmIWXAPI() {
        return mIWXAPI;
    }

    public static void detach() {
        mIWXAPI.detach();
        mIWXAPI = null;
    }
}
