/*
 * Shows a two-button confirmation with a caller-supplied title, body and button labels. The
 * constructors store the texts, and onCreate applies them when it builds the view. Each button
 * closes the dialog and then tells the callback which one was pressed. On screens the application
 * flags as small, show() stretches the window to fill the screen from the bottom.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;

public class ConfirmDialog extends BaseDialog {

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    private Context context;
    /**
     * Declared as a CharSequence so callers can pass styled text, which setText keeps.
     */
    private CharSequence content;
    private String title;
    private String sureText;
    /**
     * Default cancel label, kept unless the six-argument constructor replaces it.
     */
    private String cancelText = "取消";
    private ConfirmCallback callback;

    public ConfirmDialog(Context context, String title, CharSequence content, String sure_tv, ConfirmCallback callBack) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.callback = callBack;
        this.title = title;
        this.content = content;
        this.sureText = sure_tv;
    }

    /**
     * Chains to the five-argument constructor and then overrides the cancel label; Java requires
     * the this(...) call to come first, so the assignment must follow it.
     */
    public ConfirmDialog(Context context, String title, CharSequence content, String cancel_tv, String sure_tv, ConfirmCallback callBack) {
        this(context, title, content, sure_tv, callBack);
        this.cancelText = cancel_tv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buildView(context);
    }

    private void buildView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null);
        setContentView(dialogView);
        TextView title_tv = dialogView.findViewById(R.id.title_tv);
        TextView content_tv = dialogView.findViewById(R.id.content_tv);
        TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
        TextView cancel_tv = dialogView.findViewById(R.id.cancel_tv);
        sure_tv.setText(sureText);
        title_tv.setText(title);
        content_tv.setText(content);
        cancel_tv.setText(this.cancelText);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, and a null callback just
                // closes it.
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });


        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    @Override
    public void show() {
        try {
            super.show();
            // The resizing applies only to small screens; otherwise the window keeps the size its
            // style gives it.
            if (ZTOECApplication.smallScreen) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
