/*
 * Drives the last step of putting a parcel into one cabinet compartment: it opens the chosen
 * compartment, waits for the user to close it, then confirms the storage or cancels the delivery
 * through the presenter. Opening runs through queryBoxStatus and then handleOpenResult with
 * isCheckOpen true, with a configurable timeout posted on mainHandler; a success is reported with
 * submitMsgResult, and showBoxStatus fills in the opened screen. Confirming runs through openBox,
 * the openBoxReceiver broadcast listener and then handleOpenResult with isCheckOpen false, with a
 * 5 second Timer as a fallback; a closed door leads to submitDeliverInfo, and the result comes
 * back in hideMsgList or showMsgEmpty. The fields confirming, checkOpen, queryId, timedOut and
 * boxOpened carry state between these asynchronous steps, and each screen change is a toggle of
 * four layout containers.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxStatusResult;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.MsgInfo;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.OpenResultCallback;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.StatusCallback;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundEnum;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundPlayer;
import com.brivitro.ztoexpresscabinet.common.view.dialog.OpenFailReasonDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.TitleDialog;
import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;
import com.brivitro.ztoexpresscabinet.mvp.view.DeviceView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.MsgView;
import com.brivitro.ztoexpresscabinet.presenter.ParcelStorePresenter;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;
import com.brivitro.ztoexpresscabinet.receiver.CommandListener;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 关闭格口, 确认投递成功
 *
 */
public class DeliveryEndFragment extends BaseFragment<ParcelStorePresenter> implements MsgView {

    /**
     * DeliveryEndFragment_ViewBinding fills each of these ten views and clears them again on
     * unbind, so they can only be used between those two points; each screen state is shown by
     * toggling the four LinearLayout containers.
     */
    @BindView(R.id.delivery_status_imv)
    ImageView delivery_status_imv;
    @BindView(R.id.delivery_end_status_tv)
    TextView delivery_end_status_tv;
    @BindView(R.id.delivery_end_boxno_tv)
    TextView delivery_end_boxno_tv;
    @BindView(R.id.delivery_end_ok_hint)
    TextView delivery_end_ok_hint;
    @BindView(R.id.delivery_end_sure_tv)
    TextView delivery_end_sure_tv;
    @BindView(R.id.delivery_end_ok_ll)
    LinearLayout delivery_end_ok_ll;
    @BindView(R.id.tv_open_again)
    TextView tv_open_again;
    @BindView(R.id.openbox_fail_ll)
    LinearLayout openbox_fail_ll;
    @BindView(R.id.openbox_ok_ll)
    LinearLayout openbox_ok_ll;
    @BindView(R.id.delivery_end_cancel_ll)
    LinearLayout delivery_end_cancel_ll;

    /**
     * These are navigation callbacks: mainView leaves the flow with gotoPage(99), chooseView
     * returns to compartment choice and shows device status, and deliveryView goes back to the
     * parcel step.
     */
    private MainView mainView;
    private AccountView deliveryView;
    private DeviceView chooseView;

    /**
     * The constructor passes in all of this delivery data except takeCode, which stays null until
     * showBoxStatus stores it from the server result.
     */
    private CompanyInfo companyInfo;
    private String billCode;
    private String selectBoxNo;
    private int    boxType;
    private String takeCode;

    private String boardNo = "";
    private String lockNo  = "";

    private OpenFailReasonDialog reasonDialog = null;
    /**
     * This is the server id of the delivery record. showBoxStatus fills it and submitDeliverInfo
     * sends it back; it is still 0 if confirmation is reached before any box status result.
     */
    private long    recordId;
    private String msgId;
    private String msgType;

    /**
     * This is the id returned by the latest status query in openBox. openBoxReceiver drops any
     * broadcast whose msgId is empty or different, so while this is null every broadcast is
     * dropped.
     */
    private String queryId = null;
    /**
     * This is a five second fallback for the close check; openBoxReceiver cancels it when a
     * matching reply arrives, and onDetach cancels it too.
     */
    private Timer overtimeTimer = null;
    private Timer scheduleTimer = null;
    /**
     * openBoxReceiver passes this as the isCheckOpen argument of handleOpenResult, so it decides
     * whether a query reply counts as the open step or as the close check; openBox sets it to
     * false just before querying.
     */
    private boolean checkOpen = true;
    /**
     * This is set just before submitDeliverInfo, so that hideMsgList returns to compartment choice
     * when finishOnSuccess is false.
     */
    private boolean sendPending = false;
    private TitleDialog unclosedDialog = null;
    /**
     * 正在确认格口关闭，防止重复点击
     */
    private boolean confirming = false;

    public DeliveryEndFragment() {}

    @Override
    public int getLayoutId() {
        // Both layouts must hold every id the binding looks up, because a missing required view
        // throws at bind time.
        return ZTOECApplication.smallScreen? R.layout.fragment_delivery_end_2: R.layout.fragment_delivery_end;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectDeliveryEnd(this);
    }


    @SuppressLint("ValidFragment")
    public DeliveryEndFragment(
            MainView mainView,
            AccountView deliveryView,
            DeviceView chooseView,
            String billCode,
            String selectBoxNo,
            CompanyInfo companyInfo, int boxType, String boardNo, String lockNo,
            String msgId, String msgType
    ) {
        this.mainView = mainView;
        this.chooseView = chooseView;
        this.deliveryView = deliveryView;
        this.billCode = billCode;
        this.selectBoxNo = selectBoxNo;
        this.companyInfo = companyInfo;
        this.boxType = boxType;
        this.boardNo = boardNo;
        this.lockNo = lockNo;
        this.msgId = msgId;
        this.msgType = msgType;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        delivery_end_boxno_tv.setText(selectBoxNo + "格口");
        delivery_end_status_tv.setTextColor(getResources().getColor(R.color.text_high));
        delivery_end_status_tv.setText(R.string.deliver_openbox_start);

        queryBoxStatus();
    }

    /**
     * 开启格口，超时时间取配置，默认30秒
     */
    private void queryBoxStatus() {
        // A configured value of 0 or less keeps 30; for example, a value of 45 posts overTimeTask
        // 45000 ms later.
        int overTime = 30;
        if (ZTOECApplication.getBaseConfig().getQueryOvertime() > 0) {
            overTime = ZTOECApplication.getBaseConfig().getQueryOvertime();
        }

        // This is reset before each attempt, so that a retry from tv_open_again is not ignored
        // just because an earlier attempt timed out.
        this.timedOut = false;
        this.mainHandler.postDelayed(overTimeTask, overTime * 1000);

        // The result goes through handleOpenResult, which reposts to the main looper, so the
        // thread the callback runs on does not matter for the view updates.
        CabinetController.getInstance().openDoorAsync((BaseActivity) getActivity(), selectBoxNo,
                boardNo, lockNo, true, true,
                new StatusCallback() {
                    @Override
                    public void onResult(boolean isOpen) {
                        // A result that arrives after the timeout is dropped, because overTimeTask
                        // has already shown the failure; otherwise the pending timeout is removed
                        // so it cannot fire over a success.
                        if (!timedOut) {
                            mainHandler.removeCallbacks(overTimeTask);
                            handleOpenResult(isOpen, true);
                        }
                    }
                });
    }

    /**
     * This is true from a non-null showBoxStatus until the open fails or hideMsgList reports
     * success; the host reads it through isBoxOpened.
     */
    boolean boxOpened = false;
    public boolean isBoxOpened(){
        return boxOpened;
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({
            R.id.layout_do_fail_cancel,
            R.id.layout_do_ok,
            R.id.delivery_end_cancel_tv,
            R.id.delivery_end_cancel_tv2,
            R.id.delivery_end_sure_tv,
            R.id.delivery_end_sure_tv2,
            R.id.tv_open_again,
            R.id.openbox_ok,
            R.id.openbox_cancel,
            R.id.tv_backtocabinet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_do_fail_cancel:
                // The chosen reason goes to cancelBoundValidate along with the bill, company,
                // depot, device, compartment and takeCode; takeCode is still null if showBoxStatus
                // never ran.
                new OpenFailReasonDialog(getActivity(),  new OpenFailReasonDialog.OpenFailReasonCallback() {
                    @Override
                    public void onReasonSelected(String reason) {
                        presenter.cancelBoundValidate(billCode, companyInfo.getCompanyCode(), ZTOECApplication.getBaseConfig().getDepotCode(),
                                reason, ZTOECApplication.getBaseConfig().getDeviceNumber(),
                                selectBoxNo, takeCode);
                    }
                }).show();
                break;

            case R.id.tv_open_again:
                // This restores the opening layout and reruns queryBoxStatus, which resets
                // timedOut and sets a fresh timeout.
                checkOpen = true;
                openbox_ok_ll.setVisibility(View.VISIBLE);
                openbox_fail_ll.setVisibility(View.GONE);
                delivery_end_ok_ll.setVisibility(View.GONE);
                delivery_end_cancel_ll.setVisibility(View.GONE);
                delivery_status_imv.setImageResource(R.mipmap.deliver_status_open_ic);
                delivery_end_status_tv.setTextColor(getResources().getColor(R.color.text_high));
                delivery_end_status_tv.setText(R.string.deliver_openbox_start);
                delivery_end_boxno_tv.setText(selectBoxNo + "格口");
                queryBoxStatus();
                break;

            // Both ids return to compartment choice at CABINET_0; only openbox_ok also records the
            // send_failed_another analytics event.
            case R.id.layout_do_ok:
            case R.id.openbox_ok:
                //格口打开失败，取消关闭本次操作
                if (view.getId() == R.id.openbox_ok) {
                    MobclickAgent.onEvent(getActivity(), "send_failed_another");
                }
                chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.CABINET_0);
                break;

            case R.id.delivery_end_sure_tv:
            case R.id.delivery_end_sure_tv2: {
                // The flag is cleared again only by the unclosed-door dialog path, by showMsgEmpty
                // or by an exception in openBox, so once a submission succeeds further taps do
                // nothing.
                if(!confirming) {
                    confirming = true;
                    if(view.getId() == R.id.delivery_end_sure_tv2){
                        // Only the second confirm button makes a successful submission leave the
                        // whole flow with gotoPage(99) instead of returning to compartment choice.
                        finishOnSuccess = true;
                    }
                    showError("确认格口是否关闭...");
                    openBox();
                }
                break;
            }
            case R.id.openbox_cancel:
            case R.id.delivery_end_cancel_tv:
            case R.id.delivery_end_cancel_tv2: {
                mainView.gotoPage(99);
                break;
            }

            case R.id.tv_backtocabinet:{
                //再提交投递
                deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.EXPRESS_MAIN_1);
                break;
            }

            default:
                break;
        }
    }

    boolean finishOnSuccess = false;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This skips the close check and confirms storage at once, setting finishOnSuccess so that
     * hideMsgList leaves with gotoPage(99); with no presenter, only the message is shown.
     */
    public void startDelivery() {
        showMessage("正在投递...");
        finishOnSuccess = true;
        if (this.presenter != null) {
            sendPending = true;
            submitDeliverInfo();
        }
    }

    /**
     * 投递成功回调
     */
    @Override
    public void hideMsgList() {
        // This is the success callback for the storage confirmation. The compartment is shown as
        // no longer open, and finishOnSuccess is checked before sendPending, so when neither is
        // set the screen stays as it is.
        boxOpened = false;
        chooseView.showDeviceStatus(selectBoxNo, false);
        showMessage("投递成功");
        if(finishOnSuccess){
            mainView.gotoPage(99);
        }else if(sendPending){
            this.chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.CABINET_0);
        }
    }

    @Override
    public void showBoxStatus(BoxStatusResult result) {
        // A null result leaves boxOpened and the layouts unchanged, so the screen stays in its
        // opening state.
        if (result == null) {
            return;
        }
        boxOpened = true;
        // delivery_end_ok_ll is hidden with the others and then shown again below, so it ends up
        // visible while the fail, cancel and retry views end up hidden.
        openbox_ok_ll.setVisibility(View.VISIBLE);
        openbox_fail_ll.setVisibility(View.GONE);

        delivery_end_ok_ll.setVisibility(View.GONE);
        delivery_end_cancel_ll.setVisibility(View.GONE);
        tv_open_again.setVisibility(View.GONE);

        delivery_end_ok_ll.setVisibility(View.VISIBLE);
        delivery_status_imv.setImageResource(R.mipmap.deliver_status_open_ic);
        delivery_end_status_tv.setTextColor(getResources().getColor(R.color.text_high));
        delivery_end_status_tv.setText("已开启");
        delivery_end_boxno_tv.setText(selectBoxNo + "格口");

        takeCode = result.getTakeCode();
        recordId = result.getDeliverRecordId();

        // showMsgInfo deletes this record again by takeCode when a cancellation succeeds; a
        // database failure here is only printed and leaves the opened screen as it is.
        try{
            //保存离线取件信息
            Offline offline = new Offline();
            offline.setBoxNumber(selectBoxNo);
            offline.setTakeCode(result.getTakeCode());
            offline.setTakeDate(DateUtils.formatDateTime(new Date()));
            offline.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
            offline.setDepotCode(ZTOECApplication.getBaseConfig().getDepotCode());
            offline.setBillCode(billCode);
            offline.setBoardNo(boardNo);
            offline.setLockNo(lockNo);
            offline.setDeliverRecordId(result.getDeliverRecordId() );

            DBUtils.getOfflineDao().insertInTx(offline);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * overTimeTask sets this and queryBoxStatus clears it for each attempt; it only silences the
     * door-open callback, not the query receiver.
     */
    private boolean timedOut = false;
    /**
     * Both phases end here: isCheckOpen true means the result of opening the door, while false
     * means the result of the close check, where isOpen true means the door is still open. The
     * work is posted to the main looper because the callers include a Timer thread, the door
     * callback and overTimeTask.
     */
    private void handleOpenResult(boolean isOpen, boolean isCheckOpen){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isAdded()) {
                        return;
                    }
                    if (isCheckOpen) {
                        if(isOpen){
                            // Only a success is reported through the presenter; the failure branch
                            // uploads status -1 directly through CabinetTaskManager.
                            presenter.submitMsgResult(msgId, msgType, 1);
                        }else{
                            boxOpened = false;
                            CabinetTaskManager.uploadOpenResult(msgId, msgType, -1, null);
                            SoundPlayer.play(SoundEnum.Sound0);

                            // In the failure layout, the opening container stays visible with its
                            // hint hidden, the fail actions appear, and confirm, cancel and retry
                            // are hidden.
                            openbox_ok_ll.setVisibility(View.VISIBLE);
                            delivery_end_ok_hint.setVisibility(View.GONE);

                            openbox_fail_ll.setVisibility(View.VISIBLE);

                            delivery_end_ok_ll.setVisibility(View.GONE);

                            delivery_end_cancel_ll.setVisibility(View.GONE);

                            tv_open_again.setVisibility(View.GONE);

                            delivery_status_imv.setImageResource(R.mipmap.deliver_status_ic);
                            delivery_end_status_tv.setTextColor(getResources().getColor(R.color.text_down));
                            delivery_end_status_tv.setText("打开格口失败");
                            delivery_end_boxno_tv.setText(selectBoxNo + "格口");
                            MobclickAgent.onEvent(getActivity(), "send_failed");
                        }
                    } else {
                        hideLoading();
                        // A closed door, or the 5 second fallback that passes false, confirms
                        // storage; confirming stays true here, so the confirm buttons stay blocked
                        // while the submission runs.
                        if(!isOpen) {
                            if (presenter != null) {
                                sendPending = true;
                                submitDeliverInfo();
                            }
                        } else{
                            SoundPlayer.play(SoundEnum.Sound3);
                            // An open door keeps the user on this screen with a warning sound and
                            // a dialog whose callback does nothing; confirming is cleared so the
                            // user can tap confirm again.
                            unclosedDialog = new TitleDialog(getActivity(),
                                "格口未关闭",
                                "系统检测到您未关闭格口，请先关闭格口门再确认投递哦~",
                                "我知道了",
                                R.color.main_color,
                                new TitleDialog.ClickCallback(){
                                    @Override
                                    public void onClick2() {

                                    }
                                });
                            unclosedDialog.show();
                            confirming = false;
                        }
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * This starts the close check: it sets a 5 second Timer, registers openBoxReceiver, then sends
     * the status query and stores the query's id in queryId.
     */
    private void openBox() {
        try {
            if (!isAdded()) {
                return;
            }
            // If no matching reply arrives within 5 seconds, the listener is removed and the check
            // resolves as closed, which submits the delivery.
            overtimeTimer = new Timer();
            overtimeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CommandDispatcher.getInstance().unregisterListener(openBoxReceiver);
                    handleOpenResult(false, false);
                }
            }, 5 * 1000);
            // The listener is registered before the query is sent, so a fast reply cannot be
            // missed.
            CommandDispatcher.getInstance().registerListener(openBoxReceiver);
            checkOpen = false;
            queryId = CabinetController.getInstance().queryBoxStatus((BaseActivity) getActivity(), selectBoxNo,
                    boardNo, lockNo);
        } catch (Exception e) {
            confirming = false;
            e.printStackTrace();
        }
    }

    /**
     * This listens for the query-data broadcast action; each reply is handled on the UI thread and
     * must carry the msgId saved in queryId.
     */
    private CommandListener openBoxReceiver = new CommandListener("android.intent.action.hal.iocontroller.querydata") {
        @Override
        public void onCommand(final String action, final Intent intent) {
            try {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("android.intent.action.hal.iocontroller.querydata".equals(action)) {
                                //查询格口开关结果
                                try {
                                    String msgIdIntent = intent.getExtras().getString("msgId");
                                    if (TextUtils.isEmpty(msgIdIntent) || TextUtils.isEmpty(queryId) || !msgIdIntent.equals(queryId)) {
                                        Log.e("MAIL", "查询格口开关错误");
                                        return;
                                    }

                                    if( overtimeTimer != null) {
                                        overtimeTimer.cancel();
                                        overtimeTimer = null;
                                    }
                                    String boxId = intent.getExtras().getString("boxid");
                                    boolean isOpened = intent.getExtras().getBoolean("isopened");
                                    boolean isStoraged = intent.getExtras().getBoolean("isstoraged");
                                    Log.e("MAIL", "ischeckopen=" + checkOpen);
                                    Log.e("MAIL", "boxId=" + boxId + "  isOpened=" + isOpened + " isStoraged" + isStoraged);

                                    // Each query gets one reply: the listener is removed so later
                                    // broadcasts do not trigger handleOpenResult again.
                                    CommandDispatcher.getInstance().unregisterListener(openBoxReceiver);

                                    handleOpenResult(isOpened, checkOpen);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 确认存柜
     */
    private void submitDeliverInfo() {
        // A boxType of -1 gives store type 108; any other value, such as 2, gives 107.
        int storeType = boxType != -1 ? 107 : 108;
        presenter.confirmStored(storeType, recordId, billCode, companyInfo.getCompanyCode(), selectBoxNo);
    }

    @Override
    public void showMsgEmpty() {
        // When the storage confirmation fails, confirming is cleared and the user returns to
        // compartment choice to deliver again.
        confirming = false;
        showToast("上传格口投递信息失败，请重新投递");
        chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.CABINET_0);
    }

    @Override
    public void showMsgInfo(final MsgInfo info) {
        // This handles a cancellation: the main dialog is shown for this compartment, and 500 ms
        // later the door state is read and uploaded under the message's own id and type.
        mainView.showMainDialog(selectBoxNo, boardNo, lockNo);

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CabinetController.getInstance().readBoxInfo((BaseActivity) getActivity(), selectBoxNo,
                        boardNo, lockNo, new OpenResultCallback() {
                    @Override
                    public void onResult(boolean isOpen) {
                        // An open door is uploaded as 1 and a closed one as -1; the cancellation
                        // is shown as done only after a successful upload with status 1.
                        final int status = isOpen ? 1 : -1;
                        CabinetTaskManager.uploadOpenResult(info.getMsgId(), info.getMsgType(), status,
                                new CabinetTaskManager.MsgCallback() {
                                    @Override
                                    public void onFailure(String msg) {
                                        showMessage("" + msg);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        if (status == 1) {
                                            List<Offline> list = DBUtils.getOfflineDao().loadAll();
                                            if (list != null) {
                                                for (Offline off : list) {
                                                    // Only the first offline record whose takeCode
                                                    // matches is deleted; when takeCode is null, nothing
                                                    // is deleted.
                                                    if (takeCode != null && takeCode.equals(off.getTakeCode())) {
                                                        DBUtils.getOfflineDao().deleteInTx(off);
                                                        break;
                                                    }
                                                }
                                            }

                                            chooseView.showDeviceStatus(selectBoxNo, true);

                                            openbox_ok_ll.setVisibility(View.GONE);
                                            openbox_fail_ll.setVisibility(View.GONE);

                                            delivery_end_ok_ll.setVisibility(View.GONE);
                                            delivery_end_cancel_ll.setVisibility(View.VISIBLE);
                                            delivery_status_imv.setImageResource(R.mipmap.deliver_status_cancel_ic);
                                            delivery_end_status_tv.setTextColor(getResources().getColor(R.color.text_high));
                                            delivery_end_status_tv.setText("取消投递成功");
                                            delivery_end_boxno_tv.setText("");
                                        } else {
                                            showMessage("取消投递格口未打开");
                                        }
                                    }
                                });
                    }
                });
            }
        }, 500);
    }

    /**
     * This runs if the door-open callback has not arrived in time; it marks the attempt as timed
     * out and reports a failed opening.
     */
    private Runnable overTimeTask = new Runnable() {
        @Override
        public void run() {
            Log.e("XXXX", "xxxxxxxxxxxxxxxxxxxxxxxx overTimeRunnable");
            timedOut = true;
            handleOpenResult(false, true);
        }
    };

    @Override
    public void onDetach() {
        // This stops everything that could call back into the detached fragment: the fallback
        // Timer, the unclosed-door dialog, the broadcast listener and any sound that is playing.
        super.onDetach();
        try {
            if( overtimeTimer != null) {
                overtimeTimer.cancel();
                overtimeTimer = null;
            }
            if (unclosedDialog != null){
                unclosedDialog.dismiss();
            }
            CommandDispatcher.getInstance().unregisterListener(openBoxReceiver);
            SoundPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
