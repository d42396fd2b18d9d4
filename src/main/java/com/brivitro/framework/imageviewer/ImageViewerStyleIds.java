/*
 * Two integer style resource identifiers, kept as compile-time constants.
 */
package com.brivitro.framework.imageviewer;

public final class ImageViewerStyleIds {
    public static final int firstStyleId = 2131886087;
    public static final int secondStyleId = 2131886509;
}
