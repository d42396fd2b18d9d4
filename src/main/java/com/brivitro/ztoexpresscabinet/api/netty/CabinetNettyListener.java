/*
 * Handles JSON text messages arriving over a Netty socket for the cabinet device and keeps a
 * heartbeat running on that connection. Each message is parsed on the UI thread: messages with a
 * "type" field handle registration, which stores sessionId and the channel context, and heartbeat
 * replies, which reset the counter; messages without one are dispatched by "action" in dealMsg to
 * the presenter, the main view, CabinetController, the updater and the database helpers. A Timer
 * started in the constructor ticks every 30 seconds, sends a heartbeat once registered and adds 30
 * to heartBeatCount. When the count passes the configured interval it asks the view to report a
 * network state, bounded by a per-day count kept in CabinetPrefs.
 */
package com.brivitro.ztoexpresscabinet.api.netty;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.Box;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.LoginFragment;
import com.brivitro.ztoexpresscabinet.business.view.MainFragment;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.ApkPackageParser;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.common.utils.DeviceUtils;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.common.utils.socket.SocketListener;
import com.brivitro.ztoexpresscabinet.common.utils.update.AppUpdater;
import com.brivitro.ztoexpresscabinet.common.view.dialog.TitleDialog;
import com.brivitro.ztoexpresscabinet.database.entity.ADSVideoData;
import com.brivitro.ztoexpresscabinet.database.entity.VideoPath;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.ActionCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

import io.netty.channel.ChannelHandlerContext;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CabinetNettyListener implements SocketListener {
    /**
     * Preference key for the day's restart count; the timer only reads it, and resets it to 0
     * whenever the stored day differs from today.
     */
    public static String SP_RESTART_TIMES = "sp_restart_times";

    /**
     * Preference key holding the compact date stamp of the day that the stored restart count
     * belongs to.
     */
    public static String SP_RESTART_DAY_NOW = "sp_restart_day_now";

    /**
     * Timer whose one thread runs the heartbeat task; created in the constructor and stopped only
     * by cancelTimer.
     */
    private Timer hearTimer = null;
    private Activity activity;
    private MainView mainView;
    private ActionCallback basePresenter;
    /**
     * Written by both the timer thread and the UI thread on heartbeat replies, so the increment
     * and the reply reset lock on this listener instance.
     */
    private volatile int heartBeatCount = 0;
    /**
     * Stays empty until a successful register reply, and heartbeats are sent only while it is
     * non-empty and channelHandlerContext is set.
     */
    private String sessionId = "";
    private ChannelHandlerContext channelHandlerContext = null;

    /**
     * Starts the heartbeat at once, so the first tick runs about one second after construction,
     * even before any register reply.
     */
    public CabinetNettyListener(Activity activity, MainView mainView, ActionCallback basePresenter) {
        hearTimer = new Timer();
        this.activity = activity;
        this.mainView = mainView;
        this.basePresenter = basePresenter;
        startHeartBeat();
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, and startHeartBeat is only called from
     * the constructor, so a new listener is needed to resume heartbeats.
     */
    public void cancelTimer() {
        try {
            if (hearTimer != null) {
                hearTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageResponse(final String msg, final ChannelHandlerContext ctx) {
        Log.e("TCP", "TCP MSG = " + msg);
        try {
            // Parsing runs on the UI thread because the handlers show dialogs and call the view;
            // an exception anywhere in a message drops that message only.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(msg);
                        // Empty by default, so a message with no "type" key, or one whose type
                        // cannot be read, falls through to dealMsg.
                        String type = "";
                        try {
                            if (object.has("type")) {
                                type = object.getString("type");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        if (!TextUtils.isEmpty(type)) {
                            if ("register".equals(type)) {
                                boolean status = object.getBoolean("status");
                                object.getString("message");
                                // On failure the previous sessionId and context are kept; on
                                // success the context the reply came through becomes the one used
                                // for heartbeats.
                                if (status) {
                                    JSONObject body = object.getJSONObject("body");
                                    Log.e("TCP", "sessionId=" + body.getString("sessionId"));
                                    sessionId = body.getString("sessionId");
                                    channelHandlerContext = ctx;
                                }
                            } else if ("heartbeat".equals(type)) {
                                // optBoolean yields false when "status" is missing, so such a
                                // reply leaves the counter running.
                                boolean status = object.optBoolean("status");
                                if (status) {
                                    Log.e("TCP", "心跳返回正常 计时归0");
                                    synchronized (CabinetNettyListener.this) {
                                        heartBeatCount = 0;
                                    }
                                }
                            }
                        } else {
                            dealMsg(object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on "action"; getString throws when the key is missing, and the caller catches
     * that. Cases with their own try skip only that action on a bad field, while the others
     * propagate to the caller. It touches views and dialogs, so it must run on the UI thread, as
     * onMessageResponse ensures. Unknown actions are ignored.
     */
    public void dealMsg(JSONObject object) throws Exception {

        String action = object.getString("action");
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "TAKE_BY_QR_CODE":
                    // Records an analytics event, then hands the device number and depot code from
                    // the base config plus the pushed openId to the presenter's onConfirm.
                    MobclickAgent.onEvent(activity, "home_sweeping_pickup");
                    String openId = object.getString("openId");
                    basePresenter.onConfirm(ZTOECApplication.getBaseConfig().getDeviceNumber(), ZTOECApplication.getBaseConfig().getDepotCode(), openId);
                    break;
                case "PULL_DEVICE_BASE_CONFIG_INFO":
                    // Passes the device id, the device number and two "0" strings to the
                    // presenter, then writes a log entry with the whole message.
                    basePresenter.onAction(DeviceUtils.getDeviceId(), DeviceUtils.getDeviceNo(activity), "0", "0");
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=更新基础信息 PULL_DEVICE_BASE_CONFIG_INFO= deviceId=" + DeviceUtils.getDeviceId() + " json" + object);
                    break;
                case "DEVICE_BOX_REMOTE_OPEN":
                    try {
                        // boxNum is required, while boardNo and lockNo default to empty strings
                        // when absent.
                        String boxNum = object.getString("boxNum");
                        String boardNo = "";
                        String lockNo = "";
                        if (object.has("boardNo")) {
                            boardNo = object.getString("boardNo");
                        }
                        if (object.has("lockNo")) {
                            lockNo = object.getString("lockNo");
                        }
                        // A non-empty billCode shows the full detail, where deviceCode and uuid
                        // are required and the rest default to "" through optString; a missing or
                        // empty billCode shows the plain box dialog.
                        if (object.has("billCode")) {
                            String billCode = object.getString("billCode");
                            if (TextUtils.isEmpty(billCode)) {
                                mainView.showMainDialog(boxNum, boardNo, lockNo);
                            } else {
                                String deviceCode = object.getString("deviceCode");
                                String uuid = object.getString("uuid");
                                String expressCompanyCode = object.optString("expressCompanyCode");
                                String msgId = object.optString("msgId");
                                String msgType = object.optString("msgType");

                                mainView.showFullDetail(boxNum, boardNo, lockNo, billCode, deviceCode, uuid, expressCompanyCode, msgId, msgType);
                            }
                        } else {
                            mainView.showMainDialog(boxNum, boardNo, lockNo);
                        }
                        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=DEVICE_BOX_REMOTE_OPEN=" + boxNum + " deviceId=" + DeviceUtils.getDeviceId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "REMOTE_OPEN_BOX_BATCH":
                    try {
                        // Two payload shapes: small-screen or brand-three devices read boxInfo as
                        // a list of Box objects carrying board and lock numbers. The others read
                        // boxNum as a plain list, for example ["12","13"], which opens two dialogs
                        // with empty board and lock numbers.
                        if (ZTOECApplication.smallScreen || ZTOECApplication.getBaseConfig().getBrand() == CabinetController.brandThreeCode) {
                            List<Box> boxes = GsonUtils.fromJsonType(object.get("boxInfo").toString(), (new TypeToken<List<Box>>() {
                            }).getType());
                            // An empty or missing list shows nothing and writes no log entry.
                            if (boxes != null && !boxes.isEmpty()) {
                                for (Box box : boxes) {
                                    Log.e("TCP", "box=" + GsonUtils.toJson(box));
                                    mainView.showMainDialog(box.getBoxNum(), box.getBoardNo(), box.getLockNo());
                                }
                                CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=REMOTE_OPEN_BOX_BATCH=" + object.get("boxInfo").toString() + " deviceId=" + DeviceUtils.getDeviceId());
                            }
                        } else {
                            List strings = GsonUtils.fromJson(object.get("boxNum").toString(), List.class);

                            if (strings != null) {
                                for (Object string : strings) {
                                    mainView.showMainDialog(string.toString(), "", "");
                                }
                                CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=REMOTE_OPEN_BOX_BATCH=" + object.get("boxNum").toString() + " deviceId=" + DeviceUtils.getDeviceId());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "PUSH_UPLOAD_DEVICE_BOX_STATUS":
                    try {
                        // optString turns missing fields into empty strings, so this action never
                        // aborts on an absent key.
                        String boxNum = object.optString("boxNum");
                        String boardNo = object.optString("boardNo");
                        String lockNo = object.optString("lockNo");

                        String msgId = object.optString("msgId");
                        String msgType = object.optString("msgType");
                        mainView.showDetail(boxNum, boardNo, lockNo, msgId, msgType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "PHOTO_RETRIEVAL":
                    try {
                        // The waybill code and the integer "id" are passed on as the bill code and
                        // upload type for the photo upload.
                        String billCode = object.getString("waybillCode");
                        int picUploadType = object.getInt("id");
                        CabinetTaskManager.uploadPhotosByBillCode(billCode, picUploadType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "SOURCE_MATERIAL_SYNC":
                    // The whole message is serialized back to text and parsed as advertising data.
                    handlerADS(object.toString());
                    break;
                case "HOST_MACHINE_RESTART":
                    // Each restart action passes a reason text to its own CabinetController method
                    // and, unlike most cases, writes no log entry here.
                    CabinetController.getInstance().logIpcRestart("远程推送重启PAD");
                    break;
                case "WHOLE_MACHINE_RESTART":
                    CabinetController.getInstance().logMainframeRestart("远程推送重启ALL");
                    break;
                case "APP_DEVICE_RESTART":
                    CabinetController.getInstance().logAppRestart("远程推送重启APP");
                    break;
                case "DEVICE_REMOTE_OPEN_DOOR":
                    // Calls resetDevice first, then logs the whole message.
                    CabinetController.getInstance().resetDevice();
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=开主柜门 DEVICE_REMOTE_OPEN_DOOR= deviceId=" + DeviceUtils.getDeviceId() + " json" + object);
                    break;
                case "UPDATE_DEVICE_APP_VERSION":
                    try {
                        String appVersion = object.getString("appVersion");
                        String apkUrl = object.getString("apkUrl");
                        // A plain string comparison, so any difference from the installed version
                        // name, including a lower one, starts the download; equal strings only
                        // log.
                        if (!appVersion.equals(ApkPackageParser.getVersionName(activity))) {
                            AppUpdater.downloadMainApk(apkUrl);
                        }
                        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=推送版本更新 UPDATE_DEVICE_APP_VERSION= deviceId=" + DeviceUtils.getDeviceId() + " json" + object + " 本地version=" + ApkPackageParser.getVersionName(activity));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "UPDATE_DEVICE_ASSISTANT_VERSION":
                    try {
                        String appVersion = object.getString("appVersion");
                        String apkUrl = object.getString("apkUrl");
                        // Fallback used when the assistant package lookup fails, for example when
                        // it is not installed; a pushed "1.0.0" then downloads nothing.
                        String version = "1.0.0";
                        try {
                            // addWhiteList runs inside the same try, so if it throws, the version
                            // lookup is skipped and the fallback stays.
                            CabinetController.getInstance().addWhiteList("com.brivitro.ztocabinetassistant");
                            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.brivitro.ztocabinetassistant", 0);
                            version = packageInfo.versionName;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!appVersion.equals(version)) {
                            AppUpdater.downloadAssistantApk(apkUrl);
                        }
                        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=助手推送版本更新 UPDATE_DEVICE_ASSISTANT_VERSION= deviceId=" + DeviceUtils.getDeviceId() + " json" + object + " 本地version=" + version);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "UPDATE_DEVICE_SUPPLIER_VERSION":
                    try {
                        String apkUrl = object.getString("apkUrl");
                        // No version comparison is made for this package, so every such push
                        // downloads the APK.
                        AppUpdater.downloadMiddleApk(apkUrl);
                        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=中间层推送版本更新 UPDATE_DEVICE_SUPPLIER_VERSION= deviceId=" + DeviceUtils.getDeviceId() + " json" + object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "login_permission":
                    try {
                        String uuid = object.getString("uuid");
                        try {
                            // Reaches the login fragment nested inside the main fragment; when
                            // that screen is not showing, the cast or null access throws and is
                            // swallowed.
                            MainFragment mainFragment = (MainFragment) activity.getFragmentManager().findFragmentById(R.id.right);
                            LoginFragment loginFragment = (LoginFragment) mainFragment.getChildFragmentManager().findFragmentById(R.id.main_content_rl);
                            loginFragment.requestQrCode(uuid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "DEVICE_SHUTDOWN":
                    // Shutdown and startup pushes both call logAppRestart, differing only in the
                    // reason text and the log entry.
                    CabinetController.getInstance().logAppRestart("设备关闭重启");
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=设备关闭 DEVICE_SHUTDOWN= deviceId=" + DeviceUtils.getDeviceId());
                    break;
                case "DEVICE_STARTUP":
                    CabinetController.getInstance().logAppRestart("设备开启重启");
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=设备开启 DEVICE_STARTUP= deviceId=" + DeviceUtils.getDeviceId());
                    break;
                case "APP_SETTING":
                    appSetting(object);
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=APP设置变更 APP_SETTING= deviceId=" + DeviceUtils.getDeviceId() + " json=" + object);
                    break;
                case "DEVICE_LOGOUT_CODE":
                    // Shows the offline notice, then asks the view for page 99.
                    new TitleDialog(activity, "账号下线通知", "您好，您的账号已下线，在另一台设备\n上验证成功身份已登录，请确保您的账\n号安全，并重新登录。").show();
                    mainView.gotoPage(99);
                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "收到推送=账号下线 DEVICE_LOGOUT_CODE= deviceId=" + DeviceUtils.getDeviceId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Connection status changes are ignored by this listener.
     */
    @Override
    public void onServiceStatusConnectChanged(int statusCode) {
    }

    /**
     * schedule with a period runs fixed-delay: first after 1000 ms, then about every 30 s after
     * each run.
     */
    private void startHeartBeat() {
        try {
            hearTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(sessionId) && channelHandlerContext != null) {
                        NettyUtils.socket("heartbeat", sessionId, null, channelHandlerContext);
                    }
                    Log.e("TCP", "startHeartBeat heartBeatCount=" + heartBeatCount);
                    // Both limits fall back to defaults (3 restarts, 5 minutes) when the base
                    // config is null or holds 0.
                    int maxRestartTime = 3;
                    if (ZTOECApplication.getBaseConfig() != null && ZTOECApplication.getBaseConfig().getMaxRestartTime() != 0) {
                        maxRestartTime = ZTOECApplication.getBaseConfig().getMaxRestartTime();
                    }
                    int heartbeatIntervalDate = 5;
                    if (ZTOECApplication.getBaseConfig() != null && ZTOECApplication.getBaseConfig().getHeartbeatIntervalDate() != 0) {
                        heartbeatIntervalDate = ZTOECApplication.getBaseConfig().getHeartbeatIntervalDate();
                    }
                    // When the stored day differs from today, including the first run with nothing
                    // stored, the counter and stored restart count restart from 0.
                    if (!DateUtils.dateStampCompact().equals(CabinetPrefs.getInstance().getString(SP_RESTART_DAY_NOW))) {
                        Log.e("TCP", "缓存非当天 重新计数");
                        heartBeatCount = 0;
                        CabinetPrefs.getInstance().putString3(SP_RESTART_DAY_NOW, DateUtils.dateStampCompact());
                        CabinetPrefs.getInstance().putInt2(SP_RESTART_TIMES, 0);
                    }
                    Log.e("TCP", "maxTimes=" + maxRestartTime + "  heartbeatIntervalDate=" + heartbeatIntervalDate);
                    // heartBeatCount holds the seconds since the last heartbeat reply
                    if (heartBeatCount > heartbeatIntervalDate * 60) {
                        // Worked example with a 5-minute interval: the threshold is 300, and the
                        // value checked on tick n is 30×(n−1), so tick 12 sees 330 and fires,
                        // about 331 seconds after start without a reply.
                        int alreadyTimes = CabinetPrefs.getInstance().getInt(SP_RESTART_TIMES);
                        // Below the limit the counter is not reset, so the view is told again on
                        // every tick until a reply or a new day resets it.
                        if (alreadyTimes < maxRestartTime) {
                            Log.e("TCP", "超时未连接  准备重启=" + alreadyTimes);
                            mainView.setNetworkState(alreadyTimes + 1);
                        } else {
                            Log.e("TCP", "当天重启已超过3次 计时归0");
                            // At the limit the counter restarts from 0, so another full interval
                            // must pass before this is checked again.
                            heartBeatCount = 0;
                        }
                    }
                    synchronized (CabinetNettyListener.this) {
                        // Added after the check, under the same lock the heartbeat reply uses.
                        heartBeatCount = heartBeatCount + 30;
                    }
                }
            }, 1000, 30 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 5 deletes the ad record; for form 2 the path row is kept with end set to 0, and for
     * form 1 it is deleted. Status 2 or 3 stores or replaces the record; form 2 then downloads the
     * video, and form 1 stores the source address with its effective window as a photo path. Other
     * statuses change nothing, and a parse failure is swallowed.
     */
    private void handlerADS(String msg) {
        try {
            ADSVideoData data = GsonUtils.fromJson(msg, ADSVideoData.class);
            if (data.getStatusId() == 5) {
                DBUtils.getADSDao().deleteByKey(data.getId());
                if (data.getAdvertisingFormId() == 2) {
                    VideoPath vp = DBUtils.getPathDao().load(data.getId());
                    if (vp != null) {
                        vp.setEnd(0L);
                        DBUtils.getPathDao().update(vp);
                    }
                } else if (data.getAdvertisingFormId() == 1) {
                    DBUtils.getPathDao().deleteByKey(data.getId());
                }
            }

            // 插入
            if (data.getStatusId() == 2 || data.getStatusId() == 3) {
                DBUtils.getADSDao().insertOrReplace(data);

                if (data.getAdvertisingFormId() == 2) {
                    //2 开启更新
                    CabinetTaskManager.downloadVideo(data, new CabinetTaskManager.VideoCallback() {
                        @Override
                        public void onVideoDownloadOK() {
                            // The download callback may arrive off the UI thread, so hiding the
                            // loading view is posted back to it.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mainView.hideMainLoading();
                                }
                            });
                        }
                    });
                }
                if (data.getAdvertisingFormId() == 1) {
                    VideoPath videoPath = new VideoPath();
                    videoPath.setId(data.getId());
                    videoPath.setPath(data.getSourceMaterialAddress());
                    videoPath.setStart(data.getEffectiveFrom());
                    videoPath.setEnd(data.getEffectiveTo());
                    videoPath.setPhoto(true);
                    DBUtils.getPathDao().insertOrReplace(videoPath);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only the first key found in monitorConfig, in the order logUploadDate,
     * restartStrategy, detectionIntervalDate, detectionCount; an object holding several applies
     * just one. A non-numeric value throws NumberFormatException, is caught, and skips the
     * remaining updates of that branch.
     */
    private void appSetting(JSONObject monitorJSON) {
        try {
            JSONObject json = monitorJSON.getJSONObject("monitorConfig");
            if (json.has("logUploadDate")) {
                String logsStr = json.getString("logUploadDate");
                if (ZTOECApplication.getBaseConfig() != null) {
                    ZTOECApplication.getBaseConfig().setLogUploadDate(Integer.parseInt(logsStr));
                }
                mainView.setProgress(Integer.parseInt(logsStr));
            } else if (json.has("restartStrategy")) {
                String restartStr = json.getString("restartStrategy");
                // Only the exact string "1" selects strategy 1; any other value, such as "2",
                // selects 0.
                if ("1".equals(restartStr)) {
                    ZTOECApplication.getBaseConfig().setRestartStrategy(1);
                } else {
                    ZTOECApplication.getBaseConfig().setRestartStrategy(0);
                }
            } else if (json.has("detectionIntervalDate")) {
                String detectionIntervalDate = json.getString("detectionIntervalDate");
                int det = Integer.parseInt(detectionIntervalDate);
                // The parsed value goes to the view's setMode before it is stored in the base
                // config.
                mainView.setMode(det);
                if (ZTOECApplication.getBaseConfig() != null) {
                    ZTOECApplication.getBaseConfig().setDetectionIntervalDate(det);
                }

            } else if (json.has("detectionCount")) {
                String detectionCount = json.getString("detectionCount");
                int det = Integer.parseInt(detectionCount);
                mainView.setBadgeCount(det);
                if (ZTOECApplication.getBaseConfig() != null) {
                    ZTOECApplication.getBaseConfig().setDetectionCount(det);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
