package com.mm.michat.base.utils;

import android.util.Base64;

import java.net.URLDecoder;

/**
 * URL and Base64 coding.
 */
public class EncodeUtil {

    /**
     * UTF-8 URL decoding; a text that is not well encoded is returned as it is.
     */
    public static String urlDecode(String input) {
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (Exception e) {
            return input;
        }
    }

    public static String base64Encode2String(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }
}
