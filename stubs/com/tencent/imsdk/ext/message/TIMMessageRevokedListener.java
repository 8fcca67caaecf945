// Stand-in for Tencent IM SDK's TIMMessageRevokedListener: a message the logged-in user received was revoked.
package com.tencent.imsdk.ext.message;

public interface TIMMessageRevokedListener {
    void onMessageRevoked(TIMMessageLocator locator);
}
