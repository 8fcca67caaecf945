/*
 * Event that wraps one SendGiftBean, given at construction and returned unchanged by
 * getSendGiftBean.
 */
package com.mm.michat.home.event;

import com.mm.michat.home.entity.SendGiftBean;

public class RefreshOtherUserInfoEvent {

    SendGiftBean sendGiftBean;

    public RefreshOtherUserInfoEvent(SendGiftBean sendGiftBean) {
        this.sendGiftBean = sendGiftBean;
    }

    public SendGiftBean getSendGiftBean() {
        return sendGiftBean;
    }
}
