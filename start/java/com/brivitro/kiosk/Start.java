// The start command's program (start.sh): runs the app from its manifest with Robolectric as the
// device and the stand-ins as its servers, prints the screen (texts and the id names of what can
// be tapped), saves it as screen.png where Robolectric's native graphics can draw it, and takes
// typed commands until quit; see HELP.
package com.brivitro.kiosk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.brivitro.framework.zmas.feedback.FeedBackActivity;
import com.brivitro.framework.zmas.feedback.FeedbackManager;
import com.brivitro.ztoexpresscabinet.business.view.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.HalApp;

/**
 * Runs under Robolectric with a 540x960 dp screen at xhdpi, which is twice as dense, so 1080x1920
 * pixels. In PAUSED looper mode, main-looper tasks run only when the looper is advanced, so each
 * command is followed by the steps at the end of the loop body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    /**
     * Printed once at start-up and again for any unknown command word.
     */
    private static final String HELP = "commands: tap <id or text>[#n] (the n-th of them; tap screensaver) | type <id> <text> | back | scan <code> | close <box> | send <json> | wait <seconds> | wait <hours>h | publish <app|other|assistant|middle> <versionName> | hal (the hardware test screen, with the HAL stand-in) | feedback (the feedback screen, as a caller app opens it) | photo <folder>/<name> (a camera's photo, or .mp4 clip, on the device) | screen | quit"
            + "\nparties: phone <mobile> <qr text> (a phone scans a QR shown as qr:) | later <hours> (the servers' clock) | down <server> | up <server> | drop (the socket link) | config <key> <value> (the operator's base config) | push <json>";
    /**
     * The activity treated as shown: its resources size the picture, and the feedback command
     * starts from it. It is recomputed after every command that completes.
     */
    private Activity front;
    /**
     * How many of the gateway's sent messages have already been printed, so each message is
     * printed only once.
     */
    private int messagesRead;
    /**
     * For each key of the gateway's photos, how many of its photos have already been printed.
     */
    private final Map<String, Integer> photosRead = new java.util.HashMap<>();
    /**
     * Set while the hardware test screen is open; back tears it down once it is finishing.
     */
    private org.robolectric.android.controller.ActivityController<TestActivity> hal;
    /**
     * Created on the first hal command and kept afterwards, so later hal screens and scan commands
     * reach the same service.
     */
    private HalApp halApp;

    @Test
    public void run() throws Exception {
        Kiosk kiosk = new Kiosk();
        kiosk.standIns.ads();
        front = kiosk.start();
        show(kiosk);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends when input ends (readLine gives null) or on quit.
        for (String line; (line = in.readLine()) != null; ) {
            // Splits off only the command word: "type phone 138 0000" gives "type" and "phone 138
            // 0000", and type then splits that into the id "phone" and the text "138 0000".
            String[] words = line.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1].trim() : "";
            try {
                switch (words[0]) {
                    case "tap": kiosk.tap(arg); break;
                    case "type": String[] field = arg.split(" ", 2); kiosk.type(field[0], field.length > 1 ? field[1] : ""); break;
                    case "back":
                        kiosk.back();
                        // Back may finish the hardware test screen. Its controller is then driven
                        // through pause, stop and destroy, and the kiosk's own activity becomes
                        // the front again.
                        if (hal != null && hal.get().isFinishing()) {
                            hal.pause().stop().destroy();
                            hal = null;
                            front = kiosk.activity();
                        }
                        break;
                    case "hal":
                        if (halApp == null) halApp = Robolectric.buildService(HalApp.class).create().get();
                        // setup() takes the activity through create, start and resume before it
                        // becomes the front.
                        front = (hal = Robolectric.buildActivity(TestActivity.class).setup()).get();
                        break;
                    case "scan": kiosk.zhilai.scan(arg); kiosk.qiaomu.scan(arg); kiosk.snbc.scan(arg); if (halApp != null) halApp.scan(arg); break;
                    case "close": kiosk.zhilai.closeDoor(arg); kiosk.qiaomu.closeDoor(arg); kiosk.snbc.closeDoor(arg); break;
                    case "send": kiosk.standIns.socket.send(arg); break;
                    case "publish": // publish <app|other|assistant|middle> <versionName>: the operator publishes a version
                        String[] version = arg.split(" ");
                        // Without a version name, version[1] throws; the catch below prints the
                        // message and the screen is still shown.
                        System.out.println("published at " + kiosk.publish(version[0], version[1]));
                        break;
                    case "wait": // the clock and the timers run on, and the app's threads have the same time
                        // "3h" gives hours = 3: the servers' clock moves ahead 10,800,000 ms, and
                        // the kiosk passes 10,800 seconds at once.
                        if (arg.endsWith("h")) { // hours pass at once, for the kiosk and the servers
                            int hours = Integer.parseInt(arg.substring(0, arg.length() - 1));
                            com.brivitro.stubs.JsonHttp.ahead += hours * 3600000L;
                            kiosk.pass(hours * 3600);
                            break;
                        }
                        // Plain seconds pass in real time, one sleep and one pass(1) per second,
                        // so "wait 5" takes five real seconds.
                        for (int s = Integer.parseInt(arg); s > 0; s--) { Thread.sleep(1000); kiosk.pass(1); }
                        break;
                    case "feedback": // a caller app opens the feedback screen
                        FeedbackManager.getInstance().init(front.getApplication(), "kiosk", "start");
                        front.startActivity(new Intent(front, FeedBackActivity.class));
                        break;
                    case "photo": photo(kiosk, arg); break;
                    case "phone": String[] scan = arg.split(" ", 2); System.out.println(kiosk.standIns.phone(scan[0], scan.length > 1 ? scan[1] : "")); break;
                    // Moves only the servers' clock, in fractional hours: "later 1.5" adds
                    // 5,400,000 ms, and the kiosk's time is unchanged.
                    case "later": com.brivitro.stubs.JsonHttp.ahead += (long) (Double.parseDouble(arg) * 3600000); break;
                    // Both words share one case; the flag is set to true only for "down".
                    case "down": case "up": kiosk.standIns.server(arg).down = words[0].equals("down"); break;
                    case "drop": kiosk.standIns.socket.drop(); break;
                    case "config": String[] entry = arg.split(" ", 2); kiosk.standIns.configure(entry[0], entry.length > 1 ? entry[1] : ""); break;
                    case "push":
                        List<String> devices;
                        // The device ids are copied under the push server's lock, so the sends
                        // below iterate over a fixed list and run outside the lock.
                        synchronized (kiosk.standIns.push) { devices = new ArrayList<>(kiosk.standIns.push.devices.keySet()); }
                        if (devices.isEmpty()) System.out.println("! no device registered with the push server");
                        for (String device : devices) kiosk.standIns.push.send(device, "push", arg);
                        break;
                    case "quit": return;
                    case "screen": case "": break;
                    // An unknown word prints HELP and skips both the refresh below and the screen
                    // print.
                    default: System.out.println(HELP); continue;
                }
                // After each command, services and activities the app started are run. A newly
                // started activity becomes the front, otherwise the hal screen if it is open,
                // otherwise the kiosk's activity.
                kiosk.runStartedServices();
                Activity started = kiosk.runStartedActivities();
                front = started != null ? started : hal != null ? hal.get() : kiosk.activity();
                kiosk.waitFor(() -> true);
            } catch (Throwable e) {
                System.out.println("! " + e.getMessage());
            }
            show(kiosk);
        }
    }

    /** A camera puts a photo (or, named .mp4, a clip of 5 s) at the path under the device's DCIM folder, and the media scanner adds it. */
    private static void photo(Kiosk kiosk, String path) throws Exception {
        // The path is relative to the public DCIM folder, and missing parent folders are created
        // first.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (path.endsWith(".mp4")) {
                out.write(com.brivitro.stubs.Mp4.clip(640, 480, 5));
            } else {
                Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                // The colour comes from the path: red is the low byte of its hash, green is eight
                // times its length modulo 256 (for example "a/b.jpg" gives 56), and blue is always
                // 160.
                new Canvas(picture).drawColor(Color.rgb(path.hashCode() & 255, path.length() * 8 & 255, 160));
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Prints what the kiosk's media scan returns for the new file, followed by the file.
        System.out.println(kiosk.media.scan(file.getPath()) + ": " + file);
    }

    private void show(Kiosk kiosk) {
        String events;
        try {
            // A failure while reading events is shown in the printout instead of stopping the
            // show.
            events = kiosk.events();
        } catch (Exception e) {
            events = "! " + e + "\n";
        }
        System.out.println("----\n" + kiosk.screen() + events + "----");
        messages(kiosk);
        // The PNG is written only when Robolectric's graphics mode is NATIVE; otherwise only the
        // text is printed.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) return;
        try {
            // Every shown window at its place on the screen, topmost last, dimming what is behind a dialog.
            DisplayMetrics screen = front.getResources().getDisplayMetrics();
            Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View root : kiosk.roots()) {
                if (root.getVisibility() != View.VISIBLE) continue;
                // A root without window layout parameters is drawn at the top-left, at its own
                // size.
                Rect at = new Rect(0, 0, root.getWidth(), root.getHeight());
                if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams window = (WindowManager.LayoutParams) root.getLayoutParams();
                    // The dim is painted over everything drawn so far, before the dialog itself is
                    // drawn: a dimAmount of 0.6 gives alpha 153.
                    if ((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (window.dimAmount * 255), 0, 0, 0));
                    // A gravity of 0 is taken as top-left. Gravity.apply places the window's width
                    // and height within the full screen, offset by x and y, and writes the result
                    // into at.
                    Gravity.apply(window.gravity == 0 ? Gravity.TOP | Gravity.LEFT : window.gravity, root.getWidth(), root.getHeight(),
                            new Rect(0, 0, screen.widthPixels, screen.heightPixels), window.x, window.y, at);
                }
                // save and restore keep each root's translation from carrying over to the next
                // root.
                canvas.save();
                canvas.translate(at.left, at.top);
                root.draw(canvas);
                canvas.restore();
            }
            // The system property kiosk.png can replace the file name screen.png.
            try (FileOutputStream out = new FileOutputStream(System.getProperty("kiosk.png", "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            System.out.println("(no picture: " + e + ")");
        }
    }

    /**
     * The messages (SMS, WeChat) the gateway sent since the last screen, as the phones receive them,
     * and the pickup photos it was sent, as pictures read (size, bytes).
     */
    private void messages(Kiosk kiosk) {
        // The gateway's monitor is held while both of its collections are read.
        synchronized (kiosk.standIns.gateway) {
            List<Map<String, Object>> sent = kiosk.standIns.gateway.messages;
            // messagesRead moves past each printed message, so the next screen prints only newer
            // ones.
            for (; messagesRead < sent.size(); messagesRead++) System.out.println("message to " + sent.get(messagesRead).get("mobile") + ": " + sent.get(messagesRead).get("text"));
            for (Map.Entry<String, List<byte[]>> photos : kiosk.standIns.gateway.photos.entrySet()) {
                for (int i = photosRead.getOrDefault(photos.getKey(), 0); i < photos.getValue().size(); i++) {
                    byte[] photo = photos.getValue().get(i);
                    java.awt.image.BufferedImage picture;
                    try {
                        // ImageIO gives null for bytes in a format it cannot read, and an
                        // IOException is treated the same, so both print "no picture".
                        picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo));
                    } catch (java.io.IOException e) {
                        picture = null;
                    }
                    System.out.println("photo of " + photos.getKey() + " to the gateway: " + (picture == null ? "no picture" : picture.getWidth() + "x" + picture.getHeight()) + ", " + photo.length + " bytes");
                }
                // Records the count printed so far, so the next call starts after the last printed
                // photo for this key.
                photosRead.put(photos.getKey(), photos.getValue().size());
            }
        }
    }
}
