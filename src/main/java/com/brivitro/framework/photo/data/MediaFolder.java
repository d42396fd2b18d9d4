/*
 * Plain mutable record of one folder: its id, name, cover path and list of media files, with the
 * list stored as passed without copying.
 */
package com.brivitro.framework.photo.data;

import java.util.ArrayList;

public class MediaFolder {
    public int folderId;
    public String folderName;
    public String folderCover;
    public ArrayList<MediaFile> mediaFiles;

    public MediaFolder(int folderId, String folderName, String folderCover, ArrayList<MediaFile> mediaFiles) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.folderCover = folderCover;
        this.mediaFiles = mediaFiles;
    }
}
