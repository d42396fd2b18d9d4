package com.brivitro.ztoexpresscabinet.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.client.ApiManager;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.CryptoUtils;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.entity.VideoPath;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.jobs.BackgroundJobsTest;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CabinetPresenter3Test {

    /**
     * Sets apiService directly from the shared ApiManager's Retrofit, so the presenter's calls
     * reach the same server the app's client uses.
     */
    private static CabinetPresenter3 presenter() {
        CabinetPresenter3 presenter = new CabinetPresenter3();
        presenter.apiService = ApiManager.getInstance().getRetrofit().create(CabinetApi.class);
        return presenter;
    }

    /**
     * Every record gets box A06 whatever its code, and the code is stored encrypted; used tells
     * whether the code was already taken out offline.
     */
    private static Offline offline(String takeCode, boolean used) {
        Offline o = new Offline(null, "YT", "C0001", "S001", CryptoUtils.encrypt(takeCode, "YOUR_TAKE_CODE_KEY"), "A06", "2026-01-01 10:00:00", used, "0", "6", 0);
        DBUtils.getOfflineDao().insert(o);
        return o;
    }

    @Test
    public void offlineSyncRemovesOnlyThePickupsTheGatewayAccepted() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer.Parcel taken = BackgroundJobsTest.stored(kiosk, "YT5100000001", "A06", "111222");
        GatewayServer.Parcel waiting = BackgroundJobsTest.stored(kiosk, "YT5100000002", "A07", "333444");
        // 111222 matches the stored parcel and is used, 999000 matches no parcel, and 333444
        // matches the waiting parcel but is unused, so only the first should be accepted.
        Offline accepted = offline("111222", true), refused = offline("999000", true), unused = offline("333444", false);
        try {
            presenter().syncOfflineOrders("C0001", "S001");
            // Waits for the accepted row to vanish; the assertions then check that nothing else
            // was removed or taken.
            kiosk.waitFor(() -> DBUtils.getOfflineDao().load(accepted.getId()) == null);
            assertEquals("taken", taken.state);
            assertNotNull(DBUtils.getOfflineDao().load(refused.getId()));
            assertNotNull(DBUtils.getOfflineDao().load(unused.getId()));
            assertEquals("stored", waiting.state);
        } finally {
            // The accepted row is already gone, so only the other two are deleted, and both seeded
            // parcels are released.
            DBUtils.getOfflineDao().deleteInTx(refused, unused);
            BackgroundJobsTest.release(kiosk, taken);
            BackgroundJobsTest.release(kiosk, waiting);
        }
    }

    @Test
    public void anEmptyAdsListDropsEveryAdAndVideoFile() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer g = kiosk.standIns.gateway;
        List<Map<String, Object>> ads;
        // Copies, then clears, the gateway's ads while holding its lock, so the sync sees an empty
        // list and finally can put the same ads back.
        synchronized (g) {
            ads = new ArrayList<>(g.ads);
            g.ads.clear();
        }
        // Seeds one row for a real file in CommonData.videoDir and one for a URL, so the test
        // covers both a file on disk and a row with none.
        File video = new File(CommonData.videoDir, "77.mp4");
        video.getParentFile().mkdirs();
        // The file may remain from an earlier run, so it either exists or is created now; the
        // later assertion proves the sync deleted it.
        assertTrue(video.exists() || video.createNewFile());
        DBUtils.getPathDao().insertOrReplace(new VideoPath(77, video.getPath(), 0, Long.MAX_VALUE, false));
        DBUtils.getPathDao().insertOrReplace(new VideoPath(78, "http://127.0.0.1/poster.png", 0, Long.MAX_VALUE, true));
        try {
            presenter().syncAdsVideos("C0001");
            // A count of 0 means both rows went, and the file check shows the clip left the disk
            // as well.
            kiosk.waitFor(() -> DBUtils.getPathDao().count() == 0);
            assertFalse(video.exists());
        } finally {
            synchronized (g) {
                g.ads.addAll(ads);
            }
        }
    }
}
