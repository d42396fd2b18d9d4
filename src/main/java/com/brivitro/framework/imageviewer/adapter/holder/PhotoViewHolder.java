/*
 * Binds one photo page to a PhotoView2. It tags the view with the item and turns the view's drag,
 * restore and dismiss events into progress, cancel and end calls on the adapter's callback. It
 * loads the image from url through ImageLoader, showing a progress indicator during a download. A
 * long press goes to the manager's provider when one exists.
 */
package com.brivitro.framework.imageviewer.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.framework.imageviewer.ImageViewerIds2;
import com.brivitro.framework.imageviewer.ImageViewerManager;
import com.brivitro.framework.imageviewer.TransitionCallback;
import com.brivitro.framework.imageviewer.adapter.MediaItem;
import com.brivitro.framework.imageviewer.loader.ImageLoader;
import com.brivitro.framework.imageviewer.widgets.PhotoView2;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    public PhotoViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public void bind(MediaItem data, TransitionCallback listener) {
        itemView.setTag(data);

        PhotoView2 photoView = itemView.findViewById(ImageViewerIds2.photoView);
        // Each event carries this holder, so the callback can tell which page is being dragged.
        photoView.setListener(new PhotoView2.DragListener() {
            @Override
            public void onDrag(PhotoView2 rootView, float rate) {
                listener.onTransitionProgress(PhotoViewHolder.this, rootView, rate);
            }

            @Override
            public void onRestore(PhotoView2 rootView, float rate) {
                listener.onTransitionCancel(PhotoViewHolder.this, rootView, rate);
            }

            @Override
            public void onDismiss(PhotoView2 rootView) {
                listener.onTransitionEnd(PhotoViewHolder.this, rootView);
            }
        });
        // The provider is checked here at bind time and read again when the click happens.
        if (ImageViewerManager.getInstance().getProvider() != null) {
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ImageViewerManager.getInstance().getProvider().onItemLongClick(data);
                    return true;
                }
            });
        }

        // Tags are set before load because a cached or local image calls onSuccess synchronously
        // inside load, and that callback compares against the itemData tag.
        photoView.setTag(ImageViewerIds2.itemKey, data.key);
        photoView.setTag(ImageViewerIds2.itemData, data);
        photoView.setTag(ImageViewerIds2.itemHolder, this);

        ImageLoader.getInstance().load(data.url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onStart() {
                photoView.showProgress();
            }

            @Override
            public void onProgress(float percent) {
                photoView.setProgerss(percent);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // The view may have been rebound to another item while the download ran; a result
                // for the old item is dropped so it cannot overwrite the new image.
                if (photoView.getTag(ImageViewerIds2.itemData) != data) {
                    return;
                }
                photoView.setImageBitmap(bitmap);
                photoView.hideProgress();
            }

            @Override
            public void onError(String error) {
                photoView.hideProgress();
            }
        });
    }
}
