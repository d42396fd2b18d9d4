/*
 * Runs an update check by passing the request to AppInfoRequester and turning its callback into a
 * QueryCallback. Each failure reaches onFailure as an IllegalStateException: a null body, success
 * false, missing data, or a transport or HTTP error. On success the version and hotfix records are
 * converted with VersionBean.fromNet and HotfixInfo.fromNetList, and either may be null. The
 * constructor also creates an ApkStorage for the given context.
 */
package app.update.service;

import android.content.Context;

import app.update.callback.QueryCallback;
import app.update.model.ApiResponse;
import app.update.model.AppInfoBean2;
import app.update.model.HotfixInfo;
import app.update.model.VersionBean;
import app.update.api.AppInfoRequester;
import app.update.api.AppInfoService;
import app.update.storage.ApkStorage;

import java.util.List;

/**
 * 版本更新检查者
 * 封装网络请求的方跟存储管理
 */
public class UpdateChecker {

    AppInfoRequester requester;
    ApkStorage storage;

    public UpdateChecker(Context context, AppInfoService service) {
        requester = new AppInfoRequester(service);
        // Creating the storage builds its external-storage path right away.
        storage = new ApkStorage(context);
    }

    /**
     * 检查更新，并返回最新版本数据
     *
     * @param packageName           包名
     * @param versionName           版本名
     * @param userCode              用户code
     * @param updateVersionListener 回调
     */
    public void checkUpdate(String packageName, String versionName, String userCode, QueryCallback updateVersionListener) {
        requester.requestAppInfo(packageName, versionName, userCode, new AppInfoRequester.AppInfoCallback() {
            @Override
            public void onSuccess(ApiResponse<AppInfoBean2> appInfoResponse) {
                // Reached when a 2xx response has no body.
                if (appInfoResponse == null) {
                    notifyFailure(updateVersionListener, "");
                    return;
                }
                if (!appInfoResponse.isSuccess()) {
                    // The server's message, which may be null, becomes the exception message.
                    notifyFailure(updateVersionListener, appInfoResponse.getMessage());
                    return;
                }
                AppInfoBean2 appInfoBean = appInfoResponse.getData();
                if (appInfoBean == null) {
                    notifyFailure(updateVersionListener, "");
                    return;
                }
                VersionBean versionBean = VersionBean.fromNet(appInfoBean.getVersion());
                // Both values can be null when the server omits them, and the listener gets them
                // as they are.
                List<HotfixInfo> hotfixBeanList = HotfixInfo.fromNetList(appInfoBean.getHotfixes());

                updateVersionListener.onSuccess(versionBean, hotfixBeanList);
            }

            @Override
            public void onError(Throwable throwable) {
                // The original throwable is kept as the cause.
                updateVersionListener.onFailure(new IllegalStateException(throwable));
            }

            private void notifyFailure(QueryCallback listener, String message) {
                // An empty message marks a missing body or missing data, as opposed to a server
                // message.
                listener.onFailure(new IllegalStateException(message));
            }
        });
    }

}
