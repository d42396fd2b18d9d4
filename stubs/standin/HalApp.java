// Stand-in for the locker vendor's HAL app, which takes the android.intent.action.hal.* command
// broadcasts (TestActivity's, through CommandDispatcher) and answers with result broadcasts that
// reach the app's ECReceiver. It switches the IO controller, scanner and lamps on and off, opens
// doors while the IO controller is on, answers a door query with the door's state (a box id it
// cannot read, such as "A" from an empty field, opens nothing and answers not opened), answers a
// box info query with the boxes it has doors for and their states, and, once a scan is asked for
// with the scanner on, sends the code held to it (scan) as scandata; a scan asked for with the
// scanner off is answered with a scanner error. Box "A7" is box "A07".
package standin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class HalApp extends LockerDevice {
    private static final String HAL = "android.intent.action.hal.";
    public volatile boolean io, scanner, mainLamp, lamp;

    private final BroadcastReceiver commands = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction().substring(HAL.length());
            boolean on = intent.getIntExtra("onoff", 0) == 1;
            String box = intent.getStringExtra("boxid");
            switch (action) {
                case "iocontroller.onoff":
                    io = on;
                    break;
                case "barcodescanner.onoff":
                    scanner = on;
                    if (!on) stopScan();
                    break;
                case "lamp.main.onoff":
                    mainLamp = on;
                    break;
                case "lamp.onoff":
                    lamp = on;
                    break;
                case "barcodescanner.scan":
                    if (scanner) {
                        startScan(10000);
                    } else {
                        sendBroadcast(new Intent(HAL + "barcodescanner.error").putExtra("level", 1).putExtra("errorCode", 1)
                                .putExtra("errorString", "scanner off"));
                    }
                    break;
                case "iocontroller.open":
                    if (io && id(box) != null) openDoor(id(box));
                    break;
                case "iocontroller.query":
                    sendBroadcast(new Intent(HAL + "iocontroller.querydata").putExtra("boxid", box).putExtra("isopened", id(box) != null && isOpen(id(box)))
                            .putExtra("isstoraged", false).putExtra("msgId", intent.getStringExtra("msgClientId")));
                    break;
                case "boxinfo.query": {
                    String[] ids = doors.keySet().stream().sorted().toArray(String[]::new), assets = new String[ids.length];
                    boolean[] opened = new boolean[ids.length];
                    for (int i = 0; i < ids.length; i++) {
                        assets[i] = "HAL" + ids[i];
                        opened[i] = isOpen(ids[i]);
                    }
                    sendBroadcast(new Intent(HAL + "boxinfo.result").putExtra("array.boxId", ids).putExtra("array.assetCode", assets)
                            .putExtra("array.isopened", opened));
                    break;
                }
            }
        }
    };

    private static String id(String box) {
        if (box == null || !box.matches("[A-Z]0*[1-9]\\d{0,5}")) return null;
        return boxId(box.charAt(0) - 'A', Integer.parseInt(box.substring(1)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        for (String a : new String[]{"iocontroller.onoff", "barcodescanner.onoff", "lamp.main.onoff", "lamp.onoff", "barcodescanner.scan",
                "iocontroller.open", "iocontroller.query", "boxinfo.query"}) filter.addAction(HAL + a);
        registerReceiver(commands, filter, RECEIVER_EXPORTED);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(commands);
        super.onDestroy();
    }

    @Override
    protected void deliver(String code) {
        stopScan();
        sendBroadcast(new Intent(HAL + "barcodescanner.scandata").putExtra("scandata", code));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
