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

import standin.HalApp;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    private static final String HELP = "commands: tap <id or text> | type <id> <text> | back | scan <code> | close <box> | send <json> | wait <seconds> | wait <hours>h | publish <app|other|assistant|middle> <versionName> | hal (the hardware test screen, with the HAL stand-in) | screen | quit";
    private Activity front;
    private org.robolectric.android.controller.ActivityController<TestActivity> hal;

    @Test
    public void run() throws Exception {
        Kiosk kiosk = new Kiosk();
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
                    case "publish": // publish <app|other|assistant|middle> <versionName>: the operator publishes a version
                        String[] version = arg.split(" ");
                        System.out.println("published at " + kiosk.publish(version[0], version[1]));
                        break;
                    case "wait": // the clock and the timers run on, and the app's threads have the same time
                        if (arg.endsWith("h")) { kiosk.pass(Integer.parseInt(arg.substring(0, arg.length() - 1)) * 3600); break; } // hours pass at once
                        for (int s = Integer.parseInt(arg); s > 0; s--) { Thread.sleep(1000); kiosk.pass(1); }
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
}
