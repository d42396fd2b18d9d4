/*
 * Contract that each cabinet brand's driver implements, so CabinetController can forward lighting,
 * door, lock-state, reset and restart commands without knowing the hardware. A lock is addressed
 * by three strings: box id, board number and lock number. Results come back either as a returned
 * String or through StatusCallback or OpenResultCallback.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;

public interface CabinetDriver {

    void addWhiteList(String packageName);

    void openLight(BaseActivity activity);
    void closeLight(BaseActivity activity);
    void setCabinetLight(BaseActivity activity,int onoff);
    void setBoardLight(BaseActivity activity,int onoff);
    /**
     * @param boxId  开柜点
     * @param boardNo
     * @param lockNo
     * @param needLog 是否记录日志
     */
    void openDoor(BaseActivity activity, final String boxId, final String boardNo, final String lockNo, boolean needLog);

    /**
     * Reports completion through callBack instead of a return value.
     */
    void openDoorAsync(BaseActivity activity,final String boxId, final String boardNo, final String lockNo, boolean needLog,boolean notQueryBox, StatusCallback callBack);

    void queryBoxState(BaseActivity activity);

    void checkDoor(BaseActivity activity);

    String queryBoxStatus(BaseActivity activity, String boxId, String boardNo, String lockNo);

    String readBoxInfo(BaseActivity activity, String boxId, String boardNo, String lockNo,OpenResultCallback callback);

    void setCabinetId(String cabinetId);

    void sendLockReset();

    void resetDevice();

    void restartApp();

    void restartIpc();

    void restartMainframe();
}
