package com.brivitro.framework.photo.data;

import com.brivitro.framework.photo.type.MediaType;

/**
 * One photo or video of the media store. duration is in milliseconds (0 for photos).
 */
public class MediaFile {
    public String path;
    public MediaType type;
    public long duration;

    public MediaFile(String path, MediaType type, long duration) {
        this.path = path;
        this.type = type;
        this.duration = duration;
    }
}
