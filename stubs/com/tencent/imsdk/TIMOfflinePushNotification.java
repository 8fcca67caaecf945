// Stand-in for Tencent IM SDK's TIMOfflinePushNotification: type only; no offline push happens in-process.
package com.tencent.imsdk;

public class TIMOfflinePushNotification {
}
