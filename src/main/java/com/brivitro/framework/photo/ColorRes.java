/*
 * Holds resource ids that MediaAdapter loads as the selection badge background.
 */
package com.brivitro.framework.photo;

public final class ColorRes {

    public static final int selectedColor = 2131230831;
    public static final int unselectedColor = 2131230848;

}
