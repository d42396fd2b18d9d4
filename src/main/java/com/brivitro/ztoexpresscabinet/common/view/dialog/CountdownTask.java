/*
 * A timer task that counts elapsed seconds. On each run it adds one and posts a CountdownUiUpdate
 * to the UI thread, which requires the owner's context to be an Activity.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.app.Activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
      final SendCodeClickListener owner;
      int elapsedSeconds =0;

    CountdownTask(SendCodeClickListener owner) {
        this.owner = owner;
      }

      @Override
      public void run() {
        elapsedSeconds++;
        ((Activity)owner.context).runOnUiThread(new CountdownUiUpdate(this));
      }
    }
