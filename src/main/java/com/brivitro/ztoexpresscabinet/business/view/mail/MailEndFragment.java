/*
 * Runs the last mail step for one box: it queries the cabinet for the door state, shows an opened,
 * failed, closed or cancelled panel, and lets the user finish, reopen, change the box or cancel
 * after phone verification. Each query registers queryReceiver, stores the message id returned by
 * CabinetController.queryBoxStatus and arms a 5-second timer; under the lock on queryReceiver,
 * whichever of the matching reply or the timer first takes the shared timer field decides the
 * result. While checkOpen is true a reply tells whether the door opened; after that the door is
 * polled until it reads shut, which confirms the mail through the presenter. Cancelling goes
 * through PhoneVerifyDialog, CancelReasonDialog2 and the presenter, and the ScanView callback
 * hideScanHint shows the cancelled panel.
 */
package com.brivitro.ztoexpresscabinet.business.view.mail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxEntity;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.common.view.dialog.CancelReasonDialog2;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ConfirmDialog3;
import com.brivitro.ztoexpresscabinet.common.view.dialog.PhoneVerifyDialog;
import com.brivitro.ztoexpresscabinet.presenter.MailPresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.BoxView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.ScanView;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;
import com.brivitro.ztoexpresscabinet.receiver.CommandListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能:开箱
 *
 */
public class MailEndFragment extends BaseFragment<MailPresenter> implements ScanView {
    @BindView(R.id.openbox_ok_ll)
    LinearLayout openbox_ok_ll;
    @BindView(R.id.openbox_fail_ll)
    LinearLayout openbox_fail_ll;
    @BindView(R.id.mail_end_ok_ll)
    LinearLayout mail_end_ok_ll;
    @BindView(R.id.cancel_hint)
    TextView cancel_hint;
    @BindView(R.id.mail_end_cancel_ll)
    LinearLayout mail_end_cancel_ll;
    @BindView(R.id.mail_status_imv)
    ImageView mail_status_imv;
    @BindView(R.id.mail_end_status_tv)
    TextView mail_end_status_tv;
    @BindView(R.id.mail_end_boxno_tv)
    TextView mail_end_boxno_tv;
    @BindView(R.id.mail_end_ok_hint)
    TextView mail_end_ok_hint;
    @BindView(R.id.mail_end_change_tv)
    TextView mail_end_change_tv;
    @BindView(R.id.mail_end_sure_tv)
    TextView mail_end_sure_tv;
    @BindView(R.id.mail_cancel_back_tv)
    TextView mail_cancel_back_tv;
    @BindView(R.id.cancel_jijian2_tv)
    TextView cancel_jijian2_tv;
    private MainView mainView;
    private BoxView mailView;
    private CancelReasonDialog2 cancelReasonDialog = null;
    private PhoneVerifyDialog cancelShippingDialog = null;
    /**
     * Shown as boxNo followed by "格口" in the status panels and sent with every box query.
     */
    private String boxNo = "";
    private String boardNo;
    private String lockNo;
    /**
     * The pending timeout, poll or re-query timer for the current query. Replies, endQuery and the
     * two query methods read and swap it under the lock on queryReceiver; onDetach cancels
     * whatever is left.
     */
    private Timer timer = new Timer();
    /**
     * Id returned by the last queryBoxStatus call; a reply is used only when its msgId equals
     * this.
     */
    private String msgId = null;
    /**
     * true reads the next reply as an open check, false as a close check; queryBoxStatus sets it
     * false and the reopen button sets it back to true.
     */
    private boolean checkOpen = true;
    private String phone = "";
    private String mailCode = "";
    /**
     * Phone-verification attempts left, starting at 3 and updated from PhoneVerifyDialog's
     * onWrongInput; at 0 the cancel buttons show exceedLimitDialog instead.
     */
    private int cancelTimes = 3;
    private ConfirmDialog3 exceedLimitDialog = null;
    private String orderNo = "";
    /**
     * Last four digits of an 11-character phone, e.g. "12345678901".substring(7) gives "8901"; any
     * other phone leaves it empty.
     */
    String phoneSuffix = "";
    /**
     * Set once a close check reads the door as shut; hideScanHint then calls
     * mainView.showMainDialog with the box ids.
     */
    private boolean boxClosed = false;
    /**
     * Overwritten by the constructor with box.getBoxTypeId() and sent with cancel, refund and
     * confirm requests.
     */
    private int boxType = 1;
    private int boardIndex = -1;

    /**
     * Leaves mainView, mailView, boardNo and lockNo null and boxNo, phone and orderNo empty.
     */
    public MailEndFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an analytics event on every resume, not only the first.
        MobclickAgent.onEvent(getActivity(), "shipping_delivery_closes");
    }

    @SuppressLint("ValidFragment")
    public MailEndFragment(MainView mainView, BoxView mailView, String boxNo, String phone, String code, String orderNo, BoxEntity box, String boardNo, String lockNo) {
        this.mainView = mainView;
        this.mailView = mailView;
        this.boxNo = boxNo;
        this.phone = phone;
        this.mailCode = code;
        this.orderNo = orderNo;
        // box is dereferenced here, so a null box throws NullPointerException.
        this.boxType = box.getBoxTypeId();
        this.boardNo = boardNo;
        this.lockNo = lockNo;
    }

    @Override
    public int getLayoutId() {
        // Picks between two layout resources by ZTOECApplication.smallScreen.
        return ZTOECApplication.smallScreen ? 2131492958 : 2131492957;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectMailEnd(this);
    }

    @Override
    public void startScan() {
        // A ScanView callback that returns the flow to MAIL_STEP_2.
        mailView.goToStep(CommonData.MAIL_STEP.MAIL_STEP_2);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String content = "<font color=\"#5977FF\">1-3个</font><font color=\"#63687B\">工作日内原路退回您的账户</font>";
        // Html.fromHtml turns the font tags into two colored spans.
        cancel_hint.setText(Html.fromHtml(content));
        // The callback first records the reason, then requests the cancellation itself, both for
        // the same mailCode.
        cancelReasonDialog = new CancelReasonDialog2(getActivity(), new CancelReasonDialog2.CancelReasonCallback() {
            @Override
            public void onCancelReason(String reason) {
                presenter.cancelMailReason(ZTOECApplication.getBaseConfig().getDeviceNumber(), mailCode, reason, "CANCEL_REASON");
                presenter.cancelMail(ZTOECApplication.getBaseConfig().getDeviceNumber(), mailCode, orderNo, boxType);
            }
        });
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phoneSuffix = phone.substring(7);
        }
        exceedLimitDialog = new ConfirmDialog3(mainView, getActivity());
        mail_end_boxno_tv.setText(boxNo + "格口");
        // checkOpen is still true, so the first reply, or the timeout, is read as an open check.
        startQueryBoxStatus();
    }

    @Override
    public void hideScanHint() {
        // The main dialog is reopened only if a close check already saw the door shut; the panels
        // then switch to the cancelled state.
        if (boxClosed) {
            mainView.showMainDialog(boxNo, boardNo, lockNo);
        }
        //取消成功
        openbox_ok_ll.setVisibility(View.GONE);
        openbox_fail_ll.setVisibility(View.GONE);
        mail_end_ok_ll.setVisibility(View.GONE);
        mail_end_cancel_ll.setVisibility(View.VISIBLE);
        mail_status_imv.setImageResource(2131623956);
        mail_end_status_tv.setTextColor(getResources().getColor(2131099705));
        mail_end_status_tv.setText("取消寄件成功");
        mail_end_boxno_tv.setText("");
    }

    @Override
    public void showScanHint() {

    }

    @OnClick({R.id.mail_cancel_back_tv, R.id.cancel_jijian_tv, R.id.cancel_jijian2_tv, R.id.openbox_sure_tv, R.id.mail_end_sure_tv, R.id.mail_end_change_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mail_cancel_back_tv:
                // Back and done both call mainView.gotoPage(99).
                mainView.gotoPage(99);
                break;
            case R.id.cancel_jijian_tv://取消寄件
            case R.id.cancel_jijian2_tv:
                // With attempts left, a fresh PhoneVerifyDialog gets the phone suffix and the
                // remaining count. Each wrong input stores the count the dialog reports; when that
                // reaches 0, exceedLimitDialog shows and later clicks go straight to it.
                if (cancelTimes > 0) {
                    MobclickAgent.onEvent(getActivity(), "shipping_delivery_closes_cancel_shipping");
                    cancelShippingDialog = new PhoneVerifyDialog(mainView, getActivity(), phoneSuffix, cancelTimes, new PhoneVerifyDialog.CancelShippingListener() {
                        @Override
                        public void onVerified() {
                            // Verification dismisses the main dialog before the reason dialog is
                            // shown.
                            mainView.dismissMainDialog();
                            if (cancelReasonDialog != null) {
                                MobclickAgent.onEvent(getActivity(), "shipping_reason_cancellation");
                                cancelReasonDialog.show();
                            }
                        }

                        @Override
                        public void onWrongInput(int tryTimes) {
                            cancelTimes = tryTimes;
                            if (cancelTimes == 0) {
                                exceedLimitDialog.show();
                            }
                        }
                    });
                    cancelShippingDialog.show();

                } else {
                    exceedLimitDialog.show();
                }

                break;
            case R.id.mail_end_sure_tv://完成
                MobclickAgent.onEvent(getActivity(), "shipping_delivery_closes_send");
                mainView.gotoPage(99);
                break;
            case R.id.openbox_sure_tv://开门按钮
                // Reopens the main dialog, resets checkOpen so the next reply is an open check
                // again, shows the opening panel and starts a new query.
                mainView.showMainDialog(boxNo, boardNo, lockNo);
                checkOpen = true;
                openbox_ok_ll.setVisibility(View.VISIBLE);
                openbox_fail_ll.setVisibility(View.GONE);
                mail_end_ok_ll.setVisibility(View.GONE);
                mail_end_cancel_ll.setVisibility(View.GONE);
                mail_status_imv.setImageResource(2131624030);
                mail_end_status_tv.setTextColor(getResources().getColor(2131099705));
                mail_end_status_tv.setText(R.string.mail_end_openning);
                mail_end_boxno_tv.setText(boxNo + "格口");
                startQueryBoxStatus();
                break;
            case R.id.mail_end_change_tv:
                MobclickAgent.onEvent(getActivity(), "shipping_delivery_closes_change");
                // Sends a refund with the mail code, device number, depot code, box number, order
                // number and box type.
                presenter.refund(mailCode, ZTOECApplication.getBaseConfig().getDeviceNumber(), ZTOECApplication.getBaseConfig().getDepotCode(), boxNo, orderNo, boxType);
                break;
        }
    }

    /**
     * Interprets one door reading. In an open check, open shows the opened panel and starts close
     * polling, and shut shows the failed panel, which the timeout also uses. In a close check,
     * shut shows the closed panel and confirms the mail, and open waits 2.5 s and queries again.
     */
    private void updateOpenState(final boolean isOpen, final boolean isCheckOpen) {
        // Callers include timer threads, so every view change goes through
        // runOnUiThreadWhileAdded.
        runOnUiThreadWhileAdded(new Runnable() {
            @Override
            public void run() {
                if (isCheckOpen) {
                    if (isOpen) {//开门
                        openbox_ok_ll.setVisibility(View.VISIBLE);
                        openbox_fail_ll.setVisibility(View.GONE);
                        mail_end_ok_ll.setVisibility(View.GONE);
                        mail_end_cancel_ll.setVisibility(View.GONE);
                        mail_status_imv.setImageResource(2131624030);
                        mail_end_status_tv.setTextColor(getResources().getColor(2131099705));
                        mail_end_status_tv.setText("已开启");
                        mail_end_boxno_tv.setText(boxNo + "格口");
                        // queryBoxStatus sets checkOpen to false, so the next reply is read as a
                        // close check.
                        queryBoxStatus();
                    } else {//没打开
                        openbox_ok_ll.setVisibility(View.GONE);
                        openbox_fail_ll.setVisibility(View.VISIBLE);
                        mail_end_ok_ll.setVisibility(View.GONE);
                        mail_end_cancel_ll.setVisibility(View.GONE);
                        mail_status_imv.setImageResource(2131624029);
                        mail_end_status_tv.setTextColor(getResources().getColor(2131099884));
                        mail_end_status_tv.setText("打开格口失败");
                        mail_end_boxno_tv.setText("");
                    }
                } else {//检查是否关闭
                    if (!isOpen) {//关闭了
                        boxClosed = true;
                        openbox_ok_ll.setVisibility(View.GONE);
                        openbox_fail_ll.setVisibility(View.GONE);
                        mail_end_ok_ll.setVisibility(View.VISIBLE);
                        mail_end_cancel_ll.setVisibility(View.GONE);
                        mail_status_imv.setImageResource(2131623954);
                        mail_end_status_tv.setTextColor(getResources().getColor(2131099705));
                        mail_end_status_tv.setText("格口已关闭");
                        mail_end_boxno_tv.setText(" ");
                        if (presenter != null) {
                            // Confirmation is sent only when a presenter is present.
                            presenter.confirmMail(ZTOECApplication.getBaseConfig().getDeviceNumber(), mailCode, boxNo, boxType, boardIndex);
                        }
                    } else {//没关闭
                        // The delay timer goes into the shared field so onDetach can cancel the
                        // pending re-query; queryBoxStatus then replaces it with its own timeout.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                queryBoxStatus();
                            }
                        }, 2500);
                    }
                }
            }
        });
    }

    /**
     * Waits 100 ms on a new Timer thread, then arms a 5 s timeout, registers queryReceiver and
     * sends the query. Example: sent at 0.1 s, with no matching reply by 5.1 s the timeout ends
     * the query and shows the failed-open panel; a matching reply at 1 s cancels the timeout
     * first.
     */
    private void startQueryBoxStatus() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                final Timer timeoutTimer = new Timer();
                synchronized (queryReceiver) {
                    // Stored under the lock before the query is sent, so a reply or endQuery
                    // compares against this query's timer.
                    timer = timeoutTimer;
                }
                timeoutTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // false means a reply or a newer query already owns the result.
                        if (!endQuery(timeoutTimer)) {
                            return;
                        }
                        try {
                            CommandDispatcher.getInstance().unregisterListener(queryReceiver);
                            // Both callers of this method run it as an open check, so a missing
                            // reply is shown as the failed-open panel.
                            updateOpenState(false, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 5000);
                // Registered before the query is sent, so a fast reply is not missed.
                CommandDispatcher.getInstance().registerListener(queryReceiver);
                // The returned message id is what queryReceiver matches replies against. A reply
                // can come before it is stored: the lock makes the reply wait for it.
                synchronized (queryReceiver) {
                    msgId = CabinetController.getInstance().queryBoxStatus((BaseActivity) getActivity(), boxNo, boardNo, lockNo);
                }
            }
        }, 100);
    }

    /**
     * Ends the query that this timer guards: clears the timer and the message id, unless a reply,
     * a newer query or the detach has already replaced or cleared the timer. Returns whether it did.
     */
    private boolean endQuery(Timer guardTimer) {
        synchronized (queryReceiver) {
            // Identity, not null, is compared: an old timeout must not end a newer query that has
            // put its own timer in the field.
            if (timer != guardTimer) {
                return false;
            }
            timer = null;
            msgId = null;
            return true;
        }
    }

    /**
     * Polls for the door to close; called from updateOpenState, from the 2.5 s re-query and from
     * its own timeout. Unlike startQueryBoxStatus it sends at once; with no matching reply within
     * 5 s it ends the query and immediately starts another, so polling goes on until a reply reads
     * the door shut or onDetach cancels the timer.
     */
    private void queryBoxStatus() {
        final Timer pollTimer = new Timer();
        synchronized (queryReceiver) {
            timer = pollTimer;
        }
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!endQuery(pollTimer)) {
                    return;
                }
                CommandDispatcher.getInstance().unregisterListener(queryReceiver);
                queryBoxStatus();
            }
        }, 5000);
        CommandDispatcher.getInstance().registerListener(queryReceiver);
        // Set before the query is sent so its reply is read as a close check.
        checkOpen = false;
        synchronized (queryReceiver) {
            msgId = CabinetController.getInstance().queryBoxStatus((BaseActivity) getActivity(), boxNo, boardNo, lockNo);
        }
    }

    /**
     * Also the lock object for timer and msgId. Each broadcast is moved to the UI thread before it
     * is checked.
     */
    private CommandListener queryReceiver = new CommandListener("android.intent.action.hal.iocontroller.querydata") {
        @Override
        public void onCommand(String action, Intent intent) {
            try {
                // With no activity the reply is dropped, and the pending timeout still ends the
                // query.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("android.intent.action.hal.iocontroller.querydata".equals(action)) {
                                try {
                                    // A reply without extras throws inside this try and is only
                                    // logged; the timeout then decides.
                                    String readMsgId = intent.getExtras().getString("msgId");
                                    // Waits until the query being sent has stored its id.
                                    synchronized (queryReceiver) {
                                        // Replies for another query, or arriving after msgId was
                                        // cleared, are ignored and leave the timeout running.
                                        if (TextUtils.isEmpty(readMsgId) || TextUtils.isEmpty(msgId) || !readMsgId.equals(msgId)) {
                                            Log.e("MAIL", "查询格口开关错误");
                                            return;
                                        }
                                        // Cancelled before anything else so the timeout cannot also
                                        // report or re-query for this query. A timeout that already
                                        // ran decided the result.
                                        if (timer == null) {
                                            return;
                                        }
                                        timer.cancel();
                                        timer = null;
                                    }
                                    // The door state is read after the lock is released;
                                    // isstoraged is only logged.
                                    String boxId = intent.getExtras().getString("boxid");
                                    boolean isOpened = intent.getExtras().getBoolean("isopened");
                                    boolean isStoraged = intent.getExtras().getBoolean("isstoraged");
                                    Log.e("MAIL", "ischeckopen=" + checkOpen);
                                    Log.e("MAIL", "boxId=" + boxId + "  isOpened=" + isOpened + " isStoraged" + isStoraged);
                                    CommandDispatcher.getInstance().unregisterListener(queryReceiver);
                                    // checkOpen is read when the reply is handled, not when the
                                    // query was sent.
                                    updateOpenState(isOpened, checkOpen);
                                } catch (Exception e) {
                                    e.printStackTrace();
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
     * Stops the pending timeout and releases the listener, then dismisses the dialogs. Each group is wrapped so a failure in
     * one does not skip the rest.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            CommandDispatcher.getInstance().unregisterListener(queryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // These dialogs are created in initData; a null one throws into the catch and skips
            // the dismissals after it.
            cancelReasonDialog.dismiss();
            if (cancelShippingDialog != null) {
                cancelShippingDialog.dismiss();
            }
            exceedLimitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
