package com.brivitro.framework.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorTest {
    /** The device's media store: path, media type (1 photo, 3 video), folder id and name, duration. */
    public static final List<Object[]> MEDIA = new ArrayList<>();

    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : MEDIA) if (selection.contains("media_type") && java.util.Arrays.asList(args).contains(String.valueOf(row[1]))) c.addRow(row);
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    public static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Puts a photo (or, with video set, a clip) on the device in the given folder; returns its path. */
    public static String media(String name, int folder, boolean video) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(f.toPath(), video ? new byte[4096] : png());
        MEDIA.add(0, new Object[]{f.getPath(), video ? 3 : 1, folder, folder == 1 ? "Camera" : "Movies", video ? 65000L : 0L});
        return f.getPath();
    }

    static PhotoSelector selector() {
        PhotoSelector.getInstance().reset();
        return PhotoSelector.getInstance();
    }

    /** Opens the picker from a caller's activity over the device's media, as set up before. */
    static Kiosk open(PhotoSelector selector) throws Exception {
        Kiosk k = new Kiosk();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        selector.start(caller);
        Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        k.waitFor(() -> k.find("photo_recycler_view") != null && ((RecyclerView) k.find("photo_recycler_view")).getChildCount() == MEDIA.size());
        return k;
    }

    static void tapItem(Kiosk k, int i) {
        ((RecyclerView) k.find("photo_recycler_view")).getChildAt(i).performClick();
        k.pass(0);
    }

    @Test
    public void picksUpToTheLimitAndHandsThePathsBack() throws Exception {
        MEDIA.clear();
        String a = media("a.png", 1, false), b = media("b.png", 1, false);
        media("c.mp4", 2, true);
        List<Object> got = new ArrayList<>();
        Kiosk k = open(selector().setMaxCount(2).setResultCallback((paths, original) -> got.addAll(paths))
                .setErrorListener(e -> got.add(e) && false));
        tapItem(k, 1);
        tapItem(k, 2);
        tapItem(k, 0);
        assertEquals(List.of(ErrorType.MAX_COUNT), got);
        k.tap("photo_confirm_button");
        assertEquals(List.of(ErrorType.MAX_COUNT, b, a), got);
    }
}
