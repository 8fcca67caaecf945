package com.mm.michat.common.callback;

public interface TrackAudioCallback {
    /**
     * 播放完成
     */
    void complete();
}
