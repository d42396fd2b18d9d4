/*
 * Shows the second mail step: the sender and receiver details of an order, plus one tile per box
 * size with its price, and lets the user pick a size. initData reads the OrderResponse handed in
 * by the host and greys out any size whose count is zero or less; a mini size (type 4) with count
 * -1 is hidden. A tap on an available tile looks up the matching BoxEntity and hands it to the
 * host BoxView with showBoxEntity. It then asks the host to go to step 3, where the host builds
 * the payment screen from that box.
 */
package com.brivitro.ztoexpresscabinet.business.view.mail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxEntity;
import com.brivitro.ztoexpresscabinet.api.entity.response.OrderResponse;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;
import com.brivitro.ztoexpresscabinet.mvp.view.BoxView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.presenter.EmptyPresenter;
import com.brivitro.ztoexpresscabinet.common.data.CommonData.MAIL_STEP;

import java.util.ArrayList;
import java.util.List;

public class MailInfoFragment extends BaseFragment<EmptyPresenter> implements BaseView {
  @BindView(R.id.from_addr_tv)
  TextView from_addr_tv;

  @BindView(R.id.to_addr_tv)
  TextView to_addr_tv;

  @BindView(R.id.receiver_tv)
  TextView receiver_tv;

  @BindView(R.id.receiver_addr)
  TextView receiver_addr;

  @BindView(R.id.small_tv)
  TextView small_tv;

  @BindView(R.id.mid_tv)
  TextView mid_tv;

  @BindView(R.id.large_tv)
  TextView large_tv;
  @BindView(R.id.mini_tv)
  TextView mini_tv;
  @BindView(R.id.gokou_s_ll)
  LinearLayout gokou_s_ll;
  @BindView(R.id.gokou_m_ll)
  LinearLayout gokou_m_ll;
  @BindView(R.id.gokou_l_ll)
  LinearLayout gokou_l_ll;
  @BindView(R.id.gokou_mini_ll)
  LinearLayout gokou_mini_ll;
  @BindView(R.id.gekou_w_mini)
  TextView gekou_w_mini;
  @BindView(R.id.gekou_w_l)
  TextView gekou_w_l;
  @BindView(R.id.gekou_w_m)
  TextView gekou_w_m;
  @BindView(R.id.gekou_w_s)
  TextView gekou_w_s;
  @BindView(R.id.gekou_type_mini)
  TextView gekou_type_mini;
  @BindView(R.id.gekou_type_l)
  TextView gekou_type_l;
  @BindView(R.id.gekou_type_m)
  TextView gekou_type_m;
  @BindView(R.id.gekou_type_s)
  TextView gekou_type_s;

  /**
   * Both callbacks come only from the three-argument constructor; with the no-argument one,
   * mailView is null and tile clicks do nothing.
   */
  private MainView mainView;
  private BoxView mailView;
  /**
   * Read by initData for the labels and prices, and by findBoxByType and isBoxEmpty for the
   * counts.
   */
  private OrderResponse orderResponse;

  @Override
  public int getLayoutId() {
    // Both layouts must contain every id bound by this fragment.
    if (ZTOECApplication.smallScreen) {
      return R.layout.content_mail_info_small;
    }
    return R.layout.content_mail_info_big;
  }

  public MailInfoFragment() {
  }

  @SuppressLint("ValidFragment")
  public MailInfoFragment(MainView mainView, BoxView mailView, OrderResponse orderResponse) {
    this.mainView = mainView;
    this.mailView = mailView;
    this.orderResponse = orderResponse;
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onEvent(getActivity(), "shipping_select_gutter");
  }

  @Override
  protected void prepareBeforeLayout() {
    buildComponent().injectMailInfo(this);
  }

  /**
   * Box type ids map to tiles: 1 to the s tile, 2 to m, 3 to l and 4 to mini. mail_continue_tv only
   * logs an event.
   */
  @OnClick({R.id.mail_next_tv, R.id.gokou_s_ll, R.id.gokou_m_ll, R.id.gokou_l_ll, R.id.gokou_mini_ll})
  public void onClick(View view) {
    if (view.getId() == R.id.mail_continue_tv) {
      MobclickAgent.onEvent(getActivity(), "shipping_select_gutter_shipping");
    } else if (mailView == null) {
      return;
    } else if (view.getId() == R.id.gokou_s_ll) {
      MobclickAgent.onEvent(getActivity(), "shipping_select_gutter_small_gingch");
      // Example: an entry with boxTypeId 1 and boxCount 0 makes isBoxEmpty(1) true, so only the
      // no_box message shows and the step stays.
      if (isBoxEmpty(1)) {
        showMessage(getString(R.string.no_box));
      } else {
        // The tile turns green. showBoxEntity must run before goToStep, since step 3 reads the
        // stored box when it builds its fragment.
        gokou_s_ll.setBackgroundResource(R.drawable.background_green_toast);
        mailView.showBoxEntity(findBoxByType(1));
        mailView.goToStep(MAIL_STEP.MAIL_STEP_3);
      }
    } else if (view.getId() == R.id.gokou_m_ll) {
      MobclickAgent.onEvent(getActivity(), "shipping_select_gutter_mid_gingch");
      if (isBoxEmpty(2)) {
        showMessage(getString(R.string.no_box));
      } else {
        gokou_m_ll.setBackgroundResource(R.drawable.background_green_toast);
        mailView.showBoxEntity(findBoxByType(2));
        mailView.goToStep(MAIL_STEP.MAIL_STEP_3);
      }
    } else if (view.getId() == R.id.gokou_l_ll) {
      MobclickAgent.onEvent(getActivity(), "shipping_select_gutter_big_gingch");
      if (isBoxEmpty(3)) {
        showMessage(getString(R.string.no_box));
      } else {
        gokou_l_ll.setBackgroundResource(R.drawable.background_green_toast);
        mailView.showBoxEntity(findBoxByType(3));
        mailView.goToStep(MAIL_STEP.MAIL_STEP_3);
      }
    } else if (view.getId() == R.id.gokou_mini_ll) {
      MobclickAgent.onEvent(getActivity(), "shipping_select_gutter_mini_gingch");
      if (isBoxEmpty(4)) {
        showMessage(getString(R.string.no_box));
      } else {
        gokou_mini_ll.setBackgroundResource(R.drawable.background_green_toast);
        mailView.showBoxEntity(findBoxByType(4));
        mailView.goToStep(MAIL_STEP.MAIL_STEP_3);
      }
    }
  }


  /**
   * 根据类型获取格口信息
   */
  private BoxEntity findBoxByType(int type) {
    // Returns the first entry whose boxTypeId equals type, or null when the order, its list or a
    // matching entry is absent.
    if (orderResponse == null || orderResponse.getBoxTypeInfoList() == null) {
      return null;
    }
    for (BoxEntity entity : orderResponse.getBoxTypeInfoList()) {
      if (entity.getBoxTypeId() == type) {
        return entity;
      }
    }
    return null;
  }

  /**
   * @return 该类型格口数量 BoxCount <= 0 时为真
   */
  private boolean isBoxEmpty(int type) {
    // Gives false, not true, when the order, the list or a matching entry is absent, so a click
    // then goes on with a null box from findBoxByType.
    if (orderResponse == null || orderResponse.getBoxTypeInfoList() == null) {
      return false;
    }
    for (BoxEntity entity : orderResponse.getBoxTypeInfoList()) {
      if (entity.getBoxTypeId() == type) {
        // Only the first entry of a type counts; a count of 0 or below, including -1, reads as
        // empty.
        return entity.getBoxCount() <= 0;
      }
    }
    return false;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Without an order, the labels keep their layout defaults.
    if (orderResponse == null) {
      return;
    }
    from_addr_tv.setText(orderResponse.getSender().getCity());
    to_addr_tv.setText(orderResponse.getReceiver().getCity());
    receiver_tv.setText(orderResponse.getReceiver().getName() + "    " + orderResponse.getReceiver().getMobile());
    receiver_addr.setText(orderResponse.getReceiver().getAddress());

    // Iterates a copy of the order's box list; entries whose type id is not 1 to 4 are skipped.
    List<BoxEntity> list = new ArrayList<>(orderResponse.getBoxTypeInfoList());
    for (BoxEntity entity : list) {
      if (entity.getBoxTypeId() == 1) {
        // The price shows as ￥ followed by deliveryAmount; a full box keeps its price but gets a
        // gray background and gray texts.
        small_tv.setText("￥" + entity.getDeliveryAmount());
        if (entity.getBoxCount() <= 0) {
          // Greyed tiles still receive clicks; onClick blocks them through isBoxEmpty.
          gokou_s_ll.setBackgroundResource(R.drawable.background_gray_toast);
          small_tv.setTextColor(getResources().getColor(R.color.gray3));
          gekou_w_s.setTextColor(getResources().getColor(R.color.gray3));
          gekou_type_s.setTextColor(getResources().getColor(R.color.gray3));
        }
      } else if (entity.getBoxTypeId() == 2) {
        mid_tv.setText("￥" + entity.getDeliveryAmount());
        if (entity.getBoxCount() <= 0) {
          gokou_m_ll.setBackgroundResource(R.drawable.background_gray_toast);
          mid_tv.setTextColor(getResources().getColor(R.color.gray3));
          gekou_w_m.setTextColor(getResources().getColor(R.color.gray3));
          gekou_type_m.setTextColor(getResources().getColor(R.color.gray3));
        }
      } else if (entity.getBoxTypeId() == 3) {
        large_tv.setText("￥" + entity.getDeliveryAmount());
        if (entity.getBoxCount() <= 0) {
          gokou_l_ll.setBackgroundResource(R.drawable.background_gray_toast);
          large_tv.setTextColor(getResources().getColor(R.color.gray3));
          gekou_w_l.setTextColor(getResources().getColor(R.color.gray3));
          gekou_type_l.setTextColor(getResources().getColor(R.color.gray3));
        }
      } else if (entity.getBoxTypeId() == 4) {
        // 特殊处理：BoxCount = -1 隐藏
        if (entity.getBoxCount() == -1) {
          gokou_mini_ll.setVisibility(View.GONE);
        } else {
          // 显示格口
          gokou_mini_ll.setVisibility(View.VISIBLE);
        }
        // Example: count -1 hides the mini tile and also greys it; count 0 keeps it visible but
        // grey; count 3 shows it in its normal colours.
        mini_tv.setText("￥" + entity.getDeliveryAmount());
        if (entity.getBoxCount() <= 0) {
          gokou_mini_ll.setBackgroundResource(R.drawable.background_gray_toast);
          mini_tv.setTextColor(getResources().getColor(R.color.gray3));
          gekou_w_mini.setTextColor(getResources().getColor(R.color.gray3));
          gekou_type_mini.setTextColor(getResources().getColor(R.color.gray3));
        }
      }
    }

  }

  @Override
  public void onDetach() {
    super.onDetach();
  }
}
