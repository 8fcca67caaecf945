/*
 * Call notice carrying a kind code (heart timeout, max duration or elapsed duration) and a time in
 * milliseconds, read by the floating call window.
 */
package com.mm.michat.chat.event;

public class CallEvent {
    public static final int CALL_EVNET_HEART_TIMEOUT =1;
    public static final int CALL_EVNET_MAX_DURATION =2;
    public static final int CALL_EVNET_DURATION =3;

    public int type;
    public long time;
    public CallEvent(int type,long duration){
        this.type = type;
        this.time = duration;
    }
}
