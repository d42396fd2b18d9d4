/*
 * Lists six thread modes; the existing comment marks POSTING as running on the calling thread.
 */
package com.brivitro.utils.ztobaseutils.util;

public enum BusUtils$ThreadMode {
    MAIN,
    IO,
    CPU,
    CACHED,
    SINGLE,
    /**
     * 指定调用线程
     */
    POSTING
}
