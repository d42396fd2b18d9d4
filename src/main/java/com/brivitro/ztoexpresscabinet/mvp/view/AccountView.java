/*
 * Declares what a view implements to receive account data, company info, a full name, box counts
 * and a device box list, plus an enabled flag and a step switch. It extends DeliveryView, so
 * implementers also satisfy that contract.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.AccountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;

import java.util.List;

public interface AccountView extends DeliveryView {

    void showAccount(AccountResponse accountResponse);

    void showCompanyInfo(CompanyInfo companyInfo);

    void showAccountName(String fullName);

    void showBoxCount(BoxCountResponse boxCountResponse);

    void showBoxList(List<DeviceBoxInfoV2Response> deviceBoxList);

    void setEnabled(boolean enabled);

    /**
     * The step is a CommonData.DELIVERY_STEP constant, and the varargs are untyped Object values,
     * so the compiler checks neither their count nor their types.
     */
    void gotoDeliveryStep(CommonData.DELIVERY_STEP step, Object... objs);

    /**
     * Returns an AccountResponse from the view, unlike the other members, which push data into it.
     */
    AccountResponse getAccount();
}
