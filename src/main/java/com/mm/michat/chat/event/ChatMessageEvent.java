package com.mm.michat.chat.event;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * Carries one received chat message to the open chat and call screens.
 */
public class ChatMessageEvent {
    private ChatMessage chatMessage;

    public ChatMessageEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
