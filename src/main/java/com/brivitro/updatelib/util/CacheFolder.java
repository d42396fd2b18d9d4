/*
 * Makes sure the directory at the given path exists when the object is built, and records in
 * created whether it already existed or mkdirs succeeded.
 */
package com.brivitro.updatelib.util;

import java.io.File;

public class CacheFolder {
    String folderPath;
    boolean created = false;

    public CacheFolder(String path) {
        folderPath = path;
        created = ensureDirectory();
    }

    private boolean ensureDirectory() {
        if (created) {
            return true;
        }
        File file = new File(folderPath);
        return file.exists() || file.mkdirs();
    }
}
