/*
 * Payload of the version-check response: an optional new-version record and a list of hotfix
 * records. Gson fills the fields by name, and the classes expose getters only. VersionBean.fromNet
 * and HotfixInfo.fromNetList copy these into app-side objects.
 */
package app.update.model;

import java.util.List;

/**
 * 接口返回的App信息
 */
public class AppInfoBean2 {

    /**
     * Null when the JSON has no version. VersionBean.fromNet then returns null.
     */
    private VersionInfo version;

    /**
     * Null when absent. HotfixInfo.fromNetList then returns null rather than an empty list.
     */
    private List<HotfixItem> hotfixes;

    public List<HotfixItem> getHotfixes() {
        return hotfixes;
    }

    public VersionInfo getVersion() {
        return version;
    }

    public static class VersionInfo {
        private String versionName;
        private String downloadUrl;
        private String releaseNote;
        /**
         * Defaults to false when the JSON omits it.
         */
        private boolean mustUpdate;
        private String hash;

        /**
         * 新版本版本名
         */
        public String getVersionName() {
            return this.versionName;
        }

        public String getDownloadUrl() {
            return this.downloadUrl;
        }

        /**
         * 日志说明
         */
        public String getReleaseNote() {
            return this.releaseNote;
        }

        /**
         * 是否强制更新
         */
        public boolean isMustUpdate() {
            return this.mustUpdate;
        }

        /**
         * 版本hash
         */
        public String getHash() {
            return this.hash;
        }

    }

    /**
     * One downloadable hotfix entry, read through the getters below.
     */
    public static class HotfixItem {
        /**
         * 远程命令性版本号
         */
        private int versionCode;

        /**
         * 内容概述
         */
        private String description;

        /**
         * 下载地址
         */
        private String downloadUrl;

        /**
         * 版本hash
         */
        private String hash;

        public int getVersionCode() {
            return this.versionCode;
        }

        public String getDescription() {
            return this.description;
        }

        public String getDownloadUrl() {
            return this.downloadUrl;
        }

        public String getHash() {
            return this.hash;
        }
    }


}
