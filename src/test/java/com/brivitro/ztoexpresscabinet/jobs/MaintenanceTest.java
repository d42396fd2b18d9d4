/*
 * Covers the maintainer's screens: the network self-test behind the courier entry, the settings
 * menu reached by the manager's login with its box test, log window, stuck-record upload,
 * assistant install, exit and ping loop tools, the device id screen, and the hardware test screen
 * that talks to HalApp. setUp gives each test a fresh Kiosk; menu() starts it and logs in with the
 * manager credentials taken from the gateway config, and tile() taps a tool in the menu's
 * RecyclerView. The idle test swaps RxJava's computation scheduler, and tearDown resets the
 * plugins after each test. Helpers read toast text and click views by walking the view tree depth
 * first.
 */
package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.business.view.TestActivity;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.DeviceUtils;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.entity.OprateErrorDao;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.HalApp;

/** The maintainer's jobs: network self-test, maintenance menu and its tools, device id, hardware test screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class MaintenanceTest {
    private Kiosk kiosk;

    @Before
    public void setUp() throws Exception {
        kiosk = new Kiosk();
    }

    @After
    public void tearDown() {
        // Undoes the TestScheduler the idle test installs, so later RxJava timers in the run run
        // on real time again.
        RxJavaPlugins.reset();
    }

    /** The text of the last toast, whether plain or in its own layout. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // No toast yet gives "", so callers can use contains on the result without a null check.
        if (t == null) return "";
        // A toast without its own view carries plain text, which ShadowToast returns directly.
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast();
        StringBuilder out = new StringBuilder();
        // Otherwise the texts of all TextViews in the toast's layout are joined in tree order.
        texts(t.getView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Settings entry, the manager's login from the base config; the tool list shows. */
    private void menu() {
        kiosk.start();
        kiosk.tap("tv_cabinet_setting");
        // The password is the manager mobile from index 5 on: "13900000000" gives "000000".
        kiosk.type("username_edit", (String) kiosk.standIns.gateway.config.get("managerMobile"));
        kiosk.type("password_edit", ((String) kiosk.standIns.gateway.config.get("managerMobile")).substring(5));
        kiosk.tap("login_btn");
        kiosk.waitFor(() -> kiosk.find("recycler_view") != null);
    }

    /** Taps the tool tile showing this text. */
    private void tile(String text) {
        RecyclerView list = (RecyclerView) kiosk.find("recycler_view");
        // RecyclerView only has views for rows on screen, so the list is scrolled to its end and,
        // if the tile is not there, back to its start before the tap.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling the main looper runs the layout the scroll asked for, so find sees the rows now
        // on screen.
        ShadowLooper.idleMainLooper();
        if (kiosk.find(text) == null) list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        kiosk.tap(text);
    }

    @Test
    public void networkSelfTestPingsTheProbesAndCallsTheServers() {
        kiosk.start();
        kiosk.tap("courier_tv");
        kiosk.tap("network_test_tv");
        // The self-test password is today's date as yyyyMMdd; any other value is refused with a
        // toast and restart_app stays absent.
        kiosk.type("edit_input_phone", "20000101");
        kiosk.tap("tv_sure");
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(kiosk.find("restart_app"));
        kiosk.type("edit_input_phone", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
        kiosk.tap("tv_sure");
        kiosk.waitFor(() -> kiosk.find("restart_app") != null);
        kiosk.tap("network_test_tv");
        // Each result line gets a full-width colon once a result follows its label, so the wait
        // ends when both calls have answered.
        kiosk.waitFor(() -> kiosk.text("network_sso_tv").contains("：") && kiosk.text("network_api_tv").contains("："));
        // All eight ping rows must show the success text.
        for (int i = 1; i <= 8; i++) assertEquals("连接成功", kiosk.text("ping" + i + "_result_tv"));
        assertEquals("服务接口访问测试：访问成功", kiosk.text("network_api_tv"));
        assertTrue(kiosk.text("network_sso_tv").startsWith("SSO获取登录二维码测试：访问成功"));
        assertTrue(kiosk.standIns.gateway.calls.contains("networkTest"));
    }

    @Test
    public void maintenanceMenuAsksForTheManagerAndGoesHomeWhenIdle() {
        // The menu's idle timer runs on RxJava's computation scheduler, so putting a TestScheduler
        // in its place lets the test move that clock by hand.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        kiosk.start();
        kiosk.tap("tv_cabinet_setting");
        kiosk.type("username_edit", "13900000000");
        // Differs from the "000000" derived from the manager mobile, so the login is refused with
        // a toast and the form stays.
        kiosk.type("password_edit", "000001");
        kiosk.tap("login_btn");
        assertEquals("手机号或密码不正确", toast());
        assertNotNull(kiosk.find("login_btn"));
        kiosk.type("password_edit", "000000");
        kiosk.tap("login_btn");
        for (String t : new String[]{"箱格测试", "日志浮窗", "异常包裹", "退出 App"}) assertNotNull(t, kiosk.find(t));
        // 61 seconds on the test clock must bring the kiosk back to the home screen.
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        kiosk.waitFor(() -> kiosk.find("pick_up_tv") != null);
    }

    @Test
    public void boxTestOpensOneBoxOneColumnAndAllBoxes() {
        GatewayServer g = kiosk.standIns.gateway;
        // deviceCount is 2 only while the kiosk starts inside menu(), and the finally puts the
        // earlier value back even if the login fails.
        Object count = g.config.put("deviceCount", 2);
        try {
            menu();
        } finally {
            g.config.put("deviceCount", count);
        }
        tile("箱格测试");
        // Column "a" with box "3" must open A03, so a lowercase column letter is accepted.
        kiosk.type("cabinet_et", "a");
        kiosk.type("boxno_et", "3");
        kiosk.tap("open_box");
        kiosk.waitFor(() -> kiosk.zhilai.isOpen("A03"));
        kiosk.tap("open_list");
        kiosk.type("phone_edit", "c");
        kiosk.tap("sure_tv");
        kiosk.waitFor(() -> kiosk.zhilai.isOpen("C02"));
        kiosk.tap("open_list");
        // A second column open within a minute is refused with a toast, and so is a second
        // open-all within five minutes further down.
        assertEquals("一分钟内仅能开单列柜机一次", ShadowToast.getTextOfLatestToast());
        kiosk.tap("open_all");
        kiosk.tap("确认");
        kiosk.waitFor(() -> kiosk.zhilai.isOpen("A01") && kiosk.zhilai.isOpen("B01"));
        kiosk.tap("open_all");
        assertEquals("五分钟内仅能全部开柜一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logWindowFloatsOverTheKioskAndShowsItsLines() throws Exception {
        menu();
        tile("日志浮窗");
        // Runs the service the tile started, which puts up the floating log window.
        kiosk.runStartedServices();
        kiosk.waitFor(() -> kiosk.text("standout_log").contains("正在初始化日志...1s"));
        // The device's log, read through the logcat stand-in: error lines show, lesser ones don't.
        Log.w("LogWindowTest", "a warning");
        Log.e("LogWindowTest", "a failure");
        // An error line shows with its level and tag, while the warning logged just before must
        // not.
        kiosk.waitFor(() -> kiosk.text("standout_log").contains("E/LogWindowTest: a failure"));
        assertFalse(kiosk.text("standout_log").contains("a warning"));
        // Closing the window stops the reading.
        kiosk.tap("\u00d7");
        assertNull(kiosk.find("standout_log"));
    }

    @Test
    public void stuckRecordsAreUploadedAndLeaveTheListWhenAccepted() {
        GatewayServer g = kiosk.standIns.gateway;
        GatewayServer.Parcel p = new GatewayServer.Parcel();
        p.id = 9001;
        p.billCode = "YT9000000001";
        p.company = "YTO";
        p.takeCode = "900001";
        p.state = "stored";
        p.inboundDate = System.currentTimeMillis();
        // The parcel takes the first free gateway box and is linked both ways, so the gateway sees
        // it stored there.
        for (GatewayServer.Box b : g.boxes.values()) if (p.box == null && b.free()) p.box = b;
        p.box.parcel = p;
        g.parcels.put(p.id, p);
        // Two records: one for the stored parcel, whose upload the gateway accepts, and one for
        // parcel 9002, which the gateway has no entry for.
        OprateError taken = new OprateError(null, 201, "S001", "C0001", p.id, p.billCode, "YTO", p.box.number, null, null, System.currentTimeMillis());
        OprateError unknown = new OprateError(null, 106, "S001", "C0001", 9002, "YT9000000002", "YTO", "A02", "refused", null, System.currentTimeMillis());
        DBUtils.getOprateErrorDao().insert(taken);
        DBUtils.getOprateErrorDao().insert(unknown);
        menu();
        tile("异常包裹");
        kiosk.waitFor(() -> kiosk.find("YT9000000001") != null && kiosk.find("YT9000000002") != null);
        for (String bill : new String[]{"YT9000000001", "YT9000000002"}) {
            // Walks up from the bill code's text view until an ancestor holds the upload button;
            // that ancestor is the record's row.
            View row = kiosk.find(bill);
            while (row.findViewById(R.id.upload_tv) == null) row = (View) row.getParent();
            row.findViewById(R.id.upload_tv).performClick();
        }
        kiosk.waitFor(() -> kiosk.find("YT9000000001") == null && "taken".equals(p.state));
        // Two more seconds give the refused record time to leave the list; it must still show, and
        // only one of the two records may remain in the table.
        kiosk.pass(2);
        assertNotNull(kiosk.find("YT9000000002"));
        assertEquals(1, DBUtils.getOprateErrorDao().queryBuilder().where(OprateErrorDao.Properties.BillCode.in("YT9000000001", "YT9000000002")).count());
    }

    @Test
    public void aRecordWithoutABoxShowsNoBoxOfAnother() {
        long now = System.currentTimeMillis();
        DBUtils.getOprateErrorDao().insert(new OprateError(null, 106, "S001", "C0001", 9003, "YT9000000003", "YTO", "A05", "refused", null, now));
        // The boxless record is one second older, so it starts below the A05 record.
        DBUtils.getOprateErrorDao().insert(new OprateError(null, 106, "S001", "C0001", 9004, "YT9000000004", "YTO", null, "refused", null, now - 1000));
        menu();
        tile("异常包裹");
        kiosk.waitFor(() -> kiosk.find("YT9000000004") != null);
        View row = kiosk.find("YT9000000004");
        while (row.findViewById(R.id.upload_tv) == null) row = (View) row.getParent();
        row.findViewById(R.id.upload_tv).performClick();
        // refused, the record moves to the top and the rows are bound anew
        RecyclerView list = (RecyclerView) kiosk.find("recyclerView");
        // After its refusal the boxless record must sit at the top of the list.
        kiosk.waitFor(() -> "YT9000000004".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.billCode_tv)).getText()));
        assertNotNull(kiosk.find("格口：A05"));
        assertNull(kiosk.find("格口：A05#2"));
    }

    @Test
    public void assistantInstallDownloadsTheAssistantAndHandsItToTheInstaller() throws Exception {
        menu();
        // the version server unreachable: the failure is told, and the next tap asks again
        kiosk.standIns.version.down = true;
        tile("安装助手");
        kiosk.waitFor(() -> toast().contains("获取下载地址失败"));
        kiosk.standIns.version.down = false;
        tile("安装助手");
        // The downloaded file must be passed to su as a pm install -r of the assistant apk in
        // CommonData.apkDir, and must equal target/assistant.apk byte for byte.
        kiosk.waitFor(() -> asked(kiosk, "su: pm install -r " + CommonData.apkDir + "assistant.apk"));
        assertArrayEquals(Files.readAllBytes(new File("target/assistant.apk").toPath()), Files.readAllBytes(new File(CommonData.apkDir + "assistant.apk").toPath()));
        // the update checker's apk folder, under the external storage's root
        assertTrue(new File(Environment.getExternalStorageDirectory(), kiosk.activity().getPackageName() + "/apk").isDirectory());
    }

    @Test
    public void exitEndsTheAppAfterConfirming() {
        menu();
        tile("退出 App");
        kiosk.tap("cancel_tv");
        assertFalse(kiosk.activity().isFinishing());
        tile("退出 App");
        // Starts at -1, so 0 afterwards proves System.exit was called with 0.
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        // This manager records the exit code and throws instead of letting System.exit end the
        // test JVM; its empty checkPermission allows everything else, including putting the
        // earlier manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            // The SecurityException thrown by checkExit comes out of the tap and is caught here,
            // and the earlier manager is restored either way.
            kiosk.tap("确认");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
        // Since the exit call threw, the activity must already have been finishing before
        // System.exit was reached.
        assertTrue(kiosk.activity().isFinishing());
    }

    @Test
    public void pingLoopShowsResultsUntilStopped() throws Exception {
        menu();
        tile("网络测试");
        // The ping loop runs as a service, and running it lets its rounds update the screen.
        kiosk.runStartedServices();
        ImageView wifi = (ImageView) kiosk.activity().findViewById(R.id.wifi_imv);
        for (int round = 0; round < 2; round++) {
            // The icon is dimmed and then must return to full alpha; two such rounds show the loop
            // repeats.
            wifi.setAlpha(0.3f);
            kiosk.waitFor(() -> wifi.getAlpha() == 1f);
        }
        kiosk.tap("exit_tv");
        assertNotNull(kiosk.find("pick_up_tv"));
    }

    @Test
    public void deviceIdAndItsQrAreShown() {
        kiosk.start();
        kiosk.tap("add_device_imv");
        assertEquals(DeviceUtils.getDeviceId(), kiosk.text("deviceid_tv"));
        assertTrue(kiosk.standIns.gateway.registrations.containsKey(DeviceUtils.getDeviceId()));
        // The id's QR is set later, so the wait polls until the view has a drawable.
        kiosk.waitFor(() -> ((ImageView) kiosk.find("er_code_imv")).getDrawable() != null);
    }

    @Test
    public void hardwareTestScreenTalksToTheHalApp() {
        // HalApp is created before the screen, so the screen's setup finds it.
        HalApp hal = Robolectric.buildService(HalApp.class).create().get();
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity test = screen.get();
        ShadowLooper.idleMainLooper();
        // Setting up the screen must open both the io and scanner links at HalApp.
        assertTrue(hal.io && hal.scanner);
        ((TextView) test.findViewById(R.id.id_key_et)).setText("7");
        ShadowLog.clear();
        // Key 7 opens A07, while the log names the box as A7.
        click(test, "Open one");
        assertTrue(hal.isOpen("A07"));
        assertTrue(ShadowLog.getLogsForTag("EC").stream().anyMatch(l -> l.msg.contains("boxId=A7  isOpened=true")));
        ((TextView) test.findViewById(R.id.id_key_et)).setText("");
        // With the key empty, the log names box A and reports isOpened=false.
        click(test, "Open one");
        assertTrue(ShadowLog.getLogsForTag("EC").stream().anyMatch(l -> l.msg.contains("boxId=A  isOpened=false")));
        click(test, "Home");
        // Home asks HalApp for box info, and the result action is logged.
        assertTrue(ShadowLog.getLogsForTag("EC").stream().anyMatch(l -> l.msg.endsWith("hal.boxinfo.result")));
        click(test, "Scan");
        // A scan pushed from HalApp shows as a toast holding the code.
        assertTrue(hal.scan("YT1000000001"));
        ShadowLooper.idleMainLooper();
        assertEquals("YT1000000001", toast());
        click(test, "Light on");
        assertTrue(hal.mainLamp);
        click(test, "Light off");
        assertFalse(hal.mainLamp);
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // Destroying the screen must close both links at HalApp.
        assertFalse(hal.io || hal.scanner);
        ShadowLog.clear();
        // A scan callback dispatched after destroy must not be logged, so the screen's callback
        // went away with it.
        CommandDispatcher.getInstance().dispatchCallback(new Intent("android.intent.action.hal.barcodescanner.scandata").putExtra("scandata", "YT1000000002"));
        assertFalse(ShadowLog.getLogsForTag("EC").stream().anyMatch(l -> l.msg.equals("barcode=YT1000000002")));
    }

    private static void click(TestActivity test, String text) {
        // Searches the whole window and then idles the main looper so the click's work runs.
        click(test.getWindow().getDecorView(), text);
        ShadowLooper.idleMainLooper();
    }

    private static boolean click(View v, String text) {
        // Clicks the first TextView, depth first, whose text equals the given one; when
        // performClick returns false the search goes on through the rest of the tree.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Whether the app asked the device's su for this command. */
    static boolean asked(Kiosk kiosk, String command) {
        try {
            // suAsked can throw IOException; it is rethrown as AssertionError so this can be
            // called inside waitFor conditions.
            return kiosk.suAsked().contains(command);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
