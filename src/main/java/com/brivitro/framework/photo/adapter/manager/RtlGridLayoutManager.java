package com.brivitro.framework.photo.adapter.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A reversed grid (filled from the bottom) also fills its rows from the right, so the items still
 * read in order from the top left: the first item sits at the bottom right.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    protected boolean isLayoutRTL() {
        return getReverseLayout();
    }
}
