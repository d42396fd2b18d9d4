/*
 * Runs the screen shown after a pickup is accepted: it opens one cabinet box, shows an opening,
 * opened or failed panel, then polls the box until it reads closed. startOpenCheck races the open
 * command against a timeout posted on the main handler, and whichever comes first calls
 * onOpenResult. After an open, startQuery registers queryReceiver and resends a status query every
 * 2 s until a reply matching queryId arrives. An open box is queried again 2.5 s later, and a
 * closed one plays a sound. Buttons retry the open once, then offer a service call; a 60 s
 * countdown returns home.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.StatusCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.ErrorReportView;
import com.brivitro.ztoexpresscabinet.mvp.view.IndexCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.presenter.OperatePresenter;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.CryptoUtils;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundEnum;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundPlayer;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ContactServiceDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ReceiveTypeDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.TitleDialog;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;
import com.brivitro.ztoexpresscabinet.receiver.CommandListener;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类说明:用户取出快件完成
 */
public class UserGetOKFragment extends BaseFragment<OperatePresenter> implements ErrorReportView {
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.open_tv)
    TextView open_tv;
    @BindView(R.id.no_open_tv)
    TextView no_open_tv;
    @BindView(R.id.status_openning)
    LinearLayout status_openning;
    @BindView(R.id.status_open_fail)
    LinearLayout status_open_fail;
    @BindView(R.id.status_open_ok)
    ConstraintLayout status_open_ok;
    @BindView(R.id.box_fail_no_tv)
    TextView box_fail_no_tv;
    @BindView(R.id.open_fail_hint_tv)
    TextView open_fail_hint_tv;
    @BindView(R.id.iv_open_ok)
    ImageView iv_open_ok;
    @BindView(R.id.tv_boxOpenState)
    TextView tv_boxOpenState;
    @BindView(R.id.box_no_tv)
    TextView box_no_tv;
    @BindView(R.id.tv_open_again)
    TextView tv_open_again;
    @BindView(R.id.continue_tv)
    TextView continue_tv;
    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.return_main_tv)
    TextView return_main_tv;
    @BindView(R.id.reject_receive_tv)
    TextView reject_receive_tv;
    @BindView(R.id.save_setting_tv)
    TextView save_setting_tv;
    @BindView(R.id.open_fail_back_tv)
    TextView open_fail_back_tv;
    /**
     * Bound to the main looper, so timeoutTask and every Runnable posted from cabinet or timer
     * callbacks changes the views on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private ReceiveTypeDialog keepDialog = null;//收件方式
    private ContactServiceDialog contactDialog = null;//联系客服弹窗
    /**
     * Id returned by the latest status query. Replies are matched against it under the
     * queryReceiver lock, and each resend replaces it.
     */
    private String queryId = null;
    private MainView mainView;
    private String boxNo;
    private String takeCode;
    private boolean isOffLine;
    private OperateAfterReuqest operateAfterRequest;
    private String billCode;
    /**
     * Set on the first tap of no_open_tv, so a second tap opens the service dialog instead of
     * retrying.
     */
    private boolean cabinetRetried = false;//开门重试
    /**
     * Set when an open attempt fails after the retry; here it only changes which analytics event
     * the back and home buttons log.
     */
    private boolean openRetryFailed = false;//重试失败
    private boolean openFailed = false;//开门失败
    /**
     * Resend timer for status queries. startQuery cancels and replaces it on every call, and a
     * matching reply or onDetach cancels it and sets it to null.
     */
    private Timer queryTimer = new Timer();//查询任务
    /**
     * Cleared by startQuery before the first query is sent, so every status reply reaches
     * onOpenResult with isCheckOpen false and takes the polling branch.
     */
    private boolean isFirstCheck = true;
    /**
     * A new Timer is created for each 2.5 s re-query while the box still reads open.
     */
    private Timer checkTimer;//查询格口状态
    private String receiverName = "";
    private String receiverPhone = "";
    private String boardNo = "";
    private String lockNo = "";
    private TitleDialog messageDialog = null;

    /**
     * Message id and type of the command that led here. When msgId is non-empty, the open outcome
     * is reported back under them.
     */
    private String msgId = "";
    private String msgType = "";

    private static String pickedUpText = "已取出快递";


    /**
     * Keeps every pickup detail in fields. Nothing is written to the fragment arguments, so the
     * values exist only on this instance.
     */
    @SuppressLint("ValidFragment")
    public UserGetOKFragment(MainView mainView, String boxNo, String takeCode, boolean isOffLine, OperateAfterReuqest operateAfterBoxRequest,
                             String billCode, String name, String phone, String boardNo, String lockNo, String msgId, String msgType) {
        this.mainView = mainView;
        this.boxNo = boxNo;
        this.takeCode = takeCode;
        this.isOffLine = isOffLine;
        this.operateAfterRequest = operateAfterBoxRequest;
        this.billCode = billCode;
        this.receiverName = name;
        this.receiverPhone = phone;
        this.boardNo = boardNo;
        this.lockNo = lockNo;
        this.msgId = msgId;
        this.msgType = msgType;
    }

    @Override
    public int getLayoutId() {
        // Picks one of two layouts based on the application's small-screen flag.
        return ZTOECApplication.smallScreen ? 2131492943 : 2131492942;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectUserGetOK(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the event on every resume, not only on the first display.
        MobclickAgent.onEvent(getActivity(), "pickup_successful");
    }

    @OnClick({R.id.back, R.id.reject_receive_tv, R.id.save_setting_tv, R.id.return_main_tv, R.id.continue_tv, R.id.no_open_tv, R.id.tv_open_again, R.id.open_fail_back_tv})
    public void click(View view) {
        switch (view.getId()) {
            // 取件失败，取出快件
            case R.id.back:
                MobclickAgent.onEvent(getActivity(), "pick_up_failed_take_out_courier");
                // An extra event marks that this failure happened after the retry.
                if (openRetryFailed) {
                    MobclickAgent.onEvent(getActivity(), "pick_up_again_failed_take_out_courier");
                }
                onTakeOutFailed();
                break;
            // 直接返回首页
            case R.id.return_main_tv:
                MobclickAgent.onEvent(getActivity(), "pickup_successful_home");
                // Page 99 is the home page, the same one goHome uses.
                mainView.gotoPage(99);
                break;
            // 继续取件
            case R.id.continue_tv:
                MobclickAgent.onEvent(getActivity(), "pickup_successful_continue_pickup");
                // Page 100 is where continue-pickup goes, and the offline take-out path uses it
                // too.
                mainView.gotoPage(100);
                break;
            // 未开门
            case R.id.no_open_tv:
                // The first tap retries the open in place. Because cabinetRetried is now set, any
                // later tap falls through to the service dialog.
                if (!cabinetRetried) {//没有开过门
                    MobclickAgent.onEvent(getActivity(), "pick_up_failed_again_cabinet");
                    cabinetRetried = true;
                    no_open_tv.setText("未开门");
                    retryOpen();
                } else {//已重试过，联系客服
                    openFailed = false;
                    if (openRetryFailed) {
                        MobclickAgent.onEvent(getActivity(), "pick_up_again_failed_not_open");
                    }

                    // Used only when the client support record is absent; otherwise that record's
                    // device mobile is used as is.
                    String serviceTel = "000-00000000";  //默认客服电话
                    if (ZTOECApplication.getClientSupport() != null) {
                        serviceTel = ZTOECApplication.getClientSupport().getDeviceMobile();
                    }
                    // Confirming the dialog ends the pickup as failed and returns home; any
                    // exception there is only printed.
                    contactDialog = new ContactServiceDialog(getActivity(), serviceTel, boxNo, new ContactServiceDialog.ContactServiceCallback() {
                        @Override
                        public void onConfirm() {
                            try {
                                showMessage("取件失败");
                                mainView.gotoPage(99);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    contactDialog.show();

                }
                break;
            // 再次开门
            case R.id.tv_open_again:
                // Sends another open command for the same box, with the flag before the callback
                // set to true, unlike startOpenCheck. The empty callback means the result starts
                // no timeout, status query or panel change.
                CabinetController.getInstance().openDoorAsync((BaseActivity) getActivity(), boxNo, boardNo, lockNo, true,
                        true, new StatusCallback() {
                            @Override
                            public void onResult(boolean isOpen) {

                            }
                        });
                break;
            // 拒绝收货
            case R.id.reject_receive_tv:
                String errorMsg = "请取出您的包裹，电话联系快递员";
                // Receiver details are appended only when both name and phone are non-empty. For
                // example, name A and phone 123 give "(A123)" followed by the visit-time hint.
                if (!TextUtils.isEmpty(receiverName) && !TextUtils.isEmpty(receiverPhone)) {//有收件人信息
                    errorMsg += "(" + receiverName + receiverPhone + ")";
                    errorMsg += ",协商上门取件时间";
                }
                messageDialog = new TitleDialog(getActivity(), "温馨提示",
                        errorMsg,
                        "关闭", 0, null);
                messageDialog.show();
                break;
            // 选择收件方式
            case R.id.save_setting_tv:
                MobclickAgent.onEvent(getActivity(), "pickup_successful_keep");
                // The dialog gets the take code and this device's number; nothing in this fragment
                // reacts to its outcome.
                keepDialog = new ReceiveTypeDialog(getActivity(), takeCode,
                        ZTOECApplication.getBaseConfig().getDeviceNumber(),
                        null);
                keepDialog.show();
                break;
            // 取出快件失败，返回首页
            case R.id.open_fail_back_tv:
                if (!openRetryFailed) {
                    MobclickAgent.onEvent(getActivity(), "pick_up_failed_home");
                } else {
                    MobclickAgent.onEvent(getActivity(), "pick_up_again_failed_home");
                }

                mainView.gotoPage(99);
                break;
        }
    }

    /**
     * 再次开门
     */
    private void retryOpen() {
        MobclickAgent.onEvent(getActivity(), "pickup_successful_again_cabinet");
        // Switches back to the opening panel before the new attempt, so the failure panel is not
        // shown while waiting.
        status_openning.setVisibility(View.VISIBLE);
        status_open_ok.setVisibility(View.GONE);
        status_open_fail.setVisibility(View.GONE);
        // Starts a fresh timeout race. checkCount is already at least 1, so a success now counts
        // as a later open, and an online operation is submitted directly instead of reporting the
        // open state.
        startOpenCheck();
    }


    /**
     * 取件失败(如果取件失败，则上送数据)
     */
    private void onTakeOutFailed() {
        // Offline, the take code is only marked used locally and the flow moves to page 100.
        // Online, the stored operation request is submitted through the presenter when present.
        if (isOffLine) {//离线模式下操作
            markOfflineUsed(takeCode);
            mainView.gotoPage(100);
        } else {
            if (operateAfterRequest != null)
                presenter.submitOperate(operateAfterRequest);
        }
    }

    /**
     * 返回首页
     */
    public void goHome() {
        // Wrapped so that a navigation exception is printed rather than thrown to the caller.
        try {
            mainView.gotoPage(99);//返回首页
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The 60 s countdown runs alongside the open attempt. At 2 s it closes the keep and
        // service dialogs, and at 0 it goes home whatever state the box is in.
        time_tv.setText("60s");
        startCountdown(60, new IndexCallback() {
            @Override
            public void onIndexChanged(int index) {
                time_tv.setText(index + "s");

                if (index == 2) {//倒计时到2自动关闭弹窗，自动返回首页 ,防止错误弹窗
                    if (keepDialog != null && keepDialog.isShowing()) {
                        keepDialog.dismiss();
                    }
                    if (contactDialog != null && contactDialog.isShowing()) {
                        contactDialog.dismiss();
                    }
                }

                if (index == 0) {
                    mainView.gotoPage(99);
                }
            }
        });
        back_tv.setVisibility(View.GONE);
        get_express_tv.setText("取件中");
        // Opening starts as soon as data is initialised; onOpenResult switches the status panels
        // later.
        startOpenCheck();
        box_no_tv.setText(boxNo + "格口");
        reject_receive_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        reject_receive_tv.getPaint().setAntiAlias(true);//抗锯齿
        // Enter type 1 hides the reject and keep links, and INVISIBLE keeps their space in the
        // layout. operateAfterRequest must be non-null here, because getEnterType is called on it
        // directly.
        if (operateAfterRequest.getEnterType() == 1) {
            reject_receive_tv.setVisibility(View.INVISIBLE);
            save_setting_tv.setVisibility(View.INVISIBLE);
        }

        save_setting_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        save_setting_tv.getPaint().setAntiAlias(true);//抗锯齿
        open_fail_back_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        open_fail_back_tv.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * 离线模式下标记
     *
     * @param takeCode
     */
    private void markOfflineUsed(final String takeCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stored take codes are compared in encrypted form, so the plain code is encrypted
                // the same way before matching.
                String enTakeCode = CryptoUtils.encrypt(takeCode, "YOUR_TAKE_CODE_KEY");
                // Runs on a new thread so the database work stays off the UI thread. A null or
                // empty table makes this do nothing.
                List<Offline> list = DBUtils.getOfflineDao().loadAll();
                if (list != null && list.size() > 0) {
                    for (Offline item : list) {
                        // Only the first unused row with this code is marked. Used rows are
                        // skipped, and later matches stay untouched.
                        if (enTakeCode.equals(item.getTakeCode()) && !item.isUsed()) {
                            item.setUsed(true);
                            DBUtils.getOfflineDao().updateInTx(item);
                            break;
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Counts open-command results, including timeouts. A value of 1 means the first attempt, which
     * reports the open state instead of submitting directly.
     */
    private int checkCount = 0;

    /**
     * 开门
     */
    private void startOpenCheck() {
        // Timeout in seconds is the configured query overtime when it is positive, and 30
        // otherwise. For example, a configured 0 gives a 30 000 ms delay.
        int _QueryOvertime = 30;
        if (ZTOECApplication.getBaseConfig().getQueryOvertime() > 0) {
            _QueryOvertime = ZTOECApplication.getBaseConfig().getQueryOvertime();
        }
        // Reset before posting so that an earlier timeout does not silence this attempt's reply.
        timedOut = false;
        handler.postDelayed(timeoutTask, _QueryOvertime * 1000);
        // The timeout task is already posted here, so even an immediate reply finds it to cancel.
        CabinetController.getInstance().openDoorAsync((BaseActivity) getActivity(), boxNo, boardNo, lockNo, true,
                false, new StatusCallback() {
                    @Override
                    public void onResult(boolean isOpen) {
                        // After a timeout, the failure panel is already shown, so a late reply is
                        // ignored rather than overriding it.
                        if (!timedOut) {
                            handler.removeCallbacks(timeoutTask);
                            onOpenResult(isOpen, true);
                        }
                    }
                });

    }

    /**
     * Shared by timeoutTask and the open callback to decide which of them reports the result.
     */
    boolean timedOut = false;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Setting the flag first makes a later door reply skip onOpenResult; this attempt is
            // reported as a failure.
            timedOut = true;
            onOpenResult(false, true);
        }
    };

    @Override
    public void showErrorReport(OprateError error, boolean goHome) {
        try {
            // Requires an error with a non-empty bill code. A bill code that is already recorded
            // is refused, so the same failure is not stored or uploaded twice.
            if (error != null && !TextUtils.isEmpty(error.getBillCode())) {
                if (!CabinetTaskManager.hasOprateError(error.getBillCode())) {
                    MobclickAgent.onEvent(getActivity(), "cabinet_userget_sure_error");
                    if (goHome) {
                        // goHome selects the log text: the open-failure wording when leaving for
                        // home, and the plain pickup wording otherwise.
                        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TWELVE, "补偿:取件打开格口失败=" + GsonUtils.toJson(error));
                    } else {
                        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TWELVE, "补偿:取件" + GsonUtils.toJson(error));
                    }

                    DBUtils.getOprateErrorDao().insert(error);

                    CabinetTaskManager.uploadAllOprateErrors();

                    // After storing the error, the screen either goes home or switches back to the
                    // opened panel through hideErrorReport.
                    if (goHome) {
                        goHome();
                    } else {
                        hideErrorReport();
                    }
                } else {

                    showMessage("当前运单号已存在或运单号为空！");
                }

            } else {
                showMessage("数据异常或运单号为空！");
            }

        } catch (Exception e) {
            showMessage("发生异常" + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void hideErrorReport() {
        // Hiding the report means showing the opened panel again.
        showOpenSuccess();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both timers are cancelled and dropped so that no resend or re-query fires after detach.
        // The listener is unregistered for the same reason.
        if (this.queryTimer != null) {
            this.queryTimer.cancel();
            this.queryTimer = null;
        }
        if (this.checkTimer != null) {
            this.checkTimer.cancel();
            this.checkTimer = null;
        }
        CommandDispatcher.getInstance().unregisterListener(queryReceiver);
        try {
            if (messageDialog != null) {
                messageDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Stops any prompt that is still playing, such as the open sound.
        SoundPlayer.stop();

    }

    /**
     * 开关门结果处理
     *
     * @param isOpen
     * @param isCheckOpen
     */
    private void onOpenResult(final boolean isOpen, final boolean isCheckOpen) {

        try {
            // All view changes are posted to the main handler, because callers may run on timer or
            // cabinet callback threads.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    status_openning.setVisibility(View.GONE);
                    // isCheckOpen true means the result of an open command; false means a
                    // status-poll reply after the box was opened.
                    if (isCheckOpen) {
                        checkCount++;
                        if (isOpen) {//打开
                            showOpenSuccess();
                            SoundPlayer.play(SoundEnum.Sound5);
                            // The first successful open reports state 1 for msgId when msgId is
                            // set, the mode is online and a request exists. The operation is
                            // submitted only if that report fails; later successful opens submit
                            // online directly.
                            if (checkCount == 1) {// 第一次检测开门
                                if (!TextUtils.isEmpty(msgId) && !isOffLine && operateAfterRequest != null) {
                                    CabinetTaskManager.reportOpenState(msgId, msgType, 1, new CabinetTaskManager.MsgCallback() {
                                        @Override
                                        public void onFailure(String msg) {
                                            presenter.submitOperate(operateAfterRequest);
                                        }

                                        @Override
                                        public void onSuccess() {
                                        }
                                    });
                                }
                            } else {
                                if (!isOffLine && operateAfterRequest != null) {
                                    presenter.submitOperate(operateAfterRequest);
                                }
                            }


                            if (isOffLine) {//离线模式下操作
                                markOfflineUsed(takeCode);
                            }
                            //查询格口状态
                            startQuery();
                        } else {
                            // The failure is reported as state -1 with no callback, so nothing
                            // here reacts if that report fails.
                            if (!TextUtils.isEmpty(msgId)) {
                                CabinetTaskManager.reportOpenState(msgId, msgType, -1, null);
                            }
                            openFailed = true;
                            //失败
                            MobclickAgent.onEvent(getActivity(), "pick_up_failed");
                            box_fail_no_tv.setText(boxNo + "格口");
                            open_fail_hint_tv.setText("请找到“" + boxNo + "格口”，用手拍几下柜门，\n然后点击下方重开格口");
                            status_open_fail.setVisibility(View.VISIBLE);
                            status_open_ok.setVisibility(View.GONE);
                            SoundPlayer.play(SoundEnum.Sound10);
                            // A failure after the single retry has been used sets openRetryFailed,
                            // which changes later analytics events.
                            if (cabinetRetried) {
                                openRetryFailed = true;
                                //记录日志(失败)
                                MobclickAgent.onEvent(getActivity(), "pick_up_again_failed");
                            }
                        }
                    } else {
                        // The box still reads open, so another query is scheduled 2.5 s later.
                        // This repeats until a reply reads closed or the fragment is no longer
                        // added.
                        if (isOpen) {//格口仍开着，稍后再次查询
                            checkTimer = new Timer();
                            checkTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    startQuery();
                                }
                            }, 2500);
                        } else {
                            //格口已关闭
                            SoundPlayer.stop();
                            // Stopping first cuts off any sound still playing before the closed
                            // prompt.
                            SoundPlayer.play(SoundEnum.Sound6);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // Catches exceptions thrown while posting; the Runnable itself runs later on the
            // handler, outside this try.
            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_SIX, "取件check,崩溃");
        }
    }

    /**
     * 查询柜门锁状态
     */
    private void startQuery() {
        try {
            // Skipped once the fragment is no longer added, which ends the polling loop.
            if (isAdded()) {
                if (queryTimer != null) {
                    queryTimer.cancel();
                }
                // If no matching reply arrives within 2 s, the timer unregisters the listener and
                // calls startQuery again. That call re-registers the listener and sends a new
                // query with a new id.
                queryTimer = new Timer();
                queryTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        CommandDispatcher.getInstance().unregisterListener(queryReceiver);
                        startQuery();
                    }
                }, 2000);

                // Registered before the query is sent so that a fast reply is not missed.
                CommandDispatcher.getInstance().registerListener(queryReceiver);
                isFirstCheck = false;
                // A reply can come before its id is stored: the lock makes the reply wait for it.
                synchronized (queryReceiver) {
                    queryId = CabinetController.getInstance().queryBoxStatus((BaseActivity) getActivity(), boxNo, boardNo, lockNo);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("checkclose", "debug");
        }
    }

    /**
     * 查询指令回调
     */
    private CommandListener queryReceiver = new CommandListener("android.intent.action.hal.iocontroller.querydata") {
        @Override
        public void onCommand(String action, Intent intent) {
            // The listener is created for this action, and the check still guards any other action
            // delivered to it.
            if ("android.intent.action.hal.iocontroller.querydata".equals(action)) {
                try {
                    Bundle result = intent.getExtras();
                    // This local msgId is the reply's id, not the msgId field that onOpenResult
                    // reports under.
                    String msgId = result.getString("msgId");
                    // Replies whose msgId is not the latest queryId are ignored. This covers stale
                    // replies from a resent query and replies for other boxes.
                    // Waits until the query being sent has stored its id.
                    synchronized (queryReceiver) {
                        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(queryId) || !msgId.equals(queryId)) {//错误消息
                            Log.e("MAIL", "查询格口开关错误");
                            return;
                        }
                    }

                    // A matching reply ends the wait, so the resend timer and any pending re-query
                    // are cancelled before the result is handled.
                    if (queryTimer != null) {
                        queryTimer.cancel();
                        queryTimer = null;
                    }

                    if (checkTimer != null) {
                        checkTimer.cancel();
                        checkTimer = null;
                    }

                    final boolean isOpened = intent.getExtras().getBoolean("isopened");
                    // Stays unregistered until startQuery runs again, so no further replies reach
                    // this fragment in between.
                    CommandDispatcher.getInstance().unregisterListener(queryReceiver);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // isFirstCheck is already false, so the reply goes to the polling
                            // branch of onOpenResult.
                            onOpenResult(isOpened, isFirstCheck);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Shared by the first successful open and by hideErrorReport. Offline mode hides the reject
     * and keep links with GONE, and enter type 1 then makes them INVISIBLE whatever the mode.
     */
    private void showOpenSuccess() {
        openFailed = false;
        status_open_fail.setVisibility(View.GONE);
        status_open_ok.setVisibility(View.VISIBLE);
        get_express_tv.setText("取件成功");
        iv_open_ok.setImageResource(2131624050);
        tv_boxOpenState.setText(boxNo + "格口 已开启");
        continue_tv.setText("继续取件");
        reject_receive_tv.setVisibility(isOffLine ? View.GONE : View.VISIBLE);
        save_setting_tv.setVisibility(isOffLine ? View.GONE : View.VISIBLE);
        if (operateAfterRequest.getEnterType() == 1) {
            reject_receive_tv.setVisibility(View.INVISIBLE);
            save_setting_tv.setVisibility(View.INVISIBLE);
        }
    }
}
