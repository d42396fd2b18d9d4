package com.brivitro.framework.zmas.feedback;

import static com.brivitro.framework.photo.PhotoSelectorTest.media;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.framework.photo.ui.PhotoSelectActivity;
import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.feedback.FeedbackServer;
import com.brivitro.ztoexpresscabinet.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void submitsTypeTextAndPickedImages() throws Exception {
        Kiosk k = new Kiosk();
        FeedbackServer server = k.standIns.feedback;
        FeedbackManager.getInstance().init(RuntimeEnvironment.getApplication(), "cabinet-app", "t1");
        String shot = media("shot.png", "Screenshots", false);
        media("photo.png", "Camera", false);
        // The server is cleared after the files are placed, so only this submission's uploads and
        // opinion are counted.
        server.files.clear();
        server.opinions.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // The screenshot path arrives as an extra, so the form starts with one image before
        // anything is picked.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class).putExtra(FeedBackActivity.SCREEN_SHOT_IMAGE_PATH_KEY, shot);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, i).setup().get();
        k.tap("feedback_add_photo");
        // The picker is built from the intent the form started, so its confirm result flows back
        // to the form.
        Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(feedback).getNextStartedActivity()).setup();
        k.waitFor(() -> k.find("photo_recycler_view") != null && ((RecyclerView) k.find("photo_recycler_view")).getChildCount() == 2);
        ((RecyclerView) k.find("photo_recycler_view")).getChildAt(0).performClick();
        k.tap("photo_confirm_button");
        // The list reaching 3 children marks the picked photo's arrival next to the screenshot.
        k.waitFor(() -> ((RecyclerView) feedback.findViewById(R.id.feedback_screenshot_list)).getChildCount() == 3);
        k.tap("Fault");
        k.type("feedback_opinion_input", "door sticks");
        k.tap("feedback_submit");
        // Submitting asks for confirmation; this second tap on that label sends the form.
        k.tap("提交");
        k.waitFor(() -> !server.opinions.isEmpty());
        JsonObject o = server.opinions.get(0);
        // Joins the four fields into one string, so a single assertion covers tag, text, app key
        // and user id.
        assertEquals("Fault door sticks cabinet-app t1", o.get("tag").getAsString() + " " + o.get("desc").getAsString() + " " + o.get("appKey").getAsString() + " " + o.get("userId").getAsString());
        // The server numbers uploads /file/1 and /file/2; comparing as sets ignores the order in
        // which the two uploads finish.
        assertEquals(Set.of(server.url("/file/1"), server.url("/file/2")), Set.of(o.get("urls").getAsString().split(",")));
        k.waitFor(feedback::isFinishing);
    }

    @Test
    public void uploadsAPickedClipCompressedThroughTheCodecs() throws Exception {
        Kiosk k = new Kiosk();
        FeedbackServer server = k.standIns.feedback;
        FeedbackManager.getInstance().init(RuntimeEnvironment.getApplication(), "cabinet-app", "t1");
        // The clip's bytes are read before any compression, for comparison with what is uploaded.
        byte[] clip = Files.readAllBytes(Paths.get(media("door.mp4", "Camera", true)));
        server.files.clear();
        server.opinions.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        k.tap("feedback_add_photo");
        Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(feedback).getNextStartedActivity()).setup();
        k.waitFor(() -> k.find("photo_view_select") != null);
        // The clip is selected through its cell's select control, and confirm hands it to the
        // form.
        k.tap("photo_view_select");
        k.tap("photo_confirm_button");
        k.tap("Fault");
        k.type("feedback_opinion_input", "door sticks");
        k.tap("feedback_submit");
        k.tap("提交");
        k.waitFor(() -> !server.opinions.isEmpty());
        // The codecs pass the frames through: the upload is the clip's frames, the end of its file.
        byte[] upload = server.files.values().iterator().next().bytes;
        // The upload must not be empty and must equal the clip's last upload.length bytes.
        assertTrue(upload.length > 0 && Arrays.equals(upload, Arrays.copyOfRange(clip, clip.length - upload.length, clip.length)));
    }
}
