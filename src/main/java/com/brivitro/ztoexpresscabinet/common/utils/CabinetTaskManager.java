/*
 * A main-looper Handler drives the repeating upload timer, while one daemon thread runs the
 * database and file work. Tasks posted to that thread run one at a time. Network calls use a
 * CabinetApi built from the shared Retrofit and are subscribed on the RxJava io scheduler; only
 * uploadOpenResult switches back to the main thread. Rows leave the database only in success
 * callbacks, so a failed call leaves them for the next tick. scheduleUploads must be called once
 * to start the cycle; after that each tick re-arms itself.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.brivitro.ztoexpresscabinet.api.entity.request.BoxOpenLogRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.LoginStatus;
import com.brivitro.ztoexpresscabinet.api.entity.request.MsgRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxStatusResult;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.client.ApiManager;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.d.presenter.OperateAfterPresenter;
import com.brivitro.ztoexpresscabinet.database.entity.ADSVideoData;
import com.brivitro.ztoexpresscabinet.database.entity.ErrorLogRequest;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.entity.VideoPath;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.oneaccount.SDKHelper;
import com.brivitro.ztoexpresscabinet.session.SsoManager;
import com.brivitro.ztoexpresscabinet.sso.entity.TokenInfoResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okio.BufferedSource;
import okio.Okio;

/**
 * Background work of the terminal towards the gateway: the error log (stored, then sent in
 * batches), failed pickup reports (OprateError rows, sent again until accepted), box-open logs
 * and open results, logout, pickup photos and the ad videos on disk.
 * <p>
 * Every logUploadDate minutes of the base config (30 without one) the stored error logs and
 * pickup reports are uploaded; rows are deleted once the gateway accepts them.
 */
public class CabinetTaskManager {

    /**
     * Runs queued tasks one at a time, in order. Because the thread is a daemon, it does not keep
     * the process alive.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "CabinetTaskManager");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Bound to the main looper, so the timer Runnable only hands work off to executor.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each tick queues one upload pass on executor and then calls scheduleUploads, which reads the
     * interval again. A changed logUploadDate therefore takes effect from the next tick.
     */
    private static final Runnable uploads = new Runnable() {
        @Override
        public void run() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The LOG_TWELVE rows that compensation uploads add are sent by
                        // uploadErrorLogs on a later tick.
                        uploadErrorLogs();
                        uploadAllOprateErrors();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            scheduleUploads();
        }
    };

    public interface MsgCallback {
        void onFailure(String msg);

        void onSuccess();
    }

    public interface VideoCallback {
        void onVideoDownloadOK();
    }

    /**
     * A new CabinetApi proxy is created from the shared Retrofit on each call.
     */
    private static CabinetApi api() {
        return ApiManager.getInstance().getRetrofit().create(CabinetApi.class);
    }

    /**
     * Null while no base config is loaded; requests and log rows then carry a null device code.
     */
    private static String deviceCode() {
        BaseConfigResponse config = ZTOECApplication.getBaseConfig();
        return config == null ? null : config.getDeviceNumber();
    }

    /**
     * (Re)starts the upload timer on the app's clock; the application starts it.
     */
    public static void scheduleUploads() {
        BaseConfigResponse config = ZTOECApplication.getBaseConfig();
        // A logUploadDate of 15 gives 900000 ms. A value of 0, a negative value or a missing
        // config falls back to 30 minutes, which is 1800000 ms.
        int minutes = config != null && config.getLogUploadDate() > 0 ? config.getLogUploadDate() : 30;
        // Removing first keeps a single pending tick, so calling this again restarts the countdown
        // instead of adding a second timer.
        handler.removeCallbacks(uploads);
        // The long literal makes the multiplication use long arithmetic.
        handler.postDelayed(uploads, minutes * 60000L);
    }

    /**
     * Stores one error-log entry (text cut to 500 characters) for the next batch upload.
     */
    public static void saveErrorLog(CommonData.ERROR_LOG type, String message) {
        // Any failure, such as a database error, is printed and the entry is lost.
        try {
            ErrorLogRequest log = new ErrorLogRequest();
            log.setDeviceCode(deviceCode());
            log.setUploadDate(DateUtils.formatDateTime(new Date()));
            log.setErrorType(type.getType());
            // A 1200-character message keeps characters 0 to 499; null and shorter messages are
            // stored unchanged.
            log.setErrorMessage(message != null && message.length() > 500 ? message.substring(0, 500) : message);
            DBUtils.getErrorDao().insert(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends up to 200 stored error logs with uploadLogBatch and deletes them once accepted.
     */
    private static void uploadErrorLogs() {
        List<ErrorLogRequest> all = DBUtils.getErrorDao().loadAll();
        if (all == null || all.isEmpty()) {
            return;
        }
        // Copying the first 200 rows fixes exactly which rows a success deletes. With 450 stored
        // rows, 200 go now and the rest wait, so draining takes three successful ticks.
        final List<ErrorLogRequest> logs = new ArrayList<>(all.subList(0, Math.min(200, all.size())));
        api().uploadLogBatch(GsonUtils.toJson(logs))
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<Result<Boolean>>() {
                    // The rows stay stored and are sent again on the next tick.
                    @Override
                    public void onFailure(String code, String msg) {
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        // Runs on an io thread because there is no observeOn. Rows saved after
                        // loadAll are not in logs and remain.
                        DBUtils.getErrorDao().deleteInTx(logs);
                    }
                });
    }

    /**
     * A linear scan over all stored reports; billCode must not be null, since equals is called on
     * it.
     */
    public static boolean hasOprateError(String billCode) {
        List<OprateError> list = DBUtils.getOprateErrorDao().loadAll();
        if (list != null) {
            for (OprateError error : list) {
                if (billCode.equals(error.getBillCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports every stored failed pickup again (operateAfterOpenOrCloseBox, as the maintenance
     * screen does for one record) and deletes each one the gateway accepts.
     */
    public static void uploadAllOprateErrors() {
        List<OprateError> list = DBUtils.getOprateErrorDao().loadAll();
        if (list == null) {
            return;
        }
        for (final OprateError data : list) {
            // One request and one observer per row, so one rejected report does not hold back the
            // others.
            api().operateAfterOpenOrCloseBox(GsonUtils.toJson(OperateAfterPresenter.request(data)))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseResultObserver<Result<Object>>() {
                        @Override
                        public void onFailure(String code, String msg) {
                        }

                        @Override
                        public void onSuccess(Result<Object> result) {
                            // Only the accepted row is deleted. The added success entry is sent
                            // later with the error-log batch.
                            DBUtils.getOprateErrorDao().deleteInTx(data);
                            saveErrorLog(CommonData.ERROR_LOG.LOG_TWELVE, "补偿:上传成功=" + GsonUtils.toJson(data));
                        }
                    });
        }
    }

    /**
     * Sends the log of an open that needed a second try (saveDeviceBoxOpenLog). A log the gateway
     * does not take is kept in the error log instead.
     */
    public static void uploadBoxOpenLog(final BoxOpenLogRequest request) {
        api().saveDeviceBoxOpenLog(GsonUtils.toJson(request))
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<Result<Boolean>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        // The request JSON is kept only as an error-log entry; it is not sent
                        // again as an open log.
                        saveErrorLog(CommonData.ERROR_LOG.LOG_NINE, "开箱记录上传失败=" + GsonUtils.toJson(request));
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                    }
                });
    }

    /**
     * Reports whether the box of a server message opened (1) or not (-1) with
     * uploadOpenBoxResult; the callback, if any, runs on the main thread.
     */
    public static void uploadOpenResult(String msgId, String msgType, int openResult, final MsgCallback callback) {
        MsgRequest request = new MsgRequest();
        request.setMsgId(msgId);
        request.setMsgType(msgType);
        request.setOpenResult(openResult);
        // A null callback is allowed; the result is then dropped.
        api().uploadOpenBoxResult(GsonUtils.toJson(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<BoxStatusResult>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Result<BoxStatusResult> result) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * Passes every argument through to uploadOpenResult unchanged.
     */
    public static void reportOpenState(String msgId, String msgType, int openResult, MsgCallback callback) {
        uploadOpenResult(msgId, msgType, openResult, callback);
    }

    /**
     * Ends the courier session: the gateway drops the device's login state
     * (deleteDeviceLoginStatus) and the stored tokens are cleared.
     */
    public static void logout() {
        // The token is read before saveToken(null) below clears it. Without a token, null
        // credentials and user id 0 are sent.
        TokenInfoResult token = SsoManager.getInstance().getToken();
        LoginStatus status = new LoginStatus();
        status.setDeviceCode(deviceCode());
        api().deleteDeviceLoginStatus(GsonUtils.toJson(status), token == null ? null : token.getAccessToken(),
                token == null ? null : token.getOpenid(), token == null ? 0 : token.getUserId())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<Result<Object>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                    }

                    @Override
                    public void onSuccess(Result<Object> result) {
                    }
                });
        // Local tokens are cleared at once, without waiting for the gateway's answer and whatever
        // its outcome.
        SsoManager.getInstance().saveToken(null);
        SDKHelper.logout();
    }

    /**
     * Answers a photo request of the server: the pickup photos of the waybill (files in
     * CommonData.imgDir whose names start with the bill code) go Base64-encoded to
     * notifyForPhotoRetrieval with the request id.
     */
    public static void uploadPhotosByBillCode(final String billCode, final int picUploadType) {
        // File reads run on executor, off the main thread, queued behind any running upload pass.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> photos = new ArrayList<>();
                File[] files = new File(CommonData.imgDir).listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Only a prefix match: bill code 123 takes both 123_b.jpg and 1234_a.jpg.
                        if (file.getName().startsWith(billCode)) {
                            try {
                                BufferedSource source = Okio.buffer(Okio.source(file));
                                try {
                                    photos.add(Base64.encodeToString(source.readByteArray(), Base64.NO_WRAP));
                                } finally {
                                    source.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                Map<String, Object> data = new HashMap<>();
                data.put("deviceCode", deviceCode());
                data.put("waybillCode", billCode);
                // The picUploadType value is sent under the key id.
                data.put("id", picUploadType);
                data.put("photos", photos);
                // The request is sent even when no file matched, with an empty photos list; its
                // result is ignored.
                api().notifyForPhotoRetrieval(GsonUtils.toJson(data))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseResultObserver<Result<Boolean>>() {
                            @Override
                            public void onFailure(String code, String msg) {
                            }

                            @Override
                            public void onSuccess(Result<Boolean> result) {
                            }
                        });
            }
        });
    }

    /**
     * Id 42 maps to videoDir/42.mp4. The id links an ad to its file and to its VideoPath row.
     */
    private static File videoFile(long id) {
        return new File(CommonData.videoDir, id + ".mp4");
    }

    public static boolean hasVideoFile(long id) {
        return videoFile(id).exists();
    }

    public static void deleteVideoFile(long id) {
        // The boolean result of delete is ignored, so a missing file raises no error.
        videoFile(id).delete();
    }

    /**
     * Downloads an ad video to CommonData.videoDir and records it as a playable VideoPath for the
     * ad's validity period; the callback (optional) runs on the download thread.
     */
    public static void downloadVideo(final ADSVideoData data, final VideoCallback callback) {
        // Only the file name is passed; VideoDownloader reports the directory back as path.
        VideoDownloader.downloadVideo(data.getSourceMaterialAddress(), videoFile(data.getId()).getName(), new VideoDownloader.VideoSavedCallback() {
            @Override
            public void onVideoReady(String path, String filename) {
                VideoPath videoPath = new VideoPath();
                videoPath.setId(data.getId());
                // The stored path is path and filename joined directly, with no separator added.
                videoPath.setPath(path + filename);
                videoPath.setStart(data.getEffectiveFrom());
                videoPath.setEnd(data.getEffectiveTo());
                videoPath.setPhoto(false);
                // insertOrReplace on the ad id, so downloading the same ad again replaces its row.
                DBUtils.getPathDao().insertOrReplace(videoPath);
                if (callback != null) {
                    callback.onVideoDownloadOK();
                }
            }
        });
    }

    /**
     * Same as downloadVideo, with the arguments unchanged.
     */
    public static void downloadAds(ADSVideoData data, VideoCallback callback) {
        downloadVideo(data, callback);
    }
}
