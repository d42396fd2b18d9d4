/*
 * Blocks touch input to its children while either transition helper's shared static flag reports
 * an animation running, checking both flags on each intercept; once both are false, events reach
 * the children as normal.
 */
package com.brivitro.framework.imageviewer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.brivitro.framework.imageviewer.utils.TransitionEndHelper;
import com.brivitro.framework.imageviewer.utils.TransitionStartHelper;

public class InterceptLayout extends FrameLayout {

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 转场动画执行期间拦截触摸事件，不传给子 View
        return TransitionStartHelper.animating || TransitionEndHelper.animating;
    }
}
