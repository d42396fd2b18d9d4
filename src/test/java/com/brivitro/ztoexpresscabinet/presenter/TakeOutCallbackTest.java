/*
 * Drives TakeOutCallback.onFailure directly with a failure code and the typed take code, then
 * reads back which PayView method the callback called. The view is a proxy that formats that call
 * into a string. fail polls for that string while idling the main looper. Offline records seeded
 * in the database decide the fallback case.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import static org.junit.Assert.assertEquals;

import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.common.utils.CryptoUtils;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.PayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

/** A failed pickup check: which codes are shown, and which fall back to the offline records. */
@RunWith(RobolectricTestRunner.class)
public class TakeOutCallbackTest {
    /**
     * Written by the proxy view and read by the polling loop, so it is volatile.
     */
    private volatile String shown;

    private String fail(String code, String typed) throws Exception {
        CabinetPresenter2 presenter = new CabinetPresenter2();
        presenter.attachView((PayView) Proxy.newProxyInstance(PayView.class.getClassLoader(), new Class[]{PayView.class}, (o, m, a) -> {
            // For showPayTakeOut this keeps the response's box number and the third argument, e.g.
            // "showPayTakeOut A06 true"; otherwise it keeps the first two arguments, e.g.
            // "showPayResult 404 msg".
            shown = m.getName() + " " + (a[0] instanceof TakeOutByCodeResponse ? ((TakeOutByCodeResponse) a[0]).getBoxNumber() + " " + a[2] : a[0] + " " + a[1]);
            return null;
        }));
        shown = null;
        new TakeOutCallback(presenter, presenter.view, typed).onFailure(code, "msg");
        // Stops at the first view call or after about 5 s; a null return means the callback never
        // reached the view.
        for (int i = 0; shown == null && i < 500; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return shown;
    }

    /**
     * Seeds a record with only its box, its encrypted take code and its used flag set.
     */
    private static void offline(String box, String code, boolean used) {
        Offline o = new Offline();
        o.setBoxNumber(box);
        o.setTakeCode(CryptoUtils.encrypt(code, "YOUR_TAKE_CODE_KEY"));
        o.setUsed(used);
        DBUtils.getOfflineDao().insert(o);
    }

    @Test
    public void wrongCodeAnswersAreShownAsTheyCome() throws Exception {
        // Each of these codes goes to showPayResult unchanged, with the server's message.
        for (String code : new String[]{"404", "200004", "200008", "200009"}) assertEquals("showPayResult " + code + " msg", fail(code, "71234568"));
    }

    @Test
    public void otherFailuresMatchTheCodeAgainstUnusedOfflineRecords() throws Exception {
        // A06 holds unused 56781234 and A07 holds used 67812345. Code X001 with the first opens
        // A06, while 500 with the used one ends in 404. A seven-digit code ends in 200004.
        offline("A06", "56781234", false);
        offline("A07", "67812345", true);
        assertEquals("showPayTakeOut A06 true", fail("X001", "56781234"));
        assertEquals("showPayResult 404 快件未找到，请核对您的取件信息", fail("500", "67812345"));
        assertEquals("showPayResult 200004 您输入的取件码不正确，请核对取件信息", fail("X001", "5678123"));
    }
}
