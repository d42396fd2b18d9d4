/*
 * Shows a cancel-reason picker that closes itself after a 15-second countdown. Choosing a reason
 * logs an analytics event, hands the reason text to the callback and closes the dialog. The close
 * button logs its own event and closes without calling the callback. The timer is created and
 * started in onCreate, not in show, and the dismiss listener cancels it, so every way of closing
 * stops the countdown.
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
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;

public class CancelReasonDialog2 extends BaseDialog {
  private Context           context;
  private CancelReasonCallback callback;
  /**
   * These three arrays are parallel and are read with the same index. For example, radiobt_3 sits
   * at index 2, which gives the reason "运费不合适" and the event shipping_reason_price.
   */
  private String[] cancelReasons = new String[]{"不想寄了","信息填写错误","运费不合适","改用其他方式寄"};
  private String[] cancelReasonEvents = new String[]{"shipping_reason_cancellation_donot_send","shipping_reason_information_error","shipping_reason_price","shipping_reason_Change"};
  private int[] reasonRadioIds = new int[]{R.id.radiobt_1,R.id.radiobt_2,R.id.radiobt_3,R.id.radiobt_4};

  public CancelReasonDialog2(Context context,CancelReasonCallback callBack) {
    super(context, R.style.NormalDialog);
    this.context = context;
    this.callback = callBack;
  }

  /**
   * Set in setupView and cancelled by the dismiss listener.
   */
  CountDownTimer countDownTimer =null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Replaces the default window background so that only the inflated layout draws.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setupView(context);
  }

  private void setupView(Context context) {
    View view = null;
    // The small-screen flag chooses between two layouts. Both must contain the same view ids.
    if (ZTOECApplication.smallScreen) {
      view   = LayoutInflater.from(context).inflate(R.layout.dialog_reason2, null);
    } else {
      view   = LayoutInflater.from(context).inflate(R.layout.dialog_reason2a, null);
    }

    setContentView(view);
    RadioGroup reason_radiogroup = view.findViewById(R.id.reason_radiogroup);
    TextView time_tv =  view.findViewById(R.id.time_tv);
    TextView sure_tv =  view.findViewById(R.id.sure_tv);
    // Closing here logs an event but never calls the callback, so the caller gets no reason.
    sure_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MobclickAgent.onEvent(context,"shipping_reason_shut_down");
        dismiss();
      }
    });
    reason_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The loop finds the index of the checked radio id and uses it in all three arrays. With a
        // null callback nothing is logged and the dialog stays open.
        RadioButton rb = (RadioButton) findViewById(checkedId);
        if (rb.isChecked()) {
          for (int i=0;i<reasonRadioIds.length;i++){
            if (reasonRadioIds[i]==checkedId){
              if (callback!=null){
                MobclickAgent.onEvent(context,cancelReasonEvents[i]);
                callback.onCancelReason(cancelReasons[i]);
                dismiss();
                break;
              }
            }
          }
        }
      }
    });

    // closes the dialog automatically after 15 seconds
    countDownTimer = new CountDownTimer(15*1000, 1000) {
      @SuppressLint("SetTextI18n")
      public void onTick(long millisUntilFinished) {
        // Integer division shows whole seconds. For example, 14500 ms shows "14s".
        time_tv.setText(millisUntilFinished / 1000+"s");
      }
      public void onFinish() {
        dismiss();
      }
    };
    // Cancelling on dismiss stops later ticks from writing to the closed view and stops onFinish
    // from calling dismiss a second time.
    setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        try {
          countDownTimer.cancel();
        }catch (Exception e) {
          e.printStackTrace();
        }

      }
    });
    // The countdown starts while the view is being built, so it runs from onCreate onward.
    countDownTimer.start();
  }






  @Override
  public void show() {
    try {
      // The window attributes are changed after super.show() so that they apply to the window now
      // on screen. Any exception is printed and swallowed.
      super.show();
      WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
      layoutParams.gravity = 80;
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
      getWindow().getDecorView().setPadding(0,0,0,0);
      getWindow().setAttributes(layoutParams);
    }catch (Exception e){
      e.printStackTrace();
    }

  }


  /**
   * Receives the reason text from cancelReasons, not the event name.
   */
  public interface CancelReasonCallback{
     void onCancelReason(String reason);
  }

}
