/*
 * Shows a confirm dialog with an optional title, a content text and two buttons, and reports the
 * user's choice through Callback. The constructors only store the texts. The views are inflated
 * and filled when onCreate runs, so every stored field is read at that point. Either button
 * dismisses the dialog first and then calls onSure or onCancel, if a callback was given. On a
 * small screen, show() stretches the window to fill the screen, anchored at the bottom.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;

public class ConfirmDialog4 extends BaseDialog {


    private Context context;
    private Callback callback;
    private String title;
    private CharSequence content;
    /**
     * Default cancel label, kept by the five-argument constructor and overwritten by the
     * six-argument one.
     */
    private String cancelText = "取消";
    private String sureText;

    public ConfirmDialog4(Context context, String title, CharSequence content, String sure_tv, Callback callBack) {
        super(context, R.style.zte_date_dialog);
        this.context = context;
        this.callback = callBack;
        this.title = title;
        this.content = content;
        this.sureText = sure_tv;
    }

    public ConfirmDialog4(Context context, String title, CharSequence content, String cancel_tv, String sure_tv, Callback callBack) {
        this(context, title, content, sure_tv, callBack);
        // Runs after the chained constructor, so the given cancel label replaces the default.
        this.cancelText = cancel_tv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置窗口背景
        // Views are built here rather than in the constructor, so the texts are read only once the
        // dialog is created.
        initView(context);
    }

    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_confirm_dialog4, null);
        setContentView(dialogView);

        TextView title_tv = (TextView) dialogView.findViewById(R.id.title_tv);
        TextView content_tv = (TextView) dialogView.findViewById(R.id.content_tv);
        TextView sure_tv = (TextView) dialogView.findViewById(R.id.sure_tv);
        TextView cancel_tv = (TextView) dialogView.findViewById(R.id.cancel_tv);
        sure_tv.setText(sureText);
        title_tv.setText(title);
        // A null or empty title makes the title view GONE, so the layout keeps no blank space for
        // it.
        if(!TextUtils.isEmpty(title)) {
            title_tv.setVisibility(View.VISIBLE);
        } else {
            title_tv.setVisibility(View.GONE);
        }
        content_tv.setText(content);
        cancel_tv.setText(cancelText);


        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onSure();
                }
            }
        });

    }

    @Override
    public void show() {
        try {
            // Window attributes are changed only after super.show(), once the window exists. Any
            // exception from showing is printed and swallowed, so callers never see it.
            super.show();
            //小屏时设置宽高全屏
            if (ZTOECApplication.smallScreen){
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                // Zero decor padding lets the content reach the screen edges.
                getWindow().getDecorView().setPadding(0, 0, 0, 0);

                getWindow().setAttributes(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public interface Callback {

        void onSure();

        void onCancel();
    }

}
