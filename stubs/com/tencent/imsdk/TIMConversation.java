// Stand-in for Tencent IM SDK's TIMConversation: one user's conversation with a peer or group, held by TIMLocalServer.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    /** Null for a conversation got while nobody was logged in; such a one can't send. */
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    /** Oldest first. */
    final List<TIMMessage> msgs = new ArrayList<>();
    TIMMessageDraft draft;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMLocalServer.send(this, msg, false, callBack);
    }

    /** Delivered only to a peer logged in now; stored on neither side. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMLocalServer.send(this, msg, true, callBack);
    }

    /** Up to count messages older than lastMsg (newest first); a null lastMsg starts from the newest. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        TIMLocalServer.value(callBack, owner == null ? 6014 : 0, TIMLocalServer.page(this, count, lastMsg));
    }

    /** The newest message, or null. */
    public TIMMessage getLastMsg() {
        List<TIMMessage> last = TIMLocalServer.page(this, 1, null);
        return last.isEmpty() ? null : last.get(0);
    }

    public long getUnreadMessageNum() {
        return TIMLocalServer.unread(this);
    }

    /** Marks the received messages up to msg (all with a null msg) read; the peer's copies become peer-read. */
    public void setReadMessage(TIMMessage msg, TIMCallBack callBack) {
        if (owner != null) {
            TIMLocalServer.read(owner, type, peer, msg);
        }
        TIMLocalServer.result(callBack, owner == null ? 6014 : 0);
    }

    public void deleteLocalMessage(TIMCallBack callBack) {
        TIMLocalServer.clear(this);
        TIMLocalServer.result(callBack, 0);
    }

    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }
}
