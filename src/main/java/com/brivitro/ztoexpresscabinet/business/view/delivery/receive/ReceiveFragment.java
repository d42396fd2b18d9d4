/*
 * Runs the four-step parcel pickup screen: a step indicator, a back button, a countdown label and
 * a container whose child fragment is swapped for each step. gotoReceiveStep is the single place
 * where the step changes. Child fragments call it back through the ReceiveStepView they are given,
 * and it sets the step, resets the countdown, replaces the child and recolors the indicator. One
 * Timer ticks every second on its own thread and hands each tick to the UI thread, where the
 * shared seconds field is decremented. When it reaches zero, mainView.gotoPage is called with a
 * fixed page value, and onDetach cancels the timer.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery.receive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveItem;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.ReceiveStepView;
import com.brivitro.ztoexpresscabinet.presenter.ParcelPresenter2;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 取件
 */
public class ReceiveFragment extends BaseFragment<ParcelPresenter2> implements ReceiveStepView {

    @BindView(R.id.mail_step1_tv)
    TextView mail_step1_tv;
    @BindView(R.id.mail_step2_tv)
    TextView mail_step2_tv;
    @BindView(R.id.mail_step3_tv)
    TextView mail_step3_tv;
    @BindView(R.id.mail_step4_tv)
    TextView mail_step4_tv;
    @BindView(R.id.mail_step1_view)
    TextView mail_step1_view;
    @BindView(R.id.mail_step2_view)
    TextView mail_step2_view;
    @BindView(R.id.mail_step3_view)
    TextView mail_step3_view;
    @BindView(R.id.mail_step4_view)
    TextView mail_step4_view;
    @BindView(R.id.mail_step1_view_left)
    View mail_step1_view_left;
    @BindView(R.id.mail_step2_view_left)
    View mail_step2_view_left;
    @BindView(R.id.mail_step3_view_left)
    View mail_step3_view_left;
    @BindView(R.id.mail_step4_view_left)
    View mail_step4_view_left;
    @BindView(R.id.mail_step1_view_right)
    View mail_step1_view_right;
    @BindView(R.id.mail_step2_view_right)
    View mail_step2_view_right;
    @BindView(R.id.mail_step3_view_right)
    View mail_step3_view_right;
    @BindView(R.id.mail_step4_view_right)
    View mail_step4_view_right;
    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;

    /**
     * One timer serves the fragment's whole life; it is cancelled in onDetach, and a cancelled
     * java.util.Timer accepts no new tasks.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left before the timeout, shared by the timer tick, gotoReceiveStep and setCountdown;
     * a step change restarts the countdown just by writing this field, without rescheduling the
     * timer.
     */
    private int seconds = 60;
    /**
     * Step labels in step order, filled in initData; index i belongs to step i + 1.
     */
    private List<TextView> stepTexts = new ArrayList<>();
    /**
     * Connector lines kept in pairs, left then right for each step, so step i + 1 owns indexes 2i
     * and 2i + 1, eight entries in all.
     */
    private List<View> stepLines = new ArrayList<>();
    /**
     * Step number labels in step order, filled in initData alongside stepTexts.
     */
    private List<TextView> stepCircles = new ArrayList<>();
    /**
     * Current step, read by the back button and by setCountdown to decide where to go and how long
     * to allow.
     */
    private CommonData.RECEIVE_STEP step = CommonData.RECEIVE_STEP.RECEIVE_STEP_1;
    private MainView mainView;
    private AccountView deliveryView;

    /**
     * No-argument constructor; it leaves mainView and deliveryView null, and both are dereferenced
     * in gotoReceiveStep and the back handler, so a working screen is built with the two-argument
     * constructor.
     */
    public ReceiveFragment() {

    }

    /**
     * Stores the host views the flow reports to: mainView gets dialog dismissal and the timeout
     * page change, deliveryView gets the exit from step 1; the lint suppression covers Fragment's
     * rule about non-default constructors.
     */
    @SuppressLint("ValidFragment")
    public ReceiveFragment(MainView mainView, AccountView deliveryView) {
        this.mainView = mainView;
        this.deliveryView = deliveryView;
    }

    @Override
    public int getLayoutId() {
        //小屏布局 : 普通布局
        return ZTOECApplication.smallScreen ? 2131493085 : 2131493084;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 更新步骤状态
     */
    private void updateStepIndicator(int step) {
        // Values outside 1 to 4 leave the indicator as it is.
        if (step < 1 || step > 4) {
            return;
        }
        // Steps up to and including the current one get the first color and drawable, later steps
        // the second; for step 3, indexes 0 to 2 are marked and index 3 is not, and both lines of
        // a step follow its label.
        for (int i = 0; i < 4; i++) {
            if (step >= i + 1) {
                stepCircles.get(i).setTextColor(getResources().getColor(2131099705));
                stepTexts.get(i).setBackground(getResources().getDrawable(2131231041));
                stepLines.get(i * 2).setBackgroundColor(getResources().getColor(2131099705));
                stepLines.get(i * 2 + 1).setBackgroundColor(getResources().getColor(2131099705));
            } else {
                stepCircles.get(i).setTextColor(getResources().getColor(2131099706));
                stepTexts.get(i).setBackground(getResources().getDrawable(2131231042));
                stepLines.get(i * 2).setBackgroundColor(getResources().getColor(2131099706));
                stepLines.get(i * 2 + 1).setBackgroundColor(getResources().getColor(2131099706));
            }
        }
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectReceive(this);
    }

    /**
     * From step 1 the back button leaves the pickup flow for the delivery main step; from any
     * later step it returns to step 1, which also rebuilds the list page and resets the countdown
     * to 60 seconds.
     */
    @OnClick({R.id.back_tv,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                if (step == CommonData.RECEIVE_STEP.RECEIVE_STEP_1) {
                    deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.EXPRESS_MAIN_1);
                } else if (step == CommonData.RECEIVE_STEP.RECEIVE_STEP_2) {
                    gotoReceiveStep(CommonData.RECEIVE_STEP.RECEIVE_STEP_1);
                } else if (step == CommonData.RECEIVE_STEP.RECEIVE_STEP_3) {
                    gotoReceiveStep(CommonData.RECEIVE_STEP.RECEIVE_STEP_1);
                } else if (step == CommonData.RECEIVE_STEP.RECEIVE_STEP_4) {
                    gotoReceiveStep(CommonData.RECEIVE_STEP.RECEIVE_STEP_1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示子Fragment
     */
    private void showChildFragment(BaseFragment fragment) {
        // Replaces whatever child sits in the receiveFragment container, so one step page is shown
        // at a time; commitAllowingStateLoss lets the swap go through even after the state has
        // been saved, and the change may then be lost if the activity is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.receiveFragment, fragment).commitAllowingStateLoss();
    }

    /**
     * The value written depends on the current step, 60 seconds for steps 1 and 4 and 300 for
     * steps 2 and 3, and the label is refreshed at once rather than at the next tick.
     */
    @Override
    public synchronized void setCountdown(int seconds) {
        if (step == CommonData.RECEIVE_STEP.RECEIVE_STEP_1 || step == CommonData.RECEIVE_STEP.RECEIVE_STEP_4) {
            this.seconds = 60;
        } else if (step == CommonData.RECEIVE_STEP.RECEIVE_STEP_2 || step == CommonData.RECEIVE_STEP.RECEIVE_STEP_3) {
            this.seconds = 300;
        }
        time_tv.setText(this.seconds + "s");
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Shows the starting value immediately, since the first tick only comes one second after
        // scheduling.
        time_tv.setText(seconds + "s");//倒计时显示
        //每隔1000ms执行一次
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThreadWhileAdded(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after gotoReceiveStep sets 300 for step 2, the label reads 299s
                        // one second later and the timeout branch runs on the 300th tick; any step
                        // change in between restarts from the new value.
                        seconds--;
                        if (seconds <= 0) {
                            mainView.gotoPage(99);
                        } else {
                            time_tv.setText(seconds + "s");//倒计时显示
                        }
                    }
                });
            }
        }, 1 * 1000, 1 * 1000);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The countdown starts before the step lists are filled; its first tick is a second away
        // and it does not read them.
        get_express_tv.setText(R.string.receive_step);//标题加载
        startCountdown();
        //步骤加载
        stepTexts.add(mail_step1_view);
        stepTexts.add(mail_step2_view);
        stepTexts.add(mail_step3_view);
        stepTexts.add(mail_step4_view);

        stepCircles.add(mail_step1_tv);
        stepCircles.add(mail_step2_tv);
        stepCircles.add(mail_step3_tv);
        stepCircles.add(mail_step4_tv);

        stepLines.add(mail_step1_view_left);
        stepLines.add(mail_step1_view_right);
        stepLines.add(mail_step2_view_left);
        stepLines.add(mail_step2_view_right);
        stepLines.add(mail_step3_view_left);
        stepLines.add(mail_step3_view_right);
        stepLines.add(mail_step4_view_left);
        stepLines.add(mail_step4_view_right);
        gotoReceiveStep(CommonData.RECEIVE_STEP.RECEIVE_STEP_1);//加载第一页
    }

    /**
     * Every step change first resets seconds to 60, and steps 2 and 3 then raise it to 300; it
     * also shows the back button and dismisses the main dialog before swapping the child. Steps 2
     * and 3 need a ReceiveItem as objects[0], which is handed to the child; without it the call
     * throws ArrayIndexOutOfBoundsException, and with another type ClassCastException. Each child
     * is built new with this fragment as its ReceiveStepView.
     */
    @Override
    public void gotoReceiveStep(CommonData.RECEIVE_STEP step, Object... objects) {
        this.seconds = 60;
        back_tv.setVisibility(View.VISIBLE);
        this.step = step;
        mainView.dismissMainDialog();
        // The checks are separate ifs, but step is a single enum value, so at most one branch
        // runs.
        if (step == CommonData.RECEIVE_STEP.RECEIVE_STEP_1) {
            showChildFragment(new ReceiveListFragment(mainView, deliveryView, this));
            updateStepIndicator(1);
        }
        if (step == CommonData.RECEIVE_STEP.RECEIVE_STEP_2) {
            seconds = 300;
            showChildFragment(new ReceiveOpenBoxFragment(mainView, deliveryView, this, (ReceiveItem) objects[0]));
            updateStepIndicator(2);
        }
        if (step == CommonData.RECEIVE_STEP.RECEIVE_STEP_3) {
            seconds = 300;
            showChildFragment(new ReceivePrintFragment(mainView, deliveryView, this, (ReceiveItem) objects[0]));
            updateStepIndicator(3);
        }
        if (step == CommonData.RECEIVE_STEP.RECEIVE_STEP_4) {
            showChildFragment(new ReceiveOKFragment(mainView, deliveryView, this));
            updateStepIndicator(4);
        }
    }

    @Override
    public void onDetach() {
        // Cancelling stops further ticks, so no timeout or label update is posted once the
        // fragment is detached.
        super.onDetach();
        if (timer != null) {
            timer.cancel();
        }
    }


}
