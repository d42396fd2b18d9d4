/*
 * Runs the courier login screen. It checks the account and password, hands login, QR and token
 * work to the injected presenter, and shows the presenter's results as QR images, dialogs and page
 * changes through the MainView it was given. A 60-second countdown started in initData sends the
 * screen to page 99 when it reaches zero, and the verify-code dialog resets that countdown on each
 * tick. The last dialog of each kind is kept in a field so onDetach can dismiss it. Only the
 * one-argument constructor sets mainView; with the no-argument one it stays null.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.GetVerifyImgRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserInfoResult;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundEnum;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundPlayer;
import com.brivitro.ztoexpresscabinet.common.view.dialog.BaseDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.LoginConflictDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.PasswordDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.TitleDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.VerifyCodeDialog;
import com.brivitro.ztoexpresscabinet.presenter.LoginPresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.IndexCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.LoginView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.session.SsoManager;
import com.brivitro.ztoexpresscabinet.sso.entity.TokenInfoResult;

import java.util.UUID;

public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginView {

    @BindView(R.id.er_code_imv)
    ImageView er_code_imv;
    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;

    @BindView(R.id.account_et)
    EditText account_et;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.network_test_tv)
    TextView network_test_tv;

    /**
     * Holds the last dialog of each kind that was opened, so onDetach can dismiss it. Making a new
     * dialog of the same kind replaces the reference without dismissing the old one.
     */
    private BaseDialog infoDialog = null;
    private LoginConflictDialog confirmDialog = null;
    private VerifyCodeDialog verifyImgDialog = null;
    private PasswordDialog networkTestDialog = null;

    /**
     * Main-thread handler that delays the focus move from the account field to the password field.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private MainView mainView;

    /**
     * Public no-argument constructor, which Android needs to re-create a fragment. An instance
     * made this way has no mainView.
     */
    public LoginFragment() {

    }

    /**
     * The lint suppression covers the non-default constructor. Android does not pass mainView
     * again if it re-creates the fragment.
     */
    @SuppressLint("ValidFragment")
    public LoginFragment(MainView mainView) {
        this.mainView = mainView;
    }

    /**
     * Handles every click the view binding routes here. The account and password are read and
     * trimmed before the switch on every click, though only the login case uses them.
     */
    @OnClick({R.id.register_tv, R.id.login_tv, R.id.er_code_imv, R.id.network_test_tv, R.id.back_tv, R.id.forgot_password_tv})
    public void click(View v) {
        final String account = account_et.getText().toString().trim();
        final String pwd = password_et.getText().toString().trim();
        switch (v.getId()) {
            case R.id.register_tv:
                MobclickAgent.onEvent(getActivity(), "courier_login_registered");
                infoDialog = new TitleDialog(getActivity(), "快递员注册", "微信扫码下载兔喜APP");
                infoDialog.show();
                break;
            case R.id.login_tv:
                MobclickAgent.onEvent(getActivity(), "courier_login_login");
                login(account, pwd);
                break;
            // Tapping the QR image shows a message and then asks the presenter to reset its
            // dialogs.
            case R.id.er_code_imv:
                showError("正在重新获取二维码...");

                presenter.resetDialogs(getActivity());
                break;
            // The network-test page opens only after PasswordDialog reports a correct password.
            // 111 is the id that MainFragment.navigate turns into NetWorkTestFragment.
            case R.id.network_test_tv:
                PasswordDialog passwordDialog = new PasswordDialog(getActivity(), new PasswordDialog.PasswordCorrectCallback() {
                    @Override
                    public void onPasswordCorrect() {
                        mainView.gotoPage(111);
                    }
                }, mainView);
                networkTestDialog = passwordDialog;
                networkTestDialog.show();
                break;
            // 99 is the same page the countdown goes to when it reaches zero.
            case R.id.back_tv:
                mainView.gotoPage(99);
                break;
            case R.id.forgot_password_tv:
                MobclickAgent.onEvent(getActivity(), "courier_login_forget_password");
                infoDialog = new TitleDialog(getActivity(), "忘记密码", "请在业务员APP中找回密码，若没有业务员app，请扫描二维码下载");
                infoDialog.show();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own message. The presenter
     * is called only with a non-empty password and an account of exactly 11 characters whose first
     * character is '1'. Only that first character is checked. For example "13800001111" passes,
     * while "2380000111" has 10 characters and shows the phone-number message.
     */
    private void login(String account, String pwd) {
        if (TextUtils.isEmpty(account)) {
            showMessage("请输入快递员账号");
            return;
        }
        if (account.length() != 11 || account.charAt(0) != '1') {
            showMessage("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showMessage("请输入密码");
            return;
        }
        presenter.startPasswordLogin(getActivity(), account, pwd);
    }

    /**
     * Public entry point that starts QR login through the presenter for the given login name.
     */
    public void requestQrCode(String loginName) {
        presenter.startQrLogin(getActivity(), loginName);
    }

    /**
     * The token is saved with SsoManager before the presenter is told, so it is already stored
     * when onTokenSaved runs.
     */
    @Override
    public void onTokenReceived(TokenInfoResult tokenInfo) {
        SsoManager.getInstance().saveToken(tokenInfo);
        presenter.onTokenSaved(tokenInfo);
    }

    /**
     * When the login expires, the QR view is set back to the bundled er_code image. A Glide
     * failure, such as a load on a detached fragment, is only printed.
     */
    @Override
    public void onLoginExpired() {
        try {
            Glide.with(this).load(R.mipmap.er_code).into(er_code_imv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If canLogin is true, account verification runs with false. Otherwise, if the fragment is
     * still attached, the presenter's dialogs are reset and a conflict dialog asks for
     * confirmation. Confirming opens a verify-image dialog, and its success verifies the account
     * with true.
     */
    @Override
    public void onTokenRefreshed(boolean canLogin, final TokenInfoResult tokenInfo) {
        if (canLogin) {
            presenter.verifyAccountInfo(false);
        } else {
            // getActivity() is null once the fragment is detached, and returning here avoids
            // building dialogs with no context.
            if (getActivity() == null) {
                return;
            }
            presenter.resetDialogs(getActivity());

            confirmDialog = new LoginConflictDialog(getActivity(), new LoginConflictDialog.LoginConflictCallback() {
                @Override
                public void onConfirm() {
                    // Each confirmation builds a new request with a fresh random UUID, so two
                    // verify-image requests never share an id.
                    GetVerifyImgRequest request = new GetVerifyImgRequest();
                    final String uuidStr = UUID.randomUUID().toString();
                    request.setUuid(uuidStr);

                    verifyImgDialog = new VerifyCodeDialog(getActivity(), new VerifyCodeDialog.VerifyCodeCallback() {
                        @Override
                        public void onCountdownTick() {
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setCountdown(60);
                                    }
                                });
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoginSuccess() {
                            presenter.verifyAccountInfo(true);
                        }
                    }, request, mainView);

                    // Touching outside the dialog does not close it.
                    verifyImgDialog.setCanceledOnTouchOutside(false);
                    verifyImgDialog.show();
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * A successful login goes to page 102 with the user info. MainFragment.navigate reads a
     * UserInfoResult from the first argument for that id.
     */
    @Override
    public void showUserInfo(UserInfoResult result) {
        mainView.gotoPage(102, result);
    }

    /**
     * Hiding the login dialog is done by logging out through CabinetTaskManager.
     */
    @Override
    public void hideLoginDialog() {
        CabinetTaskManager.logout();
    }

    /**
     * Small-screen devices use a separate layout, and both layouts must contain every id the view
     * binding requires.
     */
    @Override
    public int getLayoutId() {
        if(ZTOECApplication.smallScreen){
            return R.layout.activity_login_small;
        }
        return R.layout.activity_login;
    }

    /**
     * Injects this fragment's dependencies through the component built by the base class.
     */
    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectLogin(this);
    }

    /**
     * Every resume logs the analytics event and plays the login sound again.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "courier_login");
        SoundPlayer.play(SoundEnum.LOGIN);
    }

    /**
     * A null bitmap leaves the current image in place. Glide errors are printed, not thrown.
     */
    @Override
    public void showQrCode(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                Glide.with(this).load(bitmap).into(er_code_imv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The login name is passed back to the presenter, not shown here.
     */
    @Override
    public void showLoginName(String loginName) {
        presenter.updateLoginName(loginName);
    }

    /**
     * Starts a 60-second countdown shown in time_tv. At 1 the loading indicator is hidden, and at
     * 0 the screen goes to page 99.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        get_express_tv.setText("快递员登录");
        time_tv.setText("60s");

        startCountdown(60, new IndexCallback() {
            @Override
            public void onIndexChanged(int progress) {
                time_tv.setText(progress + "s");

                if (progress == 1) {
                    hideLoading();
                }
                if (progress == 0) {
                    mainView.gotoPage(99);
                }
            }
        });

        // Touching a field sets the input mode through mainView: false for the account field, true
        // for the password field. Returning false lets the EditText still handle the touch and
        // take focus.
        account_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainView.setInputEnabled(false, account_et);
                return false;
            }
        });

        password_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainView.setInputEnabled(true, password_et);
                return false;
            }
        });

        // The screen starts with the account field focused and in the same input mode its touch
        // listener sets.
        account_et.requestFocus();
        mainView.setInputEnabled(false, account_et);

        presenter.resetDialogs(getActivity());

        // When the account text reaches exactly 11 characters, focus moves to the password field
        // 20 ms later through the main handler, after the current edit has been handled. Typing a
        // 12th character does not trigger it, but deleting back to 11 triggers it again.
        account_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(account_et.getText()) && account_et.getText().length() == 11) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            password_et.requestFocus();
                            mainView.setInputEnabled(true, password_et);
                        }
                    }, 20);

                }
            }
        });

        password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Dismisses any dialog still referenced, hides loading and stops the sound. If one step
     * throws, the catch skips the steps after it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (infoDialog != null) {
                infoDialog.dismiss();
            }
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            if (verifyImgDialog != null) {
                verifyImgDialog.dismiss();
            }
            if (networkTestDialog != null) {
                networkTestDialog.dismiss();
            }

            hideLoading();
            SoundPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
