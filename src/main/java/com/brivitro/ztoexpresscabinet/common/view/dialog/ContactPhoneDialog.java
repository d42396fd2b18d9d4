/*
 * Shows a dialog that displays a contact phone number inside a labelled line and closes when its
 * confirm text is tapped. The number is stored by the constructor and rendered as HTML in
 * onCreate, so the label and the number can have different colours.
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
 * 联系电话
 */
public class ContactPhoneDialog  extends BaseDialog {

    private Context context;

    private String phone;

    public ContactPhoneDialog(Context context, String phone) {
        super(context, R.style.add_dialog);

        this.context = context;
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        initView(context);
    }

    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_reflow_phone, null);
        setContentView(dialogView);

        // The phone string is placed inside a font tag, and Html.fromHtml parses the whole line.
        // For a phone value of 12345, the label keeps the default colour and 12345 is drawn in
        // #5977FF.
        String content = "联系电话：<font color=\"#5977FF\">"+phone+"</font>";

        TextView sure_tv = (TextView) dialogView.findViewById(R.id.sure_tv);
        TextView mailphone_tv = (TextView) dialogView.findViewById(R.id.mailphone_tv);
        mailphone_tv.setText(Html.fromHtml(content));
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
