// Stand-in for Tencent IM SDK's TIMUserConfigMsgExt: adds the message options (receipts, revoke) to a TIMUserConfig.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

public class TIMUserConfigMsgExt extends TIMUserConfig {

    public TIMUserConfigMsgExt(TIMUserConfig config) {
        super(config);
    }

    public TIMUserConfigMsgExt disableAutoReport(boolean disable) {
        autoReport = !disable;
        return this;
    }

    public TIMUserConfigMsgExt enableReadReceipt(boolean enable) {
        readReceipt = enable;
        return this;
    }

    public TIMUserConfigMsgExt setReadReceiptEnabled(boolean enable) {
        readReceipt = enable;
        return this;
    }

    public TIMUserConfigMsgExt setMessageReceiptListener(TIMMessageReceiptListener l) {
        receiptListener = l;
        return this;
    }

    public TIMUserConfigMsgExt setMessageRevokedListener(TIMMessageRevokedListener l) {
        revokedListener = l;
        return this;
    }
}
