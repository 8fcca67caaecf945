// Stand-in for the maker's qcloud WXLoginService, which starts a WeChat sign-in for an app id:
// there is no WeChat app on this device, so no sign-in starts and no code comes back.
package com.mm.qcloud.tlslib.service;

import android.content.Context;
import android.util.Log;

public class WXLoginService {

    public WXLoginService(Context context, String appId) {
        Log.i("WXLoginService", "WeChat sign-in is not available (app id " + appId + ")");
    }
}
