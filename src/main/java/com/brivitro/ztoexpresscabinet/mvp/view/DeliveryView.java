/*
 * Extends BaseView with five display methods for account, company, name, box count and box list
 * data, plus one call that moves the flow to a DELIVERY_STEP.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.AccountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;

import java.util.List;

/**
 * What the courier flow's steps call on their host.
 */
public interface DeliveryView extends BaseView {

    void showAccount(AccountResponse accountResponse);

    void showCompanyInfo(CompanyInfo companyInfo);

    void showAccountName(String fullName);

    void showBoxCount(BoxCountResponse boxCountResponse);

    void showBoxList(List<DeviceBoxInfoV2Response> deviceBoxList);

    /**
     * Each step takes untyped extra arguments, so callers and implementers must agree, step by
     * step, on their count, order and types.
     */
    void gotoDeliveryStep(CommonData.DELIVERY_STEP step, Object... objs);
}
