// Stand-in for Tencent IM SDK's TIMGroupReceiveMessageOpt: every message here is received and notified.
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify,
    NotReceive,
    ReceiveNotNotify
}
