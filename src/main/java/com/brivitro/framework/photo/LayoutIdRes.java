/*
 * Holds one integer layout resource id as a public constant.
 */
package com.brivitro.framework.photo;

public final class LayoutIdRes {

    public static final int layoutId = 2131558400;

}
