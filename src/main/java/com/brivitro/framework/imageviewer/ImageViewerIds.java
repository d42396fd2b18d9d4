package com.brivitro.framework.imageviewer;

import com.brivitro.ztoexpresscabinet.R;

public final class ImageViewerIds {
    public static final int backgroundViewId = R.id.imageviewer_background;
    public static final int viewPagerId = R.id.imageviewer_view_pager;
    public static final int pagerIndicatorId = R.id.imageviewer_pager_indicator;
    public static final int videoPlayerId = R.id.imageviewer_video_player;
    /**
     * Tag keys the page holders set on their views (ImageViewerIds2.itemKey / itemHolder).
     */
    public static final int transitionKeyId = R.id.imageviewer_item_key;
    public static final int viewHolderTagId = R.id.imageviewer_item_holder;
    /**
     * Drawables: current and other page dot, pause and play state icons.
     */
    public static final int firstId = ImageViewerResourceIds.firstResourceId;
    public static final int secondId = ImageViewerResourceIds.secondResourceId;
    public static final int thirdId = ImageViewerResourceIds.thirdResourceId;
    public static final int fourthId = ImageViewerResourceIds.fourthResourceId;
}
