/*
 * The click handler for the get-code button. It checks that the account and image-code fields are
 * filled, showing a message through mainView if one is empty. It then disables the button, sends
 * the SMS request with the uuid of the current image, and starts a one-second Timer. That timer
 * drives CountdownTask and CountdownUiUpdate, which read this object's package-visible fields.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

import java.util.Timer;

class SendCodeClickListener implements View.OnClickListener {
    final VerifyCodeDialog dialog;
    final EditText accountEdit;
    final EditText verifyImgEdit;
    final TextView getCodeView;
    final Context   context;

    SendCodeClickListener(VerifyCodeDialog dialog, EditText accountEdit, EditText verifyImgEdit, TextView getCodeView, Context context) {
      this.dialog = dialog;
      this.accountEdit = accountEdit;
      this.verifyImgEdit = verifyImgEdit;
      this.getCodeView=getCodeView;
      this.context = context;
    }

    @Override
    public void onClick(View v) {
      String mobile = accountEdit.getText().toString();
      String verify = verifyImgEdit.getText().toString();
      if (TextUtils.isEmpty(mobile)){
        dialog.mainView.showMessage("账号不能为空！");
        return;
      }
      if (TextUtils.isEmpty(verify)){
        dialog.mainView.showMessage("图像验证码不能为空！");
        return;
      }
      getCodeView.setEnabled(false);
      getCodeView.setBackgroundResource(R.drawable.bg_code_off);
      // The uuid must belong to the image currently shown, because refreshVerifyImage replaces it
      // each time it runs.
      dialog.sendVerifyCode(mobile,dialog.verifyImgRequest.getUuid(),verify);
      // The Timer is stored on the dialog so that dismiss can cancel it. The first tick comes
      // after 10 ms and then every second. It starts whether or not the request succeeds.
      dialog.countdownTimer = new Timer();
      dialog.countdownTimer.schedule(new CountdownTask(this),10,1000);
    }
  }
