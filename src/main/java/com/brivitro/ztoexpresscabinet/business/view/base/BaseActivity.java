/*
 * Gives subclass activities one setup order and a shared set of view callbacks. onCreate calls
 * init, which runs the subclass's pre-layout hook, sets the layout, binds views, attaches the
 * presenter if one is set, builds a cancelable loading dialog and then calls initData. onDestroy
 * detaches the presenter and drops it. Messages appear as a custom toast, at most one per second.
 * Error and code prompts reuse the loading dialog by replacing its content.
 */
package com.brivitro.ztoexpresscabinet.business.view.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.di.activity.ActivityComponentImpl;
import com.brivitro.ztoexpresscabinet.di.activity.FragmentInjector;
import com.brivitro.ztoexpresscabinet.di.module.EmptyModule;
import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * Can be set through ActivityPresenterInjector.setPresenter. init attaches it only if it is
     * non-null by then, and onDestroy detaches it and clears it.
     */
    protected T presenter;
    /**
     * Built once in init and shared by showError, showCode and hideLoading. It stays null until
     * init has run, which is why hideLoading checks it.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    public void init(Bundle savedInstanceState) {
        // The hook runs before setContentView, so anything it sets is in place when the layout is
        // inflated.
        prepareBeforeLayout();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
        if (presenter != null) {
            presenter.attachView(this);
        }
        progressDialog = createProgressDialogById(this, R.string.loading);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        // initData runs last, so subclasses can already use the bound views, the attached
        // presenter and progressDialog.
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    protected abstract void prepareBeforeLayout();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);              //友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);              //友盟统计
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Detaching before super.onDestroy and nulling the field mean later code finds no
            // presenter still tied to this activity.
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    protected FragmentInjector buildComponent() {
        // Builds a new component on every call from the application's component service; nothing
        // here keeps the result.
        return ActivityComponentImpl.builder()
                .componentService(ZTOECApplication.getComponentService())
                .emptyModule(new EmptyModule())
                .build();
    }

    private long lastToastTime = 0;

    @Override
    public void showMessage(String message) {
        // A call within one second of the last shown toast is dropped, not queued. After a toast
        // shown at 0 ms, a call at 600 ms is dropped and a call at 1000 ms is shown.
        if (System.currentTimeMillis() - lastToastTime < 1000) {
            return;
        }
        lastToastTime = System.currentTimeMillis();
        Toast toast = new Toast(this);
        View layout = View.inflate(this, R.layout.popup_toast, null);
        TextView toast_tv = layout.findViewById(R.id.toast_tv);
        toast_tv.setText(message);
        toast.setView(layout);
        // Stretches the toast across the screen width and places it 1216 pixels below the top
        // edge.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 1216);
        toast.show();
    }

    public void handleIntent(Intent intent) {
        CommandDispatcher.getInstance().sendCommand(this, intent);
    }

    @Override
    public void showToast(String message) {
        // Shares showMessage's one-second limit and its default toast duration.
        showMessage(message);
    }

    @Override
    public void showError(String message) {
        try {
            // show() comes before setContentView because the dialog builds its default progress
            // layout on first show, and the view set afterward replaces it with the prompt.
            // Failures are only printed.
            progressDialog.show();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
            TextView protv = view.findViewById(R.id.dialog_prompt);
            protv.setText(message);
            progressDialog.setContentView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCode(int resId) {
        try {
            // Same as showError, except the prompt text comes from a string resource.
            progressDialog.show();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
            TextView protv = view.findViewById(R.id.dialog_prompt);
            protv.setText(getResources().getString(resId));
            progressDialog.setContentView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        // Errors are only printed.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProgressDialog createProgressDialog(Context context, String hint) {
        // Returns a new, unshown dialog on each call; the caller owns showing and dismissing it.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(hint);
        return progressDialog;
    }

    public ProgressDialog createProgressDialogById(Context context, int resId) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(resId));
        return progressDialog;
    }
}
