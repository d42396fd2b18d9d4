// The start command's program (start.sh): runs the app from its manifest with Robolectric as the
// device and the stand-ins as its servers, prints the screen (texts and the id names of what can
// be tapped), saves it as screen.png where Robolectric's native graphics can draw it, and takes
// typed commands until quit; see HELP.
package com.brivitro.kiosk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brivitro.ztoexpresscabinet.business.view.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.HalApp;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    private static final String HELP = "commands: tap <id or text> | type <id> <text> | back | scan <code> | close <box> | send <json> | wait <seconds> | hal (the hardware test screen, with the HAL stand-in) | screen | quit"
            + "\nparties: phone <mobile> <qr text> (a phone scans a QR shown as qr:) | later <hours> (the servers' clock) | down <server> | up <server> | drop (the socket link) | config <key> <value> (the operator's base config) | push <json>";
    private Activity front;
    private int messagesRead;
    private org.robolectric.android.controller.ActivityController<TestActivity> hal;

    @Test
    public void run() throws Exception {
        Kiosk kiosk = new Kiosk();
        kiosk.standIns.ads();
        front = kiosk.start();
        show(kiosk);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            String arg = words.length > 1 ? words[1].trim() : "";
            try {
                switch (words[0]) {
                    case "tap": kiosk.tap(arg); break;
                    case "type": String[] field = arg.split(" ", 2); kiosk.type(field[0], field.length > 1 ? field[1] : ""); break;
                    case "back":
                        front.onBackPressed();
                        if (hal != null && front.isFinishing()) {
                            hal.pause().stop().destroy();
                            hal = null;
                            front = kiosk.activity();
                        }
                        break;
                    case "hal":
                        Robolectric.buildService(HalApp.class).create();
                        front = (hal = Robolectric.buildActivity(TestActivity.class).setup()).get();
                        break;
                    case "scan": kiosk.zhilai.scan(arg); kiosk.qiaomu.scan(arg); kiosk.snbc.scan(arg); break;
                    case "close": kiosk.zhilai.closeDoor(arg); kiosk.qiaomu.closeDoor(arg); kiosk.snbc.closeDoor(arg); break;
                    case "send": kiosk.standIns.socket.send(arg); break;
                    case "wait": // the clock and the timers run on, and the app's threads have the same time
                        for (int s = Integer.parseInt(arg); s > 0; s--) { Thread.sleep(1000); kiosk.pass(1); }
                        break;
                    case "phone": String[] scan = arg.split(" ", 2); System.out.println(kiosk.standIns.phone(scan[0], scan.length > 1 ? scan[1] : "")); break;
                    case "later": com.brivitro.stubs.JsonHttp.ahead += (long) (Double.parseDouble(arg) * 3600000); break;
                    case "down": case "up": kiosk.standIns.server(arg).down = words[0].equals("down"); break;
                    case "drop": kiosk.standIns.socket.drop(); break;
                    case "config": String[] entry = arg.split(" ", 2); kiosk.standIns.configure(entry[0], entry.length > 1 ? entry[1] : ""); break;
                    case "push":
                        List<String> devices;
                        synchronized (kiosk.standIns.push) { devices = new ArrayList<>(kiosk.standIns.push.devices.keySet()); }
                        if (devices.isEmpty()) System.out.println("! no device registered with the push server");
                        for (String device : devices) kiosk.standIns.push.send(device, "push", arg);
                        break;
                    case "quit": return;
                    case "screen": case "": break;
                    default: System.out.println(HELP); continue;
                }
                kiosk.runStartedServices();
                kiosk.waitFor(() -> true);
            } catch (Throwable e) {
                System.out.println("! " + e.getMessage());
            }
            show(kiosk);
        }
    }

    private void show(Kiosk kiosk) {
        System.out.println("----\n" + kiosk.screen() + "----");
        messages(kiosk);
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) return;
        try {
            View root = front.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(System.getProperty("kiosk.png", "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            System.out.println("(no picture: " + e + ")");
        }
    }

    /** The messages (SMS, WeChat) the gateway sent since the last screen, as the phones receive them. */
    private void messages(Kiosk kiosk) {
        synchronized (kiosk.standIns.gateway) {
            List<Map<String, Object>> sent = kiosk.standIns.gateway.messages;
            for (; messagesRead < sent.size(); messagesRead++) System.out.println("message to " + sent.get(messagesRead).get("mobile") + ": " + sent.get(messagesRead).get("text"));
        }
    }
}
