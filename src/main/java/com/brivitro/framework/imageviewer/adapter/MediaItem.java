/*
 * Plain data for one page: type 0 or 1 picks the photo or video holder, key identifies the page.
 */
package com.brivitro.framework.imageviewer.adapter;

public class MediaItem {

    public long key;
    public int type;
    public String url;
    public String loadUrl;

    public MediaItem(long key, String url, String loadUrl, int type) {
        this.key = key;
        this.url = url;
        this.loadUrl = loadUrl;
        this.type = type;
    }
}
