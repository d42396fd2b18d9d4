// Stand-in for the StandOut floating-window library's service (wei.mark.standout.StandOutWindow),
// written from the project's DebugWindow and DebugIndexFragment: a Service that shows each of its
// windows (ui.Window, filled by the subclass) over other apps through the WindowManager, hides,
// raises and closes them, passes data to them on the main thread, and tells the close listener
// when a window is closed.
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public abstract class StandOutWindow extends Service {
    public static final String ACTION_SHOW = "wei.mark.standout.SHOW";
    /** x or y of StandOutLayoutParams: place the window in the middle of the screen. */
    public static final int AUTO_POSITION = Integer.MIN_VALUE + 1;

    public interface OnCloseListener {
        void onClose();
    }

    private static final Map<Class<?>, StandOutWindow> running = new HashMap<>();
    private static OnCloseListener closeListener;
    private final SparseArray<Window> windows = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WindowManager windowManager;

    public static void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /** Starts the service cls and shows its window id (creating it the first time). */
    public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra("id", id));
    }

    public abstract void createAndAttachView(int id, FrameLayout frame);

    public abstract StandOutLayoutParams getParams(int id, Window window);

    public int getFlags(int id) {
        return 0;
    }

    public Animation getShowAnimation(int id) {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
    }

    /** Played when the window is hidden or closed. */
    public Animation getCloseAnimation(int id) {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
    }

    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    public final boolean isExistingId(int id) {
        return windows.get(id) != null;
    }

    public final Window getWindow(int id) {
        return windows.get(id);
    }

    /** Hands a copy of data to window toId of the running service toCls, on the main thread; dropped if it is not running. */
    public final void sendData(final int fromId, final Class<? extends StandOutWindow> toCls, final int toId, final int requestCode, Bundle data) {
        // The library's sendData is static and goes through startService, which starts the target
        // service; here data for a service that is not running is lost.
        final Bundle copy = new Bundle(data);
        handler.post(() -> {
            StandOutWindow to;
            synchronized (running) {
                to = running.get(toCls);
            }
            if (to != null) {
                to.onReceiveData(toId, requestCode, copy, getClass(), fromId);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        synchronized (running) {
            running.put(getClass(), this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only ACTION_SHOW is handled here; the library's service also takes intents to hide,
        // restore, close, close all and send data.
        if (intent != null && ACTION_SHOW.equals(intent.getAction())) {
            show(intent.getIntExtra("id", 0));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (int i = windows.size() - 1; i >= 0; i--) {
            windowManager.removeView(windows.valueAt(i));
        }
        windows.clear();
        synchronized (running) {
            running.remove(getClass());
        }
        super.onDestroy();
    }

    /**
     * No foreground notification is posted here; the library's show puts the service in the
     * foreground with getPersistentNotification.
     */
    public final void show(int id) {
        Window window = windows.get(id);
        Animation animation = getShowAnimation(id);
        if (window == null) {
            window = new Window(this, id);
            windows.put(id, window);
        } else if (window.getParent() != null) {
            return;
        }
        clamp(window);
        windowManager.addView(window, window.getLayoutParams());
        if (animation != null) {
            window.getChildAt(0).startAnimation(animation);
        }
    }

    /** Takes the window off the screen but keeps it, so show(id) brings it back as it was. */
    public final void hide(int id) {
        // Here the window is always kept; the library closes it instead unless its flags include
        // FLAG_WINDOW_HIDE_ENABLE, and then posts a hidden notification.
        Window window = windows.get(id);
        if (window != null && window.getParent() != null) {
            remove(window, getCloseAnimation(id));
        }
    }

    /**
     * No subclass hook can stop the close here; the library first calls onClose(id, window), and a
     * true result cancels it.
     */
    public final void close(int id) {
        Window window = windows.get(id);
        if (window == null) {
            return;
        }
        windows.remove(id);
        if (window.getParent() != null) {
            remove(window, getCloseAnimation(id));
        }
        if (windows.size() == 0) {
            stopSelf();
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public final void bringToFront(int id) {
        Window window = windows.get(id);
        if (window != null && window.getParent() != null) {
            windowManager.removeView(window);
            windowManager.addView(window, window.getLayoutParams());
        }
    }

    public final void updateViewLayout(int id) {
        Window window = windows.get(id);
        if (window != null && window.getParent() != null) {
            clamp(window);
            windowManager.updateViewLayout(window, window.getLayoutParams());
        }
    }

    private void clamp(Window window) {
        if (window.has(StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE)) {
            StandOutLayoutParams p = (StandOutLayoutParams) window.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            p.width = Math.min(p.width, dm.widthPixels);
            p.height = Math.min(p.height, dm.heightPixels);
            p.x = Math.max(0, Math.min(p.x, dm.widthPixels - p.width));
            p.y = Math.max(0, Math.min(p.y, dm.heightPixels - p.height));
        }
    }

    private void remove(final Window window, Animation animation) {
        if (animation == null) {
            windowManager.removeView(window);
            return;
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                handler.post(() -> {
                    if (window.getParent() != null) {
                        windowManager.removeView(window);
                    }
                });
            }
        });
        window.getChildAt(0).startAnimation(animation);
    }

    public class StandOutLayoutParams extends WindowManager.LayoutParams {
        public final int minWidth, minHeight;

        /** x or y AUTO_POSITION centres the window on the screen, each further id 40 px lower and to the right. */
        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos, int minWidth, int minHeight) {
            super(w, h, Build.VERSION.SDK_INT >= 26 ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
                    FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            gravity = Gravity.TOP | Gravity.LEFT;
            x = xpos == AUTO_POSITION ? (dm.widthPixels - w) / 2 + id * 40 : xpos;
            y = ypos == AUTO_POSITION ? (dm.heightPixels - h) / 2 + id * 40 : ypos;
            this.minWidth = minWidth;
            this.minHeight = minHeight;
        }
    }
}
