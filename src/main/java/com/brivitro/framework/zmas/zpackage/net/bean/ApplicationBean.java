/*
 * Holds an application record and its version details as read-only data. Nothing in these classes
 * assigns the fields, so they keep their default values unless they are filled from outside, such
 * as reflectively, and they are exposed only through getters.
 */
package com.brivitro.framework.zmas.zpackage.net.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

@Keep
public class ApplicationBean implements Serializable{
    private String appKey;
    /**
     * A raw Map with no key or value types, so callers must cast its entries.
     */
    private Map content;
    private String desc;
    private String type;
    private Version version;

    public String getAppKey() {
        return appKey;
    }

    public Map getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public Version getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // A null version prints as 'null' inside quotes, because the ternary yields a null String
        // that concatenation turns into the text null.
        return "ApplicationBean{" +
                "appKey='" + appKey + '\'' +
                ", content=" + content +
                ", desc='" + desc + '\'' +
                ", type='" + type + '\'' +
                ", version='" + (version == null ? null : version.toString()) + '\'' +
                '}';
    }

    @Keep
    public static class Version {
        private String appKey;
        private int appId;
        private int appType;
        private String code;
        private int status;
        /**
         * downloadCount is a String rather than a number, so any arithmetic on it needs parsing
         * first.
         */
        private String downloadCount;
        private String lowestVersion;
        private String content;
        private boolean delete;
        private String desc;
        private String ext;

        public String getAppKey() {
            return appKey;
        }

        public int getAppId() {
            return appId;
        }

        public int getAppType() {
            return appType;
        }

        public String getCode() {
            return code;
        }

        public int getStatus() {
            return status;
        }

        public String getDownloadCount() {
            return downloadCount;
        }

        public String getLowestVersion() {
            return lowestVersion;
        }

        public String getContent() {
            return content;
        }

        public boolean isDelete() {
            return delete;
        }

        public String getDesc() {
            return desc;
        }

        public String getExt() {
            return ext;
        }

        @Override
        public String toString() {
            return "Version{" +
                    "appKey='" + appKey + '\'' +
                    ", appId=" + appId +
                    ", appType=" + appType +
                    ", code='" + code + '\'' +
                    ", status=" + status +
                    ", downloadCount='" + downloadCount + '\'' +
                    ", lowestVersion='" + lowestVersion + '\'' +
                    ", content='" + content + '\'' +
                    ", delete=" + delete +
                    ", desc='" + desc + '\'' +
                    ", ext='" + ext + '\'' +
                    '}';
        }
    }

}
