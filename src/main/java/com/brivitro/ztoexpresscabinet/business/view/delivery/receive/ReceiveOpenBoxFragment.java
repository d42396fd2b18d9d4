/*
 * Opens a cabinet box for one receive item, then checks with a status query whether it really
 * opened. initData and the retry button show the open-box dialog through mainView and then call
 * startOpenCheck. That method waits 100 ms, sets a 5-second timeout, registers statusReceiver and
 * sends a query whose message id is kept in pendingMsgId. Whichever comes first, a matching reply
 * or the timeout, claims openCheckTimer under the statusReceiver lock and decides the result; the
 * other then does nothing. A confirmed open sends the inbound request through the presenter, and
 * onResetDone moves the flow on to receive step 3.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery.receive;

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

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveItem;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.mvp.view.DeliveryView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.ReceiveStepView;
import com.brivitro.ztoexpresscabinet.mvp.view.ReceiveOpenBoxView;
import com.brivitro.ztoexpresscabinet.mvp.presenter.ReceiveOpenBoxPresenter;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;
import com.brivitro.ztoexpresscabinet.receiver.CommandListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ReceiveOpenBoxFragment extends BaseFragment<ReceiveOpenBoxPresenter> implements ReceiveOpenBoxView{
    @BindView(R.id.receive_end_boxno_tv)
    TextView receive_end_boxno_tv;
    @BindView(R.id.receive_out_tv)
    TextView receive_out_tv;
    @BindView(R.id.openbox_retry_tv)
    TextView openbox_retry_tv;
    @BindView(R.id.receive_status_imv)
    ImageView receive_status_imv;
    @BindView(R.id.receive_end_status_tv)
    TextView receive_end_status_tv;
    @BindView(R.id.return_main_tv)
    TextView return_main_tv;
    @BindView(R.id.openbox_fail_ll)
    LinearLayout openbox_fail_ll;
    @BindView(R.id.openbox_ok_ll)
    LinearLayout openbox_ok_ll;
    private ReceiveItem receiveItem;
    private DeliveryView deliveryView;
    private ReceiveStepView receiveView;
    private MainView mainView;
    /**
     * Timeout timer of the check in progress, or null once a reply or the timeout has claimed the
     * result. Timer threads and the UI thread both use it, always inside
     * synchronized(statusReceiver).
     */
    private Timer openCheckTimer;
    /**
     * Id returned by the latest queryBoxStatus call. It is not cleared after a reply, so a
     * repeated reply is stopped by openCheckTimer being null instead.
     */
    private String pendingMsgId;

    /**
     * Receives status query replies, and the same object is the lock guarding openCheckTimer and
     * pendingMsgId.
     */
    private CommandListener statusReceiver = new CommandListener("android.intent.action.hal.iocontroller.querydata") {
        @Override
        public void onCommand(final String action, final Intent intent) {
            try {
                // A reply that arrives while the fragment has no activity is dropped without
                // touching the UI.
                if(getActivity()!=null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the status query action is handled here.
                            if ("android.intent.action.hal.iocontroller.querydata".equals(action)) {
                                try {
                                    String msgId = intent.getExtras().getString("msgId");
                                    // Only the reply to the last queryBoxStatus call counts,
                                    // once that call has stored its id. A reply carrying another
                                    // id is ignored, and the timeout then decides.
                                    synchronized (statusReceiver) {
                                        if (TextUtils.isEmpty(msgId) || TextUtils.isEmpty(pendingMsgId) || !msgId.equals(pendingMsgId)) {
                                            Log.e("MAIL", "查询格口开关错误");
                                            return;
                                        }

                                        // The timeout is cancelled first so it cannot later overwrite
                                        // this result with a failure. A timeout that already ran
                                        // decided the result.
                                        if (openCheckTimer == null) {
                                            return;
                                        }
                                        openCheckTimer.cancel();
                                        openCheckTimer = null;
                                    }

                                    // Only the reply that won the race reaches this line, and its
                                    // isopened extra decides what is shown.
                                    boolean ischeckopen = intent.getExtras().getBoolean("isopened");
                                    Log.e("MAIL", "ischeckopen=" + ischeckopen);
                                    showOpenResult(ischeckopen);

                                    // Stops handling further replies once the result is on screen.
                                    CommandDispatcher.getInstance().unregisterListener(statusReceiver);
                                } catch (Exception exp) {
                                    exp.printStackTrace();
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
     * Stores the views this screen reports to and the item to open; receiveItem may be null, and
     * initData checks that before starting anything.
     */
    @SuppressLint("ValidFragment")
    public ReceiveOpenBoxFragment(MainView mainView, DeliveryView deliveryView, ReceiveStepView receiveView, ReceiveItem receiveItem){
        this.mainView=mainView;
        this.deliveryView=deliveryView;
        this.receiveView=receiveView;
        this.receiveItem=receiveItem;
    }

    /**
     * Tells the three bound buttons apart by view id.
     */
    @OnClick({R.id.receive_out_tv, R.id.openbox_retry_tv, R.id.return_main_tv})
    public void click(View view) {
        if(view.getId()==R.id.receive_out_tv){
            // Sends the same inbound request as a confirmed open: the item's send order number and
            // box number, with 0L and a fixed string.
            presenter.sendInbound(OperateAfterReuqest.OPRATE_TYPE_RECEIVE,0L,receiveItem.getSendOrderNo(),"ZTO",receiveItem.getBoxNo());
        }else if(view.getId()==R.id.openbox_retry_tv){
            // Retry shows the dialog again, resets the status area to its opening look with the
            // success panel visible, and starts a fresh check. If a check is still running, the
            // new one replaces openCheckTimer and pendingMsgId, so the old timeout returns early
            // and the old reply no longer matches.
            mainView.showMainDialog(receiveItem.getBoxNo(),receiveItem.getBoardNo(),receiveItem.getLockNo());
            receive_status_imv.setImageResource(2131624030);
            receive_end_status_tv.setTextColor(this.getResources().getColor(2131099705));
            receive_end_status_tv.setText(R.string.mail_end_openning);

            receive_end_boxno_tv.setText(receiveItem.getBoxNo()+"格口");
            openbox_ok_ll.setVisibility(View.VISIBLE);
            openbox_fail_ll.setVisibility(View.GONE);
            startOpenCheck();
        }else if(view.getId()==R.id.return_main_tv){
            deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.EXPRESS_MAIN_1);
        }
    }

    /**
     * Must run on the UI thread, which both callers ensure through runOnUiThread.
     */
    private void showOpenResult(boolean result) {
        if (!result){
            receive_status_imv.setImageResource(2131624029);
            receive_end_status_tv.setTextColor(this.getResources().getColor(2131099884));
            receive_end_status_tv.setText(R.string.openboxfail);

            openbox_ok_ll.setVisibility(View.GONE);
            openbox_fail_ll.setVisibility(View.VISIBLE);
        }else{
            // On success the box number is shown and, at the end of this branch, the inbound
            // request is sent once for the winning reply.
            receive_status_imv.setImageResource(2131624030);
            receive_end_status_tv.setTextColor(this.getResources().getColor(2131099705));
            receive_end_status_tv.setText(R.string.mail_end_openok);

            receive_end_boxno_tv.setText(receiveItem.getBoxNo()+"格口");
            openbox_ok_ll.setVisibility(View.VISIBLE);
            openbox_fail_ll.setVisibility(View.GONE);
            //开门后的处理
            presenter.sendInbound(OperateAfterReuqest.OPRATE_TYPE_RECEIVE,0L,receiveItem.getSendOrderNo(),"ZTO",receiveItem.getBoxNo());
        }
    }

    /**
     * Callback through ReceiveOpenBoxView: clears the delivery box count and list, then moves the
     * receive flow to step 3 with the same item.
     */
    @Override
    public void onResetDone() {

        deliveryView.showBoxCount(null);
        deliveryView.showBoxList(new ArrayList<>());
        receiveView.gotoReceiveStep(CommonData.RECEIVE_STEP.RECEIVE_STEP_3,receiveItem);
    }



    /**
     * Example: a reply with the stored id at 1.2 s cancels the timeout and shows its isopened
     * value; with no such reply by 5 s, failure is shown.
     */
    private void startOpenCheck() {
        // The timeout is stored before the query is sent, so a matching reply always finds
        // openCheckTimer set for this check.
        final Timer startTimer = new Timer();
        startTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ends this timer's thread after its single task.
                startTimer.cancel();
                //设定5秒时间，检测开箱状态
                final Timer timeoutTimer = new Timer();
                synchronized (statusReceiver) {
                    // Published under the lock so that the reply handler on the UI thread sees the
                    // new timer.
                    openCheckTimer = timeoutTimer;
                }
                timeoutTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Ends this timer's thread, since it runs only this one task.
                        timeoutTimer.cancel();
                        synchronized (statusReceiver) {
                            // A retry replaced this timer, or a reply already cleared it, so this
                            // timeout no longer decides anything.
                            if (openCheckTimer != timeoutTimer) {
                                return;
                            }
                            openCheckTimer = null;
                        }
                        try {
                            // The timeout has won, so the listener is removed and failure is shown
                            // on the UI thread.
                            CommandDispatcher.getInstance().unregisterListener(statusReceiver);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        showOpenResult(false);
                                    } catch (Exception exp) {
                                        exp.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }, 5000);

                // Registered before the query is sent so that a fast reply is delivered.
                CommandDispatcher.getInstance().registerListener(statusReceiver);

                // The returned id is what each reply's msgId must equal. A reply can come before
                // it is stored: the lock makes the reply wait for it.
                synchronized (statusReceiver) {
                    // The box, board and lock numbers select the box to query.
                    pendingMsgId = CabinetController.getInstance().queryBoxStatus((BaseActivity) getActivity(), receiveItem.getBoxNo(), receiveItem.getBoardNo(), receiveItem.getLockNo());
                }
            }
        }, 100);
    }
    @Override
    public int getLayoutId() {
        // Picks one of two layouts by the application's smallScreen flag.
        if(ZTOECApplication.smallScreen)
            return 2131493087;
        else
            return 2131493086;
    }

    @Override
    protected void prepareBeforeLayout() {
        // Injects this fragment through the component from buildComponent.
        buildComponent().injectReceiveOpenBox(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without an item nothing opens: a message is shown, and no timer or listener is created.
        if(receiveItem==null){
            showMessage("数据错误，请退出重试");
            return;
        }

        // Shows the open dialog and starts the first check; the retry button repeats these two
        // steps.
        mainView.showMainDialog(receiveItem.getBoxNo(),receiveItem.getBoardNo(),receiveItem.getLockNo());
        receive_end_boxno_tv.setText(receiveItem.getBoxNo()+"格口");
        startOpenCheck();
    }
}
