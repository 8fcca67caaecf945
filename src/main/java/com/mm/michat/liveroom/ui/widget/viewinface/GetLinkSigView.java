/*
 * Receives the code, message and sig returned by a sig request.
 */
package com.mm.michat.liveroom.ui.widget.viewinface;

/**
 * 获取连麦sig的回调
 */

public interface GetLinkSigView {
    void onGetSignRsp(String code, String msg, String sig);
}
