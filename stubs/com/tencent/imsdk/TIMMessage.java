// Stand-in for Tencent IM SDK's TIMMessage: a message (elements, sender, time, status, read flags), stored by TIMLocalServer.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong IDS = new AtomicLong();
    private static final Random RAND = new Random();

    final List<TIMElem> elems = new ArrayList<>();
    /** The owner's conversation this copy is stored in; null until sent. */
    TIMConversation conversation;
    String sender;
    boolean self = true;
    /** Seconds since the epoch. */
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    long uniqueId = IDS.incrementAndGet();
    long rand = RAND.nextInt(Integer.MAX_VALUE);
    long seq;
    boolean read = true;
    boolean peerReaded;
    String customStr = "";
    int customInt;
    TIMMessageOfflinePushSettings offlinePushSettings;
    /** The same message in every owner's conversation (the sender's first); shared by all copies. */
    List<TIMMessage> copies;

    public TIMMessage() {
        sender = TIMManager.getInstance().getLoginUser();
    }

    /** The receiver's copy of a sent message, in the receiver's conversation. */
    TIMMessage(TIMMessage sent, TIMConversation conversation) {
        elems.addAll(sent.elems);
        this.conversation = conversation;
        sender = sent.sender;
        self = false;
        timestamp = sent.timestamp;
        status = TIMMessageStatus.SendSucc;
        uniqueId = sent.uniqueId;
        rand = sent.rand;
        seq = sent.seq;
        read = false;
        copies = sent.copies;
    }

    /** Returns 0 when added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    /** Null when i is out of range. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    /** A message not sent yet belongs to an empty conversation (type Invalid, peer ""). */
    public TIMConversation getConversation() {
        return conversation != null ? conversation : new TIMConversation(null, TIMConversationType.Invalid, "");
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public String getMsgId() {
        return String.valueOf(uniqueId);
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public long getRand() {
        return rand;
    }

    public long getSeq() {
        return seq;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isPeerReaded() {
        return peerReaded;
    }

    /** Removes this copy from its conversation. */
    public boolean remove() {
        return TIMLocalServer.remove(this);
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    /** The sender's membership in a group conversation; null in other conversations. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        if (conversation == null || conversation.getType() != TIMConversationType.Group) {
            return null;
        }
        return TIMLocalServer.member(conversation.getPeer(), sender);
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }
}
