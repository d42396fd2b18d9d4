/*
 * Gathers the R.id values of the feedback screen's views under one set of names, copied from the
 * app's generated resource class. This covers the activity's own controls and the views inside its
 * type, image, video and add-photo items.
 */
package com.brivitro.framework.zmas.feedback;

import com.brivitro.ztoexpresscabinet.R;

public final class FeedbackViewIds {
    public static final int BACK_BUTTON = R.id.feedback_back;
    public static final int OPINION_INPUT = R.id.feedback_opinion_input;
    public static final int OPINION_COUNT_TEXT = R.id.feedback_opinion_count;
    public static final int OPINION_TYPE_LIST = R.id.feedback_type_list;
    public static final int SCREENSHOT_LIST = R.id.feedback_screenshot_list;
    public static final int SUBMIT_BUTTON = R.id.feedback_submit;
    public static final int TYPE_TEXT = R.id.feedback_type_text;
    public static final int IMAGE_THUMBNAIL = R.id.feedback_image_thumbnail;
    public static final int VIDEO_THUMBNAIL = R.id.feedback_video_thumbnail;
    public static final int DELETE_BUTTON = R.id.feedback_delete;
    public static final int ADD_PHOTO_BUTTON = R.id.feedback_add_photo;
}
