// Stand-in for Tencent IM SDK's TIMUserStatusListener: forced offline / expired sig notices.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
