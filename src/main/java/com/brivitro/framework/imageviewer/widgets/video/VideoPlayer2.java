/*
 * Hosts one VideoPlayer, forwards cover, URL, play and release calls to it, and lets the user drag
 * it vertically to dismiss it. dispatchTouchEvent sees every touch before the children do: once
 * vertical movement passes four times the system touch slop, the view follows the finger and
 * shrinks, and on release it either reports onDismiss or reports onDragCancel and springs back.
 * The close button also reports onDismiss through the same DragListener, which is used without a
 * null check, so setListener must be called before any drag or close.
 */
package com.brivitro.framework.imageviewer.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.brivitro.framework.imageviewer.ImageViewerIds2;
import com.brivitro.framework.imageviewer.ImageViewerLayouts;

public class VideoPlayer2 extends FrameLayout {

    private Context context;

    private VideoPlayer player;

    private float touchSlop;

    public VideoPlayer2(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init();
    }

    private void init() {

        // Four times the platform slop, so small vertical jitter during taps and seeks does not
        // start a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;

        View view = LayoutInflater.from(context).inflate(ImageViewerLayouts.videoPlayer2Layout, null, false);

        // The inflated layout's videoView must be a VideoPlayer.
        player = view.findViewById(ImageViewerIds2.videoView);
        player.setCloseListener(new VideoPlayer.CloseListener() {
            @Override
            public void onClose() {

                dragListener.onDismiss(VideoPlayer2.this);
            }
        });

        addView(view);
    }

    private DragListener dragListener;

    public void setListener(DragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        player.setOnLongClickListener(onLongClickListener);
    }

    public void setPreImage(String imageUrl) {
        player.setPreImage(imageUrl);
    }

    public void setVideoUrl(String videoUrl) {
        player.setVideoUrl(videoUrl);
    }

    public interface DragListener {

        void onDragCancel(VideoPlayer2 view, float fraction);

        void onDragging(VideoPlayer2 view, float fraction);

        void onDismiss(VideoPlayer2 view);
    }

    public void showCover() {
        player.showCover();
    }

    public void playVideo() {
        player.startPlayback();
    }

    public void releaseVideo() {
        player.stopVideo();
    }

    private boolean dragEnabled = true;
    /**
     * Zero until the drag direction is decided, then plus or minus touchSlop; it is subtracted so
     * the view starts moving from where the slop was crossed.
     */
    private float lockOffset = 0;

    /**
     * Zero means not yet captured; set on the first move of a gesture and reset on up or cancel.
     */
    private float startX = 0.0F, startY = 0.0F;

    public boolean dragging;

    // Vertical drag shrinks and moves the view; releasing past a threshold dismisses it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_POINTER_DOWN:

                // A second finger ends dragging for the rest of the gesture and animates the view
                // back to rest.
                dragEnabled = false;

                animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();

                break;

            case MotionEvent.ACTION_MOVE:
                if (dragEnabled) {
                    // ACTION_DOWN is not handled, so the start point is the position of the first
                    // MOVE.
                    if (startX == 0.0F) {
                        startX = event.getRawX();
                    }
                    if (startY == 0.0F) {
                        startY = event.getRawY();
                    }

                    float translationY = event.getRawY() - startY;

                    if (lockOffset == 0) {
                        // Example: if touchSlop were 96 px, moving down 120 px locks lockOffset at
                        // 96 and the view is translated by 24 px.
                        if (translationY > touchSlop) {
                            lockOffset = touchSlop;
                        } else if (translationY < -touchSlop) {
                            lockOffset = -touchSlop;
                        }
                    }
                    if (lockOffset != 0) {

                        translationY -= lockOffset;

                        if (getParent() != null) {
                            // From here the parent may not intercept this gesture, so a scrolling
                            // or paging parent cannot take it over mid-drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }

                        // percent is the vertical offset as a fraction of the height, clamped to
                        // 0..1 in either direction; scale falls from 1 to a floor of 0.6. Example:
                        // height 2000 px and offset 500 px give percent 0.25 and scale 0.75.
                        float percent = (float) Math.abs(Math.max(-1.0f, Math.min(1.0f, translationY / getHeight())));

                        float fakeScale = 1f - Math.min(0.4f, percent);
                        setScaleX(fakeScale);
                        setScaleY(fakeScale);
                        // The view follows horizontal movement at half the finger's distance.
                        setTranslationX((event.getRawX() - startX) / 2f);
                        setTranslationY(translationY);

                        dragListener.onDragging(this, percent);

                        dragging = true;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                dragEnabled = true;
                lockOffset = 0;
                startX = 0.0F;
                startY = 0.0F;

                // Dismisses when the view sits more than 24% of its height away vertically, for
                // example more than 480 px for a 2000 px view.
                if (Math.abs(getTranslationY()) > getHeight() * 0.24f) {

                    dragListener.onDismiss(this);
                } else {

                    float translationY = getTranslationY();
                    // Negative after an upward drag; a plain tap also ends here, with fraction 0,
                    // because every UP reaches this branch when not dismissing.
                    float fraction = Math.min(1f, translationY / getHeight());

                    dragListener.onDragCancel(this, fraction);

                    animate()
                            .translationX(0).translationY(0)
                            .scaleX(1).scaleY(1)
                            .setDuration(200).start();
                }

                dragging = false;

                break;
        }

        // Events are always passed on, so the VideoPlayer still receives taps and the drag never
        // consumes the gesture.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a spring-back animation that is still running when the view leaves the window.
        animate().cancel();
    }
}
