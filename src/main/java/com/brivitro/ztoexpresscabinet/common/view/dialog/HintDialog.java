/*
 * Shows a dimmed, non-focusable hint dialog with a caller-supplied message and one button that
 * reports back through HintDismissCallback. The message is stored by the constructor and written
 * into the view in onCreate. Tapping outside cancels the dialog without calling the callback.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

/**
 * 提示对话框
 */
public class HintDialog extends BaseDialog{
    private HintDismissCallback callBack;
    private Context context;
    private String hintText="";


    public interface HintDismissCallback {
        void onConfirm();
    }

    public HintDialog(Context context, HintDismissCallback callBack,String hintStr) {
        super(context, R.style.add_dialog);
        /*设置背景透明度*/
        Window window = getWindow();
        WindowManager.LayoutParams params =   window.getAttributes();
        // Assigning replaces all existing window flags with FLAG_NOT_FOCUSABLE alone, so the
        // window does not take key input focus.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(params);
        window.setDimAmount(0.3f);
        setCanceledOnTouchOutside(true);

        this.context = context;
        this.callBack = callBack;
        this.hintText = hintStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        initView(context);
    }

    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_hint, null);
        setContentView(dialogView);
        TextView  tv_msg= dialogView.findViewById(R.id.tv_msg);
        tv_msg.setText(hintText);
        dialogView.findViewById(R.id.tv_cancel_op).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only notifies the callback. The dialog stays open unless the callback
                // closes it.
                callBack.onConfirm();
            }
        });
    }


}
