/*
 * Checks CabinetController against the three LockerDevice instances a Kiosk provides. Each brand
 * value in a BaseConfigResponse must open A02 on only its device: 1 on snbc, 3 and 4 on qiaomu, 2
 * and 0 on zhilai. An async open that reports success must leave no new Timer- thread running.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

import static org.junit.Assert.assertFalse;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.business.view.MainActivity;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

import standin.LockerDevice;

@RunWith(RobolectricTestRunner.class)
public class CabinetControllerTest {

    @Test
    public void theBrandPicksTheLockerService() throws Exception {
        Kiosk kiosk = new Kiosk();
        MainActivity activity = kiosk.start();
        Object[][] brands = {{1, kiosk.snbc}, {3, kiosk.qiaomu}, {4, kiosk.qiaomu}, {2, kiosk.zhilai}, {0, kiosk.zhilai}};
        for (Object[] b : brands) {
            // Builds the config from JSON holding only the brand field.
            CabinetController.getInstance().selectDriver(GsonUtils.fromJson("{\"brand\":" + b[0] + "}", BaseConfigResponse.class), activity);
            // Runs the work posted on the main looper, so the driver change is done before
            // openDoor.
            ShadowLooper.idleMainLooper();
            CabinetController.getInstance().openDoor(activity, "A02", "0", "2", false);
            LockerDevice device = (LockerDevice) b[1];
            kiosk.waitFor(() -> device.isOpen("A02"));
            for (LockerDevice other : new LockerDevice[]{kiosk.snbc, kiosk.qiaomu, kiosk.zhilai}) {
                if (other != device) assertFalse("brand " + b[0], other.isOpen("A02"));
            }
            // Shuts the door so the next brand starts with A02 closed.
            device.closeDoor("A02");
        }
        kiosk.controller.pause().stop().destroy();
    }

    @Test
    public void anOpenReadBackAfterwardsLeavesNoTimerThread() throws Exception {
        Kiosk kiosk = new Kiosk();
        MainActivity activity = kiosk.start();
        CabinetController.getInstance().selectDriver(GsonUtils.fromJson("{\"brand\":2}", BaseConfigResponse.class), activity);
        ShadowLooper.idleMainLooper();
        // Threads alive before the open, so only timer threads started by it are looked for.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        boolean[] open = {false};
        CabinetController.getInstance().openDoorAsync(activity, "A02", "0", "2", false, false, ok -> open[0] = ok);
        kiosk.waitFor(() -> open[0]);
        // Timer- is the default name prefix of java.util.Timer threads.
        kiosk.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
        kiosk.controller.pause().stop().destroy();
    }
}
