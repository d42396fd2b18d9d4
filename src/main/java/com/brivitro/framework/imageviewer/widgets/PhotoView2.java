/*
 * Wraps a PhotoView and a sector progress view in one page that the user can drag vertically to
 * dismiss. dispatchTouchEvent inspects each event before passing it on. Once a single finger moves
 * past four times the touch slop while the image is at scale 1, the whole view follows the finger,
 * shrinks, and reports progress to the DragListener. On release it either asks the listener to
 * dismiss or animates back. A second finger stops the drag, and the single-touch state is also
 * pushed into the InputViewModel of the hosting activity's ImageViewerFragment, when one exists.
 */
package com.brivitro.framework.imageviewer.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.github.chrisbanes.photoview.PhotoView;
import com.brivitro.framework.imageviewer.ImageViewerFragment;
import com.brivitro.framework.imageviewer.ImageViewerIds2;
import com.brivitro.framework.imageviewer.ImageViewerLayouts;
import com.brivitro.framework.imageviewer.ImageViewerManager;
import com.brivitro.framework.imageviewer.InputViewModel;
import com.brivitro.framework.imageviewer.widgets.progress.SectorProgressView;

import java.util.List;

/**
 * @desc PhotoView2
 */
public class PhotoView2 extends FrameLayout {

    private PhotoView photoView;
    private SectorProgressView progressView;
    private DragListener listener;
    private float dragThreshold;
    private InputViewModel viewModel;
    /**
     * False while a second pointer is down; it blocks drag handling in ACTION_MOVE until the
     * gesture ends.
     */
    private boolean singleTouch = true;
    private Context context;
    /**
     * slopOffset stays 0 until a drag starts, then holds plus or minus dragThreshold; downX and
     * downY use 0 to mean not yet recorded.
     */
    private float slopOffset = 0f, downX = 0, downY = 0;

    public interface DragListener {
        void onDrag(PhotoView2 photoView2, float translatePercent);

        void onRestore(PhotoView2 photoView2, float translatePercent);

        void onDismiss(PhotoView2 photoView2);
    }

    public PhotoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public PhotoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // 使用系统默认滑动临界值的 4 倍
        dragThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        // Walks through ContextWrapper layers to the hosting activity; when none is found,
        // viewModel stays null and setSingleTouch only updates the local flag.
        final FragmentActivity activity = (FragmentActivity) findActivity(context);
        if (activity != null) {
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            // If more than one ImageViewerFragment is attached, the last one in the list supplies
            // the view model.
            for (Fragment fragment2 : fragments) {
                if (fragment2 instanceof ImageViewerFragment) {
                    viewModel = new ViewModelProvider((ImageViewerFragment) fragment2)
                            .get(InputViewModel.class);
                }
            }
        }

        // Inflated without a parent, so the XML root's layout attributes are not applied; addView
        // then gives it FrameLayout's default params.
        View photoView2Root = LayoutInflater.from(context).inflate(ImageViewerLayouts.photoView2Layout, null, false);
        photoView = photoView2Root.findViewById(ImageViewerIds2.photoView);
        // Zoom stays off until setImageBitmap supplies an image, and this also keeps the
        // long-click wrapper from firing before then.
        photoView.setZoomable(false);
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDismiss(PhotoView2.this);
            }
        });
        // -1 means no placeholder; any other position value is used as a drawable resource id.
        if (ImageViewerManager.getInstance().getPosition() != -1) {
            photoView.setImageResource(ImageViewerManager.getInstance().getPosition());
        }
        progressView = photoView2Root.findViewById(ImageViewerIds2.progressView);
        addView(photoView2Root);
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener l) {
        photoView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false while zoom is off leaves the long press unconsumed, so it is
                // ignored until setImageBitmap has run.
                if (!photoView.isZoomable()) {
                    return false;
                }
                return l.onLongClick(view);
            }
        });
    }

    private Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Lets the parent take over at image edges again, after a drag switched that off.
                photoView.setAllowParentInterceptOnEdge(true);
                setSingleTouch(true);
                singleTouch = true;
                slopOffset = 0f;
                downX = 0;
                downY = 0;
                // A release beyond 24% of the height dismisses the page; for an 1800 px view that
                // is 432 px. Shorter drags animate back to identity in 200 ms.
                if (Math.abs(getTranslationY()) > (float) getHeight() * 0.24f) {
                    listener.onDismiss(PhotoView2.this);
                } else {
                    float translateY = getTranslationY();
                    // Signed, so an upward drag passes a negative percent to onRestore, unlike
                    // onDrag, which receives the absolute value.
                    float percent = Math.min(1f, translateY / getHeight());
                    listener.onRestore(PhotoView2.this, percent);
                    animate()
                            .translationX(0)
                            .translationY(0)
                            .scaleX(1)
                            .scaleY(1)
                            .setDuration(200)
                            .start();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!singleTouch) {
                    break;
                }
                // Drags only when the image is not zoomed, so panning inside a zoomed image is
                // left to the PhotoView.
                if (photoView.getScale() != 1f) {
                    break;
                }
                // The start point comes from the first MOVE after a reset; a raw coordinate of
                // exactly 0 counts as unset and is captured again on the next MOVE.
                if (downX == 0) {
                    downX = event.getRawX();
                }
                if (downY == 0) {
                    downY = event.getRawY();
                }
                float offsetTop = event.getRawY() - downY;
                // The drag begins only once the finger travels more than dragThreshold up or down;
                // horizontal motion alone never starts it.
                if (slopOffset == 0) {
                    if (offsetTop > dragThreshold) {
                        slopOffset = dragThreshold;
                    } else if (offsetTop < -dragThreshold) {
                        slopOffset = -dragThreshold;
                    }
                }
                if (slopOffset != 0) {
                    // Subtracting the threshold makes the view start moving from 0 instead of
                    // jumping: with a 32 px threshold and a 232 px pull, offsetTop is 200.
                    offsetTop = offsetTop - slopOffset;
                    photoView.setAllowParentInterceptOnEdge(false);
                    float percent = offsetTop / (float) getHeight();
                    percent = Math.max(-1, Math.min(1f, percent));
                    percent = Math.abs(percent);
                    // With a 2000 px height, 200 px gives percent 0.1 and scale 0.9; from 40%
                    // onward the scale stays at 0.6.
                    float scale = 1f - Math.min(0.4f, percent);
                    // 按拖动比例缩小，最多缩小 0.4
                    setScaleX(scale);
                    setScaleY(scale);
                    // Sideways movement is halved, so the image trails the finger horizontally at
                    // half speed.
                    setTranslationX((event.getRawX() - downX) / 2f);
                    setTranslationY(offsetTop);
                    listener.onDrag(PhotoView2.this, percent);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger ends drag handling for the rest of the gesture and snaps the
                // view back, while the view model is told that input is disabled.
                setSingleTouch(false);
                animate()
                        .translationX(0)
                        .translationY(0)
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(200)
                        .start();
                break;
            }
        }
        // Events always continue to the children, so the PhotoView still receives drags, pinches
        // and taps.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending restore or snap-back animation when the page leaves the window.
        animate().cancel();
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    /**
     * Enables zoom once a bitmap is shown, which also unlocks the long-click wrapper.
     */
    public void setImageBitmap(Bitmap resource) {
        photoView.setImageBitmap(resource);
        photoView.setZoomable(true);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        photoView.setScaleType(scaleType);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public void setProgerss(float progerss) {
        progressView.setProgerss(progerss);
    }

    /**
     * Mirrors the flag into the view model when one was found, so it sees input disabled while two
     * fingers are down.
     */
    private void setSingleTouch(boolean singleTouch) {
        this.singleTouch = singleTouch;
        if (viewModel != null) {
            viewModel.setInputEnabled(singleTouch);
        }
    }
}
