/*
 * Null-safe check: both null and zero-length text count as empty.
 */
package com.brivitro.utils.ztobaseutils.util.base;

public class StringUtils {

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }
}
