/*
 * Lets a user reject a parcel by entering its code, confirming in a dialog and sending the reject
 * request through the presenter, which calls onRejectSign on success to return to page 99.
 * initData fills the code field from the constructor, sets the labels and starts a one-second
 * countdown that also returns to page 99 when it runs out. onDetach cancels the timer and closes
 * any open confirm dialog.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.RejectSignRequest;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ConfirmDialog4;
import com.brivitro.ztoexpresscabinet.common.view.edittext.ClearableEditText;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.RejectSignView;
import com.brivitro.ztoexpresscabinet.presenter.RejectSignPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class UserRejectFragment extends BaseFragment<RejectSignPresenter> implements RejectSignView {

    private String billCode;
    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.billCode_et)
    ClearableEditText billCode_et;
    @BindView(R.id.reject_tv)
    TextView reject_tv;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private MainView mainView;

    private ConfirmDialog4 confirmDialog = null;

    private Timer countdownTimer = new Timer();
    private int secondsLeft = 60;

    @SuppressLint("ValidFragment")
    public UserRejectFragment(MainView mainView,String boxNum,String billCode) {
        this.mainView = mainView;
        this.billCode = billCode;
    }

    @Override
    public int getLayoutId() {
        // The static useAltLayout flag picks between two layouts, and the binding requires every
        // bound view to exist in whichever one is used.
        if(ZTOECApplication.useAltLayout){ return 2131492949;}
        else return 2131492948;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectUserReject(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onEvent(getActivity(),"rejected_returns");
    }

    @Override
    public void onRejectSign(RejectSignRequest request) {
        mainView.gotoPage(99);
    }

    @OnClick({R.id.back_tv, R.id.reject_tv})
    public void click(View view){
        switch(view.getId()){
            case R.id.back_tv:
                MobclickAgent.onEvent(getActivity(),"rejected_returns_return");
                mainView.gotoPage(99);
                break;
            case R.id.reject_tv:
                // The empty check uses the trimmed text, the same text that is sent as the code.
                if(TextUtils.isEmpty(billCode_et.getText().toString().trim())){
                    showMessage("请输入取件码");
                    return;
                }
                final String billCode = billCode_et.getText().toString().trim();
                // The dialog is kept in a field so onDetach can dismiss it; onSure sends the final
                // local copy, so edits made after the dialog opens do not change the request.
                confirmDialog = new ConfirmDialog4(getActivity(),"拒收快件", "你的取件码"+billCode+",确认拒收吗？", "确认", new ConfirmDialog4.Callback() {
                    @Override
                    public void onSure() {
                        MobclickAgent.onEvent(getActivity(),"rejected_returns_reject");
                        // The depot code and device number are read from the device info at the
                        // moment the user confirms.
                        presenter.rejectSign(ZTOECApplication.getDeviceInfo().getDepotCode(), billCode, ZTOECApplication.getDeviceInfo().getDeviceNumber());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                confirmDialog.show();
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        back_tv.setText("返回首页");
        time_tv.setText("60s");
        // The first tick runs after one second and then every second; starting from 60, the label
        // counts down to 0s, and the 61st tick takes secondsLeft below zero and goes to page 99.
        // The timer is cancelled only in onDetach.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThreadWhileAdded(new Runnable() {
                    @Override
                    public void run() {
                        secondsLeft--;
                        if(secondsLeft<0) mainView.gotoPage(99);
                        else time_tv.setText(secondsLeft+"s");
                    }
                });
            }
        },1000,1000);
        back_tv.setText("返回首页");
        back_tv.setVisibility(View.VISIBLE);
        get_express_tv.setText("拒收退件");
        // Returning false leaves the touch to the field itself, so focus and cursor handling still
        // happen.
        billCode_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mainView.setInputEnabled(false,billCode_et);
                return false;
            }
        });
        billCode_et.setText(""+billCode);
        billCode_et.requestFocus();
        SpannableString spannableString = new SpannableString("请在拒收退件，投递入柜后，联系快递员说明拒件原因，并提醒快递员及时取回快递（快递员手机号码请在您收到的取件消息中查看）");
        // Only the last 22 characters of the hint are colored; the range is counted from the end,
        // so changing the wording shifts which part gets colored.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(2131099704)), spannableString.length() - 22, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hint.setText(spannableString);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(countdownTimer!=null){
            countdownTimer.cancel();
        }
        // Any failure while dismissing is printed so that detach still completes.
        try{
            if(confirmDialog!=null) confirmDialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
