/*
 * Pickup screen where a customer enters or scans an eight-character pickup code. A click on
 * user_get_tv sends the trimmed code to presenter.takeOutByCode, and the PayView callbacks carry
 * the flow on: showPayTakeOut checks local OprateError records, builds an OperateAfterReuqest and
 * calls queryPayInfo; onPayDetails jumps to page 104; showPayResult turns failure codes into
 * dialogs. initData starts a 60-second countdown that returns to page 99, subscribes to the QR
 * code URL subject and registers the scan listener; onDetach undoes these and dismisses any open
 * dialogs. setMainViews has to be called before initData, which uses both views.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.DeliverRecordQuery;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.utils.NetworkUtils;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.common.utils.image.BitmapLoader;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundEnum;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundPlayer;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ForgetPickUpCodeDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.HintDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.MessageDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.MessageDialog2;
import com.brivitro.ztoexpresscabinet.common.view.dialog.PickupProblemDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.TitleDialog;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.entity.OprateErrorDao;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.presenter.CabinetPresenter2;
import com.brivitro.ztoexpresscabinet.mvp.view.CountView;
import com.brivitro.ztoexpresscabinet.mvp.view.IndexCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.PayView;
import com.brivitro.ztoexpresscabinet.mvp.view.QrCallback;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;
import com.brivitro.ztoexpresscabinet.receiver.CommandListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class UserExpressFragment extends BaseFragment<CabinetPresenter2> implements PayView {

    @BindView(R.id.er_code_imv)
    ImageView er_code_imv;

    @BindView(R.id.account_et)
    EditText account_et;


    @BindView(R.id.back_tv)
    TextView back_tv;


    @BindView(R.id.get_express_tv)
    TextView get_express_tv;

    @BindView(R.id.time_tv)
    TextView time_tv;

    @BindView(R.id.user_get_tv)
    TextView user_get_tv;

    @BindView(R.id.forgot_userCode_tv)
    TextView forgot_userCode_tv;

    @BindView(R.id.problem_tv)
    TextView problem_tv;

    @BindView(R.id.reject_tv)
    TextView reject_tv;
    /**
     * Dialogs are kept in fields so onDetach can dismiss whichever ones were created; each stays
     * null until its screen action first runs.
     */
    HintDialog hintDialog;
    private Disposable subscription; //主界面的二维码订阅
    private PickupProblemDialog problemTipDialog = null;
    private MessageDialog problemMessageDialog = null;
    private ForgetPickUpCodeDialog smsCodeDialog = null;
    private TitleDialog tipDialog = null;
    private MessageDialog2 codeErrorDialog = null;
    /**
     * Navigation host and counter view, both null until setMainViews.
     */
    private MainView mainView;
    private CountView mainFragmentView;

    @Override
    public int getLayoutId() {
        // smallScreen picks the compact layout; both layouts must contain every id the generated
        // binding requires.
        return ZTOECApplication.smallScreen ? R.layout.fragment_userget_pickup_small : R.layout.fragment_userget_pickup;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, not only on the first display.
        MobclickAgent.onEvent(getActivity(), "pickup");
    }

    /**
     * Returns this so it can be chained after construction; it must run before initData, which
     * calls into both views.
     */
    public UserExpressFragment setMainViews(MainView mainView, CountView mainFragmentView) {
        this.mainView = mainView;
        this.mainFragmentView = mainFragmentView;
        return this;
    }


    /**
     * One handler for five views; the generated binding wraps each in a debouncing listener that
     * forwards here.
     */
    @OnClick({R.id.back_tv, R.id.user_get_tv, R.id.problem_tv, R.id.reject_tv, R.id.forgot_userCode_tv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                // Page 99 is also where the countdown sends the user at zero.
                mainView.gotoPage(99);


                break;
            case R.id.user_get_tv:  //取件

                // Empty or blank codes stop here with a message; a missing base config sends
                // nothing and shows nothing.
                if (account_et != null && account_et.getText() != null) {
                    String takeCode = account_et.getText().toString().trim();
                    if (TextUtils.isEmpty(takeCode)) {
                        showMessage("请输入取件码");
                        return;
                    }

                    MobclickAgent.onEvent(getActivity(), "pickup_pick_up");


                    if (ZTOECApplication.getBaseConfig() != null) {
                        // The code goes with the depot code and device number from the base
                        // config; the last argument is passed as the fixed value 3.
                        presenter.takeOutByCode(takeCode, ZTOECApplication.getBaseConfig().getDepotCode(), ZTOECApplication.getBaseConfig().getDeviceNumber(), 3);
                    }

                }
                break;
            case R.id.forgot_userCode_tv:
                showForgetDialog();

                MobclickAgent.onEvent(getActivity(), "pickup_forget");

                break;
            case R.id.problem_tv: //问题选项

                // Needs both the base config, for the getManagerMobile value given to the dialog,
                // and an attached activity.
                if (ZTOECApplication.getBaseConfig() == null || getActivity() == null) {
                    return;
                }

                MobclickAgent.onEvent(getActivity(), "pickup_problem");
                problemTipDialog = new PickupProblemDialog(getActivity(), ZTOECApplication.getBaseConfig().getManagerMobile(), new PickupProblemDialog.ProblemCallback() {
                    @Override
                    public void onProblemSelected(String title, String content1, String content2) {
                        // Checked again because the callback runs later than the click, when the
                        // fragment may already be detached.
                        if (getActivity() == null) {
                            return;
                        }
                        problemMessageDialog = new MessageDialog(getActivity(), title, content1, content2);

                        problemMessageDialog.show();

                    }
                });
                problemTipDialog.show();

                break;
            case R.id.reject_tv:

                MobclickAgent.onEvent(getActivity(), "pickup_successful_reject");


                // Reject goes to page 106 with two empty string arguments.
                mainView.gotoPage(106, "", "");
                break;


        }

    }

    /**
     * The dialog cannot be closed by touching outside it; besides its own controls, the countdown
     * and onDetach dismiss it.
     */
    private void showForgetDialog() {

        smsCodeDialog = new ForgetPickUpCodeDialog(getActivity(), new ForgetPickUpCodeDialog.SendResultCallback() {
            @Override
            public void showMessage(String result) {

                // Catches any failure here, such as getActivity() returning null once detached,
                // which would throw at runOnUiThread.
                try {
                    MobclickAgent.onEvent(getActivity(), "pickup_forget_send_successful");
                    // showHintDialog runs on the UI thread through runOnUiThread, whatever thread
                    // the callback came on.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showHintDialog(result);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, mainView);
        smsCodeDialog.setCanceledOnTouchOutside(false);
        smsCodeDialog.show();
    }

    private void showHintDialog(String result) {
        // The confirm callback dismisses the same dialog through the field, which this assignment
        // sets before show is called.
        hintDialog = new HintDialog(getActivity(), new HintDialog.HintDismissCallback() {
            @Override
            public void onConfirm() {

                hintDialog.dismiss();
            }
        }, result);

        hintDialog.setCanceledOnTouchOutside(true);
        hintDialog.show();

    }


    /**
     * Maps a result code to a dialog, e.g. "X001" gives a timeout dialog, "200004" plays Sound9
     * plus a confirmation dialog, and "404", "200008" and "200009" share one error dialog with
     * fixed text that ignores message; any other code goes to showMessage. A null code makes the
     * String switch throw NullPointerException, which the catch swallows.
     */
    @Override
    public void showPayResult(String code, String message) {
        if (getActivity() == null) return;
        try {
            switch (code) {
                case "X001":
                    tipDialog = new TitleDialog(getActivity(), "网络超时", "" + message);
                    tipDialog.show();
                    break;
                case "200004":
                    SoundPlayer.play(SoundEnum.Sound9);
                    tipDialog = new TitleDialog(getActivity(), "取件码确认", "" + message);
                    tipDialog.show();

                    break;

                case "404":   //该快件已被领取
                case "200008":
                case "200009":
                    codeErrorDialog = new MessageDialog2(getActivity(), "取件码错误或走错柜机" +
                            "", "您可能输错取件码了\n您可能走错柜机位置了");
                    codeErrorDialog.show();
                    break;
                default:
                    showMessage(message);
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectUserExpress(this);
    }

    @Override
    public void showPayTakeOut(TakeOutByCodeResponse response, String takeCode, boolean isOffLine) {
        // Looks up local OprateError rows with this bill code and the user-get type; any row means
        // the parcel counts as already taken out.
        List<OprateError> oprateErrorList = DBUtils.getOprateErrorDao().queryBuilder().where(OprateErrorDao.Properties.BillCode.eq(response.getBillCode()),
                OprateErrorDao.Properties.Type.eq(OperateAfterReuqest.OPRATE_TYPE_USER_GET)).build().list();

        if (oprateErrorList != null && oprateErrorList.size() != 0) {

            // Reuses the "404" branch, so the user sees the code-error dialog; the message text
            // passed here is not shown.
            showPayResult("404", "您的快件已被取出！");

        } else {

            // Otherwise builds the follow-up request: a DeliverRecordQuery with the record id,
            // bill code, box number and company code, typed as user-get and carrying the
            // response's enter type.
            OperateAfterReuqest request = new OperateAfterReuqest();
            DeliverRecordQuery deliverRecordQuery = new DeliverRecordQuery();

            deliverRecordQuery.setId(response.getDeliverRecordId());
            deliverRecordQuery.setBillCode(response.getBillCode());
            deliverRecordQuery.setBoxNumber(response.getBoxNumber());
            deliverRecordQuery.setExpressCompanyCode(response.getExpressCompanyCode());
            request.setType(OperateAfterReuqest.OPRATE_TYPE_USER_GET);
            request.setDeliverRecordQuery(deliverRecordQuery);
            request.setEnterType(response.getEnterType());
             mainView.showNotice(response.getBillCode());
            // Everything the next step needs rides along in this call, and onPayDetails receives
            // the same values plus the pay response.
            presenter.queryPayInfo(ZTOECApplication.getBaseConfig().getDepotCode(), ZTOECApplication.getBaseConfig().getDeviceNumber(), response.getBillCode(), request.getDeliverRecordQuery().getExpressCompanyCode(), mainView, response.getBoxNumber(), takeCode, isOffLine, request, response.getCourierName(), response.getCourierPhone(), response.getBoardNo(), response.getLockNo(), response.getMsgId(), response.getMsgType());


        }
    }

    /**
     * Forwards to page 104, slotting the pay response in after lockNo; it uses the mainView
     * argument, not the field.
     */
    @Override
    public void onPayDetails(UserGetPayResponse response, MainView mainView, String boxNo, String takeCode, boolean isOffLine, OperateAfterReuqest request, String billCode, String courierName, String courierPhone, String boardNo, String lockNo, String msgId, String msgType) {
        mainView.gotoPage(104, takeCode, isOffLine, request, billCode, courierName, courierPhone, boardNo, lockNo, response, msgId, msgType);

    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // Returns before touching any view when the fragment has no activity, so the countdown and
        // listeners are never set up in that case.
        if (getActivity() == null) return;
        get_express_tv.setText(R.string.user_get_express);
        time_tv.setText("60s");
        // Ticks update the label, e.g. index 45 shows "45s"; at index 0 an open SMS dialog is
        // dismissed and the screen returns to page 99.
        startCountdown(60, new IndexCallback() {
            @Override
            public void onIndexChanged(int index) {
                time_tv.setText(index + "s");
                if (index == 0) {

                    if (smsCodeDialog != null && smsCodeDialog.isShowing())
                        smsCodeDialog.dismiss();

                    mainView.gotoPage(99);
                }

            }
        });


        // Each URL from the subject is loaded into a bitmap and shown in er_code_imv while an
        // activity is attached; onDetach disposes this subscription.
        if (mainView != null && mainView.getRxSubject() != null) {

            subscription = mainView.getRxSubject().subscribe(new Consumer<String>() {
                @Override
                public void accept(String url) {
                    BitmapLoader.load(url, new QrCallback() {
                        @Override
                        public void onQrCode(Bitmap bitmap) {
                            try {
                                if (getActivity() != null)
                                    Glide.with(UserExpressFragment.this).load(bitmap).into(er_code_imv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            });

        }


        // Logs analytics and calls setInputEnabled on every touch; returning false leaves the
        // touch to the EditText's own handling.
        account_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                MobclickAgent.onEvent(getActivity(), "pickup_enter_box");

                mainView.setInputEnabled(false, account_et);
                return false;
            }
        });

        // Box state is queried on entry; onDetach calls checkDoor in turn.
        CabinetController.getInstance().queryBoxState((BaseActivity) getActivity());
        CommandDispatcher.getInstance().registerListener(scanReceiver);
        account_et.requestFocus();
        mainView.setInputEnabled(false, account_et);
        // Auto-submits when the text reaches exactly 8 characters: "1234567" does nothing, adding
        // an eighth character clicks user_get_tv, and deleting a ninth character back to 8 submits
        // again.
        account_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null && s.length() == 8) {
                    user_get_tv.performClick();
                }
            }
        });

        // Network state is checked once here; the problem option stays hidden even if the
        // connection returns later.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {

            problem_tv.setVisibility(View.GONE);
        }
        mainFragmentView.showCount(2131624069);
    }

    @Override
    public void onDetach() {
        // Removed first so later scans are not handled while the fragment tears down.
        CommandDispatcher.getInstance().unregisterListener(scanReceiver);
        CabinetController.getInstance().checkDoor((BaseActivity) getActivity());
        super.onDetach();
        // An exception from one dismiss skips the rest of this block but is swallowed, so
        // SoundPlayer.stop below still runs.
        try {
            if (tipDialog != null) tipDialog.dismiss();
            if (codeErrorDialog != null) codeErrorDialog.dismiss();
            if (problemTipDialog != null) problemTipDialog.dismiss();
            if (problemMessageDialog != null) problemMessageDialog.dismiss();
            if (subscription != null) subscription.dispose();
            if (hintDialog != null) hintDialog.dismiss();
            if (smsCodeDialog != null && smsCodeDialog.isShowing()) smsCodeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SoundPlayer.stop();

    }


    /**
     * Registered in initData and unregistered in onDetach; it acts only on the scandata action and
     * ignores a null intent.
     */
    private CommandListener scanReceiver = new CommandListener("android.intent.action.hal.barcodescanner.scandata") {
        @Override
        public void onCommand(String action, Intent data) {
            if ("android.intent.action.hal.barcodescanner.scandata".equals(action)
                    && data != null) {
                String barcode = data.getStringExtra("scandata");
                Log.e("EC", "barcode=" + barcode);


                // A barcode containing "http" triggers a box state query instead of filling the
                // field; otherwise only an 8-character barcode is used, e.g. "12345678", and any
                // other length is dropped.
                if (!TextUtils.isEmpty(barcode) && barcode.contains("http")) {

                    CabinetController.getInstance().queryBoxState((BaseActivity) getActivity());
                } else if (!TextUtils.isEmpty(barcode) && barcode.length() == 8) {
                    // Setting 8 characters fires afterTextChanged, which performs the click that
                    // submits the code.
                    account_et.setText("" + barcode);
                    try {
                        // Moves the cursor to the end of the inserted code; a failure is only
                        // printed.
                        account_et.setSelection(barcode.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

}
