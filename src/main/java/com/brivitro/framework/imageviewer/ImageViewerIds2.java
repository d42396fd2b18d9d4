package com.brivitro.framework.imageviewer;

import com.brivitro.ztoexpresscabinet.R;

public final class ImageViewerIds2 {
    public static final int photoView = R.id.imageviewer_photo_view;
    public static final int progressView = R.id.imageviewer_progress_view;
    public static final int videoPlayer = R.id.imageviewer_video_player;
    public static final int videoView = R.id.imageviewer_video_view;
    public static final int coverImage = R.id.imageviewer_cover_image;
    public static final int loadingProgress = R.id.imageviewer_loading_progress;
    public static final int closeButton = R.id.imageviewer_close_button;
    public static final int controlBar = R.id.imageviewer_control_bar;
    public static final int seekBar = R.id.imageviewer_seek_bar;
    public static final int currentTime = R.id.imageviewer_current_time;
    public static final int totalTime = R.id.imageviewer_total_time;
    public static final int playButton = R.id.imageviewer_play_button;
    public static final int stateIcon = R.id.imageviewer_state_icon;
    public static final int itemKey = R.id.imageviewer_item_key;
    public static final int itemData = R.id.imageviewer_item_data;
    public static final int itemHolder = R.id.imageviewer_item_holder;
}
