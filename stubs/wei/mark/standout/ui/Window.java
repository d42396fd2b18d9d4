// Stand-in for StandOut's window view (wei.mark.standout.ui.Window): the frame a StandOutWindow
// shows through the WindowManager, holding the optional title bar and the body the subclass
// fills in createAndAttachView, and moving, resizing or raising itself as its flags allow.
package wei.mark.standout.ui;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import wei.mark.standout.StandOutWindow;

import static wei.mark.standout.constants.StandOutFlags.*;

public class Window extends FrameLayout {
    public final int id;
    private final StandOutWindow service;
    private final int flags;
    private View titleBar;
    private ScaleGestureDetector pinch;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public Window(final StandOutWindow service, final int id) {
        super(service);
        this.service = service;
        this.id = id;
        flags = service.getFlags(id);
        LinearLayout box = new LinearLayout(service);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xEE202020);
        // Only hide and close buttons here; StandOut's system decoration also shows an icon, a
        // title, a maximize button and a resize corner.
        if (has(FLAG_DECORATION_SYSTEM)) {
            LinearLayout bar = new LinearLayout(service);
            bar.setGravity(Gravity.END);
            bar.setBackgroundColor(0xFF505050);
            if (has(FLAG_WINDOW_HIDE_ENABLE)) {
                bar.addView(button("\u2013", v -> service.hide(id)));
            }
            bar.addView(button("\u00d7", v -> service.close(id)));
            box.addView(bar);
            titleBar = bar;
        }
        FrameLayout body = new FrameLayout(service);
        box.addView(body, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(box);
        service.createAndAttachView(id, body);
        setLayoutParams(service.getParams(id, this));
        if (has(FLAG_WINDOW_PINCH_RESIZE_ENABLE)) {
            pinch = new ScaleGestureDetector(service, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    StandOutWindow.StandOutLayoutParams p = params();
                    // Only the minimum size is kept here; StandOut also caps at the maximum size
                    // and, with FLAG_WINDOW_EDGE_LIMITS_ENABLE, keeps the window on screen.
                    p.width = Math.max(p.minWidth, (int) (p.width * d.getScaleFactor()));
                    p.height = Math.max(p.minHeight, (int) (p.height * d.getScaleFactor()));
                    service.updateViewLayout(id);
                    return true;
                }
            });
        }
    }

    public boolean has(int flag) {
        return (flags & flag) != 0;
    }

    private StandOutWindow.StandOutLayoutParams params() {
        return (StandOutWindow.StandOutLayoutParams) getLayoutParams();
    }

    private TextView button(String text, OnClickListener l) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setTextSize(20);
        b.setTextColor(0xFFFFFFFF);
        b.setPadding(24, 4, 24, 4);
        b.setOnClickListener(l);
        return b;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (pinch != null) {
            pinch.onTouchEvent(e);
        }
        float x = e.getRawX(), y = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = has(FLAG_BODY_MOVE_ENABLE) || (titleBar != null && e.getY() < titleBar.getBottom());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && e.getPointerCount() == 1) {
                    // No edge check here, so the window can be dragged off screen even with
                    // FLAG_WINDOW_EDGE_LIMITS_ENABLE, which StandOut honours.
                    params().x += (int) (x - lastX);
                    params().y += (int) (y - lastY);
                    service.updateViewLayout(id);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (has(FLAG_WINDOW_BRING_TO_FRONT_ON_TAP) && Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) {
                    // After the click the tap makes, which taking the window off the screen would drop.
                    boolean handled = super.dispatchTouchEvent(e);
                    post(() -> service.bringToFront(id));
                    return handled;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
