// Stand-in for Tencent LiteAV's TXLivePlayConfig: the player's cache settings.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    float cacheTime = 5f;
    boolean autoAdjustCacheTime = true;
    float maxAutoAdjustCacheTime = 5f;
    float minAutoAdjustCacheTime = 1f;

    public void setCacheTime(float seconds) {
        cacheTime = seconds;
    }

    public void setAutoAdjustCacheTime(boolean auto) {
        autoAdjustCacheTime = auto;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }
}
