/*
 * Asks why a cabinet door failed to open, offers four fixed reasons, and closes itself after 15
 * seconds. onCreate builds the view, wires the close icon, the confirm text and the radio group,
 * then starts a countdown that shows the seconds left. Checking a radio maps its id to the label
 * at the same index and passes that label to the callback before dismissing. A dismiss listener
 * stops the countdown on every way of closing.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

/**
 * 开柜失败原因弹窗
 */
public class OpenFailReasonDialog extends BaseDialog {

    public interface OpenFailReasonCallback {
        void onReasonSelected(String reason);
    }

    private Context context;
    private OpenFailReasonCallback callback;
    /**
     * Index i labels the radio reasonRadioIds[i], so the two arrays must stay the same length and
     * order.
     */
    private String[] reasons = new String[]{"格口大小不合适", "柜门未打开", "柜门关不上", "其他"};
    private int[] reasonRadioIds = new int[]{R.id.reason_1, R.id.reason_2, R.id.reason_3, R.id.reason_4};
    private CountDownTimer countDownTimer = null;
    private int selectedIndex = 0;

    public OpenFailReasonDialog(Context context, OpenFailReasonCallback cancelCallBack) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.callback = cancelCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buildView(context);
    }

    private void buildView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_open_fail_reason_layout, null);
        setContentView(dialogView);
        ImageView close_imv = dialogView.findViewById(R.id.close_imv);
        RadioGroup reason_radiogroup = dialogView.findViewById(R.id.reason_radiogroup);
        final TextView time_tv = dialogView.findViewById(R.id.time_tv);
        TextView sure_tv = dialogView.findViewById(R.id.sure_tv);


        // The close icon and the confirm text both only dismiss; neither reports a reason.
        close_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        reason_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                // Skips the event for a button being unchecked. For the checked one, the loop
                // finds its index: R.id.reason_4 gives i = 3 and reports reasons[3]. Without a
                // callback, nothing is reported and the dialog stays open.
                if (radioButton.isChecked()) {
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
                // Shows whole seconds left, rounded down by integer division: 4,300 ms shows "4s".
                time_tv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The timeout closes the dialog without reporting any reason.
                dismiss();
            }
        };
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    // Cancelling here covers the timeout, a selection and both buttons, so ticks
                    // stop once the dialog is gone.
                    countDownTimer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        countDownTimer.start();
    }


}
