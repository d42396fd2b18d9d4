/*
 * Tells the user they lack permission. It shows the manager's phone number and a QR code of the
 * device number, both taken from the application's base config. Views are inflated and filled in
 * onCreate. The only input handled here is the close view, which dismisses the dialog.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.DeviceUtils;
import com.brivitro.ztoexpresscabinet.common.utils.QrCodeUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.QrCallback;

public class NoPermissionDialog extends BaseDialog {


    private Context context;
    private String deviceNumber;

    public NoPermissionDialog(Context context) {
        super(context, R.style.zte_date_dialog);
        this.context = context;
        this.deviceNumber = DeviceUtils.getDeviceId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置窗口背景
        initView(context);
    }

    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_no_permission, null);
        setContentView(dialogView);

        TextView no_permission_message = (TextView) dialogView.findViewById(R.id.no_permission_message);
        ImageView er_code_imv = (ImageView) dialogView.findViewById(R.id.er_code_imv);
        View close = dialogView.findViewById(R.id.close);
        // No result is reported to the caller; the close view only dismisses the dialog.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The text is built as HTML so that the manager's mobile number, read from the base config
        // when the dialog is created, is shown in a blue font after the fixed prompt.
        no_permission_message.setText(Html.fromHtml("如果需要审核请联系管理员，联系电话：" + "<font color=\"#5977FF\">" +
                ZTOECApplication.getBaseConfig().getManagerMobile() + "</font>"));
        // The QR code encodes the device number from the base config. A null bitmap leaves the
        // image empty; otherwise Glide shows it.
        QrCodeUtils.Companion.createQrCode(ZTOECApplication.getBaseConfig().getDeviceNumber(), new QrCallback() {
            @Override
            public void onQrCode(Bitmap bitmap) {
                if (bitmap != null)
                    Glide.with(context).load(bitmap).into(er_code_imv);
            }
        });
    }

}
