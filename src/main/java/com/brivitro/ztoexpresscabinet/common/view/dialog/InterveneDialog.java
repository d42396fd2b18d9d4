/*
 * Asks the courier to confirm delivery of an intercepted parcel, in one of two modes fixed at
 * construction. In normal mode both confirm and cancel show, and back or an outside touch can
 * cancel the dialog. In interrupt mode only cancel shows and the dialog can't be cancelled any
 * other way. A 4-second CountDownTimer updates the cancel label and, at the end, dismisses and
 * reports cancel by itself. A dismiss listener stops the timer, so a manual close doesn't also
 * fire the timeout path.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

/**
 * Description: 收件人拦截确认弹窗
 */
public class InterveneDialog extends BaseDialog {

    private Context context;
    private InterveneListener callBack;
    /**
     * Created only in interrupt mode and stays null otherwise.
     */
    private CountDownTimer countDownTimer = null;
    // 是否特殊快件禁止投件
    private boolean interrupt;

    public InterveneDialog(Context context, InterveneListener callBack, boolean interrupt) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.callBack = callBack;
        // 是否特殊快件禁止投件
        this.interrupt = interrupt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setupView(context);
    }

    private void setupView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.intervene_layout, null);
        setContentView(dialogView);

        TextView title_tv = (TextView) dialogView.findViewById(R.id.title_tv);
        TextView content_tv = (TextView) dialogView.findViewById(R.id.content_tv);
        TextView sure_tv = (TextView) dialogView.findViewById(R.id.sure_tv);
        TextView cancel_tv = (TextView) dialogView.findViewById(R.id.cancel_tv);

        String title = "<font color=\"#FC9604\">拦截件</font>，请确认是否投递";
        String content1 = "投递前请<font color=\"#FC9604\">电联客户</font>是否同意投放柜机";
        if (interrupt) {
            // Four seconds in one-second ticks.
            countDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, e.g. 2990ms left shows "2S".
                    int ts = (int) (millisUntilFinished / 1000);
                    // Label changes and the timeout dismissal are posted to the main looper so
                    // they run on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            cancel_tv.setText("取消投递（" + ts + "S）");
                        }
                    });
                }

                // The timeout takes the same path as the cancel button: dismiss, then
                // callBack.cancel().
                @Override
                public void onFinish() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            if (callBack != null) {
                                callBack.cancel();
                            }
                        }
                    });
                }
            };
            countDownTimer.start();
            sure_tv.setVisibility(View.GONE);
            // Back and outside touches are blocked, so the only exits are the cancel button or the
            // countdown.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            title = "特殊快件禁止入库！";
            // The body is emptied and the title alone explains the block.
            content1 = "";
        } else {
            sure_tv.setVisibility(View.VISIBLE);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
        title_tv.setText(Html.fromHtml(title));
        content_tv.setText(Html.fromHtml(content1));
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.cancel();
                }
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.onConfirm();
                }
            }
        });
        // A Dialog holds a single dismiss listener, so this replaces any a caller set earlier.
        // Cancelling the timer here keeps onFinish from calling cancel() again after a button has
        // already closed the dialog.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onConfirm comes only from the confirm button; cancel comes from the cancel button or the
     * interrupt-mode timeout.
     */
    public interface InterveneListener {
        void onConfirm();

        void cancel();
    }

}
