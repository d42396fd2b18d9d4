/*
 * Shows a payment screen during parcel pickup. initData starts a 180-second countdown, fills the
 * amount and storage-time texts from the UserGetPayResponse given to the constructor, renders the
 * response URL as a QR code, and polls the presenter for the order's pay status every 3 seconds.
 * The other constructor arguments are only carried forward into mainView.gotoPage(104, ...),
 * called from the skip button and from showRetry. Back, exit and countdown expiry all go to page
 * 99. The polling Timer lives from initData until onDetach cancels it.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.utils.qrcode.BitmapLoader;
import com.brivitro.ztoexpresscabinet.presenter.PayStatusPresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.ErrorView;
import com.brivitro.ztoexpresscabinet.mvp.view.IndexCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.QrCallback;

import java.util.Timer;
import java.util.TimerTask;

public class UserGetPayFragment extends BaseFragment<PayStatusPresenter> implements ErrorView {

    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.exit_tv)
    TextView exit_tv;
    @BindView(R.id.skip_tv)
    TextView skip_tv;
    @BindView(R.id.pay_price_tv)
    TextView pay_price_tv;
    @BindView(R.id.overtime_tv)
    TextView overtime_tv;
    @BindView(R.id.totaltime_tv)
    TextView totaltime_tv;
    @BindView(R.id.ercode_imv)
    ImageView ercode_imv;

    private boolean enabled = true;
    private String name = "";
    private String phone = "";
    private String boardNo = "";
    private String lockNo = "";
    //是否是离线程序
    private boolean offLine;
    private MainView mainView;
    private String boxNo;
    private String takeCode;
    /**
     * A null response skips all response-driven setup in initData, including the QR code and the
     * status polling.
     */
    private UserGetPayResponse response = null;
    private OperateAfterReuqest operateRequest;
    private String billCode;
    /**
     * Created in initData only when response is non-null; onDetach cancels and clears it.
     */
    private Timer timer = null;
    private String msgId;
    private String msgType;

    @SuppressLint("ValidFragment")
    public UserGetPayFragment(UserGetPayResponse response, MainView mainView, String boxNo, String takeCode, boolean offLine, OperateAfterReuqest operateAfterBoxRequest, String billCode, String name, String phone,
                              String boardNo, String lockNo, String msgId, String msgType) {
        this.mainView = mainView;
        this.boxNo = boxNo;
        this.takeCode = takeCode;
        this.offLine = offLine;
        this.operateRequest = operateAfterBoxRequest;
        this.billCode = billCode;
        this.name = name;
        this.phone = phone;
        this.boardNo = boardNo;
        this.lockNo = lockNo;
        this.response = response;
        this.msgId = msgId;
        this.msgType = msgType;
    }

    @Override
    public int getLayoutId() {
        // smallScreen is an application-wide flag that picks one of two layouts; both must contain
        // every id this fragment binds.
        if (ZTOECApplication.smallScreen) {
            return R.layout.fragment_user_pay_get_small;
        } else {
            return R.layout.fragment_user_pay_get;
        }
    }

    @Override
    protected void prepareBeforeLayout() {
        // Asks the dependency component to inject this fragment, which supplies the presenter used
        // by the polling task.
        buildComponent().injectUserGetPay(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @OnClick({R.id.back_tv, R.id.exit_tv, R.id.skip_tv})
    public void click(View view) {
        // Back and exit share the page-99 jump. Skip forwards the stored pickup values to page 104
        // with a null response, the same call showRetry makes.
        switch (view.getId()) {
            case R.id.back_tv:
            case R.id.exit_tv:
                mainView.gotoPage(99);
                break;
            case R.id.skip_tv:
                mainView.gotoPage(104, takeCode, false, operateRequest, billCode, name, phone, boardNo, lockNo, null, msgId, msgType);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void setCountdown(int maxCount) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before the first tick so the label does not start blank; it matches the 60 * 3 = 180
        // passed below.
        time_tv.setText("180s");
        startCountdown(60 * 3, new IndexCallback() {
            @Override
            public void onIndexChanged(int index) {
                time_tv.setText(index + "s");
                // Reaching 0 leaves the screen; the polling timer is not stopped here but in
                // onDetach.
                if (index == 0) {
                    mainView.gotoPage(99);
                }
            }
        });
        back_tv.setVisibility(View.VISIBLE);
        get_express_tv.setText("支付费用");
        if (response != null) {
            // Values are concatenated as returned, so an amount of 3.5 shows as ¥3.5.
            pay_price_tv.setText("¥" + response.getAmount());
            overtime_tv.setText("超过" + response.getExpireTime() + "小时");
            totaltime_tv.setText("您的包裹已存放" + response.getDepositTime() + "小时");
            // Only payType 1 shows the skip button; any other value hides it.
            if (response.getPayType() == 1) {
                skip_tv.setVisibility(View.VISIBLE);
            } else {
                skip_tv.setVisibility(View.GONE);
            }
            // The bitmap comes back through QrCallback; a null bitmap leaves the image view
            // unchanged.
            BitmapLoader.createQrCode(response.getUrl(), new QrCallback() {
                @Override
                public void onQrCode(Bitmap bitmap) {
                    if (bitmap != null) {
                        ercode_imv.setBackground(new BitmapDrawable(bitmap));
                    }
                }
            }, 400);
            // First query after 1000 ms, then every 3000 ms: at 1 s, 4 s, 7 s and so on, about 60
            // queries over the 180-second countdown. TimerTask runs on the Timer's own background
            // thread, so queryPayStatus is called off the main thread.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    presenter.queryPayStatus(response.getOrderCode());
                }
            }, 1000L, 3000L);
        }
    }

    @Override
    public void showRetry() {
        // ErrorView hook; it moves on to page 104 with the same arguments as the skip button.
        mainView.gotoPage(104, takeCode, false, operateRequest, billCode, name, phone, boardNo, lockNo, null, msgId, msgType);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling stops future runs of the polling task; nulling the field makes a repeat
        // onDetach do nothing.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
