// Stand-in for Huawei HMS push's HmsMessaging: plain stand-in; turning push on or off always succeeds.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> turnOnPush() {
        return new Task<>();
    }

    public Task<Void> turnOffPush() {
        return new Task<>();
    }
}
