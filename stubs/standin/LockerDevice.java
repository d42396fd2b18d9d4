// Shared part of the stand-in locker devices (com.zhilai.driver.DriverService,
// com.qiaomu.locker.service.LockerControlService, com.snbc.cabinetserver.CabinetService), which
// stand in for the vendors' cabinet hardware services. It keeps each box's door state by the
// app's box id (cabinet letter and two-digit number, "A07"): opening a box opens its door, and
// the door shuts only when closeDoor says so (the person at the locker). scan() is a code held to
// the scanner: it reaches the app, the vendor's way, only while the app has the scanner on.
// Besides the calls, startService intents drive it: ACTION_CLOSE with extra "box" shuts a door,
// ACTION_SCAN with extra "code" scans a code.
package standin;

import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LockerDevice extends Service {
    public static final String ACTION_CLOSE = "standin.locker.CLOSE_DOOR";
    public static final String ACTION_SCAN = "standin.locker.SCAN";

    protected final Map<String, Boolean> doors = new ConcurrentHashMap<>();
    private volatile boolean scanning;
    private volatile long scanUntil;

    protected static String boxId(int cabinet, int box) {
        if (cabinet < 0 || cabinet > 25 || box < 1) {
            throw new IllegalArgumentException("no box " + cabinet + "/" + box);
        }
        return String.format(Locale.ROOT, "%c%02d", (char) ('A' + cabinet), box);
    }

    public void openDoor(String boxId) {
        doors.put(boxId, true);
    }

    public void closeDoor(String boxId) {
        doors.put(boxId, false);
    }

    public boolean isOpen(String boxId) {
        return Boolean.TRUE.equals(doors.get(boxId));
    }

    /** Turns the scanner on for timeoutMillis (0: until stopScan). */
    protected void startScan(long timeoutMillis) {
        scanUntil = timeoutMillis > 0 ? SystemClock.elapsedRealtime() + timeoutMillis : Long.MAX_VALUE;
        scanning = true;
    }

    protected void stopScan() {
        scanning = false;
    }

    /** Returns whether the code reached the app. */
    public boolean scan(String code) {
        if (!scanning || SystemClock.elapsedRealtime() > scanUntil) {
            return false;
        }
        deliver(code);
        return true;
    }

    protected abstract void deliver(String code);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CLOSE.equals(intent.getAction())) {
            closeDoor(intent.getStringExtra("box"));
        } else if (intent != null && ACTION_SCAN.equals(intent.getAction())) {
            scan(intent.getStringExtra("code"));
        }
        return START_NOT_STICKY;
    }
}
