/*
 * Callbacks that UpdateDispatcher delivers on the main thread for check results, download progress
 * and download outcome.
 */
package app.update;

import com.brivitro.version.manager.model.UpdateInfo;

/**
 * 更新接口回调
 */
public interface UpdateListener {

    void onUpdateFound(UpdateInfo update);

    void onNoUpdate();

    void onCheckError(Exception e);

    void onDownloadError(Exception e);

    void onProgress(long total, long apkSize, long progress);

    void onDownloadComplete();
}
