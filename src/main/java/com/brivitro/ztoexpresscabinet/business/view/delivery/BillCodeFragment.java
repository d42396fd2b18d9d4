/*
 * Runs the bill-code step of putting a parcel into a cabinet: a scanned or typed waybill number is
 * checked, the recipient phone is filled in, and the result is submitted as an inbound record. The
 * phone can be filled directly, picked from a decrypted candidate list, or completed by keying the
 * four hidden middle digits of a masked number. Scanner broadcasts arrive through a
 * CommandListener that is registered in initData and removed in onDetach. Losing focus on the bill
 * field starts an online check; onOnlineCheck and showReceiveData lead to showReceiveItems and
 * then processBillCode, which prepares the phone input. confirmSubmit assembles the phone,
 * submitDelivery picks the presenter call, and onInBound moves to the save-box step.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.utils.ztobaseutils.util.AppContextHolder;
import com.brivitro.utils.ztobaseutils.util.base.StringUtils;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.api.entity.response.InBoundResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.OnlineCheckRes;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveDataEntity;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;
import com.brivitro.ztoexpresscabinet.mvp.view.DeviceView;
import com.brivitro.ztoexpresscabinet.mvp.view.IndexCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.ReceiveView;
import com.brivitro.ztoexpresscabinet.presenter.InboundPresenter;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.CryptoUtils;
import com.brivitro.ztoexpresscabinet.common.utils.ValidateUtils;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundEnum;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundPlayer;
import com.brivitro.ztoexpresscabinet.common.view.keypad.KeypadView;
import com.brivitro.ztoexpresscabinet.common.view.receiver.ReceiverAdapter;
import com.brivitro.ztoexpresscabinet.common.view.receiver.ReceiverListView;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ConfirmDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ConfirmDialog2;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ContinueDeliveryDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.InterveneDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.NoPermissionDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.PhoneInputDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.PhoneNumberDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.TitleDialog;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;
import com.brivitro.ztoexpresscabinet.receiver.CommandListener;

import java.util.ArrayList;
import java.util.List;

public class BillCodeFragment extends BaseFragment<InboundPresenter> implements ReceiveView {
    @BindView(R.id.billCode_et)
    EditText billCode_et;
    @BindView(R.id.check_label_daifa)
    TextView check_label_daifa;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.edit_2_imv)
    ImageView edit_2_imv;
    @BindView(R.id.check_label)
    TextView check_label;
    @BindView(R.id.phone_ll)
    LinearLayout phone_ll;
    @BindView(R.id.phone_1)
    TextView phone_1;
    @BindView(R.id.phone_2)
    TextView phone_2;
    @BindView(R.id.phone_3)
    TextView phone_3;
    @BindView(R.id.phone_4)
    TextView phone_4;
    @BindView(R.id.phone_5)
    TextView phone_5;
    @BindView(R.id.phone_6)
    TextView phone_6;
    @BindView(R.id.phone_7)
    TextView phone_7;
    @BindView(R.id.phone_8)
    TextView phone_8;
    @BindView(R.id.phone_9)
    TextView phone_9;
    @BindView(R.id.phone_10)
    TextView phone_10;
    @BindView(R.id.phone_11)
    TextView phone_11;
    @BindView(R.id.sure_tv)
    TextView sure_phone_tv;


    private PopupWindow phoneKeypadPopup = null;
    private PopupWindow phoneListPopup = null;
    private ConfirmDialog2 secretBillDialog = null;
    private ConfirmDialog otherPackageDialog = null;
    /**
     * Set only by the countdown's zero tick. It makes the company-mismatch dialog's onCancel stop
     * early, and nothing in this class sets it back to false.
     */
    private boolean isDialogDismissed = false;
    private TitleDialog noticeDialog = null;

    /**
     * warnTip 为 true 时的继续投递提示
     */
    private ContinueDeliveryDialog warnTipDialog = null;

    /**
     * 手机号是否已经脱敏了
     */
    private boolean isPhoneMasked = false;
    /**
     * 选中的手机号
     */
    private ReceiveDataEntity selectedReceiveData = null;

    /**
     * A value of -1 makes submitDelivery open the box by board and lock number instead of calling
     * the plain inbound.
     */
    private int boxType = -1;
    private String userCode = "";
    // 选中的格口编号
    private String selectBoxNo = "";
    // 主板编号
    private String boardNo = "";
    // 锁编号
    private String lockNo = "";
    private MainView mainView;
    private AccountView deliveryView;
    private DeviceView chooseView;

    /**
     * 需要用于派件员脱敏手机号填写的
     */
    private String maskedPhone = null;
    /**
     * Holds the eleven per-digit views of the masked phone row, in order, so index i shows
     * character i of the phone.
     */
    private ArrayList<TextView> phoneDigitViews = new ArrayList<>();
    /**
     * Holds the hidden middle digits keyed so far, at most four, which fill view indexes 3 to 6.
     */
    private StringBuffer enteredDigits = new StringBuffer();
    private PhoneNumberDialog phoneSelectDialog = null;
    private PhoneInputDialog phoneInputDialog = null;
    /**
     * Used by the confirm click to reject taps that come less than 500 ms apart.
     */
    private long lastClickTime = 0L;

    /**
     * Stores the collaborators and the chosen box. None of these fields is reassigned elsewhere in
     * the class, so every submit uses the box chosen before this step.
     */
    @SuppressLint("ValidFragment")
    public BillCodeFragment(MainView mainView, AccountView deliveryView, DeviceView chooseView, int boxType, String selectBoxNo, String userCode, String boardNo, String lockNo) {
        this.mainView = mainView;
        this.deliveryView = deliveryView;
        this.chooseView = chooseView;
        this.boxType = boxType;
        this.selectBoxNo = selectBoxNo;
        this.boardNo = boardNo;
        this.lockNo = lockNo;
        this.userCode = userCode;
    }

    @Override
    public int getLayoutId() {
        // Picks one of two layout resources depending on ZTOECApplication.smallScreen.
        if (ZTOECApplication.smallScreen) {
            return 2131493128;
        } else {
            return 2131493127;
        }
    }


    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectBillCode(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs an analytics event and replays the scan prompt sound.
        MobclickAgent.onEvent(getActivity(), "dispatch_scanning");
        SoundPlayer.play(SoundEnum.SCAN_BILL_CODE);
    }

    /**
     * 响应扫描输入事件
     */
    private CommandListener barcodeReceiver = new CommandListener("android.intent.action.hal.barcodescanner.scandata") {
        @SuppressLint("SetTextI18n")
        @Override
        public void onCommand(String action, Intent intent) {
            // The listener is built with the same action string checked here, so only scanner data
            // broadcasts are handled. A trimmed result that contains http is not treated as a bill
            // code; it only triggers a box state query.
            if ("android.intent.action.hal.barcodescanner.scandata".equals(action)) {
                String result = intent.getStringExtra("scandata");
                Log.e("EC", "barcode=" + result);
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    if (result.contains("http")) {
                        CabinetController.getInstance().queryBoxState((BaseActivity) getActivity());
                        return;
                    }
                    // Hyphens are stripped before validation, so 12-34-56 becomes 123456. Anything
                    // still not made only of letters and digits is dropped without a message.
                    result = result.replace("-", "");
                    if (!ValidateUtils.isAlphanumeric(result)) {
                        return;
                    }
                    try {
                        billCode_et.setText("" + result.trim());
                        billCode_et.setSelection(billCode_et.getText().toString().trim().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Later calls read the company code from chooseView. When no company is set,
                    // the user is told to log in again and focus stays on the bill field.
                    if (chooseView.getCompanyInfo() == null) {
                        showMessage("公司信息不正确,请退出重新登录后重试");
                        return;
                    }
                    // Moving focus to the phone field makes the bill field lose focus, which fires
                    // its focus listener and starts the online check.
                    phone_et.requestFocus();
                }
            }
        }
    };


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Queries box state on entry and starts taking scanner broadcasts; onDetach unregisters
        // the same listener.
        CabinetController.getInstance().queryBoxState((BaseActivity) getActivity());
        CommandDispatcher.getInstance().registerListener(barcodeReceiver);

        // Touching the bill field passes true to mainView.setInputEnabled, while the phone field
        // passes false. Both listeners return false, so the EditText still handles the touch
        // itself.
        billCode_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MobclickAgent.onEvent(getActivity(), "dispatch_scanning_waybill");
                mainView.setInputEnabled(true, billCode_et);
                return false;
            }
        });

        billCode_et.requestFocus();

        billCode_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only loss of focus triggers checkOnline, with the trimmed bill code and two
                // empty strings. An empty bill code is sent as it is.
                if (!hasFocus) {
                    presenter.checkOnline(ZTOECApplication.getBaseConfig().getDeviceNumber(), billCode_et.getText().toString().trim(), "", "");
                }
            }
        });

        phone_et.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MobclickAgent.onEvent(getActivity(), "dispatch_scanning_cell_phone");
                mainView.setInputEnabled(false, phone_et);
                return false;
            }
        });

        // When the countdown reaches index 0, the loading, continue-delivery and company-mismatch
        // dialogs are dismissed. Each keypad handler calls setCountdown(60), the same value given
        // here.
        startCountdown(60, new IndexCallback() {
            @Override
            public void onIndexChanged(int index) {
                if (index == 0) {
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (warnTipDialog != null) {
                            warnTipDialog.dismiss();
                        }
                        if (confirmDialog != null) {
                            // Set before dismissing, so the mismatch dialog's onCancel returns
                            // early and does not go on to show the receive items.
                            isDialogDismissed = true;
                            confirmDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Builds the keypad popup now, so a click on phone_ll can show it before any masked number
        // arrives.
        initPhoneKeypad();
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // processBillCode turns the flag off for a weight-3 entry, which locks the field.
                // While it is off, filling the phone does not toggle the clear icon. Each
                // processBillCode call turns it back on first.
                if (!isPhoneWatcherEnabled) {
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    edit_2_imv.setVisibility(View.VISIBLE);
                } else {
                    edit_2_imv.setVisibility(View.INVISIBLE);
                }
            }
        });

        // All three callbacks are empty, so this watcher has no effect.
        billCode_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.edit_2_imv, R.id.phone_ll, R.id.sure_tv})
    public void click(View view) {
        // Handles the three bound views. Any other id throws IllegalStateException.
        switch (view.getId()) {
            case R.id.edit_2_imv://输入框清除
                // Clearing leaves masked mode and re-enables the field, which undoes the lock set
                // for weight-3 and weight-4 entries.
                resetPhoneInput();
                mainView.setInputEnabled(false, phone_et);
                break;
            case R.id.phone_ll:
                try {
                    // Shows the digit keypad again for masked entry. The clear icon is made
                    // visible so the user can leave masked mode from here.
                    if (phoneKeypadPopup != null)
                        phoneKeypadPopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                    edit_2_imv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.sure_tv:
                // Clicks closer together than 500 ms are refused. A refused click also updates
                // lastClickTime, so taps every 300 ms keep being refused until a gap of more than
                // 500 ms.
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    lastClickTime = System.currentTimeMillis();
                    MobclickAgent.onEvent(getActivity(), "dispatch_scanning_confirm");
                    confirmSubmit();
                } else {
                    lastClickTime = System.currentTimeMillis();
                    showMessage("亲，你点击太快了，请稍后重试");
                }
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }

    }

    /**
     * Gates the phone field's text watcher; see its use in afterTextChanged.
     */
    private boolean isPhoneWatcherEnabled = true;

    /**
     * Validates the bill code and an 11-character phone, then submits. The recipient name is
     * attached only when the phone field text matches the entry chosen from the candidate list.
     */
    private void confirmSubmit() {
        // 单号必填
        if (TextUtils.isEmpty(billCode_et.getText().toString().trim())) {
            showToastById(R.string.bill_hint1);
            return;
        }

        // In masked mode, the phone is the stored pattern with #### replaced by the keyed digits:
        // 123####0000 with 4567 gives 12345670000. With only two digits keyed, the result has nine
        // characters and fails the length check below.
        String phone = isPhoneMasked ? maskedPhone.replace("####", enteredDigits.toString()) :
                phone_et.getText().toString();

        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showMessage("手机号格式错误");
            return;
        }
        // The manual input dialog is closed only after validation passes, so it stays open when
        // the phone is rejected.
        if (phoneInputDialog != null) {
            phoneInputDialog.dismiss();
        }
        String name = "";
        if (selectedReceiveData != null) {
            if (phone_et.getText().toString().equals(selectedReceiveData.getReceiveMobile())) {
                name = selectedReceiveData.getReceiveName();
            }
        }
        submitDelivery(phone, name);

    }

    @Override
    public void onOnlineCheck(OnlineCheckRes onlineCheckRes, String phone, String name) {
        // When an intervention is flagged, the check label is shown and the user must confirm
        // before the phone lookup runs. Otherwise the label is hidden and the lookup runs at once.
        if (onlineCheckRes.isHasIntervene()) {
            check_label.setVisibility(View.VISIBLE);
            InterveneDialog interveneDialog = new InterveneDialog(getActivity(), new InterveneDialog.InterveneListener() {
                @Override
                public void onConfirm() {
                    // Confirming runs the same phone lookup as the plain path, while cancelling
                    // returns to the first choose step.
                    presenter.getPhoneByBill(billCode_et.getText().toString().trim(), chooseView.getCompanyInfo().getCompanyCode());
                }

                @Override
                public void cancel() {//返回首页
                    chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.CABINET_0);
                }
            }, onlineCheckRes.isIntercept());
            interveneDialog.show();
        } else {
            check_label.setVisibility(View.GONE);
            presenter.getPhoneByBill(billCode_et.getText().toString().trim(), chooseView.getCompanyInfo().getCompanyCode());
        }
    }

    @Override
    public void hideReceiveList() {
        // Repeats the phone lookup for the current bill code and the selected company.
        presenter.getPhoneByBill(billCode_et.getText().toString().trim(), chooseView.getCompanyInfo().getCompanyCode());
    }

    public void submitDelivery(String phone, String name) {
        // boxType 为 -1 时按主板和锁编号开箱入库
        if (boxType == -1) {
            presenter.openBoxInbound(boardNo, lockNo, ZTOECApplication.getBaseConfig().getDepotCode(), ZTOECApplication.getBaseConfig().getDeviceNumber(),
                    selectBoxNo, billCode_et.getText().toString().trim(), phone, chooseView.getCompanyInfo().getCompanyCode(), userCode, name, boxType);
        } else {
            presenter.inbound(ZTOECApplication.getBaseConfig().getDepotCode(), ZTOECApplication.getBaseConfig().getDeviceNumber(),
                    selectBoxNo, billCode_et.getText().toString().trim(), phone, chooseView.getCompanyInfo().getCompanyCode(), userCode, name, boxType);
        }
    }


    /**
     * 重置手机号录入
     */
    private void resetPhoneInput() {
        // Undoes masked mode by swapping the digit row back to the plain field. The field is then
        // re-enabled and emptied in every case.
        if (isPhoneMasked) {
            phone_ll.setVisibility(View.GONE);
            phone_et.setVisibility(View.VISIBLE);
            isPhoneMasked = false;
        }
        phone_et.setEnabled(true);
        phone_et.setText("");
    }

    /**
     * Holds the company-mismatch dialog, so the countdown and onDetach can dismiss it.
     */
    private Dialog confirmDialog;

    @Override
    public void showReceiveItems(String phone, boolean warnTip, List<ReceiveDataEntity> receiveList, boolean isSecretWayBill, String msg) {
        // Without warnTip, the phone data goes straight to processBillCode. With warnTip, it waits
        // for the continue-delivery dialog's confirm, and declining leaves the phone input
        // untouched.
        if (!warnTip) {
            processBillCode(billCode_et.getText().toString().trim(), phone, receiveList, isSecretWayBill, msg);
        } else {
            warnTipDialog = new ContinueDeliveryDialog(getActivity(), new ContinueDeliveryDialog.ContinueCallback() {
                @Override
                public void onConfirm() {
                    processBillCode(billCode_et.getText().toString().trim(), phone, receiveList, isSecretWayBill, msg);
                }
            });
            warnTipDialog.show();
        }
    }


    /**
     * Holds the dialog from showEmptyReceive, so the countdown's zero tick dismisses it.
     */
    private Dialog loadingDialog;

    @Override
    public void showEmptyReceive() {
        // Shows the dialog through the loadingDialog field so the countdown can close it.
        loadingDialog = new NoPermissionDialog(getActivity());
        loadingDialog.show();
    }

    @Override
    public void clearReceiveList() {
    }

    @Override
    public void showReceiveData(String phone, boolean warnTip, CompanyInfo info, List<ReceiveDataEntity> receiveList, boolean
            isSecretWayBill, String msg) {
        // When the waybill's company matches the selected one, the data flows on. Otherwise a
        // non-cancellable dialog asks whether to switch companies, with the detected company name
        // in a coloured span.
        if (TextUtils.equals(info.getCompanyCode(), chooseView.getCompanyInfo().getCompanyCode())) {
            showReceiveItems(phone, warnTip, receiveList, isSecretWayBill, msg);
        } else {
            SpannableString spannableString = new SpannableString(info.getCompanyName());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#667CFD"));
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            confirmDialog = new ConfirmDialog(getActivity(), "重要提示", new SpannableStringBuilder("识别到该单号属于")
                    .append(spannableString).append("与所选快递 公司不一致，是否要切换快递公司。")
                    , "忽略", "切换快递公司", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onCancel() {
                    // Ignoring the mismatch continues with the original data, unless the countdown
                    // has already dismissed the dialog.
                    if (isDialogDismissed) {
                        return;
                    }
                    showReceiveItems(phone, warnTip, receiveList, isSecretWayBill, msg);
                }

                @Override
                public void onConfirm() {
                    if (info == null) {
                        showMessage("公司信息不正确,请退出重新登录后重试");
                        return;
                    }
                    // After switching, the company code is read back from chooseView for the fresh
                    // lookup, so the lookup uses whatever showCompanyInfo left selected.
                    chooseView.showCompanyInfo(info);
                    presenter.getPhoneByBill(billCode_et.getText().toString().trim(), chooseView.getCompanyInfo().getCompanyCode());
                }
            });
            // Neither back nor an outside touch can close the dialog; only its buttons or code
            // can.
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
    }

    @Override
    public void onInBound(InBoundResponse result) {
        // A null response only shows a server error, and the fragment stays on this step so the
        // user can retry.
        if (result == null) {
            showMessage("服务器错误请稍后重试");
        } else {
            // The box, board and lock numbers from the response replace the device info, then the
            // flow moves to the save-box step with the bill code, msgId and msgType.
            chooseView.showDeviceInfo(result.getBoxNumber(), result.getBoardNo(), result.getLockNo());
            chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.SAVEBOX_3, billCode_et.getText().toString().trim(), result.getMsgId(), result.getMsgType());
        }
    }


    @Override
    public void showCompanyName(String code, String message) {
        // Only three codes get handling, and each one independently. One shows a dialog whose
        // confirm returns to the first choose step, one reloads box info, and one shows a notice.
        // Any other code does nothing.
        if ("100034".equals(code)) {
            otherPackageDialog = new ConfirmDialog(getActivity(), "重要提示", message, "投递其他包裹",
                    new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.CABINET_0);
                        }
                    });
            otherPackageDialog.show();
        }

        if ("100038".equals(code)) {
            presenter.loadBoxInfo(ZTOECApplication.getBaseConfig().getDeviceNumber(), ZTOECApplication.getBaseConfig().getDepotCode());
        }
        if ("100040".equals(code)) {
            noticeDialog = new TitleDialog(getActivity(), "重要提示", message, "我已知晓", 0, null);
            noticeDialog.show();
        }
    }

    @Override
    public void showDeviceBoxes(List<DeviceBoxInfoV2Response> result) {
        // Passes null for the box count and hands the same box list to both views.
        deliveryView.showBoxCount(null);
        deliveryView.showBoxList(result);
        chooseView.showBoxList(result);
    }

    /*****************************************************
     * 派件员脱敏手机号填写，录入手机号中间被隐藏的4位
     **************************************************/
    private void initPhoneKeypad() {
        // The digit views are added in left-to-right order, so list index equals phone character
        // index.
        phoneDigitViews.add(phone_1);
        phoneDigitViews.add(phone_2);
        phoneDigitViews.add(phone_3);
        phoneDigitViews.add(phone_4);
        phoneDigitViews.add(phone_5);
        phoneDigitViews.add(phone_6);
        phoneDigitViews.add(phone_7);
        phoneDigitViews.add(phone_8);
        phoneDigitViews.add(phone_9);
        phoneDigitViews.add(phone_10);
        phoneDigitViews.add(phone_11);
        // Every key restarts the countdown at 60. The point key deletes the last digit instead of
        // typing.
        KeypadView keyView = new KeypadView(getActivity(), new KeypadView.KeypadListener() {
            @Override
            public void onDigit(String number) {
                setCountdown(60);
                appendDigit(number);
            }

            @Override
            public void close() {
                setCountdown(60);
                phoneKeypadPopup.dismiss();
            }

            @Override
            public void onPoint() {
                setCountdown(60);
                deleteDigit();
            }
        });
        // A focusable full-width popup, so it takes key and touch input while shown; touches
        // outside it are allowed.
        phoneKeypadPopup = new PopupWindow(keyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        phoneKeypadPopup.setOutsideTouchable(true);
        phoneKeypadPopup.setTouchable(true);
    }

    /**
     * Writes the digit into view index length+3, so the first keyed digit lands in the fourth box.
     * Digits past the fourth are ignored. The confirm button becomes clickable only when the
     * fourth digit is entered.
     */
    public void appendDigit(String digit) {
        if (enteredDigits.length() < 4) {//中间4位
            phoneDigitViews.get(enteredDigits.length() + 3).setText(digit);
            enteredDigits.append(digit);
            if (enteredDigits.length() == 4) {
                sure_phone_tv.setClickable(true);
                sure_phone_tv.setBackgroundResource(2131230868);
            }
        }

    }

    public void deleteDigit() {
        if (enteredDigits.length() > 0) {
            // Blanks the view of the last keyed digit: with three digits keyed, view index 5 is
            // cleared.
            phoneDigitViews.get(enteredDigits.length() - 1 + 3).setText(" ");
            enteredDigits.deleteCharAt(enteredDigits.length() - 1);
        }
        // Any count other than four disables the confirm button again, including when there was
        // nothing to delete.
        if (enteredDigits.length() != 4) {
            sure_phone_tv.setClickable(false);
            sure_phone_tv.setBackgroundResource(2131230872);

        }
    }

    /**
     * Puts the caret at the end of the filled number. A failure to set the selection is only
     * logged.
     */
    private void fillPhone(String phoneNumber) {
        phone_et.setText(phoneNumber);
        try {
            phone_et.setSelection(phoneNumber.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the candidate popup without showing it; processBillCode shows it after a short delay,
     * below the phone field.
     */
    private void showPhoneList(List<ReceiveDataEntity> list) {
        ReceiverListView receiverListView = new ReceiverListView(getActivity());
        phoneListPopup = new PopupWindow(receiverListView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        phoneListPopup.setOutsideTouchable(false);
        // The popup gets a background drawable and is not closed by outside touches. It is closed
        // by the error button, by a selection, or by onDetach.
        phoneListPopup.setBackgroundDrawable(new ColorDrawable());
        phoneListPopup.setTouchable(true);
        receiverListView.setData(list);
        receiverListView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "dispatch_scanning_all_wrong");
                phoneListPopup.dismiss();
            }
        });

        receiverListView.setAdapterItemClickListener(new ReceiverAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ReceiveDataEntity receiveDataEntity) {
                selectReceivePhone(receiveDataEntity);
            }
        });
        phoneListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Records the chosen candidate before any check, so confirmSubmit can later match its mobile
     * and take the name.
     */
    private void selectReceivePhone(ReceiveDataEntity entity) {
        try {
            selectedReceiveData = entity;
            // A candidate flagged 1 only shows a notice, and the list popup stays open.
            if ("1".equals(entity.getInterfereMobile())) {
                noticeDialog = new TitleDialog(getActivity(), "重要提示", "收件人手机号填写错误，请核对收件人手机号后，重新填写", "我已知晓", 0, null);
                noticeDialog.show();
                return;
            }
            // For every company except the one named here, the number must be confirmed in a
            // dialog, and cancelling opens manual entry. Both paths fill the field and submit at
            // once. For that company, the field is filled without submitting.
            if (!"ZTO".equals(chooseView.getCompanyInfo().getCompanyCode())) {
                phoneSelectDialog = new PhoneNumberDialog(getActivity(), "" + selectedReceiveData.getReceiveMobile(), new PhoneNumberDialog.PhoneNumberCallback() {
                    @Override
                    public void onConfirm(String phone) {
                        fillPhone(phone);
                        confirmSubmit();
                    }

                    @Override
                    public void cancel() {
                        phoneInputDialog = new PhoneInputDialog(mainView, getActivity(), new PhoneInputDialog.PhoneCallback() {
                            @Override
                            public void onPhoneConfirmed(String phoneNumber) {
                                fillPhone(phoneNumber);
                                confirmSubmit();
                            }
                        });
                        phoneInputDialog.show();
                    }
                });
                phoneSelectDialog.show();
            } else {
                fillPhone(selectedReceiveData.getReceiveMobile());
            }

            // The popup is closed after a selection, and also in the catch below.
            phoneListPopup.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
            phoneListPopup.dismiss();
        }
    }

    /**
     * Chooses how the phone is entered. A non-empty phone from the server is either filled
     * directly or, when masked, completed on the keypad. An empty phone falls back to decrypted
     * candidates: a weight-3 or weight-4 entry fills and locks the field, and otherwise a pick
     * list is shown. After that, a secret-waybill warning may follow.
     */
    private void processBillCode(String billCode, String s, List<ReceiveDataEntity> receiveList, boolean isSecretWayBill, String msg) {
        isPhoneWatcherEnabled = true;
        check_label_daifa.setVisibility(View.GONE);
        // 当返回包含#的手机号时则填写手机号
        if (!TextUtils.isEmpty(s)) {//客户手机号
            // Masked means exactly 11 characters with #### at indexes 3 to 6, e.g. 123####0000.
            // Any other value is filled as an ordinary number.
            if (s.length() == 11 && "####".equals(s.substring(3, 7))) {
                mainView.dismissMainDialog();
                phone_ll.setVisibility(View.VISIBLE);
                phone_et.setVisibility(View.GONE);
                isPhoneMasked = true;
                maskedPhone = s;
                // Keyed digits from an earlier masked number are cleared before the keypad is
                // rebuilt.
                enteredDigits.setLength(0);
                initPhoneKeypad();
                char[] phoneCharArray = s.toCharArray();
                for (int i = 0; i < phoneCharArray.length; i++) {
                    String digit = String.valueOf(phoneCharArray[i]);
                    // The hidden positions show a blank so the keyed digits can take their place.
                    if ("#".equals(String.valueOf(phoneCharArray[i]))) {
                        digit = " ";
                    }
                    phoneDigitViews.get(i).setText(digit);
                }
                // The confirm button stays disabled until four digits are keyed.
                sure_phone_tv.setClickable(false);
                sure_phone_tv.setBackgroundResource(2131230872);
                phoneKeypadPopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                edit_2_imv.setVisibility(View.VISIBLE);
            } else {
                MobclickAgent.onEvent(getActivity(), "get_phone_by_billcode");
                isPhoneMasked = false;
                phone_ll.setVisibility(View.GONE);
                phone_et.setVisibility(View.VISIBLE);
                fillPhone(s);
            }
        } else { //默认是手机号录入
            phone_ll.setVisibility(View.GONE);
            phone_et.setVisibility(View.VISIBLE);

            // Collects one plain entry per candidate whose mobile decrypts to a non-empty string.
            // An entry whose mobile fails to decrypt is skipped by the outer catch.
            List<ReceiveDataEntity> codes = new ArrayList<>();
            if (receiveList != null && !receiveList.isEmpty()) {
                MobclickAgent.onEvent(getActivity(), "get_phone_by_billcode");
                for (ReceiveDataEntity entity : receiveList) {
                    try {
                        String dt = CryptoUtils.decrypt(entity.getReceiveMobile(), "YOUR_DECRYPT_KEY");
                        String name = "";
                        // A name that fails to decrypt leaves the name empty but keeps the entry.
                        try {
                            name = CryptoUtils.decrypt(entity.getReceiveName(), "YOUR_DECRYPT_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 代发件
                        if (entity.getWeight() == 3) {
                            // The first weight-3 entry fills and locks the field, turns off the
                            // text watcher and shows the special label. The return leaves
                            // processBillCode entirely, so later candidates and the secret-waybill
                            // check below are skipped.
                            MobclickAgent.onEvent(getActivity(), "get_phone_by_billcode_daifa3");
                            isPhoneMasked = false;
                            phone_ll.setVisibility(View.GONE);
                            phone_et.setVisibility(View.VISIBLE);
                            phone_et.setEnabled(false);
                            isPhoneWatcherEnabled = false;
                            check_label_daifa.setVisibility(View.VISIBLE);
                            fillPhone(dt);
                            return;
                        }
                        // 代发件
                        if (entity.getWeight() == 4) {
                            // Weight 4 also fills, locks and returns, but leaves the watcher on
                            // and the label hidden.
                            MobclickAgent.onEvent(getActivity(), "get_phone_by_billcode_daifa4");
                            isPhoneMasked = false;
                            phone_ll.setVisibility(View.GONE);
                            phone_et.setVisibility(View.VISIBLE);
                            phone_et.setEnabled(false);
                            fillPhone(dt);
                            return;
                        }
                        if (StringUtils.isNotEmpty(dt)) {
                            ReceiveDataEntity phoneDto = new ReceiveDataEntity();
                            phoneDto.setReceiveMobile(dt);
                            phoneDto.setReceiveName(name);
                            phoneDto.setInterfereMobile(entity.getInterfereMobile());
                            codes.add(phoneDto);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // The popup is shown from a runnable delayed by 100 ms. The runnable reads
                // phone_et's on-screen position at that moment and places the popup 10 pixels
                // below it.
                if (!codes.isEmpty()) {
                    showPhoneList(codes);
                    AppContextHolder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int[] xy = new int[2];
                            phone_et.getLocationOnScreen(xy);
                            phoneListPopup.showAtLocation(getRootView(), Gravity.NO_GRAVITY, xy[0], xy[1] + phone_et.getHeight() + 10);
                        }
                    }, 100L);
                }
            }
        }

        // Shows a privacy warning after the phone input is set up. onSure hides the device dialog,
        // while onCancel only logs an event.
        if (isSecretWayBill) {
            MobclickAgent.onEvent(getActivity(), "secret_billcode_dialog");
            String errMsg = "该包裹面单为隐私面单，面单上显示的号码为隐私号，严禁填写此号码，请电联客户确认正确手机号";
            secretBillDialog = new ConfirmDialog2(getActivity(), "隐私面单提醒", errMsg, "已电联,继续投递", "放弃投递", new ConfirmDialog2.ConfirmCallback() {
                @Override
                public void onSure() {
                    MobclickAgent.onEvent(getActivity(), "secret_billcode_dialog_cancel");
                    chooseView.hideDeviceDialog();
                }

                @Override
                public void onCancel() {
                    MobclickAgent.onEvent(getActivity(), "secret_billcode_dialog_continue");
                }
            });
            secretBillDialog.show();
        }

    }

    @Override
    public void onDetach() {
        // Closes popups and dialogs and clears the main dialog. The try block means a failed
        // dismiss skips only the remaining dismissals; the listener is still unregistered below.
        super.onDetach();
        if (phoneKeypadPopup != null)
            phoneKeypadPopup.dismiss();
        mainView.dismissMainDialog();
        try {
            if (phoneKeypadPopup != null)
                phoneKeypadPopup.dismiss();
            if (phoneListPopup != null)
                phoneListPopup.dismiss();
            if (otherPackageDialog != null) {
                otherPackageDialog.dismiss();
            }
            if (noticeDialog != null) {
                noticeDialog.dismiss();
            }
            if (secretBillDialog != null) {
                secretBillDialog.dismiss();
            }
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            if (phoneSelectDialog != null) {
                phoneSelectDialog.dismiss();

            }
            if (phoneInputDialog != null) {
                phoneInputDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Pairs with the registration in initData. The door check and sound stop run on every
        // detach.
        CommandDispatcher.getInstance().unregisterListener(barcodeReceiver);
        CabinetController.getInstance().checkDoor((BaseActivity) getActivity());
        SoundPlayer.stop();
    }

}
