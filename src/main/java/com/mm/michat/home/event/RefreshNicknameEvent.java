package com.mm.michat.home.event;

/**
 * The memo name given to another user changed.
 */
public class RefreshNicknameEvent {
    private String nickname;

    public RefreshNicknameEvent(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
