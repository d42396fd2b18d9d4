/*
 * Lets a user enter a mobile number and asks the cabinet API to resend the pickup code for it. The
 * number is validated, then sent as a JSON request built from the app's base config plus the
 * number. On success, or on one of three specific error codes, the dialog closes itself and passes
 * a message to SendResultCallback. Any other error is shown through MainView and the dialog stays
 * open. The constructor and every dismiss call MainView.dismissMainDialog.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.GetPickUpCodeRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.common.utils.ValidateUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.client.ApiManager;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

/**
 * 忘记取件码
 */
public class ForgetPickUpCodeDialog extends BaseDialog {

    private SendResultCallback callBack;
    private Context context;
    private MainView mainView;

    public interface SendResultCallback {
        void showMessage(String message);
    }

    public ForgetPickUpCodeDialog(Context context, SendResultCallback forgetPickUpCodeCallback, MainView mainView) {
        super(context, R.style.add_dialog);
        /*设置背景透明度*/
        Window window = getWindow();
        WindowManager.LayoutParams params =   window.getAttributes();
        // Assigning to flags replaces every existing window flag with FLAG_NOT_FOCUSABLE instead
        // of adding it, so the dialog window does not take key input focus.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(params);
        // This dims the content behind the dialog to 30%. Tapping that outside area cancels the
        // dialog, and cancelling goes through the overridden dismiss.
        window.setDimAmount(0.3f);
        setCanceledOnTouchOutside(true);
        // The parameter is used here because the mainView field is not assigned until a few lines
        // later.
        mainView.dismissMainDialog();
        this.context = context;
        this.callBack = forgetPickUpCodeCallback;
        this.mainView = mainView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        initView(context);
    }

    private void initView(Context context) {


        View dialogView;
        // ZTOECApplication.smallScreen chooses between two layouts. Both layouts must define every
        // view id looked up below.
        if (ZTOECApplication.smallScreen){
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_forget_pick_code2, null);
        } else {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_forget_pick_code, null);
        }
        setContentView(dialogView);
        TextView  tv_getuserCode= dialogView.findViewById(R.id.tv_getuserCode);
        final EditText phoneEditText = dialogView.findViewById(R.id.edit_input_phone);
        //注册输入框被点击监听
        phoneEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // onTouch fires for every touch event on the field, including down, move and up,
                // so one tap can log this event more than once. Returning false lets the EditText
                // still handle focus and the cursor.
                MobclickAgent.onEvent(context, "pickup_forget_enter_box");
                mainView.setInputEnabled(false, phoneEditText);
                return false;
            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String total_price = phoneEditText.getText().toString().trim();
                // Only the button background reflects whether the field is empty. The click
                // handler repeats the empty check on its own.
                if(TextUtils.isEmpty(total_price)){
                    tv_getuserCode.setBackgroundResource(R.drawable.button_back_grey);
                }else {
                    tv_getuserCode.setBackgroundResource(R.drawable.button_back_red);
                }
            }
        });
        dialogView.findViewById(R.id.tv_cancel_op).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "pickup_forget_cancel");
                dismiss();
            }
        });



        tv_getuserCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String turPhone = phoneEditText.getText().toString().trim();
                // Empty input is ignored without a message. A non-empty value that fails
                // ValidateUtils.isPhoneNumber gets a message and sends no request.
                if(TextUtils.isEmpty(turPhone)){
                    return;
                }
                if(!ValidateUtils.isPhoneNumber(turPhone)){
                    mainView.showMessage("手机号格式不正确");
                    return;
                }
                MobclickAgent.onEvent(context, "pickup_forget_get_code");
                requestPickUpCode(turPhone);
            }
        });

        mainView.setInputEnabled(false, phoneEditText);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every way of closing goes through here, including cancel, outside tap and the result
        // callbacks, so MainView.dismissMainDialog runs after each one.
        mainView.dismissMainDialog();
    }

    /**
     * 重新根据手机号获取取件码
     */
    private void requestPickUpCode(String phone) {
        // The progress text is shown through MainView.showError. Both result callbacks call
        // hideLoading before doing anything else.
        mainView.showError("正在获取取件码...");
        GetPickUpCodeRequest request = new GetPickUpCodeRequest();
        request.setDepotCode(ZTOECApplication.getBaseConfig().getDepotCode());
        request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
        request.setReceiverMobile(phone);

        ApiManager.getInstance()
                .getRetrofit()
                .create(CabinetApi.class)
                .resendPickUpCode(GsonUtils.toJson(request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Boolean>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        mainView.hideLoading();
                        // These three codes end the flow like a success: close, then hand msg to
                        // the callback. Any other failure code only shows msg and keeps the dialog
                        // open for another try.
                        if("100048".equals(code) || "100049".equals(code) || "100050".equals(code)){
                            dismiss();
                            callBack.showMessage(msg);
                        } else {
                            mainView.showMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        mainView.hideLoading();
                        dismiss();
                        callBack.showMessage("取件码已发送，请查看短信/微信内容，并再次输入取件码取件");
                    }
                });
    }

}
