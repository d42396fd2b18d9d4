/*
 * Backs the attachment grid. Each entry of the shared OpinionImage list is shown as an image or
 * video tile, followed by an add tile while fewer than six entries exist. The tile kind is chosen
 * by trying to read the file's bounds as a bitmap. Taps are forwarded by position to the
 * OnImageActionListener, which makes all list edits. Each tile is tagged with its entry id, and
 * while attached its thumbnail is registered under that id in the "page_main" TransitionProviders
 * entry.
 */
package com.brivitro.framework.zmas.feedback;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivitro.framework.imageviewer.transition.TransitionProviders;

import java.util.List;

/**
 * des:添加图片列表的类
 *
 */

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types. In onCreateViewHolder any value other than TYPE_IMAGE or TYPE_VIDEO, including
     * TYPE_ADD, builds the add tile.
     */
    private final int TYPE_ADD = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_VIDEO = 3;
    private final Context context;
    /**
     * The caller's list as given. The adapter never edits it, and the owner must call a notify
     * method after changing it.
     */
    private final List<OpinionImage> images;
    private final ImageGridAdapter.OnImageActionListener callback;

    public interface OnImageActionListener {
        void onImageClick(int position);
        void onDeleteClick(int position);
        void onAddClick();

    }

    public ImageGridAdapter(Context context, List<OpinionImage> data, ImageGridAdapter.OnImageActionListener callback) {
        this.context = context;
        this.images = data;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the last entry is the add tile, and it exists only when getItemCount
        // adds it. With 3 entries the count is 4 and position 3 is the add tile; with 6 entries
        // the count is 6 and this branch never runs.
        if (position == images.size()) {
            return TYPE_ADD;
        } else {
            OpinionImage image = images.get(position);
            String path = image.path;
            if (isValidImage(path)) {
                return TYPE_IMAGE;
            } else {
                return TYPE_VIDEO;
            }
        }
    }

    /**
     * Decodes only the header with inJustDecodeBounds, so no pixels are loaded. BitmapFactory sets
     * outWidth to -1 when decoding fails, so videos, other non-bitmap files and missing paths
     * return false. The file is read on every call, including each getItemViewType.
     */
    public static boolean isValidImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth != -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            View imageView = LayoutInflater.from(context).inflate(FeedbackLayouts.ITEM_IMAGE, parent, false);
            return new ImageGridAdapter.ImageViewHolder(imageView);
        } else if (viewType == TYPE_VIDEO) {
            View videoView = LayoutInflater.from(context).inflate(FeedbackLayouts.ITEM_VIDEO, parent, false);
            return new ImageGridAdapter.VideoViewHolder(videoView);
        } else {
            View addImageView = LayoutInflater.from(context).inflate(FeedbackLayouts.ITEM_ADD_PHOTO, parent, false);
            return new ImageGridAdapter.AddPhotoViewHolder(addImageView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The add tile binds no data, only the tap that asks the listener to open the picker.
        if (holder instanceof ImageGridAdapter.AddPhotoViewHolder) {
            ImageGridAdapter.AddPhotoViewHolder addPhotoViewHolder = (ImageGridAdapter.AddPhotoViewHolder) holder;
            addPhotoViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAddClick();
                    }
                }
            });
        } else {
            final OpinionImage item = images.get(position);

            if (holder instanceof ImageGridAdapter.ImageViewHolder) {
                // The id is stored as a boxed Long tag and the attach and detach hooks cast it
                // back to long. This works because RecyclerView binds each tile before attaching
                // it.
                holder.itemView.setTag(item.id);
                ImageGridAdapter.ImageViewHolder imageViewHolder = (ImageGridAdapter.ImageViewHolder) holder;
                // 使用 Glide 加载图片到 ImageView
                Glide.with(context).load(item.path).into(((ImageGridAdapter.ImageViewHolder) holder).thumbnail);

                imageViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // position is the value at bind time. It stays correct only because
                            // the owner calls notifyDataSetChanged after each edit, which rebinds
                            // every tile.
                            callback.onImageClick(position);
                        }
                    }
                });

                imageViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onDeleteClick(position);
                        }
                    }
                });

            } else if (holder instanceof ImageGridAdapter.VideoViewHolder) {
                holder.itemView.setTag(item.id);

                // Video tiles load their path through Glide for the thumbnail and get the same tap
                // and delete handling as images.
                ImageGridAdapter.VideoViewHolder videoViewHolder = (ImageGridAdapter.VideoViewHolder) holder;
                // 使用 Glide 加载视频截图到 ImageView
                Glide.with(context).load(item.path).into(
                        ((ImageGridAdapter.VideoViewHolder) holder).thumbnail);

                videoViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onImageClick(position);
                        }
                    }
                });

                videoViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onDeleteClick(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Caps the grid at six tiles. Fewer than six entries gives the entries plus the add tile;
        // six or more shows six tiles and no add tile, and any entry past the sixth is not shown.
        if (images.size() < 6) {
            return images.size() + 1;
        } else {
            return 6;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Registers the thumbnail under the entry id while the tile is on screen. Detach removes
        // the same key, so the map holds only attached tiles.
        if (holder instanceof ImageGridAdapter.ImageViewHolder) {
            long id = (long) holder.itemView.getTag();
            ImageGridAdapter.ImageViewHolder imageViewHolder = (ImageGridAdapter.ImageViewHolder) holder;

            TransitionProviders.get("page_main").put(id, imageViewHolder.thumbnail);
        }
        if (holder instanceof ImageGridAdapter.VideoViewHolder) {
            long id = (long) holder.itemView.getTag();
            ImageGridAdapter.VideoViewHolder videoViewHolder = (ImageGridAdapter.VideoViewHolder) holder;
            TransitionProviders.get("page_main").put(id, videoViewHolder.thumbnail);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof ImageGridAdapter.ImageViewHolder) {
            long id = (long) holder.itemView.getTag();

            TransitionProviders.get("page_main").remove(id);
        }
        if (holder instanceof ImageGridAdapter.VideoViewHolder) {
            long id = (long) holder.itemView.getTag();

            TransitionProviders.get("page_main").remove(id);
        }
    }

    /**
     * The image and video holders use the same delete-button id but different thumbnail ids.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final ImageView deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(FeedbackViewIds.IMAGE_THUMBNAIL);
            deleteButton = itemView.findViewById(FeedbackViewIds.DELETE_BUTTON);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final ImageView deleteButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(FeedbackViewIds.VIDEO_THUMBNAIL);
            deleteButton = itemView.findViewById(FeedbackViewIds.DELETE_BUTTON);
        }
    }


    /**
     * The add tile holds only its clickable frame.
     */
    public static class AddPhotoViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout addButton;

        public AddPhotoViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(FeedbackViewIds.ADD_PHOTO_BUTTON);
        }
    }
}
