/*
 * Runs the pick-up-by-phone screen. The user enters a phone number and types the text of a captcha
 * image, then requests a verification code and submits the phone and code through the presenter's
 * fetchExpress. Each captcha image is requested under a fresh random requestId, and sendVerifyCode
 * receives that id with the typed captcha text. Of the PhotoView3 callbacks, showPhotoEmpty starts
 * a one-second Timer that counts the get-code button down, clearPhoto re-enables the button at
 * once, and hidePhotoDialog reloads the captcha. A page countdown on time_tv and a QR image fed by
 * mainView's subject run alongside, and onDetach disposes the subscription.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.netty.UserMore;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.utils.qrcode.BitmapLoader;
import com.brivitro.ztoexpresscabinet.presenter.PickupPresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.IndexCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.PhotoView3;
import com.brivitro.ztoexpresscabinet.mvp.view.QrCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.UUID;

public class ForgotFragment extends BaseFragment<PickupPresenter> implements PhotoView3 {
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.qrCode_imv)
    ImageView qrCode_imv;

    /**
     * The captcha image is bound under the get_new_code_tv id, so tapping the image itself reaches
     * the get_new_code_tv case in onClick and loads a new one. hidePhotoDialog relies on this
     * through performClick.
     */
    @BindView(R.id.get_new_code_tv)
    ImageView verify_imv;
    @BindView(R.id.verify_imv_et)
    EditText verify_imv_et;
    @BindView(R.id.account_et)
    EditText account_et;
    /**
     * The get-code button is disabled when a code is requested. clearPhoto, or CountdownUiUpdater
     * after 60 ticks, turns it back on.
     */
    @BindView(R.id.get_code_tv)
    TextView get_yzm_tv;
    @BindView(R.id.verify_code_et)
    EditText verify_code_et;
    @BindView(R.id.sure_tv)
    TextView sure_tv;

    @BindView(R.id.back_tv)
    TextView back_tv;

    private Disposable subscription;
    private MainView mainView;
    /**
     * A value of "main" sends the back button to page 99. Any other value, including null, sends
     * it to page 100.
     */
    private String from;

    public ForgotFragment(){

    }

    /**
     * Lint warns about fragments with non-default constructors, and the annotation silences that
     * check. This constructor stores the host view and the origin tag that the back button reads.
     */
    @SuppressLint("ValidFragment")
    public ForgotFragment(MainView mainView,String from){
        this.mainView = mainView;
        this.from=from;
    }

    @Override
    public int getLayoutId() {
        return 2131492918;
    }

    /**
     * Holds the id of the captcha image currently shown. It is replaced before every
     * loadVerifyImage call and passed to sendVerifyCode, so it matches the most recently requested
     * image. It is empty only until initData makes the first request.
     */
    private String requestId = "";

    @BindView(R.id.time_tv)
    TextView time_tv;
    /**
     * Reassigned on every showPhotoEmpty call. Each Timer drives its own CountdownTask.
     */
    private Timer timer = null;

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectForgot(this);
    }

    @OnClick({R.id.get_code_tv, R.id.sure_tv, R.id.get_new_code_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:

                // The phone checks cover only three things: the field is not empty, it has exactly
                // 11 characters, and it starts with "1". For example, "1" followed by ten digits
                // passes, while a 10-character value or one starting with "2" shows the format
                // message.
                if(TextUtils.isEmpty(account_et.getText())){
                    showMessage("请输入手机号");
                    return;
                }
                if(account_et.getText().length()!=11){
                    showMessage("手机号格式错误");
                    return;
                }
                if(!account_et.getText().toString().startsWith("1")){
                    showMessage("手机号格式错误");
                    return;
                }
                // The typed captcha text must be present before a code is requested, because it
                // goes to sendVerifyCode together with requestId.
                if(TextUtils.isEmpty(verify_imv_et.getText())){
                    showMessage("请输入图形码");
                    return;
                }



                // The button is disabled and its background is swapped before the request goes
                // out, so it cannot be pressed again while the request is pending.
                get_yzm_tv.setEnabled(false);
                get_yzm_tv.setBackgroundResource(2131230905);
                presenter.sendVerifyCode(account_et.getText().toString(),requestId,verify_imv_et.getText().toString());

                break;
            case R.id.sure_tv:
                // Repeats the get-code checks for phone and captcha, and also requires a non-empty
                // verification code.
                if(TextUtils.isEmpty(account_et.getText())){
                    showMessage("请输入手机号");
                    return;
                }
                if(account_et.getText().length()!=11){
                    showMessage("手机号格式错误");
                    return;
                }
                if(!account_et.getText().toString().startsWith("1")){
                    showMessage("手机号格式错误");
                    return;
                }
                if(TextUtils.isEmpty(verify_imv_et.getText())){
                    showMessage("请输入图形码");
                    return;
                }
                if(TextUtils.isEmpty(verify_code_et.getText())){
                    showMessage("请输入验证码");
                    return;
                }
                // Only the phone and the verification code are sent here. requestId and the
                // captcha text are not passed.
                presenter.fetchExpress(account_et.getText().toString(),verify_code_et.getText().toString());
                break;
            case R.id.get_new_code_tv:
                // A new UUID is generated before each load so that requestId always refers to the
                // image the user will see next.
                requestId = UUID.randomUUID().toString();
                presenter.loadVerifyImage(requestId);
                break;
        }
    }

    @Override
    public void clearPhoto() {
        // Puts the get-code button back into the same enabled state and background that
        // CountdownUiUpdater sets after 60 ticks, but without waiting.
        get_yzm_tv.setEnabled(true);
        get_yzm_tv.setBackgroundResource(2131230904);
    }

    @Override
    public void showPhotoEmpty() {
        // The first CountdownTask tick fires after 10 ms and later ticks every 1000 ms, so the
        // button reads "59s", "58s" and so on, and returns to idle on the 60th tick.
        timer = new Timer();
        timer.schedule(new CountdownTask(this), 10, 1000);
    }

    @Override
    public void showUserMore(UserMore userMore) {
        mainView.showUserMore(userMore,2);
    }

    @Override
    public void hidePhotoDialog() {
        // Simulates a tap on the captcha image, which goes through the bound click listener into
        // onClick and requests a fresh image under a new requestId.
        verify_imv.performClick();
    }

    @Override
    public void showPhoto(Bitmap bitmap) {

        verify_imv.setImageBitmap(bitmap);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        get_express_tv.setText(R.string.user_hint8);
        time_tv.setText("60s");
        // The callback receives the current count from the base class's countdown. time_tv is set
        // to "60s" beforehand so text shows before the first callback, and when the count reaches
        // 0 the screen goes to page 100.
        startCountdown(60, new IndexCallback() {
            @Override
            public void onIndexChanged(int index) {
                time_tv.setText(index+"s");
                if(index==0){
                    mainView.gotoPage(100);
                }
            }
        });

        // Each string emitted by the subject is turned into a QR bitmap by BitmapLoader and loaded
        // into qrCode_imv through Glide. The getActivity check skips the load once the fragment
        // has no activity.
        subscription = mainView.getRxSubject().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                BitmapLoader.load(s, new QrCallback() {
                    @Override
                    public void onQrCode(Bitmap bitmap) {
                        try{
                            if (getActivity() != null) {
                                Glide.with(ForgotFragment.this).load(bitmap).into(qrCode_imv);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("main".equals(from)){
                    mainView.gotoPage(99);
                }else{
                    mainView.gotoPage(100);
                }
            }
        });

        // The phone and verification-code fields call setInputEnabled with false, both at start
        // and on every touch, while the captcha field passes true. Each listener returns false,
        // which leaves the touch unconsumed so the EditText still gets focus and cursor handling.
        mainView.setInputEnabled(false,account_et);
        account_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainView.setInputEnabled(false,account_et);
                return false;
            }
        });

        verify_imv_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainView.setInputEnabled(true,verify_imv_et);
                return false;
            }
        });

        verify_code_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainView.setInputEnabled(false,verify_code_et);
                return false;
            }
        });

        // Requests the first captcha during init, so requestId is already set before the user can
        // tap get-code.
        requestId = UUID.randomUUID().toString();
        presenter.loadVerifyImage(requestId);

        verify_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The main dialog is dismissed once the trimmed code has exactly 6 characters. For
                // example, " 123456 " trims to 6 and triggers it, while "12345" does not. Because
                // this runs on every edit, deleting and retyping to 6 characters triggers it
                // again.
                if(s!=null && s.toString().trim().length()==6){
                    mainView.dismissMainDialog();
                }
            }
        });

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing stops the subject from calling into this fragment after it has been detached.
        if (subscription != null) {
            subscription.dispose();
        }

    }
}
