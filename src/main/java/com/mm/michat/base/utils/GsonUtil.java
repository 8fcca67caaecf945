package com.mm.michat.base.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the message and call payloads.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Like fromJson, but a text that does not parse gives null instead of an exception.
     */
    public static <T> T parseJsonWithGson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
