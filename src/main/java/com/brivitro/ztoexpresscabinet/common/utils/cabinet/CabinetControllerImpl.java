/*
 * Drives locker, scanner and monitor hardware through three bound Android services and exposes
 * them as the CabinetDriver operations. The constructor binds each service, and each connection
 * object stores its binder proxy in the locker, scanner or monitor field, which stays null until
 * that callback runs. Many operations wrap one driver call in a SerialChannel whose read makes the
 * call and whose write handles the returned JSON text, then hand it to AsyncRunner with the
 * activity. Door opening goes through OpenLockerTask, which may follow up with readBoxInfo.
 * Results reach callers either through a callback or as an Intent passed to CommandDispatcher.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.zhilai.driver.aidl.ILockerDriver;
import com.zhilai.driver.aidl.IMonitorDriver;
import com.zhilai.driver.aidl.IScannerDriver;
import com.zhilai.driver.aidl.ScannerCallback;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.ActivityHelper;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: CabinetControllerImpl</p>
 */

public class CabinetControllerImpl implements CabinetDriver {
    /**
     * Used to bind and unbind the services and as the default activity. Several methods take their
     * own activity parameter, which shadows this field inside them.
     */
    private BaseActivity activity;
    /**
     * Package-private so that OpenLockerTask can call controller.locker directly. It is null until
     * LockerConnection connects.
     */
    ILockerDriver locker;
    private IScannerDriver scanner;
    private IMonitorDriver monitor;

    private LockerConnection lockerConnection;
    private ScannerConnection scannerConnection;
    private MonitorConnection monitorConnection;


    /**
     * Binding is asynchronous, so the three driver fields are still null when the constructor
     * returns. Each bindService sits in its own try so that one failed bind does not stop the
     * others, and its exception is dropped.
     */
    public CabinetControllerImpl(BaseActivity activity) {
        this.activity = activity;
        Intent intent = new Intent();
        intent.setPackage("com.zhilai.driver");
        intent.setAction("com.zhilai.action.QUERY_CONFIG");
        lockerConnection = new LockerConnection();
        try {
            activity.bindService(intent, lockerConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }

        Intent intentScan = new Intent();
        intentScan.setPackage("com.zhilai.driver");
        intentScan.setAction("com.zhilai.driver.action.SCANNER_SERVICE");
        scannerConnection = new ScannerConnection();
        try {
            activity.bindService(intentScan, scannerConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }

        Intent intentMonitor = new Intent();
        intentMonitor.setPackage("com.zhilai.driver");
        intentMonitor.setAction("com.zhilai.driver.action.MONITOR_SERVICE");
        monitorConnection = new MonitorConnection();
        try {
            activity.bindService(intentMonitor, monitorConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    @Override
    public void resetDevice() {
        try {
            // The monitor reply is ignored because write is empty.
            AsyncRunner.runInBackground(new SerialChannel() {
                @Override
                public void write(String result) {

                }

                @Override
                public String read() throws Exception {
                    return monitor.openPanelLock();
                }
            }, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addWhiteList(String pkgName) {
    }

    @Override
    public void setCabinetId(final String cabinetId) {
        // Runs on its own thread because the loop sleeps for about 36 seconds in total.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Builds each box id from cabinetId plus a two-digit door number; for cabinetId
                // "1" the ids run "101", "102" … "136". Each open uses openDoor, so there is no
                // state query and no callback.
                for (int i = 1; i <= 36; i++) {
                    openDoor(activity, cabinetId + String.format("%02d", i), "", "", false);
                    try {
                        //延时1秒
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    @Override
    public void sendLockReset() {
        // Each unbind has its own try so that a failure on one connection still lets the other two
        // unbind. The driver fields are not cleared.
        try {
            activity.unbindService(lockerConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.unbindService(scannerConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            activity.unbindService(monitorConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCabinetLight(BaseActivity activity, int onoff) {
        // Only logs the value; no driver call is made.
        Log.d("ZLCabinet", "initBoxController=" + onoff);
    }

    @Override
    public void setBoardLight(BaseActivity activity, int onoff) {
        // Only logs the value; no driver call is made.
        Log.d("ZLCabinet", "initBarCode=" + onoff);
    }

    @Override
    public void openLight(BaseActivity activity) {
        try {

            // Main and sub lamps are switched as two independent background jobs, so a failure of
            // one does not skip the other. Any nonzero result_code is saved to the error log with
            // the full reply.
            AsyncRunner.runInBackground(new SerialChannel() {
                @Override
                public void write(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("result_code");
                        if (code != 0) {
                            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "openLight" + result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public String read() throws Exception {
                    return monitor.openMainLamp();
                }
            }, activity);

        } catch (Exception e) {
            // Reached only if submitting the job throws; errors inside the job go through write
            // instead.
            e.printStackTrace();
            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "openLight" + e.getLocalizedMessage());
        }

        try {

            // Second job, for the sub lamp, with the same result_code check.
            AsyncRunner.runInBackground(new SerialChannel() {
                @Override
                public void write(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("result_code");
                        if (code != 0) {
                            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "openLight" + result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public String read() throws Exception {
                    return monitor.openSubLamp();
                }
            }, activity);

        } catch (Exception e) {
            e.printStackTrace();
            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "openLight" + e.getLocalizedMessage());
        }
    }

    @Override
    public void closeLight(BaseActivity activity) {
        try {
            // Mirrors openLight, switching the main lamp off and then the sub lamp off, and
            // logging under "closeLight".
            AsyncRunner.runInBackground(new SerialChannel() {
                @Override
                public void write(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("result_code");
                        if (code != 0) {
                            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "closeLight" + result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public String read() throws Exception {
                    return monitor.closeMainLamp();
                }
            }, activity);

        } catch (Exception e) {
            e.printStackTrace();
            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "closeLight" + e.getLocalizedMessage());
        }

        try {
            AsyncRunner.runInBackground(new SerialChannel() {
                @Override
                public void write(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("result_code");
                        if (code != 0) {
                            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "closeLight" + result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public String read() throws Exception {
                    return monitor.closeSubLamp();
                }
            }, activity);

        } catch (Exception e) {
            e.printStackTrace();
            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "closeLight" + e.getLocalizedMessage());
        }

    }

    public void openBoxWithoutQuery(BaseActivity activity, String boxId, String boardNo, String lockNo, boolean needLog, StatusCallback callBack) {
        openDoorAsync(activity, boxId, boardNo, lockNo, needLog, true, callBack);
    }

    @Override
    public void openDoor(BaseActivity activity, String boxId, String boardNo, String lockNo, boolean needLog) {
        openBoxWithoutQuery(activity, boxId, boardNo, lockNo, needLog, null);
    }


    @Override
    public void queryBoxState(BaseActivity activity) {
        try {
            AsyncRunner.runInBackground(new SerialChannel() {
                @Override
                public void write(String result) {

                }

                @Override
                public String read() throws Exception {
                    // Starts a scan and registers a callback that the driver invokes for each scan
                    // result. The return value of start is what read yields, and write ignores it.
                    return scanner.start(new ScannerCallback.Stub() {
                        @Override
                        public void onData(final int resultCode, String errorMessage, final String result) {
                            // Each result is moved to the UI thread and dispatched as a scandata
                            // Intent. resultCode and errorMessage are not forwarded.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent("android.intent.action.hal.barcodescanner.scandata");
                                    intent.putExtra("scandata", result);
                                    CommandDispatcher.getInstance().dispatchCallback(intent);
                                }
                            });

                        }
                    });
                }
            }, activity);

        } catch (Exception e) {
            e.printStackTrace();
            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_EIGHT, e.getLocalizedMessage());
        }
    }

    @Override
    public void checkDoor(BaseActivity activity) {
        try {

            AsyncRunner.runInBackground(new SerialChannel() {
                @Override
                public void write(String result) {

                }

                @Override
                public String read() throws Exception {
                    // Stops an active scan; a failure to submit is logged with the "cancelScan="
                    // prefix.
                    return scanner.stop();
                }
            }, activity);

        } catch (Exception e) {
            e.printStackTrace();
            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_EIGHT, "cancelScan=" + e.getLocalizedMessage());
        }
    }

    @Override
    public String readBoxInfo(BaseActivity activity, String boxId, String boardNo, String lockNo, OpenResultCallback callBack) {
        // Generated before the background work starts and returned at once, so a caller can match
        // it against the "msgId" extra of the Intent dispatched later.
        final String msgId = DateUtils.generateSerial();
        try {

            AsyncRunner.runInBackground(new SerialChannel() {
                @Override
                public void write(String result) {
                    Log.e("XXX", "ZLCabinet queryBox=" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        final boolean isOpen;
                        // A reply without "isOpen" is treated as closed.
                        if (json.has("isOpen")) {
                            isOpen = json.getBoolean("isOpen");
                        } else {
                            isOpen = false;
                        }
                        final Intent intent = new Intent("android.intent.action.hal.iocontroller.querydata");
                        intent.putExtra("boxid", boxId);
                        intent.putExtra("isopened", isOpen);
                        intent.putExtra("isStoraged", false);
                        intent.putExtra("msgId", msgId);

                        // The state is delivered on the UI thread, either to the callback or, if
                        // none was given, as the querydata Intent. It never goes to both.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (callBack != null) {
                                        callBack.onResult(isOpen);
                                    } else {
                                        CommandDispatcher.getInstance().dispatchCallback(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If the reply cannot be parsed, the callback gets false on the current
                        // thread. With no callback, nothing is dispatched.
                        if (callBack != null) {
                            callBack.onResult(false);
                        }
                    }
                }

                @Override
                public String read() throws Exception {
                    // The first character of boxId is the board and the rest is the door. A door
                    // that starts with "0" has every "0" removed, so "105" becomes "15", while
                    // "110" is left as "110".
                    String board = boxId.substring(0, 1);
                    String door = boxId.substring(1);
                    if (door.startsWith("0")) {
                        door = door.replace("0", "");
                    }

                    return locker.getLocker(board + door);
                }
            }, activity);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return msgId;
    }

    @Override
    public String queryBoxStatus(BaseActivity activity, String boxId, String boardNo, String lockNo) {
        // Passing a null callback makes readBoxInfo dispatch the result as an Intent and return
        // its msgId.
        return readBoxInfo(activity, boxId, boardNo, lockNo, null);
    }


    @Override
    public void restartApp() {
        ActivityHelper.restartApp(activity);
    }

    @Override
    public void restartIpc() {
        try {
            // Reboots through the su shell, which needs root. Any failure is only printed.
            Runtime.getRuntime().exec("su -c reboot");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restartMainframe() {
        try {
            // Called directly on the caller's thread, not through AsyncRunner. Any exception,
            // including one caused by an unset monitor, is only printed.
            monitor.restart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openDoorAsync(BaseActivity activity, String boxId, String boardNo, String lockNo, boolean needLog, boolean notQueryBox, StatusCallback callBack) {
        try {
            // OpenLockerTask both opens the door and, unless notQueryBox is true, queries the door
            // state before reporting.
            AsyncRunner.runInBackground(new OpenLockerTask(this, boxId, needLog, callBack, notQueryBox, activity, boardNo, lockNo), activity);
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failure to submit the task lands here. It is reported as a failed open,
            // logged if needLog is set, and sent to the callback as false.
            if (needLog) {
                CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_NINE, e.getLocalizedMessage());
            }
            if (callBack != null) {
                callBack.onResult(false);
            }
        }
    }


    private class LockerConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the proxy that OpenLockerTask and readBoxInfo use for lock calls.
            locker = ILockerDriver.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    ;

    private class ScannerConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the proxy first, because the job below reads the scanner field.
            scanner = IScannerDriver.Stub.asInterface(service);
            try {

                AsyncRunner.runInBackground(new SerialChannel() {
                    @Override
                    public void write(String result) {

                    }

                    @Override
                    public String read() throws Exception {
                        // Sets the scanner timeout to 60000 ms (60 s) as soon as the service
                        // connects. The reply is ignored.
                        return scanner.setTimeOutMills(60000);
                    }
                }, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    ;

    private class MonitorConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the proxy used for lamps, the panel lock and restart.
            monitor = IMonitorDriver.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    ;
}
