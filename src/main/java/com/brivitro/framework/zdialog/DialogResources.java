/*
 * Holds a single layout resource id as a compile-time integer constant.
 */
package com.brivitro.framework.zdialog;

public final class DialogResources {
    public static final int LAYOUT_RES = 2131230814;
}
