/*
 * A login dialog with an account field, an image captcha and an SMS code field. setupView wires
 * the views and loads the first captcha. refreshVerifyImage gives verifyImgRequest a new uuid and
 * loads a matching image. SendCodeClickListener reads that uuid to request an SMS code, then
 * starts countdownTimer. The confirm button sends a login request, and a successful result with
 * status true calls onLoginSuccess. mainView shows every message and hides the main dialog both
 * when this dialog is created and when it is dismissed.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.GetVerifyImgRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.LoginStatusRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.SendVerifyRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.VerifyImg;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.client.ApiManager;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import java.util.Timer;
import java.util.UUID;

public class VerifyCodeDialog extends BaseDialog {
  private Context context;
  private ImageView verifyImageView;
  private RelativeLayout imageContainer;
  /**
   * Stays null until the first code request. SendCodeClickListener sets it and dismiss cancels it.
   */
  Timer countdownTimer    = null;
  /**
   * onCountdownTick is called every second while the countdown runs. onLoginSuccess is called
   * after a successful login.
   */
  VerifyCodeCallback callback;
  /**
   * The same object is sent for every captcha request. Only its uuid changes, and the SMS request
   * reads that uuid.
   */
  GetVerifyImgRequest verifyImgRequest;
  MainView mainView  ;

  public VerifyCodeDialog(
          Context context, VerifyCodeCallback callBack, GetVerifyImgRequest getVerifyImgRequest,MainView mainView) {
    super(context, R.style.NormalDialog);
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    window.setAttributes(params);
    // Dim amount 0 leaves the background at full brightness. The window does not take input focus.
    window.setDimAmount(0f);
    setCanceledOnTouchOutside(false);
    this.context = context;
    this.callback = callBack;
    this.verifyImgRequest = getVerifyImgRequest;
    this.mainView=mainView;
    mainView.dismissMainDialog();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupView(context);
  }

  @SuppressLint("ClickableViewAccessibility")
  private void setupView(Context context) {

    View view;
    if (ZTOECApplication.smallScreen) {
      view = LayoutInflater.from(context).inflate(R.layout.dialog_login2, null);
    } else {
      view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
    }
    setContentView(view);
    imageContainer  = view.findViewById(R.id.image_container);
    // The listener returns false, so it never consumes a touch.
    imageContainer.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
      }
    });
    TextView sure_tv =  view.findViewById(R.id.sure_tv);
    ImageView close_imv =  view.findViewById(R.id.close_imv);
    EditText account_et =view.findViewById(R.id.account_et);
    EditText verify_imv_et =view.findViewById(R.id.verify_imv_et);
    EditText verify_code_et =view.findViewById(R.id.verify_code_et);
    TextView get_yzm_tv =  view.findViewById(R.id.get_yzm_tv);


    // The account field and SMS-code field are set with false and the image-code field with true.
    // Each value is applied again whenever that field is touched.
    mainView.setInputEnabled(false,account_et);
    account_et.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        mainView.setInputEnabled(false,account_et);
        return false;
      }
    });
    account_et.requestFocus();
    verify_imv_et.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        mainView.setInputEnabled(true,verify_imv_et);
        return false;
      }
    });
    verify_code_et.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        mainView.setInputEnabled(false,verify_code_et);
        return false;
      }
    });
    verifyImageView = view.findViewById(R.id.tv_verify_imv);

    close_imv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    // Only the account and SMS code are checked here. The image code is not needed to log in.
    sure_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String mobile = account_et.getText().toString();
        String verifyStr = verify_imv_et.getText().toString();
        String verifyCode = verify_code_et.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
          mainView.showMessage("账号不能为空！");
          return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
          mainView.showMessage("验证码不能为空！");
          return;
        }
        login(mobile,verifyCode);
      }
    });
    // The listener holds the dialog and these views, and uses them to send the code and run the
    // countdown.
    get_yzm_tv.setOnClickListener(new SendCodeClickListener(this,account_et,verify_imv_et,get_yzm_tv,context));
    verifyImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        refreshVerifyImage();
      }
    });
    // Loads the first captcha as soon as the view exists.
    refreshVerifyImage();

  }

  /**
   * Loads a new captcha first, so a later code request always uses a fresh uuid whether or not
   * this login succeeds. The device number comes from the base config.
   */
  private void login(String mobile, String smsCode) {
    refreshVerifyImage();
    LoginStatusRequest request = new LoginStatusRequest();
    request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
    request.setMobile(mobile);
    request.setSmsCode(smsCode);
    // The request runs on a new thread and its result arrives on the main thread. A failure, or a
    // result with status false, shows the server message. A successful login does not close the
    // dialog.
    ApiManager.getInstance().getRetrofit().create(CabinetApi.class)
            .updateDeviceLoginStatus(GsonUtils.toJson(request))
            .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new BaseResultObserver<Result<Object>>() {
              @Override
              public void onFailure(String code, String msg) {
                mainView.showMessage("" + msg);
              }

              @Override
              public void onSuccess(Result<Object> result) {

                if (result.isStatus()) {
                  if (callback!=null)
                    callback.onLoginSuccess();
                } else {
                  mainView.showMessage("" + result.getMessage());
                }
              }
            });
  }

  /**
   * Package-visible so that SendCodeClickListener can call it. Only messages report the result;
   * the countdown the listener starts does not depend on it.
   */
  final void sendVerifyCode(String mobile, String uuid, String verifyCode) {
    SendVerifyRequest request = new SendVerifyRequest();
    request.setMobile(mobile);
    request.setVerifyCode(verifyCode);
    request.setUuid(uuid);
    ApiManager.getInstance().getRetrofit().create(CabinetApi.class)
            .sendRegisterSmsCode(GsonUtils.toJson(request))
            .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new BaseResultObserver<Result<Object>>() {
              @Override
              public void onFailure(String code, String msg) {
                mainView.showMessage("" + msg);
              }

              @Override
              public void onSuccess(Result<Object> result) {

                if (result.isStatus()) {
                  mainView.showMessage("已发送验证码");
                } else {
                  mainView.showMessage("" + result.getMessage());
                }
              }
            });
  }

  /**
   * A new random uuid is set before the request so the server can link the returned image to it.
   * Sending the SMS code reads this same uuid.
   */
  private void refreshVerifyImage() {
    verifyImgRequest.setUuid(UUID.randomUUID().toString());
    ApiManager.getInstance().getRetrofit().create(CabinetApi.class)
            .getVerifyCode(GsonUtils.toJson(verifyImgRequest)).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new BaseResultObserver<Result<VerifyImg>>() {
              @Override
              public void onFailure(String code, String msg) {
                mainView.showMessage("" + msg);
              }

              @Override
              public void onSuccess(Result<VerifyImg> stringResult) {
                // An image is shown only when the status is true and the base64 text is not empty.
                // The text is decoded to bytes and then to a bitmap; in every other case the
                // server message is shown.
                if (stringResult.isStatus()&& !TextUtils.isEmpty(stringResult.getResult().getBase64Code())) {
                  byte[] decodedString = Base64.decode(stringResult.getResult().getBase64Code(), Base64.DEFAULT);
                  Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                  verifyImageView.setImageBitmap(decodedByte);
                }else {
                  mainView.showMessage("" + stringResult.getMessage());
                }
              }
            });
  }

  @Override
  public void dismiss() {
    // The window closes first, then the main view's dialog is hidden, then the timer is cancelled.
    // If no code was ever requested, countdownTimer is null; the exception this raises is caught
    // and printed after dismissMainDialog has already run.
    super.dismiss();
    try {
      mainView.dismissMainDialog();
      countdownTimer.cancel();
    }catch (Exception e){
      e.printStackTrace();
    }

  }

  @Override
  public void show() {
    // Only delegates; this dialog's window setup is done in the constructor.
    super.show();
  }

  /**
   * Callers must implement both methods: onLoginSuccess after a successful login and
   * onCountdownTick for each countdown second.
   */
  public interface VerifyCodeCallback{void onLoginSuccess();void onCountdownTick();}
}
