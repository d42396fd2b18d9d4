/*
 * Drives the cabinet's main screen by sending device, pickup, advertising and logging requests to
 * the server and passing the results to the attached MainView. Each request method builds a
 * request entity, serializes it with GsonUtils, subscribes on a background scheduler and observes
 * on the Android main thread, where a BaseResultObserver routes the outcome to onSuccess or
 * onFailure. Callbacks that use the view check it for null first, because view may be null by the
 * time a response arrives. Every request method except updateBoxStatus and measurePingDelay goes
 * through the apiService field. Several methods also keep local database tables in step with the
 * server: takeOutByCode and syncOfflineOrders remove Offline rows, syncAdsVideos rewrites the ad
 * and VideoPath tables, and uploadExposures clears the exposure table.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivitro.ztoexpresscabinet.api.entity.request.ADSVideoRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.BaseConfigRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.FlowDataRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.GetTakeQrCodeRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.NetWorkTestRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.request.SubmitExposureRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.TakeOutByCodeRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.TakeOutOffline;
import com.brivitro.ztoexpresscabinet.api.entity.request.UserGetPayRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.UserMoreQRRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.ADSVideo;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.ClientSupport;
import com.brivitro.ztoexpresscabinet.api.entity.response.OneConnectEnable;
import com.brivitro.ztoexpresscabinet.api.entity.response.QrResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutOffResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UpdateBoxEntity;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;
import com.brivitro.ztoexpresscabinet.api.netty.UserMore;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.data.HostSettings;
import com.brivitro.ztoexpresscabinet.common.utils.ApkPackageParser;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.CryptoUtils;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.common.utils.NetworkUtils;
import com.brivitro.ztoexpresscabinet.common.utils.net.PingUtils;
import com.brivitro.ztoexpresscabinet.database.entity.ADSVideoData;
import com.brivitro.ztoexpresscabinet.database.entity.ExposureRequest;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.entity.VideoPath;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.ActionCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.client.ApiManager;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Also implements ActionCallback, so onConfirm and onAction can be called as callbacks; they issue
 * server requests in the same way as the other public methods.
 */
public class CabinetPresenter3 extends BasePresenter<MainView> implements ActionCallback {
    /**
     * Service interface that most request methods call; the constructor does not assign it, so it
     * has to be set before any of those methods runs, or the call dereferences null.
     */
    CabinetApi apiService;

    /**
     * Package-private, so only code in the presenter package can create an instance.
     */
    CabinetPresenter3() {
    }

    /**
     * Reports device identity, installed helper-app versions, time and location to the server,
     * then shows the returned base configuration. On failure it falls back to whatever
     * configuration the application already holds.
     */
    public void reportDeviceInfo(String deviceId, String deviceIp, String latitude, String longitude) {
        BaseConfigRequest baseConfigRequest = new BaseConfigRequest();
        // Report the version of whichever cabinet middle-layer service is installed
        if (!"unknown".equals(ApkPackageParser.getVersionName(ZTOECApplication.getInstance(), "com.snbc.cabinetserver")))
            baseConfigRequest.setMiddleLayerVersion(ApkPackageParser.getVersionName(ZTOECApplication.getInstance(), "com.snbc.cabinetserver"));
        else if (!"unknown".equals(ApkPackageParser.getVersionName(ZTOECApplication.getInstance(), "com.zhilai.driver")))
            baseConfigRequest.setMiddleLayerVersion(ApkPackageParser.getVersionName(ZTOECApplication.getInstance(), "com.zhilai.driver"));
        else if (!"unknown".equals(ApkPackageParser.getVersionName(ZTOECApplication.getInstance(), "com.qiaomu.locker.service")))
            baseConfigRequest.setMiddleLayerVersion(ApkPackageParser.getVersionName(ZTOECApplication.getInstance(), "com.qiaomu.locker.service"));
        else
            baseConfigRequest.setMiddleLayerVersion("unknown");
        // Unlike the middle-layer lookup, this value is set exactly as returned, with no "unknown"
        // check.
        baseConfigRequest.setKdzsVersion(ApkPackageParser.getAppVersion(ZTOECApplication.getInstance(), "com.brivitro.ztocabinetassistant"));
        baseConfigRequest.setDeviceId(deviceId);
        // The IP is only sent when it is non-empty and under 20 characters. A dotted IPv4 string
        // is at most 15 characters and passes; a longer string such as a full IPv6 form (up to 39)
        // is dropped, and the field stays unset.
        if (!TextUtils.isEmpty(deviceIp) && deviceIp.length() < 20)
            baseConfigRequest.setDeviceIp(deviceIp);
        // Epoch milliseconds, turned into a String by concatenating with "".
        baseConfigRequest.setDeviceTime(System.currentTimeMillis() + "");
        baseConfigRequest.setLatitude(latitude);
        baseConfigRequest.setLongitude(longitude);

        // Uses Schedulers.newThread(), which starts a fresh thread for this call, instead of the
        // shared io pool that most other requests here use.
        apiService.deviceBaseConfig(GsonUtils.toJson(baseConfigRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<BaseConfigResponse>>(view, false) {
                    @Override
                    public void onFailure(String errorCode, String msg) {
                        if (view != null) {
                            // With no configuration cached in the application, the main menu is
                            // hidden and the update tip is shown. Otherwise the cached
                            // configuration is shown again, so the screen keeps its last known
                            // settings.
                            if (ZTOECApplication.getBaseConfig() == null) {
                                view.hideMainMenu();
                                view.showUpdateTip();
                            } else
                                view.showBaseConfig(ZTOECApplication.getBaseConfig());
                        }
                    }

                    @Override
                    public void onSuccess(Result<BaseConfigResponse> data) {
                        if (view != null && data != null) {
                            // On any non-null response, the offline tip is shown before the new
                            // configuration is applied.
                            view.showOfflineTip();
                            view.showBaseConfig(data.getResult());
                        }
                    }
                });
    }

    /**
     * Asks the server for a take-out QR link for this device and depot, and passes it to the
     * view's banner.
     */
    public void getTakeQrCode(String deviceCode, String depotCode) {
        GetTakeQrCodeRequest getTakeQrCodeRequest = new GetTakeQrCodeRequest();
        getTakeQrCodeRequest.setDepotCode(depotCode);
        getTakeQrCodeRequest.setDeviceCode(deviceCode);
        apiService.getTakeQrLink(GsonUtils.toJson(getTakeQrCodeRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<QrResponse>>() {
                    @Override
                    public void onFailure(String errorCode, String msg) {
                        if (view == null) return;
                        view.onTakeQrCodeFailed();
                    }

                    @Override
                    public void onSuccess(Result<QrResponse> data) {
                        if (view == null) return;
                        // The + "" concatenation turns a null link into the text "null" instead of
                        // passing null to showBanner.
                        if (data != null && data.getResult() != null)
                            view.showBanner(data.getResult().getGenQrCodeLink() + "");
                    }
                });
    }

    /**
     * Requests a user's pending express items by openId for this device and depot; the observer
     * gets the view and a progress message to show while the request runs.
     */
    @Override
    public void onConfirm(String deviceCode, String depotCode, String openId) {
        UserMoreQRRequest userMoreQRRequest = new UserMoreQRRequest();
        userMoreQRRequest.setDepotCode(depotCode);
        userMoreQRRequest.setDeviceCode(deviceCode);
        userMoreQRRequest.setOpenId(openId);
        apiService.getQrCodeExpressInfo(GsonUtils.toJson(userMoreQRRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<UserMore>>(view, "正在获取订单数据...") {
                    @Override
                    public void onFailure(String errorCode, String msg) {
                        if (view != null)
                            view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Result<UserMore> data) {
                        if (view == null) return;
                        if (data != null && data.getResult() != null) {
                            view.showUserMore(data.getResult(), 1);
                        } else {
                            // A response that has no result shows the server's message; a null
                            // response shows nothing.
                            if (data != null)
                                view.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Validates a pickup code with the server, then removes the matching locally stored offline
     * record and hands the result to the view.
     */
    public void takeOutByCode(String takeCode, String depotCode, String deviceCode, int takeOutType, String billCode) {
        TakeOutByCodeRequest takeOutByCodeRequest = new TakeOutByCodeRequest();
        takeOutByCodeRequest.setDepotCode(depotCode);
        takeOutByCodeRequest.setDeviceCode(deviceCode);
        // Holds the plain code until encryption succeeds; if encrypt throws, the catch only prints
        // the stack trace and this value stays as it was.
        String encryptedTakeCode = takeCode;
        try {
            encryptedTakeCode = CryptoUtils.encrypt(takeCode, "DES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        takeOutByCodeRequest.setTakeCode(encryptedTakeCode);
        takeOutByCodeRequest.setTakeOutType(takeOutType);
        // Binding time is the request time in epoch milliseconds.
        takeOutByCodeRequest.setBoundDate(System.currentTimeMillis());

        apiService.takeOutByTakeCodeValidate(GsonUtils.toJson(takeOutByCodeRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<TakeOutByCodeResponse>>(view, "正在取件...") {
                    @Override
                    public void onFailure(String errorCode, String msg) {
                        if (view != null)
                            view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Result<TakeOutByCodeResponse> data) {
                        if (view == null) return;
                        // A present result means the code was accepted, so any offline record for
                        // it is no longer needed.
                        if (data.getResult() != null) {
                            // Loads every Offline row and scans it linearly, comparing against the
                            // plain takeCode argument, not the encrypted value. The break stops at
                            // the first match, so only one row is deleted even if several hold the
                            // same code.
                            List<Offline> offlines = DBUtils.getOfflineDao().loadAll();
                            if (offlines != null) {
                                for (Offline offline : offlines) {
                                    if (takeCode.equals(offline.getTakeCode())) {
                                        DBUtils.getOfflineDao().deleteInTx(offline);
                                        break;
                                    }
                                }
                            }
                            // The original plain take code and billCode pass through unchanged
                            // with the result.
                            view.onTakeOutByCode(data.getResult(), takeCode, billCode);
                        } else
                            view.showMessage(data.getMessage());
                    }
                });
    }

    /**
     * Uploads data-usage records gathered by NetworkUtils. Both callbacks are empty, so the
     * outcome is ignored and nothing is retried here.
     */
    public void uploadFlowData(String deviceCode, Context context) {
        List<FlowDataRequest> list = NetworkUtils.getFlowData(deviceCode, context);
        apiService.insertDataUsageInfo(GsonUtils.toJson(list))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>(view, false) {
                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onSuccess(Result<Object> result) {

                    }
                });
    }

    /**
     * Probes server reachability for the device. The view's refreshing flag reflects the outcome:
     * true on success, false on failure.
     */
    public void testNetwork(String devicecode) {
        NetWorkTestRequest netWorkTestRequest = new NetWorkTestRequest();
        netWorkTestRequest.setDeviceCode(devicecode);
        apiService.networkTest(GsonUtils.toJson(netWorkTestRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>(view, false) {
                    @Override
                    public void onFailure(String code, String msg) {
                        Log.e("XXXX", "网络请求失败 。。。。。。。");
                        if (view == null) return;
                        view.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Result<Object> objectResult) {
                        if (view == null) return;
                        view.setRefreshing(true);
                    }
                });
    }


    /**
     * Uploads the log stored in preferences under "restart_log", but only when it is non-empty.
     */
    public void uploadRestartLog() {
        if(TextUtils.isEmpty(CabinetPrefs.getInstance().getString("restart_log")))return;
        apiService.insertErrorLog(CabinetPrefs.getInstance().getString("restart_log"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>(view,false) {
                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onSuccess(Result<Object> o) {
                        // The log is cleared only on success, so a failed upload keeps it for the
                        // next call. Clearing to "" makes the next call return early at the
                        // isEmpty check.
                        CabinetPrefs.getInstance().putString("restart_log", "");
                    }
                });
    }

    /**
     * Same flow as uploadRestartLog, but for the "loginerror_log" preference.
     */
    public void uploadLoginErrorLog() {
        if(TextUtils.isEmpty(CabinetPrefs.getInstance().getString("loginerror_log")))return;
        apiService.insertErrorLog(CabinetPrefs.getInstance().getString("loginerror_log"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>(view,false) {
                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onSuccess(Result<Object> o) {
                        CabinetPrefs.getInstance().putString("loginerror_log","");
                    }
                });
    }


    /**
     * Callback version of the base-config request. Unlike reportDeviceInfo, it sends no version
     * fields, sets the IP without the length filter, ignores failure, and applies the result
     * through applyBaseConfig instead of showBaseConfig.
     */
    @Override
    public void onAction(String deviceId, String deviceIp, String latitude, String longitude) {
        BaseConfigRequest baseConfigRequest = new BaseConfigRequest();
        baseConfigRequest.setDeviceId(deviceId);
        baseConfigRequest.setDeviceIp(deviceIp);
        baseConfigRequest.setDeviceTime(System.currentTimeMillis() + "");
        baseConfigRequest.setLatitude(latitude);
        baseConfigRequest.setLongitude(longitude);

        apiService.deviceBaseConfig(GsonUtils.toJson(baseConfigRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<BaseConfigResponse>>(view, false) {
                    @Override
                    public void onFailure(String errorCode, String msg) {
                    }

                    @Override
                    public void onSuccess(Result<BaseConfigResponse> data) {
                        if (view != null && data.getResult() != null) {
                            view.applyBaseConfig(data.getResult());
                        }
                    }
                });
    }

    /**
     * Reports offline pickups to the server and deletes the local rows the server accepts. It does
     * nothing when there are no stored rows or none is marked used.
     */
    public void syncOfflineOrders(String deviceCode, String depotCode) {
        List<TakeOutOffline> offlineRequestList = new ArrayList<>();
        List<Offline> offlines = DBUtils.getOfflineDao().loadAll();
        if (offlines == null || offlines.size() == 0) return;
        TakeOutOffline off;
        for (Offline offline : offlines) {
            // Only rows flagged as used are reported; the other rows are neither sent nor deleted.
            if (offline.isUsed()) {
                off = new TakeOutOffline();
                off.setDeviceCode(deviceCode);
                off.setDepotCode(depotCode);
                off.setTakeCode(offline.getTakeCode());
                off.setTakeDate(offline.getTakeDate());
                offlineRequestList.add(off);
            }
        }
        if (offlineRequestList.size() == 0) return;
        apiService.takeOutOffline(GsonUtils.toJson(offlineRequestList))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<TakeOutOffResponse>>() {
                    @Override
                    public void onFailure(String errorCode, String msg) {
                    }

                    @Override
                    public void onSuccess(Result<TakeOutOffResponse> data) {
                        // Any exception during cleanup is printed and ends it early; rows already
                        // deleted stay deleted and the rest remain for a later sync.
                        try {
                            // A missing or empty returned list means nothing was rejected, so the
                            // local row for every reported code is deleted.
                            if (data.getResult() == null
                                    || data.getResult().getList() == null
                                    || data.getResult().getList().size() == 0) {
                                for (TakeOutOffline off : offlineRequestList) {
                                    for (Offline offline : offlines) {
                                        if (off.getTakeCode().equals(offline.getTakeCode())) {
                                            DBUtils.getOfflineDao().deleteInTx(offline);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Otherwise the returned list names codes to keep. These are
                                // removed from the reported list first, and only the rest are
                                // deleted. Example: reported A, B, C with B returned deletes the
                                // rows for A and C, so B is sent again next time.
                                for (TakeOutOffline off : data.getResult().getList()) {
                                    for (TakeOutOffline off2 : offlineRequestList) {
                                        if (off.getTakeCode().equals(off2.getTakeCode())) {
                                            // Breaking right after the remove stops the for-each
                                            // from advancing over the modified list, which would
                                            // throw ConcurrentModificationException.
                                            offlineRequestList.remove(off2);
                                            break;
                                        }
                                    }
                                }
                                for (TakeOutOffline off1 : offlineRequestList) {
                                    for (Offline offline : offlines) {
                                        if (off1.getTakeCode().equals(offline.getTakeCode())) {
                                            DBUtils.getOfflineDao().deleteInTx(offline);
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Syncs the terminal's advertising materials. The ad table is replaced, VideoPath rows are
     * pruned to the new list, photo entries are recorded and video downloads are started. An empty
     * list clears all ad data and stored video files.
     */
    public void syncAdsVideos(String deviceCode) {
        ADSVideoRequest netWorkTestRequest = new ADSVideoRequest();
        netWorkTestRequest.setTerminalId(deviceCode);
        apiService.getSourceMaterialListByTerminalId(GsonUtils.toJson(netWorkTestRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<ADSVideo>>() {
                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onSuccess(Result<ADSVideo> ads) {
                        if (ads == null || ads.getResult() == null) return;
                        if (ads.getResult().getSourceMaterialList().size() > 0) {
                            List<ADSVideoData> list = ads.getResult().getSourceMaterialList();

                            // Full replacement, not a merge: every old ad row is removed before
                            // the new list is inserted in one transaction.
                            DBUtils.getADSDao().deleteAll();
                            DBUtils.getADSDao().insertInTx(list);

                            List<VideoPath> paths = DBUtils.getPathDao().loadAll();
                            if (paths != null) {
                                for (VideoPath p : paths) {
                                    boolean isFind = false;
                                    for (ADSVideoData d : list) {
                                        // Paths are matched to the new ad list by id; a path with
                                        // no match no longer belongs to any current ad.
                                        if (p.getId() == d.getId()) {
                                            isFind = true;
                                            break;
                                        }
                                    }

                                    // For an unmatched path that is not a photo, the video file is
                                    // deleted as well as the row; for a photo entry, only the row
                                    // is removed.
                                    if (!isFind) {
                                        if (!p.isPhoto()) CabinetTaskManager.deleteVideoFile(p.getId());
                                        DBUtils.getPathDao().delete(p);
                                    }
                                }
                            }
                            // Rows with form id 1 and position id 1 are stored directly as photo
                            // paths with their validity window. insertOrReplace keys on the id, so
                            // a repeated sync updates an existing row instead of adding a
                            // duplicate.
                            for (ADSVideoData d : list) {
                                if (d.getAdvertisingFormId() == 1 && d.getAdvertisingPositionId() == 1) {
                                    VideoPath p = new VideoPath();
                                    p.setId(d.getId());
                                    p.setPath(d.getSourceMaterialAddress());
                                    p.setStart(d.getEffectiveFrom());
                                    p.setEnd(d.getEffectiveTo());
                                    p.setPhoto(true);
                                    DBUtils.getPathDao().insertOrReplace(p);
                                }
                            }
                            // Rows with form id 2 and position id 1 are handed to
                            // CabinetTaskManager for download, not written as paths here.
                            for (ADSVideoData d : list) {
                                if (d.getAdvertisingFormId() == 2 && d.getAdvertisingPositionId() == 1) {
                                    CabinetTaskManager.downloadVideo(d, null);
                                }
                            }
                        } else {
                            // With an empty material list, every non-photo file is deleted before
                            // all path rows are cleared.
                            DBUtils.getADSDao().deleteAll();
                            List<VideoPath> paths = DBUtils.getPathDao().loadAll();
                            if (paths != null) {
                                for (VideoPath p : paths) {
                                    if (!p.isPhoto())
                                        CabinetTaskManager.deleteVideoFile(p.getId());
                                }
                            }
                            DBUtils.getPathDao().deleteAll();
                        }
                    }
                });
    }

    /**
     * Submits all stored exposure counts in one request and clears the table only when the server
     * returns true.
     */
    public void uploadExposures() {
        List<ExposureRequest> list = DBUtils.getExposureDao().loadAll();
        if (list == null || list.size() == 0)
            return;

        SubmitExposureRequest submitExposureRequest = new SubmitExposureRequest();
        submitExposureRequest.setExposureCountList(list);
        apiService.submitExposureCount(GsonUtils.toJson(submitExposureRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Boolean>>() {

                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        // Boolean.TRUE.equals avoids unboxing, so a null result counts as failure
                        // and the rows are kept.
                        if (result != null && Boolean.TRUE.equals(result.getResult()))
                            DBUtils.getExposureDao().deleteAll();
                    }
                });
    }

    /**
     * Measures average ping delay on a new thread and passes the value to the view's setTabIndex
     * on the main thread. The observable emits exactly one value per call.
     */
    public void measurePingDelay() {
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<Integer> e) throws Exception {
                // The host is read from HostSettings under PROBE, with the given URL as the
                // fallback argument.
                int avg = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "http://www.baidu.com"), 4, 2);
                Log.e("XXX", "Ping delay=" + avg);
                e.onNext(avg);
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer delay) throws Exception {
                        if (view == null) return;
                        view.setTabIndex(delay);
                    }
                });
    }

    /**
     * Fetches client-support contact details with an empty request body and passes the result to
     * the view; failure is ignored.
     */
    public void loadClientSupport() {
        apiService.getContactInfo("")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<ClientSupport>>() {
                    @Override
                    public void onFailure(String errorCode, String msg) {
                    }

                    @Override
                    public void onSuccess(Result<ClientSupport> data) {
                        if (view == null) return;
                        view.showClientSupport(data.getResult());
                    }
                });
    }

    /**
     * Stores the enabled flag in application-wide state instead of sending it to the view, so it
     * takes effect even when no view is attached.
     */
    public void loadOneConnectEnable() {
        apiService.getOneConnectEnable("")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<OneConnectEnable>>() {
                    @Override
                    public void onFailure(String errorCode, String msg) {
                    }

                    @Override
                    public void onSuccess(Result<OneConnectEnable> data) {
                        if (data.getResult() != null) {
                            ZTOECApplication.setOneConnectEnable(data.getResult().isEnabled());
                        }
                    }
                });
    }

    /**
     * Reports a box's state change for a bill. It builds its own CabinetApi from ApiManager's
     * Retrofit instance instead of using apiService, so it works even when that field is unset.
     * Both outcomes are ignored.
     */
    public void updateBoxStatus(String deviceCode, String billCode, String boxId, String boxState, String uuid, String expressCompanyCode) {
        UpdateBoxEntity updateBoxEntity = new UpdateBoxEntity();
        updateBoxEntity.setBillCode(billCode);
        updateBoxEntity.setBoxNumber(boxId);
        updateBoxEntity.setDeviceCode(deviceCode);
        updateBoxEntity.setStatus(boxState);
        updateBoxEntity.setUuid(uuid);
        updateBoxEntity.setExpressCompanyCode(expressCompanyCode);
        updateBoxEntity.setBoundDate(System.currentTimeMillis());

        ApiManager.getInstance().getRetrofit().create(CabinetApi.class)
                .addDeviceBoxState(GsonUtils.toJson(updateBoxEntity))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>() {
                    @Override
                    public void onFailure(String errorCode, String msg) {

                    }

                    @Override
                    public void onSuccess(Result<Object> data) {

                    }
                });
    }

    /**
     * Looks up payment details for an expired-stock pickup. Only the depot, device, bill and
     * company codes are sent; every other argument is passed straight to view.onPayDetails, so the
     * view can continue the pickup flow with its full context.
     */
    public void loadUserPayInfo(String depotCode, String deviceCode, String billCode,
                                String companyCode, MainView mainView, String boxNo, String takeCode,
                                boolean isOffLine, OperateAfterReuqest operateAfterBoxRequest,
                                String name, String phone, String boardNo, String lockNo, String msgId, String msgType) {

        UserGetPayRequest userGetPayRequest = new UserGetPayRequest();
        userGetPayRequest.setBillCode(billCode);
        userGetPayRequest.setDepotCode(depotCode);
        userGetPayRequest.setDeviceCode(deviceCode);
        userGetPayRequest.setExpressCompanyCode(companyCode);

        apiService.payForExpireStock(GsonUtils.toJson(userGetPayRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<UserGetPayResponse>>() {
                    @Override
                    public void onFailure(String errorCode, String msg) {
                        Log.e("XXX", "onFailure= " + msg);
                        if (view == null) return;
                        // A null response object tells onPayDetails that the lookup failed, while
                        // the same context arguments still pass through.
                        view.onPayDetails(null, mainView, boxNo, takeCode, isOffLine, operateAfterBoxRequest, billCode, name, phone, boardNo, lockNo, msgId, msgType);
                    }

                    @Override
                    public void onSuccess(Result<UserGetPayResponse> data) {
                        if (view == null) return;
                        view.onPayDetails(data.getResult(), mainView, boxNo, takeCode, isOffLine, operateAfterBoxRequest, billCode, name, phone, boardNo, lockNo, msgId, msgType);
                    }
                });

    }
}
