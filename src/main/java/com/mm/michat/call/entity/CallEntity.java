package com.mm.michat.call.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The call signalling fields of a custom message: CallType 1 audio, 2 video; UserAction 136 is
 * a call heartbeat.
 */
public class CallEntity {
    @SerializedName("CallType")
    public int callType;
    @SerializedName("UserAction")
    public int userAction;
}
