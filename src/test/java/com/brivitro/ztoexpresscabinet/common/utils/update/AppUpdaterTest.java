/*
 * Checks that AppUpdater installs none of the APKs it is offered here. The installed package is
 * set to version 2.0.0, and two 1.9.9 APKs arrive through downloadMainApk: one from kiosk.publish,
 * and the assistant APK read from target. Each download must reach a signature check, seen as a
 * sign= log line. No su command may follow either check.
 */
package com.brivitro.ztoexpresscabinet.common.utils.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.version.VersionServer;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    private static final String PKG = "com.brivitro.ztoexpresscabinet";

    /**
     * Counts the log lines under tag XXX that start with sign=, one per signature check the
     * updater made.
     */
    private static int checked() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XXX")) if (item.msg.startsWith("sign=")) n++;
        return n;
    }

    @Test
    public void olderOtherwiseSignedOrForeignPackagesAreNotInstalled() throws Exception {
        Kiosk kiosk = new Kiosk();
        VersionServer versions = kiosk.standIns.version;
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PackageManager pm = activity.getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo(PKG).versionName = "2.0.0";
        CabinetPrefs.getInstance().saveBaseConfig(GsonUtils.fromJson(GsonUtils.toJson(kiosk.standIns.gateway.config), BaseConfigResponse.class));
        try {
            String url = kiosk.publish("other", "1.9.9");
            // The check count is read first, so the wait below passes only on a check that
            // checkLatestVersion made.
            int asked = versions.checks.size();
            AppUpdater.checkLatestVersion(activity);
            kiosk.waitFor(() -> versions.checks.size() > asked);
            AppUpdater.downloadMainApk(url);
            kiosk.waitFor(() -> checked() == 1);
            // the assistant's APK, signed by the same build: another package
            versions.publish("YOUR_APP_KEY", "1.9.9", 9, Files.readAllBytes(Paths.get("target/assistant.apk")), "", false);
            AppUpdater.downloadMainApk(versions.url("/files/YOUR_APP_KEY/9.apk"));
            kiosk.waitFor(() -> checked() == 2);
            // One simulated second gives any install that might follow the checks its turn before
            // the su list is read.
            kiosk.pass(1);
            assertEquals(List.of(), kiosk.suAsked());
        } finally {
            // Removing the entry keeps this APK from being offered as the app in later tests.
            versions.apps.remove("YOUR_APP_KEY");
        }
    }
}
