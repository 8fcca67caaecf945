package com.mm.michat.base.entity;

/**
 * UpYun's reply to a form upload; url is the file's path on the file host.
 */
public class UpYunBean {

    private int code;
    private String message;
    private String url;

    public String getUrl() {
        return url;
    }
}
