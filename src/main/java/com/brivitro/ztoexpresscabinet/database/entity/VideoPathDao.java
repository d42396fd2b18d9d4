/*
 * Converts VideoPath objects to and from rows of VIDEO_PATH for greenDAO. Only the path may be
 * null; id, start, end and the photo flag are primitives that are bound and read without null
 * checks, the flag as 1 or 0. createTable and dropTable issue the DDL, bindValues fills
 * statements, and readKey and readEntity rebuild objects from a cursor at a given column offset.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps VideoPath to VIDEO_PATH, keyed by the ad id in "_id". Property ordinal n is cursor
 * offset+n and bind index n+1.
 */
public class VideoPathDao extends AbstractDao<VideoPath, Long> {

    public static final String TABLENAME = "VIDEO_PATH";

    public static class Properties {
        /**
         * The key is a primitive long, so every entity carries a key and inserts write it instead
         * of leaving it to SQLite.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Start = new Property(2, long.class, "start", false, "START");
        public final static Property End = new Property(3, long.class, "end", false, "END");
        public final static Property Photo = new Property(4, boolean.class, "photo", false, "PHOTO");
    }

    public VideoPathDao(DaoConfig config) {
        super(config);
    }

    public VideoPathDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is NOT NULL without AUTOINCREMENT; inserting an id that already exists breaks the
        // primary key unless an insert-or-replace is used.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_PATH\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"START\" INTEGER NOT NULL ," + // 2: start
                "\"END\" INTEGER NOT NULL ," + // 3: end
                "\"PHOTO\" INTEGER NOT NULL );"); // 4: photo
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_PATH\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoPath entity) {
        stmt.clearBindings();
        // Bound unconditionally, so an entity whose id was never set is stored under key 0.
        stmt.bindLong(1, entity.getId());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        stmt.bindLong(3, entity.getStart());
        stmt.bindLong(4, entity.getEnd());
        // SQLite has no boolean type, so the flag is stored as 1 for a photo and 0 otherwise;
        // readEntity treats any non-zero value as true.
        stmt.bindLong(5, entity.isPhoto() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoPath entity) {
        // Clearing drops the previous entity's bindings; without it a null path here would keep
        // the old bound string.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        stmt.bindLong(3, entity.getStart());
        stmt.bindLong(4, entity.getEnd());
        stmt.bindLong(5, entity.isPhoto() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check: the column is NOT NULL, so the cursor value is taken as is and boxed.
        return cursor.getLong(offset + 0);
    }

    @Override
    public VideoPath readEntity(Cursor cursor, int offset) {
        return new VideoPath(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.getLong(offset + 2), // start
                cursor.getLong(offset + 3), // end
                cursor.getShort(offset + 4) != 0 // photo
        );
    }

    @Override
    public void readEntity(Cursor cursor, VideoPath entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart(cursor.getLong(offset + 2));
        entity.setEnd(cursor.getLong(offset + 3));
        entity.setPhoto(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoPath entity, long rowId) {
        // The id was already bound before the insert, so the row id SQLite returns matches it,
        // e.g. an entity with id 42 gets rowId 42 back.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoPath entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoPath entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
