/*
 * Conversation entry for pending friend-relationship notices. Its name comes from a string
 * resource, its icon is a fixed drawable, its unread count is whatever setUnreadCount last stored,
 * and its summary is empty.
 */
package com.mm.michat.home.entity;

import android.content.Context;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

/**
 * FriendshipConversation 自己封装的假会话，用来展示系统好友关系链中的未决信息。
 */

public class FriendshipConversation extends Conversation  {

    /**
     * Starts at 0 and changes only through setUnreadCount; readAllMessage leaves it as it is.
     */
    private long unreadCount;

    @Override
    public void readAllMessage() {
    }

    @Override
    public long getUnreadNum() {
        return unreadCount;
    }

    @Override
    public String getName() {
        return MiChatApplication.getContext().getString(com.mm.michat.R.string.conversation_system_friend);
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public int getAvatar() {
        return R.drawable.ic_news;
    }

    @Override
    public String getLastMessageSummary() {
        return "";
    }


    @Override
    public long getLastMessageTime() {
        return 1;
    }

    @Override
    public void navToDetail(Context context) {
    }
}
