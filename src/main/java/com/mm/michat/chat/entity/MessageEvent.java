/*
 * Turns the IM SDK's message callback into an Observable feed. One lazily created instance
 * registers itself with TIMManager when it is built. Each incoming message, and any message passed
 * to onNewMessage directly, goes to the observers one at a time.
 */
package com.mm.michat.chat.entity;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Listens for new IM messages and passes each one, and each message sent from here, to the
 * observers.
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile MessageEvent instance;

    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage message : list) {
            onNewMessage(message);
        }
        return false;
    }

    public void onNewMessage(TIMMessage message) {
        // setChanged is required, because without it notifyObservers does not call any observer.
        setChanged();
        notifyObservers(message);
    }
}
