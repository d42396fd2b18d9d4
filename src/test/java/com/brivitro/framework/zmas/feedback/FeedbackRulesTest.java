/*
 * These tests check the feedback form's checks before submitting: text first, then a type. The
 * type tags toggle, so two taps on the same tag leave none chosen. They also check that
 * FeedbackUploader uploads every file in a list, even one listed twice.
 */
package com.brivitro.framework.zmas.feedback;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brivitro.framework.photo.PhotoSelectorTest;
import com.brivitro.framework.zmas.feedback.upload.FeedbackUploader;
import com.brivitro.kiosk.Kiosk;
import com.brivitro.ztoexpresscabinet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What the feedback form asks for before it submits; a batch uploads each file it is given. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRulesTest {

    /**
     * Reads the latest toast through the same custom text view that ZtpDialogTest reads.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.zdialog_toast_text)).getText().toString();
    }

    @Test
    public void textAndOneTypeAreNeededAndEveryFileOfABatchIsUploaded() throws Exception {
        Kiosk k = new Kiosk();
        // The app key and user id are given before the activity starts.
        FeedbackManager.getInstance().init(RuntimeEnvironment.getApplication(), "cabinet-app", "t1");
        Robolectric.buildActivity(FeedBackActivity.class).setup();
        k.tap("feedback_submit");
        // A submit with empty text fails on the text check first, with the first toast text.
        assertEquals("请输入意见", toast());
        k.type("feedback_opinion_input", "door sticks");
        k.tap("Fault");
        // The second tap on "Fault" clears the tag the first tap set, so the next submit fails on
        // the type check.
        k.tap("Fault");
        k.tap("feedback_submit");
        assertEquals("请选择类型", toast());

        // The same photo is passed twice; two URLs back show that each entry is uploaded
        // separately.
        File photo = new File(PhotoSelectorTest.media("p.png", "Camera", false));
        List<String> got = new ArrayList<>();
        FeedbackUploader.getInstance().uploadFiles(List.of(photo, photo), new FeedbackUploader.FileUploadCallBack() {
            public void onUploadSuccess(String urls) {
                // The URLs arrive as one comma-separated string, so splitting it counts the
                // uploaded files.
                got.add("ok " + urls.split(",").length);
            }

            public void onUploadFailure(String message) {
                got.add("failed");
            }
        });
        // Waits for exactly one callback, success or failure, for the whole batch.
        k.waitFor(() -> got.size() == 1);
        assertEquals(List.of("ok 2"), got);
    }
}
