/*
 * Gives the feedback screen stable names for its activity and list-item layouts, each taken from
 * the app's generated R class.
 */
package com.brivitro.framework.zmas.feedback;

import com.brivitro.ztoexpresscabinet.R;

public final class FeedbackLayouts {
    public static final int ACTIVITY_FEEDBACK = R.layout.feedback_activity;
    public static final int ITEM_TYPE = R.layout.feedback_item_type;
    public static final int ITEM_IMAGE = R.layout.feedback_item_image;
    public static final int ITEM_VIDEO = R.layout.feedback_item_video;
    public static final int ITEM_ADD_PHOTO = R.layout.feedback_item_add_photo;
}
