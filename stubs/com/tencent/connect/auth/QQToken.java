// Stand-in for Tencent QQ Connect SDK's QQToken: the app id and (absent) sign-in of a Tencent instance.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
