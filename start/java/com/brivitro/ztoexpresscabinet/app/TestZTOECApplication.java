// The application under Robolectric (which picks a "Test" + application class of the same
// package on its own): the stand-in servers start, and the host settings point at them, before
// the app's own start-up reads them.
package com.brivitro.ztoexpresscabinet.app;

import com.brivitro.stubs.StandIns;

public class TestZTOECApplication extends ZTOECApplication {
    @Override
    public void onCreate() {
        try {
            StandIns.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
