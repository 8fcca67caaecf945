// Stand-in for Tencent IM SDK's TIMManager: init, login/logout, listeners and conversations of the user logged in on
// this process, served by the in-process TIMLocalServer (no network, no native code).
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean initialized;
    private volatile String loginUser;
    private volatile TIMUserConfig userConfig = new TIMUserConfig();
    private TIMOfflinePushListener offlinePushListener;
    private TIMOfflinePushSettings offlinePushSettings;
    private TIMOfflinePushToken offlinePushToken;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        // Ignores the context and config and only sets a flag, unlike the real SDK, whose init
        // sets itself up for the app id given in the config.
        initialized = true;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config != null ? config : new TIMUserConfig();
    }

    TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        if (loginUser != null) {
            offlinePushToken = token;
        }
        TIMLocalServer.result(callBack, loginUser == null ? 6014 : token == null ? 6017 : 0);
    }

    /** Needs init first (else 6013) and a user id and user sig (else 6017). */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        int code = !initialized ? 6013
                : identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty() ? 6017 : 0;
        if (code != 0) {
            TIMLocalServer.result(callBack, code);
            return;
        }
        // Any non-empty user sig is accepted here without a server round trip, whereas the real
        // SDK has the sig verified by Tencent's servers before login succeeds.
        loginUser = identifier;
        TIMLocalServer.post(() -> {
            TIMUserConfig config = userConfig;
            if (config.connListener != null) {
                config.connListener.onConnected();
            }
            if (callBack != null) {
                callBack.onSuccess();
            }
            if (config.refreshListener != null) {
                config.refreshListener.onRefresh();
            }
        });
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        TIMLocalServer.result(callBack, 0);
    }

    /** The logged-in user's id, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    /** While nobody is logged in the conversation has no type and can't send. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String me = loginUser;
        return me == null ? new TIMConversation(null, null, peer) : TIMLocalServer.conversation(me, type, peer);
    }

    public List<TIMConversation> getConversationList() {
        String me = loginUser;
        return me == null ? new ArrayList<TIMConversation>() : TIMLocalServer.conversations(me);
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        String me = loginUser;
        if (me == null) {
            return false;
        }
        TIMConversation c = TIMLocalServer.conversation(me, type, peer);
        TIMLocalServer.clear(c);
        c.draft = null;
        return true;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    List<TIMMessageListener> listeners() {
        return listeners;
    }
}
