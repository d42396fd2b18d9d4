package com.brivitro.ztoexpresscabinet.business.view;

import java.util.TimerTask;

// Counts seconds since the code was requested and updates the button on the UI thread.
class CountdownTask extends TimerTask {
    final ForgotFragment forgotFragment;
    int index = 0;

    CountdownTask(ForgotFragment forgotFragment) {
        this.forgotFragment = forgotFragment;
    }


    @Override
    public void run() {

        // Counts ticks since scheduling. At one tick per 1000 ms, 60 ticks is one minute.
        index++;
        try {
            // Stops the task once the fragment has no activity, because the update needs
            // runOnUiThread from it.
            if (forgotFragment.getActivity() == null) {
                cancel();
                return;
            }
            forgotFragment.getActivity().runOnUiThread(new CountdownUiUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
