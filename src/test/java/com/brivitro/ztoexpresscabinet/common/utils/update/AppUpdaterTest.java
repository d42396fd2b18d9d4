package com.brivitro.ztoexpresscabinet.common.utils.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.version.VersionServer;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    private static final String PKG = "com.brivitro.ztoexpresscabinet";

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
        Signature ours = new Signature("3082aa"), theirs = new Signature("3082bb");
        PackageInfo installed = shadowOf(pm).getInternalMutablePackageInfo(PKG);
        installed.versionName = "2.0.0";
        installed.signatures = new Signature[]{ours};
        CabinetPrefs.getInstance().saveBaseConfig(GsonUtils.fromJson(GsonUtils.toJson(kiosk.standIns.gateway.config), BaseConfigResponse.class));
        String apk = CommonData.apkDir + PKG + ".apk";
        PackageInfo archive = new PackageInfo();
        archive.packageName = PKG;
        archive.signatures = new Signature[]{theirs};
        shadowOf(pm).setPackageArchiveInfo(apk, archive);
        try {
            versions.publish("YOUR_APP_KEY", "1.9.9", 9, "build 1.9.9".getBytes(), "", false);
            int asked = versions.checks.size();
            AppUpdater.checkLatestVersion(activity);
            kiosk.waitFor(() -> versions.checks.size() > asked);
            String url = versions.url("/files/YOUR_APP_KEY/9.apk");
            AppUpdater.downloadMainApk(url);
            kiosk.waitFor(() -> checked() == 1);
            archive.packageName = "com.example.other";
            archive.signatures = new Signature[]{ours};
            AppUpdater.downloadMainApk(url);
            kiosk.waitFor(() -> checked() == 2);
            kiosk.pass(1);
            assertEquals(List.of(), kiosk.suAsked());
        } finally {
            versions.apps.remove("YOUR_APP_KEY");
        }
    }
}
