/*
 * Drives the courier's home screen on the cabinet. initData starts a 60-second countdown back to
 * page 99 and fills the welcome and company labels. It then asks the presenter for detained
 * parcels, box counts, box details, the account, the box charge and courier validation. Presenter
 * callbacks store each result in a field and mirror it to the DeliveryView host. The deliver
 * button's click handler reads those fields as a chain of gates (courier type, box data, account,
 * balance) and moves to the cabinet-choice step only when every gate passes and at least one box
 * is free.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.AccountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.CourierValidateResult;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.api.entity.response.ParcelForBoxResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserInfoResult;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.CountdownCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.DeliveryView;
import com.brivitro.ztoexpresscabinet.mvp.view.ExpresserMainView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.presenter.ExpresserMainPresenter;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.JsonUtils;
import com.brivitro.ztoexpresscabinet.common.utils.NameUtils;
import com.brivitro.ztoexpresscabinet.common.view.dialog.BalanceWarningDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.CompanyPickerDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.DetentionDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ParcelBoxDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.TitleDialog;

import java.util.List;

public class ExpresserMainFragment extends BaseFragment<ExpresserMainPresenter> implements ExpresserMainView {

    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.get_express_count_tv)
    TextView get_express_count_tv;
    @BindView(R.id.accout_info)
    TextView accout_info;
    @BindView(R.id.accout_money)
    TextView accout_money;
    @BindView(R.id.time)
    TextView time_tv;
    @BindView(R.id.no_password_tv)
    TextView no_password_tv;
    @BindView(R.id.company_tv)
    TextView company_tv;
    @BindView(R.id.get_express_ll)
    LinearLayout get_express_ll;
    @BindView(R.id.switch_ll)
    LinearLayout switch_ll;

    @BindView(R.id.twoOrThreeBoxCount_tv)
    TextView twoOrThreeBoxCount_tv;
    /**
     * 投件
     */
    @BindView(R.id.delivery_all_count_tv)
    TextView delivery_all_count_tv;
    /**
     * 退回
     */
    @BindView(R.id.return_count_tv1)
    TextView return_count_tv1;
    @BindView(R.id.return_bt_ll)
    LinearLayout return_bt_ll;

    private CompanyInfo companyInfo;
    private UserInfoResult userInfo;

    /**
     * Null or empty means not loaded yet; it may arrive through the constructor and is replaced by
     * showBoxList, and the deliver click reloads box data while it is null or empty.
     */
    private List<DeviceBoxInfoV2Response> deviceBoxList = null;
    /**
     * Null until supplied by the constructor or by showBoxCount; loadBoxData reuses a non-null
     * value instead of calling getBoxCount again.
     */
    private BoxCountResponse boxCount = null;
    /**
     * Stays null until showCourierAccount runs; the deliver click requests the account again while
     * it is null.
     */
    private AccountResponse accountInfo = null;
    /**
     * The dialogs are held in fields so that the countdown or onDetach can dismiss them later.
     */
    private BalanceWarningDialog balanceDialog = null;
    private DetentionDialog detentionDialog = null;
    private ParcelBoxDialog parcelDialog = null;
    private CompanyPickerDialog companyDialog = null;
    private TitleDialog hintDialog = null;
    // 快递员校验结果类型，-1 表示尚未获取
    private int courierType = -1;

    /**
     * Host used for page navigation; it is also handed to ParcelBoxDialog.
     */
    private MainView mainView;
    /**
     * Receives the mirrored box, account and company data and every delivery step change.
     */
    private DeliveryView deliveryView;

    /**
     * Takes its collaborators and any preloaded data directly; a non-null boxCount or a non-empty
     * deviceBoxList here lets loadBoxData skip the matching network request.
     */
    @SuppressLint("ValidFragment")
    public ExpresserMainFragment(MainView mainView, DeliveryView deliveryView, CompanyInfo companyInfo, List<DeviceBoxInfoV2Response> deviceBoxList, BoxCountResponse boxCount, UserInfoResult userInfo) {
        this.mainView = mainView;
        this.deliveryView = deliveryView;
        this.companyInfo = companyInfo;
        this.userInfo = userInfo;
        this.deviceBoxList = deviceBoxList;
        this.boxCount = boxCount;
    }

    /**
     * One handler serves all five bound views and dispatches on the view id.
     */
    @OnClick({R.id.back_tv, R.id.switch_ll, R.id.delivery_all_ll, R.id.return_bt_ll, R.id.get_express_ll})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                // Same page the countdown switches to when it reaches zero.
                mainView.gotoPage(99);
                break;
            case R.id.switch_ll:
                // A new picker is built on every tap; its callback dismisses it first and then
                // applies the chosen company through changeCompany.
                companyDialog = new CompanyPickerDialog(getActivity(), new CompanyPickerDialog.CompanyCallback() {
                    @Override
                    public void onCompanySelected(CompanyInfo info) {
                        companyDialog.dismiss();
                        changeCompany(info);
                    }
                });
                companyDialog.show();
                break;
            case R.id.delivery_all_ll:
                MobclickAgent.onEvent(getActivity(), "express_home_dispatch");
                if (courierType == -1) {
                    // 尚未获取快递员校验结果，重新获取
                    requestDeviceData();
                    return;
                }
                // Types 0 and 1 block delivery. The matching hint is shown with limitBalance 0
                // because neither of those messages contains an amount.
                if (courierType == 0 || courierType == 1) {
                    showPrice(courierType, 0);
                    return;
                }
                // loadBoxData also calls getAccount, so a tap here refreshes the account as well.
                if (boxCount == null || deviceBoxList == null || deviceBoxList.isEmpty()) {
                    showMessage("正在获取格口数据,请稍候...");
                    loadBoxData();
                    return;
                }

                if (accountInfo == null) {
                    showMessage("正在获取账户,请稍候...");
                    presenter.getAccount();
                    return;
                }

                // 未开通免密支付或存在扣款失败订单时，余额低于10元则弹框提醒
                if (!(accountInfo.isAlipayUserAgreementSign() && !accountInfo.isAlipayUserAgreementPayFailureOrder())) {
                    // With the agreement signed and no failed-payment order, the whole check is
                    // skipped. Otherwise a box remaining charge of 9.5 opens the warning dialog,
                    // while 10 falls through to the direct path below.
                    if (accountInfo.getBoxRemainingCharge() < 10) {
                        balanceDialog = new BalanceWarningDialog(getActivity(), accountInfo.getSmsRemainingCharge(), accountInfo.getBoxRemainingCharge(), new BalanceWarningDialog.BalanceCallback() {
                            @Override
                            public void onConfirm() {
                                // Confirming the warning still needs at least one free box, the
                                // same test as the direct path.
                                if (boxCount.getTotal() > 0) {
                                    deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.CHOOSE_CABINET_2);
                                } else {
                                    showMessage("格口已满！");
                                }
                            }
                        });
                        balanceDialog.show();
                        return;
                    }
                }

                if (boxCount.getTotal() > 0) {
                    deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.CHOOSE_CABINET_2);
                } else {
                    showMessage("格口已满！");
                }
                break;
            case R.id.return_bt_ll:
                MobclickAgent.onEvent(getActivity(), "express_home_backs");
                deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.EXPRESS_RETURN_3);
                break;
            case R.id.get_express_ll:
                MobclickAgent.onEvent(getActivity(), "express_home_collection");
                deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.RECEIVE_STEP);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // Small screens get the 720 variant of the same layout.
        if (ZTOECApplication.smallScreen) {
            return R.layout.activity_delivery_main_720;
        }
        return R.layout.activity_delivery_main;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectExpresserMain(this);
    }

    /**
     * Sends the courier validation request for this device and depot; the reply arrives in
     * onCourierValidated, which sets courierType.
     */
    private void requestDeviceData() {
        presenter.validateCourier(ZTOECApplication.getBaseConfig().getDeviceNumber(), ZTOECApplication.getBaseConfig().getDepotCode());
    }

    @Override
    public int getParcelCount() {
        return this.courierType;
    }

    @Override
    public void showBoxCount(BoxCountResponse boxCountT) {
        if (boxCountT == null) {
            return;
        }

        String data = "小格(" + boxCountT.getSmallCount() + ") | 中格(" + boxCountT.getMiddleCount() + ") | 大格(" + boxCountT.getBigCount() + ")";
        if (boxCountT.getMiniCount() != -1) {
            data = "超小格(" + boxCountT.getMiniCount() + ") | " + data;
        }
        twoOrThreeBoxCount_tv.setText(data);
        delivery_all_count_tv.setText("(" + boxCountT.getTotal() + ")");
        return_count_tv1.setText("（" + boxCountT.getReturnCount() + "）");
        get_express_count_tv.setText("（" + boxCountT.getReceiveCount() + "）");
        boxCount = boxCountT;

        deliveryView.showBoxCount(boxCountT);
    }

    @Override
    public void showBoxList(List<DeviceBoxInfoV2Response> boxList) {
        deliveryView.showBoxList(boxList);
        deviceBoxList = boxList;
    }

    @Override
    public void hideCourierDialog() {
        BaseConfigResponse config = ZTOECApplication.getBaseConfig();
        presenter.getBoxCount(config.getDeviceNumber(), config.getDepotCode());
        presenter.getBoxDetails(config.getDeviceNumber(), config.getDepotCode());
    }

    @Override
    public void showCourierAccount(AccountResponse account) {
        accountInfo = account;
        accout_money.setText(account.getBoxRemainingCharge() + "元");
        if (account.isAlipayUserAgreementSign()) {
            no_password_tv.setVisibility(View.VISIBLE);
        } else {
            no_password_tv.setVisibility(View.GONE);
        }
        deliveryView.showAccount(accountInfo);
    }

    @Override
    public void onCourierValidated(CourierValidateResult result) {
        if (result == null) {
            return;
        }

        this.courierType = result.getType();
        if (this.courierType != 2) {
            showPrice(this.courierType, result.getLimitBalance());
        }
    }

    @Override
    public void showPrice(int courierType, double limitBalance) {
        String message = null;
        if (courierType == 0) {
            message = "您有未支付订单，请先去“晨星智柜APP”支付才能投递";
        } else if (courierType == 1) {
            message = "您的账户余额不足，请充值后使用";
        } else if (courierType == 3) {
            message = "您的账户余额已低于" + limitBalance + "元，请及时充值";
        } else {
            return;
        }

        if (hintDialog != null) {
            hintDialog.dismiss();
        }
        hintDialog = new TitleDialog(getActivity(), "提醒", message, "我已知晓", 0, null);
        hintDialog.show();
    }

    @Override
    public void showParcels(List<ParcelForBoxResponse> list, String time) {
        if (list == null || list.isEmpty() || getActivity() == null) {
            return;
        }
        boolean isHasReject = false;
        for (ParcelForBoxResponse tr : list) {
            if (tr.isRejection()) {
                isHasReject = true;
            }
        }
        detentionDialog = new DetentionDialog(getActivity(), new DetentionDialog.DetentionCallback() {
            @Override
            public void onConfirm() {
                try {
                    if (getActivity() == null || userInfo == null) {
                        return;
                    }
                    // Rechecks activity and user info because the confirm can fire after the
                    // fragment has changed state.
                    parcelDialog = new ParcelBoxDialog(getActivity(), userInfo.getStaffCode(), ExpresserMainFragment.this, list, mainView);

                    // The parcel dialog can be closed by back or an outside touch only when
                    // ZTOECApplication.debug is true.
                    parcelDialog.setCancelable(ZTOECApplication.debug);

                    parcelDialog.setCanceledOnTouchOutside(ZTOECApplication.debug);

                    parcelDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, time, isHasReject);
        // The detention dialog cannot be dismissed by the user; only its confirm callback or the
        // countdown closes it.
        detentionDialog.setCancelable(false);
        detentionDialog.setCanceledOnTouchOutside(false);
        detentionDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "express_home");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        time_tv.setText("60s");
        startCountdown(60, new CountdownCallback() {
            @Override
            public void onIndexChanged(int curIndex) {
                time_tv.setText(curIndex + "s");
                if (curIndex == 0) {

                    try {
                        if (balanceDialog != null) {
                            balanceDialog.dismiss();
                        }
                        if (detentionDialog != null) {
                            detentionDialog.dismiss();
                        }
                        if (parcelDialog != null) {
                            parcelDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mainView.gotoPage(99);
                }
            }
        });

        back_tv.setText(R.string.back_stationmain);
        // The company label stays hidden even though its text is set just below.
        company_tv.setVisibility(View.GONE);
        if (companyInfo != null) {
            get_express_tv.setText(companyInfo.getCompanyName());
            company_tv.setText("（" + companyInfo.getCompanyName() + "） ");
        }
        if (userInfo != null) {
            accout_info.setText("欢迎您，" + NameUtils.maskName(userInfo.getName()));
        }
        // The requests go out in this order: detained parcels, box data and account, box charge,
        // and finally courier validation.
        presenter.getParcelsWithDetention(ZTOECApplication.getBaseConfig().getDepotCode(),
                ZTOECApplication.getBaseConfig().getDeviceNumber(), userInfo.getStaffCode(), "");
        loadBoxData();
        presenter.getBoxCharge(ZTOECApplication.getBaseConfig().getDeviceNumber(), userInfo.getStaffCode());


        // The receive-express button shows only when there is no user info or the user's company
        // code equals this literal.
        if (userInfo == null || "ZTO".equals(userInfo.getCompanyCode())) {
            get_express_ll.setVisibility(View.VISIBLE);
        } else {
            get_express_ll.setVisibility(View.GONE);
        }
        requestDeviceData();
    }

    /**
     * Reuses a cached count by redisplaying it, fetches details only while the list is null or
     * empty, and always refreshes the account.
     */
    private void loadBoxData() {
        BaseConfigResponse config = ZTOECApplication.getBaseConfig();
        if (boxCount == null) {
            presenter.getBoxCount(config.getDeviceNumber(), config.getDepotCode());
        } else {
            Log.e("XXXXXXXXX  boxCount====", JsonUtils.toJson(boxCount));
            showBoxCount(boxCount);
        }

        if (deviceBoxList == null || deviceBoxList.size() == 0) {
            presenter.getBoxDetails(config.getDeviceNumber(), config.getDepotCode());
        }

        presenter.getAccount();
    }

    /**
     * Updates the header and pushes the new company to the DeliveryView host.
     */
    private void changeCompany(CompanyInfo t) {
        companyInfo = t;
        get_express_tv.setText(t.getCompanyName());
        deliveryView.showCompanyInfo(companyInfo);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (companyDialog != null) {
            companyDialog.dismiss();
        }
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
    }

}
