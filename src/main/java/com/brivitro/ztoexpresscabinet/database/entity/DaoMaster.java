/*
 * Ties the schema together: createAllTables issues the CREATE TABLE of each of the seven DAOs, the
 * constructor registers those same seven DAO classes so their configs land in daoConfigMap, and
 * newSession hands that map and the open database to a DaoSession. OpenHelper runs createAllTables
 * when the database file is first created and, with IF NOT EXISTS, on an upgrade.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates the tables of every DAO DaoSession holds and opens sessions on one database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and OpenHelper; raising it makes the helper run onUpgrade on
     * databases created with a lower value.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        ADSVideoDataDao.createTable(db, ifNotExists);
        ErrorLogRequestDao.createTable(db, ifNotExists);
        ExposureRequestDao.createTable(db, ifNotExists);
        OfflineDao.createTable(db, ifNotExists);
        OprateErrorDao.createTable(db, ifNotExists);
        UploadMonitorRequestDao.createTable(db, ifNotExists);
        VideoPathDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ADSVideoDataDao.class);
        registerDaoClass(ErrorLogRequestDao.class);
        registerDaoClass(ExposureRequestDao.class);
        registerDaoClass(OfflineDao.class);
        registerDaoClass(OprateErrorDao.class);
        registerDaoClass(UploadMonitorRequestDao.class);
        registerDaoClass(VideoPathDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The session identity scope means loading the same row twice in one session returns the
        // same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables in a new database; an upgrade adds the tables it lacks and keeps the rows.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            createAllTables(db, true);
        }
    }
}
