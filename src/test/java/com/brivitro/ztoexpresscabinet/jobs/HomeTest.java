package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brivitro.kiosk.Kiosk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheCabinetAndItsEntries() throws Exception {
        Kiosk kiosk = new Kiosk();
        kiosk.start();
        System.out.println(kiosk.screen());
        assertEquals(kiosk.standIns.gateway.config.get("deviceNumber"), kiosk.text("top_code_tv"));
    }
}
