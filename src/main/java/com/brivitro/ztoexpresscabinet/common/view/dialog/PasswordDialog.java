/*
 * Asks for a password and calls PasswordCorrectCallback.onPasswordCorrect when the trimmed input
 * exactly equals what DateUtils.dateStamp() returns at the moment of the check. The confirm text
 * has this dialog as its click listener only while the field is non-empty, so the text watcher and
 * onClick together control when verification runs. MainView.dismissMainDialog is called on
 * construction and on every dismiss. A correct password does not close the dialog; it stays open
 * unless the callback closes it.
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
import android.widget.Toast;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

/**
 * 输入密码弹窗
 */
public class PasswordDialog extends BaseDialog implements View.OnClickListener{

    private PasswordCorrectCallback callBack;
    private Context context;
    /**
     * This is a field so that onClick, which runs outside initView, can read the input.
     */
    private EditText passwordEdit;
    private MainView mainView;

    public interface PasswordCorrectCallback {
        void onPasswordCorrect();
    }

    public PasswordDialog(Context context, PasswordCorrectCallback passwordCallback, MainView mainView) {
        super(context, R.style.add_dialog);
        /*设置背景透明度*/
        Window window = getWindow();
        WindowManager.LayoutParams params =   window.getAttributes();
        // Assigning replaces every existing window flag with FLAG_NOT_FOCUSABLE alone rather than
        // adding it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(params);
        window.setDimAmount(0.3f);

        /*点击外部区域是否可以取消*/
        setCanceledOnTouchOutside(true);
        mainView.dismissMainDialog();

        this.context = context;
        this.callBack = passwordCallback;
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
        // ZTOECApplication.smallScreen selects the layout. Both variants must contain tv_sure,
        // edit_input_phone and tv_cancel_op.
        if(ZTOECApplication.smallScreen){
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_password2, null);
        }else {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_password, null);
        }
        setContentView(dialogView);
        TextView tv_sure = dialogView.findViewById(R.id.tv_sure);
        passwordEdit = dialogView.findViewById(R.id.edit_input_phone);
        passwordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This runs on every touch event on the field, and once more at the end of
                // initView, passing the field with false each time.
                mainView.setInputEnabled(false, passwordEdit);
                return false;
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = passwordEdit.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    // The listener is removed, not just greyed out, so a tap while the field is
                    // empty does nothing at all.
                    tv_sure.setOnClickListener(null);
                    tv_sure.setBackgroundResource(R.drawable.button_back_grey);
                }else {
                    tv_sure.setOnClickListener(PasswordDialog.this);
                    tv_sure.setBackgroundResource(R.drawable.button_back_red);
                }
            }
        });
        dialogView.findViewById(R.id.tv_cancel_op).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mainView.setInputEnabled(false, passwordEdit);
    }


    /**
     * 密码验证
     */
    private void verifyPassword(String password) {
        if(TextUtils.isEmpty(password)){
            return;
        }
        // The expected value is recomputed on every attempt, so it always follows what
        // DateUtils.dateStamp returns at that moment, and the comparison is an exact string match.
        String timePassword = DateUtils.dateStamp();
        //日期密码进入
        if(timePassword.equals(password)){
            if(null != callBack){
                callBack.onPasswordCorrect();
            }
        }else {
            // A wrong password leaves the dialog open with the input unchanged, so the user can
            // try again.
            Toast.makeText(context,"密码错误，请重新输入",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mainView.dismissMainDialog();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_sure){
            // This guards against a click arriving before initView has assigned the field.
            if(passwordEdit == null){
                return;
            }
            String passwordStr = passwordEdit.getText().toString().trim();
            // The text watcher already detaches this listener when the field is empty, so this
            // branch only matters if onClick is reached some other way.
            if(TextUtils.isEmpty(passwordStr)){
                Toast.makeText(context,"请输入检测密码",Toast.LENGTH_SHORT).show();
                return;
            }
            verifyPassword(passwordStr);
        }
    }
}
