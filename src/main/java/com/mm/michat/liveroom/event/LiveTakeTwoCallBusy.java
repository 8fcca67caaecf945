/*
 * Event carrying the end result and call id for a busy take-two call, plus optional end info.
 */
package com.mm.michat.liveroom.event;

public class LiveTakeTwoCallBusy {
    public int endResult;
    public int callId;
    public String endInfo;

    /**
     * Leaves endInfo null; use the three-argument constructor when the end info is known.
     */
    public LiveTakeTwoCallBusy(int endResult, int callId) {
        this.endResult = endResult;
        this.callId = callId;
    }

    public LiveTakeTwoCallBusy(int endResult, int callId, String endInfo) {
        this.endResult = endResult;
        this.callId = callId;
        this.endInfo = endInfo;
    }
}
