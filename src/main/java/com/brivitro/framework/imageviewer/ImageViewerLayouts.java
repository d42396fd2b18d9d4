package com.brivitro.framework.imageviewer;

import com.brivitro.ztoexpresscabinet.R;

public final class ImageViewerLayouts {
    public static final int imageViewerLayout = R.layout.imageviewer_fragment;
    public static final int photoItem = R.layout.imageviewer_item_photo;
    public static final int videoItem = R.layout.imageviewer_item_video;
    public static final int photoView2Layout = R.layout.imageviewer_photo_view2;
    public static final int videoPlayerLayout = R.layout.imageviewer_video_player;
    public static final int videoPlayer2Layout = R.layout.imageviewer_video_player2;
}
