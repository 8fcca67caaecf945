// Stand-in for Tencent IM SDK's TIMMessageLocator: identifies a message (its conversation and unique id), e.g. a revoked one.
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
    private final String conversationId;
    private final long msgUniqueId;

    public TIMMessageLocator(String conversationId, long msgUniqueId) {
        this.conversationId = conversationId;
        this.msgUniqueId = msgUniqueId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getMsgUniqueId() {
        return msgUniqueId;
    }
}
