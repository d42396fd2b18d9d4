/*
 * These tests check the picker's rules with helpers from PhotoSelectorTest: media() puts files on
 * the device, open() starts the picker and waits for a given grid size, and tapItem() clicks one
 * grid cell. One test switches folders, previews a clip, hands it to VideoPlayActivity and sends
 * it. One sets a size limit that a photo breaks. One drives the camera through
 * TackPictureActivity, with the Gallery shadow standing in for the device's MediaStore insert.
 */
package com.brivitro.framework.photo;

import static com.brivitro.framework.photo.PhotoSelectorTest.media;
import static com.brivitro.framework.photo.PhotoSelectorTest.open;
import static com.brivitro.framework.photo.PhotoSelectorTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.framework.photo.type.ErrorType;
import com.brivitro.framework.photo.ui.TackPictureActivity;
import com.brivitro.framework.photo.ui.video.VideoPlayActivity;
import com.brivitro.kiosk.Kiosk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The picker's folders, preview, size limit and video player; the camera capture. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerRulesTest {

    @Test
    public void foldersSplitTheMediaAndPreviewPlaysVideoAndSendsTheShownFile() throws Exception {
        Kiosk k = new Kiosk();
        // One photo in Camera and one clip in Movies give a full grid of 2, the count that open()
        // waits for.
        media("a.png", "Camera", false);
        String clip = media("c.mp4", "Movies", true);
        List<Object> got = new ArrayList<>();
        // The result callback only collects the paths, so the send at the end can be checked
        // against the clip's path.
        open(k, PhotoSelectorTest.selector().setShowOriginal(true).setResultCallback((paths, original) -> got.addAll(paths)), 2);
        k.tap("photo_folder_layout");
        // The folder list shows both the all-media entry, under its label, and the Camera folder.
        assertTrue(k.find("图片和视频") != null && k.find("Camera") != null);
        ((android.view.View) k.find("Movies").getParent()).performClick();
        // Once Movies is chosen the grid holds only the clip, and the header then names the
        // folder.
        k.waitFor(() -> ((RecyclerView) k.find("photo_recycler_view")).getChildCount() == 1);
        assertEquals("Movies", k.text("photo_folder_name"));

        tapItem(k, 0);
        // Tapping the only cell opens the preview at position 1 of 1.
        k.waitFor(() -> "1/1".equals(k.text("photo_tv_index")));
        k.tap("photo_iv_player");
        // The picker activity is taken from a preview view's context, so the intents it started
        // can be read from its shadow.
        Activity picker = (Activity) k.find("photo_tv_index").getContext();
        Intent play = shadowOf(picker).getNextStartedActivity();
        // The player receives the clip's path under the VIDEO_PATH extra.
        assertEquals(clip, play.getStringExtra("VIDEO_PATH"));
        // The player is built from the very intent the picker started; its back button must finish
        // it.
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        k.tap("photo_back_button");
        assertTrue(player.get().isFinishing());

        k.tap("photo_bt_send");
        // Sending from the preview hands back exactly the shown clip and then finishes the picker.
        assertEquals(List.of(clip), got);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void oversizeFileIsRefused() throws Exception {
        Kiosk k = new Kiosk();
        media("big.png", "Camera", false);
        List<Object> got = new ArrayList<>();
        // The size limit of 10 is one the 20 x 20 PNG breaks, as the expected FILE_MAX_SIZE shows.
        // The error listener records the error and always returns false, because add() returns
        // true and "&& false" turns that into false.
        open(k, PhotoSelectorTest.selector().setSize(10).setErrorListener(e -> got.add(e) && false), 1);
        tapItem(k, 0);
        assertEquals(List.of(ErrorType.FILE_MAX_SIZE), got);
        // The cell's selection index stays empty, so the refused file was not selected.
        assertEquals("", ((android.widget.TextView) ((RecyclerView) k.find("photo_recycler_view")).getChildAt(0).findViewById(PhotoIds.tvSelectIndex)).getText().toString());
    }

    /** The device's gallery: Robolectric's default graphics decode no image, so a photo saved to it joins the media store as it is. */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description) {
            // Stores only the path under "_data" and returns the new row's URI as a string, so the
            // captured photo appears in the store under its own path.
            ContentValues photo = new ContentValues();
            photo.put("_data", path);
            return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo).toString();
        }
    }

    @Test
    @Config(shadows = Gallery.class)
    public void cameraCaptureHandsBackThePhotoPath() throws Exception {
        Kiosk k = new Kiosk();
        app.update.UpdateTest.freshFileProvider();
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> got = new ArrayList<>();
        // The callback appends each path handed back, so the test can check for exactly one
        // result.
        CameraCapture.getInstance().start(caller, got::add);
        // The camera screen is built from the intent the caller started; it must in turn ask the
        // system to capture an image for a result.
        TackPictureActivity camera = Robolectric.buildActivity(TackPictureActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test writes a PNG where CameraCapture says the photo goes, standing in for the
        // camera app.
        File photo = new File(CameraCapture.getInstance().getPhotoPath());
        Files.write(photo.toPath(), PhotoSelectorTest.png());
        // Delivering RESULT_OK for the capture intent is what makes the photo path reach the
        // callback.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(List.of(photo.getPath()), got);
        k.pass(0);
        // Rows are ordered by _id, so the last row is the newest. A count of 2 with the photo's
        // path in that last row shows that the capture added this photo to the store.
        try (Cursor photos = camera.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, "_id")) {
            assertTrue(photos.moveToLast() && photos.getCount() == 2 && photo.getPath().equals(photos.getString(0)));
        }
        assertTrue(camera.isFinishing());
    }
}
