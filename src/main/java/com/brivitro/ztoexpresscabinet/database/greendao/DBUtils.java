/*
 * Opens the greenDAO database "cabinet.db" once and hands out the DAOs of one shared DaoSession.
 * init opens the writable database through an OpenHelper and starts the session; every getter
 * reads that session, so a getter called before init throws a NullPointerException. async starts a
 * new asynchronous session on each call.
 */
package com.brivitro.ztoexpresscabinet.database.greendao;

import android.content.Context;

import com.brivitro.ztoexpresscabinet.database.entity.ADSVideoDataDao;
import com.brivitro.ztoexpresscabinet.database.entity.DaoMaster;
import com.brivitro.ztoexpresscabinet.database.entity.DaoSession;
import com.brivitro.ztoexpresscabinet.database.entity.ErrorLogRequestDao;
import com.brivitro.ztoexpresscabinet.database.entity.ExposureRequestDao;
import com.brivitro.ztoexpresscabinet.database.entity.OfflineDao;
import com.brivitro.ztoexpresscabinet.database.entity.OprateErrorDao;
import com.brivitro.ztoexpresscabinet.database.entity.VideoPathDao;

import org.greenrobot.greendao.async.AsyncSession;

/**
 * The DAOs of the app's database. init must run once (in the Application) before any other call.
 */
public class DBUtils {
    private static DaoSession daoSession;

    public static synchronized void init(Context context) {
        // Later calls change nothing, and synchronized stops two threads from opening two sessions
        // at the same time.
        if (daoSession == null) {
            // The application context keeps the helper from holding on to an activity that passed
            // itself in.
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), "cabinet.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public static ADSVideoDataDao getADSDao() {
        return daoSession.getADSVideoDataDao();
    }

    public static ErrorLogRequestDao getErrorDao() {
        return daoSession.getErrorLogRequestDao();
    }

    public static ExposureRequestDao getExposureDao() {
        return daoSession.getExposureRequestDao();
    }

    public static OfflineDao getOfflineDao() {
        return daoSession.getOfflineDao();
    }

    public static OprateErrorDao getOprateErrorDao() {
        return daoSession.getOprateErrorDao();
    }

    public static VideoPathDao getPathDao() {
        return daoSession.getVideoPathDao();
    }

    public static AsyncSession async() {
        return daoSession.startAsyncSession();
    }
}
