package com.mm.michat.login.entity;

/**
 * The error text of a failed one-tap login check.
 */
public class NoVerMessage {
    private String message;

    public String getMessage() {
        return message;
    }
}
