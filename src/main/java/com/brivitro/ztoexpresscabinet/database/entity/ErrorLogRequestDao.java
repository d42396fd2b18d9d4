/*
 * Maps ErrorLogRequest objects to rows of the ERROR_LOG_REQUEST table for greenDAO: a Long key in
 * _id and four text columns for device code, error message, error type and upload date.
 * createTable and dropTable issue the schema SQL, the two bindValues overloads copy an entity into
 * statement parameters 1 to 5, and readEntity and readKey copy cursor columns offset to offset+4
 * back. Column positions in Properties, the CREATE TABLE text, the binds and the reads must stay
 * in step.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ErrorLogRequestDao extends AbstractDao<ErrorLogRequest, Long> {

    public static final String TABLENAME = "ERROR_LOG_REQUEST";

    /**
     * Ordinals 0 to 4 equal the cursor offsets used by readEntity; only Id is marked as primary
     * key and maps to _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceCode = new Property(1, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property ErrorMessage = new Property(2, String.class, "errorMessage", false, "ERROR_MESSAGE");
        public final static Property ErrorType = new Property(3, String.class, "errorType", false, "ERROR_TYPE");
        public final static Property UploadDate = new Property(4, String.class, "uploadDate", false, "UPLOAD_DATE");
    }


    public ErrorLogRequestDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ErrorLogRequestDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids above any ever used in this table, so the id of
        // a deleted row is never given to a new one; a NULL id on insert gets the next such value.
        db.execSQL("CREATE TABLE " + constraint + "\"ERROR_LOG_REQUEST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_CODE\" TEXT," + // 1: deviceCode
                "\"ERROR_MESSAGE\" TEXT," + // 2: errorMessage
                "\"ERROR_TYPE\" TEXT," + // 3: errorType
                "\"UPLOAD_DATE\" TEXT);"); // 4: uploadDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ERROR_LOG_REQUEST\"";
        db.execSQL(sql);
    }

    /**
     * Every column here is nullable, so each value, id included, is bound only when non-null;
     * clearBindings first turns the skipped parameters into NULL instead of values from an earlier
     * binding.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorLogRequest entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }

        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(3, errorMessage);
        }

        String errorType = entity.getErrorType();
        if (errorType != null) {
            stmt.bindString(4, errorType);
        }

        String uploadDate = entity.getUploadDate();
        if (uploadDate != null) {
            stmt.bindString(5, uploadDate);
        }
    }

    /**
     * Same as the DatabaseStatement overload, for SQLiteStatement; both must keep identical
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorLogRequest entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(2, deviceCode);
        }

        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(3, errorMessage);
        }

        String errorType = entity.getErrorType();
        if (errorType != null) {
            stmt.bindString(4, errorType);
        }

        String uploadDate = entity.getUploadDate();
        if (uploadDate != null) {
            stmt.bindString(5, uploadDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Each of the five columns from offset on is checked with isNull, so NULL columns become null
     * fields of the new entity.
     */
    @Override
    public ErrorLogRequest readEntity(Cursor cursor, int offset) {
        ErrorLogRequest entity = new ErrorLogRequest( //
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // errorMessage
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // errorType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // uploadDate
        );
        return entity;
    }

    /**
     * Overwrites all five fields of an existing instance from the row, including the id, which
     * becomes null for a NULL column.
     */
    @Override
    public void readEntity(Cursor cursor, ErrorLogRequest entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0))); // id
        entity.setDeviceCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // deviceCode
        entity.setErrorMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)); // errorMessage
        entity.setErrorType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)); // errorType
        entity.setUploadDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // uploadDate
    }

    /**
     * Writes the row id SQLite assigned on insert back into the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ErrorLogRequest entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(ErrorLogRequest entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity and so throws NullPointerException for null;
     * otherwise it is true once the id is set.
     */
    @Override
    public boolean hasKey(ErrorLogRequest entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
