package com.mm.michat.chat.entity;

/**
 * One incoming call of the current call session.
 */
public class CallUserListBean {
    private int callId;
    private String userId;

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
