// Stand-in for Tencent IM SDK's TIMMessageReceiptListener: a peer read the logged-in user's messages.
package com.tencent.imsdk.ext.message;

import java.util.List;

public interface TIMMessageReceiptListener {
    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
