/*
 * Base for fragments that gives them the same presenter, dialog and toast callbacks as the
 * activity base, plus a countdown that ticks once a second. onCreateView inflates and binds the
 * layout. init then runs the pre-layout hook and initData before it attaches the presenter and
 * creates the loading dialog. startCountdown starts a background thread that lowers the shared
 * countdown field each second. Each tick reaches an IndexCallback on the main thread through a
 * one-shot RxJava Observable, and onDetach stops the countdown.
 */
package com.brivitro.ztoexpresscabinet.business.view.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.di.activity.ActivityComponentImpl;
import com.brivitro.ztoexpresscabinet.di.activity.FragmentInjector;
import com.brivitro.ztoexpresscabinet.di.module.EmptyModule;
import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;
import com.brivitro.ztoexpresscabinet.mvp.view.IndexCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    /**
     * Can be set through FragmentPresenterInjector.setPresenter. init attaches it only if it is
     * non-null.
     */
    protected T presenter;
    /**
     * Kept so getRootView can return the layout inflated in onCreateView.
     */
    private View rootView;
    ProgressDialog progressDialog = null;
    /**
     * <pre>
     * <b>说明：</b>
     *      倒计时
     * </pre>
     */
    volatile int countdown;
    /**
     * The running countdown thread. The task reads this field too, and once it is null the loop
     * ends at its next check.
     */
    Thread countdownThread = null;
    private int lastCount = -1;
    private IndexCallback timeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(getLayoutId(), container, false);
        // A click listener makes the root clickable, so taps on empty areas of the fragment are
        // consumed instead of reaching views underneath.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });
        rootView = mRootView;

        // Binding happens before init, so prepareBeforeLayout and initData can use the bound
        // views.
        ButterKnife.bind(this, mRootView);

        init(savedInstanceState);
        return mRootView;
    }

    public abstract int getLayoutId();

    /**
     * <pre>
     * <b>说明：</b>
     *      设置倒计时
     * </pre>
     *
     */
    public synchronized void setCountdown(int maxCount) {
        // The running task reads the new value at its next check. This can lengthen or shorten a
        // countdown in progress, and a negative value ends it.
        countdown = maxCount;
    }

    public View getRootView() {
        return rootView;
    }

    public void startCountdown(int maxCount, IndexCallback timeCallback) {
        if (countdownThread != null) {
            // An interrupt that lands during the old thread's sleep throws, and that thread's
            // catch ends its loop.
            countdownThread.interrupt();
        }
        // countdown is shared, so an old thread that is still running also sees this reset.
        countdown = maxCount;
        lastCount = countdown;
        this.timeCallback = timeCallback;
        countdownThread = new Thread(new CountdownTask(this, timeCallback));
        countdownThread.start();
    }

    /**
     * Holds the fragment and callback for one countdown run and hands each tick to the main thread
     * through CountdownSource and CountdownObserver.
     */
    class CountdownTask implements Runnable {
        final BaseFragment<T> fragment;
        final IndexCallback timeCallback;

        CountdownTask(BaseFragment<T> fragment, IndexCallback timeCallback) {
            this.fragment = fragment;
            this.timeCallback = timeCallback;
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // Checked before each sleep; a negative count, a cleared thread field or an
                    // interrupted thread ends the loop. With maxCount 3 the count goes 2, 1, 0,
                    // -1, one tick a second, before the check sees -1 and stops.
                    if (fragment.countdown < 0 || (fragment.countdownThread == null || fragment.countdownThread.isInterrupted())) {
                        break;
                    }
                    // 睡眠一秒钟
                    Thread.sleep(1000);
                    // The count drops after the sleep, so the first tick comes one second after
                    // the start.
                    fragment.countdown--;
                    // 通知目标
                    if (timeCallback != null) {
                        // Each tick builds a new Observable. The empty string is emitted on a new
                        // thread and observed on the main thread, where the callback runs.
                        Observable.create(new CountdownSource(CountdownTask.this))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new CountdownObserver(CountdownTask.this));
                    }
                } catch (Exception e) {
                    // Any exception, including InterruptedException from the sleep, ends the
                    // countdown.
                    break;
                }
            }
        }

        class CountdownSource implements ObservableOnSubscribe<String> {
            final CountdownTask task;

            CountdownSource(CountdownTask task) {
                this.task = task;
            }

            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // Emits one value and never completes; the value is only a signal.
                e.onNext("");
            }
        }

        class CountdownObserver implements Observer<String> {
            final CountdownTask task;

            CountdownObserver(CountdownTask task) {
                this.task = task;
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                // Reads countdown when the main thread runs this, not when the tick fired, so the
                // reported number is whatever the field holds at that moment.
                task.timeCallback.onIndexChanged(task.fragment.countdown);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing this field does not reach a running task, which keeps its own callback
        // reference.
        timeCallback = null;
        if (countdownThread != null) {
            try {
                // Setting countdown to -1 and nulling the thread field make the loop's next check
                // fail even if the interrupt arrives outside the sleep.
                countdown = -1;
                countdownThread.interrupt();
                countdownThread = null;
                lastCount = -1;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // hideLoading dismisses the progress dialog, so the dialog is not left showing after
            // destroy.
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Bundle savedInstanceState) {
        // The order differs from the activity base. initData runs before the presenter is attached
        // and before progressDialog exists, so it cannot rely on either.
        prepareBeforeLayout();
        initData(savedInstanceState);
        if (presenter != null) {
            presenter.attachView(this);
        }
        // getActivity() must be non-null here, which holds when init is called from onCreateView.
        progressDialog = createProgressDialog(getActivity(), R.string.loading);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
    }

    public abstract void initData(Bundle savedInstanceState);

    protected abstract void prepareBeforeLayout();

    @Override
    public void onResume() {
        super.onResume();
        // Reports the subclass's simple class name as the page name, so each fragment type is
        // counted as its own page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());               //友盟统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());                 //友盟统计
    }

    public void showToastById(int res) {
        // Resolves the string and then goes through showMessage, so the empty-text check and the
        // one-second limit apply.
        showMessage(getResources().getString(res));
    }

    protected FragmentInjector buildComponent() {
        return ActivityComponentImpl.builder()
                .componentService(ZTOECApplication.getComponentService())
                .emptyModule(new EmptyModule())
                .build();
    }

    private long lastToastTime = 0;


    @Override
    public void showMessage(String res) {
        // Empty text or a missing activity returns before the time check, so neither resets
        // lastToastTime.
        if (TextUtils.isEmpty(res)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        // lastToastTime is shared with showToast, so a call to either one within a second of the
        // last toast from either is dropped.
        if (System.currentTimeMillis() - lastToastTime < 1000) {
            return;
        }
        lastToastTime = System.currentTimeMillis();

        Toast toast = new Toast(getActivity());
        View layout = View.inflate(getActivity(), R.layout.popup_toast, null);
        TextView toast_tv = layout.findViewById(R.id.toast_tv);
        // The text is parsed as HTML, so markup such as bold tags is rendered rather than shown.
        toast_tv.setText(Html.fromHtml(res));
        toast.setView(layout);
        // Placed 1368 pixels below the top, lower than the activity toast at 1216.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 1368);
        toast.show();
    }

    @Override
    public void showToast(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (System.currentTimeMillis() - lastToastTime < 1000) {
            return;
        }
        lastToastTime = System.currentTimeMillis();

        Toast toast = new Toast(getActivity());
        View layout = View.inflate(getActivity(), R.layout.popup_toast, null);
        TextView toast_tv = layout.findViewById(R.id.toast_tv);
        toast_tv.setText(Html.fromHtml(str));
        toast.setView(layout);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 1368);
        // This is the only difference from showMessage: the toast stays for the long duration.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }


    @Override
    public void showError(final String message) {
        try {
            // Posted to the UI thread so worker threads can call it. With no activity, the call
            // throws and the error is only printed.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
                    TextView protv = view.findViewById(R.id.dialog_prompt);
                    protv.setText(message);
                    progressDialog.setContentView(view);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCode(int resId) {
        try {
            // Unlike showError, this runs on the calling thread, so it must be called from the UI
            // thread.
            progressDialog.show();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
            TextView protv = view.findViewById(R.id.dialog_prompt);
            protv.setText(getActivity().getResources().getString(resId));
            progressDialog.setContentView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        try {
            // The call is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the task to the UI thread for timer and worker threads. A call that comes while the
     * page is being left finds no activity, and a task already posted runs only while the fragment
     * is still added.
     */
    protected void runOnUiThreadWhileAdded(final Runnable task) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    task.run();
                }
            }
        });
    }

    public ProgressDialog createProgressDialog(Context context, int resId) {
        // Returns a new dialog on each call; init keeps the one it builds in progressDialog.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(resId));
        return progressDialog;
    }
}
