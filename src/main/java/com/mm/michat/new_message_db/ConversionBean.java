package com.mm.michat.new_message_db;

/**
 * One local conversation: the peer, its last message, unread count, draft, when the chat was last
 * opened, the peer's profile JSON (ext3) and the peer's charge notice (the MsgPay JSON, or null).
 */
public class ConversionBean {
    public String user_id;
    public String msg_id;
    public String summary;
    public long msg_timestamp;
    public int unread_num;
    public String draft;
    public long check_time;
    public String ext3;
    public String charge_desc;

    public String getUser_id() {
        return user_id;
    }
}
