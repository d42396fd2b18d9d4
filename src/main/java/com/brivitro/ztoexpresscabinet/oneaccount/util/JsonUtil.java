/*
 * Wraps one shared Gson instance for converting objects to and from JSON; Gson is thread-safe, so
 * the static instance can serve all callers.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.util;

import android.util.Log;

import com.google.gson.Gson;

public class JsonUtil {
    public static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null instead of throwing when parsing fails, after logging the error, so callers
     * must null-check; a null or empty input also yields null.
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        T t = null;
        try {
            t = gson.fromJson(jsonString, clazz);
        } catch (Exception e) {
            Log.e("parseToEntity:>", e.getMessage(), e);
        }

        return t;
    }
}
