package com.brivitro.ztoexpresscabinet.presenter;

import static com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest.courier;
import static com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest.sent;
import static org.junit.Assert.assertEquals;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.StandIns;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.client.ApiManager;
import com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest;
import com.brivitro.ztoexpresscabinet.mvp.view.EmptyView;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

/** The courier's reports of a collected or rejected sent parcel are sent again, 3 s apart, while the count lasts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class RetryCallbackTest {
    /**
     * The gateway operation name under which each report is logged in GatewayServer.calls.
     */
    static final String OP = "operateAfterOpenOrCloseBoxLogin";

    /**
     * Earlier calls stay in the log, so tests take this count before acting and compare against
     * it.
     */
    static int sends(GatewayServer g) {
        int n = 0;
        for (int i = 0; i < g.calls.size(); i++) if (OP.equals(g.calls.get(i))) n++;
        return n;
    }

    @Test
    public void aRefusedCollectionReportIsSentAgain() throws Exception {
        // Empties the boxes, registers a second courier and sends order S2100002 to box A10, so
        // the courier's collect screen has an order to show.
        new CourierJobsTest().emptyBoxes();
        GatewayServer g = StandIns.start().gateway;
        g.iam.addCourier("13800000002", "123456", "Courier Two", "K0002", "ZTO", 50);
        GatewayServer.MailOrder o = sent(g, "A10", "S2100002");
        Kiosk k = courier("13800000002");
        k.tap("get_express_ll");
        k.waitFor(() -> k.find("订单号：OS2100002") != null);
        int before = sends(g);
        // Setting reserved before the tap makes the first report meet an order that is not yet
        // inbound.
        o.state = "reserved";
        k.tap("receive_tv");
        // the first report is answered (its progress note gone) before the order turns up
        k.waitFor(() -> sends(g) == before + 1 && k.find("正在收件..") == null);
        // The order turns inbound only after the first answer, so the second send collects it:
        // before + 2 in all.
        o.state = "inbound";
        k.waitFor(() -> k.find("next_tide_tv") != null);
        assertEquals(before + 2, sends(g));
        assertEquals("collected", o.state);
    }

    @Test
    public void aRejectionIsSentNoMoreThanTheCountAllows() throws Exception {
        Kiosk k = new Kiosk();
        k.start();
        k.waitFor(() -> ZTOECApplication.getBaseConfig() != null);
        int before = sends(k.standIns.gateway);
        List<String> shown = Collections.synchronizedList(new java.util.ArrayList<>());
        RetryRejectPresenter p = new RetryRejectPresenter();
        p.mainService = ApiManager.getInstance().getRetrofit().create(CabinetApi.class);
        // With retryCount 2 the expected total is two sends, so the wait below is for before + 2.
        p.retryCount = 2;
        // The proxy view records each method name called on it, so the test can tell whether
        // showEmpty was ever called.
        p.attachView((EmptyView) Proxy.newProxyInstance(EmptyView.class.getClassLoader(), new Class<?>[]{EmptyView.class},
                (proxy, m, a) -> shown.add(m.getName())));
        p.rejectWithRetry(106, 0L, "O-none", "ZTO", "A01", "S-none", "其他");
        k.waitFor(() -> sends(k.standIns.gateway) == before + 2);
        // Waits another 3.5 s of real time, longer than the gap between sends, so a third send
        // would have shown up before the count is checked.
        long t = System.currentTimeMillis() + 3500;
        k.waitFor(() -> System.currentTimeMillis() > t);
        assertEquals(before + 2, sends(k.standIns.gateway));
        assertEquals(false, shown.contains("showEmpty"));
    }
}
