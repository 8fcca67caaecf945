package com.mm.michat.new_message_db;

/**
 * One chat message as stored in the peer's message table and shown in the chat list. Times are
 * in seconds. isSelf, read and peer_read are 1 or 0. For custom voice and video messages the
 * remote file URL is in voice_path (and the remote cover in image_thumb_path) until the local
 * copy is downloaded into video_path and video_preview.
 */
public class MessageBean {
    public String msg_id;
    public long msg_seq;
    public long msg_timestamp;
    public String msg_type;
    /** The peer of the conversation. */
    public String user_id;
    public int isSelf;
    public long read;
    public int peer_read;
    public int status;
    public String summary;
    public String desrc;
    public String desrc_ext;
    public double charge;
    public int custom_int;
    public String custom_string;
    public String custom_ext4;
    public String image_thumb_path;
    public String image_large_path;
    public String imagelocal_path;
    public String voice_path;
    public long voice_duration;
    public String video_path;
    public String video_preview;
    public long video_duration;
    /** Whether the list shows a time bar above this message; not stored. */
    public boolean hasTime;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(long msg_seq) {
        this.msg_seq = msg_seq;
    }

    public long getMsg_timestamp() {
        return msg_timestamp;
    }

    public void setMsg_timestamp(long msg_timestamp) {
        this.msg_timestamp = msg_timestamp;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public void setRead(long read) {
        this.read = read;
    }

    public int getPeer_read() {
        return peer_read;
    }

    public void setPeer_read(int peer_read) {
        this.peer_read = peer_read;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public String getDesrc() {
        return desrc;
    }

    public void setDesrc(String desrc) {
        this.desrc = desrc;
    }

    public String getDesrc_ext() {
        return desrc_ext;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public int getCustom_int() {
        return custom_int;
    }

    public void setCustom_int(int custom_int) {
        this.custom_int = custom_int;
    }

    public String getCustom_string() {
        return custom_string;
    }

    public String getCustom_ext4() {
        return custom_ext4;
    }

    public void setCustom_ext4(String custom_ext4) {
        this.custom_ext4 = custom_ext4;
    }

    public String getImage_thumb_path() {
        return image_thumb_path;
    }

    public String getImage_large_path() {
        return image_large_path;
    }

    public String getImagelocal_path() {
        return imagelocal_path;
    }

    public String getVoice_path() {
        return voice_path;
    }

    public void setVoice_path(String voice_path) {
        this.voice_path = voice_path;
    }

    public long getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(long voice_duration) {
        this.voice_duration = voice_duration;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getVideo_preview() {
        return video_preview;
    }

    public void setVideo_preview(String video_preview) {
        this.video_preview = video_preview;
    }

    public long getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(long video_duration) {
        this.video_duration = video_duration;
    }

    public boolean getHasTime() {
        return hasTime;
    }

    /**
     * The time bar shows when this message is more than 300 seconds after the other one, e.g.
     * (1000, 650) shows it and (1000, 700) does not.
     */
    public void setHasTime(long thisTime, long otherTime) {
        hasTime = thisTime - otherTime > 300;
    }
}
