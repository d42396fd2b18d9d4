package app.stats;

import static org.junit.Assert.assertEquals;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.stats.StatsServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.log.Logger;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @Test
    public void loggedEventReachesTheStatsServer() throws Exception {
        Kiosk k = new Kiosk();
        StatsServer stats = k.standIns.stats;
        CommonParams.getInstance().init(RuntimeEnvironment.getApplication(), "cabinet", false);
        Logger.log("door A01 opened", "box", "Event", 2);
        k.waitFor(() -> stats.logs.containsKey("Default"));
        JsonObject e = stats.logs.get("Default").get(0);
        assertEquals("door A01 opened", e.get("c").getAsString());
        assertEquals("box", e.get("mid").getAsString());
        assertEquals("Event", e.get("t").getAsString());
        assertEquals(2, e.get("lv").getAsInt());
        assertEquals("cabinet", e.get("appKey").getAsString());
        assertEquals("Android", e.get("platform").getAsString());
    }
}
