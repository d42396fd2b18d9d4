/*
 * Shows a notice dialog whose message comes from a fixed HTML snippet, with one confirm text that
 * only closes it. No data is passed in, and the context is kept solely to inflate the layout in
 * onCreate.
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
 * 即将上线弹窗
 */
public class ComingSoonDialog extends BaseDialog {

    private Context context;

    public ComingSoonDialog(Context context) {
        super(context, R.style.add_dialog);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        initView(context);
    }

    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_coming_soon, null);
        setContentView(dialogView);
        TextView text=(TextView)dialogView.findViewById(R.id.comming_text);
        TextView sure_tv = (TextView) dialogView.findViewById(R.id.sure_tv);
        // Html.fromHtml turns the two font tags into colour spans, so the two clauses render in
        // different colours inside a single TextView.
        String content = "<font color=\"#666666\">寄快递功能即将上线，</font><font color=\"#313440\">敬请期待～</font>";
        text.setText(Html.fromHtml(content));
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
