/*
 * Holds four integer resource identifiers as compile-time constants, named only by their order.
 */
package com.brivitro.framework.imageviewer;

public final class ImageViewerResourceIds {
    public static final int firstResourceId = 2131230922;
    public static final int secondResourceId = 2131230923;
    public static final int thirdResourceId = 2131230955;
    public static final int fourthResourceId = 2131230957;
}
