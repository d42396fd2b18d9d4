package com.brivitro.ztoexpresscabinet.database.entity;

import java.util.Map;

import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.h.a_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds one DAO per entity table, all built over the database passed to the constructor.
 */
public class DaoSession extends c_2 {

    private final a_2 aDSVideoDataDaoConfig;
    private final a_2 errorLogRequestDaoConfig;
    private final a_2 exposureRequestDaoConfig;
    private final a_2 offlineDaoConfig;
    private final a_2 oprateErrorDaoConfig;
    private final a_2 uploadMonitorRequestDaoConfig;
    private final a_2 videoPathDaoConfig;

    private final ADSVideoDataDao aDSVideoDataDao;
    private final ErrorLogRequestDao errorLogRequestDao;
    private final ExposureRequestDao exposureRequestDao;
    private final OfflineDao offlineDao;
    private final OprateErrorDao oprateErrorDao;
    private final UploadMonitorRequestDao uploadMonitorRequestDao;
    private final VideoPathDao videoPathDao;

    public DaoSession(org.greenrobot.greendao.g.a_2 db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>,
            a_2> daoConfigMap) {
        super(db);

        // daoConfigMap must hold an entry for every DAO class listed here. A missing entry makes
        // get return null, and clone then throws NullPointerException. Each DAO is built from the
        // clone, not the map's own config, and d(type) is applied to that clone.
        aDSVideoDataDaoConfig = daoConfigMap.get(ADSVideoDataDao.class).clone();
        aDSVideoDataDaoConfig.d(type);

        errorLogRequestDaoConfig = daoConfigMap.get(ErrorLogRequestDao.class).clone();
        errorLogRequestDaoConfig.d(type);

        exposureRequestDaoConfig = daoConfigMap.get(ExposureRequestDao.class).clone();
        exposureRequestDaoConfig.d(type);

        offlineDaoConfig = daoConfigMap.get(OfflineDao.class).clone();
        offlineDaoConfig.d(type);

        oprateErrorDaoConfig = daoConfigMap.get(OprateErrorDao.class).clone();
        oprateErrorDaoConfig.d(type);

        uploadMonitorRequestDaoConfig = daoConfigMap.get(UploadMonitorRequestDao.class).clone();
        uploadMonitorRequestDaoConfig.d(type);

        videoPathDaoConfig = daoConfigMap.get(VideoPathDao.class).clone();
        videoPathDaoConfig.d(type);

        // The configs above must be prepared before any DAO is built from them. Each DAO is also
        // passed this session.
        aDSVideoDataDao = new ADSVideoDataDao(aDSVideoDataDaoConfig, this);
        errorLogRequestDao = new ErrorLogRequestDao(errorLogRequestDaoConfig, this);
        exposureRequestDao = new ExposureRequestDao(exposureRequestDaoConfig, this);
        offlineDao = new OfflineDao(offlineDaoConfig, this);
        oprateErrorDao = new OprateErrorDao(oprateErrorDaoConfig, this);
        uploadMonitorRequestDao = new UploadMonitorRequestDao(uploadMonitorRequestDaoConfig, this);
        videoPathDao = new VideoPathDao(videoPathDaoConfig, this);

        // Links each entity class to its DAO. Adding an entity means adding a config entry, a
        // field, the construction and a registration here, plus a line in clear().
        registerDao(ADSVideoData.class, aDSVideoDataDao);
        registerDao(ErrorLogRequest.class, errorLogRequestDao);
        registerDao(ExposureRequest.class, exposureRequestDao);
        registerDao(Offline.class, offlineDao);
        registerDao(OprateError.class, oprateErrorDao);
        registerDao(UploadMonitorRequest.class, uploadMonitorRequestDao);
        registerDao(VideoPath.class, videoPathDao);
    }

    /**
     * Must cover every config the session holds.
     */
    public void clear() {
        aDSVideoDataDaoConfig.a();
        errorLogRequestDaoConfig.a();
        exposureRequestDaoConfig.a();
        offlineDaoConfig.a();
        oprateErrorDaoConfig.a();
        uploadMonitorRequestDaoConfig.a();
        videoPathDaoConfig.a();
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
