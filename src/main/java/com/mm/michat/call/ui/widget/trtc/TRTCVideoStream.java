/*
 * Pairs a remote user id with one stream type.
 */
package com.mm.michat.call.ui.widget.trtc;

/**
 * 描述远端用户的一路视频流
 */
public class TRTCVideoStream {
    public String userId;
    public int streamType;
}
