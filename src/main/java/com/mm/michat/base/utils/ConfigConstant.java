/*
 * Holds a request-code constant for editing user info.
 */
package com.mm.michat.base.utils;

public class ConfigConstant {
    public static final int REQUEST_EDIT_USER_INFO = 200;
}
