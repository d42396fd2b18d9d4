/*
 * Starts the system package installer for the APK at apkPath and does nothing until a download has
 * set that path.
 */
package app.update.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.update.UpdateConfig;

import java.io.File;
import java.util.List;

/**
 * 安装APP
 */
public abstract class InstallingUpdater extends DownloadingUpdater {

    public InstallingUpdater(Context context, UpdateConfig config) {
        super(context, config);
    }

    public void install() {
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data;
            // From Android N on, file URIs cannot be shared with other apps. A content URI
            // therefore comes from a FileProvider whose authority is the package name plus
            // ".fileProvider", and the app must declare a provider for that authority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = packageInfo.packageName + ".fileProvider";
                logDebug("准备安装 FileProvider ：" + authority);
                data = FileProvider.getUriForFile(context, authority, new File(apkPath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                data = Uri.fromFile(new File(apkPath));
            }
            // Needed because the context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(data, "application/vnd.android.package-archive");

            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Grants read and write access on the URI to every activity that can handle the
            // install intent.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, data, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
