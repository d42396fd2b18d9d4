/*
 * Feeds a RecyclerView of viewer pages from MediaItem entries, picking a photo, video or empty
 * holder from each item's type. Every holder is bound with one forwarding callback that relays
 * drag progress, cancel and end to the TransitionCallback last given to setListener.
 * onTransitionPrepare fires once, for the first bound item that matches the start key.
 */
package com.brivitro.framework.imageviewer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.framework.imageviewer.ImageViewerLayouts;
import com.brivitro.framework.imageviewer.TransitionCallback;
import com.brivitro.framework.imageviewer.adapter.holder.EmptyViewHolder;
import com.brivitro.framework.imageviewer.adapter.holder.PhotoViewHolder;
import com.brivitro.framework.imageviewer.adapter.holder.VideoViewHolder;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Key of the page to announce through onTransitionPrepare; 0 accepts whichever item binds
     * first, and -1 marks the announcement as done.
     */
    private long targetKey;
    private List<MediaItem> items;
    private TransitionCallback listener;
    /**
     * Holders get this stable relay rather than listener itself, so a listener set or replaced
     * after binding still receives their events; calls are dropped while it is null.
     */
    private TransitionCallback forwardingListener = new TransitionCallback() {
        @Override
        public void onTransitionPrepare(RecyclerView.ViewHolder holder) {
            if (listener != null) {
                listener.onTransitionPrepare(holder);
            }
        }

        @Override
        public void onTransitionProgress(RecyclerView.ViewHolder holder, View rootView, Float progress) {
            if (listener != null) {
                listener.onTransitionProgress(holder, rootView, progress);
            }
        }

        @Override
        public void onTransitionCancel(RecyclerView.ViewHolder holder, View rootView, Float rate) {
            if (listener != null) {
                listener.onTransitionCancel(holder, rootView, rate);
            }
        }

        @Override
        public void onTransitionEnd(RecyclerView.ViewHolder holder, View rootView) {
            if (listener != null) {
                listener.onTransitionEnd(holder, rootView);
            }
        }
    };

    /**
     * The list is held by reference, so later changes to it show through getItemCount and binding.
     */
    public MediaAdapter(List<MediaItem> items, long targetKey) {
        this.items = items;
        this.targetKey = targetKey;
    }

    public void setListener(TransitionCallback listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: photo, 1: video
        if (viewType == 0) {
            return new PhotoViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(ImageViewerLayouts.photoItem, parent, false));
        } else if (viewType == 1) {
            return new VideoViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(ImageViewerLayouts.videoItem, parent, false));
        }
        // Any other type, including the -1 that getItemViewType gives for a missing item, gets a
        // bare View.
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder pholder = (PhotoViewHolder) holder;
            pholder.bind(item, forwardingListener);
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder vholder = (VideoViewHolder) holder;
            vholder.bind(item, forwardingListener);
        }
        // Notify once for the item matching the target key (or any item when the key is 0)
        if (item != null && (targetKey == item.key || targetKey == 0)) {
            // Fires after bind, so the holder already shows this item when the listener sees it.
            if (listener != null) {
                listener.onTransitionPrepare(holder);
            }
            // Example: targetKey 42 with keys 41, 42, 43 fires only when position 1 binds; -1 here
            // keeps later binds, even a rebind of 42, silent.
            targetKey = -1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        MediaItem item = getItem(position);
        if (item == null) {
            return -1;
        }
        return item.type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private MediaItem getItem(int position) {
        // Any exception from the lookup, such as a bad index, becomes null, which getItemViewType
        // maps to -1.
        try {
            return items.get(position);
        } catch (Exception e) {
            return null;
        }
    }
}
