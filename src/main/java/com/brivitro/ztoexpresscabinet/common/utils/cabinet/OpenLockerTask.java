/*
 * Carries one door-open request: read asks the locker driver to open the door, and write
 * interprets the JSON reply. A nonzero result_code counts as a failure. A zero code either reports
 * success at once or schedules QueryBoxTask after a delay, so that the door state read back
 * decides the result. Every request field is fixed at construction and is read later by
 * QueryBoxTask and QueryBoxCallback.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

class OpenLockerTask implements SerialChannel {
    final CabinetControllerImpl controller;
    final String boxId;
    final boolean needLog;
    final StatusCallback callBack;
    /**
     * True means a successful open is reported without reading the door state back.
     */
    final boolean notQueryBox;
    final BaseActivity activity;
    final String boardNo;
    final String lockNo;

    OpenLockerTask(CabinetControllerImpl controllerImpl, String boxId, boolean needLog, StatusCallback statusCallback, boolean notQueryBox, BaseActivity activity, String boardNo, String lockNo) {
        this.controller = controllerImpl;
        this.boxId = boxId;
        this.needLog = needLog;
        this.callBack = statusCallback;
        this.notQueryBox = notQueryBox;
        this.activity = activity;
        this.boardNo = boardNo;
        this.lockNo = lockNo;
    }

    @Override
    public void write(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("result_code");
            // Failure is reported only through the log and the callback, and no state query
            // follows.
            if (code != 0) {
                if (needLog) {
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_NINE, result + " boxId=" + boxId);
                }
                if (callBack != null) {
                    callBack.onResult(false);
                }
            } else {
                if (!notQueryBox) {
                    // Waits 500 ms unless the configured query delay is positive; a configured 800
                    // gives an 800 ms wait, while 0 or a negative value keeps 500.
                    int delayTime = 500;
                    if (ZTOECApplication.getBaseConfig().getQueryDelayTime() > 0) {
                        delayTime = ZTOECApplication.getBaseConfig().getQueryDelayTime();
                    }
                    // Each request gets its own Timer, cancelled in finally so its thread ends
                    // after the single run even if the query throws.
                    final Timer timer = new Timer();
                    final QueryBoxTask queryTask = new QueryBoxTask(this, result);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                // Calls run directly inside a wrapping TimerTask instead of
                                // scheduling queryTask itself.
                                queryTask.run();
                            } finally {
                                timer.cancel();
                            }
                        }
                    }, delayTime);
                } else {
                    if (callBack != null) {
                        callBack.onResult(true);
                    }
                }
            }
        } catch (Exception e) {
            // A parse error or missing result_code is only printed, so the callback is never
            // called for that request.
            e.printStackTrace();
        }
    }

    @Override
    public String read() throws Exception {
        // Uses the same board and door conversion as readBoxInfo, so "105" opens lock "15".
        String board = boxId.substring(0, 1);
        String door = boxId.substring(1);
        if (door.startsWith("0")) {
            door = door.replace("0", "");
        }
        return controller.locker.openLocker(board + door);
    }
}
