// Stand-in for Tencent IM SDK's TIMOfflinePushListener: kept by TIMManager; there is no offline push here.
package com.tencent.imsdk;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
