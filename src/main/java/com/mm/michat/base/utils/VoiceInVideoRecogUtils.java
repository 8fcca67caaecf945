package com.mm.michat.base.utils;

/**
 * Voice checks during calls: the room id of the call being checked.
 */
public class VoiceInVideoRecogUtils {

    public static int callRoomId;
}
