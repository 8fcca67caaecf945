// Stand-in for Xiaomi push SDK's MiPushMessage: a pushed message with its extras.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private Map<String, String> extra;
    private int passThrough;

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    /** 1: a pass-through message; 0: a notification. */
    public int getPassThrough() {
        return passThrough;
    }
}
