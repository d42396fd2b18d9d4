/*
 * View contract for OperateAfterPresenter, told which record's upload succeeded or failed after
 * loading is hidden.
 */
package com.brivitro.ztoexpresscabinet.d.view;

import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;

public interface OprateErrorView extends BaseView{

    void onUploadSuccess(OprateError data);
    void onUploadFailed(OprateError data);
}
