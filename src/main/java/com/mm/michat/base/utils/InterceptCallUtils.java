package com.mm.michat.base.utils;

/**
 * Keeps the incoming call being answered (type, time, room id, caller and the caller's info), so
 * a call can be taken up again after the call screen went away; cleanAcceptCallList forgets it.
 */
public class InterceptCallUtils {

    private static final String FILE = "intercept_call";

    public static void saveData(int callType, long time, int callId, String userId, String userInfo) {
        SPUtil sp = new SPUtil(FILE);
        sp.put("call_type", callType);
        sp.put("time", time);
        sp.put("call_id", callId);
        sp.put("user_id", userId);
        sp.put("user_info", userInfo);
    }

    public static void cleanAcceptCallList() {
        saveData(0, 0, 0, "", "");
    }
}
