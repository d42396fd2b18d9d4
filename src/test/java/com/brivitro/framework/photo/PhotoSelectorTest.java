/*
 * Shared picker helpers, reused by the other picker and feedback tests, plus two tests of the
 * selection limit and of rotation. media() writes a file under the app's external files folder and
 * asks the media scanner to add it. selector() resets the PhotoSelector singleton. open() grants
 * read permission, starts the picker from a fresh caller, builds PhotoSelectActivity from the
 * started intent and waits until the grid holds the expected count. Tests then tap cells with
 * tapItem().
 */
package com.brivitro.framework.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.framework.photo.type.ErrorType;
import com.brivitro.framework.photo.ui.PhotoSelectActivity;
import com.brivitro.kiosk.Kiosk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorTest {
    public static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * A shared clock for modification times: each media() call adds 1000 ms before using it, so
     * every file is one second newer than the one added before it, across all tests in the JVM.
     */
    private static long taken = 1700000000000L;

    /** Puts a photo (or, with video set, a clip of 2 s) on the device in the given folder, a second after the one before, and has the media scanner add it; returns its path. */
    public static String media(String name, String folder, boolean video) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder + "/" + name);
        // Creates the folder first; its name is what the picker later shows as a folder.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), video ? com.brivitro.stubs.Mp4.clip(64, 48, 2) : png());
        f.setLastModified(taken += 1000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
        return f.getPath();
    }

    static PhotoSelector selector() {
        // The singleton keeps settings between tests, so it is reset before any new settings are
        // chained.
        PhotoSelector.getInstance().reset();
        return PhotoSelector.getInstance();
    }

    /** Opens the picker from a caller's activity over the device's media, as set up before; count of them. */
    static ActivityController<PhotoSelectActivity> open(Kiosk k, PhotoSelector selector, int count) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before start(), because the picker reads the device's media.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        selector.start(caller);
        ActivityController<PhotoSelectActivity> picker = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // Waits for the view to exist and for the grid to hold exactly count cells, so a partial
        // load is not taken as ready.
        k.waitFor(() -> k.find("photo_recycler_view") != null && ((RecyclerView) k.find("photo_recycler_view")).getChildCount() == count);
        return picker;
    }

    static void tapItem(Kiosk k, int i) {
        ((RecyclerView) k.find("photo_recycler_view")).getChildAt(i).performClick();
        k.pass(0);
    }

    @Test
    public void picksUpToTheLimitAndHandsThePathsBack() throws Exception {
        Kiosk k = new Kiosk();
        String a = media("a.png", "Camera", false), b = media("b.png", "Camera", false);
        media("c.mp4", "Movies", true);
        List<Object> got = new ArrayList<>();
        // The limit is 2 picks; errors land in the same list as the paths, so their order relative
        // to the result is checked too.
        open(k, selector().setMaxCount(2).setResultCallback((paths, original) -> got.addAll(paths))
                .setErrorListener(e -> got.add(e) && false), 3);
        // The clip is newest, so the grid reads c, b, a from the top. Taps on cells 1 and 2 pick b
        // and a; the tap on cell 0 would be a third pick and yields one MAX_COUNT error.
        tapItem(k, 1);
        tapItem(k, 2);
        tapItem(k, 0);
        assertEquals(List.of(ErrorType.MAX_COUNT), got);
        k.tap("photo_confirm_button");
        // The confirm button hands back the picks in tap order: b, then a.
        assertEquals(List.of(ErrorType.MAX_COUNT, b, a), got);
    }

    @Test
    public void aRotatedPickerKeepsOneGridAndOnePreview() throws Exception {
        Kiosk k = new Kiosk();
        media("a.png", "Camera", false);
        ActivityController<PhotoSelectActivity> picker = open(k, selector().setShowOriginal(true), 1);
        tapItem(k, 0);
        // Recreating after opening a preview must restore the fragments without adding copies.
        picker.recreate();
        k.pass(0);
        // The fragments whose names start with "Photo" are sorted, so the list equals exactly one
        // grid and one preview; a duplicated fragment would show up twice.
        assertEquals(List.of("PhotoGridFragment", "PhotoPreFragment"), picker.get().getSupportFragmentManager().getFragments().stream()
                .map(f -> f.getClass().getSimpleName()).filter(n -> n.startsWith("Photo")).sorted().collect(Collectors.toList()));
    }
}
