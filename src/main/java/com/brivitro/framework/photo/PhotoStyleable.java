package com.brivitro.framework.photo;

/**
 * Attributes MaxHeightRecyclerView reads from its layout: android:maxHeight.
 */
public final class PhotoStyleable {

    public static final int[] MAX_HEIGHT_RECYCLER_VIEW = {android.R.attr.maxHeight};
    public static final int MAX_HEIGHT = 0;

}
