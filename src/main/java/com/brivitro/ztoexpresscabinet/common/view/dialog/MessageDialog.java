/*
 * Shows a message with a plain-text title and two HTML-formatted bodies, a problem description and
 * a hint, all filled in during onCreate. The close button only dismisses and reports nothing back.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

/**
 * Description: 提示弹窗
 */
public class MessageDialog extends BaseDialog {

    private Context context;
    private String title;
    private String hintContent;
    private String problemContent;
    /**
     * Argument order differs from field order: content becomes problemContent and hint becomes
     * hintContent.
     */
    public MessageDialog(Context context, String title, String content, String hint) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
        this.problemContent = content;
        this.hintContent = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setupView(context);
    }

    private void setupView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.release_failed_layout_updated, null);
        setContentView(dialogView);
        // Looked up on the dialog rather than on dialogView; it resolves because setContentView
        // has already run.
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        TextView problem_content_tv = (TextView) dialogView.findViewById(R.id.problem_content_tv);
        TextView problem_content_hint = (TextView) dialogView.findViewById(R.id.problem_content_hint);
        TextView close = (TextView) dialogView.findViewById(R.id.back_tv);

        title_tv.setText(title);
        // Both bodies pass through Html.fromHtml, so callers may include font tags, and plain text
        // shows as is.
        problem_content_tv.setText(Html.fromHtml(problemContent));
        problem_content_hint.setText(Html.fromHtml(hintContent));

        // Close just dismisses; no callback is invoked.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
