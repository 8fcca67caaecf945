// Stand-in for ShareSDK's PlatformDb: what a platform keeps of its signed-in account.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserIcon() {
        return values.get("icon");
    }
}
