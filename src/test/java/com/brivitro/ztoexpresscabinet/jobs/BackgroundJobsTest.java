/*
 * Runs the kiosk's background jobs. Each test seeds the servers in kiosk.standIns, the DBUtils
 * tables or CabinetPrefs, then calls kiosk.start(). It moves simulated time forward with
 * kiosk.pass(seconds) and waits with kiosk.waitFor until the job's effect shows on the
 * GatewayServer or in local storage. The gateway object is also the lock for its parcels, boxes,
 * reports and ads, which stored(), release() and reports() take before touching them. Several
 * tests undo what they add to the servers, such as parcels, ads, config flags or published
 * versions, in a finally block.
 */
package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.CryptoUtils;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.database.entity.ErrorLogRequest;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.umeng.commonsdk.service.UMGlobalContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The background jobs of a running kiosk, each against the stand-ins with no one at the screen. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private static final String PKG = "com.brivitro.ztoexpresscabinet";

    /** A parcel a courier stored in the box, as the gateway stand-in keeps it. */
    public static GatewayServer.Parcel stored(Kiosk kiosk, String billCode, String box, String takeCode) {
        GatewayServer g = kiosk.standIns.gateway;
        synchronized (g) {
            GatewayServer.Parcel p = new GatewayServer.Parcel();
            // Ids follow the gateway's parcel count: with three parcels held, the new one gets id
            // 9003 and msgId M9003.
            p.id = 9000 + g.parcels.size();
            p.msgId = "M" + p.id;
            p.billCode = billCode;
            p.company = "YTO";
            p.mobile = "13700000009";
            p.takeCode = takeCode;
            p.state = "stored";
            p.courier = kiosk.standIns.iam.couriers.get("13800000001");
            p.box = g.boxes.get(box);
            p.box.parcel = p;
            p.inboundDate = System.currentTimeMillis();
            g.parcels.put(p.id, p);
            return p;
        }
    }

    /** Takes the parcel out of the stand-in's state again, freeing its box for other tests. */
    public static void release(Kiosk kiosk, GatewayServer.Parcel p) {
        synchronized (kiosk.standIns.gateway) {
            // The box is cleared only while it still holds this parcel, so a later parcel put in
            // the same box is left alone.
            if (p.box.parcel == p) p.box.parcel = null;
            kiosk.standIns.gateway.parcels.remove(p.id);
        }
    }

    /**
     * Copies, as text, the data field of each report logged for this op while holding the
     * gateway's lock. Callers then work on the copy without the lock.
     */
    static List<String> reports(GatewayServer g, String op) {
        List<String> out = new ArrayList<>();
        synchronized (g) {
            for (Map<String, Object> r : g.reports) if (op.equals(r.get("op"))) out.add(String.valueOf(r.get("data")));
        }
        return out;
    }

    /**
     * True when any report of this op contains the text. The tests put the parcel id into their
     * texts so that one run's reports can be told apart from another's.
     */
    static boolean reported(GatewayServer g, String op, String text) {
        for (String data : reports(g, op)) if (data.contains(text)) return true;
        return false;
    }

    @Test
    public void usedOfflinePickupsAreSentAndRemovedOnceAccepted() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer.Parcel parcel = stored(kiosk, "YT5000000001", "A03", "135790");
        // The offline pickup row names the stored parcel by bill code, box A03 and id, and keeps
        // its take code encrypted through CryptoUtils.
        Offline offline = new Offline(null, parcel.billCode, "C0001", "S001", CryptoUtils.encrypt("135790", "YOUR_TAKE_CODE_KEY"), "A03", "2026-01-01 10:00:00", true, "0", "3", parcel.id);
        DBUtils.getOfflineDao().insert(offline);
        kiosk.start();
        // Five simulated minutes give the offline upload its scheduled run.
        kiosk.pass(300);
        // Both ends must show the upload: the gateway marks the parcel taken, and the row is gone
        // from the Offline table.
        kiosk.waitFor(() -> "taken".equals(parcel.state) && DBUtils.getOfflineDao().load(offline.getId()) == null);
    }

    @Test
    public void failedReportsAndLogsAreUploadedOnScheduleAndRemoved() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer g = kiosk.standIns.gateway;
        GatewayServer.Parcel parcel = stored(kiosk, "YT6000000001", "A04", "246802");
        OprateError failed = new OprateError();
        failed.setType(201);
        failed.setId(parcel.id);
        failed.setBillCode(parcel.billCode);
        failed.setBoxNumber("A04");
        failed.setDeviceCode("C0001");
        failed.setCreateTime(System.currentTimeMillis());
        DBUtils.getOprateErrorDao().insert(failed);
        // Three more logs wait to be sent: one in the error log table through saveErrorLog, and
        // two JSON entries in CabinetPrefs under restart_log and loginerror_log.
        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_EIGHT, "scanner stalled " + parcel.id);
        CabinetPrefs.getInstance().putString("restart_log", "{\"appReStartLog\":\"timed restart " + parcel.id + "\"}");
        CabinetPrefs.getInstance().putString("loginerror_log", "{\"loginErrorLog\":\"sso down " + parcel.id + "\"}");
        kiosk.start();
        // The restart and login logs go out at start as insertErrorLog reports, and their prefs
        // entries are emptied once sent.
        kiosk.waitFor(() -> reported(g, "insertErrorLog", "timed restart " + parcel.id) && reported(g, "insertErrorLog", "sso down " + parcel.id)
                && CabinetPrefs.getInstance().getString("restart_log").isEmpty() && CabinetPrefs.getInstance().getString("loginerror_log").isEmpty());
        // The scanner log waits for the timed batch, so right after start it must not have been
        // uploaded yet.
        assertFalse(reported(g, "uploadLogBatch", "scanner stalled " + parcel.id));
        // Thirty simulated minutes reach the batch. The type-201 report is resent and the gateway
        // marks the parcel taken. Both the report row and the scanner log must then be deleted.
        kiosk.pass(30 * 60);
        kiosk.waitFor(() -> "taken".equals(parcel.state) && reported(g, "uploadLogBatch", "scanner stalled " + parcel.id)
                && DBUtils.getOprateErrorDao().load(failed.getDbId()) == null && !stillLogged("scanner stalled " + parcel.id));
    }

    /**
     * Scans every row of the error log table for the text. It tells whether an uploaded log was
     * deleted, or whether a network failure was written.
     */
    private static boolean stillLogged(String text) {
        for (ErrorLogRequest log : DBUtils.getErrorDao().loadAll()) if (log.getErrorMessage().contains(text)) return true;
        return false;
    }

    @Test
    public void adsAreSyncedDownloadedShownCountedAndPruned() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer g = kiosk.standIns.gateway;
        // The image is a real PNG from the app's resources while the video bytes are plain text,
        // since only the saved file's bytes are compared.
        byte[] png = Files.readAllBytes(new File("../src/main/res/mipmap/ads_wuxian.png").toPath());
        byte[] mp4 = "video frames".getBytes();
        Map<String, Object> image, video;
        synchronized (g) {
            image = g.addAd("poster", 1, "poster.png", png);
            video = g.addAd("clip", 2, "clip.mp4", mp4);
        }
        long imageId = (Long) image.get("id"), videoId = (Long) video.get("id");
        // Videos are saved in CommonData.videoDir under their ad id, so an ad with id 42 becomes
        // 42.mp4.
        File clip = new File(CommonData.videoDir, videoId + ".mp4");
        try {
            kiosk.start();
            kiosk.waitFor(() -> clip.exists() && DBUtils.getPathDao().load(videoId) != null && DBUtils.getPathDao().load(imageId) != null);
            assertArrayEquals(mp4, Files.readAllBytes(clip.toPath()));
            kiosk.pass(5 * 60);
            // After five minutes the shown image must have been counted by the gateway, which keys
            // exposures by the id as a string.
            kiosk.waitFor(() -> g.exposures.getOrDefault(String.valueOf(imageId), 0) > 0);
            synchronized (g) {
                // Dropping the video from the server's list makes it gone for the next sync.
                g.ads.remove(video);
            }
            // Another 55 minutes, an hour in all, reach the sync that prunes it. The file and its
            // path row go, while the image's row stays.
            kiosk.pass(55 * 60);
            kiosk.waitFor(() -> !clip.exists() && DBUtils.getPathDao().load(videoId) == null && DBUtils.getPathDao().load(imageId) != null);
        } finally {
            synchronized (g) {
                g.ads.remove(image);
                g.ads.remove(video);
            }
        }
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() throws Exception {
        Kiosk kiosk = new Kiosk();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String apk = CommonData.apkDir + PKG + ".apk";
        CabinetPrefs.getInstance().saveBaseConfig(GsonUtils.fromJson(GsonUtils.toJson(kiosk.standIns.gateway.config), BaseConfigResponse.class));
        List<Integer> installs = new ArrayList<>();
        // Only onFinished does anything: each session that ends in success adds its id. A
        // non-empty list therefore means the package installer finished an install.
        pm.getPackageInstaller().registerSessionCallback(new PackageInstaller.SessionCallback() {
            public void onCreated(int id) {
            }

            public void onBadgingChanged(int id) {
            }

            public void onActiveChanged(int id, boolean active) {
            }

            public void onProgressChanged(int id, float progress) {
            }

            public void onFinished(int id, boolean success) {
                if (success) installs.add(id);
            }
        });
        // Publishes 1.0.1, the newer version the updater must fetch and install after start.
        kiosk.publish("app", "1.0.1");
        try {
            kiosk.start();
            kiosk.waitFor(() -> !installs.isEmpty());
            // The file saved under apkDir must match the published APK byte for byte.
            assertArrayEquals(Files.readAllBytes(new File("target/app.apk").toPath()), Files.readAllBytes(new File(apk).toPath()));
            assertTrue(kiosk.events().contains("installer: " + PKG + " 1.0.0 (1)\n"));
        } finally {
            kiosk.standIns.version.apps.remove("YOUR_APP_KEY");
        }
    }

    @Test
    public void dataUsageIsUploadedHourly() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer g = kiosk.standIns.gateway;
        // The count before start marks where this test's reports begin. get(before) below is
        // therefore the first report made in the simulated hour, and it must name the app's
        // package.
        int before = reports(g, "insertDataUsageInfo").size();
        kiosk.start();
        kiosk.pass(60 * 60);
        kiosk.waitFor(() -> reports(g, "insertDataUsageInfo").size() > before);
        assertTrue(reports(g, "insertDataUsageInfo").get(before).contains(PKG));
    }

    @Test
    public void networkStateFollowsConnectivityAndTimedChecks() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer g = kiosk.standIns.gateway;
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        kiosk.start();
        // The active network at start is kept so the finally block can restore it for later tests.
        NetworkInfo online = cm.getActiveNetworkInfo();
        try {
            // A null active network plus the connectivity broadcast takes the kiosk offline. One
            // simulated second lets the change reach the wifi icon, dimmed to alpha 0.3, and
            // coming back online restores full alpha.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            kiosk.pass(1);
            assertEquals(0.3f, kiosk.find("wifi_imv").getAlpha(), 0.01);
            shadowOf(cm).setActiveNetworkInfo(online);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            kiosk.pass(1);
            assertEquals(1f, kiosk.find("wifi_imv").getAlpha(), 0);
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            int tests;
            synchronized (g) {
                // networkTest calls are counted once the kiosk is offline again. Thirty simulated
                // minutes later the count must not have grown, yet the timed checks' failure text
                // must appear in the error log.
                tests = count(g.calls, "networkTest");
            }
            kiosk.pass(30 * 60);
            kiosk.waitFor(() -> stillLogged("网络检测连续失败"));
            synchronized (g) {
                assertEquals(tests, count(g.calls, "networkTest"));
            }
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            kiosk.pass(1);
        }
    }

    /**
     * Counts exact matches of op in the gateway's call list; each caller holds the gateway's lock
     * around it.
     */
    private static int count(List<String> calls, String op) {
        int n = 0;
        for (String c : calls) if (op.equals(c)) n++;
        return n;
    }

    @Test
    public void pickupPhotosAreTakenAndSentWhenAskedFor() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer g = kiosk.standIns.gateway;
        GatewayServer.Parcel parcel = stored(kiosk, "YT7000000001", "A05", "975310");
        synchronized (g) {
            // The takePhotoStatus flag in the gateway config turns pickup photos on; the finally
            // block sets it back to 0.
            g.config.put("takePhotoStatus", 1);
        }
        try {
            kiosk.start();
            kiosk.tap("pick_up_tv");
            kiosk.type("account_et", "975310");
            kiosk.tap("user_get_tv");
            kiosk.waitFor(() -> kiosk.zhilai.isOpen("A05"));
            // The socket server pushes a PHOTO_RETRIEVAL request naming the waybill. The kiosk
            // must answer by uploading exactly one photo under that bill code.
            kiosk.standIns.socket.send("{\"action\":\"PHOTO_RETRIEVAL\",\"waybillCode\":\"" + parcel.billCode + "\",\"id\":1}");
            kiosk.waitFor(() -> {
                synchronized (g) {
                    return g.photos.containsKey(parcel.billCode);
                }
            });
            assertEquals(1, g.photos.get(parcel.billCode).size());
            // a JPEG of the camera's picture size
            java.awt.image.BufferedImage photo = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(g.photos.get(parcel.billCode).get(0)));
            assertEquals(1280, photo.getWidth());
            assertEquals(960, photo.getHeight());
        } finally {
            synchronized (g) {
                g.config.put("takePhotoStatus", 0);
            }
            release(kiosk, parcel);
        }
    }

    @Test
    public void screensAndEventsReachTheAnalyticsLibrary() throws Exception {
        Kiosk kiosk = new Kiosk();
        kiosk.start();
        int before = events("pickup");
        kiosk.tap("pick_up_tv");
        // The activity is paused and a minute of simulated time passes before the library's store
        // is read.
        kiosk.controller.pause();
        kiosk.pass(60);
        kiosk.waitFor(() -> events("pickup") > before && events("home_pick-up_code_pickup") > 0);
    }

    /** Events of this id in the analytics library's own store. */
    private static int events(String id) {
        Context app = UMGlobalContext.getAppContext();
        // With no app context from the library, or before its ua.db exists, nothing has been
        // stored and the count is 0.
        File db = app == null ? null : app.getDatabasePath("ua.db");
        if (db == null || !db.exists()) return 0;
        // Opens the library's database read-only and counts rows of its __et table whose __e
        // column holds the event id.
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery("select count(*) from __et where __e = ?", new String[]{id})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
