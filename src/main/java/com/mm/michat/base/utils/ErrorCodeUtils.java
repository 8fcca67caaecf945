package com.mm.michat.base.utils;

/**
 * Codes the IM send callbacks report when the server's before-send check stops a message.
 */
public class ErrorCodeUtils {

    /** A keep-alive message was received by the server (it is never delivered). */
    public static final int GET_KEEP_ALIVE_ERROR_CODE = 120001;
    /** The sender's balance does not cover the message; the reply (Base64 JSON) says where to pay. */
    public static final int CHAT_NO_MONEY_ERROR_CODE = 120002;
}
