/*
 * Receive-screen callbacks: empty and cleared states, receive lists given by order number or by
 * title, a company name, device boxes, and the results of in-bound and online-check requests.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.api.entity.response.InBoundResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.OnlineCheckRes;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveDataEntity;

import java.util.List;

public interface ReceiveView extends BaseView {

    void showEmptyReceive();

    void clearReceiveList();

    /**
     * Shares orderStatus, the list, isTwin and code with showReceiveData; this one takes an order
     * number, the other a title plus CompanyInfo.
     */
    void showReceiveItems(String orderNo, boolean orderStatus, List<ReceiveDataEntity> receiveList, boolean isTwin, String code);

    void showReceiveData(String title, boolean orderStatus, CompanyInfo companyInfo, List<ReceiveDataEntity> receiveList, boolean isTwin, String code);

    void showCompanyName(String name, String code);

    void showDeviceBoxes(List<DeviceBoxInfoV2Response> deviceBoxes);

    void onInBound(InBoundResponse response);

    /**
     * volumeLabel and volume arrive as strings beside the response.
     */
    void onOnlineCheck(OnlineCheckRes response, String volumeLabel, String volume);

    void hideReceiveList();

}
