/*
 * Runs on the UI thread for each tick. It shows 60 minus the elapsed seconds on the get-code
 * button. At 60 it re-enables the button, restores its label and background, and cancels the task.
 * Every tick also calls the dialog's onCountdownTick callback.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import com.brivitro.ztoexpresscabinet.R;

class CountdownUiUpdate implements Runnable {
        final  CountdownTask task;

      CountdownUiUpdate(CountdownTask task) {
        this.task = task;
      }

      @Override
      public void run() {
        task.owner.getCodeView.setText(60 - task.elapsedSeconds + "s");
        if (task.elapsedSeconds >= 60) {
          task.owner.getCodeView.setEnabled(true);
          task.owner.getCodeView.setText("获取验证码");
          task.owner.getCodeView.setBackgroundResource(R.drawable.bg_code_on);
          task.cancel();
        }
        if (task.owner.dialog.callback!=null) {
          task.owner.dialog.callback.onCountdownTick();
        }

      }
    }
