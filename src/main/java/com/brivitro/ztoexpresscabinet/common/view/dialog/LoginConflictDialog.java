/*
 * Warns that the account is logged in on another cabinet and offers to continue by verification.
 * show() arms a 15-second java.util.Timer that dismisses the dialog. The overridden dismiss()
 * cancels that timer whichever way the dialog closes. The close icon only dismisses; the confirm
 * button dismisses and then calls the callback.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;

import java.util.Timer;
import java.util.TimerTask;

public class LoginConflictDialog extends BaseDialog {

    public interface LoginConflictCallback {
        void onConfirm();
    }

    private Context context;
    private LoginConflictCallback callback;

    public LoginConflictDialog(Context context, LoginConflictCallback callBack) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.callback = callBack;
    }

    /**
     * A fresh Timer is created by each show() and cancelled by dismiss().
     */
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buildView(context);
    }

    private void buildView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_login_conflict_layout, null);
        setContentView(dialogView);
        TextView content_tv = dialogView.findViewById(R.id.content_tv);
        TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
        ImageView close_imv = dialogView.findViewById(R.id.close_imv);
        String content1 = "您的<font color=\"#FC6C6C\">账号正在其他柜机登录，存在安全风险</font>，请及时通过业务员APP修改密码。\n现在您可以选择通过验证登录柜机进行投递包裹。";
        close_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Html.fromHtml renders the font tag, so the risk sentence appears in red.
        content_tv.setText(Html.fromHtml(content1));
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, this button does nothing at all, not even close the
                // dialog.
                if (callback != null) {
                    dismiss();
                    callback.onConfirm();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // super.dismiss() runs first, so the dialog closes even if cancelling the timer throws.
        super.dismiss();
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void show() {
        super.show();
        try {
            if (ZTOECApplication.smallScreen) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
                getWindow().setAttributes(lp);
            }
            // A cancelled Timer cannot schedule again, so the previous one is cancelled and
            // replaced; this also keeps an earlier showing's countdown from closing a later
            // showing early.
            timer.cancel();
            timer = new Timer();
            // The task runs on the Timer's own thread after 15 * 1000 = 15,000 ms and calls this
            // class's dismiss(), which also cancels the timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 15 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
