package com.mm.michat.liveroom.utils.manager;

/**
 * The live rooms' server requests. Only the outcome type of a room-list request is used here (by
 * LiveListView), and nothing reads its contents.
 */
public class UserServerHelper {

    /** The outcome of one request to the live server. */
    public static class RequestBackInfo {
    }
}
