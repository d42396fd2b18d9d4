/*
 * Response body holding version info with getters only; version stays null until something fills
 * it.
 */
package com.brivitro.ztoexpresscabinet.api.entity;

import java.io.Serializable;

public class AppInfoBean implements Serializable {
    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public static class VersionBean implements Serializable {
        /**
         * The latest version and its download URL, both as plain strings.
         */
        private String latest;
        private String url;

        public String getLatest() {
            return latest;
        }

        public String getUrl() {
            return url;
        }
    }
}
