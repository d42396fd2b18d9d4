/*
 * Supplies full-screen preview pages for a ViewPager, one per media file. Photos get a zoomable
 * PhotoView, and every other type gets a video page with a separate player button. Page taps go to
 * OnItemClickListener, and player taps go to OnItemChildClickListener with the button id and page
 * position. Each page's view is its own key object, added in instantiateItem and removed in
 * destroyItem.
 */
package com.brivitro.framework.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.brivitro.framework.photo.PhotoIds;
import com.brivitro.framework.photo.PhotoLayouts;
import com.brivitro.framework.photo.data.MediaFile;
import com.brivitro.framework.photo.type.MediaType;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends PagerAdapter {

    private Context context;
    private List<MediaFile> mediaFiles;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;

    public MediaPagerAdapter(Context context) {
        this.context = context;
        mediaFiles = new ArrayList<>();
    }

    /**
     * Null or empty lists are ignored. New files are appended after the current ones.
     */
    public void addMediaFiles(List<MediaFile> mediaFileList) {
        if (mediaFileList == null || mediaFileList.isEmpty()) return;
        mediaFiles.addAll(mediaFileList);
    }

    public void setItemClickListener(OnItemClickListener photoPreViewItemListener) {
        itemClickListener = photoPreViewItemListener;
    }


    public void setItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.itemChildClickListener = onItemChildClickListener;
    }

    /**
     * Returns the backing list itself, so edits to it change the pages after a notify call.
     */
    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    @Override
    public int getCount() {
        return mediaFiles.size();
    }

    /**
     * Returning POSITION_NONE for every page makes ViewPager destroy and recreate all pages on
     * each notifyDataSetChanged, so removed or reordered files never leave a stale page.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as the key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final MediaFile mediaFile = mediaFiles.get(position);
        View view = null;
        // Any type other than PHOTO is treated as a video page.
        if (mediaFile.type == MediaType.PHOTO) {
            view = LayoutInflater.from(context).inflate(PhotoLayouts.itemPreviewPhoto,
                    container, false);
            PhotoView ivPhoto = (PhotoView) view.findViewById(PhotoIds.ivPhoto);
            Glide.with(context).load(mediaFile.path).into(ivPhoto);

            // The tap listener sits on the PhotoView rather than on the page root, unlike in the
            // video branch.
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick();
                }
            });
        } else {
            view = LayoutInflater.from(context).inflate(PhotoLayouts.itemPreviewVideo,
                    container, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick();
                }
            });
            AppCompatImageView ivVideo = (AppCompatImageView) view.findViewById(PhotoIds.ivVideo);
            Glide.with(context).load(mediaFile.path).into(ivVideo);

            AppCompatImageView ivPlayer = (AppCompatImageView) view.findViewById(PhotoIds.ivPlayer);
            // The player button reports its own view id along with the position, so one listener
            // can tell it apart from other child views.
            ivPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemChildClickListener != null)
                        itemChildClickListener.onItemChildClick(PhotoIds.ivPlayer, position);
                }
            });
        }
        // The page is added to the container before being returned, since the returned view is
        // also the key checked in isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(int childViewId, int position);
    }

}
