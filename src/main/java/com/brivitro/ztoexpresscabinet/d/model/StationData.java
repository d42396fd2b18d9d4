/*
 * Holds one station item's title, icon resource id and progress. Progress starts at 0 and is the
 * only field that can change after construction.
 */
package com.brivitro.ztoexpresscabinet.d.model;

public class StationData {
    private String title;
    private int imageId;
    private int process;

    public StationData(int imageId, String    title){
        this.title = title;
        this.imageId = imageId;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }
}
