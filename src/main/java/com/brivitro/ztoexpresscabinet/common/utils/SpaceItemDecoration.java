/*
 * Adds a configurable gap in pixels below every RecyclerView item, including the last; only the
 * bottom inset is set here.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public SpaceItemDecoration(int space){
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom=space;
    }
}
