/*
 * Drives a parcel cabinet through a bound AIDL service whose connection callbacks set and clear
 * the shared channel that every command uses. Each command builds a request, turns it into JSON
 * with GsonUtils and sends it through channel.call on a new worker thread, so the public methods
 * return at once. Replies are checked for respCode or statusType, and failures go to
 * CabinetTaskManager's error log. Box ids made of a letter and a number are split into a cabinet
 * number and a box number by buildRequest. A failed box open triggers a status query through
 * readBoxInfo and then one retry, and the outcome is uploaded as an open log.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.snbc.service.aidlserver.IAIDLChannel;
import com.brivitro.ztoexpresscabinet.api.entity.XBYPowerRequest;
import com.brivitro.ztoexpresscabinet.api.entity.XBYRequest;
import com.brivitro.ztoexpresscabinet.api.entity.XBYResponse;
import com.brivitro.ztoexpresscabinet.api.entity.request.BoxOpenLogRequest;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.ActivityHelper;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;

import java.io.IOException;

import org.json.JSONObject;

public class AidlCabinetController implements CabinetDriver {
    /**
     * Context used to bind and unbind the service, to restart the app and as the default activity
     * for resetDevice.
     */
    private BaseActivity activity;
    /**
     * Shared by every worker thread; null before the connection arrives and after a disconnect, in
     * which case channel.call throws NullPointerException inside each command's try block and is
     * handled as a failed call.
     */
    private IAIDLChannel channel;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw binder into a typed proxy, so later calls go across the
            // process boundary.
            channel = IAIDLChannel.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            channel = null;
        }
    };

    /**
     * Binding is asynchronous, so channel is still null when the constructor returns and commands
     * issued straight away fail until onServiceConnected runs.
     */
    public AidlCabinetController(BaseActivity activity) {
        this.activity = activity;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.snbc.AIDLService");
        // Setting the package makes the intent explicit, which bindService requires for service
        // intents on current Android versions.
        intent.setPackage("com.snbc.cabinetserver");
        try {
            // BIND_AUTO_CREATE starts the service if it is not already running; a binding failure
            // is only printed, leaving channel null.
            activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetDevice() {
        // Opens box id "Z01" with logging on and no callback: 'Z' is char 90, so toCabinetNumber
        // gives 90 - 64 = "26" and the box number is "01".
        openDoor(activity, "Z01", "", "", true);
    }

    @Override
    public void addWhiteList(String pkgName) {

    }

    @Override
    public void restartApp() {
        ActivityHelper.restartApp(activity);
    }

    @Override
    public void restartIpc() {
        try {
            // Runs reboot through su, so it needs a rooted device; IOException is thrown only if
            // the process cannot be started, and the process is not waited on.
            Runtime.getRuntime().exec("su -c reboot");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restartMainframe() {
        final XBYPowerRequest request = new XBYPowerRequest();
        // The control type, mode and action value are passed through as fixed numbers; the reply
        // is ignored and any failure is only printed.
        request.setiControlType(5);
        request.setiControlMode(2);
        request.setActionType("EXPRESS");
        request.setActionValue(701);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    channel.call(GsonUtils.toJson(request));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void openLight(BaseActivity activity) {
        // The box id "@" is char 64, so toCabinetNumber yields 64 - 64 = "0" and extractBoxNumber
        // removes the "@" to leave an empty box number.
        final XBYRequest request = buildRequest("LIGHT", "@", 201);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = channel.call(GsonUtils.toJson(request));
                    JSONObject jsonObject = new JSONObject(json);
                    int respCode = jsonObject.getInt("respCode");
                    // A reply without respCode makes getInt throw JSONException, which is caught
                    // below and logged with its message instead of the raw JSON.
                    if (respCode != 0) {
                        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "openLight=" + json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "openLight=" + e.getLocalizedMessage());
                }
            }
        }).start();

    }

    @Override
    public void closeLight(BaseActivity activity) {
        // Same flow as openLight, with action value 202 instead of 201.
        final XBYRequest request = buildRequest("LIGHT", "@", 202);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = channel.call(GsonUtils.toJson(request));
                    JSONObject jsonObject = new JSONObject(json);
                    int respCode = jsonObject.getInt("respCode");
                    if (respCode != 0) {
                        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TEN, "closeLight=" + json);
                    }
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
     * Callbacks arrive on different threads: first-try success and exceptions run on the first
     * worker, a success found by the status query runs on the UI thread, and the retry outcome
     * runs on the retry worker. An open log is uploaded only when the first open reports failure.
     */
    public void openBox(final BaseActivity activity, final String boxId, final String boardNo, String lockNo,
                        final boolean needLog, final StatusCallback callBack) {
        // Action 101 on EXPRESS is the open command; the same request object, and so the same
        // msgId, is reused by the retry below.
        final XBYRequest request = buildRequest("EXPRESS", boxId, 101);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = channel.call(GsonUtils.toJson(request));
                    JSONObject jsonObject = new JSONObject(json);
                    String statusType = jsonObject.optString("statusType");
                    // optString returns an empty string when statusType is missing, so a reply
                    // without it counts as a failed open.
                    if (!"00".equals(statusType)) {
                        if (needLog) {
                            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_NINE, json + " boxId=" + boxId);
                        }
                        // Shared by the nested callbacks, which fill in the query and retry
                        // results before it is uploaded exactly once per failed first open.
                        final BoxOpenLogRequest logRequest = new BoxOpenLogRequest();
                        logRequest.setBoxNum(boxId);
                        if (ZTOECApplication.getBaseConfig() != null) {
                            logRequest.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
                        }
                        logRequest.setGmtDeviceOperate(System.currentTimeMillis());
                        //首次开启失败
                        logRequest.setFirstOpenResult(0);
                        // readBoxInfo posts this callback to the UI thread. The retry below
                        // therefore starts its own worker. If the query itself fails,
                        // this callback receives false.
                        readBoxInfo(activity, boxId, boardNo, lockNo, new OpenResultCallback() {
                            @Override
                            public void onResult(boolean isOpen) {
                                // The box turned out open after all, so no retry is made; the log
                                // records first open 0, first query 1 and second open 2.
                                if (isOpen) {
                                    if (callBack != null) {
                                        callBack.onResult(true);
                                    }
                                    logRequest.setFirstGetResult(1);
                                    logRequest.setSecondOpenResult(2);
                                    CabinetTaskManager.uploadBoxOpenLog(logRequest);
                                } else {
                                    //首次未查询到
                                    logRequest.setFirstGetResult(0);
                                    new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                    try {
                                        String json = channel.call(GsonUtils.toJson(request));
                                        JSONObject jsonObject = new JSONObject(json);
                                        String statusType = jsonObject.optString("statusType");
                                        // With needLog set, the retry reply is written to the
                                        // error log even when it reports success.
                                        if (needLog) {
                                            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_NINE, json + " again boxId=" + boxId);
                                        }

                                        if (!"00".equals(statusType)) {
                                            //再次开启失败
                                            logRequest.setSecondOpenResult(0);
                                            if (callBack != null) {
                                                callBack.onResult(false);
                                            }
                                        } else {
                                            //再次开启成功
                                            logRequest.setSecondOpenResult(1);
                                            if (callBack != null) {
                                                callBack.onResult(true);
                                            }
                                        }

                                        CabinetTaskManager.uploadBoxOpenLog(logRequest);
                                    } catch (Exception e) {
                                        // A failed retry reports false and uploads logRequest.
                                        e.printStackTrace();
                                        if (needLog) {
                                            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_NINE, e.getLocalizedMessage());
                                        }
                                        if (callBack != null) {
                                            callBack.onResult(false);
                                        }
                                        logRequest.setSecondOpenResult(0);
                                        CabinetTaskManager.uploadBoxOpenLog(logRequest);
                                    }
                                    }
                                    }).start();
                                }
                            }
                        });
                    } else {
                        // A first-try success calls back true and uploads no open log.
                        if (callBack != null) {
                            callBack.onResult(true);
                        }
                    }
                } catch (Exception e) {
                    // Reached when the first call, or parsing of its reply, throws; no status
                    // query or retry follows and no open log is uploaded.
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

    @Override
    public void openDoor(BaseActivity activity, String boxId, String boardNo, String lockNo, boolean needLog) {
        // Fire-and-forget open: the null callback means the result is only logged and, on failure,
        // uploaded as an open log.
        openBox(activity, boxId, boardNo, lockNo, needLog, null);
    }

    /**
     * Maps the leading letter to its position in the alphabet by subtracting 64 from its char
     * code: "B07" gives 'B' = 66, so "2". A null or empty id gives "".
     */
    private String toCabinetNumber(String boxId) {
        String cabinetId = "";
        if (!TextUtils.isEmpty(boxId)) {
            //柜号
            cabinetId = boxId.substring(0, 1);
            char c = cabinetId.charAt(0);
            // Concatenating with "" turns the int difference into its decimal string rather than a
            // char.
            cabinetId = "" + (c - 64);
        }
        return cabinetId;
    }

    private String extractBoxNumber(String boxId) {
        String boxNum = "";
        if (!TextUtils.isEmpty(boxId)) {
            //格口号
            String cabinetId = boxId.substring(0, 1);
            // String.replace removes every occurrence of the leading letter, not just the first:
            // "B07" becomes "07".
            boxNum = boxId.replace(cabinetId, "");
        }
        return boxNum;
    }

    /**
     * 开始扫描
     *
     * @param activity
     */
    @Override
    public void queryBoxState(final BaseActivity activity) {
        // Sends a SCANNER request with action 101 and an empty box id, so both the cabinet and box
        // fields are empty strings.
        final XBYRequest request = buildRequest("SCANNER", "", 101);
        request.setTimeout(120);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = channel.call(GsonUtils.toJson(request));
                    JSONObject jsonObject = new JSONObject(json);
                    int respCode = jsonObject.getInt("respCode");
                    // A non-zero respCode is logged but does not stop the barcode from being
                    // parsed and dispatched below.
                    if (respCode != 0) {
                        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_EIGHT, "openScan=" + json);
                    }
                    // The barcode from the reply is wrapped in a scandata intent and handed to
                    // CommandDispatcher on the UI thread, so scan listeners receive it there.
                    final XBYResponse response = GsonUtils.fromJson(json, XBYResponse.class);
                    final Intent intentScan = new Intent("android.intent.action.hal.barcodescanner.scandata");
                    intentScan.putExtra("scandata", response.getBarcode());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommandDispatcher.getInstance().dispatchCallback(intentScan);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_EIGHT, "openScan=" + e.getLocalizedMessage());
                }
            }
        }).start();
    }

    /**
     * 取消扫描
     *
     * @param activity
     */
    @Override
    public void checkDoor(BaseActivity activity) {
        // Action 102 on SCANNER with the largest int timeout; only a non-zero respCode or an
        // exception is acted on, by logging.
        final XBYRequest request = buildRequest("SCANNER", "", 102);
        request.setTimeout(Integer.MAX_VALUE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = channel.call(GsonUtils.toJson(request));
                    JSONObject jsonObject = new JSONObject(json);
                    int respCode = jsonObject.getInt("respCode");
                    if (respCode != 0) {
                        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_EIGHT, "cancelScan=" + json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_EIGHT, "cancelScan=" + e.getLocalizedMessage());
                }
            }
        }).start();
    }

    /**
     * 查询格口状态
     *
     * @param activity
     * @param boxId
     * @param boardNo
     * @param lockNo
     */
    @Override
    public String readBoxInfo(final BaseActivity activity, final String boxId, final String boardNo, String lockNo, final OpenResultCallback callBack) {
        // The result arrives on the UI thread. With a non-null callBack it goes only to callBack.
        // Otherwise it is broadcast as a querydata intent tagged with msgId. If the call or
        // parsing throws, callBack receives false and no intent is broadcast.
        final XBYRequest request = buildRequest("EXPRESS", boxId, 201);
        // Action 201 on EXPRESS queries a single box; a statusType of "00" is read as the box
        // being open.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = channel.call(GsonUtils.toJson(request));
                    XBYResponse response = GsonUtils.fromJson(json, XBYResponse.class);
                    final boolean isOpen;
                    if ("00".equals(response.getStatusType())) {
                        isOpen = true;
                    } else {
                        isOpen = false;
                    }
                    final Intent intent = new Intent("android.intent.action.hal.iocontroller.querydata");
                    intent.putExtra("boxid", boxId);
                    intent.putExtra("isopened", isOpen);
                    // isStoraged is always false, because the reply is never read for storage
                    // state.
                    intent.putExtra("isStoraged", false);
                    intent.putExtra("msgId", request.getMsgId());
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
                    // Without a callBack a failed query delivers nothing, so callers waiting on
                    // the querydata intent for this msgId receive no reply.
                    if (callBack != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(false);
                            }
                        });
                    }
                }
            }
        }).start();
        // Returned before the reply arrives; the same msgId goes into the querydata intent so the
        // caller can match the later dispatch to this query.
        return request.getMsgId();
    }

    @Override
    public String queryBoxStatus(BaseActivity activity, String boxId, String boardNo, String lockNo) {
        // Passing no callback routes the result to the querydata intent instead.
        return readBoxInfo(activity, boxId, boardNo, lockNo, null);
    }

    @Override
    public void setCabinetId(String cabinetId) {
        // Converts a cabinet letter to its number ("A" becomes "1") and sends it with a fixed box
        // count of 36 and action 102; the reply is ignored.
        final XBYRequest request = buildCabinetRequest("EXPRESS", cabinetId, 36, 102);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    channel.call(GsonUtils.toJson(request));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 构造公共请求参数
     *
     * @param actionType
     * @param boxId
     * @param actionValue
     * @return
     */
    private XBYRequest buildRequest(String actionType, String boxId, int actionValue) {
        String cabinetId = toCabinetNumber(boxId);
        String boxNum = extractBoxNumber(boxId);
        // Each call gets a fresh msgId and timestamp from DateUtils, so only reuse of the same
        // request object repeats a msgId.
        String msgId = DateUtils.generateSerial();
        String msgTime = DateUtils.timeWithMillis();
        XBYRequest request = new XBYRequest();
        request.setActionType(actionType);
        request.setActionValue(actionValue);
        request.setMsgId(msgId);
        request.setMsgTime(msgTime);
        request.setCabinetId(cabinetId);
        request.setBoxId(boxNum);
        return request;
    }

    /**
     * Unlike buildRequest, this sets a numeric box count through setBoxNum and leaves the box id
     * unset.
     */
    private XBYRequest buildCabinetRequest(String actionType, String cabinetId, int boxNum, int actionValue) {
        cabinetId = toCabinetNumber(cabinetId);
        String msgId = DateUtils.generateSerial();
        String msgTime = DateUtils.timeWithMillis();
        XBYRequest request = new XBYRequest();
        request.setActionType(actionType);
        request.setActionValue(actionValue);
        request.setMsgId(msgId);
        request.setMsgTime(msgTime);
        request.setCabinetId(cabinetId);
        request.setBoxNum(boxNum);
        return request;
    }

    @Override
    public void sendLockReset() {
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound, for
            // example when it is called twice; that case is only printed.
            activity.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openDoorAsync(BaseActivity activity, String boxId, String boardNo, String lockNO, boolean needLog, boolean needErrorNotify, StatusCallback callback) {
        // needErrorNotify is not passed on; the call behaves exactly like openBox with the given
        // callback.
        openBox(activity, boxId, boardNo, lockNO, needLog, callback);
    }
}
