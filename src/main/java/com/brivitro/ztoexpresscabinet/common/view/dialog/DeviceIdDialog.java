/*
 * Shows this device's identifier in a dialog with a transparent window background, both as text
 * and as a QR code image. The identifier is read from DeviceUtils when the dialog is constructed.
 * The views are filled in onCreate.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.common.utils.DeviceUtils;
import com.brivitro.ztoexpresscabinet.common.utils.QrCodeUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.QrCallback;

public class DeviceIdDialog extends BaseDialog {


    private Context context;
    private String deviceId;

    public DeviceIdDialog(Context context) {
        super(context, R.style.zte_date_dialog);
        this.context = context;
        // Read once here; an existing dialog keeps the value it was built with.
        this.deviceId = DeviceUtils.getDeviceId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置窗口背景
        initView(context);
    }

    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_deviceid_show, null);
        setContentView(dialogView);

        TextView deviceid_tv = (TextView) dialogView.findViewById(R.id.deviceid_tv);
        ImageView er_code_imv = (ImageView) dialogView.findViewById(R.id.er_code_imv);
        deviceid_tv.setText(deviceId);
        //生成设备号二维码并显示
        QrCodeUtils.Companion.createQrCode(deviceId, new QrCallback() {
            @Override
            public void onQrCode(Bitmap bitmap) {
                if (bitmap != null)
                    Glide.with(context).load(bitmap).into(er_code_imv);
            }
        });
    }

}
