/*
 * Lets a user type or scan an 8-character shipping code and submit it through the presenter, then
 * hands the resulting order to the mail step flow. Typing until the field holds 8 characters, a
 * scanner broadcast that fills the field, and a click on sure_tv all lead to submitMailCode
 * through sure_tv's click handler. The presenter answers through the OrderView callbacks: a QR
 * image URL, a status with its message, or an order that moves mailView to MAIL_STEP_2. initData
 * starts scan delivery and onDetach stops it, dismisses open dialogs and asks CabinetController to
 * check the door.
 */
package com.brivitro.ztoexpresscabinet.business.view.mail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.OrderResponse;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.GlideLoader;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.common.view.dialog.AddressDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ContactPhoneDialog;
import com.brivitro.ztoexpresscabinet.common.view.edittext.ClearableEditText;
import com.brivitro.ztoexpresscabinet.presenter.WechatOrderPresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.BoxView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.OrderView;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;
import com.brivitro.ztoexpresscabinet.receiver.CommandListener;

/**
 * 功能:邮件扫码
 *
 */
public class MailCodeFragment extends BaseFragment<WechatOrderPresenter> implements OrderView {
    @BindView(R.id.qrCode_imv)
    ImageView qrCode_imv;
    @BindView(R.id.sure_tv)
    TextView sure_tv;
    @BindView(R.id.mailcode_et)
    ClearableEditText mailcode_et;
    /**
     * Only the two-argument constructor sets these. showOrderDetail calls them without a null
     * check.
     */
    private MainView mainView;
    private BoxView mailView;
    private AddressDialog tipDialog;
    private ContactPhoneDialog alertDialog;

    /**
     * With this constructor the mainView checks in initData skip the input-disabling calls.
     */
    public MailCodeFragment() {
    }

    @SuppressLint("ValidFragment")
    public MailCodeFragment(MainView mainView, BoxView mailView) {
        this.mainView = mainView;
        this.mailView = mailView;
    }

    @Override
    public int getLayoutId() {
        // Picks between two layout resources by ZTOECApplication.smallScreen.
        return ZTOECApplication.smallScreen ? 2131492992 : 2131492991;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectMailCode(this);
    }

    @OnClick({R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                submitMailCode();
                break;
            default:
                break;
        }
    }

    /**
     * Registered in initData and unregistered in onDetach, so scanner broadcasts reach this
     * fragment only between those two calls.
     */
    private CommandListener scanReceiver = new CommandListener(
            "android.intent.action.hal.barcodescanner.scandata") {
        @Override
        public void onCommand(String action, Intent intent) {
            if ("android.intent.action.hal.barcodescanner.scandata".equals(action)) {
                String barcode = intent.getStringExtra("scandata");
                Log.e("EC", "barcode=" + barcode);
                if (!TextUtils.isEmpty(barcode) && barcode.contains("http")) {
                    CabinetController.getInstance()
                            .queryBoxState((BaseActivity) getActivity());
                } else {
                    // The trimmed code must have exactly 8 characters: " 12345678 " is filled in
                    // as "12345678", while a 7- or 9-character code, null or empty shows the
                    // error. Setting the text also runs afterTextChanged, which clicks sure_tv on
                    // its own when the text has 8 characters.
                    if (!TextUtils.isEmpty(barcode) && barcode.trim().length() == 8) {
                        mailcode_et.setText("" + barcode.trim());
                        sure_tv.performClick();
                    } else {
                        showMessage("请扫码正确寄件码!");
                    }
                }
            }

        }
    };

    /**
     * 提交邮件条码
     */
    private void submitMailCode() {
        String mailCode = mailcode_et.getText().toString();
        // Checks the raw text without trimming, so "1234567 " counts as 8 characters and is
        // submitted with its space; the scan path trims first.
        if (TextUtils.isEmpty(mailCode) || mailCode.length() != 8) {
            showMessage("请输入8位寄件码");
            return;
        }
        // submitOrder needs the device number from the base config; without a config nothing is
        // sent.
        if (ZTOECApplication.getBaseConfig() == null) {
            showMessage("获取设备号失败");
            return;
        }
        // The analytics event is logged only after both checks pass.
        MobclickAgent.onEvent(getActivity(), "shipping_phone_order_button");
        presenter.submitOrder(ZTOECApplication.getBaseConfig().getDeviceNumber(), mailCode);
    }

    @Override
    public void showOrderNo(String url) {
        GlideLoader.getImageManager(getActivity()).load(url).into(qrCode_imv);
    }

    @Override
    public void showOrderStatus(String status, String message) {
        // Two status codes open a dialog held in a field so onDetach can dismiss it; any other
        // status, including null, only shows the message.
        if ("100047".equals(status)) {
            alertDialog = new ContactPhoneDialog(getActivity(), message);
            alertDialog.show();
        } else if ("200060".equals(status)) {
            tipDialog = new AddressDialog(getActivity(), message);
            tipDialog.show();
        } else
            showMessage(message);
    }

    @Override
    public void showOrderDetail(OrderResponse response, String errorCode) {
        // Hands the order and error code to mailView before switching the flow to MAIL_STEP_2.
        mailView.showBoxOrder(response, errorCode);
        mailView.goToStep(CommonData.MAIL_STEP.MAIL_STEP_2);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData(Bundle savedInstanceState) {
        // On entry the cabinet box state is queried and scans start arriving.
        CabinetController.getInstance().queryBoxState((BaseActivity) getActivity());
        CommandDispatcher.getInstance().registerListener(scanReceiver);
        // Input stays disabled through mainView when it is set. The touch listener repeats this on
        // every touch.
        if (mainView != null) {
            mainView.setInputEnabled(false, mailcode_et);
        }
        mailcode_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                MobclickAgent.onEvent(getActivity(), "shipping_phone_order_input");
                if (mainView != null) {
                    mainView.setInputEnabled(false, mailcode_et);
                }
                // Returning false leaves the touch to the field's own handling, so the listener
                // only adds the analytics event and the input-disabling call.
                return false;
            }
        });
        // The QR URL is requested only when a base config exists; otherwise qrCode_imv keeps its
        // layout content.
        if (ZTOECApplication.getBaseConfig() != null) {
            presenter.fetchWechatUrl(ZTOECApplication.getBaseConfig().getDeviceNumber());
        }
        mailcode_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submits when the text reaches exactly 8 characters; shorter text, a ninth
                // character or clearing the field does not click.
                if (editable != null && editable.length() == 8)
                    sure_tv.performClick();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any dialog still held is dismissed, scan delivery stops, and CabinetController is asked
        // to check the door.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        CommandDispatcher.getInstance().unregisterListener(scanReceiver);
        CabinetController.getInstance().checkDoor((BaseActivity) getActivity());
    }
}
