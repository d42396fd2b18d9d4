/*
 * Shows a strip of preview thumbnails and masks the one equal to the current selected file. The
 * caller sets the list with replaceMediaFiles and the marked file with setSelectedFile, then
 * notifies the adapter. Taps report the tapped position through ItemClickListener.
 */
package com.brivitro.framework.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivitro.framework.photo.PhotoIds;
import com.brivitro.framework.photo.PhotoLayouts;
import com.brivitro.framework.photo.data.MediaFile;
import com.brivitro.framework.photo.type.MediaType;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.ThumbViewHolder> {

    private final int TYPE_PHOTO = 1; //类型
    private final int TYPE_VIDEO = 2; //类型

    private MediaFile selectedFile;
    private Context context;
    private List<MediaFile> mediaFiles;
    private ItemClickListener itemClickListener;

    public PreviewAdapter(Context context) {
        this.context = context;
        mediaFiles = new ArrayList<>();
    }

    /**
     * Clears the same list object and copies into it, so references obtained from getMediaFiles
     * stay valid. No notify call is made here.
     */
    public void replaceMediaFiles(List<MediaFile> mediaFileList) {
        mediaFiles.clear();
        mediaFiles.addAll(mediaFileList);
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    /**
     * Only stores the file. Bound items show the change after the caller notifies the adapter.
     */
    public void setSelectedFile(MediaFile preMediaFile) {
        selectedFile = preMediaFile;
    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        MediaFile mediaFile = mediaFiles.get(position);
        // Anything that is not a photo gets the video thumbnail layout.
        return mediaFile.type == MediaType.PHOTO ? TYPE_PHOTO : TYPE_VIDEO;
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PHOTO)
            return new ImageThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(PhotoLayouts.itemPreviewThumbPhoto, parent, false));
        else
            return new VideoThumbViewHolder(LayoutInflater.from(parent.getContext()).inflate(PhotoLayouts.itemPreviewThumbVideo, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, final int position) {
        final MediaFile mediaFile = mediaFiles.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // The mask shows when indexOf(selectedFile) equals this position. If the selected file is
        // not in the list, indexOf gives -1 and no thumbnail is marked. If the list holds equal
        // duplicates, only the first is marked.
        holder.selectedMask.setVisibility(mediaFiles.indexOf(selectedFile) == position ? View.VISIBLE : View.GONE);
        Glide.with(context).load(mediaFile.path).into(holder.thumbView);
    }

    @Override
    public int getItemCount() {
        return mediaFiles.size();
    }

    /**
     * Base holder whose two views are found by the subclasses, because the photo and video layouts
     * use different image ids.
     */
    class ThumbViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView thumbView;
        public View selectedMask;

        public ThumbViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ImageThumbViewHolder extends ThumbViewHolder {
        public ImageThumbViewHolder(View itemView) {
            super(itemView);
            thumbView = (AppCompatImageView) itemView.findViewById(PhotoIds.ivPhoto);
            selectedMask = itemView.findViewById(PhotoIds.viewMask);
        }
    }

    class VideoThumbViewHolder extends ThumbViewHolder {
        public VideoThumbViewHolder(View itemView) {
            super(itemView);
            thumbView = (AppCompatImageView) itemView.findViewById(PhotoIds.ivVideo);
            selectedMask = itemView.findViewById(PhotoIds.viewMask);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
