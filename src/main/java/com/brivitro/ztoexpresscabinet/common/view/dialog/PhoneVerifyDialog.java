/*
 * Asks the sender to type the last digits of their phone number and compares the entry with the
 * expected string passed in, within a 15-second window. A correct entry closes the dialog and
 * calls onVerified. Each wrong entry reports the attempts left through onWrongInput, and when the
 * last allowed attempt fails it reports 0 and closes. The timer starts in onCreate, and when it
 * finishes it only dismisses. The dismiss listener cancels the timer and calls
 * MainView.dismissMainDialog. Tapping outside does not close the dialog.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

/**
 * 寄件手机号验证弹窗
 */
public class PhoneVerifyDialog extends BaseDialog{
    //默认手机验证错误3次
    private int remainingTimes = 3;

    /**
     * A null value from the constructor becomes an empty string here, so the equals call in the
     * confirm handler never runs on null.
     */
    private String phoneEnd = "";

    //用于记录下倒计时的时间
    private int countdownSeconds = 15;
    private CountDownTimer countDownTimer = null;

    private CancelShippingListener callBack;
    private Context context;
    private MainView mainView = null;

    public PhoneVerifyDialog(MainView mainView, Context context, String phone_end, int errorTime,CancelShippingListener callback) {
        super(context, R.style.add_dialog);

        /*设置背景透明度*/
        Window window = getWindow();
        WindowManager.LayoutParams params =   window.getAttributes();
        // Assigning replaces all existing window flags with FLAG_NOT_FOCUSABLE alone, so the
        // window does not take key input focus.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(params);
        window.setDimAmount(0.3f);

        /*点击外部区域不会消失*/
        setCanceledOnTouchOutside(false);

        this.context = context;
        this.callBack = callback;
        this.mainView = mainView;

        this.phoneEnd = phone_end == null ? "" : phone_end;
        // This replaces the default of 3 with the caller's count of wrong entries still allowed
        // before the dialog closes.
        this.remainingTimes = errorTime;

        mainView.dismissMainDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        initView(context);
    }

    private void initView(Context context) {

        View dialogView;
        if(ZTOECApplication.smallScreen){
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_reflow_mailphone2, null);
        }else {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_reflow_mailphone, null);
        }

        setContentView(dialogView);

        TextView sure_tv = (TextView) dialogView.findViewById(R.id.sure_tv);
        final TextView cancel_tv = (TextView) dialogView.findViewById(R.id.cancel_tv);
        final TextView time_tv = (TextView) dialogView.findViewById(R.id.time_tv);
        final TextView error_hint_tv = (TextView) dialogView.findViewById(R.id.error_hint_tv);
        final EditText mailsure_et = (EditText) dialogView.findViewById(R.id.mailsure_et);

        RelativeLayout verify_rl = (RelativeLayout) dialogView.findViewById(R.id.verify_rl);
        // Returning false leaves the touch unconsumed, so the child views and the default handling
        // still receive it.
        verify_rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mainView.setInputEnabled(false, mailsure_et);
        mailsure_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mainView.setInputEnabled(false, mailsure_et);
                return false;
            }
        });

        //初始化倒计时
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time_tv.setText((millisUntilFinished / 1000)+"s");
            }

            @Override
            public void onFinish() {
                // A timeout only closes the dialog. Neither onVerified nor onWrongInput is called,
                // so the caller gets no result from this path.
                dismiss();
            }
        };

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                try{
                    //当弹窗被关闭的同时停止倒计时
                    mainView.dismissMainDialog();
                    // Cancelling stops the timer after an early close, so onFinish cannot call
                    // dismiss again later.
                    countDownTimer.cancel();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the callback is null, the confirm text does nothing, and the input is not
                // even checked.
                if(callBack != null){
                    String data = mailsure_et.getText().toString();
                    // This is an exact string match with no trimming. For example, if phoneEnd is
                    // 1234, the input " 1234" fails.
                    if(phoneEnd.equals(data)){
                        dismiss();
                        callBack.onVerified();
                    }else {
                        // A trace with errorTime 3: the first wrong entry leaves 2, the second
                        // leaves 1, and the third reaches this branch, reports 0 and closes. A
                        // correct entry at any point closes the dialog with onVerified.
                        if(remainingTimes == 1){
                            callBack.onWrongInput(0);
                            dismiss();
                        }else {
                            remainingTimes--;
                            callBack.onWrongInput(remainingTimes);

                            error_hint_tv.setText("寄件人手机号后4位不正确，您还可以输入"+ remainingTimes +"次");
                            error_hint_tv.setVisibility(View.VISIBLE);
                            mailsure_et.setBackgroundResource(R.drawable.edit_txt_bk_red);
                        }
                    }
                }
            }
        });
        mailsure_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error hint and the red border left by the last failed try.
                // INVISIBLE keeps the hint's layout space, so the dialog does not shift.
                error_hint_tv.setVisibility(View.INVISIBLE);
                mailsure_et.setBackgroundResource(R.drawable.edit_txt_bk);
            }
        });

        //开始倒计时
        countDownTimer.start();

    }

    /**
     * onWrongInput receives the number of attempts left after the current mistake, which is 0 on
     * the last one. onVerified is called only after a match and after the dialog has been
     * dismissed.
     */
    public interface CancelShippingListener {
        void onVerified();
        void onWrongInput(int remainingTimes);
    }

}
