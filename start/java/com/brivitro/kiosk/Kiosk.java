// The device's part of a run under Robolectric, shared by the start command (Start) and the
// tests: starts the stand-in servers, installs the stand-in locker devices where the app binds
// its vendors' services, starts the app from its manifest, runs the main looper while the
// stand-ins answer, and finds, taps and fills views the way a person at the kiosk would.
package com.brivitro.kiosk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitro.stubs.StandIns;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.MainActivity;
import com.brivitro.ztoexpresscabinet.common.utils.socket.SocketClient;
import com.qiaomu.locker.service.LockerControlService;
import com.snbc.cabinetserver.CabinetService;
import com.zhilai.driver.DriverService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.LockerDevice;

import static org.robolectric.Shadows.shadowOf;

public class Kiosk {
    public final StandIns standIns;
    public final DriverService zhilai;
    public final LockerControlService qiaomu;
    public final CabinetService snbc;
    public ActivityController<MainActivity> controller;
    private static ActivityController<MainActivity> running;

    public Kiosk() throws Exception {
        standIns = StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        zhilai = Robolectric.buildService(DriverService.class).create().get();
        for (String action : new String[]{"com.zhilai.action.QUERY_CONFIG", "com.zhilai.driver.action.SCANNER_SERVICE", "com.zhilai.driver.action.MONITOR_SERVICE"}) {
            install(shadow, zhilai, new Intent(action).setPackage("com.zhilai.driver"));
        }
        qiaomu = Robolectric.buildService(LockerControlService.class).create().get();
        install(shadow, qiaomu, new Intent().setComponent(new ComponentName("com.qiaomu.locker.service", "com.qiaomu.locker.service.LockerControlService")));
        snbc = Robolectric.buildService(CabinetService.class).create().get();
        install(shadow, snbc, new Intent("android.intent.action.snbc.AIDLService").setPackage("com.snbc.cabinetserver"));
    }

    private static void install(ShadowApplication shadow, LockerDevice device, Intent intent) {
        shadow.setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(device, device.getClass()), device.onBind(intent));
    }

    /**
     * Starts the launcher activity as a new process of the app would, without the earlier run's
     * activity and socket link (statics outlive a run here), and waits until the home screen
     * shows the cabinet's code from its config.
     */
    public MainActivity start() {
        if (running != null && !running.get().isDestroyed()) {
            try {
                running.pause().stop().destroy();
            } catch (RuntimeException e) {
                // the earlier run's receivers and image loads belong to that run's context, which is gone;
                // its timers stopped first
            }
        }
        if (SocketClient.getInstance().isConnected()) {
            SocketClient.reconnecting = true;
            standIns.socket.drop();
            waitFor(() -> !SocketClient.getInstance().isConnected());
            SocketClient.reconnecting = false;
        }
        running = controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ZTOECApplication.getBaseConfig() != null && text("top_code_tv").equals(ZTOECApplication.getBaseConfig().getDeviceNumber()));
        return controller.get();
    }

    public Activity activity() {
        return controller.get();
    }

    /** Runs the main looper until the condition holds, while the stand-ins answer on their threads. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen: " + screen());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the kiosk's clock run on by the given seconds (timers and delayed work). */
    public void pass(int seconds) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) roots.add(global.getRootView(name));
        if (roots.isEmpty()) roots.add(activity().getWindow().getDecorView());
        return roots;
    }

    /** The shown view with this id name, or the shown view showing this text; null if none. */
    public View find(String idOrText) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), idOrText);
            if (v != null) return v;
        }
        return null;
    }

    private View find(View v, String key) {
        if (!v.isShown()) return null;
        if (v.getId() > 0 && key.equals(name(v)) || v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String text(String id) {
        View v = find(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    public void tap(String idOrText) {
        View v = find(idOrText);
        if (v == null) throw new AssertionError("nothing shown as " + idOrText + "; screen: " + screen());
        // As a finger's touch, a view that takes no clicks passes it to the one holding it (a list item).
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) throw new AssertionError("no field " + id + "; screen: " + screen());
        ((EditText) v).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** The visible texts, the id names of the clickable views and the texts of the QR codes shown, of every shown window. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) describe(root, out);
        return out.toString();
    }

    private void describe(View v, StringBuilder out) {
        if (!v.isShown()) return;
        String name = v.getId() > 0 ? name(v) : null;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(v instanceof EditText ? "[field " + name + "] " : "").append(((TextView) v).getText()).append(v.isClickable() && name != null ? "  <" + name + ">" : "").append('\n');
        } else if (v.isClickable() && name != null) {
            out.append('<').append(name).append(">\n");
        }
        String code = v instanceof ImageView ? qr((ImageView) v) : null;
        if (code != null) out.append("qr: ").append(code).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), out);
        }
    }

    /** The text of the QR code an image view shows (its picture or background), read as a phone's camera reads it; null if none. */
    public static String qr(ImageView v) {
        Drawable d = v.getDrawable() != null ? v.getDrawable() : v.getBackground();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return null;
        Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        if (!(d instanceof BitmapDrawable)) {
            Canvas c = new Canvas(b);
            d.setBounds(0, 0, b.getWidth(), b.getHeight());
            d.draw(c);
        }
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private final java.util.Map<String, android.app.Service> started = new java.util.HashMap<>();

    /** Android's part for the app's own services it asked to start (the floating log window): creates each once and hands it the intents. */
    public void runStartedServices() throws Exception {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i; (i = shadow.getNextStartedService()) != null; ) {
            ComponentName c = i.getComponent();
            if (c == null || !c.getPackageName().equals(activity().getPackageName())) continue;
            if (!started.containsKey(c.getClassName())) {
                started.put(c.getClassName(), Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(android.app.Service.class), i).create().get());
            }
            started.get(c.getClassName()).onStartCommand(i, 0, 1);
        }
        ShadowLooper.idleMainLooper();
    }
}
