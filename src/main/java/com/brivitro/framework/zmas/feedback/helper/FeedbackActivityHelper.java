package com.brivitro.framework.zmas.feedback.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * With a translucent status bar the window no longer resizes for the soft keyboard, so the
 * content view is shrunk to the visible frame whenever that changes.
 */
public class FeedbackActivityHelper {

    public static void attach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        if (child == null) {
            return;
        }
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int height = r.bottom;
                if (height != lastHeight) {
                    int full = child.getRootView().getHeight();
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    // More than a quarter of the screen hidden means the keyboard is up.
                    lp.height = full - height > full / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
                    child.requestLayout();
                    lastHeight = height;
                }
            }
        });
    }
}
