/*
 * Holds a compile-time DEBUG flag for the app.
 */
package com.brivitro.ztoexpresscabinet;

public final class BuildFlags {

    /**
     * parseBoolean returns true here because the text is exactly true.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");

}
