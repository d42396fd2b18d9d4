/*
 * Shows a login form for the debug menu and checks the entered values against the manager mobile
 * number handed in by the host CabinetView. On a match it asks the host for code 1001, which swaps
 * in the debug list; otherwise the host shows an error message. While a host is set, the fragment
 * subscribes to the host's countdown text and shows it on the exit label. Its touch listeners ask
 * the host to switch the input mode of each field, and the exit label hands control back through
 * hideProgress.
 */
package com.brivitro.ztoexpresscabinet.debug.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.d.presenter.StationPresenter;
import com.brivitro.ztoexpresscabinet.d.view.CabinetView;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class DebugFragment extends BaseFragment<StationPresenter> implements BaseView {
    @BindView(R.id.username_edit)
    EditText usernameEdit;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.exit_tv)
    TextView exitTv;
    @BindView(R.id.debug_tv)
    TextView debugTv;
    /**
     * Subscription to the host's countdown text. It is disposed and cleared in onDestroy.
     */
    private Disposable disposable;

    /**
     * Receives tips, messages and input-mode requests. It is null after the no-argument
     * constructor, which makes initData return before wiring anything.
     */
    private CabinetView debugView;
    /**
     * Serves as the expected username, and its last six characters serve as the expected password.
     */
    private String managerMobile;

    @SuppressLint("ValidFragment")
    public DebugFragment(CabinetView debugView, String managerMobile) {
        this.debugView = debugView;
        this.managerMobile = managerMobile;
    }

    /**
     * Leaves debugView and managerMobile null, so initData skips the listeners and the countdown
     * subscription.
     */
    public DebugFragment() {
    }


    @OnClick({R.id.login_btn, R.id.exit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // The username must equal managerMobile exactly. The password must equal its last
                // six characters; for an 11-character number that is substring(5, 11).
                // managerMobile needs at least six characters, otherwise substring throws.
                String username = usernameEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                // 密码为手机号后6位
                if (username.equals(managerMobile) &&
                        password.equals(managerMobile.substring(managerMobile.length() - 6, managerMobile.length())))  {
                    // Code 1001 makes the host replace this fragment with DebugListFragment.
                    debugView.showTip(1001);
                } else {
                    debugView.showMessage("手机号或密码不正确");
                }

                break;

            case R.id.exit_tv:
                // In DebugIndexFragment, hideProgress resets the network test flag and calls
                // gotoPage(99) on the main view.
                debugView.hideProgress();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        // The application-wide small-screen flag selects the compact layout variant.
        if (ZTOECApplication.smallScreen) {
            return R.layout.fragment_debug_small;
        } else {
            return R.layout.fragment_debug;
        }
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectDebug(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (debugView == null) {
            return;
        }
        initListeners();
        // Each countdown value, such as "59s", gets the prefix and replaces the exit label text.
        // The host's subject only delivers values sent after subscribing, so the label keeps its
        // layout text until the next tick.
        disposable = debugView.getInputObservable()
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String str) throws Exception {
                        return "退出 " + str;
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        exitTv.setText(str);
                    }
                });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // The username field gets setEditEnabled(false, ...) at start and again on every touch,
        // while touching the password field passes true. Each listener returns false so the
        // EditText still handles the touch itself.
        debugView.setEditEnabled(false, usernameEdit);
        usernameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                debugView.setEditEnabled(false, usernameEdit);
                return false;
            }
        });

        passwordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                debugView.setEditEnabled(true, passwordEdit);
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is needed because initData may return before the subscription exists.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
