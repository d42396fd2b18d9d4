/*
 * Lists media folders, each shown as a cover thumbnail, a name and a file count, and reports taps
 * by position to a FolderClickListener. Folders can only be appended, through addFolders.
 */
package com.brivitro.framework.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivitro.framework.photo.PhotoIds;
import com.brivitro.framework.photo.PhotoLayouts;
import com.brivitro.framework.photo.data.MediaFolder;

import java.util.ArrayList;
import java.util.List;

public class MediaFolderAdapter extends RecyclerView.Adapter<MediaFolderAdapter.FolderViewHolder> {

    private Context context;
    private List<MediaFolder> folders;
    private FolderClickListener clickListener;

    public MediaFolderAdapter(Context context) {
        this.context = context;
        folders = new ArrayList<>();
    }

    /**
     * Null or empty input is ignored. Folders are appended, never replaced, and no notify call is
     * made here, so the caller must refresh the view.
     */
    public void addFolders(List<MediaFolder> mediaFolders) {
        if (mediaFolders == null || mediaFolders.isEmpty())
            return;
        folders.addAll(mediaFolders);
    }

    public void setItemClickListener(FolderClickListener onItemClickListener) {
        clickListener = onItemClickListener;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(PhotoLayouts.itemMediaFolder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder mediaFolderHolder, final int position) {
        // Reports the bind-time position. Nothing is sent when no listener is set.
        mediaFolderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
        MediaFolder folder = folders.get(position);
        // The cover comes from the first file's path, not from folderCover, so every folder bound
        // here must hold at least one file.
        Glide.with(context).load(folder.mediaFiles.get(0).path).into(mediaFolderHolder.coverImage);
        mediaFolderHolder.folderNameText.setText(folder.folderName);
        // The count text is built from the size of the folder's file list, e.g. twelve files give
        // 共12张.
        mediaFolderHolder.folderCountText.setText("共" + folder.mediaFiles.size() + "张");
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView folderNameText, folderCountText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(PhotoIds.ivFolderCover);
            folderNameText = (TextView) itemView.findViewById(PhotoIds.tvFolderName);
            folderCountText = (TextView) itemView.findViewById(PhotoIds.tvFolderCount);
        }
    }

    public interface FolderClickListener {
        void onItemClick(int position);
    }
}
