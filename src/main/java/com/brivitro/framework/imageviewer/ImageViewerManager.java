/*
 * Keeps process-wide viewer settings in a lazily created singleton. Chained with* calls store the
 * activity, the items, the initial key and a long-click provider, then showFragment opens an
 * ImageViewerFragment on that activity. ImageViewerActivity and the fragment read the items, the
 * key and the indicator flag from here, and the fragment's onDestroy calls reset to clear them.
 */
package com.brivitro.framework.imageviewer;

import androidx.appcompat.app.AppCompatActivity;

import com.brivitro.framework.imageviewer.listener.ItemLongClickListener;
import com.brivitro.framework.imageviewer.adapter.MediaItem;

import java.util.ArrayList;

public class ImageViewerManager {
    private static ImageViewerManager instance;
    public AppCompatActivity activity;
    private boolean transitionInProgress = false;
    private long initKey;
    private ArrayList<MediaItem> items;
    private boolean indicatorEnabled;
    private int position;
    private ItemLongClickListener provider;

    private ImageViewerManager() {
    }

    /**
     * Created on first call; each with* method returns this same instance so that calls can be
     * chained.
     */
    public static ImageViewerManager getInstance() {
        if (instance == null) {
            instance = new ImageViewerManager();
        }
        return instance;
    }

    public ImageViewerManager withActivity(AppCompatActivity activity) {
        this.activity = activity;
        return getInstance();
    }

    public boolean isTransitionInProgress() {
        return transitionInProgress;
    }

    public boolean isIndicatorEnabled() {
        return indicatorEnabled;
    }

    public ImageViewerManager withInitKey(long initKey) {
        this.initKey = initKey;
        return getInstance();
    }

    public long getInitKey() {
        return initKey;
    }

    public ItemLongClickListener getProvider() {
        return provider;
    }

    public ImageViewerManager withProvider(ItemLongClickListener provider) {
        this.provider = provider;
        return getInstance();
    }

    public ImageViewerManager withItems(ArrayList<MediaItem> items) {
        this.items = items;
        return getInstance();
    }

    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }

    public void showFragment() {
        // Does nothing unless both an activity and items were supplied; initKey and provider are
        // not checked here.
        if (activity == null) {
            return;
        }

        if (items == null) {
            return;
        }

        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.show(activity.getSupportFragmentManager(), items, initKey);
    }

    /**
     * Called from the fragment's onDestroy; -1 marks initKey and position as unset.
     */
    public void reset() {
        activity = null;
        transitionInProgress = false;
        initKey = -1L;
        indicatorEnabled = false;
        items = null;
        provider = null;
        position = -1;
    }
}
