/*
 * Integer string resource identifiers named for a dialog's message, cancel and confirm texts.
 */
package com.brivitro.framework.imageviewer;

public final class ImageViewerStringIds {
    public static final int dialogMessage = 2131820833;
    public static final int dialogCancel = 2131820834;
    public static final int dialogConfirm = 2131820835;
}
