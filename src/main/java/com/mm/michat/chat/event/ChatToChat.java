package com.mm.michat.chat.event;

/**
 * Asks to open the chat with the next user of the unread list.
 */
public class ChatToChat {
    public String userId;

    public ChatToChat(String userId) {
        this.userId = userId;
    }
}
