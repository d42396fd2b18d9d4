/*
 * Hosts the debug screens inside its own fragment container and acts as the CabinetView they call
 * back into. showTip takes a numeric code and either swaps in a child or performs an action in
 * place. Codes 1000, 1001, 2000 and 2002 swap in DebugFragment, DebugListFragment,
 * DebugOpenBoxFragment and DebugUnlineDataFragment. Codes 2001, 2003 and 2005 open the log window,
 * the exit confirmation and the repeating network test. A 60-second countdown starts in initData,
 * pushes every tick to countdownSubject for the children and restarts at 60 on each showTip call.
 * When it falls below 1 the fragment calls hideProgress, which hands control back to the MainView
 * through gotoPage(99).
 */
package com.brivitro.ztoexpresscabinet.debug.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.data.HostSettings;
import com.brivitro.ztoexpresscabinet.common.utils.net.PingUtils;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ConfirmDialog4;
import com.brivitro.ztoexpresscabinet.d.presenter.CabinetPresenter;
import com.brivitro.ztoexpresscabinet.d.view.CabinetView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.window.DebugWindow;

@SuppressLint("ValidFragment")
public class DebugIndexFragment extends BaseFragment<CabinetPresenter> implements CabinetView {
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.time_tv)
    TextView timeTv;
    /**
     * The counter is static, so every instance shares it. Ticks lower it, showTip puts it back to
     * 60 and setCountdown overwrites it.
     */
    private static int countdown3 = 60;
    private Disposable countdownDisposable;
    /**
     * Handed out by getInputObservable; as a PublishSubject it delivers only the values sent after
     * a child subscribes.
     */
    private final Subject<String> countdownSubject = io.reactivex.subjects.PublishSubject.create();
    private ConfirmDialog4 exitDialog;
    private MainView mainView;
    private String mobile;
    /**
     * Time of the last toast shown by showMessage, used to drop messages that arrive less than
     * 1000 ms apart.
     */
    private long lastToastTime2 = 0;
    /**
     * Close listener left in place after detach: it still stops logging when the log window is
     * closed, and holds no reference to a fragment.
     */
    private static final StandOutWindow.OnCloseListener STOP_LOGGING = new StandOutWindow.OnCloseListener() {
        @Override
        public void onClose() {
            DebugWindow.stopLogging();
        }
    };
    /**
     * True while the checkNetwork loop should keep repeating. showTip(2005) sets it and
     * resetNetworkTest clears it.
     */
    private boolean networkTesting = false;
    /**
     * Holds the last code passed to showTip.
     */
    int currentState;

    @SuppressLint("ValidFragment")
    public DebugIndexFragment(MainView mainView, String mobile) {
        this.mainView = mainView;
        this.mobile = mobile;
    }

    @OnClick({R.id.back_tv, R.id.exit_tv})
    public void onClick(View view) {
        // The exit label stops a running network test and leaves the debug pages; the back label
        // returns to the list with code 1001.
        if (view.getId() == R.id.exit_tv) {
            resetNetworkTest();
            hideProgress();
        } else {
            showTip(1001);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_debug_index;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectDebugIndex(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // timeTv first shows whatever the static counter holds. showTip(1000) then resets the
        // counter to 60, so the first tick shows 59s.
        startCountdown();
        showTip(1000);
        // Closing the log window stops logging and ends the network test loop. onDetach swaps this
        // listener for STOP_LOGGING.
        StandOutWindow.setOnCloseListener(new StandOutWindow.OnCloseListener() {
            @Override
            public void onClose() {
                DebugWindow.stopLogging();
                resetNetworkTest();
            }
        });
    }

    @Override
    public Subject<String> getInputObservable() {
        return countdownSubject;
    }

    private void startCountdown() {
        timeTv.setText(countdown3 + "s");
        // interval fires one second after subscription and then once per second. Because of
        // observeOn, map runs on the main thread, so the static counter is decremented there.
        final Observable<Integer> observable = Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long o) throws Exception {
                        countdown3--;
                        return countdown3;
                    }
                })
                .share();
        // The first value arrives a second after subscribing, so countdownDisposable is already
        // assigned when the callback reads it. Starting from 60, the sixtieth tick yields 0, which
        // disposes the timer and calls hideProgress.
        countdownDisposable = observable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer o) throws Exception {
                timeTv.setText(o + "s");
                countdownSubject.onNext(o + "s");
                if (o < 1) {
                    countdownDisposable.dispose();
                    hideProgress();
                }
            }
        });
    }

    @Override
    public synchronized void setCountdown(int countdown3) {
        DebugIndexFragment.countdown3 = countdown3;
    }

    @Override
    public void showTip(int what, Object... obj) {
        // Every code first dismisses the main dialog, shows the top bar and back label, and
        // restarts the countdown at 60. Code 1000 then hides the main menu and the top bar; any
        // other code shows both.
        currentState = what;
        mainView.dismissMainDialog();
        showTopBar();
        countdown3 = 60;
        if (what == 1000) {
            mainView.hideMainMenu();
            topRl.setVisibility(View.GONE);
        } else {
            mainView.showMainMenu();
            topRl.setVisibility(View.VISIBLE);
        }

        switch (what) {
            case 1000:
                // Each call creates a new child fragment, which replaces the one currently in the
                // container.
                showFragment(new DebugFragment(this, mobile));
                break;

            case 1001:
                // DebugListFragment's constructor calls dismissDialog, which hides backTv again
                // right after showTopBar made it visible.
                showFragment(new DebugListFragment(this));
                break;

            case 2000:
                showFragment(new DebugOpenBoxFragment(this));
                break;

            case 2003:     // 退出App
                // INVISIBLE hides the back label but keeps its space. Confirming finishes the
                // activity and ends the process; cancelling changes nothing.
                backTv.setVisibility(View.INVISIBLE);
                exitDialog = new ConfirmDialog4(getActivity(), "", "确认要退出app吗？\n退出后，快递柜将暂停使用", "确认", new ConfirmDialog4.Callback() {
                    @Override
                    public void onSure() {
                        getActivity().finish();
                        System.exit(0);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                exitDialog.show();
                break;

            case 2002:
                showFragment(new DebugUnlineDataFragment());
                break;

            case 2001:          // 显示日志
                backTv.setVisibility(View.INVISIBLE);
                // Shows DebugWindow with window id 0 over the current screen and leaves the child
                // fragment as it is.
                StandOutWindow.show(getActivity(), DebugWindow.class, 0);
                break;

            case 2005:      // 网络测试
                backTv.setVisibility(View.INVISIBLE);
                StandOutWindow.show(getActivity(), DebugWindow.class, 0);
                // A second request while the loop is running only shows a message instead of
                // starting a parallel loop.
                if (!networkTesting) {
                    networkTesting = true;
                    checkNetwork();
                } else {
                    showMessage("网络测试正在进行中...");
                }
                break;
        }
    }

    public void resetNetworkTest() {
        networkTesting = false;
    }

    private void checkNetwork() {
        // Each round runs on a new thread and pings four targets in order, each reading
        // HostSettings.PROBE with its own default. It logs success when the result is not -1 and
        // at most 500. Only the last result is emitted, and it is passed to mainView.setTabIndex
        // on the main thread. While networkTesting stays true, the round sleeps 2000 ms and calls
        // checkNetwork again, which subscribes a fresh chain.
        Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        int ping;
                        Log.e("XXX", "正在检测网络。。。");
                        ping = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "http://www.baidu.com"), 1, 2);
                        if (ping != -1 && ping <= 500) {
                            Log.e("XXX", "Ping www.baidu.com  ping成功 网络连接正常");
                        } else {
                            Log.e("XXX", "Ping www.baidu.com  ping失败 网络连接异常");
                        }
                        Log.e("XXX", "正在检测网络。。。");
                        ping = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "https://auth-one.example/"), 1, 2);
                        if (ping != -1 && ping <= 500) {
                            Log.e("XXX", "Ping auth-one.example  ping成功 网络连接正常");
                        } else {
                            Log.e("XXX", "Ping auth-one.example  ping失败 网络连接异常");
                        }
                        Log.e("XXX", "正在检测网络。。。");
                        ping = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "https://auth-two.example"), 1, 2);
                        if (ping != -1 && ping <= 500) {
                            Log.e("XXX", "Ping auth-two.example  ping成功 网络连接正常");
                        } else {
                            Log.e("XXX", "Ping auth-two.example  ping失败 网络连接异常");
                        }
                        Log.e("XXX", "正在检测网络。。。");
                        ping = PingUtils.ping(HostSettings.get(HostSettings.PROBE, "https://gateway.example"), 1, 2);
                        if (ping != -1 && ping <= 500) {
                            Log.e("XXX", "Ping gateway.example  ping成功 网络连接正常");
                        } else {
                            Log.e("XXX", "Ping gateway.example  ping失败 网络连接异常");
                        }
                        emitter.onNext(ping);
                        // The flag is read after the pings, so a reset during a round still lets
                        // that round's result through before the loop stops.
                        if (networkTesting) {
                            Thread.sleep(2000);
                            checkNetwork();
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) throws Exception {
                        mainView.setTabIndex(o);
                    }
                });
    }

    @Override
    public void setEditEnabled(boolean isLetter, EditText editText) {
        // Delegates straight to the main view, which owns the input handling for the child's
        // field.
        mainView.setInputEnabled(isLetter, editText);
    }

    @Override
    public void dismissDialog() {
        // GONE removes the back label from the layout. DebugListFragment's constructor calls this.
        backTv.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        // Clears the network test flag before handing the page change to mainView.
        resetNetworkTest();
        mainView.gotoPage(99);
    }

    private void showTopBar() {
        topRl.setVisibility(View.VISIBLE);
        backTv.setVisibility(View.VISIBLE);
    }

    private void showFragment(BaseFragment fragment) {
        // commitAllowingStateLoss lets the swap go through even after the state has been saved;
        // the change may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void showMessage(String message) {
        // Drops any message within 1000 ms of the last one shown. For example, two failed logins
        // half a second apart produce a single toast.
        if (System.currentTimeMillis() - lastToastTime2 < 1000) {
            return;
        }
        lastToastTime2 = System.currentTimeMillis();
        Toast toast = new Toast(getActivity());
        View view = View.inflate(getActivity(), R.layout.toast_default, null);
        TextView tv = (TextView) view.findViewById(R.id.tip_tv);
        tv.setText(message);
        toast.setView(view);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 1216);
        toast.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends the network loop and replaces the close listener that refers to this fragment with
        // the static one. It also stops the countdown and closes the exit dialog.
        resetNetworkTest();
        StandOutWindow.setOnCloseListener(STOP_LOGGING);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }
}
