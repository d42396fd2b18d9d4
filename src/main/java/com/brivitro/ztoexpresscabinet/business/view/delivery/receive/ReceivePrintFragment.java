/*
 * Shows the order's QR code, order number and sender for a receive item, with three actions.
 * Reopen shows the box dialog again, reject goes through a presenter check, and confirming the
 * print moves to receive step 4. onRefresh asks for a cancel reason and sends the delivery flow to
 * the reject step with that reason. Every action, and every resume, records an analytics event
 * through MobclickAgent.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery.receive;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveItem;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.DeliveryView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.ReceiveStepView;
import com.brivitro.ztoexpresscabinet.mvp.view.ReceivePrintView;
import com.brivitro.ztoexpresscabinet.mvp.view.QrCodeCallback;
import com.brivitro.ztoexpresscabinet.mvp.presenter.ReceivePrintPresenter;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.qrcode.QrCodeUtils;
import com.brivitro.ztoexpresscabinet.common.view.dialog.CancelReasonDialog;

public class ReceivePrintFragment extends BaseFragment<ReceivePrintPresenter> implements ReceivePrintView{
    @BindView(R.id.ercode_view)
    ImageView ercode_view;
    @BindView(R.id.order_tv)
    TextView order_tv;
    @BindView(R.id.sender_tv)
    TextView sender_tv;

    private ReceiveItem receiveItem;
    private DeliveryView deliveryView;
    private ReceiveStepView receiveView;
    private MainView mainView;
    /**
     * Stores the views this screen reports to and the item; initData reads receiveItem without a
     * null check, so it must be set.
     */
    @SuppressLint("ValidFragment")
    public ReceivePrintFragment(MainView mainView, DeliveryView deliveryView, ReceiveStepView receiveView, ReceiveItem receiveItem){
        this.mainView=mainView;
        this.deliveryView=deliveryView;
        this.receiveView=receiveView;
        this.receiveItem=receiveItem;
    }

    @OnClick({R.id.reopen_tv, R.id.next_tide_tv, R.id.next_ok_tv})
    public void click(View view) {
        // Reopen shows the box dialog with the item's box, board and lock numbers and stays on
        // this step.
        if(view.getId()==R.id.reopen_tv){
            MobclickAgent.onEvent(getActivity(),"collection_print_reopen");

            mainView.showMainDialog(receiveItem.getBoxNo(),receiveItem.getBoardNo(),receiveItem.getLockNo());
        }else if(view.getId()==R.id.next_tide_tv){
            MobclickAgent.onEvent(getActivity(),"collection_print_reject");
            // The presenter checks and rejects using the item's send code and this device's number
            // from the base config.
            presenter.checkAndReject(receiveItem.getSendCode(), ZTOECApplication.getBaseConfig().getDeviceNumber());
        }else if(view.getId()==R.id.next_ok_tv){
            MobclickAgent.onEvent(getActivity(),"collection_print_printed");
            // Confirming the print moves to receive step 4 with the same item.
            receiveView.gotoReceiveStep(CommonData.RECEIVE_STEP.RECEIVE_STEP_4,receiveItem);
        }
    }


    @Override
    public int getLayoutId() {
        // Picks one of two layouts by the application's smallScreen flag.
        if(ZTOECApplication.smallScreen)
            return 2131493089;
        else
            return 2131493088;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectReceivePrint(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on first display.
        MobclickAgent.onEvent(getActivity(),"collection_print");
    }

    @Override
    public void onRefresh() {
        // A selected reason logs an event, then moves the delivery flow to the reject step with
        // the item and that reason.
        new CancelReasonDialog(this.getActivity(), new CancelReasonDialog.CancelReasonCallback() {
            @Override
            public void onReasonSelected(String reason) {
                MobclickAgent.onEvent(ReceivePrintFragment.this.getActivity(),"collection_print_reason_rejection1");
                deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.REJECT_STEP,receiveItem,reason);
            }
        }).show();
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // QR content is a fixed query-style prefix followed by the order number.
        String expinfo="channel=tuxi&orderCode="+ receiveItem.getOrderNo();
        QrCodeUtils.createQrCode(expinfo, new QrCodeCallback() {
            @Override
            public void onQrCode(Bitmap image) {
                ercode_view.setImageBitmap(image);
            }
        },230);

        // Sender name and mobile are joined by a single space.
        order_tv.setText("订单号："+receiveItem.getOrderNo());
        sender_tv.setText(receiveItem.getSenderName()+" "+receiveItem.getSenderMobile());

    }
}
