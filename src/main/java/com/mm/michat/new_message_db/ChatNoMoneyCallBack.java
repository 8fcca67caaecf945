package com.mm.michat.new_message_db;

/**
 * Told about a failed send, so the no-balance error (and others) can be handled by the caller.
 */
public interface ChatNoMoneyCallBack {
    void noMonkey(int error, String message);
}
