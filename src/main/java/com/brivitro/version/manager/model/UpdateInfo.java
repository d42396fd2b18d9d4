/*
 * Describes an available app version: name and code, release notes, force flag, update type,
 * download address, hash and an optional gray-release rule.
 */
package com.brivitro.version.manager.model;

/**
 * 版本更新信息
 */
public class UpdateInfo {
    private String versionName;
    /**
     * An integer build number, kept apart from the display name.
     */
    private int versionCode;
    private String content;
    /**
     * The update type, notes, force flag and hash have setters only, so nothing in this class
     * reads them back.
     */
    private boolean forceUpdate;
    private String updateType;
    private String downloadUri;
    /**
     * A String field with only a setter; it is separate from Object.hashCode(), which this class
     * does not override.
     */
    private String hashCode;
    /**
     * Null unless a setter or the filling code supplies a gray-release rule.
     */
    private GrayInfo grayInfo;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getDownloadUri() {
        return downloadUri;
    }

    public void setDownloadUri(String downloadUri) {
        this.downloadUri = downloadUri;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public GrayInfo getGrayInfo() {
        return grayInfo;
    }

    public void setGrayInfo(GrayInfo grayInfo) {
        this.grayInfo = grayInfo;
    }

    /**
     * 灰度策略: type is the strategy's display name, content the comma-separated values in scope.
     */
    public static class GrayInfo {
        /**
         * name has a setter only and is never read here.
         */
        private String name;
        private String type;
        /**
         * A single string holding the in-scope values, for example "310000,320000", which readers
         * split on commas.
         */
        private String content;

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
