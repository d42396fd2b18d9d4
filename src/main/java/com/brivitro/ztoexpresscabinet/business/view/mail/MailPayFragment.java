/*
 * Shows the mail payment step. The fragment displays the delivery amount, asks MailPayPresenter
 * for a pay link and draws its URL as a QR code. Once the link has arrived, it polls the payment
 * status on a Timer. When the presenter calls hidePayLink, polling stops and the flow moves to
 * mail step 4 with the box, board and lock numbers from the link response. The timer is also
 * cancelled when the fragment detaches.
 */
package com.brivitro.ztoexpresscabinet.business.view.mail;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxEntity;
import com.brivitro.ztoexpresscabinet.api.entity.response.GetPayLinkResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.OrderResponse;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.qrcode.QrCodeUtils;
import com.brivitro.ztoexpresscabinet.ui.presenter.MailPayPresenter;
import com.brivitro.ztoexpresscabinet.ui.view.MailPayView;
import com.brivitro.ztoexpresscabinet.ui.view.MailView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.ui.view.QrCodeCallback;

import java.util.Timer;
import java.util.TimerTask;

public class MailPayFragment extends BaseFragment<MailPayPresenter> implements MailPayView {

    @BindView(R.id.pay_price_tv)
    TextView pay_price_tv;
    @BindView(R.id.ercode_imv)
    ImageView ercode_imv;
    private Timer pollTimer = null;
    private MainView mainView;
    private MailView mailView;
    private OrderResponse orderResponse;
    private BoxEntity boxEntity;
    private String mailCode;
    private GetPayLinkResponse payLinkResponse;

    @Override
    public int getLayoutId() {
        // ZTOECApplication.smallScreen picks a separate layout. Whichever layout is used must
        // contain pay_price_tv and ercode_imv, because the binding requires both.
        if (ZTOECApplication.smallScreen) {
            return R.layout.mail_pay_fragment_small_sceen;
        } else {
            return R.layout.mail_pay_fragment;

        }
    }


    public MailPayFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the shipping_pay analytics event every time the fragment resumes, not once per
        // payment.
        MobclickAgent.onEvent(getActivity(), "shipping_pay");
    }

    /**
     * The framework recreates fragments through the no-argument constructor. After a recreation
     * these fields are null, and initData returns early.
     */
    @SuppressLint("ValidFragment")
    public MailPayFragment(MainView mv,
                           MailView ms,
                           OrderResponse orderResponse,
                           BoxEntity boxEntity,
                           String mailCode) {
        this.mainView = mv;
        this.mailView = ms;
        this.orderResponse = orderResponse;
        this.boxEntity = boxEntity;
        this.mailCode = mailCode;
    }


    @Override
    public void hidePayLink() {
        // Every call stops polling first. The dialog and the step change happen only if a pay link
        // response was stored.
        cancelTimer();
        if (payLinkResponse != null) {
            mainView.showMainDialog(payLinkResponse.getBoxNum(), payLinkResponse.getBoardNo(), payLinkResponse.getLockNo());
            mailView.goToStep(CommonData.MAIL_STEP.MAIL_STEP_4,
                    payLinkResponse.getBoxNum(),
                    payLinkResponse.getOrderCode(),
                    payLinkResponse.getBoardNo(),
                    payLinkResponse.getLockNo());
        }
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectMailPay(this);
    }


    public void onClick(View view) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both values come only from the argument constructor. Without them, nothing is shown or
        // requested.
        if (orderResponse == null || boxEntity == null) {
            return;
        }
        pay_price_tv.setText("￥" + boxEntity.getDeliveryAmount());
        presenter.getPayLink(ZTOECApplication.getBaseConfig().getDeviceNumber(),
                mailCode,
                boxEntity.getBoxTypeId(),
                ZTOECApplication.getBaseConfig().getDepotCode(),
                -1);
        // Poll the payment status while the pay link is shown
        pollTimer = new Timer();
        // The task first runs after 1000 ms and then every 3000 ms on the Timer's own thread, so
        // queryPayStatus is called off the main thread. Until showPayLink stores a response, each
        // run does nothing.
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (payLinkResponse != null) {
                    presenter.queryPayStatus(ZTOECApplication.getBaseConfig().getDeviceNumber(),
                            payLinkResponse.getOrderCode());
                }
            }
        }, 1000, 3000);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelTimer();
    }

    /**
     * Nulling the field after cancel lets hidePayLink and onDetach both call this without
     * cancelling twice. A cancelled Timer cannot be scheduled again; initData creates a new one.
     */
    public void cancelTimer() {
        try {
            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showPayLink(GetPayLinkResponse response) {
        // Storing the response is what turns on the timer's status queries.
        payLinkResponse = response;
        QrCodeUtils.createQrCode(response.getUrl(),
                new QrCodeCallback() {
                    @Override
                    public void onQrCode(Bitmap qrBitmap) {
                        // A null bitmap leaves the image view as it was.
                        if (qrBitmap != null) {
                            ercode_imv.setBackground(new BitmapDrawable(qrBitmap));
                        }
                    }
                }, 350);
    }


}
