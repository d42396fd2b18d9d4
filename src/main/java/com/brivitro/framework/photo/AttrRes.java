/*
 * Holds two integer attribute resource ids as public compile-time constants.
 */
package com.brivitro.framework.photo;

public final class AttrRes {

    public static final int attrStart = 2130968994;
    public static final int attrEnd = 2130968995;

}
