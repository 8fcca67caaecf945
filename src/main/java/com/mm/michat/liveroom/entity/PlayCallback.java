/*
 * Receives player events with an event code, extra Bundle data and a position.
 */
package com.mm.michat.liveroom.entity;

import android.os.Bundle;

public interface PlayCallback {
    void playEvent(int event,Bundle bundle,int position);
}
