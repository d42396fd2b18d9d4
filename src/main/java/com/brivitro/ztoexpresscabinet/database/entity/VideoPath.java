/*
 * Holds one ad entry: its id, a path or url, a start and end time, and whether it is a photo, read
 * and written through getters and setters.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import java.io.Serializable;

/**
 * A local ad (video file or photo url) and the time span in which it is shown. id is the ad id.
 */
public class VideoPath implements Serializable {
    /**
     * A primitive long, so it is never null; it is 0 after the empty constructor, and the DAO
     * stores whatever value is set.
     */
    private long id;
    private String path;
    private long start;
    private long end;
    private boolean photo;

    public VideoPath(long id, String path, long start, long end, boolean photo) {
        this.id = id;
        this.path = path;
        this.start = start;
        this.end = end;
        this.photo = photo;
    }

    public VideoPath() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public boolean isPhoto() {
        return photo;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }
}
