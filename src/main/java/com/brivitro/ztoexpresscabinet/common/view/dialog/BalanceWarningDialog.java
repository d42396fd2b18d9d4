/*
 * Shows an insufficient-balance notice. The layout is inflated in onCreate, and the balance is
 * placed inside an HTML string so it renders in a highlight colour. The confirm button dismisses
 * the dialog and then calls BalanceCallback.onConfirm.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

/**
 * 余额不足提醒
 */

public class BalanceWarningDialog extends BaseDialog {

    private Context context;
    private BalanceCallback callBack;
    private int smsCount;
    private double balance;

    public BalanceWarningDialog(Context context,int smsCount, double balance, BalanceCallback callBack) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.smsCount = smsCount;
        this.balance = balance;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent window background, so only the layout's own drawn shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setupView(context);
    }

    private void setupView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_balance_warning, null);
        setContentView(dialogView);

        TextView hint1 = (TextView) dialogView.findViewById(R.id.hint1);
        TextView sure_tv = (TextView) dialogView.findViewById(R.id.sure_tv);
        // The double is concatenated in its default string form, e.g. 12.5 shows as "12.5" and 3.0
        // as "3.0".
        String content2 = "<font color=\"#63687B\">余额不足，剩余</font><font color=\"#5977FF\">"+balance+"</font><font color=\"#63687B\">元，建议前往“兔喜app-我的-代收余额”充值</font>";

        hint1.setText(Html.fromHtml(content2));

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the confirm button does nothing, not even dismiss.
                if (callBack != null) {
                    dismiss();
                    callBack.onConfirm();
                }
            }
        });
    }

    /**
     * Implemented by the caller to react once the user acknowledges the notice.
     */
    public interface BalanceCallback {
        void onConfirm();
    }
}
