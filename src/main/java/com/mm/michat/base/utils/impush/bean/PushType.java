package com.mm.michat.base.utils.impush.bean;

/**
 * What a push notification opens: a chat, the live list or the user's own info.
 */
public enum PushType {
    Chat(1),
    Live(2),
    UserInfo(3);

    private final int value;

    PushType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
