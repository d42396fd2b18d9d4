/*
 * Converts UploadMonitorRequest objects to and from rows of UPLOAD_MONITOR_REQUEST for greenDAO.
 * createTable and dropTable issue the DDL, both bindValues methods fill insert and update
 * statements, readKey and the readEntity methods turn cursor columns back into objects, and
 * updateKeyAfterInsert copies the new row id into the entity. All four fields are nullable
 * objects, so each one is checked before binding and after reading.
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
 * Maps UploadMonitorRequest to UPLOAD_MONITOR_REQUEST. Property ordinal n is cursor offset+n and
 * bind index n+1.
 */
public class UploadMonitorRequestDao extends AbstractDao<UploadMonitorRequest, Long> {

    public static final String TABLENAME = "UPLOAD_MONITOR_REQUEST";

    /**
     * Ordinals 0 to 3 must match both the column order in createTable and the cursor offsets read
     * below; changing one without the others mixes up fields.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceCode = new Property(1, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property MonitorData = new Property(2, String.class, "monitorData", false, "MONITOR_DATA");
        public final static Property UploadDate = new Property(3, String.class, "uploadDate", false, "UPLOAD_DATE");
    }

    public UploadMonitorRequestDao(DaoConfig config) {
        super(config);
    }

    public UploadMonitorRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone, which DaoMaster's upgrade path
        // relies on; with false an existing table makes the statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_MONITOR_REQUEST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_CODE\" TEXT," + // 1: deviceCode
                "\"MONITOR_DATA\" TEXT," + // 2: monitorData
                "\"UPLOAD_DATE\" TEXT);"); // 3: uploadDate
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_MONITOR_REQUEST\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadMonitorRequest entity) {
        // Clearing first matters because a null field skips its bind; without the clear, that
        // parameter would keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite gets NULL and assigns the next
            // autoincrement row id; a set id is written as given.
            stmt.bindLong(1, id);
        }
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        String monitorData = entity.getMonitorData();
        if (monitorData != null) {
            stmt.bindString(3, monitorData);
        }
        String uploadDate = entity.getUploadDate();
        if (uploadDate != null) {
            stmt.bindString(4, uploadDate);
        }
    }

    /**
     * The same binding on the platform SQLiteStatement type; any change to one of the two methods
     * must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadMonitorRequest entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }
        String monitorData = entity.getMonitorData();
        if (monitorData != null) {
            stmt.bindString(3, monitorData);
        }
        String uploadDate = entity.getUploadDate();
        if (uploadDate != null) {
            stmt.bindString(4, uploadDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the same code works when this entity's columns
        // start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public UploadMonitorRequest readEntity(Cursor cursor, int offset) {
        return new UploadMonitorRequest(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // monitorData
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // uploadDate
        );
    }

    /**
     * Overwrites every field of an existing entity, setting null where the row holds NULL, so no
     * old value survives a reload.
     */
    @Override
    public void readEntity(Cursor cursor, UploadMonitorRequest entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setDeviceCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMonitorData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUploadDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UploadMonitorRequest entity, long rowId) {
        // Receives the row id SQLite assigned, e.g. the first insert into a new table gives rowId
        // 1, which becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UploadMonitorRequest entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UploadMonitorRequest entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
