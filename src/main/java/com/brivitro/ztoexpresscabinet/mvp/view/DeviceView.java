/*
 * Callbacks for a device screen: name, number and status, a countdown, company info, box list and
 * box size. getCompanyInfo and getBoxCount read values back from the view, and gotoChooseStep
 * switches step by a CommonData.CHOOSE_STEP constant.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;

import java.util.List;

public interface DeviceView extends BaseView {

    void showDeviceInfo(String deviceName, String deviceNo, String deviceStatus);

    /**
     * The varargs are untyped Object values, so caller and implementer must agree on what each
     * step expects.
     */
    void gotoChooseStep(CommonData.CHOOSE_STEP step, Object... objs);

    /**
     * Status arrives both as display text and as a boolean.
     */
    void showDeviceStatus(String stateStr, boolean state);

    void showCountdown(int countdown);

    CompanyInfo getCompanyInfo();

    void setBoxSize(int boxSize);

    void showCompanyInfo(CompanyInfo companyInfo);

    void showBoxList(List<DeviceBoxInfoV2Response> boxList);

    void setEnabled(boolean enabled);

    int getBoxCount();

    void hideDeviceDialog();
}
