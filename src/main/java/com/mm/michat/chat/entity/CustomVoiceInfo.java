package com.mm.michat.chat.entity;

/**
 * A voice message sent as a custom message: uploaded url, length, local path and receiver.
 */
public class CustomVoiceInfo {
    public String voiceUrl;
    public long voiceDuration;
    public String voicePath;
    public String receiveId;

    public CustomVoiceInfo(String voiceUrl, long voiceDuration, String voicePath,
                           String receiveId) {
        this.voiceUrl = voiceUrl;
        this.voiceDuration = voiceDuration;
        this.voicePath = voicePath;
        this.receiveId = receiveId;
    }
}
