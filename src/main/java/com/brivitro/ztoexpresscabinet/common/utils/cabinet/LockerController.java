/*
 * Binds in the constructor to an external locker control service, and once the binder arrives
 * drives the lock board through its ILockerInterfaceHub. Each hub call runs on a new thread so the
 * caller returns at once; failures are printed and are often saved through
 * CabinetTaskManager.saveErrorLog. Opening a box goes from openDoor or openDoorAsync to
 * openBoxWithRetry, which on a failed open calls readBoxInfo and may try a second open before
 * uploading a BoxOpenLogRequest. readBoxInfo either hands the door state to a callback or sends it
 * as an Intent through CommandDispatcher, tagged with the serial it returns.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.qiaomu.locker.service.ILockerInterfaceHub;
import com.brivitro.ztoexpresscabinet.api.entity.request.BoxOpenLogRequest;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.ActivityHelper;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Drives the locker board through the bound locker control service.
 */
public class LockerController implements CabinetDriver {

    /**
     * Kept so that sendLockReset can unbind the same connection the constructor bound.
     */
    private LockerServiceConnection connection;
    /**
     * Set only in onServiceConnected; openBoxWithRetry and readBoxInfo skip all work while it is
     * null.
     */
    private ILockerInterfaceHub lockerHub;
    /**
     * Used to bind and unbind the service, by restartMainframe, and for the opens issued by
     * setCabinetId; the other methods use the activity they are passed.
     */
    private BaseActivity activity;

    public LockerController(BaseActivity activity) {
        this.activity = activity;
        Intent intent = new Intent();
        connection = new LockerServiceConnection();
        intent.setClassName(
                "com.qiaomu.locker.service",
                "com.qiaomu.locker.service.LockerControlService"
        );
        try {
            // Binding is asynchronous: lockerHub is still null when the constructor returns, and
            // BIND_AUTO_CREATE starts the service if it is not running.
            activity.bindService(intent, connection, Service.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the two startup hub calls on a separate thread, because onServiceConnected is delivered
     * on the main thread.
     */
    private void onHubConnected() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    lockerHub.setOneHourWaitScan();
                    lockerHub.enableQrCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void resetDevice() {
    }

    @Override
    public void addWhiteList(String pkgName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    lockerHub.addWhiteList(pkgName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void setCabinetId(String cabinetId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Opens locks 1 to 36 of one board in sequence; for example, cabinetId "C" with i
                // = 7 gives boxId "C07", board "2" and lock "7".
                for (int i = 1; i <= 36; i++) {
                    // board number is the cabinet letter's offset from 'A'
                    openDoor(activity, cabinetId + String.format("%02d", i), "" + (cabinetId.charAt(0) - 'A'), "" + i, false);
                    try {
                        // openDoor returns as soon as it starts its own thread, so this one-second
                        // sleep is what spaces the opens; needLog false keeps them out of the
                        // error log.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }


    @Override
    public void openLight(BaseActivity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    lockerHub.openLightAll(10);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are recorded under LOG_TEN with a prefix naming the call;
                    // closeLight does the same.
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "openLight=" + e.getLocalizedMessage());

                }
            }
        }).start();
    }


    @Override
    public void closeLight(BaseActivity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    lockerHub.closeLightAll(10);
                } catch (Exception e) {
                    e.printStackTrace();
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "closeLight=" + e.getLocalizedMessage());

                }
            }
        }).start();
    }

    @Override
    public void setCabinetLight(BaseActivity activity, int onoff) {


    }

    @Override
    public void setBoardLight(BaseActivity activity, int onoff) {

    }

    /**
     * The open is fire-and-forget: no callback is passed, so the caller learns nothing of the
     * outcome.
     */
    @Override
    public void openDoor(BaseActivity activity, final String boxId, final String boardNo, final String lockNo, final boolean needLog) {
        openBoxWithRetry(activity, boxId, boardNo, lockNo, needLog, null);
    }


    /**
     * Opens the lock; if it does not report open, reads the door state and tries once more,
     * then uploads the result log.
     */
    public void openBoxWithRetry(final BaseActivity activity, final String boxId, final String boardNo, final String lockNo,
                                 final boolean needLog, final StatusCallback callBack) {
        // If lockerHub is null, nothing runs and callBack is never invoked.
        try {
            if (lockerHub != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // boardNo and lockNo must be decimal strings. A parse failure or a
                            // reply that is not JSON falls to the outer catch, which logs it when
                            // needLog is set and reports false.
                            String result = lockerHub.openLocker(Integer.parseInt(boardNo), Integer.parseInt(lockNo));
                            JSONObject retJson = new JSONObject(result);
                            // optBoolean yields false when "open" is missing, so such a reply
                            // counts as a failed open.
                            final boolean ret = retJson.optBoolean("open");
                            if (!ret) {
                                if (needLog) {
                                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_NINE, result + " boxId=" + boxId);
                                }


                                // The upload log is built only on this failure path; a first open
                                // that succeeds uploads nothing.
                                final BoxOpenLogRequest request = new BoxOpenLogRequest();
                                request.setBoxNum(boxId);
                                if (ZTOECApplication.getDeviceInfo() != null) {
                                    request.setDeviceCode(ZTOECApplication.getDeviceInfo().getDeviceNumber());
                                }

                                request.setGmtDeviceOperate(System.currentTimeMillis());
                                // The upload records firstOpenResult 0 for the failed open and
                                // firstGetResult 1 or 0 from the state read. secondOpenResult is 2
                                // when the read finds the door open and no retry is made, else 1
                                // or 0 from the retry.
                                request.setFirstOpenResult(0);
                                // readBoxInfo delivers this callback on the UI thread, so the
                                // second open and its log upload run on a thread of their own. If
                                // the read fails or its reply lacks "open", this callback gets
                                // false.
                                readBoxInfo(activity, boxId, boardNo, lockNo, new OpenResultCallback() {
                                    @Override
                                    public void onResult(boolean isOpen) {
                                        if (isOpen) {
                                            if (callBack != null) {
                                                // Here the callback runs on the UI thread, while the
                                                // other paths call it from worker threads, so a
                                                // StatusCallback must not assume which thread it is
                                                // on.
                                                callBack.onResult(true);
                                            }
                                            request.setFirstGetResult(1);
                                            request.setSecondOpenResult(2);
                                            CabinetTaskManager.uploadBoxOpenLog(request);
                                        } else {
                                            request.setFirstGetResult(0);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                            try {
                                                // Second and final attempt; its raw reply is logged
                                                // with an "openAgain" marker when needLog is set.
                                                String result = lockerHub.openLocker(Integer.parseInt(boardNo), Integer.parseInt(lockNo));
                                                JSONObject retJson = new JSONObject(result);
                                                final boolean ret = retJson.optBoolean("open");
                                                if (needLog) {
                                                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_NINE, result + "   openAgain boxId=" + boxId);

                                                }
                                                if (callBack != null) {
                                                    callBack.onResult(ret);
                                                }
                                                if (ret) {
                                                    request.setSecondOpenResult(1);
                                                } else {
                                                    request.setSecondOpenResult(0);
                                                }
                                                CabinetTaskManager.uploadBoxOpenLog(request);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // Any failure of the retry counts as not open, and
                                                // the log is still uploaded with secondOpenResult 0.
                                                if (callBack != null) {
                                                    callBack.onResult(false);
                                                }
                                                request.setSecondOpenResult(0);
                                                CabinetTaskManager.uploadBoxOpenLog(request);
                                            }
                                                }
                                            }).start();
                                        }
                                    }
                                });

                            } else if (callBack != null) {
                                // The first open succeeded, so the callback gets true directly on
                                // this worker thread.
                                callBack.onResult(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (needLog) {
                                CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_NINE, e.getLocalizedMessage());

                            }

                            if (callBack != null) {
                                callBack.onResult(false);
                            }
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void queryBoxState(BaseActivity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Starts the hub's decoding; failures are saved under LOG_EIGHT.
                    lockerHub.startDecode();
                } catch (Exception e) {
                    e.printStackTrace();
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_EIGHT, e.getLocalizedMessage());
                }
            }
        }).start();
    }

    @Override
    public void checkDoor(BaseActivity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stops the hub's decoding; failures are saved under LOG_EIGHT with a
                    // cancelScan prefix.
                    lockerHub.stopDecode();
                } catch (Exception e) {
                    e.printStackTrace();
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_EIGHT, "cancelScan=" + e.getLocalizedMessage());
                }
            }
        }).start();
    }

    @Override
    public String readBoxInfo(final BaseActivity activity, final String boxId, final String boardNo, final String lockNo, final OpenResultCallback callBack) {
        // The serial is generated before any work and returned at once, even when lockerHub is
        // null and nothing is read; callers match it against the msgId extra of the dispatched
        // Intent.
        final String msgId = DateUtils.generateSerial();

        try {
            if (lockerHub != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String result = lockerHub.readLocker(Integer.parseInt(boardNo), Integer.parseInt(lockNo));
                            Log.e("XXX", result);
                            try {
                                // getBoolean throws when "open" is missing; that exception is
                                // printed and the callback, if any, gets false, while the
                                // dispatcher is not notified.
                                JSONObject retJson = new JSONObject(result);
                                final boolean isOpen = retJson.getBoolean("open");

                                // This Intent is delivered only when no callback was given, and
                                // isStoraged is always false here.
                                final Intent intent = new Intent("android.intent.action.hal.iocontroller.querydata");
                                intent.putExtra("boxid", boxId);
                                intent.putExtra("isopened", isOpen);
                                intent.putExtra("isStoraged", false);
                                intent.putExtra("msgId", msgId);

                                // Both outcomes are posted to the UI thread, so callBack.onResult
                                // and the dispatch run there.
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
                            } catch (Exception e) {
                                e.printStackTrace();
                                notifyReadFailed(activity, callBack);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Without a callback, a failed read produces nothing: no Intent is
                            // dispatched and the returned serial gets no answer.
                            notifyReadFailed(activity, callBack);
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msgId;
    }

    /**
     * Reports false on the UI thread, and only when a callback exists.
     */
    private void notifyReadFailed(final BaseActivity activity, final OpenResultCallback callBack) {
        if (callBack != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onResult(false);
                }
            });
        }
    }

    @Override
    public String queryBoxStatus(BaseActivity activity, String boxId, String boardNo, String lockNo) {
        // Dispatcher-only read: because no callback is passed, readBoxInfo sends the state as an
        // Intent, and the returned serial identifies it.
        return readBoxInfo(activity, boxId, boardNo, lockNo, null);
    }

    @Override
    public void restartMainframe() {
        // Restarts through ActivityHelper with the activity given to the constructor.
        ActivityHelper.restart(activity);
    }

    @Override
    public void restartIpc() {
        try {
            // Reboots the device through su, which needs root access; the process is started
            // without waiting for it to finish.
            Runtime.getRuntime().exec("su -c reboot");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restartApp() {
    }

    @Override
    public void sendLockReset() {
        try {
            // Unbinds the connection made in the constructor; any exception, such as one from
            // unbinding twice, is printed and ignored.
            activity.unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void openDoorAsync(BaseActivity activity, String boxId, String boardNo, String lockNo, boolean needLog, boolean notQueryBox, StatusCallback callBack) {
        // Same open-and-retry path as openDoor, but the caller's callback receives the outcome.
        openBoxWithRetry(activity, boxId, boardNo, lockNo, needLog, callBack);
    }

    /**
     * Receives the result of the bind made in the constructor.
     */
    private class LockerServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 成功绑定服务后
            lockerHub = ILockerInterfaceHub.Stub.asInterface(service);
            // lockerHub is assigned before onHubConnected starts its thread, so that thread sees
            // the hub.
            onHubConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 服务断开后
        }
    }

}
