/*
 * Holds the settings the updater classes read: the app key and host selection for the update
 * check, and where and under what name the APK is stored. It also says whether to download,
 * install and delete the APK automatically. ConfigBuilder collects values through chained
 * with-methods, and build() copies every field into a fresh UpdateConfig. The plain constructor
 * leaves all fields at Java defaults, so needAutoDownload and installAutoDelete start false here
 * but true in the builder.
 */
package app.update;

import app.update.registry.RegistryProvider;

/**
 * 更新设置
 */
public class UpdateConfig {

    /**
     * 是否使用测试接口
     */
    private boolean hasDev;
    /**
     * 分配给应用的app_key
     */
    private String appKey;
    /**
     * APK文件保存地址
     */
    private String apkSavePath;
    /**
     * 是否下载成功后自动开启安装
     */
    private boolean needInstall;
    /**
     * APK 更新包文件名，默认以包名命名
     */
    private String apkFileName;
    /**
     * 检测到新版本是否自动下载
     */
    private boolean needAutoDownload;
    /**
     * 安装成功后是否自动删除安装包
     */
    private boolean installAutoDelete;
    /**
     * 使用自定义版本号（用于正式版和集成版对比）
     */
    private boolean useCustomVersion;
    /**
     * 使用自定义VersionCode版本号
     */
    private int versionCode;
    /**
     * 下载Title
     */
    private String downloadTitle;
    /**
     * 是否使用系统下载
     */
    private boolean useSystemDownload;
    /**
     * 自定义的灰度发布策略
     */
    private RegistryProvider updateStrategy;

    /**
     * Every flag starts false, every string and the strategy null, and versionCode 0 until set.
     * UpdateManager.init rejects a config whose app key or save path is still empty.
     */
    public UpdateConfig() {
    }

    public boolean isHasDev() {
        return hasDev;
    }

    /**
     * When true, CheckingUpdater builds the check request on the development base URL instead of
     * the production one, before HostSettings is consulted.
     */
    public void setHasDev(boolean hasDev) {
        this.hasDev = hasDev;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getApkSavePath() {
        return apkSavePath;
    }

    /**
     * Used as a directory: UpdateBase creates it if missing and joins the APK file name onto it
     * with a slash.
     */
    public void setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
    }

    public boolean isNeedInstall() {
        return needInstall;
    }

    /**
     * Read after a finished download, including when the APK file already exists, to start the
     * system installer right away.
     */
    public void setNeedInstall(boolean needInstall) {
        this.needInstall = needInstall;
    }

    public boolean isInstallAutoDelete() {
        return installAutoDelete;
    }

    /**
     * Read only in the UpdateBase constructor, which then deletes any APK left at the computed
     * path before a check starts.
     */
    public void setInstallAutoDelete(boolean installAutoDelete) {
        this.installAutoDelete = installAutoDelete;
    }

    public boolean isNeedAutoDownload() {
        return needAutoDownload;
    }

    /**
     * When true, a found update that passes any gray-release check starts download() immediately.
     */
    public void setNeedAutoDownload(boolean needAutoDownload) {
        this.needAutoDownload = needAutoDownload;
    }

    public String getApkFileName() {
        return apkFileName;
    }

    /**
     * ".apk" is always appended, so "beta" becomes "beta.apk"; an empty or null name falls back to
     * the package name.
     */
    public void setApkFileName(String apkFileName) {
        this.apkFileName = apkFileName;
    }

    public boolean isUseCustomVersion() {
        return useCustomVersion;
    }

    /**
     * When true, versionCode replaces the installed PackageInfo.versionCode as the revision_id
     * sent to the server.
     */
    public void setUseCustomVersion(boolean useCustomVersion) {
        this.useCustomVersion = useCustomVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadTitle() {
        return downloadTitle;
    }

    public void setDownloadTitle(String downloadTitle) {
        this.downloadTitle = downloadTitle;
    }

    public boolean isUseSystemDownload() {
        return useSystemDownload;
    }

    /**
     * Honoured only if the system download provider is enabled on the device; otherwise the
     * built-in HTTP downloader runs.
     */
    public void setUseSystemDownload(boolean useSystemDownload) {
        this.useSystemDownload = useSystemDownload;
    }

    public RegistryProvider getUpdateStrategy() {
        return updateStrategy;
    }

    /**
     * Without a strategy, any update that carries gray-release info is reported as no update.
     */
    public void setUpdateStrategy(RegistryProvider updateStrategy) {
        this.updateStrategy = updateStrategy;
    }

    /**
     * hasDev, apkFileName and updateStrategy have no with-method, so the built config gets false,
     * null and null for them. The UpdateConfig setters can change them afterwards.
     */
    public static class ConfigBuilder {

        /**
         * 是否使用测试接口
         */
        private boolean hasDev;
        /**
         * 分配给应用的app_key
         */
        private String appKey;
        /**
         * APK文件保存地址
         */
        private String apkSavePath;
        /**
         * 是否下载成功后自动开启安装
         */
        private boolean needInstall = false;
        /**
         * APK 更新包文件名，默认以包名命名
         */
        private String apkFileName;
        /**
         * 检测到新版本是否自动下载
         */
        private boolean needAutoDownload = true;
        /**
         * 安装成功后是否自动删除安装包
         */
        private boolean installAutoDelete = true;
        /**
         * 使用自定义版本号（用于正式版和集成版对比）
         */
        private boolean useCustomVersion = false;
        /**
         * 使用自定义VersionCode版本号
         */
        private int versionCode = 0;
        /**
         * 下载Title
         */
        private String downloadTitle;

        /**
         * 是否使用系统下载
         */
        private boolean useSystemDownload = false;

        /**
         * 自定义的灰度发布策略
         */
        private RegistryProvider updateStrategy;

        public ConfigBuilder() {
        }

        public ConfigBuilder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ConfigBuilder withApkSavePath(String apkSavePath) {
            this.apkSavePath = apkSavePath;
            return this;
        }

        public ConfigBuilder withNeedInstall(boolean needInstall) {
            this.needInstall = needInstall;
            return this;
        }

        public ConfigBuilder withNeedAutoDownload(boolean needAutoDownload) {
            this.needAutoDownload = needAutoDownload;
            return this;
        }

        public ConfigBuilder withInstallAutoDelete(boolean installAutoDelete) {
            this.installAutoDelete = installAutoDelete;
            return this;
        }

        public ConfigBuilder withUseCustomVersion(boolean useCustomVersion) {
            this.useCustomVersion = useCustomVersion;
            return this;
        }

        public ConfigBuilder withVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public ConfigBuilder withDownloadTitle(String downloadTitle) {
            this.downloadTitle = downloadTitle;
            return this;
        }

        public ConfigBuilder withUseSystemDownload(boolean useSystemDownload) {
            this.useSystemDownload = useSystemDownload;
            return this;
        }

        public UpdateConfig build() {
            UpdateConfig config = new UpdateConfig();
            config.setHasDev(hasDev);
            config.setAppKey(appKey);
            config.setApkSavePath(apkSavePath);
            config.setApkFileName(apkFileName);
            config.setNeedInstall(needInstall);
            config.setNeedAutoDownload(needAutoDownload);
            config.setInstallAutoDelete(installAutoDelete);
            config.setUseCustomVersion(useCustomVersion);
            config.setVersionCode(versionCode);
            config.setDownloadTitle(downloadTitle);
            config.setUseSystemDownload(useSystemDownload);
            config.setUpdateStrategy(updateStrategy);
            return config;
        }
    }
}
