// Stand-in for the maker's qcloud TLSConfiguration: the QQ and WeChat app ids and secrets the
// sign-in code uses. The server's system params may set them; otherwise the setters restore the
// built-in values (none: the QQ/WeChat sign-in services are stand-ins here).
package com.mm.qcloud.sdk;

import android.content.Context;

public class TLSConfiguration {
    private static final String DEFAULT_QQ_APP_ID = "";
    private static final String DEFAULT_QQ_APP_KEY = "";
    private static final String DEFAULT_WX_APP_ID = "";
    private static final String DEFAULT_WX_APP_SECRET = "";

    public static String QQ_APP_ID = DEFAULT_QQ_APP_ID;
    public static String QQ_APP_KEY = DEFAULT_QQ_APP_KEY;
    public static String WX_APP_ID = DEFAULT_WX_APP_ID;
    public static String WX_APP_SECRET = DEFAULT_WX_APP_SECRET;
    public static String WX_PAYAPP_ID = DEFAULT_WX_APP_ID;
    public static String WX_PAYAPP_SECRET = DEFAULT_WX_APP_SECRET;

    public static void setQqAppIdAndAppKey(Context context) {
        QQ_APP_ID = DEFAULT_QQ_APP_ID;
        QQ_APP_KEY = DEFAULT_QQ_APP_KEY;
    }

    public static void setWxAppIdAndAppSecret(Context context) {
        WX_APP_ID = DEFAULT_WX_APP_ID;
        WX_APP_SECRET = DEFAULT_WX_APP_SECRET;
    }

    public static void setWxPayAppIdAndAppSecret(Context context) {
        WX_PAYAPP_ID = DEFAULT_WX_APP_ID;
        WX_PAYAPP_SECRET = DEFAULT_WX_APP_SECRET;
    }
}
