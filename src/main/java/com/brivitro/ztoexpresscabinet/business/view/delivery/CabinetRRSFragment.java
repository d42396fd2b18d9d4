/*
 * Shows the cabinets of a parcel locker so a courier can pick a compartment, either by tapping one
 * compartment on a drawn cabinet or by picking a size from a list. The constructor copies in the
 * cabinet list, the per-size counts and three views; initData then builds the cabinet picker
 * popup, fills price and count labels, wires the click handlers and preselects a cabinet. Picking
 * a cabinet through the popup calls showCabinet and renderBoxes, which rebuild the compartment
 * columns. Both pick paths first check the account balance against the size's charge, then tell
 * chooseView the chosen compartment or size and move it to the BILLCODE_1 step. isViewVisible
 * decides which of the two layouts toggleViewMode shows.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.utils.ztobaseutils.util.display.DensityUtil;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.adapter.SelectableBoxAdapter;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.BOXSTATUS;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;
import com.brivitro.ztoexpresscabinet.mvp.view.DeviceView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.SpaceItemDecoration;
import com.brivitro.ztoexpresscabinet.common.view.dialog.TitleDialog;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.entity.OprateErrorDao;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Some views come in up to three copies: plain, "two" and "three". Prices and counts are written
 * to all copies, and a size pick highlights the plain and "two" tiles.
 */
public class CabinetRRSFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The views bound below come from fragment_delivery_dispatch_send. They are read only from
     * initData onward, after binding has taken place.
     */
    @BindView(R.id.select_ll)
    LinearLayout select_ll;

    @BindView(R.id.select_cabinet_tv)
    TextView select_cabinet_tv;

    @BindView(R.id.cabinet_ll)
    LinearLayout cabinet_ll;

    @BindView(R.id.box_left)
    LinearLayout box_left;

    @BindView(R.id.boxright)
    LinearLayout boxright;

    @BindView(R.id.boxend)
    LinearLayout boxend;

    @BindView(R.id.big_tv)
    TextView big_tv;

    @BindView(R.id.mid_tv)
    TextView mid_tv;

    @BindView(R.id.small_tv)
    TextView small_tv;

    @BindView(R.id.ssmall_tv)
    TextView ssmall_tv;

    @BindView(R.id.price_ll)
    LinearLayout price_ll;

    @BindView(R.id.big_box_price)
    TextView big_box_price;

    @BindView(R.id.mid_box_price)
    TextView mid_box_price;

    @BindView(R.id.small_box_price)
    TextView small_box_price;

    @BindView(R.id.ssmall_box_price)
    TextView ssmall_box_price;

    @BindView(R.id.top_box)
    TextView top_box;

    @BindView(R.id.main_box_rl)
    RelativeLayout main_box_rl;

    @BindView(R.id.viewvisible_ll)
    LinearLayout viewvisible_ll;

    @BindView(R.id.viewgone_ll)
    LinearLayout viewgone_ll;

    @BindView(R.id.change_mode_tv)
    TextView change_mode_tv;

    @BindView(R.id.change_mode_imv)
    ImageView change_mode_imv;

    /**
     * Size tiles of the list layout; the tile clicked sets the type passed to
     * onGutterTypeSelected, 1 small, 2 middle, 3 big, 4 mini.
     */
    @BindView(R.id.gokou_s_ll)
    LinearLayout gokou_s_ll;
    @BindView(R.id.gokou_m_ll)
    LinearLayout gokou_m_ll;
    @BindView(R.id.gokou_l_ll)
    LinearLayout gokou_l_ll;
    @BindView(R.id.gokou_ss_ll)
    LinearLayout gokou_ss_ll;

    /**
     * toggleViewMode hides this container in both branches, so no code shown here makes it
     * visible.
     */
    @BindView(R.id.twoOrthree_ll)
    LinearLayout twoOrthree_ll;

    /**
     * Filled with text such as "小：2.0元" from the global charge config, both in initData and again
     * each time a cabinet is picked.
     */
    @BindView(R.id.smallbox_price_tv)
    TextView smallbox_price_tv;

    @BindView(R.id.midbox_price_tv)
    TextView midbox_price_tv;

    @BindView(R.id.bigbox_price_tv)
    TextView bigbox_price_tv;

    @BindView(R.id.ssmallbox_price_tv)
    TextView ssmallbox_price_tv;

    @BindView(R.id.ssmall_tv2)
    TextView ssmalltwo_tv;

    @BindView(R.id.smalltwo_tv)
    TextView smalltwo_tv;

    @BindView(R.id.midtwo_tv)
    TextView midtwo_tv;


    @BindView(R.id.ssmallthree_tv)
    TextView ssmallthree_tv;

    @BindView(R.id.smallthree_tv)
    TextView smallthree_tv;

    @BindView(R.id.midthree_tv)
    TextView midthree_tv;

    @BindView(R.id.bigtwo_tv)
    TextView bigtwo_tv;

    @BindView(R.id.bigthree_tv)
    TextView bigthree_tv;

    @BindView(R.id.change_mode_tv2)
    TextView change_mode_tv2;

    @BindView(R.id.change_mode_imv2)
    ImageView change_mode_imv2;

    @BindView(R.id.gokoutwo_s_ll)
    LinearLayout gokoutwo_s_ll;
    @BindView(R.id.gokoutwo_m_ll)
    LinearLayout gokoutwo_m_ll;
    @BindView(R.id.gokoutwo_l_ll)
    LinearLayout gokoutwo_l_ll;
    @BindView(R.id.gokoutwo_ss_ll)
    LinearLayout gokoutwo_ss_ll;

    @BindView(R.id.gokouthree_l_ll)
    LinearLayout gokouthree_l_ll;

    @BindView(R.id.ssmalltwo_box_price)
    TextView ssmalltwo_box_price;
    @BindView(R.id.smalltwo_box_price)
    TextView smalltwo_box_price;
    @BindView(R.id.midtwo_box_price)
    TextView midtwo_box_price;
    @BindView(R.id.bigtwo_box_price)
    TextView bigtwo_box_price;

    @BindView(R.id.ssmallthree_box_price)
    TextView ssmallthree_box_price;
    @BindView(R.id.smallthree_box_price)
    TextView smallthree_box_price;
    @BindView(R.id.midthree_box_price)
    TextView midthree_box_price;
    @BindView(R.id.bigthree_box_price)
    TextView bigthree_box_price;

    @BindView(R.id.gokouthree_ss_ll)
    LinearLayout gokouthree_ss_ll;
    @BindView(R.id.gokouthree_s_ll)
    LinearLayout gokouthree_s_ll;
    @BindView(R.id.gokouthree_m_ll)
    LinearLayout gokouthree_m_ll;


    //弹出框
    private PopupWindow boxPopupWindow = null;

    //标签状态
    private boolean isViewVisible = true;
    //当前的数据源
    private List<DeviceBoxInfoV2Response> deviceBoxList = new ArrayList<>();
    //可视化模式
    private boolean visualizationMode = true;
    //提示弹框
    private TitleDialog tipDialog = null;
    //当前选中的快递柜
    private int selectedIndex = -1;
    //格口TV
    private final List<TextView> boxTextViews = new ArrayList<>();
    //格口集合
    private final List<BoxInfo> boxInfoList = new ArrayList<>();
    //格口布局
    private final List<LinearLayout> boxLayouts = new ArrayList<>();

    private MainView mainView;

    /**
     * Supplies the account whose remaining box charge is compared with the compartment charge
     * before any pick.
     */
    private AccountView deliveryView;

    /**
     * Receives every outcome of this screen: countdown mode, chosen cabinet index, chosen
     * compartment, enabled state and the step change.
     */
    private DeviceView chooseView;

    /**
     * Totals per size, shown in the count labels and used to refuse a full size; when null,
     * onGutterTypeSelected returns at once and the count labels keep their layout text.
     */
    private BoxCountResponse boxCount;


    /**
     * The no-argument constructor leaves the three views and boxCount null, visualizationMode true
     * and deviceBoxList empty.
     */
    public CabinetRRSFragment() {

    }



    /**
     * The lint suppression covers the extra constructor. deviceBoxList is refilled from the
     * argument, so later changes to the caller's list are not seen here, but the element objects
     * are shared.
     */
    @SuppressLint("ValidFragment")
    public CabinetRRSFragment(MainView mainView, AccountView deliveryView, DeviceView chooseView, List<DeviceBoxInfoV2Response> deviceBoxList, BoxCountResponse boxCount, boolean visualizationMode) {
        this.mainView = mainView;
        this.deliveryView = deliveryView;
        this.chooseView = chooseView;
        this.deviceBoxList.clear();
        this.deviceBoxList.addAll(deviceBoxList);
        this.boxCount = boxCount;
        this.visualizationMode = visualizationMode;
    }

    /**
     * Both the visual layout and the list layout live in this one layout; toggleViewMode switches
     * between them.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_delivery_dispatch_send;
    }

    @Override
    protected void prepareBeforeLayout() {

    }

    /**
     * Logs the analytics event each time the fragment returns to the foreground, not only on first
     * show.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter");
    }

    /**
     * Builds the popup once around the given adapter; it is only shown when select_ll is tapped,
     * dropping 10 px below it.
     */
    private void showSelectBoxPopup(SelectableBoxAdapter selectBoxAdapter) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sub_popup_window_select_box, null);
        RecyclerView select_recyclerView = view.findViewById(R.id.select_recyclerView);
        select_recyclerView.addItemDecoration(new SpaceItemDecoration(22));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        select_recyclerView.setLayoutManager(linearLayoutManager);
        select_recyclerView.setAdapter(selectBoxAdapter);
        select_recyclerView.setHasFixedSize(true);
        // -2 is WRAP_CONTENT for both width and height, and the last argument makes the popup
        // focusable so it takes touches first.
        boxPopupWindow = new PopupWindow(view, -2, -2, true);
        boxPopupWindow.setOutsideTouchable(true);
        // PopupWindow's outside-touch dismissal relies on a background being set, so an empty
        // ColorDrawable is set even though nothing is drawn.
        boxPopupWindow.setBackgroundDrawable(new ColorDrawable());
        boxPopupWindow.setTouchable(true);
        select_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxPopupWindow.showAsDropDown(select_ll, 0, 10);
            }
        });
    }

    /**
     * Fills the header inside select_ll with the picked cabinet's number and its usable big,
     * middle, small and mini counts.
     */
    private void showSelectedDeviceInfo(DeviceBoxInfoV2Response item) {
        TextView boxid = select_ll.findViewById(R.id.boxid);
        TextView big_box_tv = select_ll.findViewById(R.id.big_box_tv);
        TextView mid_box_tv = select_ll.findViewById(R.id.mid_box_tv);
        TextView small_box_tv = select_ll.findViewById(R.id.small_box_tv);
        TextView ssmall_box_tv = select_ll.findViewById(R.id.ssmall_box_tv);
        boxid.setText(item.getDeviceNo() + "柜:");

        // The counts are joined to an empty string, so setText(CharSequence) gets the number's
        // text and not a resource id.
        big_box_tv.setText("" + item.getUsableBigCount());
        mid_box_tv.setText("" + item.getUsableMiddleCount());
        small_box_tv.setText("" + item.getUsableSmallCount());
        ssmall_box_tv.setText("" + item.getUsableMiniCount());


    }

    /**
     * Runs once after binding. It needs chooseView to be non-null, because its first calls go to
     * it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The order left, right, end must match the column order of getBoxInfoList, since
        // renderBoxes puts column j into boxLayouts.get(j).
        boxLayouts.add(box_left);
        boxLayouts.add(boxright);
        boxLayouts.add(boxend);
        // -1 is sent before any size is picked; onGutterTypeSelected later sends the picked type,
        // 1 to 4.
        chooseView.showCountdown(-1);
        // The callback runs when a cabinet row is chosen. It closes the popup, updates the header,
        // stores the index in selectedIndex and in chooseView, refreshes the price labels and
        // redraws the compartments.
        SelectableBoxAdapter selectBoxAdapter = new SelectableBoxAdapter(R.layout.sub_holder_select_box, deviceBoxList, boxCount, getActivity(), new SelectableBoxAdapter.OnBoxSelectListener() {
            @Override
            public void onBoxChecked(int pos, DeviceBoxInfoV2Response item) {

                if (boxPopupWindow != null) {
                    boxPopupWindow.dismiss();
                }
                showSelectedDeviceInfo(item);
                CabinetRRSFragment.this.selectedIndex = pos;
                chooseView.setBoxSize(selectedIndex);
                // Both branches write the same four labels, so the cabinet type does not change
                // the prices shown here.
                if (item.getCabinetType() == 3) {
                    if (ZTOECApplication.getBoxChargeConfig() != null) {
                        bigbox_price_tv.setText("大：" + ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge() + "元");
                        midbox_price_tv.setText("中：" + ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge() + "元");
                        smallbox_price_tv.setText("小：" + ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge() + "元");
                        ssmallbox_price_tv.setText("超小：" + ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge() + "元");
                    }
                } else {
                    if (ZTOECApplication.getBoxChargeConfig() != null) {
                        bigbox_price_tv.setText("大：" + ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge() + "元");
                        midbox_price_tv.setText("中：" + ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge() + "元");
                        smallbox_price_tv.setText("小：" + ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge() + "元");
                        ssmallbox_price_tv.setText("超小：" + ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge() + "元");
                    }
                }
                showCabinet(pos, item);
            }
        });

        // A value of -1 from chooseView means no cabinet was chosen yet, so the default from
        // findDefaultDeviceIndex is picked. Any other value is reused as the row index, which
        // keeps the earlier choice when the fragment is built again.
        if (chooseView.getBoxCount() == -1) {
            selectBoxAdapter.selectItem(findDefaultDeviceIndex());
        } else {
            selectBoxAdapter.selectItem(chooseView.getBoxCount());
        }
        // The popup is built after the preselection, and each tap on select_ll shows it again
        // around the same adapter.
        showSelectBoxPopup(selectBoxAdapter);
        // Without a charge config none of the price labels are written and they keep their layout
        // text.
        if (ZTOECApplication.getBoxChargeConfig() != null) {
            bigbox_price_tv.setText("大：" + ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge() + "元");
            midbox_price_tv.setText("中：" + ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge() + "元");
            smallbox_price_tv.setText("小：" + ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge() + "元");
            ssmallbox_price_tv.setText("超小：" + ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge() + "元");

            ssmall_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge());
            small_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge());
            mid_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge());
            big_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge());


            ssmalltwo_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge());
            smalltwo_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge());
            midtwo_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge());
            bigtwo_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge());

            ssmallthree_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge());
            smallthree_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge());
            midthree_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge());
            bigthree_box_price.setText("￥" + ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge());
        }

        if (boxCount != null) {
            ssmall_tv.setText("" + boxCount.getMiniCount());
            small_tv.setText("" + boxCount.getSmallCount());
            mid_tv.setText("" + boxCount.getMiddleCount());
            big_tv.setText("" + boxCount.getBigCount());

            ssmalltwo_tv.setText("" + boxCount.getMiniCount());
            smalltwo_tv.setText("" + boxCount.getSmallCount());
            midtwo_tv.setText("" + boxCount.getMiddleCount());
            bigtwo_tv.setText("" + boxCount.getBigCount());

            ssmallthree_tv.setText("" + boxCount.getMiniCount());
            smallthree_tv.setText("" + boxCount.getSmallCount());
            midthree_tv.setText("" + boxCount.getMiddleCount());
            bigthree_tv.setText("" + boxCount.getBigCount());
        }

        // The text and the icon of each of the two switch controls call the same toggle, so any of
        // the four flips the mode.
        change_mode_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleViewMode();
            }
        });
        change_mode_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleViewMode();

            }
        });

        change_mode_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleViewMode();
            }
        });
        change_mode_imv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleViewMode();
            }
        });

        // Each tile logs its own analytics event and then passes its fixed size code.
        gokou_s_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter_small_grid");
                onGutterTypeSelected(1); // 小格口
            }
        });
        gokou_m_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter_mid_grid");
                onGutterTypeSelected(2); // 中格口
            }
        });
        gokou_l_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter_big_grid");
                onGutterTypeSelected(3); // 大格口
            }
        });
        gokou_ss_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter_mini_grid");
                onGutterTypeSelected(4); // 超小格口
            }
        });
        // A mini count of -1 hides the mini tile, and so does a null boxCount; a count of 0 still
        // shows it, and onGutterTypeSelected then answers "格口已满".
        if (boxCount != null && boxCount.getMiniCount() != -1) {
            gokou_ss_ll.setVisibility(View.VISIBLE);
        } else {
            gokou_ss_ll.setVisibility(View.GONE);
        }

        // The fragment starts in visual mode (isViewVisible true), so one toggle switches to the
        // list layout when the caller asked for it.
        if (!visualizationMode) {
            //如果不是可视化模式 切换显示格口方式
            toggleViewMode();
        }
    }

    /**
     * The balance check runs only when deliveryView, an account and the charge config exist and
     * the account has no failed agreement-pay order. If any of these is missing, the check is
     * skipped and the pick still goes on, unlike onBoxClicked.
     */
    private void onGutterTypeSelected(int type) {
        // 选择格口方式
        if (boxCount == null) {
            return;
        }

        // 判断当前用户余额是否充足

        if (deliveryView != null && deliveryView.getAccount() != null && !deliveryView.getAccount().isAlipayUserAgreementPayFailureOrder() && ZTOECApplication.getBoxChargeConfig() != null) {
            // Worked case: a remaining charge of 0.5 and a small charge of 1.0 make userRate <
            // chargeRate, so type 1 shows the low-balance dialog and returns before the count
            // check.
            double userRate = deliveryView.getAccount().getBoxRemainingCharge();
            double chargeRate = 0;
            // A type with no case keeps chargeRate at 0, so the balance check passes; any type
            // other than 1 to 4 then matches no branch below and nothing happens.
            switch (type) {
                case 1:
                    chargeRate = ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge();
                    break;
                case 2:
                    chargeRate = ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge();
                    break;
                case 3:
                    chargeRate = ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge();
                    break;
                case 4:
                    chargeRate = ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge();
                    break;
                case 5:
                    chargeRate = ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge();
                    break;
                case 6:
                    chargeRate = ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge();
                    break;
                case 7:
                    chargeRate = ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge();
                    break;
                case 8:
                    chargeRate = ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge();
                    break;
            }

            if (userRate < chargeRate) {
                showInsufficientBalanceDialog();
                return;
            }
        }

        // The counts come from boxCount, which covers all cabinets, not the cabinet picked in the
        // popup.
        if (type == 1) {
            // 小格口
            if (boxCount.getSmallCount() <= 0) {
                showMessage("格口已满");
            } else {
                showMessage("小格口");
                chooseView.showCountdown(1);
                // Both the plain tile and its "two" twin are highlighted. Nothing here resets a
                // tile picked earlier, so earlier highlights stay.
                gokou_s_ll.setBackgroundResource(R.drawable.default_bg_selected);
                gokoutwo_s_ll.setBackgroundResource(R.drawable.default_bg_selected);
                chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.BILLCODE_1);
            }
        } else if (type == 2) {
            // 中格口
            if (boxCount.getMiddleCount() <= 0) {
                showMessage("格口已满");
            } else {
                showMessage("中格口");
                chooseView.showCountdown(2);
                gokou_m_ll.setBackgroundResource(R.drawable.default_bg_selected);
                gokoutwo_m_ll.setBackgroundResource(R.drawable.default_bg_selected);
                chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.BILLCODE_1);
            }
        } else if (type == 3) {
            // 大格口
            if (boxCount.getBigCount() <= 0) {
                showMessage("格口已满");
            } else {
                showMessage("大格口");
                chooseView.showCountdown(3);
                gokou_l_ll.setBackgroundResource(R.drawable.default_bg_selected);
                gokoutwo_l_ll.setBackgroundResource(R.drawable.default_bg_selected);
                chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.BILLCODE_1);
            }
        } else if (type == 4) {
            // 超小格口
            if (boxCount.getMiniCount() <= 0) {
                showMessage("格口已满");
            } else {
                showMessage("超小格口");
                chooseView.showCountdown(4);
                gokou_ss_ll.setBackgroundResource(R.drawable.default_bg_selected);
                gokoutwo_ss_ll.setBackgroundResource(R.drawable.default_bg_selected);
                chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.BILLCODE_1);
            }
        }
    }

    /**
     * Switches between the visual layout (viewvisible_ll plus price_ll) and the list layout
     * (viewgone_ll). It also sets chooseView's enabled state to match, false for the list layout,
     * and logs which way the switch went.
     */
    private void toggleViewMode() {
        if (isViewVisible) {
            MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter_switch_button");
            //如果显示状态，需要切换层不可视格口
            isViewVisible = false;
            viewvisible_ll.setVisibility(View.GONE);
            price_ll.setVisibility(View.GONE);
            chooseView.setEnabled(false);
            viewgone_ll.setVisibility(View.VISIBLE);
            // twoOrthree_ll is hidden in both branches.
            twoOrthree_ll.setVisibility(View.GONE);

        } else {
            MobclickAgent.onEvent(getActivity(), "dispatch_visualization_switch_button");
            //如果不显示状态，需要切换层可视格口
            isViewVisible = true;
            viewgone_ll.setVisibility(View.GONE);
            viewvisible_ll.setVisibility(View.VISIBLE);
            price_ll.setVisibility(View.VISIBLE);
            twoOrthree_ll.setVisibility(View.GONE);
            chooseView.setEnabled(true);

        }
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * 获取一个默认的格柜
     */
    private int findDefaultDeviceIndex() {
        // 默认选择最空闲的柜为准,如果都没有特殊情况，默认按排序第一个的是 A柜,写死的逻辑了
        String minimumDeviceNo = "Z";
        // Each status starts above -1. The loop keeps the device holding the box with the highest
        // status that isn't 1, and on a tie it takes the device number that sorts first. Example:
        // A at index 0 holds statuses 1 and 0, B at index 1 holds 2. A's 0 sets index 0, then B's
        // 2 sets index 1, so the result is 1. If B held 0 instead, the tie check compares "A" with
        // "B" and keeps index 0.
        Integer mostIdleVal = -1;
        // 主柜的位置
        int masterDeviceIndex = -1;
        // 最空闲的位置
        int mostIdleDeviceIndex = -1;
        // 这里一定以可用的优先级，如果都是可用的情况下再找出最空闲,并且自动排A找出是A柜，默认选择A柜
        for (int i = 0; i < deviceBoxList.size(); i++) {
            // Assumes every device's getBoxInfoList is non-null; each inner list is one column.
            DeviceBoxInfoV2Response device = deviceBoxList.get(i);
            List<List<BoxInfo>> boxInfoAllListList = device.getBoxInfoList();
            for (List<BoxInfo> boxInfoList : boxInfoAllListList) {
                for (int n = 0; n < boxInfoList.size(); n++) {
                    BoxInfo boxInfo = boxInfoList.get(n);
                    // Status 1 never becomes mostIdleVal, so the equality branch below can't pick
                    // a status-1 box either, since mostIdleVal is -1 or another value.
                    if (mostIdleVal < boxInfo.getBoxStatusNew() && boxInfo.getBoxStatusNew() != 1) {
                        // 需要自动往后排
                        mostIdleVal = boxInfo.getBoxStatusNew();
                        minimumDeviceNo = device.getDeviceNo();
                        mostIdleDeviceIndex = i;
                    } else if (minimumDeviceNo.compareTo(device.getDeviceNo()) > 0 && (boxInfo.getBoxStatusNew() == mostIdleVal)) {
                        // 改用字典排序
                        minimumDeviceNo = device.getDeviceNo();
                        mostIdleDeviceIndex = i;
                    }
                    // This check sits inside the box loop, so a master with no boxes is never
                    // recorded. The method can return -1 when no box qualifies and no master with
                    // boxes exists.
                    if (masterDeviceIndex == -1 && device.isMaster()) {
                        // 找到主柜第一次的位置
                        masterDeviceIndex = i;
                    }
                }
            }
        }
        // 没有找到空闲柜时退回主柜
        return (mostIdleDeviceIndex == -1) ? masterDeviceIndex : mostIdleDeviceIndex;
    }


    //显示一个柜的数据
    private void showCabinet(int pos, DeviceBoxInfoV2Response item) {
        // Only cabinets that are master, or have type 2 or 3, are drawn; for any other type the
        // panel and its label update but the columns keep what was drawn before.
        cabinet_ll.setVisibility(View.VISIBLE);
        select_cabinet_tv.setText(item.getDeviceNo() + "柜");
        // The master check comes first, so a master cabinet is drawn with isMain true and no third
        // column, whatever its type.
        if (item.isMaster()) {
            //如果是主柜
            renderBoxes(item.getBoxInfoList(), true);
            boxend.setVisibility(View.GONE);
        } else if (item.getCabinetType() == 2) {
            //2型柜不显示第三列
            renderBoxes(item.getBoxInfoList(), false);
            boxend.setVisibility(View.GONE);
        } else if (item.getCabinetType() == 3) {
            //3型柜显示第三列
            renderBoxes(item.getBoxInfoList(), false);
            boxend.setVisibility(View.VISIBLE);
        }
    }

    //渲染格口
    private void renderBoxes(List<List<BoxInfo>> item, boolean isMain) {
        // boxTextViews and boxInfoList are parallel lists. Index k in one matches index k in the
        // other, and both are rebuilt from empty on every call.
        boxTextViews.clear();
        boxInfoList.clear();
        //先清空原先的控件显示
        for (LinearLayout lj : boxLayouts) {
            // Removing the old children first keeps a second pick from stacking a new cabinet
            // under the old one.
            lj.removeAllViews();
        }
        //查询是否是异常箱子
        List<OprateError> list = DBUtils.getOprateErrorDao().queryBuilder()
                .where(OprateErrorDao.Properties.Type.eq(OperateAfterReuqest.OPRATE_TYPE_DELIVERY_VIEW)).build().list();

        // Column j goes to boxLayouts.get(j), so at most three column lists can be drawn.
        for (int j = 0; j < item.size(); j++) {
            List<BoxInfo> boxList = item.get(j);
            boolean singlefrid = false;
            // The header and main block are set for each column, so the last column decides
            // whether they end up visible. singlefrid only affects the column it was set in.
            if (boxList.size() == 8 || boxList.size() == 9) {
                //8或9个格口时显示主体格口
                top_box.setVisibility(View.VISIBLE);
                main_box_rl.setVisibility(View.VISIBLE);
                main_box_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("XXX", "Click");

                    }
                });
                singlefrid = true;
            } else {
                //否则隐藏主体格口
                top_box.setVisibility(View.GONE);
                main_box_rl.setVisibility(View.GONE);
            }

            // A new label view is inflated for each entry. Later clicks on it capture the BoxInfo
            // object, not the position.
            for (int i = 0; i < boxList.size(); i++) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.sub_holder_box_update2, null, false);
                TextView textView = view.findViewById(R.id.box_tv);
                textView.setText(boxList.get(i).getBoxNumber());
                // -1 as a color int is opaque white.
                textView.setTextColor(-1);
                textView.setTextSize(14);
                BoxInfo box = boxList.get(i);

                /** 箱子类型:1：短箱子（小） 2：中箱子    3：长箱子(大) 4：超小格口*/
                if (1 == box.getBoxType()) {
                    // The label heights follow box type: small and mini 32 dp (40 × 0.8), middle
                    // 65 dp, big 130 dp. Any other type keeps its layout height.
                    textView.setHeight(DensityUtil.dpToPx((float) ((40 * 0.8))));
                } else if (2 == box.getBoxType()) {
                    textView.setHeight(DensityUtil.dpToPx(65.0F));
                } else if (3 == box.getBoxType()) {
                    textView.setHeight(DensityUtil.dpToPx(130.0F));
                } else if (4 == box.getBoxType()) {
                    //超小格口
                    textView.setHeight(DensityUtil.dpToPx((float) ((40 * 0.8))));
                } else {
                    if (box.getBoxType() == 0) {
                        // 类型为0的格口不设置高度
                    }
                }
                // This listener is set first so that the status and error checks below can take it
                // away by setting null.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBoxClicked(box);
                    }
                });
                // In a column of 8 or 9 entries, every second column (j = 1, 3, …) gives its first
                // six labels 67 dp left padding. All other labels get 18 dp (30 × 0.6). Example: j
                // = 1, i = 5 gets 67 dp; j = 1, i = 6 gets 18 dp.
                if (singlefrid && (j + 1) % 2 == 0 && i < 6) {
                    textView.setPadding(DensityUtil.dpToPx(67.0F), DensityUtil.dpToPx(4.0F), 0, 0);
                } else {
                    textView.setPadding(DensityUtil.dpToPx((float) (30 * 0.6)), DensityUtil.dpToPx(4.0F), 0, 0);
                }


                //按格口状态设置背景
                try {
                    // The status is compared with the BOXSTATUS ordinals, so reordering that enum
                    // changes which background each status gets. Statuses matching none keep the
                    // layout background and stay clickable.
                    if (boxList.get(i).getBoxStatusNew() == BOXSTATUS.NO_USE.ordinal()) {
                        textView.setBackgroundResource(R.drawable.default_bg_secondary);
                    } else if (boxList.get(i).getBoxStatusNew() == BOXSTATUS.WHITE_BOX.ordinal()) {
                        textView.setBackgroundResource(R.drawable.default_bg_free);
                    } else if (boxList.get(i).getBoxStatusNew() == BOXSTATUS.RENT_BOX.ordinal()) {
                        textView.setBackgroundResource(R.drawable.default_bg_main);
                    } else if (boxList.get(i).getBoxStatusNew() == BOXSTATUS.APPOINT_BOX.ordinal()) {
                        textView.setBackgroundResource(R.drawable.default_bg_order_notpaid);
                    } else if (boxList.get(i).getBoxStatusNew() == BOXSTATUS.IN_USE.ordinal()) {
                        //设置背景

                        textView.setBackgroundResource(R.drawable.default_bg);
                        // In-use compartments are drawn as occupied and can't be picked.
                        textView.setOnClickListener(null);//不能点击
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Locally stored delivery-view errors are checked after status, so a matching box
                // number overrides any status background and disables the click.
                if (list != null && list.size() > 0) {
                    for (OprateError oprateError : list) {
                        // The match is by box number only, so the same number in another cabinet
                        // is also blocked.
                        if (oprateError.getType() == OperateAfterReuqest.OPRATE_TYPE_DELIVERY_VIEW && (item.get(j).get(i).getBoxNumber()).equals(oprateError.getBoxNumber())) {
                            textView.setBackgroundResource(R.drawable.default_bg);//被占用
                            textView.setOnClickListener(null);//不能点击
                        }
                    }
                }


                // A type-0 entry places a freshly inflated placeholder instead of its own label, and
                // that label and its click listener are dropped.
                if (item.get(j).get(i).getBoxType() != 0) {
                    // Only entries with a non-zero type are added to boxInfoList and boxTextViews.
                    boxLayouts.get(j).addView(textView);
                    boxInfoList.add(box);
                    boxTextViews.add(textView);
                } else {
                    // A type-0 entry takes up the slot in the column but is not added to
                    // boxInfoList or boxTextViews.
                    boxLayouts.get(j).addView(getActivity().getLayoutInflater().inflate(R.layout.sub_container_main_update, null, false));
                }

            }
        }
    }

    /**
     * Runs when a compartment label is tapped. If deliveryView, the account or the charge config
     * is missing, or the account has a failed agreement-pay order, the unpaid-order message is
     * shown and nothing is picked.
     */
    private void onBoxClicked(BoxInfo box) {
        //余额不足时提示，否则选中该格口

        if (deliveryView != null && deliveryView.getAccount() != null && !deliveryView.getAccount().isAlipayUserAgreementPayFailureOrder() && ZTOECApplication.getBoxChargeConfig() != null) {
            // Types other than 1, 2 and 3, including 4, are charged the mini rate.
            double userRate = deliveryView.getAccount().getBoxRemainingCharge();
            double chargeRate = 0;
            if (box.getBoxType() == 1) {
                chargeRate = ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge();
            } else if (box.getBoxType() == 2) {
                chargeRate = ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge();
            } else if (box.getBoxType() == 3) {
                chargeRate = ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge();
            } else {
                chargeRate = (ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge());
            }

            // Worked case: a remaining charge of 3.0 and a big charge of 4.0 show the low-balance
            // dialog, and the compartment is not passed on.
            if (userRate < chargeRate) {
                showInsufficientBalanceDialog();
                return;
            }


            // chooseView gets the box number, board number and lock number of this one compartment
            // before the step changes.
            showMessage(box.getBoxNumber());
            chooseView.showDeviceInfo(box.getBoxNumber(), box.getBoardNo(), box.getLockNo());
            //普通格口，直接跳转到步骤1

            chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.BILLCODE_1);
        } else {
            showMessage("请检查是否存在未支付订单！");
        }
    }


    /**
     * A new dialog is made on each call and tipDialog keeps the last one, which onDetach
     * dismisses.
     */
    private void showInsufficientBalanceDialog() {
        // 用户余额不足提示框
        tipDialog = new TitleDialog(getActivity(), "提醒", "您的账户余额不足，请充值后使用，或更换格口投递", "我已知晓", 0, null);
        tipDialog.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the last dialog and the popup so neither outlives the fragment's window; both may
        // still be null if they never opened.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (boxPopupWindow != null) {
            boxPopupWindow.dismiss();
        }
    }
}
