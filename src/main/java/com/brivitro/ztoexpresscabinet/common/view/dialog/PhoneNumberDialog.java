/*
 * Shows a phone number split into three parts for the user to confirm or reject. onCreate lays out
 * the number given to the constructor when it builds the view. The confirm text dismisses and
 * returns that number through onConfirm; the error text dismisses and calls cancel().
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

public class PhoneNumberDialog extends BaseDialog {

    public interface PhoneNumberCallback {
        void onConfirm(String phone);

        void cancel();
    }

    private String phone;
    private Context context;
    private PhoneNumberCallback callback;

    public PhoneNumberDialog(Context context, String phone, PhoneNumberCallback callBack) {
        super(context, R.style.DialogStyle);
        this.phone = phone;
        this.context = context;
        this.callback = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buildView(context, phone);
    }

    private void buildView(Context context, final String phone) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_phone_number_layout, null);
        setContentView(dialogView);
        TextView phone_start_tv = dialogView.findViewById(R.id.phone_start_tv);
        TextView phone_mid_tv = dialogView.findViewById(R.id.phone_mid_tv);
        TextView phone_end_tv = dialogView.findViewById(R.id.phone_end_tv);
        // Only an 11-character number is split, as 3-4-4: "12345678901" becomes "123", "4567" and
        // "8901". Null or any other length leaves the three views with their layout text.
        if (null != phone && phone.length() == 11) {
            phone_start_tv.setText(phone.substring(0, 3));
            phone_mid_tv.setText(phone.substring(3, 7));
            phone_end_tv.setText(phone.substring(7, 11));
        }
        TextView error_tv = dialogView.findViewById(R.id.error_tv);
        TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
        error_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then tells the callback the number was rejected.
                dismiss();
                if (callback != null) {
                    callback.cancel();
                }
            }
        });


        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    // Returns the number as given, whether or not it was split for display.
                    callback.onConfirm(phone);
                }
            }
        });
    }

}
