package com.mm.michat.new_message_db;

/**
 * The kind of a stored chat message (MessageBean.msg_type). Custom voice and video are the
 * custom messages whose Ext is "voice" (action 814) or "video" (action 815).
 */
public class MessageBigType {
    public static final String messageText = "Text";
    public static final String messageImage = "Image";
    public static final String messageSound = "Sound";
    public static final String messageVideo = "Video";
    public static final String messageCustom = "Custom";
    public static final String messageCustomVoice = "CustomVoice";
    public static final String messageCustomVideo = "CustomVideo";
}
