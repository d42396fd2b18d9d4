/*
 * Turns objects into JSON with one of two prebuilt Gson instances, chosen by whether null fields
 * are written; the one-argument toJson writes nulls.
 */
package com.brivitro.utils.ztobaseutils.util.base;

public final class JsonUtils {
    /**
     * Both are built once when the class loads and are reused, which is sound because Gson
     * instances are thread-safe.
     */
    private static final com.google.gson.Gson gsonWithNulls = createGson(true);
    private static final com.google.gson.Gson gsonWithoutNulls = createGson(false);

    public static String toJson(final Object object) {
        return toJson(object, true);
    }

    public static String toJson(final Object object, final boolean serializeNulls) {
        return (serializeNulls ? gsonWithNulls : gsonWithoutNulls).toJson(object);
    }

    private static com.google.gson.Gson createGson(final boolean serializeNulls) {
        final com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        // Without this, Gson leaves out null fields, so a field a = null yields {} instead of
        // {"a":null}.
        if (serializeNulls) {
            gsonBuilder.serializeNulls();
        }
        return gsonBuilder.create();
    }
}
