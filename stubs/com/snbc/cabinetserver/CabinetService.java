// Stand-in for the SNBC cabinet server (package com.snbc.cabinetserver), which the app binds by
// action android.intent.action.snbc.AIDLService. Requests name cabinet c (1 = "A") and box n:
// EXPRESS 101 opens the box, 201 reads its door ("00" open, "01" shut), 102 opens boxes 1 to
// boxNum, 701 restarts the controller; LIGHT 201/202 switch the light; SCANNER 101 waits up to
// "timeout" seconds for a code and answers it as "barcode", SCANNER 102 cancels that wait.
// See standin.LockerDevice.
package com.snbc.cabinetserver;

import android.content.Intent;
import android.os.IBinder;

import com.snbc.service.aidlserver.IAIDLChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.LockerDevice;

public class CabinetService extends LockerDevice {
    private static final String CANCEL = new String("cancel");
    public volatile boolean lightOn;
    private final LinkedBlockingQueue<String> codes = new LinkedBlockingQueue<>();

    private final IAIDLChannel.Stub channel = new IAIDLChannel.Stub() {
        @Override
        public String call(String json) {
            try {
                return handle(new JSONObject(json)).toString();
            } catch (JSONException | IllegalArgumentException | InterruptedException e) {
                return "{\"respCode\":1,\"statusType\":\"PARA_ERROR\",\"statusMsg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
            }
        }
    };

    private static String box(JSONObject in) throws JSONException {
        return boxId(in.getInt("cabinetId") - 1, Integer.parseInt(in.getString("boxId")));
    }

    private JSONObject handle(JSONObject in) throws JSONException, InterruptedException {
        JSONObject out = new JSONObject().put("respCode", 0);
        switch (in.getString("actionType") + in.getInt("actionValue")) {
            case "EXPRESS101":
                openDoor(box(in));
                return out.put("statusType", "00");
            case "EXPRESS201":
                return out.put("statusType", isOpen(box(in)) ? "00" : "01");
            case "EXPRESS102":
                for (int i = 1; i <= in.getInt("boxNum"); i++) {
                    openDoor(boxId(in.getInt("cabinetId") - 1, i));
                }
                return out;
            case "EXPRESS701":
                lightOn = false;
                stopScan();
                codes.offer(CANCEL);
                return out;
            case "LIGHT201":
            case "LIGHT202":
                lightOn = in.getInt("actionValue") == 201;
                return out;
            case "SCANNER101":
                long seconds = in.getLong("timeout");
                codes.clear();
                startScan(seconds * 1000);
                String code = codes.poll(seconds, TimeUnit.SECONDS);
                stopScan();
                if (code == null || code == CANCEL) {
                    return out.put("respCode", 1).put("statusType", code == null ? "TIMEOUT" : "CANCELLED");
                }
                return out.put("barcode", code);
            case "SCANNER102":
                stopScan();
                codes.offer(CANCEL);
                return out;
        }
        throw new IllegalArgumentException("unknown action " + in.getString("actionType") + " " + in.getInt("actionValue"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return channel;
    }

    @Override
    protected void deliver(String code) {
        codes.offer(code);
    }
}
