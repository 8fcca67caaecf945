package com.mm.michat.liveroom.event;

import com.mm.michat.liveroom.constants.LiveConstants;

/**
 * Asks the live room to close; userId is the host a call was made with, null for none.
 */
public class LiveTakeTwoCloseEvent {
    public String userId;
    public LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE type;

    public LiveTakeTwoCloseEvent(String userId, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE type) {
        this.userId = userId;
        this.type = type;
    }
}
