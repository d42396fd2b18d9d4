/*
 * Maps OprateError objects to the OPRATE_ERROR SQLite table through greenDAO's AbstractDao. The
 * database key is dbId in the _id column, kept apart from a second value named id stored in the
 * NOT NULL ID column, so getKey, hasKey and updateKeyAfterInsert all work on dbId. Rows are
 * written by bindValues into parameters 1 to 11 and read back by readEntity from cursor columns
 * offset+0 to offset+10, in the order fixed by Properties and createTable. The nullable columns
 * are the text fields and CREATE_TIME, while TYPE and ID always hold a value.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class OprateErrorDao extends AbstractDao<OprateError, Long> {
    public static final String TABLENAME = "OPRATE_ERROR";

    /**
     * Ordinal 0 is DbId, the primary key, while Id at ordinal 4 is a plain long column and not the
     * key. Type and Id use primitive types, and CreateTime uses Long so it can be absent.
     */
    public static class Properties {
        public static final Property BillCode;
        public static final Property BoxNumber;
        public static final Property CreateTime;
        public static final Property DbId;
        public static final Property DepotCode;
        public static final Property DeviceCode;
        public static final Property ExpressCompanyCode;
        public static final Property Id;
        public static final Property RejectReason;
        public static final Property SendCode;
        public static final Property Type;

        static {
            DbId = new Property(0, Long.class, "dbId", true, "_id");
            Type = new Property(1, Integer.TYPE, "type", false, "TYPE");
            DepotCode = new Property(2, String.class, "depotCode", false, "DEPOT_CODE");
            DeviceCode = new Property(3, String.class, "deviceCode", false, "DEVICE_CODE");
            Id = new Property(4, Long.TYPE, "id", false, "ID");
            BillCode = new Property(5, String.class, "billCode", false, "BILL_CODE");
            ExpressCompanyCode = new Property(6, String.class, "expressCompanyCode", false, "EXPRESS_COMPANY_CODE");
            BoxNumber = new Property(7, String.class, "boxNumber", false, "BOX_NUMBER");
            RejectReason = new Property(8, String.class, "rejectReason", false, "REJECT_REASON");
            SendCode = new Property(9, String.class, "sendCode", false, "SEND_CODE");
            CreateTime = new Property(10, Long.class, "createTime", false, "CREATE_TIME");
        }
    }

    public OprateErrorDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public OprateErrorDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint;
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }
        sb.append(constraint);
        // CREATE_TIME is INTEGER without NOT NULL, so a row can lack it, while TYPE and ID are NOT
        // NULL to match their primitive properties.
        sb.append("\"OPRATE_ERROR\" (\"_id\" INTEGER PRIMARY KEY ,\"TYPE\" INTEGER NOT NULL ,\"DEPOT_CODE\" TEXT,\"DEVICE_CODE\" TEXT,\"ID\" INTEGER NOT NULL ,\"BILL_CODE\" TEXT,\"EXPRESS_COMPANY_CODE\" TEXT,\"BOX_NUMBER\" TEXT,\"REJECT_REASON\" TEXT,\"SEND_CODE\" TEXT,\"CREATE_TIME\" INTEGER);");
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
        sb.append("\"OPRATE_ERROR\"");
        db.execSQL(sb.toString());
    }

    protected final void bindValues(DatabaseStatement stmt, OprateError entity) {
        // Parameters left unbound after clearBindings are NULL. This is how a null dbId lets
        // SQLite pick the row id, and how null text fields and createTime become NULL.
        stmt.clearBindings();
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId.longValue());
        }
        // The int type is widened to long, e.g. type 3 binds 3L at parameter 2; it is always bound
        // since TYPE is NOT NULL.
        stmt.bindLong(2, (long) entity.getType());
        String depotCode = entity.getDepotCode();
        if (depotCode != null) {
            stmt.bindString(3, depotCode);
        }
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(4, deviceCode);
        }
        // The non-key id is bound directly at parameter 5 with no null check, matching its
        // primitive long property and the NOT NULL ID column.
        stmt.bindLong(5, entity.getId());
        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(6, billCode);
        }
        String expressCompanyCode = entity.getExpressCompanyCode();
        if (expressCompanyCode != null) {
            stmt.bindString(7, expressCompanyCode);
        }
        String boxNumber = entity.getBoxNumber();
        if (boxNumber != null) {
            stmt.bindString(8, boxNumber);
        }
        String rejectReason = entity.getRejectReason();
        if (rejectReason != null) {
            stmt.bindString(9, rejectReason);
        }
        String sendCode = entity.getSendCode();
        if (sendCode != null) {
            stmt.bindString(10, sendCode);
        }
        // Bound only when present; a null createTime leaves CREATE_TIME NULL, which the schema
        // allows.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(11, createTime.longValue());
        }
    }

    /**
     * Mirrors the DatabaseStatement version for Android's SQLiteStatement; both must bind the same
     * values at the same positions.
     */
    protected final void bindValues(SQLiteStatement stmt, OprateError entity) {
        stmt.clearBindings();
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId.longValue());
        }
        stmt.bindLong(2, (long) entity.getType());
        String depotCode = entity.getDepotCode();
        if (depotCode != null) {
            stmt.bindString(3, depotCode);
        }
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(4, deviceCode);
        }
        stmt.bindLong(5, entity.getId());
        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(6, billCode);
        }
        String expressCompanyCode = entity.getExpressCompanyCode();
        if (expressCompanyCode != null) {
            stmt.bindString(7, expressCompanyCode);
        }
        String boxNumber = entity.getBoxNumber();
        if (boxNumber != null) {
            stmt.bindString(8, boxNumber);
        }
        String rejectReason = entity.getRejectReason();
        if (rejectReason != null) {
            stmt.bindString(9, rejectReason);
        }
        String sendCode = entity.getSendCode();
        if (sendCode != null) {
            stmt.bindString(10, sendCode);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(11, createTime.longValue());
        }
    }

    /**
     * Reads the key from _id at the row's start offset, which is dbId, not the ID column; NULL
     * gives null.
     */
    public Long readKey(Cursor cursor, int offset) {
        if (cursor.isNull(offset + 0)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Builds a new OprateError by reading columns in order. Nullable ones go through isNull
     * checks, while TYPE and ID are read directly because the schema forbids NULL there.
     */
    public OprateError readEntity(Cursor cursor, int offset) {
        Long dbIdValue;
        String depotCodeValue;
        String deviceCodeValue;
        String billCodeValue;
        String expressCompanyCodeValue;
        String boxNumberValue;
        String rejectReasonValue;
        String sendCodeValue;
        Long createTime;
        if (cursor.isNull(offset + 0)) {
            dbIdValue = null;
        } else {
            dbIdValue = Long.valueOf(cursor.getLong(offset + 0));
        }
        Long dbId = dbIdValue;
        int type = cursor.getInt(offset + 1);
        if (cursor.isNull(offset + 2)) {
            depotCodeValue = null;
        } else {
            depotCodeValue = cursor.getString(offset + 2);
        }
        String depotCode = depotCodeValue;
        if (cursor.isNull(offset + 3)) {
            deviceCodeValue = null;
        } else {
            deviceCodeValue = cursor.getString(offset + 3);
        }
        String deviceCode = deviceCodeValue;
        // Column offset+4 is the non-key id; under the NOT NULL constraint it is read as a long
        // with no null check.
        long id = cursor.getLong(offset + 4);
        if (cursor.isNull(offset + 5)) {
            billCodeValue = null;
        } else {
            billCodeValue = cursor.getString(offset + 5);
        }
        String billCode = billCodeValue;
        if (cursor.isNull(offset + 6)) {
            expressCompanyCodeValue = null;
        } else {
            expressCompanyCodeValue = cursor.getString(offset + 6);
        }
        String expressCompanyCode = expressCompanyCodeValue;
        if (cursor.isNull(offset + 7)) {
            boxNumberValue = null;
        } else {
            boxNumberValue = cursor.getString(offset + 7);
        }
        String boxNumber = boxNumberValue;
        if (cursor.isNull(offset + 8)) {
            rejectReasonValue = null;
        } else {
            rejectReasonValue = cursor.getString(offset + 8);
        }
        String rejectReason = rejectReasonValue;
        if (cursor.isNull(offset + 9)) {
            sendCodeValue = null;
        } else {
            sendCodeValue = cursor.getString(offset + 9);
        }
        String sendCode = sendCodeValue;
        // CREATE_TIME keeps its nullability: a NULL column yields a null Long rather than 0, e.g.
        // a row stored without a time reads back with createTime null.
        if (cursor.isNull(offset + 10)) {
            createTime = null;
        } else {
            createTime = Long.valueOf(cursor.getLong(offset + 10));
        }
        // Constructor argument order matches column order, from dbId at offset+0 to createTime at
        // offset+10.
        return new OprateError(dbId, type, depotCode, deviceCode, id, billCode, expressCompanyCode, boxNumber, rejectReason, sendCode, createTime);
    }

    /**
     * Refreshes an existing entity from the cursor, setting every field so nothing is left over
     * from a previous row.
     */
    public void readEntity(Cursor cursor, OprateError entity, int offset) {
        Long dbId;
        String depotCode;
        String deviceCode;
        String billCode;
        String expressCompanyCode;
        String boxNumber;
        String rejectReason;
        String sendCode;
        // Initialized to null and replaced only when CREATE_TIME holds a value, which gives the
        // same result as the isNull branches used for the other columns.
        Long createTime = null;
        if (cursor.isNull(offset + 0)) {
            dbId = null;
        } else {
            dbId = Long.valueOf(cursor.getLong(offset + 0));
        }
        entity.setDbId(dbId);
        entity.setType(cursor.getInt(offset + 1));
        if (cursor.isNull(offset + 2)) {
            depotCode = null;
        } else {
            depotCode = cursor.getString(offset + 2);
        }
        entity.setDepotCode(depotCode);
        if (cursor.isNull(offset + 3)) {
            deviceCode = null;
        } else {
            deviceCode = cursor.getString(offset + 3);
        }
        entity.setDeviceCode(deviceCode);
        // Sets the plain id field from column offset+4; the key field was already set through
        // setDbId.
        entity.setId(cursor.getLong(offset + 4));
        if (cursor.isNull(offset + 5)) {
            billCode = null;
        } else {
            billCode = cursor.getString(offset + 5);
        }
        entity.setBillCode(billCode);
        if (cursor.isNull(offset + 6)) {
            expressCompanyCode = null;
        } else {
            expressCompanyCode = cursor.getString(offset + 6);
        }
        entity.setExpressCompanyCode(expressCompanyCode);
        if (cursor.isNull(offset + 7)) {
            boxNumber = null;
        } else {
            boxNumber = cursor.getString(offset + 7);
        }
        entity.setBoxNumber(boxNumber);
        if (cursor.isNull(offset + 8)) {
            rejectReason = null;
        } else {
            rejectReason = cursor.getString(offset + 8);
        }
        entity.setRejectReason(rejectReason);
        if (cursor.isNull(offset + 9)) {
            sendCode = null;
        } else {
            sendCode = cursor.getString(offset + 9);
        }
        entity.setSendCode(sendCode);
        if (!cursor.isNull(offset + 10)) {
            createTime = Long.valueOf(cursor.getLong(offset + 10));
        }
        entity.setCreateTime(createTime);
    }

    /**
     * The row id from the insert goes into dbId, not id; this is what makes a later update or
     * delete of the same object target the new row.
     */
    protected final Long updateKeyAfterInsert(OprateError entity, long rowId) {
        entity.setDbId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * The key AbstractDao uses is dbId; the value in the ID column plays no part in identifying
     * rows.
     */
    public Long getKey(OprateError entity) {
        if (entity != null) {
            return entity.getDbId();
        }
        return null;
    }

    /**
     * An entity counts as stored only if dbId is set, and a nonzero id does not count. A null
     * entity is not accepted here.
     */
    public boolean hasKey(OprateError entity) {
        if (entity.getDbId() != null) {
            return true;
        }
        return false;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }
}
