/*
 * A dialog that offers two pickup problems and a close button. Each problem closes the dialog,
 * then passes a title and one or two content strings to the callback. The content strings carry
 * font-colour markup and include the administrator phone given to the constructor.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

public class PickupProblemDialog extends BaseDialog {
  private Context              context;
  /**
   * Placed as-is inside font markup in the content strings.
   */
  private String phone;
  private ProblemCallback callback;
  public PickupProblemDialog(Context context, String phone, ProblemCallback callBack) {
    super(context, R.style.NormalDialog);
    this.context = context;
    this.phone = phone;
    this.callback = callBack;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setupView(context);
  }

  private void setupView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_pickup_problem, null);
    setContentView(view);
    TextView problem_1 =  view.findViewById(R.id.problem_1);
    TextView problem_2 =  view.findViewById(R.id.problem_2);
    TextView tv_close =  view.findViewById(R.id.tv_close);
    problem_1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog closes before the callback runs.
        dismiss();
        // content1 explains the retry; content2 gives the timeout note with the phone number in a
        // different colour.
        String content1Str = "<font color=\"#63687B\">5分钟内，取件码有效，你可以再次输入取件</font>";
        String content2Str = "<font color=\"#ACAFBD\">说明：超时5分钟或格口已被使用，取件码失效：请联系管理员： </font>"+"<font color=\"#667CFD\">"+phone+"</font>";
        callback.onProblemSelected("误关门,快递未取出",content1Str,content2Str);
      }
    });
    problem_2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        String content1Str = "可能因为线路突然接触不良，您可以输入取件码后找到包裹所在的格口，然后尝试用手拍几下柜门，然后重新取件。<br/><br/>如果尝试后仍打不开，请联系柜机管理员："+"<font color=\"#667CFD\">"+phone+"</font>";
        // This option puts everything in content1 and passes an empty content2.
        callback.onProblemSelected("柜机故障,格口打不开",content1Str,"");
      }
    });
    tv_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  public interface ProblemCallback{void onProblemSelected(String type, String content1,String content2);}

}
