package com.brivitro.framework.imageviewer.utils;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exit animation of the viewer: the page shrinks back onto the thumbnail of its item, or fades out
 * when there is none, and the viewer is dismissed at the end. animating is set while it runs.
 */
public class TransitionEndHelper {

    static final long DURATION = 250;
    public static boolean animating;

    public static void end(final DialogFragment fragment, View endView, RecyclerView.ViewHolder holder) {
        View page = holder.itemView;
        animating = true;
        float scale = page.getScaleX(), x = page.getTranslationX(), y = page.getTranslationY();
        boolean toThumbnail = moveOnto(page, endView);
        float endScale = page.getScaleX(), endX = page.getTranslationX(), endY = page.getTranslationY();
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(x);
        page.setTranslationY(y);
        page.animate().scaleX(endScale).scaleY(endScale).translationX(endX).translationY(endY)
                .alpha(toThumbnail ? 1f : 0f).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animating = false;
                        fragment.dismissAllowingStateLoss();
                    }
                }).start();
    }

    /**
     * Scales and moves the page so its centre and width match the thumbnail's on screen. False,
     * with the page untouched, when there is no thumbnail on screen.
     */
    static boolean moveOnto(View page, View thumbnail) {
        if (thumbnail == null || !thumbnail.isAttachedToWindow() || page.getWidth() == 0) {
            return false;
        }
        int[] from = new int[2], to = new int[2];
        thumbnail.getLocationOnScreen(from);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setTranslationX(0);
        page.setTranslationY(0);
        page.getLocationOnScreen(to);
        float scale = (float) thumbnail.getWidth() / page.getWidth();
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(from[0] + thumbnail.getWidth() / 2f - to[0] - page.getWidth() / 2f);
        page.setTranslationY(from[1] + thumbnail.getHeight() / 2f - to[1] - page.getHeight() / 2f);
        return true;
    }
}
