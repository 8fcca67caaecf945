package com.mm.michat.common.share;

/**
 * WeChat login/share API of the current screen. No WeChat client is on this device, so none is
 * ever registered and getmIWXAPI gives null.
 */
public class WxLSUtil {

    private static Object mIWXAPI;

    public static Object getmIWXAPI() {
        return mIWXAPI;
    }

    public static void detach() {
        mIWXAPI = null;
    }
}
