package app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.JsonHttp;
import com.brivitro.stubs.version.VersionServer;
import com.brivitro.version.manager.model.UpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.update.registry.TypeRegistry;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** Forgets the file roots FileProvider keeps from an earlier test's sandbox directories. */
    public static void freshFileProvider() throws Exception {
        // FileProvider keeps parsed roots in a static map keyed by authority; clearing it makes
        // the next URI use this test's cache directory.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Checks for appKey's update as version 10, with this device in the given city; returns what the listener heard. */
    static List<String> check(Kiosk k, String appKey, String city, boolean untilDone) {
        Application app = RuntimeEnvironment.getApplication();
        UpdateConfig config = new UpdateConfig.ConfigBuilder().withAppKey(appKey).withApkSavePath(app.getCacheDir() + "/apk")
                .withNeedInstall(true).withUseCustomVersion(true).withVersionCode(10).build();
        TypeRegistry registry = new TypeRegistry();
        // The city strategy reports the given city as this device's location.
        registry.getTypeNames().put(TypeRegistry.CityStrategy.class, city);
        config.setUpdateStrategy(() -> registry);
        List<String> heard = new CopyOnWriteArrayList<>();
        UpdateManager.getInstance().init(app, config);
        UpdateManager.getInstance().addListener(new UpdateListener() {
            public void onUpdateFound(UpdateInfo u) {
                heard.add("found " + u.getVersionName());
            }

            public void onNoUpdate() {
                heard.add("none");
            }

            public void onCheckError(Exception e) {
                heard.add("error " + e);
            }

            public void onDownloadError(Exception e) {
                heard.add("error " + e);
            }

            public void onProgress(long total, long apkSize, long progress) {
                heard.add("progress " + progress);
            }

            public void onDownloadComplete() {
                heard.add("done");
            }
        });
        UpdateManager.getInstance().checkUpdate();
        // Stops on done or none, depending on untilDone, or on the first error of either kind.
        k.waitFor(() -> heard.contains(untilDone ? "done" : "none") || heard.stream().anyMatch(h -> h.startsWith("error")));
        return heard;
    }

    @Test
    public void newerVersionIsFoundDownloadedWithProgressAndInstalled() throws Exception {
        Kiosk k = new Kiosk();
        freshFileProvider();
        VersionServer vs = k.standIns.version;
        byte[] apk = new byte[300_000];
        apk[7] = 9;
        // Version code 20 is above the configured 10, so the check finds it.
        vs.publish("cabinet-lib", "2.0", 20, apk, "fixes", false);
        List<String> heard = check(k, "cabinet-lib", "Ningbo", true);
        assertEquals("found 2.0", heard.get(0));
        // The 300,000 bytes produce more than two progress events, the last being 100, just before
        // done.
        assertTrue(heard.stream().filter(h -> h.startsWith("progress")).count() > 2);
        assertEquals(List.of("progress 100", "done"), heard.subList(heard.size() - 2, heard.size()));
        // The APK is saved under the save path as the package name plus .apk.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk/" + RuntimeEnvironment.getApplication().getPackageName() + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install data is a FileProvider content URI for that saved file, not a file path.
        assertEquals("content://com.brivitro.ztoexpresscabinet.fileProvider/cache/apk/com.brivitro.ztoexpresscabinet.apk", install.getData().toString());

        // Version 30 would be newer, but the tactics limit it to the listed cities, so a device in
        // Beijing hears only none.
        vs.publish("gray-lib", "3.0", 30, apk, "", false).tsp = JsonHttp.map("tactics_name", "east", "tactics_type", "城市", "tactics_content", "Hangzhou,Ningbo");
        assertEquals(List.of("none"), check(k, "gray-lib", "Beijing", false));
    }
}
