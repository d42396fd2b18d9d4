/*
 * Shows a one-button notice asking the user to contact customer service, with the service phone
 * and the box number highlighted. The body is built as HTML font markup and rendered through
 * Html.fromHtml. The button closes the dialog and then notifies the callback.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

public class ContactServiceDialog extends BaseDialog {

    public interface ContactServiceCallback {
        void onConfirm();
    }

    private Context context;
    private ContactServiceCallback callback;
    private String phone;
    private String boxNo;

    public ContactServiceDialog(Context context, String phone, String boxNo, ContactServiceCallback callBack) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.phone = phone;
        this.boxNo = boxNo;
        this.callback = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buildView(context);
    }

    private void buildView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_contact_service_layout, null);
        setContentView(dialogView);
        TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
        TextView content_tv = dialogView.findViewById(R.id.content_tv);
        // phone and boxNo are placed inside their own font tags so they take the highlight colour
        // while the surrounding text takes the grey one; the br tag starts the second line.
        String content = "<font color=\"#63687B\">请联系客服：</font><font color=\"#5977FF\">" + this.phone + "</font>" +
                "<br><font color=\"#63687B\">取出</font>" +
                "<font color=\"#5977FF\">" + this.boxNo + "</font>" +
                "<font color=\"#63687B\">格口快递。</font>";
        content_tv.setText(Html.fromHtml(content));


        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes first, then calls onConfirm if a callback was given.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }


}
