package com.mm.michat.home.entity;

import android.content.Context;

/**
 * One row of the conversation list: who it is with, its avatar, unread count and last message.
 */
public abstract class Conversation {
    /**
     * The peer's id.
     */
    protected String identify;
    protected String name;

    public String getName() {
        return name;
    }

    public abstract int getAvatar();

    public abstract long getUnreadNum();

    public abstract void readAllMessage();

    public abstract String getLastMessageSummary();

    public abstract long getLastMessageTime();

    public abstract void navToDetail(Context context);
}
