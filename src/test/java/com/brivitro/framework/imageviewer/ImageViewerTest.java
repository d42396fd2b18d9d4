package com.brivitro.framework.imageviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.brivitro.framework.imageviewer.adapter.MediaItem;
import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.feedback.FeedbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import lib.common.cache.FileCache;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    static FeedbackServer.Upload file(byte[] bytes) {
        FeedbackServer.Upload u = new FeedbackServer.Upload();
        u.bytes = bytes;
        return u;
    }

    /** The photo page shows a bitmap of this width. */
    static boolean shows(Kiosk k, int width) {
        ViewGroup page = (ViewGroup) k.find("imageviewer_photo_view");
        // A null page means the viewer has not laid out its photo page yet, so the probe stays
        // false instead of throwing; the photo view is looked up inside the page container's first
        // child.
        ImageView v = page == null ? null : page.getChildAt(0).findViewById(ImageViewerIds2.photoView);
        // The probe holds only once a bitmap drawable of the expected width is set, so no drawable
        // yet, or a drawable of another kind, keeps the caller waiting.
        return v != null && v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == width;
    }

    @Test
    public void showsPhotosAndVideosFromUrlsThroughTheCache() throws Exception {
        Kiosk k = new Kiosk();
        FeedbackServer server = k.standIns.feedback;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 24 x 16 PNG: its width of 24 is the value that every shows() call in this file checks.
        Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A clip of 24 x 16 lasting 2 s; the "00:02" label awaited below is its length.
        byte[] clip = com.brivitro.stubs.Mp4.clip(24, 16, 2);
        server.files.put("door.png", file(png.toByteArray()));
        server.files.put("door.mp4", file(clip));
        ArrayList<MediaItem> items = new ArrayList<>();
        // Item 1 uses the PNG for both URLs and ends in 0.
        items.add(new MediaItem(1, server.url("/file/door.png"), server.url("/file/door.png"), 0));
        // Item 2 keeps the PNG as its first URL but points its second URL at the clip and ends in
        // 1; its page is the one expected to show a play button.
        items.add(new MediaItem(2, server.url("/file/door.png"), server.url("/file/door.mp4"), 1));
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // Initial key 1 matches the first item, so the viewer opens on the photo.
        ImageViewerManager.getInstance().withActivity(a).withItems(items).withInitKey(1).showFragment();
        k.waitFor(() -> shows(k, 24));
        ((ViewPager2) k.find("imageviewer_view_pager")).setCurrentItem(1, false);
        k.waitFor(() -> k.find("imageviewer_play_button") != null);
        k.tap("imageviewer_play_button");
        // Playing makes the viewer fetch the clip into FileCache under its file name; the
        // comparison on the next line proves the stored bytes are the served clip, unchanged.
        k.waitFor(() -> FileCache.isCached("door.mp4"));
        assertArrayEquals(clip, Files.readAllBytes(new File(FileCache.getPath("door.mp4")).toPath()));
        k.pass(1);
        k.waitFor(() -> k.find("00:02") != null); // the player plays the clip for its length

        // The back key closes the viewer, the topmost window, and leaves the page under it.
        k.back();
        k.waitFor(() -> k.find("imageviewer_view_pager") == null);
        assertFalse(a.isFinishing());
        // After closing, no receiver registered on the application may still listen for the "play"
        // action, so closing must unregister what playback registered.
        assertFalse(shadowOf(a.getApplication()).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction("play")));
        // With every file removed from the server, the reopened viewer can show the 24-wide photo
        // only from its cache.
        server.files.clear();
        ImageViewerManager.getInstance().withActivity(a).withItems(items).withInitKey(1).showFragment();
        k.waitFor(() -> shows(k, 24));
        // The server's map stays empty, so reopening added nothing to it.
        assertEquals(0, server.files.size());
    }

    @Test
    public void aViewerThatTheSystemRecreatesClosesItself() throws Exception {
        Kiosk k = new Kiosk();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "door.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<MediaItem> items = new ArrayList<>();
        // A local file path serves as both URLs, so this test needs no server.
        items.add(new MediaItem(1, png.getPath(), png.getPath(), 0));
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ImageViewerManager.getInstance().withActivity(c.get()).withItems(items).withInitKey(1).showFragment();
        k.waitFor(() -> shows(k, 24));
        // Recreation stands for a configuration change; the viewer must close itself rather than
        // come back with the new activity.
        c.recreate();
        k.waitFor(() -> k.find("imageviewer_view_pager") == null);
    }
}
