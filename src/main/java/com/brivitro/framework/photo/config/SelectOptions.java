/*
 * Holds the settings of one picker run as plain mutable fields read through getters. Defaults
 * apply until a setter changes them: up to 9 files, several files at a time, photos and videos
 * both, no size limit. Grid columns, layout direction, picker type and start position are final
 * fields, so their getters give the same value on every instance.
 */
package com.brivitro.framework.photo.config;

import com.brivitro.framework.photo.PhotoType;
import com.brivitro.framework.photo.PositionType;
import com.brivitro.framework.photo.listener.SelectErrorListener;
import com.brivitro.framework.photo.listener.SelectResultCallback;
import com.brivitro.framework.photo.loader.PhotoLoader;
import com.brivitro.framework.photo.type.ImageSwitchType;
import com.brivitro.framework.photo.type.MediaSelectType;

/**
 * Options of one picker run. size is the largest file size in bytes; savePath is the folder the
 * image editor saves into (null: the app's cache).
 */
public class SelectOptions {
    /**
     * Default limit on how many files can be chosen in one run.
     */
    private int maxCount = 9;
    private boolean showOriginal;
    /**
     * MULTI is the default, allowing several files to be picked in one run.
     */
    private ImageSwitchType switchType = ImageSwitchType.MULTI;
    /**
     * ALL is the default, listing both photos and videos.
     */
    private MediaSelectType mediaSelectType = MediaSelectType.ALL;
    private SelectResultCallback resultCallback;
    private SelectErrorListener errorListener;
    private PhotoLoader photoLoader;
    /**
     * Long.MAX_VALUE is the default, so no file exceeds the size limit until setSize lowers it.
     */
    private long size = Long.MAX_VALUE;
    /**
     * Final, so every grid built from these options has 4 columns.
     */
    private final int columnCount = 4;
    /**
     * Final false, so the grid is never filled from the bottom by this option.
     */
    private final boolean reverseLayout = false;
    /**
     * Final SELECT, so getPhotoType never returns HEAD for these options.
     */
    private final PhotoType photoType = PhotoType.SELECT;
    /**
     * Final TOP, so the grid always opens at its first item.
     */
    private final PositionType positionType = PositionType.TOP;
    private String savePath;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isShowOriginal() {
        return showOriginal;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    public ImageSwitchType getSwitchType() {
        return switchType;
    }

    public void setSwitchType(ImageSwitchType switchType) {
        this.switchType = switchType;
    }

    public MediaSelectType getMediaSelectType() {
        return mediaSelectType;
    }

    public void setMediaSelectType(MediaSelectType mediaSelectType) {
        this.mediaSelectType = mediaSelectType;
    }

    public SelectResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(SelectResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public SelectErrorListener getErrorListener() {
        return errorListener;
    }

    public void setErrorListener(SelectErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setPhotoLoader(PhotoLoader photoLoader) {
        this.photoLoader = photoLoader;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public boolean isReverseLayout() {
        return reverseLayout;
    }

    public PhotoType getPhotoType() {
        return photoType;
    }

    public PositionType getPositionType() {
        return positionType;
    }

    public String getSavePath() {
        return savePath;
    }
}
