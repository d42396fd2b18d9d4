/*
 * Binds one video page to a VideoPlayer2, giving it the item's url as its preview image and
 * loadUrl as the video source. The player's drag events are relayed to the adapter's callback as
 * progress, cancel and end. A long press goes to the manager's provider when one exists.
 */
package com.brivitro.framework.imageviewer.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.framework.imageviewer.ImageViewerIds2;
import com.brivitro.framework.imageviewer.ImageViewerManager;
import com.brivitro.framework.imageviewer.TransitionCallback;
import com.brivitro.framework.imageviewer.adapter.MediaItem;
import com.brivitro.framework.imageviewer.widgets.video.VideoPlayer2;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    public VideoViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public void bind(MediaItem data, TransitionCallback listener) {
        itemView.setTag(data);

        VideoPlayer2 videoPlayer = itemView.findViewById(ImageViewerIds2.videoPlayer);
        if (ImageViewerManager.getInstance().getProvider() != null) {
            videoPlayer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false while a drag is in progress leaves the event unconsumed, so
                    // a press that turned into a drag is not reported as a long click.
                    if (videoPlayer.dragging) {
                        return false;
                    }
                    ImageViewerManager.getInstance().getProvider().onItemLongClick(data);
                    return true;
                }
            });
        }
        // Same mapping as the photo holder: dragging to progress, drag cancel to cancel, dismiss
        // to end, each carrying this holder.
        videoPlayer.setListener(new VideoPlayer2.DragListener() {
            @Override
            public void onDragging(VideoPlayer2 rootView, float rate) {
                listener.onTransitionProgress(VideoViewHolder.this, rootView, rate);
            }

            @Override
            public void onDragCancel(VideoPlayer2 rootView, float rate) {
                listener.onTransitionCancel(VideoViewHolder.this, rootView, rate);
            }

            @Override
            public void onDismiss(VideoPlayer2 rootView) {
                listener.onTransitionEnd(VideoViewHolder.this, rootView);
            }
        });

        // The same three ImageViewerIds2 tags the photo holder sets, so both page kinds carry key,
        // item and holder alike.
        videoPlayer.setTag(ImageViewerIds2.itemKey, data.key);
        videoPlayer.setTag(ImageViewerIds2.itemData, data);
        videoPlayer.setTag(ImageViewerIds2.itemHolder, this);
        videoPlayer.setPreImage(data.url);
        videoPlayer.setVideoUrl(data.loadUrl);
    }
}
