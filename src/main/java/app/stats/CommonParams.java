/*
 * Process-wide holder of the common fields every stats report carries. init stores the application
 * and app key and switches reporting on. Device and app values are computed on the first getter
 * call and cached, while page, IP and network type are recomputed on each call. StatsLogger reads
 * every field through the getters.
 */
package app.stats;

import android.app.Application;
import android.os.Build;

import app.device.util.AppUtils;
import app.device.util.DeviceUtils;
import app.device.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共参数
 */
public class CommonParams {

    private static volatile CommonParams instance;
    private Application application;
    /**
     * False until init runs; StatsLogger drops all reports while it is false.
     */
    private boolean enabled;
    private boolean debug;
    private String appKey;
    private String deviceId;
    private String userId;
    private String deviceModel;
    private String systemVersion;
    private final String sdkVersion = "1.0.0";
    private final String platform = "Android";
    private String appVersion;
    private String buildVersion;

    /**
     * Returned by reference, so entries that callers put here appear in the "uic" JSON of each
     * later report.
     */
    private Map<String, Object> customParams = new HashMap<>();

    private CommonParams() {
    }

    public static CommonParams getInstance() {
        if (instance == null) {
            synchronized (CommonParams.class) {
                if (instance == null) {
                    instance = new CommonParams();
                }
            }
        }
        return instance;
    }

    /**
     * Turns reporting on for this application and app key.
     */
    public void init(Application application, String appKey, boolean debug) {
        // Must come before the lazy getters: getDeviceId before init passes a null application,
        // caches "" and never retries, since "" is not null.
        this.application = application;
        this.appKey = appKey;
        this.debug = debug;
        enabled = true;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        if (deviceId == null) {
            deviceId = DeviceUtils.getAndroidId(application);
        }
        return deviceId;
    }

    public String getDeviceModel() {
        if (deviceModel == null) {
            deviceModel = DeviceUtils.getDeviceName();
        }
        return deviceModel;
    }

    public String getSystemVersion() {
        if (systemVersion == null) {
            // RELEASE is the user-visible version string, such as "13", not the API level.
            systemVersion = Build.VERSION.RELEASE;
        }
        return systemVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppVersion() {
        if (appVersion == null) {
            appVersion = AppUtils.getVersionName(application);
        }
        return appVersion;
    }

    public String getBuildVersion() {
        if (buildVersion == null) {
            // The integer version code becomes text, so 42 is cached as "42".
            buildVersion = AppUtils.getVersionCode(application) + "";
        }
        return buildVersion;
    }

    public String getPagePath() {
        // Delegated on every call rather than cached, so each report sees the current page list.
        return PagePath.getInstance().getPathString();
    }

    public String getCurrentPage() {
        return PagePath.getInstance().getCurrentPage();
    }

    public String getIp() {
        // Not cached, so each report carries the address and network type current at that moment.
        return NetworkUtils.getLocalIp();
    }

    public String getNetworkType() {
        return NetworkUtils.getNetworkType(application);
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

}
