/*
 * Collects the view ids of the photo picker's layouts, copied from the app's generated R class.
 * The picker code reads its ids through these fields and not through R directly. Changing an id
 * here, or renaming one in a layout, has to be matched in the layout's XML, or the lookups by that
 * id will fail.
 */
package com.brivitro.framework.photo;

import com.brivitro.ztoexpresscabinet.R;

public final class PhotoIds {

    /**
     * Each field holds the same int as the R.id field it names, so a lookup with either finds the
     * same view.
     */
    public static final int fragmentContainer = R.id.photo_fragment_container;
    public static final int ivPhoto = R.id.photo_iv_photo;
    public static final int ivVideo = R.id.photo_iv_video;
    public static final int viewMask = R.id.photo_view_mask;
    public static final int tvSelectIndex = R.id.photo_tv_select_index;
    public static final int viewSelect = R.id.photo_view_select;
    public static final int tvDuration = R.id.photo_tv_duration;
    public static final int ivPlayer = R.id.photo_iv_player;
    public static final int ivFolderCover = R.id.photo_iv_folder_cover;
    public static final int tvFolderName = R.id.photo_tv_folder_name;
    public static final int tvFolderCount = R.id.photo_tv_folder_count;
    public static final int rvFolder = R.id.photo_rv_folder;
    public static final int topBar = R.id.photo_top_bar;
    public static final int backButton = R.id.photo_back_button;
    public static final int previewButton = R.id.photo_preview_button;
    public static final int confirmButton = R.id.photo_confirm_button;
    public static final int artworkLayout = R.id.photo_artwork_layout;
    public static final int artworkCheck = R.id.photo_artwork_check;
    public static final int recyclerView = R.id.photo_recycler_view;
    public static final int folderName = R.id.photo_folder_name;
    public static final int folderLayout = R.id.photo_folder_layout;
    public static final int titleBar = R.id.photo_title_bar;
    public static final int ivClose = R.id.photo_iv_close;
    public static final int tvIndex = R.id.photo_tv_index;
    public static final int btSend = R.id.photo_bt_send;
    public static final int rvPreview = R.id.photo_rv_preview;
    public static final int btEdit = R.id.photo_bt_edit;
    public static final int llOriginal = R.id.photo_ll_original;
    public static final int ivOriginal = R.id.photo_iv_original;
    public static final int llSelect = R.id.photo_ll_select;
    public static final int ivSelect = R.id.photo_iv_select;
    public static final int viewPager = R.id.photo_view_pager;
    public static final int llTop = R.id.photo_ll_top;
    public static final int llBottom = R.id.photo_ll_bottom;
    /**
     * The uppercase names hold R ids just like the fields above them.
     */
    public static final int VIDEO_VIEW = R.id.photo_video_view;
    /**
     * BACK_BUTTON and backButton hold the same id, so both names find one view.
     */
    public static final int BACK_BUTTON = R.id.photo_back_button;

}
