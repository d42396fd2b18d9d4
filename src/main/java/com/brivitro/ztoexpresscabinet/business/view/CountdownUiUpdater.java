/*
 * Runs on the UI thread for each CountdownTask tick and shows 60 minus the tick count on the
 * get-code button, so the first tick shows "59s". At 60 or more ticks it overwrites "0s" with the
 * idle label, re-enables the button, restores the background that clearPhoto also uses, and
 * cancels the task.
 */
package com.brivitro.ztoexpresscabinet.business.view;

class CountdownUiUpdater implements Runnable {
    final CountdownTask countdownTask;

    CountdownUiUpdater(CountdownTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        countdownTask.forgotFragment.get_yzm_tv.setText((60 - countdownTask.index) + "s");
        if (countdownTask.index >= 60) {
            countdownTask.forgotFragment.get_yzm_tv.setEnabled(true);
            countdownTask.forgotFragment.get_yzm_tv.setText("获取验证码");
            countdownTask.forgotFragment.get_yzm_tv.setBackgroundResource(2131230904);


            countdownTask.cancel();

        }
    }
}
