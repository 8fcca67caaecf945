package com.mm.michat.chat.entity;

import java.util.Observable;

/**
 * One queued notification: the observable that sent it and its data.
 */
public class NewMessageBean {
    private Observable observable;
    private Object data;

    public Observable getObservable() {
        return observable;
    }

    public Object getData() {
        return data;
    }
}
