/*
 * Drives the screen for refusing a parcel. It opens the parcel's box, confirms that it opened,
 * then keeps asking the cabinet until the box is shut, and finally reports the refusal through
 * RetryRejectPresenter. initData shows the "opening" panel, calls mainView.showMainDialog and
 * startQueryTimer. The single CommandListener queryReceiver takes every status reply and passes it
 * to handleOpenResult. The isCheckOpen flag splits the work into two phases: the first reply
 * decides opened or failed, and once startPolling runs, each later reply is read as "still open"
 * or "closed". queryTimer, queryMsgId and detached are shared by timer threads and the UI thread
 * and change only under the queryReceiver lock.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveItem;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.presenter.RetryRejectPresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;
import com.brivitro.ztoexpresscabinet.mvp.view.EmptyView;
import com.brivitro.ztoexpresscabinet.mvp.view.IndexCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;
import com.brivitro.ztoexpresscabinet.receiver.CommandListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements EmptyView so that showEmpty can switch the screen to the refusal-success panel.
 */
public class RejectFragment extends BaseFragment<RetryRejectPresenter> implements EmptyView {
    /**
     * openbox_ok_ll, openbox_fail_ll and reject_ok_ll are alternative panels. Every state change
     * below makes exactly one of them visible and hides the other two.
     */
    @BindView(R.id.openbox_ok_ll)
    LinearLayout openbox_ok_ll;
    @BindView(R.id.openbox_fail_ll)
    LinearLayout openbox_fail_ll;
    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.reject_end_boxno_tv)
    TextView reject_end_boxno_tv;
    @BindView(R.id.reject_end_status_tv)
    TextView reject_end_status_tv;
    @BindView(R.id.reject_status_imv)
    ImageView reject_status_imv;
    @BindView(R.id.reject_ok_ll)
    LinearLayout reject_ok_ll;
    /**
     * Used to move between delivery steps and to reset the box count and box list once the refusal
     * succeeds.
     */
    private AccountView deliveryView;
    private ReceiveItem receiveItem;
    private MainView mainView;
    /**
     * True until the first startPolling call sets it to false. queryReceiver passes it to
     * handleOpenResult, so it decides whether a reply means "did it open" or "has it closed".
     */
    private boolean isCheckOpen = true;

    /**
     * Leaves mainView, deliveryView, receiveItem and reason null, and initData dereferences them.
     * The screen needs the four-argument constructor.
     */
    public RejectFragment() {
    }

    @SuppressLint("ValidFragment")
    public RejectFragment(MainView mainView, AccountView deliveryView, ReceiveItem receiveItem, String reason) {
        this.mainView = mainView;
        this.deliveryView = deliveryView;
        this.receiveItem = receiveItem;
        this.reason = reason;
    }

    private String reason;

    /**
     * The Timer guarding the query in flight, or null when none is pending. endQuery compares it
     * by identity to tell whether a timeout still owns the query.
     */
    private Timer queryTimer = null;
    /**
     * Message id that queryBoxStatus returned for the newest query. A reply is accepted only when
     * its msgId equals this value.
     */
    private String queryMsgId = null;
    /**
     * Set once the fragment detaches. Guarded by queryReceiver; no polling starts after it.
     */
    private boolean detached = false;

    @Override
    public int getLayoutId() {
        // Returns one of two resource ids, chosen by ZTOECApplication.smallScreen.
        return ZTOECApplication.smallScreen ? 2131493095 : 2131493094;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "rejected_returns_failed");
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectReject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        back_tv.setVisibility(View.GONE);
        get_express_tv.setText("拒收");

        time_tv.setText("60s");
        // Each tick shows the remaining count with an "s" suffix, for example 42 shows "42s". At 0
        // the page changes whatever state the box query is in.
        startCountdown(60, new IndexCallback() {
            @Override
            public void onIndexChanged(int index) {
                time_tv.setText(index + "s");
                if (index == 0) {
                    mainView.gotoPage(99);
                }
            }
        });
        // Starts in the "opening" state. The status text and box number stay like this until the
        // first reply or the 5-second timeout.
        reject_status_imv.setBackgroundResource(2131624030);
        reject_end_status_tv.setTextColor(getResources().getColor(2131099705));
        reject_end_status_tv.setText(R.string.mail_end_openning);
        reject_end_boxno_tv.setText(receiveItem.getBoxNo() + "格口");
        // 打开成功后
        openbox_ok_ll.setVisibility(View.VISIBLE);
        openbox_fail_ll.setVisibility(View.GONE);
        reject_ok_ll.setVisibility(View.GONE);

        // The query started next uses the same box, board and lock numbers as this dialog.
        mainView.showMainDialog(receiveItem.getBoxNo(), receiveItem.getBoardNo(), receiveItem.getLockNo());
        // 开始查询
        startQueryTimer();
    }

    @Override
    public void showEmpty() {
        // Shows the success panel, blanks the box number with a single space, and resets
        // deliveryView by passing a null box count and an empty box list.
        openbox_ok_ll.setVisibility(View.GONE);
        openbox_fail_ll.setVisibility(View.GONE);
        reject_ok_ll.setVisibility(View.VISIBLE);
        reject_status_imv.setImageResource(2131623954);
        reject_end_status_tv.setTextColor(getResources().getColor(2131099705));
        reject_end_status_tv.setText("拒收成功");
        reject_end_boxno_tv.setText(" ");
        deliveryView.showBoxCount(null);
        deliveryView.showBoxList(new ArrayList<>());
    }

    /**
     * Branches on the clicked view's id. An id that matches no branch does nothing.
     */
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.reject_update_bt) {
            MobclickAgent.onEvent(getActivity(), "rejected_returns_failed_delivered");
            // Sends the same refusal request that handleOpenResult sends after a "closed" reply,
            // but without waiting for the box to close.
            presenter.rejectWithRetry(OperateAfterReuqest.OPRATE_TYPE_USER_REJECT, 0L, receiveItem.getOrderNo(),
                    "ZTO", receiveItem.getBoxNo(), receiveItem.getSendCode(), reason);
        } else if (view.getId() == R.id.openbox_sure_tv) {// 重开柜门
            MobclickAgent.onEvent(getActivity(), "rejected_returns_failed_again_cabinet");
            // 重开格口
            mainView.showMainDialog(receiveItem.getBoxNo(), receiveItem.getBoardNo(), receiveItem.getLockNo());

            reject_status_imv.setBackgroundResource(2131624030);
            reject_end_status_tv.setTextColor(getResources().getColor(2131099705));
            reject_end_status_tv.setText(R.string.mail_end_openning);
            reject_end_boxno_tv.setText(receiveItem.getBoxNo() + "格口");
            // 打开成功后
            openbox_ok_ll.setVisibility(View.VISIBLE);
            openbox_fail_ll.setVisibility(View.GONE);
            reject_ok_ll.setVisibility(View.GONE);
            // 开始查询
            startQueryTimer();

        } else if (view.getId() == R.id.get_return_bt || view.getId() == 2131297065) {// 返回
            // Both ids lead back to the EXPRESS_MAIN_1 step.
            MobclickAgent.onEvent(getActivity(), "rejected_returns_failed_home");
            deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.EXPRESS_MAIN_1);
        } else if (view.getId() == R.id.receive_bt) {// 继续收件
            deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.RECEIVE_STEP);
        }
    }


    /**
     * Applies one query result on the UI thread, and only while the fragment is added. The
     * isCheckOpen parameter shadows the field, so the caller picks the phase; the timeout path
     * passes true. There are four outcomes: opened in the check phase starts polling; not opened
     * in the check phase shows the failure panel; closed while polling reports the refusal; still
     * open while polling waits 2.5 s and polls again.
     */
    private void handleOpenResult(final boolean isOpened, final boolean isCheckOpen) {
        runOnUiThreadWhileAdded(new Runnable() {
            @Override
            public void run() {
                if (isCheckOpen) {
                    if (isOpened) {
                        openbox_ok_ll.setVisibility(View.VISIBLE);
                        openbox_fail_ll.setVisibility(View.GONE);
                        reject_ok_ll.setVisibility(View.GONE);

                        // Once the box is confirmed open, startPolling sets isCheckOpen to false,
                        // so the following replies are read as closure checks.
                        reject_status_imv.setImageResource(2131624030);
                        reject_end_status_tv.setTextColor(getResources().getColor(2131099705));
                        reject_end_status_tv.setText("已开启");
                        reject_end_boxno_tv.setText(receiveItem.getBoxNo() + "格口");
                        //开启查询,直到关闭柜门
                        startPolling();
                    } else {
                        openbox_ok_ll.setVisibility(View.GONE);
                        openbox_fail_ll.setVisibility(View.VISIBLE);
                        reject_ok_ll.setVisibility(View.GONE);

                        reject_status_imv.setImageResource(2131624029);
                        reject_end_status_tv.setTextColor(getResources().getColor(2131099884));
                        reject_end_status_tv.setText("打开格口失败");
                        reject_end_boxno_tv.setText("");
                    }
                } else {
                    if (!isOpened) { // 格口已关闭，上报拒收
                        // The box reports closed, so the refusal goes out with the stored reason.
                        presenter.rejectWithRetry(OperateAfterReuqest.OPRATE_TYPE_USER_REJECT, 0L, receiveItem.getOrderNo(),
                                "ZTO", receiveItem.getBoxNo(), receiveItem.getSendCode(), reason);
                    } else {// 格口仍未关闭，2.5 秒后继续查询
                        // A one-shot Timer waits 2500 ms and then calls startPolling. That call
                        // returns without querying if the fragment has detached in the meantime.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                startPolling();
                            }
                        }, 2500);
                    }

                }

            }
        });
    }

    // 查询格口是否已打开
    private void startQueryTimer() {
        // 100 毫秒后开始查询
        final Timer timer = new Timer();
        // After a 100 ms delay, this arms a 5-second timeout, registers queryReceiver and sends
        // one box-status query. A matching reply ends the query in queryReceiver. The timeout
        // instead ends it through endQuery and reports a failed open.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancels the one-shot timer so that its thread ends after this single run.
                timer.cancel();
                final Timer timeoutTimer = new Timer();
                // queryTimer is stored before the listener registers and the query is sent, so a
                // fast reply finds a non-null timer to cancel.
                synchronized (queryReceiver) {
                    queryTimer = timeoutTimer;
                }
                // 5 秒内无结果视为打开失败
                timeoutTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timeoutTimer.cancel();
                        // A false result means a reply, a newer query or the detach has already
                        // taken over. Example: a reply at 3 s nulls queryTimer, so a late-running
                        // timeout returns here and changes nothing.
                        if (!endQuery(timeoutTimer)) {
                            return;
                        }
                        try {
                            CommandDispatcher.getInstance().unregisterListener(queryReceiver);
                            // No reply within 5000 ms is shown as "打开格口失败". Passing true forces
                            // the check-open branch.
                            handleOpenResult(false, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 5000);
                // 注册查询广播
                CommandDispatcher.getInstance().registerListener(queryReceiver);
                // A reply can come before its id is stored: the lock makes the reply wait for it.
                synchronized (queryReceiver) {
                    // The lock is held while queryBoxStatus runs and its id is stored. A reply
                    // that arrives meanwhile blocks in queryReceiver until queryMsgId holds the
                    // new id.
                    queryMsgId = CabinetController.getInstance().queryBoxStatus((BaseActivity) getActivity(), receiveItem.getBoxNo(), receiveItem.getBoardNo(), receiveItem.getLockNo());
                }
            }
        }, 100);
    }


    /**
     * Receives every status reply for the querydata action. The same object is the lock for
     * queryTimer, queryMsgId and detached.
     */
    private CommandListener queryReceiver = new CommandListener("android.intent.action.hal.iocontroller.querydata") {
        @Override
        public void onCommand(final String action, final Intent intent) {
            try {
                // With no activity the reply is dropped. The pending 5-second timer still ends
                // that query.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("android.intent.action.hal.iocontroller.querydata".equals(action)) {
                                try {
                                    String msgId = intent.getExtras().getString("msgId");
                                    // An empty id, or one other than the newest query's, is
                                    // dropped. That keeps an older query's reply from deciding the
                                    // result.
                                    // Waits until the query being sent has stored its id.
                                    synchronized (queryReceiver) {
                                        // Example: query A is superseded by query B after a
                                        // reopen. A's reply carries A's id, which differs from
                                        // queryMsgId, so it is logged and ignored.
                                        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(queryMsgId) || !msgId.equals(queryMsgId)) {
                                            Log.e("MAIL", "查询格口开关错误");
                                            return;
                                        }

                                        // 停止查询定时器
                                        if (queryTimer == null) {
                                            return;
                                        }
                                        queryTimer.cancel();
                                        queryTimer = null;
                                    }

                                    // Only isopened affects the result. boxid and isstoraged are
                                    // only logged.
                                    String boxid = intent.getExtras().getString("boxid");
                                    boolean isOpened = intent.getExtras().getBoolean("isopened");
                                    boolean isStoraged = intent.getExtras().getBoolean("isstoraged");
                                    Log.e("MAIL", "ischeckopen=" + isCheckOpen);
                                    Log.e("MAIL", "boxId=" + boxid + "  isOpened=" + isOpened
                                            + " isStoraged" + isStoraged);
                                    // The listener is removed before the result is handled, so a
                                    // repeated reply is not processed twice. The next query
                                    // registers it again.
                                    CommandDispatcher.getInstance().unregisterListener(queryReceiver);
                                    handleOpenResult(isOpened, isCheckOpen);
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
     * Ends the query that this timer guards: clears the timer and the message id, unless a reply,
     * a newer query or the detach has already replaced or cleared the timer. Returns whether it did.
     */
    private boolean endQuery(Timer guardTimer) {
        // Identity check: only the caller holding the current timer may clear the query state. It
        // also nulls queryMsgId, so a reply arriving after the timeout no longer matches.
        synchronized (queryReceiver) {
            if (queryTimer != guardTimer) {
                return false;
            }
            queryTimer = null;
            queryMsgId = null;
            return true;
        }
    }

    /**
     * Sends one polling query with a 5-second timer. With no reply, the timer unregisters and
     * sends a fresh query. This repeats until a reply says closed or the fragment detaches.
     */
    private void startPolling() {
        // 开启查询,直到关闭柜门；5 秒无结果则重新查询
        final Timer timer = new Timer();
        // The timer is scheduled before the lock is taken. If the fragment has already detached,
        // it is cancelled below before it can fire.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // Timeout chain example: a query sent at 0 s with no reply is ended at 5 s and
                // replaced by a fresh query, then again at 10 s, and so on until a reply or a
                // detach.
                if (!endQuery(timer)) {
                    return;
                }
                CommandDispatcher.getInstance().unregisterListener(queryReceiver);
                startPolling();
            }
        }, 5000);
        synchronized (queryReceiver) {
            // onDetach sets detached under the same lock. Either onDetach sees and cancels this
            // timer, or this call sees the flag and stops.
            if (detached) {
                timer.cancel();
                return;
            }
            queryTimer = timer;
            CommandDispatcher.getInstance().registerListener(queryReceiver);
            isCheckOpen = false;
            // The query is sent while the lock is held, as in startQueryTimer, so a reply cannot
            // be checked before its id is stored.
            queryMsgId = CabinetController.getInstance().queryBoxStatus((BaseActivity) getActivity(), receiveItem.getBoxNo(), receiveItem.getBoardNo(), receiveItem.getLockNo());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The current 5-second timer is cancelled, the listener removed, and no later polling starts.
        synchronized (queryReceiver) {
            detached = true;
            if (queryTimer != null) {
                queryTimer.cancel();
                queryTimer = null;
            }
        }
        // Unregistering stops further replies from reaching handleOpenResult.
        CommandDispatcher.getInstance().unregisterListener(queryReceiver);
    }
}
