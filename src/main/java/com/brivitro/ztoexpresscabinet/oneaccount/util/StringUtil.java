/*
 * Converts any object to its string form, falling back to the given default when the object or its
 * toString() result is null.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.util;

public abstract class StringUtil {


    public static String toStringOrDefault(Object src, String dest) {
        if (src == null) {
            return dest;
        }
        String ret = src.toString();
        if (ret == null) {
            return dest;
        }
        return ret;
    }
}
