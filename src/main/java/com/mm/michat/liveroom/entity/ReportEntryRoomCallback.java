/*
 * Reports the result of entering a room: either a new member count, or an error code with a
 * message.
 */
package com.mm.michat.liveroom.entity;

public interface ReportEntryRoomCallback {
    void success(int newMemberCount);
    void failed(int errorCode, String errorMsg);
}
