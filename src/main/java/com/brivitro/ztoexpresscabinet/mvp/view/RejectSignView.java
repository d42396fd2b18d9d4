/*
 * Passes a RejectSignRequest to the view through one callback.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.request.RejectSignRequest;

public interface RejectSignView extends BaseView {

    void onRejectSign(RejectSignRequest request);

}
