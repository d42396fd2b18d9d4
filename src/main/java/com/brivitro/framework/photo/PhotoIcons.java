package com.brivitro.framework.photo;

/**
 * Check-box icons of the preview page (mipmaps, like StringRes).
 */
public final class PhotoIcons {

    public static final int iconChecked = StringRes.stringId3;
    public static final int iconUnchecked = StringRes.stringId4;

}
