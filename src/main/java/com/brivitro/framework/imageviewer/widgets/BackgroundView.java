/*
 * Fades the layout's background from its current color to a target color over 200 ms on a
 * decelerating curve. animateTo drives a 0-to-1 ValueAnimator, and each update goes through
 * applyFraction, which blends the two colors with ArgbEvaluator. The result is set through the
 * overridden setBackgroundColor, which records the color so the next fade starts from wherever the
 * last one stopped.
 */
package com.brivitro.framework.imageviewer.widgets;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * @desc 设置背景
 */
public class BackgroundView extends FrameLayout {

    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private ValueAnimator animator;
    private int color = Color.TRANSPARENT;

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call cancels and replaces the stored animator, so onDetachedFromWindow cancels any fade
     * still running.
     */
    public void animateTo(final int targetColor) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        // Captured before the new animator runs, so a fade interrupted halfway starts the next one
        // from the blended color then on screen rather than from the old target.
        final int start = color;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = (Float) valueAnimator.getAnimatedValue();
                applyFraction(fraction, start, targetColor);
            }
        });
        animator.start();
    }

    /**
     * Fraction 0 gives startValue and fraction 1 gives endValue; 0.5 between opaque black and
     * opaque white gives an opaque grey between them, each channel blended separately.
     */
    public void applyFraction(float fraction, int startValue, int endValue) {
        setBackgroundColor((Integer) argbEvaluator.evaluate(fraction, startValue, endValue));
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Recorded on every path that sets the background, each animation frame included;
        // animateTo reads this value as its start color.
        this.color = color;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
