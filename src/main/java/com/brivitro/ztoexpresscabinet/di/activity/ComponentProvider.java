/*
 * Declares two accessors for implementers to supply: getAppComponent returns a CabinetApi, and
 * getDataComponent returns a FreightOrderApi.
 */
package com.brivitro.ztoexpresscabinet.di.activity;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;
import com.brivitro.ztoexpresscabinet.network.service.FreightOrderApi;

public interface ComponentProvider {

    CabinetApi getAppComponent();

    FreightOrderApi getDataComponent();
}
