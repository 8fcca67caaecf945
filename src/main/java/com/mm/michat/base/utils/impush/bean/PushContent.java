package com.mm.michat.base.utils.impush.bean;

/**
 * The JSON payload ("ext") of an offline push: its PushType value and the target.
 */
public class PushContent {

    private int pushType;
    private PushData data;

    public static PushContent obtain(int pushType) {
        PushContent content = new PushContent();
        content.pushType = pushType;
        return content;
    }

    public int getPushType() {
        return pushType;
    }

    public PushData getData() {
        return data;
    }

    public void setData(PushData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PushContent{pushType=" + pushType + ", data=" + data + "}";
    }

    public static class PushData {
        /** The user the notification is about (for a chat: the sender). */
        private String targetId;

        public PushData(String targetId) {
            this.targetId = targetId;
        }

        public String getTargetId() {
            return targetId;
        }

        @Override
        public String toString() {
            return "PushData{targetId=" + targetId + "}";
        }
    }
}
