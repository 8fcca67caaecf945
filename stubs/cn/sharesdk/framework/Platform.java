// Stand-in for ShareSDK's Platform: plain stand-in for a third-party sign-in. authorize() signs in as the account the
// system properties michat.<name>.openid and michat.<name>.nickname name (<name>: qq, wechat), keeping it in getDb(),
// and reports complete to the listener on the main looper; without an open id set it reports cancel.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract int getId();

    public abstract String getName();

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        final String setting = "michat." + getName().toLowerCase() + ".";
        final String openid = System.getProperty(setting + "openid");
        final String nickname = System.getProperty(setting + "nickname", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (openid == null) {
                    listener.onCancel(Platform.this, ACTION_AUTHORIZING);
                    return;
                }
                db.put("userID", openid);
                db.put("unionid", openid);
                db.put("token", "token-" + openid);
                db.put("nickname", nickname);
                listener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }
}
