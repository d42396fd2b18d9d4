/*
 * Shows the result screen after a returned parcel is taken back. A 60-second countdown leads to
 * page 99, and the title starts as "退件取回". After three seconds a Timer task swaps the open-box
 * panel for the success panel and reveals the open-again button. boxNo, boardNo and lockNo come in
 * through the constructor; boxNo labels the screen and is sent to DeliveryView, and all three go
 * to MainView.showMainDialog when open-again is tapped.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.CountdownCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.GetOKView;
import com.brivitro.ztoexpresscabinet.mvp.view.DeliveryView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.presenter.GetOKPresenter;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;

import java.util.Timer;
import java.util.TimerTask;

public class GetOKFragment extends BaseFragment<GetOKPresenter> implements GetOKView {


    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.time)
    TextView time_tv;

    @BindView(R.id.delivery_status_imv)
    ImageView delivery_status_imv;
    @BindView(R.id.delivery_end_status_tv)
    TextView delivery_end_status_tv;
    @BindView(R.id.delivery_end_boxno_tv)
    TextView delivery_end_boxno_tv;
    @BindView(R.id.delivery_end_ok_hint)
    TextView delivery_end_ok_hint;
    @BindView(R.id.tv_open_again)
    TextView tv_open_again;
    @BindView(R.id.delivery_end_ok_ll)
    LinearLayout delivery_end_ok_ll;
    @BindView(R.id.openbox_fail_ll)
    LinearLayout openbox_fail_ll;
    @BindView(R.id.openbox_ok_ll)
    LinearLayout openbox_ok_ll;
    @BindView(R.id.delivery_end_cancel_ll)
    LinearLayout delivery_end_cancel_ll;

    private MainView mainView;

    private DeliveryView deliveryView;

    private String boardNo;

    private String boxNo;

    private String lockNo;

    /**
     * Created with the fragment and cancelled in onDetach, which also stops the pending
     * three-second task.
     */
    private Timer timer = new Timer();


    @SuppressLint("ValidFragment")
    public GetOKFragment(MainView mainView, DeliveryView deliveryView, String boxNo, String boardNo, String lockNo) {
        this.mainView = mainView;
        this.deliveryView = deliveryView;
        this.boxNo = boxNo;
        this.boardNo = boardNo;
        this.lockNo = lockNo;
    }

    @Override
    public int getLayoutId() {
        if (ZTOECApplication.smallScreen) {
            return R.layout.activity_getok_720;
        }
        return R.layout.activity_getok;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectGetOK(this);
    }

    /**
     * The open-again tap reopens the same box through the host. Id 2131296509 moves to the return
     * step and is guarded against a null deliveryView.
     */
    @OnClick({R.id.tv_open_again, 2131296509, 2131297064})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_open_again:
                mainView.showMainDialog(boxNo, boardNo, lockNo);
                break;
            case 2131296509:
                if (deliveryView != null) {
                    deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.EXPRESS_RETURN_3);
                }
                break;
            case R.id.get_return_bt:
                deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.EXPRESS_MAIN_1);
                break;
            default:
                break;
        }

    }


    /**
     * The countdown at zero goes straight to page 99; no dialogs are dismissed first.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        time_tv.setText("60s");
        startCountdown(60, new CountdownCallback() {
            @Override
            public void onIndexChanged(int curIndex) {
                time_tv.setText(curIndex + "s");
                if (curIndex == 0) {
                    mainView.gotoPage(99);
                }
            }
        });

        // The back button is hidden, so the screen is left through the buttons or the countdown.
        back_tv.setVisibility(View.GONE);
        get_express_tv.setText("退件取回");

        // 3秒后切换为退件成功状态
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // The task runs on the Timer's background thread, so view changes are posted
                    // to the UI thread. If the fragment has lost its activity, the resulting
                    // exception is caught and printed.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openbox_ok_ll.setVisibility(View.GONE);
                            delivery_end_ok_ll.setVisibility(View.VISIBLE);
                            delivery_status_imv.setImageResource(2131623956);
                            delivery_end_status_tv.setText("退件成功");
                            get_express_tv.setText("退件成功");
                            tv_open_again.setVisibility(View.VISIBLE);
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 3000);
        // For example, boxNo "A12" is shown as "A12格口".
        delivery_end_boxno_tv.setText(boxNo + "格口");
        deliveryView.showAccountName(boxNo);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (timer != null) {
            timer.cancel();
        }
    }
}
