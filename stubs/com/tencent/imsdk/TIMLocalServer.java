// Stand-in for Tencent's IM servers: the in-process IM server holding every user's conversations, messages and groups.
// Other users (tests, other stand-ins) act through its public methods; results reach the logged-in user on the main looper.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TIMLocalServer {
    private static final Object LOCK = new Object();
    /** owner -> "type:peer" -> conversation */
    private static final Map<String, Map<String, TIMConversation>> CONVERSATIONS = new HashMap<>();
    /** group id -> member -> info; the owner has ROLE_OWNER */
    private static final Map<String, Map<String, TIMGroupMemberInfo>> GROUPS = new HashMap<>();
    private static long seq;
    private static long groupIds;
    private static Handler main;
    private static volatile SendCheck sendCheck;

    private TIMLocalServer() {
    }

    /** The app backend's check of a C2C message before IM stores it (IM's before-send callback). */
    public interface SendCheck {
        /** 0 lets msg pass (elements may be added to it); else the error code, with its text put in desc[0]. */
        int check(String from, String to, TIMMessage msg, String[] desc);
    }

    /** Sets the backend's check; null lets every message pass. */
    public static void setSendCheck(SendCheck check) {
        sendCheck = check;
    }

    /** 0, or the backend's refusal of a C2C message from from to to (its text in desc[0]). */
    private static int backendCheck(String from, TIMConversationType type, String to, TIMMessage msg, String[] desc) {
        SendCheck c = sendCheck;
        return c == null || type != TIMConversationType.C2C || msg == null ? 0 : c.check(from, to, msg, desc);
    }

    /** owner's conversation with peer (a user or a group id), made on first use. */
    public static TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        synchronized (LOCK) {
            Map<String, TIMConversation> own = CONVERSATIONS.get(owner);
            if (own == null) {
                own = new LinkedHashMap<>();
                CONVERSATIONS.put(owner, own);
            }
            TIMConversation c = own.get(type + ":" + peer);
            if (c == null) {
                c = new TIMConversation(owner, type, peer);
                own.put(type + ":" + peer, c);
            }
            return c;
        }
    }

    /** The messages of owner's conversation with peer, oldest first. */
    public static List<TIMMessage> messages(String owner, TIMConversationType type, String peer) {
        synchronized (LOCK) {
            return new ArrayList<>(conversation(owner, type, peer).msgs);
        }
    }

    /** fromUser sends msg to the user toUser. Returns msg, now the sender's stored copy. */
    public static TIMMessage send(String fromUser, String toUser, TIMMessage msg) {
        return send(fromUser, TIMConversationType.C2C, toUser, msg);
    }

    /** fromUser sends msg to a user (C2C) or a group. Returns msg, or null when refused (no such group, not a member). */
    public static TIMMessage send(String fromUser, TIMConversationType type, String to, TIMMessage msg) {
        List<TIMMessage> copies;
        if (check(fromUser, type, to) == 0 && backendCheck(fromUser, type, to, msg, new String[1]) != 0) {
            return null;
        }
        synchronized (LOCK) {
            if (check(fromUser, type, to) != 0) {
                return null;
            }
            copies = store(fromUser, type, to, msg, false);
            msg.status = TIMMessageStatus.SendSucc;
        }
        post(() -> deliver(copies));
        return msg;
    }

    /** A send by the logged-in user through its conversation; the result is posted to callBack. */
    static void send(TIMConversation conv, TIMMessage msg, boolean online, TIMValueCallBack<TIMMessage> callBack) {
        int code;
        List<TIMMessage> copies = null;
        String me = TIMManager.getInstance().getLoginUser();
        String[] desc = new String[1];
        int refused = online || conv.owner == null || !conv.owner.equals(me) || msg == null || msg.elems.isEmpty()
                || check(me, conv.getType(), conv.getPeer()) != 0 ? 0 : backendCheck(me, conv.getType(), conv.getPeer(), msg, desc);
        synchronized (LOCK) {
            code = conv.owner == null || !conv.owner.equals(me) ? 6014
                    : msg == null || msg.elems.isEmpty() ? 6017 : refused != 0 ? refused : check(me, conv.getType(), conv.getPeer());
            if (code == 0) {
                copies = store(me, conv.getType(), conv.getPeer(), msg, online);
            } else if (msg != null) {
                msg.status = TIMMessageStatus.SendFail;
                // a failed message still belongs to the conversation it was sent through
                msg.conversation = conv;
                if (code != 6014 && !msg.elems.isEmpty()) {
                    // a refused message stays in the sender's conversation, failed
                    msg.sender = me;
                    if (!online && !conv.msgs.contains(msg)) {
                        conv.msgs.add(msg);
                    }
                }
            }
        }
        List<TIMMessage> sent = copies;
        post(() -> {
            if (code != 0) {
                if (callBack != null) {
                    callBack.onError(code, desc[0] != null ? desc[0] : error(code));
                }
                return;
            }
            msg.status = TIMMessageStatus.SendSucc;
            if (callBack != null) {
                callBack.onSuccess(msg);
            }
            deliver(sent);
        });
    }

    private static int check(String from, TIMConversationType type, String to) {
        if (type == TIMConversationType.Group) {
            Map<String, TIMGroupMemberInfo> members = GROUPS.get(to);
            return members == null ? 10010 : members.containsKey(from) ? 0 : 10007;
        }
        return type == TIMConversationType.C2C && to != null && !to.isEmpty() ? 0 : 6017;
    }

    /** Stamps msg as from's, stores it and a copy for each receiver (online: stores none). Returns the receivers' copies. */
    private static List<TIMMessage> store(String from, TIMConversationType type, String to, TIMMessage msg, boolean online) {
        msg.sender = from;
        msg.self = true;
        msg.read = true;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.seq = ++seq;
        msg.status = TIMMessageStatus.Sending;
        msg.conversation = conversation(from, type, to);
        if (!online && !msg.conversation.msgs.contains(msg)) {
            msg.conversation.msgs.add(msg);
        }
        msg.copies = new ArrayList<>();
        msg.copies.add(msg);
        List<String> receivers = new ArrayList<>();
        if (type == TIMConversationType.Group) {
            receivers.addAll(GROUPS.get(to).keySet());
            receivers.remove(from);
        } else if (!to.equals(from)) {
            receivers.add(to);
        }
        List<TIMMessage> out = new ArrayList<>();
        for (String owner : receivers) {
            TIMMessage copy = new TIMMessage(msg, conversation(owner, type, type == TIMConversationType.Group ? to : from));
            if (!online) {
                copy.conversation.msgs.add(copy);
            }
            msg.copies.add(copy);
            out.add(copy);
        }
        return out;
    }

    /** Hands the copies owned by the logged-in user to the message listeners (main looper). */
    private static void deliver(List<TIMMessage> copies) {
        TIMManager manager = TIMManager.getInstance();
        String me = manager.getLoginUser();
        List<TIMMessage> mine = new ArrayList<>();
        for (TIMMessage m : copies) {
            if (m.conversation.owner.equals(me)) {
                mine.add(m);
            }
        }
        if (mine.isEmpty()) {
            return;
        }
        if (manager.getUserConfig().autoReport) {
            TIMConversation c = mine.get(0).conversation;
            read(me, c.getType(), c.getPeer(), null);
        }
        for (TIMMessageListener l : manager.listeners()) {
            if (l.onNewMessages(Collections.unmodifiableList(mine))) {
                break;
            }
        }
    }

    /** owner reads its conversation with peer up to upTo (everything with null): unread drops, the sender's copies become peer-read,
     *  and a logged-in sender gets a read receipt. */
    public static void read(String owner, TIMConversationType type, String peer, TIMMessage upTo) {
        boolean newlyRead = false;
        synchronized (LOCK) {
            for (TIMMessage m : conversation(owner, type, peer).msgs) {
                if (m.self || m.read || (upTo != null && m.timestamp > upTo.timestamp)) {
                    continue;
                }
                m.read = true;
                newlyRead = true;
                for (TIMMessage c : m.copies) {
                    if (c.self) {
                        c.peerReaded = true;
                    }
                }
            }
        }
        if (!newlyRead || type != TIMConversationType.C2C) {
            return;
        }
        TIMMessageReceipt receipt = new TIMMessageReceipt(conversation(peer, type, owner), System.currentTimeMillis() / 1000);
        post(() -> {
            TIMMessageReceiptListener l = TIMManager.getInstance().getUserConfig().receiptListener();
            if (l != null && peer.equals(TIMManager.getInstance().getLoginUser()) && !owner.equals(peer)) {
                l.onRecvReceipt(Collections.singletonList(receipt));
            }
        });
    }

    /** user logs in on another device: logged in here, it is logged out and its status listener hears it is forced offline. */
    public static void loginElsewhere(String user) {
        TIMManager manager = TIMManager.getInstance();
        if (user == null || !user.equals(manager.getLoginUser())) {
            return;
        }
        manager.logout(null);
        TIMUserStatusListener l = manager.getUserConfig().userStatusListener;
        if (l != null) {
            post(l::onForceOffline);
        }
    }

    static boolean remove(TIMMessage msg) {
        synchronized (LOCK) {
            if (msg.conversation == null || !msg.conversation.msgs.remove(msg)) {
                return false;
            }
            msg.status = TIMMessageStatus.HasDeleted;
            return true;
        }
    }

    /** Up to count messages before last (by position, else by time), newest first. */
    static List<TIMMessage> page(TIMConversation c, int count, TIMMessage last) {
        synchronized (LOCK) {
            int end = c.msgs.size();
            if (last != null) {
                end = c.msgs.indexOf(last);
                if (end < 0) {
                    end = 0;
                    while (end < c.msgs.size() && c.msgs.get(end).timestamp < last.timestamp) {
                        end++;
                    }
                }
            }
            List<TIMMessage> out = new ArrayList<>();
            for (int i = end - 1; i >= 0 && out.size() < count; i--) {
                out.add(c.msgs.get(i));
            }
            return out;
        }
    }

    static long unread(TIMConversation c) {
        synchronized (LOCK) {
            long n = 0;
            for (TIMMessage m : c.msgs) {
                if (!m.self && !m.read) {
                    n++;
                }
            }
            return n;
        }
    }

    static void clear(TIMConversation c) {
        synchronized (LOCK) {
            c.msgs.clear();
        }
    }

    /** owner's conversations that hold messages or a draft, the latest first. */
    static List<TIMConversation> conversations(String owner) {
        synchronized (LOCK) {
            List<TIMConversation> list = new ArrayList<>();
            Map<String, TIMConversation> own = CONVERSATIONS.get(owner);
            if (own != null) {
                for (TIMConversation c : own.values()) {
                    if (!c.msgs.isEmpty() || c.draft != null) {
                        list.add(c);
                    }
                }
            }
            Collections.sort(list, (a, b) -> Long.compare(lastTime(b), lastTime(a)));
            return list;
        }
    }

    private static long lastTime(TIMConversation c) {
        return c.msgs.isEmpty() ? c.draft.getTimestamp() : c.msgs.get(c.msgs.size() - 1).timestamp;
    }

    /** Creates a group owned by owner; a null id gets a fresh one. Returns the id, or null when the id is taken. */
    public static String createGroup(String owner, String groupId) {
        synchronized (LOCK) {
            String id = groupId != null ? groupId : "@TGS#" + (++groupIds);
            if (GROUPS.containsKey(id)) {
                return null;
            }
            Map<String, TIMGroupMemberInfo> members = new LinkedHashMap<>();
            members.put(owner, new TIMGroupMemberInfo(owner, System.currentTimeMillis() / 1000, TIMGroupMemberInfo.ROLE_OWNER));
            GROUPS.put(id, members);
            return id;
        }
    }

    /** user joins the group; the logged-in members hear of it. Returns 0, or 10010 when there is no such group. */
    public static int joinGroup(String user, String groupId) {
        synchronized (LOCK) {
            Map<String, TIMGroupMemberInfo> members = GROUPS.get(groupId);
            if (members == null) {
                return 10010;
            }
            if (members.containsKey(user)) {
                return 0;
            }
            members.put(user, new TIMGroupMemberInfo(user, System.currentTimeMillis() / 1000, TIMGroupMemberInfo.ROLE_NORMAL));
        }
        tips(TIMGroupTipsType.Join, groupId, user);
        return 0;
    }

    /** user leaves the group; the logged-in members hear of it. Returns 0, 10010 (no such group) or 10007 (not a member). */
    public static int quitGroup(String user, String groupId) {
        synchronized (LOCK) {
            Map<String, TIMGroupMemberInfo> members = GROUPS.get(groupId);
            if (members == null) {
                return 10010;
            }
            if (members.remove(user) == null) {
                return 10007;
            }
        }
        tips(TIMGroupTipsType.Quit, groupId, user);
        return 0;
    }

    /** Only the owner may dismiss a group. */
    static int deleteGroup(String user, String groupId) {
        synchronized (LOCK) {
            Map<String, TIMGroupMemberInfo> members = GROUPS.get(groupId);
            if (members == null) {
                return 10010;
            }
            TIMGroupMemberInfo info = members.get(user);
            if (info == null || info.getRole() != TIMGroupMemberInfo.ROLE_OWNER) {
                return 10007;
            }
            GROUPS.remove(groupId);
            return 0;
        }
    }

    /** The members of a group, or null when there is no such group. */
    static List<TIMGroupMemberInfo> members(String groupId) {
        synchronized (LOCK) {
            Map<String, TIMGroupMemberInfo> members = GROUPS.get(groupId);
            return members == null ? null : new ArrayList<>(members.values());
        }
    }

    static TIMGroupMemberInfo member(String groupId, String user) {
        synchronized (LOCK) {
            Map<String, TIMGroupMemberInfo> members = GROUPS.get(groupId);
            return members == null ? null : members.get(user);
        }
    }

    private static void tips(TIMGroupTipsType type, String groupId, String user) {
        post(() -> {
            String me = TIMManager.getInstance().getLoginUser();
            TIMGroupEventListener l = TIMManager.getInstance().getUserConfig().groupEventListener;
            if (l != null && me != null && !me.equals(user) && member(groupId, me) != null) {
                l.onGroupTipsEvent(new TIMGroupTipsElem(type, user));
            }
        });
    }

    static void post(Runnable r) {
        synchronized (LOCK) {
            if (main == null) {
                main = new Handler(Looper.getMainLooper());
            }
        }
        main.post(r);
    }

    static void result(TIMCallBack callBack, int code) {
        post(() -> {
            if (callBack == null) {
                return;
            }
            if (code == 0) {
                callBack.onSuccess();
            } else {
                callBack.onError(code, error(code));
            }
        });
    }

    static <T> void value(TIMValueCallBack<T> callBack, int code, T value) {
        post(() -> {
            if (callBack == null) {
                return;
            }
            if (code == 0) {
                callBack.onSuccess(value);
            } else {
                callBack.onError(code, error(code));
            }
        });
    }

    static String error(int code) {
        switch (code) {
            case 6013:
                return "sdk not initialized";
            case 6014:
                return "not logged in";
            case 6017:
                return "invalid parameters";
            case 10007:
                return "not a member of the group, or no permission";
            case 10010:
                return "group not found";
            case 10025:
                return "group id has been used";
            default:
                return "error " + code;
        }
    }
}
