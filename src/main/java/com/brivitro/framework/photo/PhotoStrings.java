/*
 * Collects the R.string ids of the picker's button labels, each as a plain label and a counted
 * form.
 */
package com.brivitro.framework.photo;

import com.brivitro.ztoexpresscabinet.R;

public final class PhotoStrings {

    public static final int confirm = R.string.photo_confirm;
    public static final int confirmCount = R.string.photo_confirm_count;
    public static final int preview = R.string.photo_preview;
    public static final int previewCount = R.string.photo_preview_count;
    public static final int send = R.string.photo_send;
    public static final int sendCount = R.string.photo_send_count;

}
