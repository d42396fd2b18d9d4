package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs; each one passes its theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
