/*
 * Routes cabinet hardware commands to one CabinetDriver, chosen from the brand in the base config,
 * and records restart events before asking that driver to carry them out. selectDriver must run
 * first. Until it sets a driver, every forwarding method does nothing and the two query methods
 * return null. The single shared instance keeps the driver and the activity from the last
 * selectDriver call. openLight and closeLight use that stored activity, while the other hardware
 * calls take their own. Each log*Restart method writes its records even when no driver is set.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

import android.util.Log;

import com.brivitro.ztoexpresscabinet.api.entity.request.InsertErrorRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.database.entity.ErrorLogRequest;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;

import java.util.Date;

/**
 * 智能柜控制 工厂模式
 */
public class CabinetController {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static CabinetController instance = new CabinetController();
    /**
     * Null until selectDriver gets a non-null config; each wrapper checks it before delegating.
     */
    private CabinetDriver driver = null;
    /**
     * Set only by selectDriver and passed to the driver only by openLight and closeLight.
     */
    private BaseActivity activity = null;
    /**
     * Both brand values select LockerController. They are mutable statics, so assigning them
     * changes how selectDriver routes brands.
     */
    public static int brandThreeCode = 3;
    public static int brandFourCode = 4;

    public static synchronized CabinetController getInstance() {
        return instance;
    }

    private CabinetController() {

    }

    public void init() {

    }

    /**
     * 根据柜体的品牌选择不同的控制方式
     *
     * @param baseConfigResponse
     * @param activity
     */
    public void selectDriver(BaseConfigResponse baseConfigResponse, BaseActivity activity) {
        // A null config returns early and leaves the previous driver and activity unchanged.
        if (null == baseConfigResponse) return;
        this.activity = activity;
        // Each call builds a fresh driver. For example, brand 1 gives AidlCabinetController, 3 or
        // 4 give LockerController, and 2 or any unlisted value such as 0 falls back to
        // CabinetControllerImpl.
        if (2 == baseConfigResponse.getBrand()) {
            driver = new CabinetControllerImpl(activity);
        } else if (1 == baseConfigResponse.getBrand()) {
            driver = new AidlCabinetController(activity);
        } else if (brandThreeCode == baseConfigResponse.getBrand()) {
            driver = new LockerController(activity);
        } else if (brandFourCode == baseConfigResponse.getBrand()) {
            driver = new LockerController(activity);
        } else {
            driver = new CabinetControllerImpl(activity);
        }
    }

    //添加白名单
    public void addWhiteList(String packageName) {
        Log.e("XX", "addWhiteList");
        if (null != driver)
            driver.addWhiteList(packageName);
    }

    //设置全局灯带(柜子的灯)
    public void openLight() {
        // Passes the activity stored by selectDriver rather than one from the caller.
        Log.e("XX", "openLight");
        if (null != driver)
            driver.openLight(activity);
    }

    //设置全局灯带(柜子的灯)
    public void closeLight() {
        Log.e("XX", "closeLight");
        if (null != driver)
            driver.closeLight(activity);
    }

    /**
     * onoff is passed through unchanged; the driver decides what each value means.
     */
    public void setCabinetLight(BaseActivity activity,int onoff) {
        if (null != driver)
            driver.setCabinetLight(activity,onoff);
    }

    public void setBoardLight(BaseActivity activity,int onoff) {
        if (null != driver)
            driver.setBoardLight(activity,onoff);
    }


    /**
     * @param boxId  柜
     * @param boardNo 板
     * @param lockNo 锁
     * @param needLog 是否记录日志
     */
    public void openDoor(BaseActivity activity,final String boxId, final String boardNo, final String lockNo, boolean needLog) {
        if (null != driver)
            driver.openDoor(activity,boxId, boardNo, lockNo, needLog);
    }

    /**
     * @param boxId  开柜点
     * @param boardNo
     * @param lockNo
     * @param needLog 是否记录日志
     * @param notQueryBox
     */
    public void openDoorAsync(BaseActivity activity, final String boxId, final String boardNo, final String lockNo, boolean needLog, boolean notQueryBox,StatusCallback callback) {
        // The outcome reaches the caller only through callback, so with no driver set the callback
        // is never invoked.
        if (null != driver)
            driver.openDoorAsync(activity,boxId, boardNo, lockNo, needLog,notQueryBox,callback);
    }

    /**
     * @param activity
     */
    public void queryBoxState(BaseActivity activity) {
        if (null != driver)
            driver.queryBoxState(activity);
    }

    /**
     * 检测柜门
     * @param activity
     */
    public void checkDoor(BaseActivity activity) {
        if (null != driver)
            driver.checkDoor(activity);
    }

    /**
     * 查询门的状态
     *
     * @param boxId
     * @param boardNo
     * @param lockNo
     */
    public String queryBoxStatus(BaseActivity activity, String boxId, String boardNo, String lockNo) {
        // Stays null when no driver is set, so callers cannot tell that case from a driver that
        // itself returned null.
        String result = null;
        if (null != driver)
           result=driver.queryBoxStatus(activity, boxId, boardNo, lockNo);
        return result;
    }

    /**
     * 读取锁的状态
     *
     * @param boxId
     * @param boardNo
     * @param lockNo
     */
    public String readBoxInfo(BaseActivity activity, String boxId, String boardNo, String lockNo, OpenResultCallback callback) {
        // With no driver the callback is not called and null is returned.
        String result = null;
        if (null != driver)
           result= driver.readBoxInfo(activity, boxId, boardNo, lockNo, callback);
        return result;
    }

    //设置柜体编号
    public void setCabinetId(String cabinetId) {
        if (null != driver)
            driver.setCabinetId(cabinetId);
    }


    public void sendLockReset() {
        if (null != driver)
            driver.sendLockReset();
    }

    public void resetDevice() {
        if (null != driver)
            driver.resetDevice();
    }

    /**
     * 记录 app重启
     */
    public void logAppRestart(String restartReason) {
        // The record is serialized to JSON and stored under the restart_log key. All three log
        // methods use this key, so each call replaces the record saved by the previous one.
        InsertErrorRequest request = new InsertErrorRequest();
        request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
        request.setAppReStartLog(restartReason+" app重启");
        request.setUploadDate(DateUtils.formatDateTime(new Date()));
        CabinetPrefs.getInstance().putString("restart_log", GsonUtils.toJson(request));

        // A second, separate record goes into the error-log table, tagged with the LOG_TWO error
        // type.
        ErrorLogRequest errorLogRequest = new ErrorLogRequest();
        errorLogRequest.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
        errorLogRequest.setUploadDate(DateUtils.formatDateTime(new Date()));
        errorLogRequest.setErrorType(CommonData.ERROR_LOG.LOG_TWO.getType());
        String info = restartReason+" app重启";
        // Caps the message at 500 characters. For example, a 510-character reason plus the
        // 6-character suffix makes 516 characters, which are cut to the first 500, so the suffix
        // is lost.
        if (info.length()>500) info = info.substring(0,500);
        errorLogRequest.setErrorMessage(info);
        // insert returns the new row id, which is only written to the log here.
        long flag = DBUtils.getErrorDao().insert(errorLogRequest);
        Log.e("ERROR", "ERROR ="+flag);

        // Both records are written before the driver is asked to restart. With no driver the event
        // is still recorded, but nothing restarts.
        if (null != driver)
            driver.restartApp();
    }

    /**
     * 记录 ipc重启
     */
    public void logIpcRestart(String restartReason) {
        // Same steps as logAppRestart, but it fills the IPC restart field and uses the LOG_ONE
        // error type.
        InsertErrorRequest request = new InsertErrorRequest();
        request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
        request.setIpcReStartLog(restartReason+" 工控机Android系统重启");
        request.setUploadDate(DateUtils.formatDateTime(new Date()));
        CabinetPrefs.getInstance().putString("restart_log", GsonUtils.toJson(request));

        ErrorLogRequest errorLogRequest = new ErrorLogRequest();
        errorLogRequest.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
        errorLogRequest.setUploadDate(DateUtils.formatDateTime(new Date()));
        errorLogRequest.setErrorType(CommonData.ERROR_LOG.LOG_ONE.getType());
        String info = restartReason+" 工控机Android系统重启";
        if (info.length()>500) info = info.substring(0,500);
        errorLogRequest.setErrorMessage(info);
        long flag = DBUtils.getErrorDao().insert(errorLogRequest);
        Log.e("ERROR", "ERROR ="+flag);

        if (null != driver)
            driver.restartIpc();
    }

    /**
     * 快递柜重启
     */
    public void logMainframeRestart(String restartReason) {
        // Same steps again, with the mainframe restart field and the LOG_THREE error type.
        InsertErrorRequest request = new InsertErrorRequest();
        request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
        request.setMainframeReStartLog(restartReason+" 快递柜整机重启");
        request.setUploadDate(DateUtils.formatDateTime(new Date()));
        CabinetPrefs.getInstance().putString("restart_log", GsonUtils.toJson(request));


        ErrorLogRequest errorLogRequest = new ErrorLogRequest();
        errorLogRequest.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
        errorLogRequest.setUploadDate(DateUtils.formatDateTime(new Date()));
        errorLogRequest.setErrorType(CommonData.ERROR_LOG.LOG_THREE.getType());
        String info = restartReason+" 快递柜整机重启";
        if (info.length()>500) info = info.substring(0,500);
        errorLogRequest.setErrorMessage(info);
        long flag = DBUtils.getErrorDao().insert(errorLogRequest);
        Log.e("ERROR", "ERROR ="+flag);

        if (null != driver)
            driver.restartMainframe();
    }

}
