/*
 * Holds a CacheFolder at the external storage root plus "/<package name>/apk/".
 */
package app.update.storage;

import android.content.Context;
import android.os.Environment;

import com.brivitro.updatelib.util.CacheFolder;

/**
 * apk储存的管理者
 * 存储在版本更新下载路径下的apk文件夹
 */
public class ApkStorage {

    CacheFolder directory;

    public ApkStorage(Context context) {
        // Built by string concatenation, with the directory's text form followed by the package
        // name.
        directory = new CacheFolder(Environment.getExternalStorageDirectory() + "/"
                + context.getPackageName() + "/apk/");
    }
}
