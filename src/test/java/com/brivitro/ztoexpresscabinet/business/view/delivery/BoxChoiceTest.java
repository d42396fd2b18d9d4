/*
 * Puts a courier with a 0.6 balance at the cabinet and checks box choice by size on a big screen
 * and by box on a small screen. A choice whose charge is above the balance shows the SHORT dialog
 * and never reaches the waybill page. A size with no free box gives a toast, and an affordable
 * free one reaches the waybill page. The file also checks that placeholder boxes still let the
 * cabinet view show. Finally, a reused SelectableBoxAdapter row must get the normal background
 * back once it binds a cabinet with free boxes.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import static com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest.courier;
import static com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest.dispatch;
import static com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.StandIns;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.adapter.SelectableBoxAdapter;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A box size or a box is taken only when the balance covers its charge, and a size only while one is free. */
@RunWith(RobolectricTestRunner.class)
public class BoxChoiceTest {
    /**
     * Text of the low-balance dialog; refused() finds the dialog by this text.
     */
    static final String SHORT = "您的账户余额不足，请充值后使用，或更换格口投递";

    /** A courier with 0.6 left: a small box (0.5) and a mini box (0.4) are within it, a medium one (0.8) and a large one (1.0) not. */
    static Kiosk poorCourier(String... used) throws Exception {
        // Boxes are emptied before the given ones are filled, so only those count as used.
        new CourierJobsTest().emptyBoxes();
        GatewayServer g = StandIns.start().gateway;
        // Each used box gets a stored parcel whose bill code ends in the box name, for example
        // YT90000000A11.
        for (String box : used) stored(g, box, "YT90000000" + box, "13700000090", 0);
        // The new courier has 0.6 and agreementSigned set before logging in.
        g.iam.addCourier("13800000003", "123456", "Courier Three", "K0003", "YTO", 0.6).agreementSigned = true;
        return courier("13800000003");
    }

    /**
     * Taps a choice, expects the dialog, closes it with sure_tv and checks that the waybill page
     * did not open.
     */
    static void refused(Kiosk k, String tap) {
        k.tap(tap);
        assertNotNull(k.find(SHORT));
        k.tap("sure_tv");
        assertNull(k.find("billCode_et"));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void bigScreenSizes() throws Exception {
        // With A11 and A12 filled, gokou_ss_ll must report the box full while gokou_s_ll still has
        // a free box.
        Kiosk k = poorCourier("A11", "A12");
        dispatch(k, "change_mode_tv");
        k.tap("change_mode_tv");
        // Medium costs 0.8, above 0.6, so it is refused.
        refused(k, "gokou_m_ll");
        k.tap("gokou_ss_ll");
        assertEquals("格口已满", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
        // Small at 0.5 fits the 0.6 balance and has a free box.
        k.tap("gokou_s_ll");
        k.waitFor(() -> k.find("billCode_et") != null);
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void smallScreenBoxes() throws Exception {
        Kiosk k = poorCourier();
        dispatch(k, "A09");
        // A09 must be refused for balance, while A01 right after is accepted.
        refused(k, "A09");
        k.tap("A01");
        k.waitFor(() -> k.find("billCode_et") != null);
    }

    /** Two placeholder (type 0) entries in one column: the cabinet view still shows. */
    static void placeholders() throws Exception {
        // Each placeholder gets type "0" and a number from its name after the first letter, so A13
        // gives 13.
        for (String b : new String[]{"A13", "A14"}) StandIns.start().gateway.addBox(b, "0", b.substring(1), 0, 0);
        // The cabinet view must come up without throwing; no assertion follows.
        dispatch(poorCourier(), "A09");
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void bigScreenPlaceholders() throws Exception {
        placeholders();
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void smallScreenPlaceholders() throws Exception {
        placeholders();
    }

    /** The cabinet list of a multi-cabinet site: a row that showed a full cabinet, reused for one with free boxes. */
    @Test
    public void aReusedCabinetRowForFreeBoxesIsNotGray() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceBoxInfoV2Response full = new DeviceBoxInfoV2Response(), free = new DeviceBoxInfoV2Response();
        for (DeviceBoxInfoV2Response d : List.of(full, free)) {
            d.setDeviceNo("1");
            d.setUsableBigCount(0);
            d.setUsableMiddleCount(0);
            d.setUsableSmallCount(0);
            d.setUsableMiniCount(0);
        }
        // Only free differs: two usable small boxes against none in full.
        free.setUsableSmallCount(2);
        SelectableBoxAdapter adapter = new SelectableBoxAdapter(R.layout.sub_holder_select_box, new ArrayList<>(List.of(full, free)), null, activity, (position, box) -> { });
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding full first and then free on the same holder makes a reused row; its background
        // must come back to box_bg.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(R.drawable.box_bg, shadowOf(row.getView(R.id.box_ll).getBackground()).getCreatedFromResId());
    }
}
