/*
 * Maps the dialog code's view names onto the app's generated R.id values, so dialog classes look
 * their views up through these constants instead of referring to the app's R class directly.
 */
package com.brivitro.framework.zdialog;

import com.brivitro.ztoexpresscabinet.R;

public final class ViewIds {
    public static final int title = R.id.zdialog_title;
    public static final int message = R.id.zdialog_message;
    public static final int content = R.id.zdialog_content;
    public static final int buttonLayout = R.id.zdialog_button_layout;
    public static final int negativeButton = R.id.zdialog_negative;
    public static final int positiveButton = R.id.zdialog_positive;
    public static final int recyclerView = R.id.zdialog_recycler_view;
    public static final int itemText = R.id.zdialog_item_text;
    public static final int loadingMessage = R.id.zdialog_loading_message;
    public static final int toastText = R.id.zdialog_toast_text;
}
