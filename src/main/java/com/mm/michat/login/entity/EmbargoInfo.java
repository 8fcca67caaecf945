package com.mm.michat.login.entity;

/**
 * Why an account or device is blocked, sent as the error message of a refused request, and the
 * page that explains it.
 */
public class EmbargoInfo {
    public String message;
    public String gotourl;
}
