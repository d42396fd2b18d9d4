// Stand-in for the device's media scanner and media store (the "media" provider; README, "Stand-ins
// in stubs/"). Robolectric's own media provider keeps media_type 0 and no folder, so the photo
// selector, which asks for photos and videos by media type and groups them by folder, finds nothing.
// This keeps the files of the store in a database, fills each file's media type from its MIME type
// and its folder (bucket) id and name from its directory, a clip's duration from its file (Mp4.Clip), as the device's scanner does, and scans
// the files named by ACTION_MEDIA_SCANNER_SCAN_FILE broadcasts or by scan(). Kiosk installs it.
package standin;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaScanner extends ContentProvider {
    private static final List<String> COLUMNS = Arrays.asList("_data", "mime_type", "media_type", "bucket_id",
            "bucket_display_name", "_display_name", "title", "description", "duration", "date_added", "date_modified", "is_pending");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT, media_type INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, _display_name TEXT, title TEXT, description TEXT,"
                + " duration INTEGER, date_added INTEGER, date_modified INTEGER, is_pending INTEGER)");
        return true;
    }

    /** Scans the files the app (or a gallery) names in ACTION_MEDIA_SCANNER_SCAN_FILE broadcasts. */
    public void listen(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                scan(intent.getData().getPath());
            }
        }, filter);
    }

    /** Adds the file at the path to the store, with its MIME type from its name; returns its uri. */
    public Uri scan(String path) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", new File(path).getName());
        values.put("mime_type", URLConnection.guessContentTypeFromName(path));
        return insert(Uri.parse("content://media/external/file"), values);
    }

    /** The kind of the uri's table (images, video, audio or file), and the media type it holds. */
    private static int tableType(Uri uri) {
        String table = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "file";
        return table.equals("images") ? 1 : table.equals("audio") ? 2 : table.equals("video") ? 3 : 0;
    }

    /** The item and media type the uri names, then the caller's selection. */
    private static String where(Uri uri, String selection) {
        StringBuilder where = new StringBuilder("1");
        if (uri.getLastPathSegment().matches("\\d+")) where.append(" AND _id=?");
        if (tableType(uri) != 0) where.append(" AND media_type=?");
        return selection == null || selection.isEmpty() ? where.toString() : where + " AND (" + selection + ")";
    }

    /** The values of where's parameters. */
    private static String[] args(Uri uri, String[] args) {
        List<String> all = new ArrayList<>();
        if (uri.getLastPathSegment().matches("\\d+")) all.add(uri.getLastPathSegment());
        if (tableType(uri) != 0) all.add(String.valueOf(tableType(uri)));
        if (args != null) all.addAll(Arrays.asList(args));
        return all.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("files", projection, where(uri, selection), args(uri, args), null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues given) {
        ContentValues values = new ContentValues(given);
        values.keySet().retainAll(COLUMNS);
        int type = tableType(uri);
        if (values.getAsString("mime_type") == null && type != 0) values.put("mime_type", type == 1 ? "image/jpeg" : type == 2 ? "audio/mpeg" : "video/mp4");
        if (values.getAsString("_data") == null) {
            File dir = Environment.getExternalStoragePublicDirectory(type == 3 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            String name = values.getAsString("_display_name");
            values.put("_data", new File(dir, (name == null ? String.valueOf(System.currentTimeMillis()) : name) + (type == 1 ? ".jpg" : "")).getPath());
        }
        String mime = String.valueOf(values.getAsString("mime_type"));
        values.put("media_type", mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0);
        File folder = new File(values.getAsString("_data")).getParentFile();
        values.put("bucket_id", folder.getPath().toLowerCase(Locale.ROOT).hashCode());
        values.put("bucket_display_name", folder.getName());
        // A file is dated by when it was written (a new file: now), in seconds.
        File file = new File(values.getAsString("_data"));
        if (!values.containsKey("date_added")) values.put("date_added", (file.exists() ? file.lastModified() : System.currentTimeMillis()) / 1000);
        // A clip's length, in milliseconds, as read from its file.
        com.brivitro.stubs.Mp4.Clip clip = mime.startsWith("video/") && !values.containsKey("duration") ? com.brivitro.stubs.Mp4.Clip.read(file.getPath()) : null;
        if (clip != null) values.put("duration", clip.millis);
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues given, String selection, String[] args) {
        ContentValues values = new ContentValues(given);
        values.keySet().retainAll(COLUMNS);
        return values.size() == 0 ? 0 : db.update("files", values, where(uri, selection), args(uri, args));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", where(uri, selection), args(uri, args));
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
