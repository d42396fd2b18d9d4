/*
 * Checks the kiosk's background device work: registration with the gateway and the fallback to the
 * cached config, the socket link and its re-registration, remote commands arriving by socket or by
 * push, the assistant watchdog, the daily and remote restarts, and the lamp hours of the
 * configured brand. Every test creates its own Kiosk and stores it in the kiosk field, because
 * tearDown needs it to restore the gateway and destroy the activity. Gateway settings are changed
 * only through config, which records each key's earlier value so that tearDown can put it back.
 * Most steps send a command and then poll with waitFor for its effect on the locker drivers, the
 * gateway's records or the error log.
 */
package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.mqtt.push.MqttPushClient;
import com.brivitro.framework.push.PushManager;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.stubs.push.PushServer;
import com.brivitro.stubs.socket.SocketServer;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.MainActivity;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.DeviceUtils;
import com.brivitro.ztoexpresscabinet.common.utils.socket.SocketClient;
import com.brivitro.ztoexpresscabinet.database.entity.ErrorLogRequest;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.stats.StatsTest;

/** Registration, socket link, remote commands, push, restarts and drivers (B1-B4, B14, B17). */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * Assigned by every test before it starts the kiosk; tearDown reaches the gateway and the
     * activity controller through it.
     */
    private Kiosk kiosk;
    /**
     * Each gateway config key this test changed, mapped to the value it had before the first
     * change.
     */
    private final Map<String, Object> changed = new HashMap<>();

    @After
    public void tearDown() {
        GatewayServer gw = kiosk.standIns.gateway;
        // The gateway becomes reachable again and every changed key gets its earlier value back,
        // so the next test sees the gateway config as it was.
        gw.down = false;
        for (Map.Entry<String, Object> e : changed.entrySet()) gw.config.put(e.getKey(), e.getValue());
        // the activity goes away as on the device, so its timers stop
        kiosk.controller.pause().stop().destroy();
    }

    private void config(String key, Object value) {
        // putIfAbsent keeps the first recorded value, so a key set twice in one test is still
        // restored to its value from before the test.
        changed.putIfAbsent(key, kiosk.standIns.gateway.config.get(key));
        kiosk.standIns.gateway.config.put(key, value);
    }

    /** A new process starts without the earlier test's link: that link is dropped and not retried. */
    private void freshLink() {
        // With no live link there is nothing to drop.
        if (!SocketClient.getInstance().isConnected()) return;
        // While reconnecting is set, the dropped link is not retried; the flag is cleared only
        // after the drop has been seen, so the kiosk's own start links normally afterwards.
        SocketClient.reconnecting = true;
        kiosk.standIns.socket.drop();
        kiosk.waitFor(() -> !SocketClient.getInstance().isConnected());
        SocketClient.reconnecting = false;
    }

    private int registrations() {
        int n = 0;
        // Counts the socket log lines that begin a register message and carry device code C0001;
        // callers compare counts before and after a step to see a new registration.
        for (String line : kiosk.standIns.socket.log) if (line.startsWith("<{\"type\":\"register\"") && line.contains("\"deviceCode\":\"C0001\"")) n++;
        return n;
    }

    private static boolean logged(String text) {
        // Scans every stored error log row each call, so rows written since the last check are
        // found.
        for (ErrorLogRequest e : DBUtils.getErrorDao().loadAll()) if (e.getErrorMessage().contains(text)) return true;
        return false;
    }

    /** "HH:mm" of the app's clock moved by the given hours. */
    private static String at(int hours) {
        // For example, at 10:30 on the app's clock at(2) gives "12:30" and at(-1) gives "09:30";
        // Calendar rolls over midnight, so at 23:30 at(2) gives "01:30".
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat("HH:mm").format(c.getTime());
    }

    @Test
    public void registrationAppliesTheConfigAndFallsBackToTheCachedOne() throws Exception {
        kiosk = new Kiosk();
        GatewayServer gw = kiosk.standIns.gateway;
        // sendStatus is set to 0 before the start, so the config the kiosk applies is the one used
        // when send_tv is tapped below.
        config("sendStatus", 0);
        kiosk.start();
        // The gateway keys registrations by the device id the app computes.
        assertTrue(gw.registrations.containsKey(DeviceUtils.getDeviceId()));
        assertEquals("1 Test Road", kiosk.text("top_addr_tv"));
        assertEquals("S001", CabinetPrefs.getInstance().getBaseConfig().getDepotCode());
        assertEquals("13900000000", ZTOECApplication.getBaseConfig().getManagerMobile());
        kiosk.tap("send_tv");
        assertNotNull(kiosk.find("comming_text"));

        // the next start finds the gateway down: the cached config is used
        kiosk.controller.pause().stop().destroy();
        // The gateway now holds C0002 but can't deliver it while down, so C0001 on screen shows
        // the second start used the config cached from the first.
        config("deviceNumber", "C0002");
        gw.down = true;
        kiosk.start();
        assertEquals("C0001", kiosk.text("top_code_tv"));
        assertEquals("1 Test Road", kiosk.text("top_addr_tv"));
    }

    @Test
    public void theSocketLinkRegistersAndComesBackAfterADrop() throws Exception {
        kiosk = new Kiosk();
        freshLink();
        SocketServer socket = kiosk.standIns.socket;
        // Counted before the start, because the socket log may already hold registrations from
        // earlier tests.
        int before = registrations();
        kiosk.start();
        kiosk.waitFor(() -> registrations() == before + 1 && !socket.sessions.isEmpty());
        // After the drop the client reconnects by itself and registers again, which makes the
        // count before + 2.
        socket.drop();
        kiosk.waitFor(() -> registrations() == before + 2 && !socket.sessions.isEmpty());
        // A command sent over the restored session must still reach the lock; the door is closed
        // afterwards so the box is shut again.
        socket.send("{\"action\":\"DEVICE_BOX_REMOTE_OPEN\",\"boxNum\":\"A11\",\"boardNo\":\"0\",\"lockNo\":\"11\"}");
        kiosk.waitFor(() -> kiosk.zhilai.isOpen("A11"));
        kiosk.zhilai.closeDoor("A11");
    }

    @Test
    public void remoteCommandsAreCarriedOut() throws Exception {
        kiosk = new Kiosk();
        freshLink();
        GatewayServer gw = kiosk.standIns.gateway;
        SocketServer socket = kiosk.standIns.socket;
        kiosk.start();
        kiosk.waitFor(() -> !socket.sessions.isEmpty());

        socket.send("{\"action\":\"DEVICE_BOX_REMOTE_OPEN\",\"boxNum\":\"A03\",\"boardNo\":\"0\",\"lockNo\":\"3\"}");
        // A batch open lists each box with its board and lock, and all three boxes must end up
        // open.
        socket.send("{\"action\":\"REMOTE_OPEN_BOX_BATCH\",\"boxNum\":[\"A05\",\"A06\"],"
                + "\"boxInfo\":[{\"boxNum\":\"A05\",\"boardNo\":\"0\",\"lockNo\":\"5\"},{\"boxNum\":\"A06\",\"boardNo\":\"0\",\"lockNo\":\"6\"}]}");
        kiosk.waitFor(() -> kiosk.zhilai.isOpen("A03") && kiosk.zhilai.isOpen("A05") && kiosk.zhilai.isOpen("A06"));
        // Clearing A07's state at the gateway lets the wait below see the state the open reports
        // back.
        gw.boxes.get("A07").state = null;
        socket.send("{\"action\":\"DEVICE_BOX_REMOTE_OPEN\",\"boxNum\":\"A07\",\"boardNo\":\"0\",\"lockNo\":\"7\",\"billCode\":\"YT1000000001\","
                + "\"deviceCode\":\"C0001\",\"uuid\":\"u1\",\"expressCompanyCode\":\"YTO\",\"msgId\":\"R1\",\"msgType\":\"OPEN\"}");
        socket.send("{\"action\":\"PUSH_UPLOAD_DEVICE_BOX_STATUS\",\"boxNum\":\"A04\",\"boardNo\":\"0\",\"lockNo\":\"4\",\"msgId\":\"R2\",\"msgType\":\"STATUS\"}");
        // The open tagged R1 must be reported with result 1 and set A07's gateway state to "1";
        // the status request R2 for A04, a box this test never opened, must be reported with -1.
        kiosk.waitFor(() -> gw.openResults.containsKey("R1") && gw.openResults.containsKey("R2") && "1".equals(gw.boxes.get("A07").state));
        assertEquals(1, (int) gw.openResults.get("R1"));
        assertEquals(-1, (int) gw.openResults.get("R2"));

        // The address changes at the gateway only; pulling the base config must bring it to the
        // screen.
        config("deviceAddress", "2 New Road");
        socket.send("{\"action\":\"PULL_DEVICE_BASE_CONFIG_INFO\"}");
        // Material 901 must end up in the path table, which is checked once the other commands of
        // this batch have taken effect.
        socket.send("{\"action\":\"SOURCE_MATERIAL_SYNC\",\"id\":901,\"statusId\":2,\"advertisingFormId\":1,\"sourceMaterialAddress\":\"a.png\","
                + "\"effectiveFrom\":0,\"effectiveTo\":1}");
        socket.send("{\"action\":\"DEVICE_REMOTE_OPEN_DOOR\"}");
        socket.send("{\"action\":\"DEVICE_LOGOUT_CODE\"}");
        // The logout command must show a view found by its notice text, and the door command must
        // open the panel lock.
        kiosk.waitFor(() -> kiosk.text("top_addr_tv").equals("2 New Road") && kiosk.find("账号下线通知") != null && kiosk.zhilai.isOpen("panel"));
        assertNotNull(DBUtils.getPathDao().load(901L));
        // The detection count arrives as the string "7" and must be applied as the number 7.
        socket.send("{\"action\":\"APP_SETTING\",\"monitorConfig\":{\"detectionCount\":\"7\"}}");
        kiosk.waitFor(() -> ZTOECApplication.getBaseConfig().getDetectionCount() == 7);

        // The published file is three bytes long, so the downloaded apk reaching length 3 marks a
        // finished download.
        kiosk.standIns.version.publish("remote-update", "9.9.9", 999, new byte[]{7, 7, 7}, "", false);
        File apk = new File(CommonData.apkDir, "com.brivitro.ztoexpresscabinet.apk");
        // Deleting any earlier apk keeps a leftover file from passing the length check.
        apk.delete();
        socket.send("{\"action\":\"UPDATE_DEVICE_APP_VERSION\",\"appVersion\":\"9.9.9\",\"apkUrl\":\""
                + kiosk.standIns.version.url("/files/remote-update/999.apk") + "\"}");
        kiosk.waitFor(() -> apk.length() == 3);

        // The lamp is switched on first, so its going off shows the whole-machine restart reached
        // the driver; the reason is also written to the error log.
        kiosk.zhilai.mainLamp = true;
        socket.send("{\"action\":\"WHOLE_MACHINE_RESTART\"}");
        kiosk.waitFor(() -> !kiosk.zhilai.mainLamp);
        assertTrue(logged("远程推送重启ALL"));
        socket.send("{\"action\":\"HOST_MACHINE_RESTART\"}");
        // The host restart shows as a reboot command passed to su.
        kiosk.waitFor(() -> MaintenanceTest.asked(kiosk, "su: reboot"));
        socket.send("{\"action\":\"APP_DEVICE_RESTART\"}");
        // The app restart kills the process, which ShadowProcess records without ending the run,
        // and it leaves its reason in the restart_log pref.
        kiosk.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(CabinetPrefs.getInstance().getString("restart_log").contains("远程推送重启APP"));
        // Every box opened in this test is closed, so the relaunch below starts with shut doors.
        for (String box : new String[]{"A03", "A05", "A06", "A07", "panel"}) kiosk.zhilai.closeDoor(box);

        // the restart's alarm brings the launcher up again, which takes the driver of the brand now set
        MainActivity first = kiosk.controller.get();
        // The brand is switched before the relaunch, so the new launch picks its driver from the
        // new value.
        config("brand", 1);
        int linked = registrations();
        // Two seconds let the restart's alarm fire; the first activity finishing while the
        // controller holds a new one shows the launcher came up again.
        kiosk.pass(2);
        assertTrue(first.isFinishing() && kiosk.controller.get() != first);
        kiosk.waitFor(() -> registrations() > linked && !socket.sessions.isEmpty());
        socket.send("{\"action\":\"DEVICE_BOX_REMOTE_OPEN\",\"boxNum\":\"A08\",\"boardNo\":\"0\",\"lockNo\":\"8\"}");
        // The open must reach kiosk.snbc, the driver for brand 1, and leave kiosk.zhilai
        // untouched.
        kiosk.waitFor(() -> kiosk.snbc.isOpen("A08"));
        assertFalse(kiosk.zhilai.isOpen("A08"));
        kiosk.snbc.closeDoor("A08");
    }

    @Test
    public void aPushedMessageIsCarriedOutLikeASocketCommand() throws Exception {
        kiosk = new Kiosk();
        PushServer push = kiosk.standIns.push;
        kiosk.start();
        // The push server knows the device once the app has registered; the userId of that
        // registration must be the device id.
        kiosk.waitFor(() -> push.devices.containsKey(PushManager.getInstance().getRegisterId()));
        String registration = PushManager.getInstance().getRegisterId();
        assertEquals(DeviceUtils.getDeviceId(), push.devices.get(registration).get("userId").getAsString());
        // a new process has no connection of an earlier test's registration
        MqttPushClient.getInstance().disconnect();
        MqttPushClient.getInstance().connect();
        kiosk.waitFor(() -> push.online(registration) && MqttPushClient.getInstance().isConnected());
        // send returns the message id, and the client's receipt must carry it back as msgId.
        long id = push.send(registration, "open", "{\"action\":\"DEVICE_BOX_REMOTE_OPEN\",\"boxNum\":\"A09\",\"boardNo\":\"0\",\"lockNo\":\"9\"}");
        kiosk.waitFor(() -> kiosk.zhilai.isOpen("A09"));
        kiosk.waitFor(() -> push.receipts.stream().anyMatch(r -> String.valueOf(id).equals(r.get("msgId").getAsString())));
        // Receiving the push is also reported as a zpush_receive_msg stats event.
        kiosk.waitFor(() -> StatsTest.event(kiosk.standIns.stats, "zpush_receive_msg") != null);
        kiosk.zhilai.closeDoor("A09");
    }

    @Test
    public void theDailyRestartAndTheAssistantWatchdogAct() throws Exception {
        kiosk = new Kiosk();
        kiosk.start();
        // The heartbeat starts the watchdog's count of silence from this moment.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.active.heartbeat"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.brivitro.ztocabinetassistant");
        ComponentName assistant = new ComponentName("com.brivitro.ztocabinetassistant", "com.brivitro.ztocabinetassistant.Main");
        // Registering the launcher filter lets the launch intent resolve, so the watchdog can
        // start the assistant and getNextStartedActivity has an intent to return.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(assistant);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(assistant,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        // There is no alarm after 600 silent seconds but there is one after 660, so the watchdog's
        // limit lies between the two.
        kiosk.pass(600);
        assertFalse(logged("助手APP无心跳"));
        kiosk.pass(60);
        assertTrue(logged("助手APP无心跳"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(assistant, started.getComponent());

        // the restart time comes: the app restarts itself, with the reason kept, and comes up again
        MainActivity first = kiosk.controller.get();
        // Each round sets the restart time to the current minute and lets a minute pass, for at
        // most three rounds and until the process is killed, so a round whose minute turned over
        // leaves the next round a match.
        for (int i = 0; i < 3 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            ZTOECApplication.getBaseConfig().setRestartTime(new SimpleDateFormat("HH:mm").format(new Date()));
            kiosk.pass(60);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(first.isFinishing());
        // the new run sends the reason kept
        kiosk.waitFor(() -> kiosk.controller.get() != first && BackgroundJobsTest.reported(kiosk.standIns.gateway, "insertErrorLog", "定时重启"));
    }

    @Test
    public void theConfiguredBrandDrivesItsLockerAndLampsFollowTheHours() throws Exception {
        kiosk = new Kiosk();
        // The lamp window starts two hours ahead, so the current time is outside it; at 10:30 the
        // window is 12:30-13:30.
        config("brand", 1);
        config("lightOnTime", at(2) + "-" + at(3));
        kiosk.start();
        // The lamp is switched on so that the hourly check turning it off can be seen.
        kiosk.snbc.lightOn = true;
        kiosk.pass(60);
        kiosk.waitFor(() -> !kiosk.snbc.lightOn);
        // For a 10:30 clock the window is now 09:30-12:30, which holds the current time, so the
        // next check must turn the lamp on.
        ZTOECApplication.getBaseConfig().setLightOnTime(at(-1) + "-" + at(2));
        kiosk.pass(60);
        kiosk.waitFor(() -> kiosk.snbc.lightOn);
        // The other driver's lamp stays off, since only the configured brand is driven.
        assertFalse(kiosk.zhilai.mainLamp);
    }
}
