/*
 * Gives every RecyclerView item fixed pixel insets: 16 on the left and right, none on top and 28
 * below, regardless of position or screen density.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 16; //设置边距
        outRect.top = 0;
        outRect.bottom = 28;
        outRect.right = 16;
    }
}
