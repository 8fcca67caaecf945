/*
 * Process-wide static state that every caller shares: a peer user id, a time value and an
 * accept-or-reject flag.
 */
package com.mm.michat.chat.entity;

public class AcceptCallNoUnread {
    public static String userId; //对方用户id
    public static long time;  //当前时间
    public static long MAX_TIME = 2000;
    public static boolean isAcceptOrReject;
}
