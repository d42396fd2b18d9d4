/*
 * A RecyclerView whose height can be capped by a layout attribute. The constructor reads the cap
 * once, and onMeasure turns any positive cap into an AT_MOST height limit, so the list sizes to
 * its content up to that height.
 */
package com.brivitro.framework.photo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.framework.photo.PhotoStyleable;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, PhotoStyleable.MAX_HEIGHT_RECYCLER_VIEW);
        maxHeight = a.getLayoutDimension(PhotoStyleable.MAX_HEIGHT, maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // For example, a 300px cap with a parent spec of EXACTLY 800 becomes AT_MOST 300. Zero
        // (attribute absent) or negative values (match_parent -1, wrap_content -2) keep the
        // parent's spec.
        heightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
