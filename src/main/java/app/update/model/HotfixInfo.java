/*
 * App-side copy of a hotfix entry. fromNetList maps the server items one-to-one, in order, through
 * the setters. toString prints one "key：value" line per field for logging.
 */
package app.update.model;

import java.util.ArrayList;
import java.util.List;

public class HotfixInfo {
    private int versionCode;
    private String description;
    private String downloadUrl;
    private String hash;
    
    /**
     * 网络数据转APK数据，去除多余字段
     *
     * @param netHotfixList 网络数据
     * @return APK需要的数据
     */
    public static List<HotfixInfo> fromNetList(List<AppInfoBean2.HotfixItem> netHotfixList) {
        // Null input gives null, and an empty list gives an empty list, so callers must handle
        // both.
        if (netHotfixList == null) {
            return null;
        }
        List<HotfixInfo> hotfixBeanList = new ArrayList<>();
        // Each element must be non-null, because its getters are called directly.
        for (AppInfoBean2.HotfixItem netHotfix : netHotfixList) {
            HotfixInfo appHotfixBean = new HotfixInfo();
            appHotfixBean.setVersionCode(netHotfix.getVersionCode());
            appHotfixBean.setDescription(netHotfix.getDescription());
            appHotfixBean.setDownloadUrl(netHotfix.getDownloadUrl());
            appHotfixBean.setHash(netHotfix.getHash());
            hotfixBeanList.add(appHotfixBean);
        }
        return hotfixBeanList;
    }

    public void setVersionCode(int version) {
        this.versionCode = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    @Override
    public String toString() {
        // Every line, including the last, ends with "\n".
        return "version：" + versionCode + "\n"
                + "description：" + description + "\n"
                + "downloadUrl：" + downloadUrl + "\n"
                + "hash：" + hash + "\n";
    }
}
