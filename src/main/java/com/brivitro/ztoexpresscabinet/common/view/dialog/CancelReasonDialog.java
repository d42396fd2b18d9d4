/*
 * Shows a picker of order-cancellation reasons that closes itself after 15 seconds. When onCreate
 * builds the view, it wires the radio group and the confirm text, then starts a countdown at once,
 * so the countdown begins the first time show() creates the dialog. Picking a reason maps the
 * checked radio id to the label at the same index in reasons, hands that label to the callback,
 * and then dismisses. A dismiss listener stops the countdown however the dialog closes.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

/**
 * 取消订单原因弹窗
 */
public class CancelReasonDialog extends BaseDialog {

    public interface CancelReasonCallback {
        void onReasonSelected(String reason);
    }

    private Context context;
    private CancelReasonCallback callback;
    /**
     * Parallel to reasonRadioIds: entry i is the label reported when the radio with id
     * reasonRadioIds[i] is checked, so both arrays must keep the same length and order.
     */
    private String[] reasons = new String[]{"客户取消", "下错单", "运费贵", "客户联系不上", "不符合寄递标准", "其他"};
    private int[] reasonRadioIds = new int[]{R.id.reason_1, R.id.reason_2, R.id.reason_3, R.id.reason_4, R.id.reason_5, R.id.reason_6};
    private CountDownTimer countDownTimer = null;

    public CancelReasonDialog(Context context, CancelReasonCallback cancelCallBack) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.callback = cancelCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window's default background so that only the inflated layout's own shapes
        // show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buildView(context);
    }

    private void buildView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_reason, null);
        setContentView(dialogView);
        RadioGroup reason_radiogroup = dialogView.findViewById(R.id.reason_radiogroup);
        TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
        final TextView time_tv = dialogView.findViewById(R.id.time_tv);

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog; this button reports no reason.
                dismiss();
            }
        });

        reason_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                // The checked-change event can also fire for the button being unchecked; only the
                // newly checked button goes on to report.
                if (radioButton.isChecked()) {
                    // A linear search turns the id back into an index: checking R.id.reason_3
                    // matches i = 2 and reports reasons[2]. With no callback set, nothing is
                    // reported and the dialog stays open.
                    for (int i = 0; i < reasonRadioIds.length; i++) {
                        if (reasonRadioIds[i] == checkedId) {
                            if (callback != null) {
                                callback.onReasonSelected(reasons[i]);
                                dismiss();
                                break;
                            }
                        }
                    }
                }
            }
        });

        countDownTimer = new CountDownTimer(15 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 9,600 ms left shows "9s".
                time_tv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // If no choice is made within 15 * 1000 = 15,000 ms, the dialog closes by itself
                // without calling the callback.
                dismiss();
            }
        };
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    // Stops the ticks however the dialog was closed (a choice, the button or the
                    // timeout), so onTick no longer writes to a dismissed view.
                    countDownTimer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        countDownTimer.start();
    }


    @Override
    public void show() {
        try {
            // super.show() runs onCreate on the first show, so the window attributes are set only
            // after the content exists. The layout is anchored to the bottom and fills the screen
            // with no decor padding.
            super.show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
