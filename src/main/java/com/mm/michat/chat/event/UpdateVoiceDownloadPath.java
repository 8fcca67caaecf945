package com.mm.michat.chat.event;

/**
 * A voice message's file was downloaded to voicePath; the message is found by user, id and seq.
 */
public class UpdateVoiceDownloadPath {
    public String user_id;
    public String msg_id;
    public long msg_seq;
    public String voicePath;
}
