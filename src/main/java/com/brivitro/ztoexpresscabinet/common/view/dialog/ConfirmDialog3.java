/*
 * Shows a dialog with a single confirm text. Tapping it closes the dialog and then asks the given
 * MainView to change page. Only that tap triggers the page change, so any other way of closing the
 * dialog leaves the current page in place.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

/**
 * 仅有确定按钮的弹窗
 */
public class ConfirmDialog3 extends BaseDialog{

    private Context context;
    private MainView mainView;

    public ConfirmDialog3(MainView mainView, Context context) {
        super(context, R.style.add_dialog);

        this.context = context;
        this.mainView = mainView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        initView(context);
    }

    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_handle_confirm, null);
        setContentView(dialogView);
        TextView sure_tv = (TextView) dialogView.findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // This runs after dismiss, so the dialog is already closing when the page change
                // starts. The value 99 is passed to MainView.gotoPage as it stands.
                mainView.gotoPage(99);
            }
        });
    }

}
