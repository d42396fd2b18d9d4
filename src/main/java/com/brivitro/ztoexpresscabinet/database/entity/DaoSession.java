/*
 * Builds and holds one greenDAO DAO for each of seven entity types over a single database. The
 * constructor clones each DAO's config from the supplied map, sets its identity scope, constructs
 * the DAO with this session and registers it under its entity class. The getters then hand out
 * those same DAO instances for the session's lifetime, and clear resets the identity scopes of all
 * seven configs together.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; clear works on these, so each session's identity scopes
     * stay apart from those of other sessions built from the same map.
     */
    private final DaoConfig aDSVideoDataDaoConfig;
    private final DaoConfig errorLogRequestDaoConfig;
    private final DaoConfig exposureRequestDaoConfig;
    private final DaoConfig offlineDaoConfig;
    private final DaoConfig oprateErrorDaoConfig;
    private final DaoConfig uploadMonitorRequestDaoConfig;
    private final DaoConfig videoPathDaoConfig;

    /**
     * Created once in the constructor and final, so every getter call returns the same DAO.
     */
    private final ADSVideoDataDao aDSVideoDataDao;
    private final ErrorLogRequestDao errorLogRequestDao;
    private final ExposureRequestDao exposureRequestDao;
    private final OfflineDao offlineDao;
    private final OprateErrorDao oprateErrorDao;
    private final UploadMonitorRequestDao uploadMonitorRequestDao;
    private final VideoPathDao videoPathDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for every DAO class listed here. A missing entry makes
        // get return null, and clone then throws NullPointerException. Each DAO is built from the
        // clone, not the map's own config, and initIdentityScope(type) is applied to that clone.
        aDSVideoDataDaoConfig = daoConfigMap.get(ADSVideoDataDao.class).clone();
        aDSVideoDataDaoConfig.initIdentityScope(type);

        errorLogRequestDaoConfig = daoConfigMap.get(ErrorLogRequestDao.class).clone();
        errorLogRequestDaoConfig.initIdentityScope(type);

        exposureRequestDaoConfig = daoConfigMap.get(ExposureRequestDao.class).clone();
        exposureRequestDaoConfig.initIdentityScope(type);

        offlineDaoConfig = daoConfigMap.get(OfflineDao.class).clone();
        offlineDaoConfig.initIdentityScope(type);

        oprateErrorDaoConfig = daoConfigMap.get(OprateErrorDao.class).clone();
        oprateErrorDaoConfig.initIdentityScope(type);

        uploadMonitorRequestDaoConfig = daoConfigMap.get(UploadMonitorRequestDao.class).clone();
        uploadMonitorRequestDaoConfig.initIdentityScope(type);

        videoPathDaoConfig = daoConfigMap.get(VideoPathDao.class).clone();
        videoPathDaoConfig.initIdentityScope(type);

        // DAOs are constructed only after all seven configs are cloned and scoped, each from its
        // own config and with this session passed in.
        aDSVideoDataDao = new ADSVideoDataDao(aDSVideoDataDaoConfig, this);
        errorLogRequestDao = new ErrorLogRequestDao(errorLogRequestDaoConfig, this);
        exposureRequestDao = new ExposureRequestDao(exposureRequestDaoConfig, this);
        offlineDao = new OfflineDao(offlineDaoConfig, this);
        oprateErrorDao = new OprateErrorDao(oprateErrorDaoConfig, this);
        uploadMonitorRequestDao = new UploadMonitorRequestDao(uploadMonitorRequestDaoConfig, this);
        videoPathDao = new VideoPathDao(videoPathDaoConfig, this);

        // registerDao links each entity class to its DAO, so the generic AbstractDaoSession
        // methods that take an entity or class, such as insert or load, reach the right DAO.
        registerDao(ADSVideoData.class, aDSVideoDataDao);
        registerDao(ErrorLogRequest.class, errorLogRequestDao);
        registerDao(ExposureRequest.class, exposureRequestDao);
        registerDao(Offline.class, offlineDao);
        registerDao(OprateError.class, oprateErrorDao);
        registerDao(UploadMonitorRequest.class, uploadMonitorRequestDao);
        registerDao(VideoPath.class, videoPathDao);
    }

    /**
     * Empties the identity scope of all seven configs, after which entities are read again from
     * the database instead of returned from the scope.
     */
    public void clear() {
        aDSVideoDataDaoConfig.clearIdentityScope();
        errorLogRequestDaoConfig.clearIdentityScope();
        exposureRequestDaoConfig.clearIdentityScope();
        offlineDaoConfig.clearIdentityScope();
        oprateErrorDaoConfig.clearIdentityScope();
        uploadMonitorRequestDaoConfig.clearIdentityScope();
        videoPathDaoConfig.clearIdentityScope();
    }

    public ADSVideoDataDao getADSVideoDataDao() {
        return aDSVideoDataDao;
    }

    public ErrorLogRequestDao getErrorLogRequestDao() {
        return errorLogRequestDao;
    }

    public ExposureRequestDao getExposureRequestDao() {
        return exposureRequestDao;
    }

    public OfflineDao getOfflineDao() {
        return offlineDao;
    }

    public OprateErrorDao getOprateErrorDao() {
        return oprateErrorDao;
    }

    public UploadMonitorRequestDao getUploadMonitorRequestDao() {
        return uploadMonitorRequestDao;
    }

    public VideoPathDao getVideoPathDao() {
        return videoPathDao;
    }

}
