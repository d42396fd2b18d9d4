/*
 * Holds four integer resource ids as public constants, referenced by name rather than by value.
 */
package com.brivitro.framework.photo;

public final class StringRes {

    public static final int checkedIcon = 2131623947;
    public static final int uncheckedIcon = 2131623948;
    public static final int stringId3 = 2131624000;
    public static final int stringId4 = 2131624005;

}
