// Stand-in for the Zhilai driver app's services (package com.zhilai.driver), which the app binds
// by action: com.zhilai.action.QUERY_CONFIG gives the locker driver, ...SCANNER_SERVICE the
// scanner, ...MONITOR_SERVICE the monitor. Lockers "A5" are boxes "A05"; the panel lock is the box
// "panel". Scanned codes go to the callback given to start(). See standin.LockerDevice.
package com.zhilai.driver;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.zhilai.driver.aidl.ILockerDriver;
import com.zhilai.driver.aidl.IMonitorDriver;
import com.zhilai.driver.aidl.IScannerDriver;
import com.zhilai.driver.aidl.ScannerCallback;

import standin.LockerDevice;

public class DriverService extends LockerDevice {
    private static final String OK = "{\"result_code\":0}";
    private static final String BAD_LOCKER = "{\"result_code\":1,\"message\":\"no such locker\"}";
    public volatile boolean mainLamp, subLamp;
    private volatile ScannerCallback callback;
    private volatile int timeoutMillis;

    private static String box(String locker) {
        return boxId(locker.charAt(0) - 'A', Integer.parseInt(locker.substring(1)));
    }

    private final ILockerDriver.Stub locker = new ILockerDriver.Stub() {
        @Override
        public String getLocker(String locker) {
            try {
                return "{\"result_code\":0,\"isOpen\":" + isOpen(box(locker)) + "}";
            } catch (RuntimeException e) {
                return BAD_LOCKER;
            }
        }

        @Override
        public String openLocker(String locker) {
            try {
                openDoor(box(locker));
                return OK;
            } catch (RuntimeException e) {
                return BAD_LOCKER;
            }
        }
    };

    private final IScannerDriver.Stub scanner = new IScannerDriver.Stub() {
        @Override
        public String start(ScannerCallback cb) {
            callback = cb;
            startScan(timeoutMillis);
            return OK;
        }

        @Override
        public String stop() {
            stopScan();
            return OK;
        }

        @Override
        public String setTimeOutMills(int millis) {
            timeoutMillis = millis;
            return OK;
        }
    };

    private final IMonitorDriver.Stub monitor = new IMonitorDriver.Stub() {
        @Override
        public String openPanelLock() {
            openDoor("panel");
            return OK;
        }

        @Override
        public String openMainLamp() {
            mainLamp = true;
            return OK;
        }

        @Override
        public String openSubLamp() {
            subLamp = true;
            return OK;
        }

        @Override
        public String closeMainLamp() {
            mainLamp = false;
            return OK;
        }

        @Override
        public String closeSubLamp() {
            subLamp = false;
            return OK;
        }

        /** The controller restarts: lamps go out and the scanner stops. */
        @Override
        public String restart() {
            mainLamp = subLamp = false;
            stopScan();
            return OK;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        String action = String.valueOf(intent.getAction());
        if (action.equals("com.zhilai.action.QUERY_CONFIG")) {
            return locker;
        } else if (action.endsWith(".SCANNER_SERVICE")) {
            return scanner;
        } else if (action.endsWith(".MONITOR_SERVICE")) {
            return monitor;
        }
        return null;
    }

    @Override
    protected void deliver(String code) {
        try {
            callback.onData(0, "", code);
        } catch (RemoteException e) {
            stopScan();
        }
    }
}
