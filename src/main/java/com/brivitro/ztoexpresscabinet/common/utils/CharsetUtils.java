package com.brivitro.ztoexpresscabinet.common.utils;

import java.nio.charset.Charset;

public class CharsetUtils {

    /**
     * The given charset, or the platform default when it is null.
     */
    public static Charset toCharset(Charset charset) {
        return charset == null ? Charset.defaultCharset() : charset;
    }
}
