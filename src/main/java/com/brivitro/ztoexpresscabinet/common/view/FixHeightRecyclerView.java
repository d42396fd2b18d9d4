/*
 * Caps the list's height at three rows once more than three children are attached: the first child
 * is measured with an unspecified height, and that row height plus vertical padding is tripled.
 * With three or fewer children the normal RecyclerView measurement is used.
 */
package com.brivitro.ztoexpresscabinet.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 固定高度最多展示3个item
 */
public class FixHeightRecyclerView extends RecyclerView {

    public FixHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightMeasurend) {
        if (getChildCount() > 3) {
            View itemView = getChildAt(0);
            itemView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Padding is counted once per row, e.g. a 100px item with 10px top and 10px bottom
            // padding gives 120 × 3 = 360px.
            int itemHeight = itemView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), itemHeight * 3);
        } else {
            super.onMeasure(widthSpec, heightMeasurend);
        }
    }
}
