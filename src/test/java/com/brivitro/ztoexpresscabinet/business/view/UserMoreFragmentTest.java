/*
 * Stores three parcels for one mobile and records a type 201 report for the first in the local
 * database. It then opens the recipient's parcel list by the home QR. The list must leave out the
 * reported parcel. A parcel taken on the gateway after the list is shown must be refused without
 * opening its box, while the next parcel still opens its box.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import static com.brivitro.ztoexpresscabinet.jobs.Recipient.toast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer.Parcel;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.jobs.Recipient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class UserMoreFragmentTest {

    @Test
    public void listLeavesOutFailedReportsAndAParcelGoneMeanwhileKeepsItsBoxShutButNotTheList() throws Exception {
        Recipient r = new Recipient(true);
        Kiosk k = r.k;
        String mobile = "13700000101";
        Parcel reported = r.stored(mobile), gone = r.stored(mobile), next = r.stored(mobile);
        OprateError e = new OprateError();
        e.setType(201);
        e.setBillCode(reported.billCode);
        // Inserted before the scan so the list is built with the report already present.
        DBUtils.getOprateErrorDao().insert(e);
        r.scanHomeQr(mobile);
        k.waitFor(() -> k.find(next.billCode) != null);
        assertNull(k.find(reported.billCode));
        // Changes the gateway's parcel under its monitor, so the state and the emptied box are
        // seen together.
        synchronized (r.g) {
            gone.state = "taken";
            gone.box.parcel = null;
        }
        ((View) k.find(gone.billCode).getParent().getParent()).findViewById(R.id.btn_userinfo).performClick();
        k.waitFor(() -> toast().equals("取件码错误或已失效"));
        assertFalse(k.zhilai.isOpen(gone.box.number));
        ((View) k.find(next.billCode).getParent().getParent()).findViewById(R.id.btn_userinfo).performClick();
        // Waits for both the gateway state and the locker, since the door opens only after the
        // gateway accepts.
        k.waitFor(() -> "taken".equals(r.state(next)) && k.zhilai.isOpen(next.box.number));
    }
}
