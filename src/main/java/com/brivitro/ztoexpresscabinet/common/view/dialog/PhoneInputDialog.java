/*
 * A dialog that collects a phone number and passes the raw text to the callback when the user
 * confirms. The constructor prepares the window and hides the main view's dialog. onCreate then
 * builds the view, and the on-screen input state of the phone field is set through mainView.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

public class PhoneInputDialog extends BaseDialog {
  private Context              context;
  private PhoneCallback     callback;
  private MainView mainView=null;

  public PhoneInputDialog(MainView mainView, Context context, PhoneCallback callBack) {
    super(context, R.style.NormalDialog);
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // Assigning flags replaces every existing flag with FLAG_NOT_FOCUSABLE, so this window does
    // not take input focus.
    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    window.setAttributes(params);
    // Dims what lies behind the dialog to 30%. Touches outside the dialog do not close it.
    window.setDimAmount(0.3f);
    setCanceledOnTouchOutside(false);

    this.context = context;
    this.callback = callBack;
    this.mainView=mainView;
    // Called during construction, before show, so the main view's dialog is hidden as soon as this
    // dialog is created.
    mainView.dismissMainDialog();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setupView(context);
  }

  private void setupView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_phone, null);
    setContentView(view);
    TextView sure_tv =  view.findViewById(R.id.sure_tv);
    EditText phone_edit =view.findViewById(R.id.phone_edit);
    // The input state is set once at setup and again on every touch. The touch listener returns
    // false so the field still handles the touch as normal.
    mainView.setInputEnabled(false,phone_edit);
    phone_edit.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        mainView.setInputEnabled(false,phone_edit);
        return false;
      }
    });
    sure_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The text is passed on unchecked, so it may be empty. The dialog stays open; the caller
        // must close it.
        if (callback!=null){
          callback.onPhoneConfirmed(phone_edit.getText().toString());
        }
      }
    });

  }





  public interface PhoneCallback{void onPhoneConfirmed(String phone);}

}
