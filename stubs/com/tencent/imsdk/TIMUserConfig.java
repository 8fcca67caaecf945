// Stand-in for Tencent IM SDK's TIMUserConfig: the listeners and options of the logged-in user, set on TIMManager.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

public class TIMUserConfig {
    protected TIMUserStatusListener userStatusListener;
    protected TIMConnListener connListener;
    protected TIMGroupEventListener groupEventListener;
    protected TIMRefreshListener refreshListener;
    protected TIMMessageReceiptListener receiptListener;
    protected TIMMessageRevokedListener revokedListener;
    protected boolean readReceipt;
    protected boolean autoReport = true;

    public TIMUserConfig() {
    }

    protected TIMUserConfig(TIMUserConfig other) {
        userStatusListener = other.userStatusListener;
        connListener = other.connListener;
        groupEventListener = other.groupEventListener;
        refreshListener = other.refreshListener;
        receiptListener = other.receiptListener;
        revokedListener = other.revokedListener;
        readReceipt = other.readReceipt;
        autoReport = other.autoReport;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener l) {
        userStatusListener = l;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener l) {
        connListener = l;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener l) {
        groupEventListener = l;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener l) {
        refreshListener = l;
        return this;
    }

    TIMMessageReceiptListener receiptListener() {
        return readReceipt ? receiptListener : null;
    }
}
