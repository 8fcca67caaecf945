/*
 * An event that carries a call status code, a call id and an end result, with named constants for
 * the status codes.
 */
package com.mm.michat.call.event;

public class TIMCallStateEvent {
    /**
     * Only statuses 3, 4 and 6 have names here.
     */
    public final static int CONNECT = 3;//连接
    public final static int HANG_UP = 4;//挂断
    public final static int ONTHER_HANG_UP = 6;//对方挂断

    public int status;
    public int callid;
    public int endResult;

    public TIMCallStateEvent() {}
    public TIMCallStateEvent(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "TIMCallStateEvent{" +
                "status=" + status +
                ", callid=" + callid +
                ", endResult=" + endResult +
                '}';
    }
}
