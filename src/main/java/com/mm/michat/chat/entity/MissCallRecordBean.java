package com.mm.michat.chat.entity;

/**
 * A missed call: caller, call type, time and how many calls of that caller were merged.
 */
public class MissCallRecordBean {
    private String userId;
    private int callType;
    private long time;
    private int num;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
