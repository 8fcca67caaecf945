/*
 * Listener for one playback, with a hook for its start and one for its end.
 */
package com.mm.michat.common.callback;

public interface TrackAudioCallback {
    /**
     * 开始播放
     */
    void start();

    /**
     * 播放完成
     */
    void complete();
}
