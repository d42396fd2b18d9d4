/*
 * Sends inbound parcel requests and waybill or box lookups to CabinetApi, then routes each reply
 * to the attached ReceiveView. Every method builds a request object, serializes it with GsonUtils,
 * runs the call off the main thread and handles the result on the Android main thread. mainService
 * is package-private and is assigned by InboundServiceInjector. It must be set before any request
 * method is called, or the call throws a NullPointerException. Each callback checks that view is
 * still attached, because detachView may run while a request is in flight.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import android.text.TextUtils;

import com.brivitro.ztoexpresscabinet.api.entity.request.Box;
import com.brivitro.ztoexpresscabinet.api.entity.request.BoxCountRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.GetPhoneByBillRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.InboundByBoxTypeRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.OnlineCheckReq;
import com.brivitro.ztoexpresscabinet.api.entity.request.Waybill;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.api.entity.response.GetPhoneByBillResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.InBoundResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.OnlineCheckRes;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundPoolHelper;
import com.brivitro.ztoexpresscabinet.mvp.view.ReceiveView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import java.util.Date;
import java.util.List;

public class InboundPresenter extends BasePresenter<ReceiveView> {
  /**
   * Filled in by InboundServiceInjector.injectService; stays null until then.
   */
  CabinetApi mainService;



  /**
   * The constructor is package-private, so InboundPresenterFactory creates instances for code
   * outside this package.
   */
  InboundPresenter() {
  }


  /**
   * 非拒收件快递入柜
   *
   * @param depotCode       站点编码
   * @param deviceCode      设备号
   * @param boxNumber       格口编号
   * @param billCode        电子面单
   * @param receiverMobile  手机号
   * @param expressCompanyCode 快递公司编码
   * @param courierCode    工号
   * @param boxType 格口类型
   */
  public void inbound(String depotCode, String deviceCode, String boxNumber, String billCode, String receiverMobile, String expressCompanyCode, String courierCode,String receiverName,int boxType) {
    InboundByBoxTypeRequest inboundRequest = new InboundByBoxTypeRequest();
    Waybill waybill = new Waybill();
    waybill.setBillCode(billCode);
    waybill.setExpressCompanyCode(expressCompanyCode);
    waybill.setReceiverMobile(receiverMobile);
    waybill.setReceiverName(receiverName);

    // The waybill carries the parcel data, and the box carries the depot code plus the cabinet
    // type and size derived from boxType below.
    Box box = new Box();
    box.setDepotCode(depotCode);
    box.setCabinetType(2);
    // boxType values above 4 move to cabinet type 3 and are renumbered from 1. For example, 6 is
    // sent as specifications 2 with cabinet type 3. A value of 3 stays specifications 3 with
    // cabinet type 2.
    if(boxType>4)
    {
      boxType = boxType - 4;
      box.setCabinetType(3);
    }
    box.setSpecifications(boxType);

    inboundRequest.setBox(box);
    inboundRequest.setWaybill(waybill);
    // The inbound time is the device's current clock in epoch milliseconds, taken when the request
    // is built.
    inboundRequest.setInboundDate(new Date().getTime());
    inboundRequest.setDeviceCode(deviceCode);
    // The network call runs on the RxJava io scheduler, and its result is delivered on the Android
    // main thread, so the callbacks can touch view directly.
    mainService.cabinetDeliverBoxTypeValidate(GsonUtils.toJson(inboundRequest)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<Result<InBoundResponse>>() {
      @Override
      public void onFailure(String code, String msg) {
        if (view != null) {
          // Codes 100034 and 100040 only pass the code and text to showCompanyName. 100038 shows
          // the message and then the company name. Any other code only shows the message.
          if("100034".equals(code)){
            view.showCompanyName(code,msg);
          }else if("100038".equals(code)) {//显示公司名
            view.showMessage(msg);
            view.showCompanyName(code,msg);
          }else if ("100040".equals(code)) {
            view.showCompanyName(code,msg);
          }else{
            view.showMessage(msg);
          }
        }
      }

      @Override
      public void onSuccess(Result<InBoundResponse> response) {
        // response.getResult() is passed through as is, so onInBound may receive null.
        if(view!=null)
        view.onInBound(response.getResult());
      }
    });

  }

  /**
   * @param boardNo         底板号码
   * @param lockNo          锁头编号
   * @param depotCode       站点编码
   * @param deviceCode      设备号
   * @param boxNumber       格口编号
   * @param billCode        电子面单
   * @param receiverMobile  手机号
   * @param expressCompanyCode 快递公司编码
   * @param courierCode    工号
   */
  public void openBoxInbound(String boardNo, String lockNo, String depotCode, String deviceCode, String boxNumber, String billCode, String receiverMobile, String expressCompanyCode, String courierCode,String receiverName,int boxType) {
    // Builds the same waybill and box-type mapping as inbound, but also sends the board number,
    // box number and lock number. It calls the visualization V4 endpoint instead of the box-type
    // one.
    InboundByBoxTypeRequest inboundRequest = new InboundByBoxTypeRequest();
    Waybill waybill = new Waybill();
    waybill.setBillCode(billCode);
    waybill.setExpressCompanyCode(expressCompanyCode);
    waybill.setReceiverMobile(receiverMobile);
    waybill.setReceiverName(receiverName);

    Box box = new Box();
    box.setDepotCode(depotCode);
    box.setCabinetType(2);
    if(boxType>4)
    {
      boxType = boxType - 4;
      box.setCabinetType(3);
    }
    box.setSpecifications(boxType);

    box.setBoardNo(boardNo);
    box.setBoxNumber(boxNumber);
    box.setLockNo(lockNo);
    inboundRequest.setBox(box);
    inboundRequest.setWaybill(waybill);
    inboundRequest.setInboundDate(new Date().getTime());
    inboundRequest.setDeviceCode(deviceCode);
    // Unlike inbound, this observer is given the view and a progress text; failure codes are
    // handled the same way as in inbound.
    mainService.cabinetDeliverVisualizationValidateV4(GsonUtils.toJson(inboundRequest)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<Result<InBoundResponse>>(view,"正在请求开柜...") {
      @Override
      public void onFailure(String code, String msg) {
        if (view != null) {
          if("100034".equals(code)){
            view.showCompanyName(code,msg);
          }else if("100038".equals(code)) {//显示公司名
            view.showMessage(msg);
            view.showCompanyName(code,msg);
          }else if ("100040".equals(code)) {
            view.showCompanyName(code,msg);
          }else{
            view.showMessage(msg);
          }
        }
      }

      @Override
      public void onSuccess(Result<InBoundResponse> response) {
        if(view!=null)
          view.onInBound(response.getResult());
      }
    });

  }

  /**
   * Requests the box details for one device and depot, and gives the list to showDeviceBoxes.
   */
  public void loadBoxInfo(String deviceCode, String stationCode) {
    BoxCountRequest boxRequest = new BoxCountRequest();
    boxRequest.setDeviceCode(deviceCode);
    boxRequest.setDepotCode(stationCode);
    // This call runs on a new thread rather than the io scheduler; the result is still handled on
    // the main thread.
    mainService.getDeviceBoxInfoV2(GsonUtils.toJson(boxRequest)).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<Result<List<DeviceBoxInfoV2Response>>>(view,"正在获取格口详细信息...") {
      @Override
      public void onFailure(String code, String msg) {
        if (view != null) {
          view.showMessage(msg);
        }
      }

      @Override
      public void onSuccess(Result<List<DeviceBoxInfoV2Response>> listResult) {
        if(view==null){
          return;
        }
          // A null result list is ignored without telling the view, so the previous box display
          // stays.
          if(listResult.getResult()!=null){
            view.showDeviceBoxes(listResult.getResult());
          }
        }

    });
  }

  /**
   * Looks up the receiver's phone for a waybill and fills the receive screen, choosing the view
   * method from the failure code or the returned company.
   */
  public void getPhoneByBill(String billcode, String companyCode) {
    GetPhoneByBillRequest request = new GetPhoneByBillRequest();
    request.setBillCode(billcode);
    request.setExpressCompanyCode(companyCode);
    // The device code comes from the application's base config, not from a parameter.
    request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
    mainService.getReceiverMobileV1(GsonUtils.toJson(request)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<Result<GetPhoneByBillResponse>>(view,"正在获取运单信息...") {
      @Override
      public void onFailure(String code, String msg) {
        if(view!=null){
          // hideLoading runs first on every failure while a view is attached.
          view.hideLoading();
        // Code 300101 ends with showEmptyReceive and shows no error message; every other code
        // shows the message before the branches below.
        if ("300101".equals(code)) {
          view.showEmptyReceive();
          return;
        }else
        view.showMessage(msg);

        // These four codes clear the receive list; 200028 also plays the second sound from
        // SoundPoolHelper first.
        if("200028".equals(code)||"200003".equals(code)||"200043".equals(code)||"200014".equals(code))
        {
          if("200028".equals(code)){
            SoundPoolHelper.getInstance().playSound(ZTOECApplication.soundIdSecond);
          }
          view.clearReceiveList();
        }else if("402".equals(code))
        {
          //ignore
        }else{
          // Any code not matched above resets the receive items to an empty phone with no warning,
          // matches or secret flag.
          view.showReceiveItems("",false,null,false,null);
        }

        }

      }

      @Override
      public void onSuccess(Result<GetPhoneByBillResponse> response) {
        if(view!=null){
        view.hideLoading();
        if (response.getResult() != null) {
          // A non-empty company code in the reply is matched against the configured express
          // companies. If the reply has no company code, the receive items are shown without a
          // company.
          if (!TextUtils.isEmpty(response.getResult().getExpressCompanyCode())) {
            CompanyInfo st = null;
            // The comparison upper-cases both sides, so "zto" in the reply matches "ZTO" in the
            // config. The first match wins.
            for (CompanyInfo stat : ZTOECApplication.getBaseConfig().getExpressCompany()) {
              if (TextUtils.equals(stat.getCompanyCode().toUpperCase(), response.getResult().getExpressCompanyCode().toUpperCase())) {
                st = stat;
                break;
              }
            }
            // With no configured company matching, the data is shown as plain receive items. With
            // a match, showReceiveData also gets the CompanyInfo.
            if(st==null){
              view.showReceiveItems(response.getResult().getReceiverMobile(), response.getResult().isWarnTip(), response.getResult().getMatchMobiles(), response.getResult().isSecretWayBill(), response.getMessage());
            }else{
              view.showReceiveData(response.getResult().getReceiverMobile(), response.getResult().isWarnTip(), st, response.getResult().getMatchMobiles(), response.getResult().isSecretWayBill(), response.getMessage());
            }
          }else{
            view.showReceiveItems(response.getResult().getReceiverMobile(), response.getResult().isWarnTip(), response.getResult().getMatchMobiles(), response.getResult().isSecretWayBill(), response.getMessage());
          }

        }else{
          // A success with a null result is treated like an unknown failure: the items are reset
          // to empty values.
          view.showReceiveItems("",false,null,false,null);
        }
        }

      }
    });
  }

  /**
   * Only the bill code and device code are sent. phone and name stay in the callback and are
   * handed back with the result.
   */
  public void checkOnline(String deviceCode, String billCode,String phone, String name) {
    OnlineCheckReq onlineRequest = new OnlineCheckReq();
    onlineRequest.setBillCode(billCode);
    onlineRequest.setDeviceCode(deviceCode);
    mainService.interveneCenterOnlineCheck(GsonUtils.toJson(onlineRequest)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<Result<OnlineCheckRes>>() {
      @Override
      public void onFailure(String code, String msg) {
        // The receive list is hidden on failure while a view is attached.
        if (view != null) {
          view.hideReceiveList();
        }
      }

      @Override
      public void onSuccess(Result<OnlineCheckRes> resultResult) {
        if (view != null) {
          // The caller's phone and name reach onOnlineCheck unchanged, next to the server's
          // OnlineCheckRes.
          view.onOnlineCheck(resultResult.getResult(),phone,name);
        }

      }
    });
  }
}
