package com.brivitro.framework.imageviewer.utils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Enter animation of the viewer: the page grows out of the thumbnail it was opened from, or fades in
 * when there is none. animating is set while it runs.
 */
public class TransitionStartHelper {

    public static boolean animating;

    public static void start(Fragment fragment, final View startView, RecyclerView.ViewHolder holder) {
        final View page = holder.itemView;
        animating = true;
        // Posted so the page has been laid out and its size and position are known.
        page.post(new Runnable() {
            @Override
            public void run() {
                if (!TransitionEndHelper.moveOnto(page, startView)) {
                    page.setAlpha(0f);
                }
                page.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).alpha(1f)
                        .setDuration(TransitionEndHelper.DURATION)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                animating = false;
                            }
                        }).start();
            }
        });
    }
}
