package com.mm.michat.chat.entity;

/**
 * Dial-back click on a missed call row.
 */
public interface MissCallOnClick {
    void call(MissCallRecordBean missCallRecordBean);
}
