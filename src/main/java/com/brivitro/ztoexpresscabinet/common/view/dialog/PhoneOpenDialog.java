/*
 * Shows a small input dialog over a dimmed background that a tap outside cancels, and passes the
 * trimmed text to the listener when the confirm view is clicked. The CabinetView given at
 * construction is asked to enable editing of the field when the dialog is built and again on each
 * touch.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.d.view.CabinetView;

/**
 * Asks for one cabinet number (letters allowed) and passes it to the listener, then closes.
 */
public class PhoneOpenDialog extends BaseDialog {
    private Context context;
    private PhoneInputListener listener;
    private CabinetView debugView;

    public PhoneOpenDialog(CabinetView debugView, Context context, PhoneInputListener listener) {
        super(context, R.style.NormalDialog);
        // Darkens what lies behind the dialog by 0.3 on a scale from 0 (none) to 1 (black).
        getWindow().setDimAmount(0.3f);
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.listener = listener;
        this.debugView = debugView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_phone, null);
        setContentView(view);
        EditText edit = view.findViewById(R.id.phone_edit);
        debugView.setEditEnabled(true, edit);
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                debugView.setEditEnabled(true, edit);
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // after editing is enabled again.
                return false;
            }
        });
        view.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs; an empty entry is still passed on,
                // as an empty string.
                dismiss();
                if (listener != null) {
                    listener.onPhoneInput(edit.getText().toString().trim());
                }
            }
        });
    }

    public interface PhoneInputListener {
        void onPhoneInput(String cabinetNo);
    }
}
