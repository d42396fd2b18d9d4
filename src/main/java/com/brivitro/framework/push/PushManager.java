/*
 * Process-wide singleton that sets up push delivery and holds its shared state. initWithOptions
 * must run first: it stores the application and switches, reads the app name, id and secret from
 * manifest metadata, builds the PushHelper, creates the notification channel, and routes
 * foreground and connectivity events to checkPushConnectStatus. Most other calls forward to
 * PushHelper and fall back to doing nothing, an empty string or null while it is null, which
 * happens before init or when init threw. Registration ids arrive through the per-brand setters,
 * which write the static brand and registrationId fields and ask PushHelper to register.
 */
package com.brivitro.framework.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brivitro.framework.push.base.bean.PushIdBatch;
import com.brivitro.framework.push.base.util.MetaDataUtils;
import com.brivitro.framework.push.listener.IdStore;
import com.brivitro.framework.push.listener.NotificationListener;
import com.brivitro.mqtt.push.MqttPushClient;

import app.util.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推送服务方法管理类
 */
public class PushManager {

    private Application application;
    private PushHelper pushHelper;
    private NetworkWatcherReceiver networkWatcher;
    //是否debug模式
    private boolean debugMode;
    //是否启用Oppo推送
    private boolean oppoEnabled = true;
    //是否启用Vivo推送
    private boolean vivoEnabled = true;
    //是否启用Mqtt推送
    private boolean mqttEnabled = false;
    //mqtt重连间隔, 默认10
    private int mqttReconnectInterval = 10;
    //mqtt心跳间隔,默认5
    private int mqttHeartbeatInterval = 5;

    /**
     * These static fields are shared by every caller. appName, appId and secretKey are filled by
     * init, while brand and registrationId are set by whichever per-brand setter ran last,
     * overwriting earlier values.
     */
    public static String brand;
    public static String registrationId;
    public static String appId;
    public static String secretKey;
    public static String appName;
    public static String reserved;

    //id和名称映射
    private final HashMap<Integer, String> idNameMap = new HashMap<>();

    //tag
    private final List<PushIdBatch> tags = new ArrayList<>();

    /**
     * Created eagerly when the class loads, so getInstance always returns the same non-null
     * object.
     */
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * 启用推送调试日志
     */
    public PushManager enableLog(boolean objEnable) {
        // Sets the global PushLog flag rather than an instance field. Call it before init to see
        // init's own log lines, because init logs before doing anything else.
        PushLog.debugEnabled = objEnable;
        return this;
    }

    /**
     * 设置mqtt重连间隔
     */
    public PushManager setMqttReconnectInterval(int reconnectInterval) {
        this.mqttReconnectInterval = reconnectInterval;
        return this;
    }

    public int getMqttReconnectInterval() {
        return mqttReconnectInterval;
    }

    public int getMqttHeartbeatInterval() {
        return mqttHeartbeatInterval;
    }

    /**
     * 初始化推送服务
     *
     * @param app    Application
     * @param debug  是否debug模式
     * @param enable mqtt推送是否启用
     */
    public void init(Application app, boolean debug, boolean enable) {
        // Passes the current oppoEnabled and vivoEnabled values, which are true unless an earlier
        // initWithOptions changed them, so only the mqtt switch is chosen by this overload.
        initWithOptions(app, debug, oppoEnabled, vivoEnabled, enable);
    }

    /**
     * 初始化推送服务
     *
     * @param app         Application
     * @param debugMode   是否debug模式
     * @param oppoEnabled oppo推送是否启用
     * @param vivoEnabled vivo推送是否启用
     * @param mqttEnabled mqtt推送是否启用
     */
    public void initWithOptions(Application app, boolean debugMode, boolean oppoEnabled, boolean vivoEnabled, boolean mqttEnabled) {
        PushLog.logDebug("PushManager, init called isDebug=" + debugMode + " enableOppo=" + oppoEnabled + " enableVivo=" + vivoEnabled + " enableMqtt=" + mqttEnabled);
        // Every step sits inside one catch of Throwable. A failure is logged and swallowed and all
        // later steps are skipped, so pushHelper can stay null and the null checks in the other
        // methods take over.
        try {
            //初始化
            this.application = app;
            AppContext.init(application);
            this.debugMode = debugMode;
            //oppo、vivo推送开关
            this.oppoEnabled = oppoEnabled;
            this.vivoEnabled = vivoEnabled;
            this.mqttEnabled = mqttEnabled;

            appName = MetaDataUtils.getMetaString(app, "zto_push_app_name");
            // debugMode selects the metadata key: true reads the keys ending in _debug, false the
            // keys ending in _release, for both the app id and the secret.
            appId = MetaDataUtils.getMetaString(app, debugMode ? "zto_push_appId_debug" : "zto_push_appId_release");
            secretKey = MetaDataUtils.getMetaString(app, debugMode ? "zto_push_secretKey_debug" : "zto_push_secretKey_release");

            pushHelper = new PushHelper(application, debugMode);
            // Must run after application is assigned, since createNotificationChannel gets its
            // system service from it.
            createNotificationChannel();

            // Coming to the foreground re-checks the mqtt connection; going to the background only
            // logs.
            AppLifecycleMonitor.getInstance().register(app, new AppLifecycleMonitor.AppForegroundListener() {
                @Override
                public void onAppForeground() {
                    PushLog.logDebug("PushManager, onAppForeground");
                    checkPushConnectStatus();
                }

                @Override
                public void onAppBackground() {
                    PushLog.logDebug("PushManager, onAppBackground");
                }
            });

            // Prevents a second receiver when init runs again. NetworkWatcherReceiver would also
            // refuse a second listener on the same instance.
            if (networkWatcher == null) {
                networkWatcher = new NetworkWatcherReceiver();
                networkWatcher.register(application, new NetworkWatcherReceiver.NetworkListener() {
                    @Override
                    public void onNetworkChanged(String networkType) {
                        checkPushConnectStatus();
                    }
                });
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            PushLog.logError("PushManager, init called but error=" + tr.getMessage());
        }
    }

    public Context getContext() {
        return application;
    }

    /**
     * 请求OPPO通知权限
     */
    public void requestOppoNotificationPermission() {
        if (pushHelper != null) {
            pushHelper.requestOppoNotificationPermission();
        }
    }

    /**
     * 尝试启动 mqtt 推送服务
     */
    public void tryStartPushConnect() {
        // Four guards run in order, each returning early: mqtt must be switched on, the client
        // initialized, both the user id and the registration id non-empty, and the client not
        // already connected. Only then is connect called.
        if (!isMqttEnabled()) {
            PushLog.logDebug("PushManager, tryStartPushConnect called but mqtt disable");
            return;
        }
        if (!MqttPushClient.getInstance().isInitialized()) {
            PushLog.logDebug("PushManager, tryStartPushConnect called but mqtt not initialized");
            return;
        }
        // Before init both getters return an empty string, so this guard also blocks any connect
        // before init.
        if (TextUtils.isEmpty(getUserId()) || TextUtils.isEmpty(getRegisterId())) {
            PushLog.logDebug("PushManager, tryStartPushConnect called but userId or registerId is empty");
            return;
        }
        if (MqttPushClient.getInstance().isConnected()) {
            PushLog.logDebug("PushManager, tryStartPushConnect called but mqtt connected");
            return;
        }
        PushLog.logDebug("PushManager, tryStartPushConnect called");
        MqttPushClient.getInstance().connect();
    }

    /**
     * 检测mqtt连接状态
     */
    private void checkPushConnectStatus() {
        if (!isMqttEnabled()) {
            PushLog.logDebug("PushManager, checkPushConnectStatus called but mqtt disable");
            return;
        }
        if (TextUtils.isEmpty(getUserId()) || TextUtils.isEmpty(getRegisterId())) {
            PushLog.logDebug("PushManager, checkPushConnectStatus called but userId or registerId is empty");
            return;
        }
        // Unlike tryStartPushConnect, this never opens a connection itself. It only asks the
        // client to check one once the client reports that a connect was performed, so foreground
        // and network events do nothing before that.
        if (!MqttPushClient.getInstance().isConnectPerformed()) {
            PushLog.logDebug("PushManager, checkPushConnectStatus called but not perform connect action");
            return;
        }
        PushLog.logDebug("PushManager, checkPushConnectStatus called");
        MqttPushClient.getInstance().checkConnect();
    }

    /**
     * 华为Push同步注册ID
     */
    public void setRegistrationIdForHuawei(String registerId) {
        PushLog.logDebug("PushManager, setRegistrationIdForHuawei called registrationId=" + registerId);
        // Overwrites the shared registrationId and brand; each brand setter below does the same,
        // so the last one to run wins. Without init, pushHelper is null and only the fields
        // change.
        registrationId = registerId;
        brand = "huawei";
        if (pushHelper != null) {
            pushHelper.registerAfterBrandRegSuccess();
        }
    }

    /**
     * OPPO push同步注册ID
     */
    public void setRegistrationIdForOppo(String registerId) {
        PushLog.logDebug("PushManager, setRegistrationIdForOppo called registrationId=" + registerId);
        registrationId = registerId;
        brand = "oppo";
        if (pushHelper != null) {
            pushHelper.registerAfterBrandRegSuccess();
        }
    }

    /**
     * VIVO push同步注册ID
     */
    public void setRegistrationIdForVivo(String registerId) {
        PushLog.logDebug("PushManager, setRegistrationIdForVivo called registrationId=" + registerId);
        registrationId = registerId;
        brand = "vivo";
        if (pushHelper != null) {
            pushHelper.registerAfterBrandRegSuccess();
        }
    }

    /**
     * 小米push同步注册ID
     */
    public void setRegistrationIdForXiaomi(String registerId) {
        PushLog.logDebug("PushManager, setRegistrationIdForXiaomi called registrationId=" + registerId);
        registrationId = registerId;
        brand = "xiaomi";
        if (pushHelper != null) {
            pushHelper.registerAfterBrandRegSuccess();
        }
    }

    /**
     * 注册消息推送
     *
     * @param tags     推送用户tag
     * @param listener 推送监听
     */
    public void register(List<String> tags, IdStore listener) {
        PushLog.logDebug("PushManager, register called");
        // Without init, the listener's setAlias receives the text init not called in place of a
        // user id, and setRegId is never called.
        if (pushHelper == null) {
            if (listener != null) {
                listener.setAlias("init not called");
            }
            return;
        }
        // Wraps the caller's listener so that a null listener is tolerated, and so the
        // notification permission request runs before the registration id is passed on.
        pushHelper.register(tags, new IdStore() {
            @Override
            public void setRegId(String regId) {
                requestOppoNotificationPermission();
                if (listener != null) {
                    listener.setRegId(regId);
                }
            }

            @Override
            public void setAlias(String userId) {
                if (listener != null) {
                    listener.setAlias(userId);
                }
            }

            @Override
            public String getAlias() {
                if (listener != null) {
                    return listener.getAlias();
                }
                // With no listener there is no alias to report, so PushHelper receives null.
                return null;
            }
        });
    }

    /**
     * 发送消息回执Push统计
     *
     * @param msgId      消息id
     * @param appMsgId   品牌消息id
     * @param statusCode 回执类型
     * @param brand      推送品牌
     */
    public void sendReceipt(String msgId, String appMsgId, int statusCode, String brand) {
        // Silently drops the receipt before init.
        if (pushHelper != null) {
            pushHelper.receiptMessage(msgId, appMsgId, statusCode, brand);
        }
    }

    public boolean isOppoEnabled() {
        return oppoEnabled;
    }

    public boolean isVivoEnabled() {
        return vivoEnabled;
    }

    public boolean isMqttEnabled() {
        return mqttEnabled;
    }

    public boolean isMqttDisabled() {
        return !isMqttEnabled();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Returns an empty string before init, which the isEmpty guards in this class treat as
     * missing.
     */
    public String getRegisterId() {
        if (pushHelper != null) {
            return pushHelper.getRegisterId();
        }
        return "";
    }

    public String getUserId() {
        if (pushHelper != null) {
            return pushHelper.getUserId();
        }
        return "";
    }

    /**
     * Null before init, so callers must check the result.
     */
    public PushRepository getPushRepository() {
        if (pushHelper != null) {
            return pushHelper.getPushRepository();
        }
        return null;
    }

    /**
     * 获取推送监听
     *
     * @return NotificationListener
     */
    public NotificationListener getPushListener() {
        // Null before init.
        if (pushHelper != null) {
            return pushHelper.getPushListener();
        }
        return null;
    }

    /**
     * Returns the live map itself, not a copy, so a change made by one caller is seen by every
     * user of the singleton. getTags below behaves the same way.
     */
    public HashMap<Integer, String> getIdNameMap() {
        return idNameMap;
    }

    public List<PushIdBatch> getTags() {
        return tags;
    }

    /**
     * 创建一个推送消息通道（8.0以上系统需要创建消息通道）
     */
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id zpush matches PushNotificationMessage.NOTIFICATION_DEFAULT_CHANNEL_ID.
        // Below API 26 channels do not exist, so nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("zpush",
                    "默认通知", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
