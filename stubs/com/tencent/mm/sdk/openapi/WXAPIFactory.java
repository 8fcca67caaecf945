// Stand-in for the old WeChat SDK's WXAPIFactory: plain stand-in. The API it makes answers as a phone without WeChat:
// no client installed, no app registered, no request taken (sendReq answers false). It keeps the app id it was made for
// and the last request sent, so they can be read back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static String appId;
    private static BaseReq sent;

    public static IWXAPI createWXAPI(Context context, String appId) {
        WXAPIFactory.appId = appId;
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sent = req;
                return false;
            }

            @Override
            public void detach() {
            }
        };
    }

    /** Stand-in only: the app id of the last API made. */
    public static String lastAppId() {
        return appId;
    }

    /** Stand-in only: the last request sent to WeChat, or null. */
    public static BaseReq lastRequest() {
        return sent;
    }
}
