/*
 * Last page of the pickup flow, offering a return to the delivery main step or another pickup from
 * step 1. It holds no data of its own, and both buttons act through the host views given to its
 * constructor. Each resume and each button press is logged as a MobclickAgent event.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery.receive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.ReceiveStepView;
import com.brivitro.ztoexpresscabinet.mvp.view.RefreshView;
import com.brivitro.ztoexpresscabinet.presenter.RejectPresenter;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;

/**
 * 取件完成,返回页
 */
public class ReceiveOKFragment extends BaseFragment<RejectPresenter> implements RefreshView {

    /**
     * Parent flow; the continue button sends it back to step 1, which resets the countdown to 60
     * seconds and shows the list again.
     */
    private ReceiveStepView receiveView;

    private MainView mainView;

    /**
     * Receives the return to the delivery main step from the home button.
     */
    private AccountView deliveryView;

    @SuppressLint("ValidFragment")
    public ReceiveOKFragment(MainView mainView, AccountView deliveryView, ReceiveStepView receiveView){
        this.mainView = mainView;
        this.deliveryView = deliveryView;
        this.receiveView = receiveView;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectReceiveOK(this);
    }

    /**
     * Both buttons share this handler, which tells them apart by view id; the binding class
     * attaches it to homeView and continueView.
     */
    @OnClick({R.id.homeView, R.id.continueView,})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.homeView://返回首页
                MobclickAgent.onEvent(getActivity(), "collection_complete_receipt_back_home");
                deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.EXPRESS_MAIN_1);
                break;
            case R.id.continueView://继续取件
                MobclickAgent.onEvent(getActivity(), "collection_complete_receipt_continue_collect");
                receiveView.gotoReceiveStep(CommonData.RECEIVE_STEP.RECEIVE_STEP_1);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        //小屏布局 : 普通布局
        return ZTOECApplication.smallScreen ? 2131493093 : 2131493092;
    }

    /**
     * Logged on every resume, so coming back to this page logs the event again.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "collection_complete_receipt");
    }

    /**
     * This page has nothing to reload, so the RefreshView callback does nothing.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
