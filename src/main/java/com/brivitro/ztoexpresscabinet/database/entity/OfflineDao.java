/*
 * Maps Offline objects to the OFFLINE SQLite table through greenDAO's AbstractDao, keyed by the
 * Long id stored in _id. Writing goes through bindValues, which fills parameters 1 to 11 in column
 * order. Loading goes through readEntity, which either builds a new Offline or overwrites an
 * existing one from the cursor columns starting at offset. The ordinals in Properties, the column
 * list in createTable, the bind positions and the cursor offsets all follow the same order, so
 * adding or moving a field means changing every one of them. Text columns may be NULL, while USED
 * and DELIVER_RECORD_ID are NOT NULL.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class OfflineDao extends AbstractDao<Offline, Long> {
    public static final String TABLENAME = "OFFLINE";

    /**
     * Ordinals 0 to 10 give each field's position. Used and DeliverRecordId use primitive types,
     * matching their NOT NULL columns, and only Id is marked as the primary key.
     */
    public static class Properties {
        public static final Property BillCode;
        public static final Property BoardNo;
        public static final Property BoxNumber;
        public static final Property DeliverRecordId;
        public static final Property DepotCode;
        public static final Property DeviceCode;
        public static final Property Id;
        public static final Property LockNo;
        public static final Property TakeCode;
        public static final Property TakeDate;
        public static final Property Used;

        static {
            Id = new Property(0, Long.class, "id", true, "_id");
            BillCode = new Property(1, String.class, "billCode", false, "BILL_CODE");
            DeviceCode = new Property(2, String.class, "deviceCode", false, "DEVICE_CODE");
            DepotCode = new Property(3, String.class, "depotCode", false, "DEPOT_CODE");
            TakeCode = new Property(4, String.class, "takeCode", false, "TAKE_CODE");
            BoxNumber = new Property(5, String.class, "boxNumber", false, "BOX_NUMBER");
            TakeDate = new Property(6, String.class, "takeDate", false, "TAKE_DATE");
            Used = new Property(7, Boolean.TYPE, "used", false, "USED");
            BoardNo = new Property(8, String.class, "boardNo", false, "BOARD_NO");
            LockNo = new Property(9, String.class, "lockNo", false, "LOCK_NO");
            DeliverRecordId = new Property(10, Long.TYPE, "deliverRecordId", false, "DELIVER_RECORD_ID");
        }
    }

    public OfflineDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public OfflineDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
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
        // USED has type INTEGER because the boolean is kept as a number. _id INTEGER PRIMARY KEY
        // makes it the SQLite row id, so an insert with NULL there gets a fresh id.
        sb.append("\"OFFLINE\" (\"_id\" INTEGER PRIMARY KEY ,\"BILL_CODE\" TEXT,\"DEVICE_CODE\" TEXT,\"DEPOT_CODE\" TEXT,\"TAKE_CODE\" TEXT,\"BOX_NUMBER\" TEXT,\"TAKE_DATE\" TEXT,\"USED\" INTEGER NOT NULL ,\"BOARD_NO\" TEXT,\"LOCK_NO\" TEXT,\"DELIVER_RECORD_ID\" INTEGER NOT NULL );");
        db.execSQL(sb.toString());
    }

    /**
     * Without ifExists, dropping a table that is not there fails with an SQL error; with it, the
     * call does nothing in that case.
     */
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
        sb.append("\"OFFLINE\"");
        db.execSQL(sb.toString());
    }

    protected final void bindValues(DatabaseStatement stmt, Offline entity) {
        // Clearing the previous bindings is what turns every skipped null field below into NULL,
        // since SQLite treats an unbound parameter as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // This value comes from getBillCode and goes to BILL_CODE at parameter 2; a null leaves
        // the column NULL.
        String communityCode = entity.getBillCode();
        if (communityCode != null) {
            stmt.bindString(2, communityCode);
        }
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(3, deviceCode);
        }
        String depotCode = entity.getDepotCode();
        if (depotCode != null) {
            stmt.bindString(4, depotCode);
        }
        String takeCode = entity.getTakeCode();
        if (takeCode != null) {
            stmt.bindString(5, takeCode);
        }
        String boxNumber = entity.getBoxNumber();
        if (boxNumber != null) {
            stmt.bindString(6, boxNumber);
        }
        String takeDate = entity.getTakeDate();
        if (takeDate != null) {
            stmt.bindString(7, takeDate);
        }
        // booleans are stored as 0/1
        long used = 0;
        // Example: an entity with used true binds 1 at parameter 8 and false binds 0, so the NOT
        // NULL column is always set.
        if (entity.getUsed()) {
            used = 1;
        }
        stmt.bindLong(8, used);
        String boardNo = entity.getBoardNo();
        if (boardNo != null) {
            stmt.bindString(9, boardNo);
        }
        String lockNo = entity.getLockNo();
        if (lockNo != null) {
            stmt.bindString(10, lockNo);
        }
        // Bound without a null check because the field is a primitive long; an entity that never
        // set it stores 0.
        stmt.bindLong(11, entity.getDeliverRecordId());
    }

    /**
     * Same binding as the DatabaseStatement version, but for Android's SQLiteStatement. The two
     * must stay identical or stored rows would differ depending on which path AbstractDao takes.
     */
    protected final void bindValues(SQLiteStatement stmt, Offline entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String communityCode = entity.getBillCode();
        if (communityCode != null) {
            stmt.bindString(2, communityCode);
        }
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(3, deviceCode);
        }
        String depotCode = entity.getDepotCode();
        if (depotCode != null) {
            stmt.bindString(4, depotCode);
        }
        String takeCode = entity.getTakeCode();
        if (takeCode != null) {
            stmt.bindString(5, takeCode);
        }
        String boxNumber = entity.getBoxNumber();
        if (boxNumber != null) {
            stmt.bindString(6, boxNumber);
        }
        String takeDate = entity.getTakeDate();
        if (takeDate != null) {
            stmt.bindString(7, takeDate);
        }
        long used = 0;
        if (entity.getUsed()) {
            used = 1;
        }
        stmt.bindLong(8, used);
        String boardNo = entity.getBoardNo();
        if (boardNo != null) {
            stmt.bindString(9, boardNo);
        }
        String lockNo = entity.getLockNo();
        if (lockNo != null) {
            stmt.bindString(10, lockNo);
        }
        stmt.bindLong(11, entity.getDeliverRecordId());
    }

    /**
     * Only the _id column is read, at the row's start offset; NULL there gives null, not 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        if (cursor.isNull(offset + 0)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Builds a new Offline from columns offset+0 to offset+10. Each text column is null-checked,
     * while USED and DELIVER_RECORD_ID are read directly since the schema forbids NULL in them.
     */
    public Offline readEntity(Cursor cursor, int offset) {
        Long id;
        String billCode;
        String deviceCode;
        String takeCode;
        String boxNumber;
        String takeDate;
        String boardNo;
        if (cursor.isNull(offset + 0)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(offset + 0));
        }
        if (cursor.isNull(offset + 1)) {
            billCode = null;
        } else {
            billCode = cursor.getString(offset + 1);
        }
        if (cursor.isNull(offset + 2)) {
            deviceCode = null;
        } else {
            deviceCode = cursor.getString(offset + 2);
        }
        if (cursor.isNull(offset + 4)) {
            takeCode = null;
        } else {
            takeCode = cursor.getString(offset + 4);
        }
        if (cursor.isNull(offset + 5)) {
            boxNumber = null;
        } else {
            boxNumber = cursor.getString(offset + 5);
        }
        if (cursor.isNull(offset + 6)) {
            takeDate = null;
        } else {
            takeDate = cursor.getString(offset + 6);
        }
        if (cursor.isNull(offset + 8)) {
            boardNo = null;
        } else {
            boardNo = cursor.getString(offset + 8);
        }
        // Arguments follow column order, with depotCode (offset+3), used (offset+7), lockNo
        // (offset+9) and deliverRecordId (offset+10) read inline. USED is true when nonzero, e.g.
        // a stored 1 gives true and 0 gives false.
        return new Offline(id, billCode, deviceCode, cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), takeCode, boxNumber, takeDate, cursor.getShort(offset + 7) != (short) 0, boardNo, cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), cursor.getLong(offset + 10));
    }

    /**
     * Overwrites every field of an existing entity from the cursor, in the same column order as
     * the other readEntity, so a reused object keeps nothing from its earlier row.
     */
    public void readEntity(Cursor cursor, Offline entity, int offset) {
        Long id;
        String billCode;
        String deviceCode;
        String depotCode;
        String takeCode;
        String boxNumber;
        String takeDate;
        // Starts true and is cleared only when USED reads 0, giving the same nonzero-is-true rule
        // as the constructor path.
        boolean used = true;
        if (cursor.isNull(offset + 0)) {
            id = null;
        } else {
            id = Long.valueOf(cursor.getLong(offset + 0));
        }
        // With a Long argument this resolves to Offline.setId(Long), the overload that can store
        // null.
        entity.setId(id);
        if (cursor.isNull(offset + 1)) {
            billCode = null;
        } else {
            billCode = cursor.getString(offset + 1);
        }
        entity.setBillCode(billCode);
        if (cursor.isNull(offset + 2)) {
            deviceCode = null;
        } else {
            deviceCode = cursor.getString(offset + 2);
        }
        entity.setDeviceCode(deviceCode);
        if (cursor.isNull(offset + 3)) {
            depotCode = null;
        } else {
            depotCode = cursor.getString(offset + 3);
        }
        entity.setDepotCode(depotCode);
        if (cursor.isNull(offset + 4)) {
            takeCode = null;
        } else {
            takeCode = cursor.getString(offset + 4);
        }
        entity.setTakeCode(takeCode);
        if (cursor.isNull(offset + 5)) {
            boxNumber = null;
        } else {
            boxNumber = cursor.getString(offset + 5);
        }
        entity.setBoxNumber(boxNumber);
        if (cursor.isNull(offset + 6)) {
            takeDate = null;
        } else {
            takeDate = cursor.getString(offset + 6);
        }
        entity.setTakeDate(takeDate);
        if (cursor.getShort(offset + 7) == (short) 0) {
            used = false;
        }
        entity.setUsed(used);
        entity.setBoardNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLockNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeliverRecordId(cursor.getLong(offset + 10));
    }

    /**
     * AbstractDao passes the row id SQLite assigned on insert. Storing it back lets later update
     * or delete calls locate the row, and the same value is returned as the key.
     */
    protected final Long updateKeyAfterInsert(Offline entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long getKey(Offline entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * Dereferences entity directly, so unlike getKey it does not accept null.
     */
    public boolean hasKey(Offline entity) {
        if (entity.getId() != null) {
            return true;
        }
        return false;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }
}
