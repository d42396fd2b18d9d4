/*
 * Maps ADSVideoData objects to rows of the ADSVIDEO_DATA SQLite table for greenDAO, keyed by the
 * Long id stored in column _id. Properties gives each field its column position and name,
 * createTable and dropTable issue the schema SQL, the two bindValues methods copy an entity into
 * an insert or update statement, and the readEntity and readKey methods copy a cursor row back.
 * Column order 0 to 11 is shared by Properties, the CREATE TABLE text, the bind positions (one
 * higher, since statement parameters start at 1) and the cursor offsets, so an added or moved
 * field must change in all of them.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ADSVideoDataDao extends AbstractDao<ADSVideoData, Long> {

    public static final String TABLENAME = "ADSVIDEO_DATA";

    /**
     * Each Property's first argument is its ordinal, equal to the cursor offset used in
     * readEntity; the boolean marks the primary key, which only Id sets, and the last argument is
     * the SQL column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EffectiveTo = new Property(1, long.class, "effectiveTo", false, "EFFECTIVE_TO");
        public final static Property EffectiveFrom = new Property(2, long.class, "effectiveFrom", false, "EFFECTIVE_FROM");
        public final static Property StatusId = new Property(3, int.class, "statusId", false, "STATUS_ID");
        public final static Property StatusName = new Property(4, String.class, "statusName", false, "STATUS_NAME");
        public final static Property AdvertisingFormId = new Property(5, int.class, "advertisingFormId", false, "ADVERTISING_FORM_ID");
        public final static Property AdvertisingFormName = new Property(6, String.class, "advertisingFormName", false, "ADVERTISING_FORM_NAME");
        public final static Property SourceMaterialAddress = new Property(7, String.class, "sourceMaterialAddress", false, "SOURCE_MATERIAL_ADDRESS");
        public final static Property AdvertisingPositionName = new Property(8, String.class, "advertisingPositionName", false, "ADVERTISING_POSITION_NAME");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property AdvertisingPositionId = new Property(10, int.class, "advertisingPositionId", false, "ADVERTISING_POSITION_ID");
        public final static Property VideoPath = new Property(11, String.class, "videoPath", false, "VIDEO_PATH");
    }


    public ADSVideoDataDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ADSVideoDataDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ADSVIDEO_DATA"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid and an
        // inserted NULL gets a new id; primitive fields are NOT NULL because bindValues always
        // binds them, while String columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ADSVIDEO_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EFFECTIVE_TO\" INTEGER NOT NULL ," + // 1: effectiveTo
                "\"EFFECTIVE_FROM\" INTEGER NOT NULL ," + // 2: effectiveFrom
                "\"STATUS_ID\" INTEGER NOT NULL ," + // 3: statusId
                "\"STATUS_NAME\" TEXT," + // 4: statusName
                "\"ADVERTISING_FORM_ID\" INTEGER NOT NULL ," + // 5: advertisingFormId
                "\"ADVERTISING_FORM_NAME\" TEXT," + // 6: advertisingFormName
                "\"SOURCE_MATERIAL_ADDRESS\" TEXT," + // 7: sourceMaterialAddress
                "\"ADVERTISING_POSITION_NAME\" TEXT," + // 8: advertisingPositionName
                "\"TITLE\" TEXT," + // 9: title
                "\"ADVERTISING_POSITION_ID\" INTEGER NOT NULL ," + // 10: advertisingPositionId
                "\"VIDEO_PATH\" TEXT);"); // 11: videoPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADSVIDEO_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into a generic statement. clearBindings first resets every parameter to
     * NULL, so a null id or null String skipped below is stored as NULL rather than as a value
     * bound earlier on the same statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ADSVideoData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter index is column position plus one: id is column 0 and parameter 1,
            // videoPath is column 11 and parameter 12.
            stmt.bindLong(1, id);
        }
        // long and int fields are bound unconditionally, matching their NOT NULL columns; int
        // values widen to long.
        stmt.bindLong(2, entity.getEffectiveTo());
        stmt.bindLong(3, entity.getEffectiveFrom());
        stmt.bindLong(4, entity.getStatusId());

        String statusName = entity.getStatusName();
        if (statusName != null) {
            stmt.bindString(5, statusName);
        }
        stmt.bindLong(6, entity.getAdvertisingFormId());

        String advertisingFormName = entity.getAdvertisingFormName();
        if (advertisingFormName != null) {
            stmt.bindString(7, advertisingFormName);
        }

        String sourceMaterialAddress = entity.getSourceMaterialAddress();
        if (sourceMaterialAddress != null) {
            stmt.bindString(8, sourceMaterialAddress);
        }

        String advertisingPositionName = entity.getAdvertisingPositionName();
        if (advertisingPositionName != null) {
            stmt.bindString(9, advertisingPositionName);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
        stmt.bindLong(11, entity.getAdvertisingPositionId());

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(12, videoPath);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both must
     * keep identical indexes, or rows written through one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ADSVideoData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getEffectiveTo());
        stmt.bindLong(3, entity.getEffectiveFrom());
        stmt.bindLong(4, entity.getStatusId());

        String statusName = entity.getStatusName();
        if (statusName != null) {
            stmt.bindString(5, statusName);
        }
        stmt.bindLong(6, entity.getAdvertisingFormId());

        String advertisingFormName = entity.getAdvertisingFormName();
        if (advertisingFormName != null) {
            stmt.bindString(7, advertisingFormName);
        }

        String sourceMaterialAddress = entity.getSourceMaterialAddress();
        if (sourceMaterialAddress != null) {
            stmt.bindString(8, sourceMaterialAddress);
        }

        String advertisingPositionName = entity.getAdvertisingPositionName();
        if (advertisingPositionName != null) {
            stmt.bindString(9, advertisingPositionName);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
        stmt.bindLong(11, entity.getAdvertisingPositionId());

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(12, videoPath);
        }
    }

    /**
     * Reads only the key column at the given offset, boxing it, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Builds a new entity from twelve columns starting at offset, so the entity's columns may sit
     * anywhere in a wider cursor row; the id and String columns are checked with isNull first,
     * while NOT NULL numeric columns are read directly.
     */
    @Override
    public ADSVideoData readEntity(Cursor cursor, int offset) {
        ADSVideoData entity = new ADSVideoData( //
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.getLong(offset + 1), // effectiveTo
                cursor.getLong(offset + 2), // effectiveFrom
                cursor.getInt(offset + 3), // statusId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // statusName
                cursor.getInt(offset + 5), // advertisingFormId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // advertisingFormName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sourceMaterialAddress
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // advertisingPositionName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // title
                cursor.getInt(offset + 10), // advertisingPositionId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // videoPath
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row instead of creating one; the id
     * ternary has type Long, so setId(Long) is chosen and a NULL column clears the id.
     */
    @Override
    public void readEntity(Cursor cursor, ADSVideoData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0))); // id
        entity.setEffectiveTo(cursor.getLong(offset + 1)); // effectiveTo
        entity.setEffectiveFrom(cursor.getLong(offset + 2)); // effectiveFrom
        entity.setStatusId(cursor.getInt(offset + 3)); // statusId
        entity.setStatusName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // statusName
        entity.setAdvertisingFormId(cursor.getInt(offset + 5)); // advertisingFormId
        entity.setAdvertisingFormName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)); // advertisingFormName
        entity.setSourceMaterialAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)); // sourceMaterialAddress
        entity.setAdvertisingPositionName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)); // advertisingPositionName
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)); // title
        entity.setAdvertisingPositionId(cursor.getInt(offset + 10)); // advertisingPositionId
        entity.setVideoPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)); // videoPath
    }

    /**
     * Stores the row id SQLite assigned on insert into the entity through setId(long) and returns
     * it boxed as the key, so the entity now carries the key used for later updates and deletes.
     */
    @Override
    protected final Long updateKeyAfterInsert(ADSVideoData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-tolerant: a null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(ADSVideoData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, a null entity throws NullPointerException here; a non-null entity has a key
     * only once its id is set.
     */
    @Override
    public boolean hasKey(ADSVideoData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
