package com.brivitro.ztoexpresscabinet.presenter;

import android.util.Log;

import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;

class RetryCallback extends BaseResultObserver<Result<Object>> {
   final InboundPresenter2 presenter;
   final int type;
   final long id;
   final String billCode;
   final String expressCompanyCode;
   final String boxNumber;

   RetryCallback(InboundPresenter2 presenter, BaseView baseView, String msg, int type, long id, String billCode, String expressCompanyCode, String boxNumber) {
     super(baseView,msg);
     this.presenter=presenter;
     this.type=type;
     this.id=id;
     this.billCode=billCode;
     this.expressCompanyCode=expressCompanyCode;
     this.boxNumber=boxNumber;
   }

   @Override
   public void onFailure(String code, String msg) {
     Log.e("XXX", "sureInbound 失败" + presenter.retryCount);

     presenter.retryCount--;
     if (presenter.retryCount > 0) {
       new Thread(new RetryRunnable(this)).start();
     }
   }

   @Override
   public void onSuccess(Result<Object> result) {
     presenter.view.onResetDone();

   }
 }
