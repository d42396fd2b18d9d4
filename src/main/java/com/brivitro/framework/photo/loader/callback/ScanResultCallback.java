package com.brivitro.framework.photo.loader.callback;

import com.brivitro.framework.photo.data.MediaFolder;

import java.util.List;

public interface ScanResultCallback {
    /**
     * Called on the main thread with the scanned folders.
     */
    void onFolderLoaded(List<MediaFolder> mediaFolders);
}
