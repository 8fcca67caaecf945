/*
 * Receives a location result: error code, coordinates and address text.
 */
package com.mm.michat.liveroom.ui.widget.viewinface;

/**
 * 获取定位的回调
 */

public interface LocationView  extends MvpView {
    void onLocationChanged(int errCode, double latitude, double longitude, String addr);
}
