/*
 * Implements the update check. checkUpdate builds a request URL from the app key and the installed
 * or custom version code and sends it with HttpClient. handleResponse turns the JSON reply into
 * updateInfo and reports a check error, no update, or an update found. Updates with gray-release
 * info are reported only if the configured strategy puts this device in scope, and a reported
 * update starts download() when auto download is on. The shared state field keeps checks from
 * overlapping, and the download and install steps later read updateInfo and apkPath.
 */
package app.update.base;

import android.content.Context;

import app.update.HttpClient;
import app.update.UpdateConfig;
import app.update.registry.RegistryProvider;
import app.update.registry.TypeRegistry;
import com.brivitro.version.manager.model.UpdateInfo;
import com.brivitro.version.manager.strategy.UpdateStrategyFactory;
import com.brivitro.ztoexpresscabinet.common.data.HostSettings;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新能力
 */
public abstract class CheckingUpdater extends UpdateBase {

    /**
     * Set by the download step to the full APK file path and read by install().
     */
    public String apkPath;

    /**
     * Null until a check succeeds with an update; reset to null at the start of each response.
     */
    public UpdateInfo updateInfo;

    public CheckingUpdater(Context context, UpdateConfig config) {
        super(context, config);
    }

    public void checkUpdate() {
        // Ignores the call while a check or download is in progress.
        if (state != STATE_DEFAULT) {
            return;
        }
        state = STATE_CHECK_UPDATE;
        int versionCode;
        if (config.isUseCustomVersion()) {
            // 使用自定义版本号
            versionCode = config.getVersionCode();
        } else {
            versionCode = packageInfo.versionCode;
        }
        String baseUrl;
        if (config.isHasDev()) {
            baseUrl = "http://203.0.113.10:8080";
        } else {
            baseUrl = "https://version-api.example";
        }
        baseUrl = HostSettings.get(HostSettings.UPDATE, baseUrl);
        // Example: app key "k1" and version code 42 give
        // "<base>/api/ApplicationVersion/whetherUpdate?app_key=k1&revision_id=42&client_type=Android".
        final String REQUEST_URL = String.format(Locale.CHINESE,
                "%s/api/ApplicationVersion/whetherUpdate?app_key=%s&revision_id=%d&client_type=%s", baseUrl,
                config.getAppKey(), versionCode, "Android");
        logDebug("检查更新: " + REQUEST_URL);
        HttpClient.get(REQUEST_URL, new HttpClient.ResponseCallback() {

            @Override
            public void onSuccess(String message) {
                handleResponse(message);
            }

            @Override
            public void onFailure(Exception e) {
                // Resets state so a later checkUpdate is accepted after a network failure.
                state = STATE_DEFAULT;
                onCheckError(e);
            }
        });
    }

    private void handleResponse(String message) {
        updateInfo = null;
        // A parse failure has already reported onCheckError, so nothing more is sent.
        if (!parseResponse(message)) {
            return;
        }
        // A false status in the reply leaves updateInfo null and is reported as no update.
        if (updateInfo == null) {
            onNoUpdate();
            return;
        }
        if (hasGrayInfo()) {
            // 灰度发布检查发布的权限
            if (isGrayAllowed()) {
                onUpdateFound(updateInfo);
                startAutoDownload();
            } else {
                onNoUpdate();
            }
        } else {
            onUpdateFound(updateInfo);
            startAutoDownload();
        }
    }

    /**
     * 是否有灰度信息
     */
    private boolean hasGrayInfo() {
        UpdateInfo.GrayInfo grayInfo = updateInfo.getGrayInfo();
        return grayInfo != null;
    }

    /**
     * 解析版本信息
     */
    private boolean parseResponse(String message) {
        try {
            JSONObject messageObj = new JSONObject(message);
            boolean status = messageObj.getBoolean("status");
            // Resetting state here, before the update callbacks, lets the download() call in
            // startAutoDownload pass its STATE_DEFAULT check.
            state = STATE_DEFAULT;
            if (status) {
                JSONObject result = messageObj.getJSONObject("result");
                // Any missing or mistyped field throws JSONException, which reports a check error
                // and yields no update info.
                int versionCode = result.getInt("revision_id");
                String versionName = result.getString("version_num");
                String updateType = result.getString("update_type");
                String downloadUri = result.getString("download_address");
                String content = result.getString("update_explain");
                boolean forceUpdate = result.getBoolean("force_update");
                String hashCode = result.getString("hashcode");
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.setVersionName(versionName);
                updateInfo.setVersionCode(versionCode);
                updateInfo.setContent(content);
                updateInfo.setForceUpdate(forceUpdate);
                updateInfo.setUpdateType(updateType);
                updateInfo.setDownloadUri(downloadUri);
                updateInfo.setHashCode(hashCode);

                // A null or absent "tsp" means no gray release; when it is present, all three of
                // its fields must be present.
                if (!result.isNull("tsp")) {
                    // 灰度策略信息
                    JSONObject tsp = result.getJSONObject("tsp");
                    String name = tsp.getString("tactics_name");
                    String tactics_type = tsp.getString("tactics_type");
                    String tactics_content = tsp.getString("tactics_content");

                    UpdateInfo.GrayInfo grayInfo = new UpdateInfo.GrayInfo();
                    grayInfo.setName(name);
                    grayInfo.setType(tactics_type);
                    grayInfo.setContent(tactics_content);
                    updateInfo.setGrayInfo(grayInfo);
                }
                this.updateInfo = updateInfo;
            }
            return true;
        } catch (JSONException e) {
            state = STATE_DEFAULT;
            e.printStackTrace();
            onCheckError(e);
            return false;
        }
    }

    /**
     * 是否自动开启下载
     */
    private void startAutoDownload() {
        if (!config.isNeedAutoDownload()) {
            return;
        }
        download();
    }

    /**
     * 检查是否符合灰度策略
     */
    private boolean isGrayAllowed() {
        RegistryProvider registryProvider = config.getUpdateStrategy();
        // With no configured strategy, gray-release updates are treated as not allowed.
        if (registryProvider == null) {
            return false;
        }
        UpdateInfo.GrayInfo grayInfo = updateInfo.getGrayInfo();
        TypeRegistry registry = registryProvider.getRegistry();
        return UpdateStrategyFactory.isInGrayScope(grayInfo, registry);
    }
}
