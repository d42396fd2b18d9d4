/*
 * Shows a confirmation dialog that also confirms itself when a countdown ends. The confirm text
 * shows the seconds left. Either a tap or the timer running out closes the dialog and then calls
 * ConfirmCallback.onConfirm. The timer is built and started in initView during onCreate. A dismiss
 * listener cancels the timer, so a dialog that was already closed does not later take the timeout
 * path. Tapping outside does not close it.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

/**
 * 倒计时确定按钮弹窗
 */
public class CountdownConfirmDialog extends BaseDialog{

    //默认倒计时6秒
    private int countdownSeconds = 6;

    private CountDownTimer countDownTimer = null;
    private Context context;

    private ConfirmCallback callBack;
    private MainView mainView = null;

    public interface ConfirmCallback {
        void onConfirm();
    }

    public CountdownConfirmDialog(MainView mainView, Context context, ConfirmCallback callback) {
        super(context, R.style.add_dialog);

        /*点击外部区域不会消失*/
        setCanceledOnTouchOutside(false);

        this.context = context;
        this.callBack = callback;
        this.mainView = mainView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        initView(context);
    }

    private void initView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_handle_confirm2, null);
        setContentView(dialogView);
        final TextView sure_tv = (TextView) dialogView.findViewById(R.id.sure_tv);

        //初始化倒计时
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 5400 ms left is shown as 5s.
                sure_tv.setText("我知道了 ("+(millisUntilFinished / 1000)+"s)");
            }

            @Override
            public void onFinish() {
                // This is the same path as a tap: dismiss first, then the callback. If the
                // callback is null, timing out only closes the dialog.
                dismiss();
                if(callBack != null){
                    callBack.onConfirm();
                }
            }
        };

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling here stops a pending onFinish after a tap has already closed the
                // dialog, so onConfirm is not called a second time.
                try{
                    //当弹窗被关闭的同时停止倒计时
                    countDownTimer.cancel();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(callBack != null){
                    callBack.onConfirm();
                }
            }
        });

        //开始倒计时
        countDownTimer.start();
    }

}
