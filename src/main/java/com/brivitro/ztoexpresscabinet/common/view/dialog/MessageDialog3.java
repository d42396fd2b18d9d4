/*
 * Shows a title and a message with one confirm button, using a compact layout when the
 * application's smallScreen flag is set. show() then stretches the window to fill the screen,
 * anchored at the bottom, so the layout supplies any visible frame. Text is set as plain text, and
 * confirm simply dismisses.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;

/**
 * Description: 提示弹窗
 */
public class MessageDialog3 extends BaseDialog {

    private Context context;
    private String title;
    private String content;
    public MessageDialog3(Context context, String title, String content) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setupView(context);
    }

    private void setupView(Context context) {
        View dialogView;
        // Both layouts must contain sure_tv, content_tv and title_tv, since the lookups below are
        // used without null checks.
        if(ZTOECApplication.smallScreen){
            dialogView = LayoutInflater.from(context).inflate(R.layout.failed_dialog_small_screen, null);
        }else{
            dialogView = LayoutInflater.from(context).inflate(R.layout.release_failed_layout, null);
        }
        setContentView(dialogView);
        TextView sure_tv = (TextView) dialogView.findViewById(R.id.sure_tv);
        TextView content_tv = (TextView) dialogView.findViewById(R.id.content_tv);
        TextView title_tv = (TextView) dialogView.findViewById(R.id.title_tv);

        // Plain setText, so any markup in content or title is shown literally.
        content_tv.setText(content);
        title_tv.setText(title);

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Window attributes are applied after super.show() so they act on the window already on
     * screen. Clearing the decor view's padding removes the theme inset, so MATCH_PARENT reaches
     * every edge.
     */
    @Override
    public void show() {
        try {
            super.show();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(attributes);
        } catch (Exception e) {
            // Failures are printed instead of thrown, so callers never get an exception from
            // show().
            e.printStackTrace();
        }
    }
}
