/*
 * Gson-mapped description of one recalled message: the peer id, the message's random value, its
 * timestamp and sequence number, and the recall type and text. Each SerializedName pins the JSON
 * key to the capitalised field name, so renaming a Java field keeps the JSON keys unchanged. The
 * fields are public and also reachable through getters and setters.
 */
package com.mm.michat.chat.entity;

import com.google.gson.annotations.SerializedName;

public class CustomCancelMsgBean {
    @SerializedName("Targets")
    public String Targets; //对方id
    /**
     * Kept as a string here, while ChatMessage.getMsggetRand returns the random value as a long.
     */
    @SerializedName("MsgRandom")
    public String MsgRandom; //消息唯一标识
    @SerializedName("Timestamp")
    public long Timestamp;  //时间戳
    @SerializedName("MsgSeq")
    public long MsgSeq;   //消息序列号
    @SerializedName("RevokeMsg")
    public String RevokeMsg; //撤回类型
    @SerializedName("RevokeDesc")
    public String RevokeDesc; //撤回描述


    public String getTargets() {
        return Targets;
    }

    public void setTargets(String targets) {
        Targets = targets;
    }

    public String getMsgRandom() {
        return MsgRandom;
    }

    public void setMsgRandom(String msgRandom) {
        MsgRandom = msgRandom;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }

    public long getMsgSeq() {
        return MsgSeq;
    }

    public void setMsgSeq(long msgSeq) {
        MsgSeq = msgSeq;
    }

    public String getRevokeMsg() {
        return RevokeMsg;
    }

    public void setRevokeMsg(String revokeMsg) {
        RevokeMsg = revokeMsg;
    }

    public String getRevokeDesc() {
        return RevokeDesc;
    }

    public void setRevokeDesc(String revokeDesc) {
        RevokeDesc = revokeDesc;
    }
}
