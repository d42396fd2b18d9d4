/*
 * Checks the home screen and its screensaver against the gateway's config and ads. The first test
 * compares the header with the gateway config, waits for the pickup link and its QR, and times the
 * screensaver from the last touch. The second runs a screensaver of one image ad and one video ad
 * and counts their exposures. Ads are fetched from the gateway into the path table, and video
 * files into videoDir, before they can show, so each test waits for that first.
 */
package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.Mp4;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** An ad image: a small PNG. */
    private static byte[] png() throws Exception {
        // ImageIO writes a 4 by 4 all-black RGB image as PNG bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    @Test
    public void homeShowsTheCabinetAndItsEntries() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer g = kiosk.standIns.gateway;
        // addAd returns the ad's fields; its id keys the ad's rows in the path and exposure
        // tables.
        long ad = (Long) g.addAd("Spring", 1, "spring.png", png()).get("id");
        kiosk.start();
        assertEquals(g.config.get("deviceNumber"), kiosk.text("top_code_tv"));
        assertEquals(g.config.get("deviceAddress"), kiosk.text("top_addr_tv"));
        for (String entry : new String[]{"pick_up_tv", "send_tv", "courier_tv"}) assertNotNull(kiosk.find(entry));
        // A one-element array lets the subscriber lambda store the link it receives.
        String[] link = new String[1];
        ((MainView) kiosk.activity()).getRxSubject().subscribe(s -> link[0] = s);
        kiosk.waitFor(() -> link[0] != null);
        // The pickup link begins with the gateway's /take/ path for this device number.
        assertTrue(link[0].startsWith(g.url("/take/" + g.deviceNumber())));
        ImageView qr = (ImageView) kiosk.find("iv_qr_code");
        // The QR counts as shown only once its drawable is a bitmap not created from
        // R.mipmap.er_code.
        kiosk.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable && shadowOf(qr.getDrawable()).getCreatedFromResId() != R.mipmap.er_code);

        kiosk.waitFor(() -> DBUtils.getPathDao().load(ad) != null);
        // A touch on the screen starts the idle time anew: the screensaver comes two idle minutes after it.
        kiosk.pass(70);
        kiosk.tap("top_code_tv");
        kiosk.pass(70);
        assertNull(kiosk.find("ads_image"));
        // Only 70 s have passed since the touch, so nothing showed yet; 50 s more makes 120 s
        // since the touch, and the screensaver must appear.
        kiosk.pass(50);
        // Showing the ad also writes its first exposure row.
        kiosk.waitFor(() -> kiosk.find("ads_image") != null && DBUtils.getExposureDao().load(ad) != null);
    }

    @Test
    public void screensaverPlaysTheAdVideoForItsLengthBetweenTheImages() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer g = kiosk.standIns.gateway;
        long image, video;
        // The gateway's ad list is cleared and refilled under its lock, and the finally block
        // clears it again, so no later test inherits these ads.
        synchronized (g) { // these two ads alone, for this test only
            g.ads.clear();
            image = (Long) g.addAd("Spring", 1, "spring.png", png()).get("id");
            video = (Long) g.addAd("Clip", 2, "clip.mp4", Mp4.clip(54, 96, 10)).get("id");
        }
        try {
            kiosk.start();
            // The video must be downloaded to videoDir and recorded in the path table before the
            // screensaver can play it.
            kiosk.waitFor(() -> new File(CommonData.videoDir, video + ".mp4").exists() && DBUtils.getPathDao().load(video) != null);
            kiosk.pass(120); // the screensaver: the image for 15 s, then the video, counted once prepared
            kiosk.pass(15);
            kiosk.waitFor(() -> DBUtils.getExposureDao().load(video) != null);
            kiosk.pass(10); // the video's 10 s over, the image again
            // The image is counted twice: once before the video and once when it returns after the
            // clip's 10 s.
            kiosk.waitFor(() -> DBUtils.getExposureDao().load(image) != null && DBUtils.getExposureDao().load(image).getExposureCount() == 2);
        } finally {
            synchronized (g) {
                g.ads.clear();
            }
        }
    }
}
