/*
 * Holds one shared Observable that is created lazily on first use and returned for every later
 * call.
 */
package com.mm.michat.chat.entity;

import java.util.Observable;

/**
 * Observable told when the conversation list should be refreshed.
 */
public class RefreshEvent extends Observable {

    /**
     * volatile makes a fully built instance visible to other threads once the field is set, which
     * the unlocked first check relies on.
     */
    private static volatile RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        // Double-checked locking. The outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from creating two
        // instances.
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }
}
