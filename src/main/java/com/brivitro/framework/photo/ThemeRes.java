/*
 * Holds one integer theme resource id as a public constant.
 */
package com.brivitro.framework.photo;

public final class ThemeRes {

    public static final int themeId = 2131886317;

}
