/*
 * One test walks the dialog presets in turn: a ZtpDialog with two buttons, a ZtpDialog with an
 * item list, a LoadingDialog and a toast. Each click listener appends to one list, so the final
 * assertion checks both which handlers ran and their order.
 */
package com.brivitro.framework.zdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivitro.framework.zdialog.presets.LoadingDialog;
import com.brivitro.framework.zdialog.presets.ToastBuilder;
import com.brivitro.kiosk.Kiosk;
import com.brivitro.ztoexpresscabinet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZtpDialogTest {

    @Test
    public void dialogsLoadingAndToastShowAndAnswer() throws Exception {
        Kiosk k = new Kiosk();
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        // The negative handler only records a click and leaves the dialog open, so "Yes" can still
        // be tapped afterwards.
        new ZtpDialog.Builder(a).title("Box").message("Open A01?")
                .negativeButton("No", d -> clicks.add("no"))
                .positiveButton("Yes", d -> {
                    clicks.add("yes");
                    d.dismiss();
                }).show();
        k.waitFor(() -> k.find("Open A01?") != null);
        assertNotNull(k.find("Box"));
        k.tap("No");
        k.tap("Yes");
        // The dialog disappears only after the positive handler dismisses it.
        k.waitFor(() -> k.find("Open A01?") == null);

        // The item handler receives the tapped index, so tapping "M" records "item 1".
        new ZtpDialog.Builder(a).title("Size").items(new CharSequence[]{"S", "M", "L"}, (d, i) -> {
            clicks.add("item " + i);
            d.dismiss();
        }).show();
        k.waitFor(() -> k.find("M") != null);
        k.tap("M");
        k.waitFor(() -> k.find("Size") == null);

        // The loading text stays on screen until dismiss() is called.
        LoadingDialog loading = LoadingDialog.showLoadingWithMessage(a, "Uploading");
        k.waitFor(() -> k.find("Uploading") != null);
        loading.dismiss();
        k.waitFor(() -> k.find("Uploading") == null);

        ToastBuilder.showToast(a, "Saved");
        // The toast uses a custom view, so its text is read from zdialog_toast_text rather than
        // from the toast's default text.
        assertEquals("Saved", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.zdialog_toast_text)).getText().toString());
        // "no" comes before "yes" and the list item, because the negative button was tapped first.
        assertEquals(List.of("no", "yes", "item 1"), clicks);
    }
}
