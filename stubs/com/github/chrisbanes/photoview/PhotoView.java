// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView), written from the
// project's callers: an ImageView that, while zoomable, scales with a two-finger pinch (1x to 3x)
// and keeps the parent from taking the gesture while zoomed or when told not to.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoomable = true;
    private boolean allowParentInterceptOnEdge = true;
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setScale(scale * d.getScaleFactor());
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            setScale(1f);
        }
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    public float getScale() {
        return scale;
    }

    private void setScale(float s) {
        scale = Math.max(1f, Math.min(3f, s));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomable) {
            detector.onTouchEvent(event);
        }
        if (getParent() != null && (scale > 1f || !allowParentInterceptOnEdge)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event) || zoomable;
    }
}
