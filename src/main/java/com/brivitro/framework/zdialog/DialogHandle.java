/*
 * Declares a dismissible dialog handle and the callback interfaces through which the controller,
 * adapter and presets hand that handle, plus a view or list position, back to callers.
 */
package com.brivitro.framework.zdialog;

import android.view.View;

public interface DialogHandle {

    void dismiss();

    interface OnButtonClickListener {
        void onButtonClick(DialogHandle dialog);
    }

    interface OnShowListener {
        void onShow(DialogHandle dialog);
    }

    interface OnDismissListener {
        void onDismiss(DialogHandle dialog);
    }

    interface OnBindChildViewListener {
        void onBindChildView(DialogHandle dialog, View view);
    }

    interface OnItemChildClickListener {
        void onItemChildClick(DialogHandle dialog, int position);
    }
}
