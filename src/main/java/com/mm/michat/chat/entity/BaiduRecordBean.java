/*
 * Mutable holder for one voice recording: its duration, file path, recognized text, record id,
 * target user id and a cancel flag. The fields are public and also reachable through getters and
 * setters. Strings start as "" and the duration at 0, so an unfilled bean returns no null unless a
 * setter stores one.
 */
package com.mm.michat.chat.entity;

public class BaiduRecordBean {
    public long record_duration = 0;
    public String recordFilePath = "";
    public String recog_result = "";
    public boolean isCancelSend = false;
    public String record_id = "";
    public String target_user_id = "";

    public String getTarget_user_id() {
        return target_user_id;
    }

    public void setTarget_user_id(String target_user_id) {
        this.target_user_id = target_user_id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public boolean isCancelSend() {
        return isCancelSend;
    }

    /**
     * The setter drops the "is" prefix, as the JavaBean pattern does for a boolean property named
     * cancelSend.
     */
    public void setCancelSend(boolean cancelSend) {
        isCancelSend = cancelSend;
    }

    public long getRecord_duration() {
        return record_duration;
    }

    public void setRecord_duration(long record_duration) {
        this.record_duration = record_duration;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    public String getRecog_result() {
        return recog_result;
    }

    public void setRecog_result(String recog_result) {
        this.recog_result = recog_result;
    }
}
