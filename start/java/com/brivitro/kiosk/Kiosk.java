// The device's part of a run under Robolectric, shared by the start command (Start) and the
// tests: starts the stand-in servers, installs the stand-in locker devices where the app binds
// its vendors' services, starts the app from its manifest, runs the main looper while the
// stand-ins answer, and finds, taps and fills views the way a person at the kiosk would.
package com.brivitro.kiosk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.Toast;

import com.brivitro.stubs.Mp4;
import com.brivitro.stubs.StandIns;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.business.view.MainActivity;
import com.brivitro.ztoexpresscabinet.common.utils.socket.SocketClient;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ScreenSaverView;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.LockerDevice;
import standin.MediaScanner;

import static org.robolectric.Shadows.shadowOf;

public class Kiosk {
    public final StandIns standIns;
    public final DriverService zhilai;
    public final LockerControlService qiaomu;
    public final CabinetService snbc;
    public final MediaScanner media;
    /** The app's sounds by their media player source, and the source each player last played. */
    private final java.util.Map<DataSource, String> sounds = new java.util.HashMap<>();
    private final java.util.Map<ShadowMediaPlayer, DataSource> played = new java.util.LinkedHashMap<>();
    private int toastsSeen;
    private int suSeen;
    private int installsSeen;
    /** The alarms set, with the kiosk's clock (elapsed) when each was first seen. */
    private final java.util.Map<ShadowAlarmManager.ScheduledAlarm, Long> alarmsSeen = new java.util.HashMap<>();
    public ActivityController<MainActivity> controller;
    private static ActivityController<MainActivity> running;

    public Kiosk() throws Exception {
        standIns = StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        // The kiosk's app is installed with the runtime permissions of its manifest granted (pm install -g).
        shadow.grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        zhilai = Robolectric.buildService(DriverService.class).create().get();
        for (String action : new String[]{"com.zhilai.action.QUERY_CONFIG", "com.zhilai.driver.action.SCANNER_SERVICE", "com.zhilai.driver.action.MONITOR_SERVICE"}) {
            install(shadow, zhilai, new Intent(action).setPackage("com.zhilai.driver"));
        }
        qiaomu = Robolectric.buildService(LockerControlService.class).create().get();
        install(shadow, qiaomu, new Intent().setComponent(new ComponentName("com.qiaomu.locker.service", "com.qiaomu.locker.service.LockerControlService")));
        snbc = Robolectric.buildService(CabinetService.class).create().get();
        install(shadow, snbc, new Intent("android.intent.action.snbc.AIDLService").setPackage("com.snbc.cabinetserver"));
        media = Robolectric.setupContentProvider(MediaScanner.class, "media");
        media.listen(app);
        for (java.lang.reflect.Field sound : R.raw.class.getFields()) sound(app, sound.getInt(null), sound.getName());
        ShadowMediaPlayer.setCreateListener((player, shadowPlayer) -> played.put(shadowPlayer, null));
        // A clip plays for the length its file gives; the codecs pass its frames through. A file that
        // is no image (a clip) decodes to none, as on the device, where Robolectric's graphics are legacy.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            Mp4.Clip clip = Mp4.Clip.read(ReflectionHelpers.getField(source, "dataSource"));
            if (clip != null) sounds.put(source, clip.name);
            return clip == null ? null : new ShadowMediaPlayer.MediaInfo(clip.millis, 0);
        });
        ShadowMediaCodec.CodecConfig passThrough = new ShadowMediaCodec.CodecConfig(1 << 16, 1 << 16, (in, out) -> out.put(in));
        for (String mime : java.util.Set.copyOf(Mp4.Clip.MIMES.values())) {
            ShadowMediaCodec.addDecoder(mime, passThrough);
            ShadowMediaCodec.addEncoder(mime, passThrough);
        }
        if (System.getenv("SU_LOG") != null) Files.write(new File(System.getenv("SU_LOG")).toPath(), new byte[0]);
        Installs.committed.clear();
        // The installed app carries the certificate the build signed it with; the cabinet assistant is published.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = archive("target/app.apk").signatures;
        if (!standIns.version.apps.containsKey("com.brivitro.ztocabinetassistant")) publish("assistant", "1.0.0");
    }

    /**
     * Gives the media player the info of a raw sound as the device reads it: its length from its
     * WAV header (bytes per second at 28, a 44-byte header).
     */
    private void sound(Application app, int id, String name) throws Exception {
        byte[] wav;
        try (InputStream in = app.getResources().openRawResource(id)) {
            wav = in.readAllBytes();
        }
        int bytesPerSecond = ByteBuffer.wrap(wav, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        DataSource source = DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + id));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) ((wav.length - 44) * 1000L / bytesPerSecond), 0));
        sounds.put(source, name);
    }

    /**
     * The device's VideoView (robolectric.properties): prepares the clip of its path, reports it
     * prepared and, once its length has passed on the kiosk's clock while playing and shown,
     * completed; a file that is no clip stays unprepared.
     */
    @org.robolectric.annotation.Implements(VideoView.class)
    public static class ClipView extends ShadowVideoView {
        @org.robolectric.annotation.RealObject
        private VideoView view;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable completed = () -> {
            if (view.isAttachedToWindow() && getOnCompletionListener() != null) getOnCompletionListener().onCompletion(null);
        };

        @org.robolectric.annotation.Implementation
        @Override
        protected void setVideoPath(String path) {
            super.setVideoPath(path);
            handler.removeCallbacksAndMessages(null);
            setDuration(0);
            Mp4.Clip clip = Mp4.Clip.read(path);
            if (clip != null) handler.post(() -> {
                setDuration(clip.millis);
                if (getOnPreparedListener() != null) getOnPreparedListener().onPrepared(null);
                if (getCurrentVideoState() == START && !handler.hasCallbacks(completed)) handler.postDelayed(completed, clip.millis);
            });
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected void start() {
            super.start();
            if (getDuration() > 0 && !handler.hasCallbacks(completed)) handler.postDelayed(completed, getDuration());
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected void pause() {
            super.pause();
            handler.removeCallbacks(completed);
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected void stopPlayback() {
            super.stopPlayback();
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** The device's media extractor (robolectric.properties): has the track of a clip as read from its file. */
    @org.robolectric.annotation.Implements(MediaExtractor.class)
    public static class ClipExtractor extends ShadowMediaExtractor {
        @org.robolectric.annotation.Implementation
        @Override
        protected void setDataSource(String path) {
            DataSource source = DataSource.toDataSource(path);
            ReflectionHelpers.<java.util.Map<DataSource, ?>>getStaticField(ShadowMediaExtractor.class, "tracksMap").remove(source);
            Mp4.Clip clip = Mp4.Clip.read(path);
            if (clip != null) addTrack(source, clip.format, clip.samples);
            super.setDataSource(path);
        }
    }

    /**
     * The device's codecs (robolectric.properties): an encoder's input surface takes the frames
     * a decoder configured with it renders, and the end of its input when signalled.
     */
    @org.robolectric.annotation.Implements(MediaCodec.class)
    public static class Codecs extends ShadowMediaCodec {
        private static final java.util.Map<Surface, MediaCodec> surfaces = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
        @org.robolectric.annotation.RealObject
        private MediaCodec codec;
        private MediaCodec encoder;

        @org.robolectric.annotation.Implementation
        protected Surface createInputSurface() {
            Surface surface = new Surface();
            surfaces.put(surface, codec);
            return surface;
        }

        @org.robolectric.annotation.Implementation(minSdk = 27)
        @Override
        protected void native_configure(String[] keys, Object[] values, Surface surface, android.media.MediaCrypto crypto, @org.robolectric.annotation.ClassName("android.os.IHwBinder") Object binder, int flags) {
            super.native_configure(keys, values, surface, crypto, binder, flags);
            encoder = surface == null ? null : surfaces.get(surface);
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected void releaseOutputBuffer(int index, boolean render) {
            if (render && encoder != null) {
                ByteBuffer frame = codec.getOutputBuffer(index);
                int input = encoder.dequeueInputBuffer(-1), size = frame.remaining();
                encoder.getInputBuffer(input).put(frame);
                encoder.queueInputBuffer(input, 0, size, ReflectionHelpers.<MediaCodec.BufferInfo[]>getField(this, "outputBufferInfos")[index].presentationTimeUs, 0);
            }
            super.releaseOutputBuffer(index, render);
        }

        @org.robolectric.annotation.Implementation
        protected void signalEndOfInputStream() {
            codec.queueInputBuffer(codec.dequeueInputBuffer(-1), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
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
            alarms();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen: " + screen());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the kiosk's clock run on by the given seconds (timers and delayed work; second by second while an alarm is set). */
    public void pass(int seconds) {
        for (; seconds > 0 && !alarmManager().getScheduledAlarms().isEmpty(); seconds--) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            alarms();
        }
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
        alarms();
    }

    private static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE));
    }

    /**
     * The alarms due on the kiosk's clock go off as on the device: each one's PendingIntent is sent,
     * and the app's launch intent (its restart) brings the launcher activity up anew, as start() does.
     * The wall clock (RTC) is the host's, as the app reads it, moved on by the time that passed on
     * the kiosk's clock since the alarm was set.
     */
    private void alarms() {
        Application app = RuntimeEnvironment.getApplication();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            boolean rtc = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            long since = SystemClock.elapsedRealtime() - alarmsSeen.computeIfAbsent(alarm, a -> SystemClock.elapsedRealtime());
            if (alarm.triggerAtTime > (rtc ? System.currentTimeMillis() + since : SystemClock.elapsedRealtime())) continue;
            alarmsSeen.remove(alarm);
            alarmManager().fireAlarm(alarm);
            Intent started = alarm.operation != null && shadowOf(alarm.operation).isActivity() ? shadowOf(app).peekNextStartedActivity() : null;
            if (started != null && started.getComponent() != null && started.getComponent().equals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent())) {
                shadowOf(app).getNextStartedActivity();
                start();
            }
        }
    }

    /** The shown windows, topmost last. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) roots.add(global.getRootView(name));
        if (roots.isEmpty()) roots.add(activity().getWindow().getDecorView());
        return roots;
    }

    /** The shown view with this id name, or the shown view showing this text; null if none. With "#n" after it, the n-th of them as the screen lists them. */
    public View find(String idOrText) {
        List<View> roots = roots();
        int hash = idOrText.lastIndexOf('#');
        if (hash > 0 && idOrText.substring(hash + 1).matches("[1-9][0-9]*")) {
            List<View> found = new ArrayList<>();
            for (View root : roots) findAll(root, idOrText.substring(0, hash), found);
            int n = Integer.parseInt(idOrText.substring(hash + 1));
            return n <= found.size() ? found.get(n - 1) : null;
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), idOrText);
            if (v != null) return v;
        }
        return null;
    }

    private static boolean matches(View v, String key) {
        return v.getId() > 0 && key.equals(name(v)) || v instanceof TextView && key.contentEquals(((TextView) v).getText());
    }

    private void findAll(View v, String key, List<View> found) {
        if (!v.isShown()) return;
        if (matches(v, key)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findAll(((ViewGroup) v).getChildAt(i), key, found);
        }
    }

    private View find(View v, String key) {
        if (!v.isShown()) return null;
        if (matches(v, key)) return v;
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

    /** The screensaver, when it shows. */
    private static Dialog screensaver() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ScreenSaverView && d.isShowing()) return d;
        return null;
    }

    public void tap(String idOrText) {
        if (idOrText.equals("screensaver") && screensaver() != null) {
            // The screensaver has no id or text: a finger touches the middle of its window.
            View window = screensaver().getWindow().getDecorView();
            long now = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, window.getWidth() / 2f, window.getHeight() / 2f, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, window.getWidth() / 2f, window.getHeight() / 2f, 0));
            ShadowLooper.idleMainLooper();
            return;
        }
        View v = find(idOrText);
        if (v == null) throw new AssertionError("nothing shown as " + idOrText + "; screen: " + screen());
        // As a finger's touch, a view that takes no clicks passes it to the one holding it (a list item).
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // The finger touches the middle of the view: the touch goes through its window as on the screen
        // (the app's touch listeners see it) and the view it lands on takes it. A view that the window's
        // layout has not placed there yet gets the touch cancelled and the click itself.
        View window = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        View touched = window;
        for (Object target; touched instanceof ViewGroup && (target = ReflectionHelpers.getField(touched, "mFirstTouchTarget")) != null; ) {
            touched = ReflectionHelpers.getField(target, "child");
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, touched == v ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0));
        if (touched != v) v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The device's back key, pressed and let go: it goes to the topmost window that takes keys (a dialog before the page under it). */
    public void back() {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View window = roots.get(i);
            if (window.getVisibility() != View.VISIBLE || window.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
            long now = SystemClock.uptimeMillis();
            window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            window.dispatchKeyEvent(new KeyEvent(now, now + 100, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            break;
        }
        ShadowLooper.idleMainLooper();
    }

    public void type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) throw new AssertionError("no field " + id + "; screen: " + screen());
        ((EditText) v).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** The visible texts, and the id names of the clickable views (a repeated one as id#n), and the texts of the QR codes shown, of every shown window; [screensaver] when it shows. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Dialog screensaver = screensaver();
        java.util.Map<String, Integer> seen = new java.util.HashMap<>();
        for (View root : roots()) {
            if (screensaver != null && root == screensaver.getWindow().getDecorView()) out.append("[screensaver]\n");
            describe(root, out, seen);
        }
        return out.toString();
    }

    private void describe(View v, StringBuilder out, java.util.Map<String, Integer> seen) {
        if (!v.isShown()) return;
        String name = v.getId() > 0 ? name(v) : null;
        int n = name == null ? 0 : seen.merge(name, 1, Integer::sum);
        if (n > 1) name += "#" + n;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(v instanceof EditText ? "[field " + name + "] " : "").append(((TextView) v).getText()).append(v.isClickable() && name != null ? "  <" + name + ">" : "").append('\n');
        } else if (v.isClickable() && name != null) {
            out.append('<').append(name).append(">\n");
        }
        String code = v instanceof ImageView ? qr((ImageView) v) : null;
        if (code != null) out.append("qr: ").append(code).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), out, seen);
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

    /** The app's own services started, until its process ends (ProcessEnd). */
    private static final java.util.Map<String, android.app.Service> started = new java.util.HashMap<>();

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

    /**
     * What the kiosk showed and played, and asked of su and of the package installer, since the last
     * call: each toast (the texts of a toast's own view), the sound each media player last started,
     * each su command of the file SU_LOG names, each APK committed to the package installer
     * ("installer: <package> <versionName> (<versionCode>)").
     */
    public String events() throws Exception {
        StringBuilder out = new StringBuilder();
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            StringBuilder text = new StringBuilder();
            if (toast.getView() != null) texts(toast.getView(), text);
            out.append("toast: ").append(toast.getView() != null ? text.toString().trim() : (String) ReflectionHelpers.getField(shadowOf(toast), "text")).append('\n');
        }
        for (java.util.Map.Entry<ShadowMediaPlayer, DataSource> player : played.entrySet()) {
            ShadowMediaPlayer.State state = player.getKey().getState();
            DataSource source = player.getKey().getDataSource();
            if ((state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED) && source != player.getValue()) {
                out.append("sound: ").append(sounds.getOrDefault(source, String.valueOf(source))).append('\n');
                player.setValue(source);
            }
        }
        List<String> asked = suAsked();
        for (; suSeen < asked.size(); suSeen++) out.append(asked.get(suSeen)).append('\n');
        for (; installsSeen < Installs.committed.size(); installsSeen++) out.append(Installs.committed.get(installsSeen)).append('\n');
        return out.toString();
    }

    /** What the app asked of the device's su (the stand-in stubs/bin/su) since this Kiosk began, as "su: <command>" lines. */
    public List<String> suAsked() throws java.io.IOException {
        File su = new File(String.valueOf(System.getenv("SU_LOG")));
        return su.exists() ? Files.readAllLines(su.toPath()) : List.of();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(' ').append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    /**
     * Android's part for the app's own activities it asked to start (the photo selector, the image
     * viewer): creates each, and closes those that finished. Returns the topmost of them, or null.
     */
    public Activity runStartedActivities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            ComponentName c = i.getComponent();
            if (c == null || !c.getPackageName().equals(app.getPackageName())) continue;
            launched.add(Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), i).setup());
        }
        for (int i = launched.size() - 1; i >= 0; i--) {
            if (launched.get(i).get().isFinishing()) launched.remove(i).pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
        return launched.isEmpty() ? null : launched.get(launched.size() - 1).get();
    }

    /**
     * The operator publishes a version on the version stand-in: "app" (under the key the app sends),
     * "other" (this app signed with another key, under the same key), "assistant" or "middle", each
     * the APK the build made; returns its download URL.
     */
    public String publish(String what, String versionName) throws Exception {
        String key = what.equals("app") || what.equals("other") ? "YOUR_APP_KEY" : what.equals("assistant") ? "com.brivitro.ztocabinetassistant" : what;
        byte[] apk = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target", what + ".apk"));
        int code = standIns.version.apps.getOrDefault(key, List.of()).size() + 2;
        standIns.version.publish(key, versionName, code, apk, "", false);
        return standIns.version.url("/files/" + key + "/" + code + ".apk");
    }

    /**
     * Reads an APK file as the device's package parser does: the package name and version from its
     * binary manifest and the signer's certificate of its (v1) signature, which reading the manifest
     * checks; null for a file that is no APK.
     */
    public static android.content.pm.PackageInfo archive(String path) {
        try (java.util.jar.JarFile jar = new java.util.jar.JarFile(path, true)) {
            java.util.jar.JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            android.content.res.XmlResourceParser xml = new android.content.res.XmlBlock(jar.getInputStream(entry).readAllBytes()).newParser();
            while (xml.next() != android.content.res.XmlResourceParser.START_TAG) ;
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = xml.getAttributeValue(null, "package");
            info.versionName = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "versionName");
            info.setLongVersionCode(xml.getAttributeIntValue("http://schemas.android.com/apk/res/android", "versionCode", 0));
            java.security.cert.Certificate[] signer = entry.getCertificates();
            if (signer != null) info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(signer[0].getEncoded())};
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The end of the app's process (robolectric.properties): Robolectric ends each test's app with
     * onTerminate. Its services go with it, windows and all, and so do the programs it ran, such as
     * the logcat its log window reads, so that none of its threads reaches the next test's app.
     */
    @org.robolectric.annotation.Implements(Application.class)
    public static class ProcessEnd extends ShadowApplication {
        @org.robolectric.annotation.Implementation
        protected void onTerminate() {
            for (android.app.Service service : started.values()) service.onDestroy();
            started.clear();
            ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
        }
    }

    /** The device's package manager for APK files (robolectric.properties): reads the file. */
    @org.robolectric.annotation.Implements(value = android.app.ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class PackageArchives extends org.robolectric.shadows.ShadowApplicationPackageManager {
        @org.robolectric.annotation.Implementation
        @Override
        protected android.content.pm.PackageInfo getPackageArchiveInfo(String path, int flags) {
            return archive(path);
        }
    }

    /**
     * The device's package installer sessions (robolectric.properties): keep the APK written into
     * the session, and on commit list its package and version as the device's part reads archives.
     */
    @org.robolectric.annotation.Implements(android.content.pm.PackageInstaller.Session.class)
    public static class Installs extends org.robolectric.shadows.ShadowPackageInstaller.ShadowSession {
        static final List<String> committed = new java.util.concurrent.CopyOnWriteArrayList<>();
        private java.io.ByteArrayOutputStream written = new java.io.ByteArrayOutputStream();

        @org.robolectric.annotation.Implementation
        @Override
        protected java.io.OutputStream openWrite(String name, long offset, long length) throws java.io.IOException {
            java.io.OutputStream session = super.openWrite(name, offset, length);
            return written = new java.io.ByteArrayOutputStream() {
                @Override
                public void close() throws java.io.IOException {
                    session.close();
                }
            };
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected void commit(android.content.IntentSender statusReceiver) {
            try {
                File apk = File.createTempFile("session", ".apk");
                Files.write(apk.toPath(), written.toByteArray());
                android.content.pm.PackageInfo info = archive(apk.getPath());
                apk.delete();
                committed.add("installer: " + (info == null ? "no APK" : info.packageName + " " + info.versionName + " (" + info.getLongVersionCode() + ")"));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            super.commit(statusReceiver);
        }
    }

    /**
     * The device's camera (robolectric.properties): a picture taken is handed to the JPEG callback
     * as a JPEG of a frame of the picture size of the camera's parameters (written with the JDK's
     * javax.imageio, as Robolectric's native graphics are x86_64-only).
     */
    @org.robolectric.annotation.Implements(android.hardware.Camera.class)
    public static class Pictures extends org.robolectric.shadows.ShadowCamera {
        @org.robolectric.annotation.RealObject
        private android.hardware.Camera camera;

        @org.robolectric.annotation.Implementation
        @Override
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw, android.hardware.Camera.PictureCallback jpeg) {
            if (shutter != null) shutter.onShutter();
            if (raw != null) raw.onPictureTaken(null, camera);
            if (jpeg == null) return;
            android.hardware.Camera.Size size = getParameters().getPictureSize();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(size.width, size.height, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /** The device's traffic counters (robolectric.properties): the app's uid has the bytes it exchanged with the stand-ins. */
    @org.robolectric.annotation.Implements(android.net.TrafficStats.class)
    public static class Traffic extends org.robolectric.shadows.ShadowTrafficStats {
        @org.robolectric.annotation.Implementation
        protected static long getUidTxBytes(int uid) {
            return uid == RuntimeEnvironment.getApplication().getApplicationInfo().uid ? com.brivitro.stubs.JsonHttp.received.get() : -1;
        }

        @org.robolectric.annotation.Implementation
        protected static long getUidRxBytes(int uid) {
            return uid == RuntimeEnvironment.getApplication().getApplicationInfo().uid ? com.brivitro.stubs.JsonHttp.sent.get() : -1;
        }
    }

    /**
     * Before the app is created (META-INF/services): Retrofit takes the Android platform, as on the
     * device, so that its callbacks arrive on the main thread; it tells by java.vm.name, which is set
     * for that moment only, as other libraries read it too.
     */
    public static class Device implements org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, android.os.Looper.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
    }
}
