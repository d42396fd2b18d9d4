/*
 * Shows a dialog that displays one address string and closes when its confirm text is tapped. The
 * address is stored by the constructor and only written into the view during onCreate, so it must
 * be supplied before the dialog is first shown.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

/**
 * 邮寄回寄地址
 */
public class AddressDialog  extends BaseDialog {

    private Context context;
    private String address;

    public AddressDialog(Context context, String address) {
        super(context, R.style.add_dialog);

        this.context = context;
        this.address = address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A ColorDrawable of 0 is fully transparent, so the theme's window background is hidden
        // and only the inflated layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        initView(context);
    }

    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_reflow_address, null);
        setContentView(dialogView);
        TextView sure_tv = (TextView) dialogView.findViewById(R.id.sure_tv);
        TextView mailaddr_tv = (TextView) dialogView.findViewById(R.id.mailaddr_tv);
        mailaddr_tv.setText(address);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
