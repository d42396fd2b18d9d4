/*
 * Maps ExposureRequest objects to and from the EXPOSURE_REQUEST SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The static createTable and dropTable helpers manage the
 * schema. AbstractDao calls bindValues when writing a row, readKey and readEntity when loading
 * one, and updateKeyAfterInsert to copy the new row id back into the object. The column order
 * fixed in Properties is shared by the SQL text, the statement parameter positions (ordinal plus
 * one) and the cursor offsets (offset plus ordinal), so all of them must change together.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class ExposureRequestDao extends AbstractDao<ExposureRequest, Long> {
    public static final String TABLENAME = "EXPOSURE_REQUEST";

    /**
     * Column metadata indexed by ordinal: Id is ordinal 0 and the primary key stored in _id, and
     * ExposureCount is ordinal 1 with a primitive int type, so it never holds null.
     */
    public static class Properties {
        public static final Property Id;
        public static final Property ExposureCount;

        static {
            Id = new Property(0, Long.class, "id", true, "_id");
            ExposureCount = new Property(1, Integer.TYPE, "exposureCount", false, "EXPOSURE_COUNT");
        }
    }

    public ExposureRequestDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ExposureRequestDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint;
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "EXPOSURE_REQUEST" ..., so running it against an existing table does nothing instead of
        // failing with an SQL error.
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }
        sb.append(constraint);
        sb.append("\"EXPOSURE_REQUEST\" (\"_id\" INTEGER PRIMARY KEY ,\"EXPOSURE_COUNT\" INTEGER NOT NULL );");
        db.execSQL(sb.toString());
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String constraint;
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        if (ifExists) {
            constraint = "IF EXISTS ";
        } else {
            constraint = "";
        }
        sb.append(constraint);
        sb.append("\"EXPOSURE_REQUEST\"");
        db.execSQL(sb.toString());
    }

    protected final void bindValues(DatabaseStatement stmt, ExposureRequest entity) {
        // Clearing first keeps a reused statement from carrying the previous row's id; an unbound
        // parameter is NULL, so a null id leaves _id NULL and SQLite's INTEGER PRIMARY KEY assigns
        // the next row id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // Parameter 2 is always bound, widening the int, e.g. a count of 5 binds 5L, which
        // satisfies the NOT NULL column.
        stmt.bindLong(2, (long) entity.getExposureCount());
    }

    protected final void bindValues(SQLiteStatement stmt, ExposureRequest entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        stmt.bindLong(2, (long) entity.getExposureCount());
    }

    /**
     * Reads only the key column at the row's start offset; a NULL _id yields null rather than 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        if (cursor.isNull(offset + 0)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    public ExposureRequest readEntity(Cursor cursor, int offset) {
        Long id;
        if (cursor.isNull(offset + 0)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(offset + 0));
        }
        // EXPOSURE_COUNT is NOT NULL in the schema, so it is read with getInt and needs no null
        // check.
        return new ExposureRequest(id, cursor.getInt(offset + 1));
    }

    public void readEntity(Cursor cursor, ExposureRequest entity, int offset) {
        Long id;
        if (cursor.isNull(offset + 0)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(offset + 0));
        }
        entity.setId(id);
        entity.setExposureCount(cursor.getInt(offset + 1));
    }

    /**
     * Called after an insert with the row id SQLite assigned; writing it into the entity lets
     * later updates and deletes, which look the row up through getKey, find it.
     */
    protected final Long updateKeyAfterInsert(ExposureRequest entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long getKey(ExposureRequest entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * Unlike getKey, this dereferences entity directly, so a null entity is not accepted here.
     */
    public boolean hasKey(ExposureRequest entity) {
        if (entity.getId() != null) {
            return true;
        }
        return false;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }
}
