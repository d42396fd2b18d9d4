/*
 * Shows a grid of media files, picking a photo, video or placeholder tile from each file's type.
 * It keeps an ordered list of selected files, and each file's place in that order is shown as a
 * 1-based badge. Tile taps go to ItemClickListener. Taps on a tile's select button go through
 * toggleSelect, which asks SelectCheckListener and SelectListener for permission, changes the
 * selection and refreshes tiles with a payload so only the badge is redrawn. Selection widgets are
 * bound only when the shared PhotoSelector options are in SELECT mode.
 */
package com.brivitro.framework.photo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivitro.framework.photo.ColorRes;
import com.brivitro.framework.photo.PhotoIds;
import com.brivitro.framework.photo.PhotoLayouts;
import com.brivitro.framework.photo.PhotoSelector;
import com.brivitro.framework.photo.PhotoType;
import com.brivitro.framework.photo.data.MediaFile;
import com.brivitro.framework.photo.type.MediaType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_OTHER = 1; //类型
    private final int TYPE_PHOTO = 2; //类型
    private final int TYPE_VIDEO = 3; //类型
    /**
     * Passed as the change payload so the partial bind redraws only the badge instead of reloading
     * the thumbnail.
     */
    private final String selectStatusChangePayload = "SELECT_STATUS_CHANGE"; //payload

    private SelectCheckListener checkListener;
    private SelectListener selectListener;

    private Context context;
    /**
     * mediaFiles is the displayed list, exposed as-is by getMediaFiles. selectedFiles keeps the
     * order of selection, and that order sets the badge numbers.
     */
    private List<MediaFile> mediaFiles, selectedFiles;
    private ItemClickListener itemClickListener;
    /**
     * When true, the badge and select button are hidden on bind.
     */
    private boolean singleSelect;

    public MediaAdapter(Context context) {
        this.context = context;
        mediaFiles = new ArrayList<>();
        selectedFiles = new ArrayList<>();
    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public void setItemSelectListener(SelectListener onItemSelectListener) {
        selectListener = onItemSelectListener;
    }

    public void setItemSelectCheckListener(SelectCheckListener onItemSelectCheckListener) {
        checkListener = onItemSelectCheckListener;
    }

    public void setSingleSelect(boolean isSingle) {
        singleSelect = isSingle;
    }

    /**
     * Returns the backing list itself. It is the only way to change the displayed files, and
     * changes appear only after a notify call.
     */
    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    @Override
    public int getItemCount() {
        return mediaFiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        MediaFile mediaFile = mediaFiles.get(position);
        // Photos map to TYPE_PHOTO, videos to TYPE_VIDEO and any other type to TYPE_OTHER, which
        // gets the placeholder holder with no thumbnail or selection widgets.
        return mediaFile.type == MediaType.PHOTO ? TYPE_PHOTO :
                (mediaFile.type == MediaType.VIDEO ? TYPE_VIDEO : TYPE_OTHER);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PHOTO)
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(PhotoLayouts.itemMediaPhoto, parent, false));
        else if (viewType == TYPE_VIDEO)
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(PhotoLayouts.itemMediaVideo, parent, false));
        else
            return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(PhotoLayouts.itemMediaOther, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MediaFile mediaFile = mediaFiles.get(position);
        // Set on every bind, replacing the listener left from the holder's previous item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            }
        });
        // Placeholder holders are not MediaViewHolder, so for them only the click listener is set.
        if (viewHolder instanceof MediaViewHolder) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
            Glide.with(context).load(mediaFile.path).into(mediaViewHolder.thumbView);
            if (PhotoSelector.getInstance().getSelectOptions().getPhotoType() == PhotoType.SELECT) {
                mediaViewHolder.indexText.setVisibility(singleSelect ? View.GONE : View.VISIBLE);
                mediaViewHolder.selectButton.setVisibility(singleSelect ? View.GONE : View.VISIBLE);
                // Selection is matched by path here, while the badge number below uses indexOf on
                // the selection list.
                boolean isSelected = isSelectedByPath(mediaFile);
                mediaViewHolder.indexText.setBackground(ContextCompat.getDrawable(context,
                        isSelected ? ColorRes.selectedColor : ColorRes.unselectedColor));
                // The badge shows the file's 1-based place in selection order, e.g. the third file
                // picked shows 3. Unselected tiles show an empty string.
                mediaViewHolder.indexText.setText(isSelected ? "" + (selectedFiles.indexOf(mediaFile) + 1) : "");
                mediaViewHolder.maskView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                mediaViewHolder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleSelect(mediaFile);
                    }
                });
            }
            if (viewHolder instanceof VideoViewHolder) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) mediaViewHolder;
                // formatDuration reads the value as milliseconds.
                videoViewHolder.durationText.setText(formatDuration(mediaFile.duration));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    if (TextUtils.equals((String) payload, selectStatusChangePayload)) {
                        if (holder instanceof MediaViewHolder) {
                            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
                            MediaFile currentFile = mediaFiles.get(position);
                            boolean isSelected = isSelectedByPath(currentFile);
                            mediaViewHolder.indexText.setBackground(ContextCompat.getDrawable(context,
                                    isSelected ? ColorRes.selectedColor : ColorRes.unselectedColor));
                            mediaViewHolder.indexText.setText(isSelected ? "" + (selectedFiles.indexOf(currentFile) + 1) : "");
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks membership with contains, which relies on MediaFile equality, unlike
     * isSelectedByPath.
     */
    public boolean isSelected(MediaFile mediaFile) {
        return selectedFiles.contains(mediaFile);
    }

    /**
     * checkListener is called without a null check, so it must be set before any select button is
     * tapped. Removing refreshes every item because later badges shift down: removing the first of
     * three selected files renumbers 2 and 3 to 1 and 2. Adding refreshes only the added item,
     * since existing numbers do not change.
     */
    public void toggleSelect(MediaFile mediaFile) {
        if (!checkListener.canSelect(mediaFile)) return;
        if (selectedFiles.contains(mediaFile)) {
            selectedFiles.remove(mediaFile);
            if (selectListener != null)
                selectListener.onSelectChanged(selectedFiles);
            notifyItemRangeChanged(0, mediaFiles.size(), selectStatusChangePayload);
        } else {
            // Nothing is added when no SelectListener is set or when it refuses for the current
            // selection count.
            if (selectListener != null && selectListener.canSelectMore(selectedFiles.size())) {
                selectedFiles.add(mediaFile);
                selectListener.onSelectChanged(selectedFiles);
                notifyItemChanged(mediaFiles.indexOf(mediaFile), selectStatusChangePayload);
            }
        }
    }

    /**
     * Compares path strings with TextUtils.equals, so two distinct objects for the same file both
     * count as selected. Cost grows with the size of the selection.
     */
    public boolean isSelectedByPath(MediaFile mediaFile) {
        boolean selected = false;
        for (MediaFile currentFile : selectedFiles) {
            if (TextUtils.equals(currentFile.path, mediaFile.path)) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    private String formatDuration(long duration) {
        SimpleDateFormat simpleDateFormat;
        // Durations are in milliseconds. Under one hour uses mm:ss, e.g. 65000 gives 01:05. From
        // one hour on uses HH:mm:ss, e.g. 3725000 gives 01:02:05.
        simpleDateFormat = new SimpleDateFormat(duration < 60 * 60 * 1000 ? "mm:ss" : "HH:mm:ss");
        // A duration is not a point in time, so no zone offset may be added
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(duration));
    }

    /**
     * Common fields for tiles that show a thumbnail. Each subclass constructor looks up these
     * views in its own layout, and onBindViewHolder relies on all four being set.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView thumbView;
        public AppCompatTextView indexText;
        public View maskView, selectButton;

        public MediaViewHolder(View itemView) {
            super(itemView);
        }
    }

    class PhotoViewHolder extends MediaViewHolder {
        public PhotoViewHolder(View itemView) {
            super(itemView);
            thumbView = (AppCompatImageView) itemView.findViewById(PhotoIds.ivPhoto);
            maskView = itemView.findViewById(PhotoIds.viewMask);
            indexText = (AppCompatTextView) itemView.findViewById(PhotoIds.tvSelectIndex);
            selectButton = (View) itemView.findViewById(PhotoIds.viewSelect);
        }
    }

    class VideoViewHolder extends MediaViewHolder {
        public TextView durationText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbView = (AppCompatImageView) itemView.findViewById(PhotoIds.ivVideo);
            maskView = itemView.findViewById(PhotoIds.viewMask);
            durationText = (TextView) itemView.findViewById(PhotoIds.tvDuration);
            indexText = (AppCompatTextView) itemView.findViewById(PhotoIds.tvSelectIndex);
            selectButton = (View) itemView.findViewById(PhotoIds.viewSelect);
        }
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * canSelectMore receives the count before the add. onSelectChanged receives the adapter's own
     * selectedFiles list, not a copy.
     */
    public interface SelectListener {
        void onSelectChanged(List<MediaFile> mediaFiles);

        boolean canSelectMore(int size);
    }

    /**
     * Consulted first on every toggle, for deselection as well as selection.
     */
    public interface SelectCheckListener {
        boolean canSelect(MediaFile mediaFile);
    }

}
