package com.mm.michat.login.event;

/**
 * The code WeChat returned after the user agreed to sign in.
 */
public class WxCodeEvent {
    private String code;

    public String getCode() {
        return code;
    }
}
