/*
 * Exercises uploads from the local database. A failed report for a parcel the gateway knows is
 * removed once the gateway takes that parcel, while a report for an unknown parcel stays. With the
 * network reported down, a box-open log that cannot be uploaded is saved as an error log of type
 * "9", with its message cut to 500 characters.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.api.entity.request.BoxOpenLogRequest;
import com.brivitro.ztoexpresscabinet.database.entity.ErrorLogRequest;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.jobs.BackgroundJobsTest;
import com.brivitro.ztoexpresscabinet.receiver.ConnectivityReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CabinetTaskManagerTest {

    /**
     * Inserts a type 201 report for the given parcel id and bill code, stamped with the current
     * time, and returns it so tests can load or delete it by its database id.
     */
    private static OprateError report(long id, String billCode) {
        OprateError e = new OprateError();
        e.setType(201);
        e.setId(id);
        e.setBillCode(billCode);
        e.setCreateTime(System.currentTimeMillis());
        DBUtils.getOprateErrorDao().insert(e);
        return e;
    }

    @Test
    public void aFailedReportStaysUntilTheGatewayTakesIt() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer.Parcel parcel = BackgroundJobsTest.stored(kiosk, "YT6100000001", "A08", "555666");
        // Id 123456789 and YT6199999999 match no parcel stored in this test.
        OprateError taken = report(parcel.id, parcel.billCode), unknown = report(123456789, "YT6199999999");
        try {
            CabinetTaskManager.uploadAllOprateErrors();
            kiosk.waitFor(() -> DBUtils.getOprateErrorDao().load(taken.getDbId()) == null);
            assertEquals("taken", parcel.state);
            // After one more kiosk pass, the unknown report must still be in the database.
            kiosk.pass(1);
            assertNotNull(DBUtils.getOprateErrorDao().load(unknown.getDbId()));
        } finally {
            // The unknown report is deleted here because upload never removes it.
            DBUtils.getOprateErrorDao().delete(unknown);
        }
    }

    @Test
    public void aBoxOpenLogTheGatewayCannotTakeIsKeptCutTo500() throws Exception {
        Kiosk kiosk = new Kiosk();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        BoxOpenLogRequest request = new BoxOpenLogRequest();
        // The box number has 601 characters, a "B" and 600 nines, so any message holding it runs
        // past 500.
        request.setBoxNum("B" + "9".repeat(600));
        AtomicReference<ErrorLogRequest> kept = new AtomicReference<>();
        try {
            // Reports no active network through ConnectivityReceiver before the upload, and the
            // test expects the log to be kept locally.
            shadowOf(cm).setActiveNetworkInfo(null);
            ConnectivityReceiver.getInstance().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            CabinetTaskManager.uploadBoxOpenLog(request);
            kiosk.waitFor(() -> {
                // Finds the saved log by the start of the box number.
                for (ErrorLogRequest log : DBUtils.getErrorDao().loadAll()) if (log.getErrorMessage().contains("B999")) kept.set(log);
                return kept.get() != null;
            });
        } finally {
            // Restores and announces the network in finally, so a failed wait does not leave the
            // app offline for later tests.
            shadowOf(cm).setActiveNetworkInfo(online);
            ConnectivityReceiver.getInstance().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        assertEquals("9", kept.get().getErrorType());
        assertEquals(500, kept.get().getErrorMessage().length());
        // Removes the kept log so it does not stay in the database.
        DBUtils.getErrorDao().delete(kept.get());
    }
}
