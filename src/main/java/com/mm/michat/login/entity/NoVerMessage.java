package com.mm.michat.login.entity;

/**
 * The failure of a one-tap login check, as its JSON text gives it: the error code and its text.
 */
public class NoVerMessage {
    private int code;
    private String message;

    public String getMessage() {
        return message;
    }
}
