package app.update.callback;

import app.update.model.HotfixInfo;
import app.update.model.VersionBean;

import java.util.List;

/**
 * 查询接口回调
 */
public interface QueryCallback {
    /**
     * @param newVersion 更新版本包信息
     * @param hotfixList hotfix包信息
     */
    void onSuccess(VersionBean newVersion, List<HotfixInfo> hotfixList);

    void onFailure(Exception e);
}
