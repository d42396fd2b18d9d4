/*
 * Displays take-out parcels as a list of ParcelForBoxResponse and a single TakeOutByCodeResponse
 * result.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.ParcelForBoxResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;

import java.util.List;

public interface TakeOutView extends BaseView {

    void showTakeOutParcels(List<ParcelForBoxResponse> parcelList);

    void showTakeOutResult(TakeOutByCodeResponse takeOutByCodeResponse);

}
