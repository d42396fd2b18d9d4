/*
 * Tries a root shell install first and falls back to a PackageInstaller session when the shell
 * cannot run or reports failure. The fallback streams the file into the session and commits it
 * with a broadcast back to this app. Errors in the session path are only printed.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs downloaded APKs. The silent installs run "pm install" as root, as the terminal's other
 * maintenance commands do, and where that fails (no su or pm, as off the device) go through the system
 * PackageInstaller (installApkWithContext).
 */
public class ApkInstaller {

    public static void installApk(String apkPath) {
        try {
            // The caller's thread blocks in waitFor until su exits; closing su's input first means
            // it waits for no further commands.
            Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "pm install -r " + apkPath});
            process.getOutputStream().close();
            // Any nonzero exit code from su or pm counts as failure and switches to the
            // PackageInstaller path.
            if (process.waitFor() != 0) installApkWithContext(ZTOECApplication.getInstance(), apkPath);
        } catch (java.io.IOException e) {
            // exec throws IOException when the su binary cannot be started.
            installApkWithContext(ZTOECApplication.getInstance(), apkPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void installMiddleApk(String apkPath) {
        installApk(apkPath);
    }

    public static void installAssistantApk(String apkPath) {
        installApk(apkPath);
    }

    public static void installApkWithContext(Context context, String apkPath) {
        PackageInstaller.Session session = null;
        try {
            PackageInstaller installer = context.getPackageManager().getPackageInstaller();
            int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            session = installer.openSession(id);
            // The whole file is written as one entry named app.apk; the length -1 leaves its size
            // unknown to the session.
            try (InputStream in = new FileInputStream(apkPath); OutputStream out = session.openWrite("app.apk", 0, -1)) {
                byte[] buffer = new byte[65536];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // fsync flushes the written bytes to the session before the stream closes and
                // commit runs.
                session.fsync(out);
            }
            Intent intent = new Intent(context.getPackageName() + ".INSTALL_RESULT").setPackage(context.getPackageName());
            // Using the session id as the request code keeps the PendingIntents of separate
            // installs apart.
            session.commit(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_MUTABLE).getIntentSender());
            session.close();
        } catch (Exception e) {
            e.printStackTrace();
            // When the session was opened, it is abandoned so partial data is discarded, then
            // closed.
            if (session != null) {
                session.abandon();
                session.close();
            }
        }
    }
}
