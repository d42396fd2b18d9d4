/*
 * App-side copy of the server's new-version record. fromNet copies each field through a setter,
 * and downloadUrl is the only value readable from outside. toString prints one "key：value" line
 * per field.
 */
package app.update.model;

/**
 * APK版本包的数据
 */
public class VersionBean {
    private String versionName;
    private String downloadUrl;
    private String releaseNote;
    private boolean mustUpdate;
    private String hash;

    /**
     * 网络数据转APK数据，去除多余字段
     *
     * @param netVersion 网络数据
     * @return APK需要的数据
     */
    public static VersionBean fromNet(AppInfoBean2.VersionInfo netVersion) {
        // Null when the response has no version, and UpdateChecker passes that null on to its
        // listener.
        if (netVersion == null) {
            return null;
        }
        VersionBean versionBean = new VersionBean();
        versionBean.setVersionName(netVersion.getVersionName());
        versionBean.setDownloadUrl(netVersion.getDownloadUrl());
        versionBean.setReleaseNote(netVersion.getReleaseNote());
        // false whenever the server omitted the flag, since the source is a primitive boolean.
        versionBean.setMustUpdate(netVersion.isMustUpdate());
        versionBean.setHash(netVersion.getHash());
        return versionBean;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The only getter, so the other fields can be seen only through toString.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downLoadUrl) {
        this.downloadUrl = downLoadUrl;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    @Override
    public String toString() {
        // Every line, including the last, ends with "\n".
        return "versionName：" + versionName + "\n"
                + "downLoadUrl：" + downloadUrl + "\n"
                + "releaseNote：" + releaseNote + "\n"
                + "mustUpdate：" + mustUpdate + "\n"
                + "hash：" + hash + "\n";
    }
}
