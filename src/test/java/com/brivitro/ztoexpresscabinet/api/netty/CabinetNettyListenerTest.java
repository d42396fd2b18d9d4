/*
 * These tests drive CabinetNettyListener with MainView and ActionCallback replaced by proxies that
 * log each call as its name plus its arguments into one shared list. The private heartBeatCount
 * field is set and read by reflection to stand for seconds of silence on the link. The heartbeat
 * test sends through an EmbeddedChannel. The watchdog test sets the base config and the day's
 * restart count in CabinetPrefs, then waits for each listener's first check. The command test
 * feeds JSON to dealMsg and compares the logged calls.
 */
package com.brivitro.ztoexpresscabinet.api.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.ActionCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

@RunWith(RobolectricTestRunner.class)
public class CabinetNettyListenerTest {
    /**
     * A concurrent list, because the listener's timer writes to it while the test thread polls it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // A call with no arguments logs just its name, so a logged entry such as
            // "setNetworkState[3]" reads as the name with its arguments.
            calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
            return null;
        }));
    }

    private CabinetNettyListener listener() {
        // Each listener gets fresh proxies but writes to the same calls list, so a test sees the
        // calls of every listener it built.
        return new CabinetNettyListener(activity, recorder(MainView.class), recorder(ActionCallback.class));
    }

    private static Field silence() throws Exception {
        Field f = CabinetNettyListener.class.getDeclaredField("heartBeatCount");
        f.setAccessible(true);
        return f;
    }

    /** A listener whose link has been silent this many seconds; its first check comes a second later. */
    private CabinetNettyListener silentFor(int seconds) throws Exception {
        CabinetNettyListener l = listener();
        // Sets the silence directly, so a check sees that many seconds without any waiting.
        silence().setInt(l, seconds);
        return l;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 300 times, 10 ms apart, for about 3 s; the final assert reports the
        // timeout as a failure.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    /** The first check has run: the silence grew by its 30 seconds from the given count. */
    private static boolean checked(CabinetNettyListener l, int from) {
        try {
            // checked(l, 0) means the count was reset and then grew once, to 30; checked(l, 120)
            // means it simply grew, to 150.
            return silence().getInt(l) == from + 30;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void restarts(String day, int times) {
        // The day stamp and the count are what the listener reads to enforce its daily restart
        // limit.
        CabinetPrefs.getInstance().putString3(CabinetNettyListener.SP_RESTART_DAY_NOW, day);
        CabinetPrefs.getInstance().putInt2(CabinetNettyListener.SP_RESTART_TIMES, times);
    }

    @Test
    public void theHeartbeatCarriesTheRegisteredSession() throws Exception {
        EmbeddedChannel channel = new EmbeddedChannel(new ChannelInboundHandlerAdapter());
        CabinetNettyListener l = listener();
        // A successful register reply with session S9, passed with the channel's context, makes
        // the listener start sending heartbeats on that channel.
        l.onMessageResponse("{\"type\":\"register\",\"status\":true,\"message\":\"ok\",\"body\":{\"sessionId\":\"S9\"}}", channel.pipeline().firstContext());
        waitUntil(() -> !channel.outboundMessages().isEmpty());
        // The timer is stopped before reading, so no later beats are queued behind the one
        // checked.
        l.cancelTimer();
        String beat = channel.readOutbound();
        // The beat is JSON of type heartbeat that carries the registered session and ends with a
        // newline.
        assertTrue(beat, beat.contains("\"type\":\"heartbeat\"") && beat.contains("\"sessionId\":\"S9\"") && beat.endsWith("\n"));
    }

    @Test
    public void theWatchdogRestartsAfterTheSilenceUntilTheDailyLimit() throws Exception {
        // With these settings 121 s of silence triggers a restart and 120 s does not, and 3
        // restarts are allowed each day.
        ZTOECApplication.setBaseConfig(GsonUtils.fromJson("{\"heartbeatIntervalDate\":2,\"maxRestartTime\":3}", BaseConfigResponse.class));
        String today = DateUtils.dateStampCompact();
        // Two restarts already today, one below the limit.
        restarts(today, 2);
        CabinetNettyListener over = silentFor(121), within = silentFor(120), answered = silentFor(301);
        // A heartbeat reply clears the silence, so 301 s no longer counts.
        answered.onMessageResponse("{\"type\":\"heartbeat\",\"status\":true}", null);
        waitUntil(() -> checked(within, 120) && checked(answered, 0) && !calls.isEmpty());
        // Only the 121 s listener restarts, which logs setNetworkState[3]; within grows to 150 and
        // answered grows to 30.
        assertEquals(List.of("setNetworkState[3]"), calls);

        // the day's restarts are used up: no restart, the silence counts anew
        restarts(today, 3);
        CabinetNettyListener limited = silentFor(121);
        // At the limit, the check resets the silence without a restart call.
        waitUntil(() -> checked(limited, 0));
        // a new day: the restarts of the day before no longer count
        restarts("20000101", 3);
        CabinetNettyListener nextDay = silentFor(121);
        waitUntil(() -> checked(nextDay, 0));
        assertEquals(1, calls.size());
        assertEquals(today, CabinetPrefs.getInstance().getString(CabinetNettyListener.SP_RESTART_DAY_NOW));
        assertEquals(0, CabinetPrefs.getInstance().getInt(CabinetNettyListener.SP_RESTART_TIMES));
        // Every timer is cancelled, so no listener keeps running into later tests.
        for (CabinetNettyListener l : new CabinetNettyListener[]{over, within, answered, limited, nextDay}) l.cancelTimer();
    }

    @Test
    public void commandsAreReadFromTheirFields() throws Exception {
        ZTOECApplication.setBaseConfig(GsonUtils.fromJson("{\"brand\":2}", BaseConfigResponse.class));
        // smallScreen is saved and forced to false, then restored after dispatch, because it is
        // shared static state.
        boolean small = ZTOECApplication.smallScreen;
        ZTOECApplication.smallScreen = false;
        CabinetNettyListener l = listener();
        // The timer is stopped, so only calls from dealMsg reach the log.
        l.cancelTimer();
        String[] commands = {
                "{'action':'DEVICE_BOX_REMOTE_OPEN','boxNum':'A01'}",
                "{'action':'DEVICE_BOX_REMOTE_OPEN','boxNum':'A02','boardNo':'1','lockNo':'2','billCode':''}",
                "{'action':'DEVICE_BOX_REMOTE_OPEN','boxNum':'A03','billCode':'B1','deviceCode':'D1','uuid':'U1','msgId':'M1'}",
                "{'action':'PUSH_UPLOAD_DEVICE_BOX_STATUS','boxNum':'A04','msgId':'M2','msgType':'T'}",
                "{'action':'REMOTE_OPEN_BOX_BATCH','boxNum':['A05','A06'],'boxInfo':[{'boxNum':'A07','boardNo':'1','lockNo':'7'}]}",
                "{'action':'APP_SETTING','monitorConfig':{'detectionIntervalDate':'15'}}",
                "{'action':'APP_SETTING','monitorConfig':{'detectionCount':'4'}}",
                "{'action':'NOT_A_COMMAND'}"};
        // Missing fields reach the views as empty strings, as the expected calls show, and the
        // unknown action logs nothing.
        for (String c : commands) l.dealMsg(new JSONObject(c));
        ZTOECApplication.getBaseConfig().setBrand(3);
        // With brand 2 the batch command opened A05 and A06 from its boxNum list; with brand 3 the
        // same command opens only A07 from boxInfo, with board 1 and lock 7.
        l.dealMsg(new JSONObject(commands[4]));
        ZTOECApplication.smallScreen = small;
        assertEquals(List.of("showMainDialog[A01, , ]", "showMainDialog[A02, 1, 2]", "showFullDetail[A03, , , B1, D1, U1, , M1, ]",
                "showDetail[A04, , , M2, T]", "showMainDialog[A05, , ]", "showMainDialog[A06, , ]", "setMode[15]", "setBadgeCount[4]",
                "showMainDialog[A07, 1, 7]"), calls);
        // The APP_SETTING values arrive as strings such as '15' and '4' and are stored as the
        // integers 15 and 4.
        assertEquals(15, ZTOECApplication.getBaseConfig().getDetectionIntervalDate());
        assertEquals(4, ZTOECApplication.getBaseConfig().getDetectionCount());
    }
}
