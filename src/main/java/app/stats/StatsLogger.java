/*
 * Builds one flat map per report from CommonParams plus the caller's message, type, module ID and
 * level. It serializes the map with fastjson and hands the JSON to LogSender under the key
 * "Default". Nothing is built or sent until CommonParams.init has enabled reporting.
 */
package app.stats;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.device.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class StatsLogger {

    /**
     * One shared sender for all reports.
     */
    private static LogSender logSender = new LogSender();

    public static void report(String message, String type, String moduleId, int level) {
        if (!isEnabled()) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("uid", CommonParams.getInstance().getUserId());
        map.put("mid", moduleId);
        map.put("t", type);
        map.put("sv", CommonParams.getInstance().getSystemVersion());
        map.put("lv", level);
        map.put("av", CommonParams.getInstance().getAppVersion());
        map.put("bv", CommonParams.getInstance().getBuildVersion());
        map.put("sdkv", CommonParams.getInstance().getSdkVersion());
        map.put("nw", CommonParams.getInstance().getNetworkType());
        map.put("ip", CommonParams.getInstance().getIp());
        map.put("cp", CommonParams.getInstance().getCurrentPage());
        map.put("p", CommonParams.getInstance().getPagePath());
        map.put("d", CommonParams.getInstance().getDeviceModel());
        map.put("c", message);
        // Custom params are serialized first, so "uic" is a JSON string nested inside the outer
        // JSON rather than an object.
        map.put("uic", JsonUtils.toJson(CommonParams.getInstance().getCustomParams()));
        map.put("appKey", CommonParams.getInstance().getAppKey());
        map.put("platform", CommonParams.getInstance().getPlatform());
        map.put("deviceId", CommonParams.getInstance().getDeviceId());
        // Milliseconds since the Unix epoch.
        map.put("l", System.currentTimeMillis());
        map.put("isMainThread", ThreadUtils.isMainThread());
        // Defaults to true when the process name lookup fails.
        boolean isMainProgress = true;
        try {
            isMainProgress = ProcessUtils.isMainProcess(CommonParams.getInstance().getApplication());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        map.put("isMainProgress", isMainProgress);

        send(JsonUtils.toJson(map), "Default");
    }

    private static void send(String data, String key) {
        // Null or empty JSON is not sent.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Throwable is caught, so a failing sender never propagates into the caller of report.
        try {
            logSender.send(data, key);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static boolean isEnabled() {
        return CommonParams.getInstance().isEnabled();
    }
}
