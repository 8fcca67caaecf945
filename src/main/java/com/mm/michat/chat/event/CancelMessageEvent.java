package com.mm.michat.chat.event;

import com.mm.michat.new_message_db.MessageBean;

/**
 * A message that was revoked, so open chat screens can show it as revoked.
 */
public class CancelMessageEvent {
    public MessageBean messageBean;

    public CancelMessageEvent(MessageBean messageBean) {
        this.messageBean = messageBean;
    }
}
