/*
 * Collects the layout resource ids of the photo picker, copied from the app's R class, so the
 * picker's code can inflate its item, fragment, activity and popup layouts by these names.
 */
package com.brivitro.framework.photo;

import com.brivitro.ztoexpresscabinet.R;

public final class PhotoLayouts {

    public static final int itemMediaPhoto = R.layout.photo_item_media_photo;
    public static final int itemMediaVideo = R.layout.photo_item_media_video;
    public static final int itemMediaOther = R.layout.photo_item_media_other;
    public static final int itemMediaFolder = R.layout.photo_item_media_folder;
    public static final int itemPreviewPhoto = R.layout.photo_item_preview_photo;
    public static final int itemPreviewVideo = R.layout.photo_item_preview_video;
    public static final int itemPreviewThumbPhoto = R.layout.photo_item_preview_thumb_photo;
    public static final int itemPreviewThumbVideo = R.layout.photo_item_preview_thumb_video;
    public static final int fragmentPhotoGrid = R.layout.photo_fragment_photo_grid;
    public static final int fragmentPhotoPre = R.layout.photo_fragment_photo_pre;
    public static final int activityPhotoSelect = R.layout.photo_activity_photo_select;
    public static final int activityTackPicture = R.layout.photo_activity_tack_picture;
    public static final int popupMediaFolder = R.layout.photo_popup_media_folder;
    /**
     * The uppercase name holds an R.layout id like the fields above it.
     */
    public static final int VIDEO_PLAY_ACTIVITY = R.layout.photo_activity_video_play;

}
