/*
 * Gives the dialog code stable names for its layout resources, each constant taking its id from
 * the app's generated R class.
 */
package com.brivitro.framework.zdialog;

import com.brivitro.ztoexpresscabinet.R;

public final class LayoutIds {
    public static final int dialog = R.layout.zdialog_dialog;
    public static final int dialogList = R.layout.zdialog_list;
    public static final int dialogListItem = R.layout.zdialog_list_item;
    public static final int loading = R.layout.zdialog_loading;
    public static final int toast = R.layout.zdialog_toast;
}
