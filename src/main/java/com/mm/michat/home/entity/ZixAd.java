package com.mm.michat.home.entity;

/**
 * Reply of the sign-in request: errno and the message to show.
 */
public class ZixAd {
    private int errno;
    private String content;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }
}
