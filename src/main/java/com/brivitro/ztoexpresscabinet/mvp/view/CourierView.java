/*
 * Pushes courier data into a view: a price for a count, a parcel list with its company, an
 * account, a box list and counts, and a validation result. getParcelCount is the one method that
 * reads a value back from the view.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.AccountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.CourierValidateResult;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.api.entity.response.ParcelForBoxResponse;

import java.util.List;

public interface CourierView extends BaseView {

    /**
     * count is an int while amount is a double, so the amount can carry fractions.
     */
    void showPrice(int count, double amount);

    /**
     * company is passed once beside the whole list.
     */
    void showParcels(List<ParcelForBoxResponse> parcelList, String company);

    int getParcelCount();

    void showCourierAccount(AccountResponse accountResponse);

    void showBoxList(List<DeviceBoxInfoV2Response> boxList);

    void showBoxCount(BoxCountResponse boxCountResponse);

    void onCourierValidated(CourierValidateResult result);

    void hideCourierDialog();
}
