/*
 * Carries the data of one pending voice send as plain mutable fields. Setters store and getters
 * return the values unchanged, with no checks or defaults. A field that is never set reads back as
 * null or 0, so the code filling the bean must set every field it later reads.
 */
package com.mm.michat.chat.entity;

/**
 * A voice message queued for upload and sending: file, length, target and the local message
 * keys.
 */
public class MessageVoiceBean {
    private String msg_id;
    private long msg_rand;
    private long msg_sel;
    private long timestamp;
    private String target_id;
    /**
     * Local path of the recorded audio; nothing here checks that the file exists.
     */
    private String filePath;
    private long duration;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_rand(long msg_rand) {
        this.msg_rand = msg_rand;
    }

    public long getMsg_sel() {
        return msg_sel;
    }

    public void setMsg_sel(long msg_sel) {
        this.msg_sel = msg_sel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
