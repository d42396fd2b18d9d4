/*
 * Runs an on-demand network diagnosis page that returns to page 99 after a countdown. A click on
 * the test button starts one background run that pings eight hosts in a fixed order, showing a
 * spinner per host and posting green or red result text to the UI thread, while each outcome is
 * appended to resultBuffer. After the pings the presenter is asked for a service check.
 * onCancelResult records that result and requests a login QR code. onConfirmResult records the QR
 * result, ends the run and saves the whole buffer as an error log.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.data.HostSettings;
import com.brivitro.ztoexpresscabinet.common.utils.net.PingUtils;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.mvp.view.ConfirmView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.presenter.QrLoginPresenter;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetWorkTestFragment extends BaseFragment<QrLoginPresenter> implements ConfirmView {

    @BindView(R.id.get_express_tv)
    TextView get_express_tv;

    @BindView(R.id.time_tv)
    TextView time_tv;

    @BindView(R.id.process1)
    ProgressBar process1;
    @BindView(R.id.process2)
    ProgressBar process2;
    @BindView(R.id.process3)
    ProgressBar process3;
    @BindView(R.id.process4)
    ProgressBar process4;
    @BindView(R.id.process5)
    ProgressBar process5;
    @BindView(R.id.process6)
    ProgressBar process6;
    @BindView(R.id.process7)
    ProgressBar process7;
    @BindView(R.id.process8)
    ProgressBar process8;

    @BindView(R.id.ping1_result_tv)
    TextView ping1_result_tv;
    @BindView(R.id.ping2_result_tv)
    TextView ping2_result_tv;
    @BindView(R.id.ping3_result_tv)
    TextView ping3_result_tv;
    @BindView(R.id.ping4_result_tv)
    TextView ping4_result_tv;
    @BindView(R.id.ping5_result_tv)
    TextView ping5_result_tv;
    @BindView(R.id.ping6_result_tv)
    TextView ping6_result_tv;
    @BindView(R.id.ping7_result_tv)
    TextView ping7_result_tv;
    @BindView(R.id.ping8_result_tv)
    TextView ping8_result_tv;

    @BindView(R.id.network_test_tv)
    TextView network_test_tv;
    @BindView(R.id.network_api_tv)
    TextView network_api_tv;
    @BindView(R.id.network_sso_tv)
    TextView network_sso_tv;

    /**
     * Set when a run starts and cleared only in onConfirmResult, so a click in between only shows
     * the busy message.
     */
    private boolean testing = false;//标记正在测试

    /**
     * A single worker thread, so the eight pings run strictly one after another on it.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Report text for the current run, created fresh for each run; it is appended from the worker
     * thread, then from both callbacks, and saved in onConfirmResult.
     */
    private StringBuffer resultBuffer = null;

    /**
     * Navigation target used to leave this page through gotoPage(99).
     */
    private MainView mainView;//传进来

    /**
     * Drives the once-per-second countdown and is cancelled in onDetach.
     */
    private Timer timer = new Timer();

    /**
     * Seconds left before the page leaves on its own; only the timer tick decrements it.
     */
    private int countdownSeconds = 300;//倒计时

    //绑定流程主类
    @SuppressLint("ValidFragment")
    public NetWorkTestFragment(MainView mainView) {
        // The page keeps the MainView it is given; the ValidFragment lint check is suppressed
        // because a fragment with an argument constructor cannot be recreated by the system.
        this.mainView = mainView;
    }

    /**
     * Shared handler for the four clickable views wired in the binding class; the switch
     * dispatches on the view id, and both restart buttons only pass a label naming the page and
     * action to CabinetController.
     */
    @OnClick({R.id.back, R.id.network_test_tv, R.id.restart_app, R.id.restart_mainframe})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                mainView.gotoPage(99);
                break;
            case R.id.network_test_tv://开始检测
                startNetworkTest();
                break;
            case R.id.restart_app:
                CabinetController.getInstance().logAppRestart("业务员登录模块-网络测试页面-APP重启");
                break;
            case R.id.restart_mainframe:
                CabinetController.getInstance().logMainframeRestart("业务员登录模块-网络测试页面-整机重启");
                break;
        }
    }

    /**
     * Blanks the eight ping rows and both service rows so a new run never shows the previous run's
     * results; it is called from the click, on the UI thread.
     */
    private void resetResultViews() {
        ping1_result_tv.setText("");
        ping2_result_tv.setText("");
        ping3_result_tv.setText("");
        ping4_result_tv.setText("");
        ping5_result_tv.setText("");
        ping6_result_tv.setText("");
        ping7_result_tv.setText("");
        ping8_result_tv.setText("");
        network_api_tv.setText("");
        network_sso_tv.setText("");
    }

    /***
     * 开始网络检测
     */
    private void startNetworkTest() {
        // Makes a run exclusive: while testing is true a click only shows a message and nothing is
        // queued on the executor.
        if (!testing) {
            resultBuffer = new StringBuffer();
            resultBuffer.append("开始网络测试" + DateUtils.formatDateTime(new Date()));
            // The button stays grey and unclickable until one of the callbacks restores the yellow
            // background and clickability.
            network_test_tv.setBackgroundResource(R.drawable.shape_rect_gray2);
            network_test_tv.setClickable(false);
            testing = true;
            resetResultViews();
            // The runnable runs on the worker thread, so every view change below goes through
            // helpers that post to the UI thread.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    showProgress(process1);
                    boolean reach_1 = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "8.8.8.8"));//判断能否ping通指定ip
                    if (reach_1) {
                        setPingResult(ping1_result_tv, "连接成功", R.color.green);
                    } else {
                        setPingResult(ping1_result_tv, "连接失败", R.color.red);
                    }
                    hideProgress(process1);
                    resultBuffer.append("||8.8.8.8检测结果=" + reach_1);


                    showProgress(process2);
                    boolean reach_2 = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "114.114.114.114"));//判断能否ping通指定ip
                    if (reach_2) {
                        setPingResult(ping2_result_tv, "连接成功", R.color.green);
                    } else {
                        setPingResult(ping2_result_tv, "连接失败", R.color.red);
                    }
                    hideProgress(process2);
                    resultBuffer.append("||114.114.114.114检测结果" + reach_2);

                    showProgress(process3);
                    boolean reach_3 = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "www.baidu.com"));//判断能否ping通指定ip
                    if (reach_3) {
                        setPingResult(ping3_result_tv, "连接成功", R.color.green);
                    } else {
                        setPingResult(ping3_result_tv, "连接失败", R.color.red);
                    }
                    hideProgress(process3);
                    resultBuffer.append("||www.baidu.com检测结果" + reach_3);


                    showProgress(process4);
                    boolean reach_4 = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "api.example"));//判断能否ping通指定ip
                    if (reach_4) {
                        setPingResult(ping4_result_tv, "连接成功", R.color.green);
                    } else {
                        setPingResult(ping4_result_tv, "连接失败", R.color.red);
                    }
                    hideProgress(process4);
                    resultBuffer.append("||api.example检测结果" + reach_4);


                    showProgress(process5);
                    boolean reach_5 = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "auth.example"));//判断能否ping通指定ip
                    if (reach_5) {
                        setPingResult(ping5_result_tv, "连接成功", R.color.green);
                    } else {
                        setPingResult(ping5_result_tv, "连接失败", R.color.red);
                    }
                    hideProgress(process5);
                    resultBuffer.append("||auth.example检测结果" + reach_5);


                    showProgress(process6);
                    boolean reach_6 = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "180.76.76.76"));//判断能否ping通指定ip
                    if (reach_6) {
                        setPingResult(ping6_result_tv, "连接成功", R.color.green);
                    } else {
                        setPingResult(ping6_result_tv, "连接失败", R.color.red);
                    }
                    hideProgress(process6);
                    resultBuffer.append("||180.76.76.76检测结果" + reach_6);


                    showProgress(process7);
                    boolean reach_7 = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "223.5.5.5"));//判断能否ping通指定ip
                    if (reach_7) {
                        setPingResult(ping7_result_tv, "连接成功", R.color.green);
                    } else {
                        setPingResult(ping7_result_tv, "连接失败", R.color.red);
                    }
                    hideProgress(process7);
                    resultBuffer.append("||223.5.5.5检测结果" + reach_7);


                    showProgress(process8);
                    boolean reach_8 = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "223.6.6.6"));//判断能否ping通指定ip
                    if (reach_8) {
                        setPingResult(ping8_result_tv, "连接成功", R.color.green);
                    } else {
                        setPingResult(ping8_result_tv, "连接失败", R.color.red);
                    }
                    hideProgress(process8);
                    resultBuffer.append("||223.6.6.6检测结果" + reach_8);

                    // Left during the pings: no service check, its result would reach a detached page.
                    if (getActivity() == null) {
                        return;
                    }
                    //接口检测
                    setPingResult(network_api_tv, "接口访问测试...", R.color.green);
                    presenter.checkNetwork();
                }
            });

        } else {
            showMessage("正在检测中，请稍后重试...");
        }
    }

    /**
     * 显示进度条
     *
     * @param view
     */
    private void showProgress(final View view) {
        // Callable from any thread: it does nothing once the fragment has no activity, otherwise
        // it posts the visibility change to the UI thread.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Handles the service-interface check. It re-enables the button but leaves testing set, so a
     * click now still only shows the busy message. It writes the result in green, or in red with
     * the message, then starts the QR code step, touching views directly without posting.
     */
    @Override
    public void onCancelResult(boolean success, String message) {
        network_test_tv.setBackgroundResource(R.drawable.shape_rect_yellow);
        network_test_tv.setClickable(true);
        resultBuffer.append("||服务networkAPI访问检测结果" + success + " " + message);

        if (success) {
            network_api_tv.setTextColor(getResources().getColor(R.color.green));
            network_api_tv.setText("服务接口访问测试：访问成功");
        } else {
            network_api_tv.setTextColor(getResources().getColor(R.color.red));
            network_api_tv.setText("服务接口访问测试：访问失败 " + message);
        }
        // Marks the SSO row as in progress before loadQrCode, whose result is written by
        // onConfirmResult.
        setPingResult(network_sso_tv, "SSO获取登录二维码测试...", R.color.green);
        presenter.loadQrCode();
    }

    @Override
    public void onConfirmResult(boolean success, String message) {
        // Clearing the flag here lets the next click start a fresh run.
        testing = false;
        network_test_tv.setBackgroundResource(R.drawable.shape_rect_yellow);
        network_test_tv.setClickable(true);
        showToast("检测结束,如果异常请拍照反馈网络问题");

        // The SSO result is the last entry appended before the buffer is saved as an error log
        // under LOG_ELEVEN.
        resultBuffer.append("||SSO获取登录二维码检测结果" + success + " " + message);

        if (success) {
            network_sso_tv.setTextColor(getResources().getColor(R.color.green));
            network_sso_tv.setText("SSO获取登录二维码测试：访问成功 " + message);
        } else {
            network_sso_tv.setTextColor(getResources().getColor(R.color.red));
            network_sso_tv.setText("SSO获取登录二维码测试：访问失败 " + message);
        }

        //记录日志
        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_ELEVEN, resultBuffer.toString());
    }

    /**
     * 隐藏进度条
     *
     * @param view
     */
    private void hideProgress(final View view) {
        // INVISIBLE rather than GONE keeps the spinner's space so the rows do not shift; like
        // showProgress it does nothing once the fragment has no activity.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Posts a text and colour change to the UI thread, resolving the colour id inside the posted
     * runnable; the update is dropped when getActivity returns null.
     */
    private void setPingResult(final TextView view, final String msg, final int colorId) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setTextColor(getResources().getColor(colorId));
                view.setText(msg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout whose views NetWorkTestFragment_ViewBinding looks up by id.
        return R.layout.fragment_network_test;
    }

    @Override
    protected void prepareBeforeLayout() {
        // Requests injection for this fragment from the component before the layout is set up.
        buildComponent().injectNetWorkTest(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        get_express_tv.setText("网络检测");
        //启动计时器
        time_tv.setText(countdownSeconds + "s");
        // The text first shows the full 300s; the task first fires after 1000 ms and then every
        // 1000 ms, so after 300 ticks, about five minutes, the page leaves.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The decrement and the view update both happen inside the runnable handed to
                // runOnUiThreadWhileAdded.
                runOnUiThreadWhileAdded(new Runnable() {
                    @Override
                    public void run() {
                        countdownSeconds--;

                        // At zero the page navigates away instead of showing '0s'; e.g. the tick
                        // that takes 1 to 0 calls gotoPage(99).
                        if (countdownSeconds <= 0) {
                            //倒计时结束，返回
                            mainView.gotoPage(99);
                        } else {
                            time_tv.setText(countdownSeconds + "s");
                        }

                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Stops the countdown and the ping worker so they no longer post to the activity after detach.
            timer.cancel();
            // shutdownNow interrupts the worker if a run is active, and afterwards the executor
            // rejects new tasks.
            executor.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
