package app.stats;

import static org.junit.Assert.assertEquals;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.stats.StatsServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.log.Logger;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @Test
    public void loggedEventReachesTheStatsServer() throws Exception {
        Kiosk k = new Kiosk();
        StatsServer stats = k.standIns.stats;
        // the application's start-up turned reporting on
        Logger.log("door A01 opened", "box", "Event", 2);
        k.waitFor(() -> event(stats, "door A01 opened") != null);
        JsonObject e = event(stats, "door A01 opened");
        assertEquals("door A01 opened", e.get("c").getAsString());
        assertEquals("box", e.get("mid").getAsString());
        assertEquals("Event", e.get("t").getAsString());
        assertEquals(2, e.get("lv").getAsInt());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), e.get("appKey").getAsString());
        assertEquals("Android", e.get("platform").getAsString());
    }

    /** The event the stats server keeps with this content. */
    public static JsonObject event(StatsServer stats, String content) {
        // Holds the server's lock while reading its logs.
        synchronized (stats) {
            // Scans only the Default bucket and returns the first event whose content contains the
            // text, or null.
            for (JsonObject e : stats.logs.getOrDefault("Default", List.of())) if (e.get("c").getAsString().contains(content)) return e;
            return null;
        }
    }
}
