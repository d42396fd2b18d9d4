/*
 * Hosts the four-step mail flow, swapping a child fragment into mail_frame_layout for each step
 * and colouring a four-step indicator to match. Child fragments call back through the BoxView
 * methods: showBoxOrder and showBoxEntity store the order, mail code and chosen box, and goToStep
 * reads them when it builds the next child, so they must run before the step that needs them. A
 * Timer started in initData ticks once a second, counting countdown2 down on the UI thread and
 * sending the main view to page 99 when it runs out. goToStep and setCountdown reset that count
 * for each step, and the back button walks the steps backwards.
 */
package com.brivitro.ztoexpresscabinet.business.view.mail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxEntity;
import com.brivitro.ztoexpresscabinet.api.entity.response.OrderResponse;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.BoxView;
import com.brivitro.ztoexpresscabinet.mvp.view.CountView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.presenter.ShellPresenter;
import com.brivitro.ztoexpresscabinet.common.data.CommonData.MAIL_STEP;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MailFragment extends BaseFragment<ShellPresenter> implements BoxView {

  @BindView(R.id.mail_step1_tv)
  TextView mail_step1_tv;
  @BindView(R.id.mail_step2_tv)
  TextView mail_step2_tv;
  @BindView(R.id.mail_step3_tv)
  TextView mail_step3_tv;
  @BindView(R.id.mail_step4_tv)
  TextView mail_step4_tv;

  @BindView(R.id.mail_step1_view)
  TextView mail_step1_view;
  @BindView(R.id.mail_step2_view)
  TextView mail_step2_view;
  @BindView(R.id.mail_step3_view)
  TextView mail_step3_view;
  @BindView(R.id.mail_step4_view)
  TextView mail_step4_view;
  @BindView(R.id.mail_step1_view_left)
  View mail_step1_view_left;
  @BindView(R.id.mail_step2_view_left)
  View mail_step2_view_left;
  @BindView(R.id.mail_step3_view_left)
  View mail_step3_view_left;
  @BindView(R.id.mail_step4_view_left)
  View mail_step4_view_left;
  @BindView(R.id.mail_step1_view_right)
  View mail_step1_view_right;
  @BindView(R.id.mail_step2_view_right)
  View mail_step2_view_right;
  @BindView(R.id.mail_step3_view_right)
  View mail_step3_view_right;
  @BindView(R.id.mail_step4_view_right)
  View mail_step4_view_right;
  @BindView(R.id.back_tv)
  TextView back_tv;
  @BindView(R.id.get_express_tv)
  TextView get_express_tv;
  @BindView(R.id.time_tv)
  TextView time_tv;

  /**
   * One Timer per fragment instance; onDetach cancels it, and a cancelled Timer accepts no further
   * schedule calls.
   */
  private Timer timer = new Timer();

  /**
   * Seconds left before returning to page 99. goToStep and setCountdown write it, and the timer
   * task decrements it on the UI thread.
   */
  private int countdown2 = 60;
  private OrderResponse order;
  private BoxEntity box;
  private String mailCode;

  /**
   * Filled once in initData, in step order. stepLines holds the left then the right line of each
   * step, so step n's lines sit at indices 2(n-1) and 2(n-1)+1.
   */
  private List<TextView> stepCircles = new ArrayList<>();
  private List<View> stepLines = new ArrayList<>();
  private List<TextView> stepTexts = new ArrayList<>();
  private MAIL_STEP step = MAIL_STEP.MAIL_STEP_1;
  private MainView mainView;
  private CountView mainFFView;


  public MailFragment() {
  }

  @SuppressLint("ValidFragment")
  public MailFragment(MainView mainView, CountView mainFFView) {
    this.mainView = mainView;
    this.mainFFView = mainFFView;
  }

  @Override
  public int getLayoutId() {
    // Both layouts must contain every id bound by MailFragment_ViewBinding, or binding fails.
    if (ZTOECApplication.smallScreen) {
      return R.layout.content_mail_small;
    }
    return R.layout.content_mail_big;
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onEvent(getActivity(), "shipping_phone_order");
  }

  private void updateStepIndicator(int step) {
    if (step < 1 || step > 4) {
      return;
    }
    for (int i = 0; i < 4; i++) {
      if (step >= i + 1) {
        // 已完成的步骤
        stepTexts.get(i).setTextColor(getResources().getColor(R.color.green1));
        stepCircles.get(i).setBackground(getResources().getDrawable(R.drawable.background_circle_green1));

        // 设置线条颜色
        stepLines.get(i * 2).setBackgroundColor(getResources().getColor(R.color.green1)); // 左线
        stepLines.get(i * 2 + 1).setBackgroundColor(getResources().getColor(R.color.green1)); // 右线
      } else {
        // 未完成的步骤
        stepTexts.get(i).setTextColor(getResources().getColor(R.color.gray3));
        stepCircles.get(i).setBackground(getResources().getDrawable(R.drawable.background_circle_gray3));

        // 设置线条颜色
        stepLines.get(i * 2).setBackgroundColor(getResources().getColor(R.color.gray3)); // 左线
        stepLines.get(i * 2 + 1).setBackgroundColor(getResources().getColor(R.color.gray3)); // 右线
      }
    }
  }


  @Override
  protected void prepareBeforeLayout() {
    buildComponent().injectMail(this);
  }

  /**
   * Back moves one step earlier, except that step 4 returns to step 1 and step 1 leaves the flow
   * through mainView.gotoPage(99).
   */
  @OnClick({R.id.back_tv})
  public void onClick(View view) {
    if (view.getId() == R.id.back_tv) {
      if (step == MAIL_STEP.MAIL_STEP_1) {
        mainView.gotoPage(99);
      } else if (step == MAIL_STEP.MAIL_STEP_2) {
        goToStep(MAIL_STEP.MAIL_STEP_1);
      } else if (step == MAIL_STEP.MAIL_STEP_3) {
        MobclickAgent.onEvent(getActivity(), "shipping_pay_return");
        goToStep(MAIL_STEP.MAIL_STEP_2);
      } else if (step == MAIL_STEP.MAIL_STEP_4) {
        goToStep(MAIL_STEP.MAIL_STEP_1);
      }
    }
  }

  /**
   * replace removes the previous child, so only one step fragment is shown at a time.
   * commitAllowingStateLoss lets the swap happen even after the host's state is saved, at the cost
   * of that swap not being restored.
   */
  private void showFragment(BaseFragment newFrag) {
    getChildFragmentManager()
        .beginTransaction()
        .replace(R.id.mail_frame_layout, newFrag)
        .commitAllowingStateLoss();
  }

  /**
   * 设置自动回到主页时间
   */
  @Override
  public synchronized void setCountdown(int maxCount) {
    // The countdown length follows the current step: 60 seconds for steps 1 and 4, 180 for steps 2
    // and 3.
    if (step == MAIL_STEP.MAIL_STEP_1 || step == MAIL_STEP.MAIL_STEP_4) {
      countdown2 = 60;
    } else if (step == MAIL_STEP.MAIL_STEP_2 || step == MAIL_STEP.MAIL_STEP_3) {
      countdown2 = 180;
    }
    time_tv.setText(countdown2 + "s");
  }

  private void startCountdown() {

    time_tv.setText(countdown2 + "s");

    // The first tick comes after one second and then one every second; the task does nothing while
    // the fragment has no activity.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        final Activity activity = getActivity();
        if (activity == null) {
          return;
        }
        activity.runOnUiThread(new Runnable() {
          // UI thread
          @Override
          public void run() {
            // Example: after goToStep to step 2, countdown2 is 180, so the label reads 179s after
            // the first tick. At 0 or below, gotoPage(99) runs instead of updating the label.
            countdown2--;
            if (countdown2 <= 0) {
              mainView.gotoPage(99);
            } else {
              time_tv.setText(countdown2 + "s");
            }
          }
        });
      }
    }, 1000, 1000);


  }

  @Override
  public void initData(Bundle savedInstanceState) {
    get_express_tv.setText(R.string.mail_hint);
    // The timer starts before the step lists are filled, but its tick comes a second later and
    // never reads those lists.
    startCountdown();
    stepCircles.add(mail_step1_view);
    stepCircles.add(mail_step2_view);
    stepCircles.add(mail_step3_view);
    stepCircles.add(mail_step4_view);

    stepTexts.add(mail_step1_tv);
    stepTexts.add(mail_step2_tv);
    stepTexts.add(mail_step3_tv);
    stepTexts.add(mail_step4_tv);

    stepLines.add(mail_step1_view_left);
    stepLines.add(mail_step1_view_right);
    stepLines.add(mail_step2_view_left);
    stepLines.add(mail_step2_view_right);
    stepLines.add(mail_step3_view_left);
    stepLines.add(mail_step3_view_right);
    stepLines.add(mail_step4_view_left);
    stepLines.add(mail_step4_view_right);


    // Runs last so updateStepIndicator sees the filled lists.
    goToStep(MAIL_STEP.MAIL_STEP_1);
  }

  @Override
  public void showBoxOrder(OrderResponse response, String mailCode) {
    this.order = response;
    //寄件流水号
    this.mailCode = mailCode;
  }

  @Override
  public void showBoxEntity(BoxEntity boxType) {
    this.box = boxType;
  }

  @Override
  public void goToStep(MAIL_STEP step, Object... args) {
    // Reset to 60 first; steps 2 and 3 raise it to 180 below. The ifs are separate, but step holds
    // one value, so at most one branch runs.
    countdown2 = 60;
    back_tv.setVisibility(View.VISIBLE);
    this.step = step;
    mainView.dismissMainDialog();
    if (step == MAIL_STEP.MAIL_STEP_1) { //寄件号码输入
      mainFFView.showCount(2131624027);
      showFragment(new MailCodeFragment(mainView, this));
      updateStepIndicator(1);
    }
    if (step == MAIL_STEP.MAIL_STEP_2) {  //寄件邮件数据
      mainFFView.showCount(2131623951);
      showFragment(new MailInfoFragment(mainView, this, this.order));
      countdown2 = 180;
      updateStepIndicator(2);
    }
    if (step == MAIL_STEP.MAIL_STEP_3) {   //对接支付系统
      mainFFView.showCount(2131623951);
      countdown2 = 180;
      showFragment(new MailPayFragment(mainView, this, this.order, this.box, this.mailCode));
      updateStepIndicator(3);
    }
    if (step == MAIL_STEP.MAIL_STEP_4) {  //开箱口门成功
      mainFFView.showCount(2131623951);

      back_tv.setVisibility(View.INVISIBLE);
      String boxNo = "";
      String order = "";
      String boardNo = "";
      String lockNo = "";
      // Step 4 reads four positional args: box number, order, board number and lock number. Each
      // is turned to text with toString and left empty when null.
      if (args != null && args[0] != null) {
        boxNo = args[0].toString();
      }
      if (args != null && args[1] != null) {
        order = args[1].toString();
      }
      if (args != null && args[2] != null) {
        boardNo = args[2].toString();
      }
      if (args != null && args[3] != null) {
        lockNo = args[3].toString();
      }
      // Without a box the step stops here with a message. step is already 4 and back is hidden,
      // but the child fragment and the indicator stay as they were.
      if (box == null) {
        this.showMessage("格口类型数据为空，请退出重试");
        return;
      }
      // The sender's mobile comes from the stored order.
      MailEndFragment frag = new MailEndFragment(mainView, this, boxNo, this.order.getSender().getMobile(), this.mailCode, order, box, boardNo, lockNo);
      showFragment(frag);
      updateStepIndicator(4);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Stops the countdown so it no longer calls gotoPage after the fragment leaves its activity.
    if (timer != null) {
      timer.cancel();
    }
  }
}
