/*
 * Shows a wrap-content loading dialog built on ZtpDialog, with an optional text message. The
 * static factories configure a new instance through private chained setters and end with
 * buildDialog, which reads those fields at that moment and calls show, so setters called
 * afterwards would have no effect. The bind listener fills in the message only when ZtpDialog
 * reports its child view, and dismiss forwards to the built dialog.
 */
package com.brivitro.framework.zdialog.presets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivitro.framework.zdialog.DialogHandle;
import com.brivitro.framework.zdialog.LayoutIds;
import com.brivitro.framework.zdialog.ViewIds;
import com.brivitro.framework.zdialog.ZTPDialogSizeType;
import com.brivitro.framework.zdialog.ZtpDialog;

public class LoadingDialog {

    private Context context;

    private int layoutRes;
    private OnBindViewListener bindViewListener;
    private boolean cancelable;

    private float dimAmount;

    /**
     * Null until buildDialog runs, which is why dismiss checks it.
     */
    private ZtpDialog dialog;

    public interface OnBindViewListener {
        void onBindView(View rootView);
    }

    public LoadingDialog(Context context) {
        this.context = context;
    }

    private LoadingDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    private LoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    private LoadingDialog setOnBindViewListener(OnBindViewListener bindViewListener) {
        this.bindViewListener = bindViewListener;
        return this;
    }

    private LoadingDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * One cancelable flag drives both cancelable and canceledOnTouchOutside, so the user can
     * either close the loading dialog both ways or not at all.
     */
    private LoadingDialog buildDialog() {
        // build a loading dialog
        dialog = new ZtpDialog.Builder(context)
                .layoutId(layoutRes)
                .dialogSize(ZTPDialogSizeType.WRAP_CONTENT) // 使用wrap_content
                .bindChildView(new DialogHandle.OnBindChildViewListener() {
                    @Override
                    public void onBindChildView(DialogHandle dialog, View view) {
                        if (bindViewListener != null) {
                            bindViewListener.onBindView(view);
                        }
                    }
                })
                .cancelable(cancelable) // 屏幕touch事件是否能取消, 一般loading显示的时候不允许
                .canceledOnTouchOutside(cancelable) // 点击外部是否可以取消
                .dimAmount(dimAmount) // 模糊度
                .show();

        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static LoadingDialog showLoading(Context context) {
        return showLoadingWithMessage(context, null);
    }

    /**
     * Both shortcut factories pass cancelable false, so the user cannot close the dialog; the
     * caller must keep the result and call dismiss.
     */
    public static LoadingDialog showLoadingWithMessage(Context context, final String msg) {
        return createLoadingDialog(context, msg, false);
    }

    public static LoadingDialog createLoadingDialog(Context context, final String msg, boolean cancelable) {
        // build a loading dialog
        LoadingDialog loadingDialog = new LoadingDialog(context)
                .setLayoutRes(LayoutIds.loading) // layout
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void onBindView(View rootView) {
                        // A null or empty msg leaves the layout's own text untouched. Otherwise
                        // the loading layout must contain ViewIds.loadingMessage, or setText
                        // throws NullPointerException.
                        if (!TextUtils.isEmpty(msg)) {
                            TextView tvLoadingMsg = rootView.findViewById(ViewIds.loadingMessage);
                            tvLoadingMsg.setText(msg);
                        }
                    }
                })
                .setCancelable(cancelable) // 屏幕touch事件是否能取消
                .setDimAmount(0.5f) // 模糊度
                .buildDialog();

        return loadingDialog;
    }
}
