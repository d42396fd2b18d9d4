/*
 * Lets a courier choose a locker box for a delivery in one of two panels: a visual panel that
 * lists cabinets and draws the chosen cabinet's boxes as colored tiles, or a size panel with
 * small, medium, large and mini tiles. The constructor receives the cabinet list, the free-box
 * counts and three view callbacks. initData builds the cabinet list adapter, preselects a cabinet,
 * fills the price and count labels and wires the listeners. Checking a cabinet runs showCabinet
 * and then buildBoxViews, which lays out its boxes in up to three columns. Tapping a box or a size
 * tile checks the account balance against the configured charge and then moves chooseView to the
 * BILLCODE_1 step.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.utils.ztobaseutils.util.display.DensityUtil;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.adapter.DeviceBoxAdapter;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.BOXSTATUS;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.SpaceItemDecoration;
import com.brivitro.ztoexpresscabinet.common.view.dialog.TitleDialog;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.entity.OprateErrorDao;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;
import com.brivitro.ztoexpresscabinet.mvp.view.DeviceView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

import java.util.ArrayList;
import java.util.List;

public class CabinetFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.change_mode_tv)
    TextView change_mode_tv;

    @BindView(R.id.change_mode_imv)
    ImageView change_mode_imv;

    @BindView(R.id.select_recyclerView)
    RecyclerView select_recyclerView;

    @BindView(R.id.cabinet_ll)
    LinearLayout cabinet_ll;

    @BindView(R.id.price_ll)
    LinearLayout price_ll;

    @BindView(R.id.box_left)
    LinearLayout box_left;

    @BindView(R.id.boxright)
    LinearLayout boxright;

    @BindView(R.id.boxend)
    LinearLayout boxend;

    @BindView(R.id.viewvisible_ll)
    LinearLayout viewvisible_ll;

    @BindView(R.id.viewgone_ll)
    LinearLayout viewgone_ll;

    @BindView(R.id.twoOrthree_ll)
    LinearLayout twoOrthree_ll;


    @BindView(R.id.select_cabinet_tv)
    TextView select_cabinet_tv;

    //超小格口
    @BindView(R.id.ssmall_box_price)
    TextView ssmall_box_price;
    @BindView(R.id.ssmall_tv)
    TextView ssmall_tv;
    //小格口
    @BindView(R.id.small_box_price)
    TextView small_box_price;
    @BindView(R.id.small_tv)
    TextView small_tv;
    //中格口
    @BindView(R.id.mid_box_price)
    TextView mid_box_price;
    @BindView(R.id.mid_tv)
    TextView mid_tv;
    //大格口
    @BindView(R.id.big_box_price)
    TextView big_box_price;
    @BindView(R.id.big_tv)
    TextView big_tv;

    @BindView(R.id.smalltwo_tv)
    TextView smalltwo_tv;
    @BindView(R.id.midtwo_tv)
    TextView midtwo_tv;
    @BindView(R.id.bigtwo_tv)
    TextView bigtwo_tv;

    @BindView(R.id.ssmalltwo_tv)
    TextView ssmalltwo_tv;
    @BindView(R.id.ssmallthree_tv)
    TextView ssmallthree_tv;
    //小
    @BindView(R.id.smallthree_tv)
    TextView smallthree_tv;
    @BindView(R.id.smalltwo_box_price)
    TextView smalltwo_box_price;
    @BindView(R.id.smallthree_box_price)
    TextView smallthree_box_price;
    //中
    @BindView(R.id.midthree_tv)
    TextView midthree_tv;
    @BindView(R.id.midtwo_box_price)
    TextView midtwo_box_price;
    @BindView(R.id.midthree_box_price)
    TextView midthree_box_price;
    //大
    @BindView(R.id.bigthree_tv)
    TextView bigthree_tv;
    @BindView(R.id.bigtwo_box_price)
    TextView bigtwo_box_price;
    @BindView(R.id.bigthree_box_price)
    TextView bigthree_box_price;

    @BindView(R.id.ssmalltwo_box_price)
    TextView ssmalltwo_box_price;
    @BindView(R.id.ssmallthree_box_price)
    TextView ssmallthree_box_price;


    @BindView(R.id.gokou_s_ll)
    LinearLayout gokou_s_ll;
    @BindView(R.id.gokou_m_ll)
    LinearLayout gokou_m_ll;
    @BindView(R.id.gokou_l_ll)
    LinearLayout gokou_l_ll;
    @BindView(R.id.gokou_ss_ll)
    LinearLayout gokou_ss_ll;

    @BindView(R.id.gokoutwo_s_ll)
    LinearLayout gokoutwo_s_ll;
    @BindView(R.id.gokoutwo_m_ll)
    LinearLayout gokoutwo_m_ll;
    @BindView(R.id.gokoutwo_l_ll)
    LinearLayout gokoutwo_l_ll;
    @BindView(R.id.gokoutwo_ss_ll)
    LinearLayout gokoutwo_ss_ll;

    @BindView(R.id.gokouthree_s_ll)
    LinearLayout gokouthree_s_ll;
    @BindView(R.id.gokouthree_m_ll)
    LinearLayout gokouthree_m_ll;
    @BindView(R.id.gokouthree_l_ll)
    LinearLayout gokouthree_l_ll;
    @BindView(R.id.gokouthree_ss_ll)
    LinearLayout gokouthree_ss_ll;

    @BindView(R.id.bigbox_price_tv)
    TextView bigbox_price_tv;

    @BindView(R.id.midbox_price_tv)
    TextView midbox_price_tv;

    @BindView(R.id.smallbox_price_tv)
    TextView smallbox_price_tv;

    @BindView(R.id.ssmallbox_price_tv)
    TextView ssmallbox_price_tv;


    /**
     * Tracks which panel is on screen: true for the visual panel, false for the size panel. It
     * starts true and only toggleViewMode changes it.
     */
    private boolean isVisualMode = true;
    private List<DeviceBoxInfoV2Response> deviceBoxList = new ArrayList<>();
    /**
     * Initial mode requested by the constructor. It is read once at the end of initData, which
     * toggles to the size panel when it is false.
     */
    private boolean visualMode = true;
    private TitleDialog tipDialog = null;

    /**
     * Cabinet position last reported by the adapter's check callback. It stays -1 until a cabinet
     * has been checked.
     */
    private int selectedPos = -1;
    /**
     * Parallel to boxInfos: entry k in each list describes the same tile. buildBoxViews rebuilds
     * both lists, and only boxes whose type is not 0 are added.
     */
    private final List<TextView> boxTextViews = new ArrayList<>();
    private final List<BoxInfo> boxInfos = new ArrayList<>();

    private MainView mainView;
    private AccountView deliveryView;
    private DeviceView chooseView;
    /**
     * Column containers in the order left, right, end. Column j of a cabinet's box lists is added
     * to container j.
     */
    private final List<LinearLayout> boxContainers = new ArrayList<>();
    /**
     * Free-box counts per size. When it is null, the count labels are left as laid out and
     * chooseGutter returns at once.
     */
    private BoxCountResponse boxCountResponse;

    /**
     * Android's fragment framework creates fragments through a public no-argument constructor.
     * This one leaves the callbacks and the box data unset.
     */
    public CabinetFragment() {

    }

    /**
     * The cabinet list is copied element by element into this fragment's own ArrayList, so later
     * changes to the caller's list do not alter the adapter's data. ValidFragment is suppressed
     * because of this non-default constructor.
     */
    @SuppressLint("ValidFragment")
    public CabinetFragment(MainView mainView, AccountView deliveryView, DeviceView chooseView,
                           List<DeviceBoxInfoV2Response> deviceBoxList, BoxCountResponse boxCountResponse,
                           boolean visualMode) {
        this.mainView = mainView;
        this.deliveryView = deliveryView;
        this.chooseView = chooseView;
        this.deviceBoxList.clear();
        this.deviceBoxList.addAll(deviceBoxList);
        this.boxCountResponse = boxCountResponse;
        this.visualMode = visualMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manual_input_v2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an analytics event each time the fragment resumes, not only the first time it is
        // shown.
        MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter");
    }

    @Override
    protected void prepareBeforeLayout() {

    }

    /**
     * The containers are registered first because the cabinet check callback leads to
     * buildBoxViews, which indexes boxContainers by column.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        boxContainers.add(box_left);
        boxContainers.add(boxright);
        boxContainers.add(boxend);

        // Passes -1 because no size has been picked yet. chooseGutter later passes a size code
        // from 1 to 4.
        chooseView.showCountdown(-1);

        // On each cabinet check, the callback stores the position, forwards it to
        // chooseView.setBoxSize, refreshes the four size-price labels from the charge config (for
        // any cabinet type) and then draws that cabinet's boxes.
        DeviceBoxAdapter selectBoxAdapter = new DeviceBoxAdapter(R.layout.item_select_box_v2, deviceBoxList,boxCountResponse,getActivity(),new DeviceBoxAdapter.OnBoxCheckListener() {
            @Override
            public void onBoxChecked(int pos, DeviceBoxInfoV2Response info) {
                selectedPos = pos;
                chooseView.setBoxSize(selectedPos);
                if (info.getCabinetType() == 3){
                    if (ZTOECApplication.getBoxChargeConfig() != null) {
                        bigbox_price_tv.setText("大：" + ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge() + "元");
                        midbox_price_tv.setText("中：" + ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge()+ "元");
                        smallbox_price_tv.setText("小：" + ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge()+ "元");
                        ssmallbox_price_tv.setText("超小：" + ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge()+ "元");
                    }
                }
                else {
                    if (ZTOECApplication.getBoxChargeConfig() != null) {
                        bigbox_price_tv.setText("大：" + ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge() + "元");
                        midbox_price_tv.setText("中：" + ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge()+ "元");
                        smallbox_price_tv.setText("小：" + ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge()+ "元");
                        ssmallbox_price_tv.setText("超小：" + ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge()+ "元");
                    }
                }


                showCabinet(pos, info);
            }
        });

        // A stored count of -1 means chooseView has no earlier choice, so the cabinet is picked by
        // findDefaultBoxIndex. That method can itself return -1 when no box qualifies and no
        // cabinet is master. Otherwise the stored value is reused.
        if (chooseView.getBoxCount() == -1) {
            selectBoxAdapter.selectItem(findDefaultBoxIndex());
        }else{
            selectBoxAdapter.selectItem(chooseView.getBoxCount());
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Adds a spacing decoration of 22 between rows of the cabinet list. setHasFixedSize tells
        // RecyclerView that adapter changes will not resize the list itself.
        select_recyclerView.addItemDecoration(new SpaceItemDecoration(22));
        select_recyclerView.setLayoutManager(linearLayoutManager);
        select_recyclerView.setAdapter(selectBoxAdapter);
        select_recyclerView.setHasFixedSize(true);

        // The visual panel's labels use the "大：x元" form, and the three size-panel variants show
        // "￥x". All of them stay unset when no charge config is loaded.
        if (ZTOECApplication.getBoxChargeConfig() != null){
            bigbox_price_tv.setText("大：" + ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge() + "元");
            midbox_price_tv.setText("中：" + ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge()+ "元");
            smallbox_price_tv.setText("小：" + ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge()+ "元");
            ssmallbox_price_tv.setText("超小：" + ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge()+ "元");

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

        // Each count is appended to an empty string to turn the number into text. The same four
        // counts go into all three variants of the size tiles.
        if (boxCountResponse != null){
            ssmall_tv.setText(boxCountResponse.getMiniCount() + "");
            small_tv.setText(boxCountResponse.getSmallCount() + "");
            mid_tv.setText(boxCountResponse.getMiddleCount() + "");
            big_tv.setText(boxCountResponse.getBigCount() + "");

            ssmalltwo_tv.setText(boxCountResponse.getMiniCount() + "");
            smalltwo_tv.setText(boxCountResponse.getSmallCount() + "");
            midtwo_tv.setText(boxCountResponse.getMiddleCount() + "");
            bigtwo_tv.setText(boxCountResponse.getBigCount() + "");

            ssmallthree_tv.setText(boxCountResponse.getMiniCount() + "");
            smallthree_tv.setText(boxCountResponse.getSmallCount() + "");
            midthree_tv.setText(boxCountResponse.getMiddleCount() + "");
            bigthree_tv.setText(boxCountResponse.getBigCount() + "");
        }
        // The text and the icon share one action, so tapping either flips the panel.
        change_mode_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleViewMode();
            }
        });

        change_mode_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleViewMode();
            }
        });

        // Size tile codes used by chooseGutter are 1 small, 2 medium, 3 large and 4 mini. Only the
        // first set of tiles gets listeners. The second set only has its background changed by
        // chooseGutter.
        gokou_s_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter_small_grid");
                chooseGutter(1);
            }
        });

        gokou_m_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter_mid_grid");
                chooseGutter(2);
            }
        });

        gokou_l_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter_big_grid");
                chooseGutter(3);
            }
        });

        gokou_ss_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter_mini_grid");
                chooseGutter(4);
            }
        });

        // A mini count of -1 hides the mini tile, and so does a missing count response. A count of
        // 0 keeps the tile visible, and tapping it then reports that the box is full.
        if (boxCountResponse != null && boxCountResponse.getMiniCount() != -1){
            gokou_ss_ll.setVisibility(View.VISIBLE);
        }else{
            gokou_ss_ll.setVisibility(View.GONE);
        }

        // isVisualMode starts true, so a single toggle lands on the size panel when the
        // constructor asked for non-visual mode.
        if (visualMode == false) {
            toggleViewMode();
        }

    }

    /**
     * Handles a size tile tap. With no count response it does nothing. The balance check runs only
     * when there is an account, its isAlipayUserAgreementPayFailureOrder flag is false and a
     * charge config exists. Otherwise the check is skipped and the size is still chosen. Example:
     * remaining balance 1.0 and small charge 1.5 with code 1 shows the low-balance dialog and
     * stops.
     */
    private void chooseGutter(int index) {
        if (boxCountResponse == null){
            return;
        }

        if (deliveryView != null && deliveryView.getAccount() != null && !deliveryView.getAccount().isAlipayUserAgreementPayFailureOrder()) {
            if (ZTOECApplication.getBoxChargeConfig() != null) {
                double myBoxRemainingCharge = deliveryView.getAccount().getBoxRemainingCharge();
                double needBoxCharge = 0;
                // Codes 5 to 8 use the same charges as 1 to 4. The if chain below acts only on
                // codes 1 to 4.
                switch (index) {
                    case 1:
                        needBoxCharge = ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge();
                        break;
                    case 2:
                        needBoxCharge = ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge();
                        break;
                    case 3:
                        needBoxCharge = ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge();
                        break;
                    case 4:
                        needBoxCharge = ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge();
                        break;
                    case 5:
                        needBoxCharge = ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge();
                        break;
                    case 6:
                        needBoxCharge = ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge();
                        break;
                    case 7:
                        needBoxCharge = ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge();
                        break;
                    case 8:
                        needBoxCharge = ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge();
                        break;
                }
                // An equal balance passes: only a strictly smaller balance blocks the choice.
                if (myBoxRemainingCharge < needBoxCharge) {
                    showInsufficientBalanceTip();
                    return;
                }
            }
        }
        // For each size, a count of 0 or less only shows the "full" message. Otherwise the size
        // name is shown, its code goes to showCountdown, the matching tile in both tile sets gets
        // the same background resource, and the flow moves to the bill code step.
        if (index == 1){
            if (boxCountResponse.getSmallCount() <= 0){
                showMessage("格口已满");
            }else{
                showMessage("小格口");
                chooseView.showCountdown(1);
                gokou_s_ll.setBackgroundResource(2131230982);
                gokoutwo_s_ll.setBackgroundResource(2131230982);
                chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.BILLCODE_1);
            }
        }else if (index == 2){
            if (boxCountResponse.getMiddleCount() <= 0){
                showMessage("格口已满");
            }else{
                showMessage("中格口");
                chooseView.showCountdown(2);
                gokou_m_ll.setBackgroundResource(2131230982);
                gokoutwo_m_ll.setBackgroundResource(2131230982);
                chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.BILLCODE_1);
            }
        }else if (index == 3){
            if (boxCountResponse.getBigCount() <= 0){
                showMessage("格口已满");
            }else{
                showMessage("大格口");
                chooseView.showCountdown(3);
                gokou_l_ll.setBackgroundResource(2131230982);
                gokoutwo_l_ll.setBackgroundResource(2131230982);
                chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.BILLCODE_1);
            }
        } else if (index == 4) {
            if (boxCountResponse.getMiniCount() <= 0){
                showMessage("格口已满");
            }else{
                showMessage("超小格口");
                chooseView.showCountdown(4);
                gokou_ss_ll.setBackgroundResource(2131230982);
                gokoutwo_ss_ll.setBackgroundResource(2131230982);
                chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.BILLCODE_1);
            }
        }
    }

    /**
     * Flips between the panels and logs a different analytics event for each direction.
     * twoOrthree_ll is hidden in both directions. chooseView is disabled while the size panel is
     * shown and enabled again for the visual panel.
     */
    private void toggleViewMode() {
        if (isVisualMode) {
            MobclickAgent.onEvent(getActivity(), "dispatch_type_gutter_switch_button");
            isVisualMode = false;
            viewvisible_ll.setVisibility(View.GONE);
            price_ll.setVisibility(View.GONE);
            change_mode_tv.setText("格口类型");
            chooseView.setEnabled(false);
            viewgone_ll.setVisibility(View.VISIBLE);
            twoOrthree_ll.setVisibility(View.GONE);
        } else {//可视化
            MobclickAgent.onEvent(getActivity(), "dispatch_visualization_switch_button");
            isVisualMode = true;
            viewgone_ll.setVisibility(View.GONE);
            viewvisible_ll.setVisibility(View.VISIBLE);
            price_ll.setVisibility(View.VISIBLE);
            twoOrthree_ll.setVisibility(View.GONE);
            change_mode_tv.setText("可视化");
            chooseView.setEnabled(true);

        }
    }

    /**
     * Picks the cabinet to preselect. Every box of every cabinet is scanned: a status higher than
     * the best so far (status 1 excluded) takes over, and an equal status moves the choice to a
     * cabinet whose device number sorts lower. The first master cabinet is the fallback. Example:
     * cabinet 0 "02" with statuses 0 and 2, then cabinet 1 "01" with status 2. The best status
     * becomes 2 at cabinet 0, then the tie at cabinet 1 wins because "02" > "01". Result 1.
     */
    private int findDefaultBoxIndex() {
        String deviceNoFinal = "Z";
        // 格口状态最好的
        Integer boxStatusNew = -1;

        int default_index = -1;
        int default_index_master = -1;
        for (int i = 0; i < deviceBoxList.size() ; i++) {
            DeviceBoxInfoV2Response deviceBoxInfo = deviceBoxList.get(i);
            for (List<BoxInfo> boxInfoList: deviceBoxInfo.getBoxInfoList()) {
                for (int j = 0; j < boxInfoList.size(); j++){
                    BoxInfo boxInfo = boxInfoList.get(j);
                    // Status 1 can never become the best value. Because the best only rises
                    // through this branch, the tie branch below cannot match status 1 either.
                    if (boxStatusNew < boxInfo.getBoxStatusNew() && boxInfo.getBoxStatusNew() != 1){
                        boxStatusNew = boxInfo.getBoxStatusNew();
                        deviceNoFinal = deviceBoxInfo.getDeviceNo();
                        default_index = i;
                    }else if (deviceNoFinal.compareTo(deviceBoxInfo.getDeviceNo()) > 0 && boxInfo.getBoxStatusNew() == boxStatusNew){
                        deviceNoFinal = deviceBoxInfo.getDeviceNo();
                        default_index = i;
                    }
                    // Records the first master cabinet that has at least one box, because the
                    // check sits inside the box loop.
                    if (default_index_master==-1 && deviceBoxInfo.isMaster()) {
                        default_index_master = i;
                    }
                }
            }
        }
        // Returns the master index, which is -1 when there is no master, only if no box set a best
        // status.
        if (default_index == -1){
            return default_index_master;
        }
        return default_index;

    }

    /**
     * Shows the "<deviceNo>柜" title and rebuilds the tiles. A master cabinet and a type 2 cabinet
     * hide the third column, and a type 3 cabinet shows it. For any other non-master type the
     * panel is made visible but the previous tiles stay.
     */
    private void showCabinet(int position, DeviceBoxInfoV2Response info) {
        cabinet_ll.setVisibility(View.VISIBLE);
        select_cabinet_tv.setText(info.getDeviceNo() + "柜");
        if (info.isMaster()) {
            //主柜
            buildBoxViews(info.getBoxInfoList(), true);
            boxend.setVisibility(View.GONE);
        } else if (info.getCabinetType()==2){
            buildBoxViews(info.getBoxInfoList(), false);
            boxend.setVisibility(View.GONE);
        }else if (info.getCabinetType() == 3){
            buildBoxViews(info.getBoxInfoList(), false);
            boxend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds every tile for one cabinet. The lists and containers are cleared first, so the
     * parallel lists only ever describe the cabinet on screen. Each entry of the outer list is one
     * column, and each inner list holds that column's boxes from top to bottom. The isMaster
     * argument does not change the layout in this method.
     */
    private void buildBoxViews(List<List<BoxInfo>> boxAllListByCabinet, boolean isMaster) {
        boxTextViews.clear();
        boxInfos.clear();

        for (LinearLayout container : boxContainers) {
            container.removeAllViews();
        }
        // A fresh placeholder view is inflated below for each type 0 entry.
        View viewMain = getActivity().getLayoutInflater().inflate(R.layout.item_box_v2, null, false);
        RelativeLayout main_rl = (RelativeLayout) viewMain.findViewById(R.id.main_rl);
        LinearLayout main_ll = viewMain.findViewById(R.id.main_ll);

        // Locally stored delivery-view error records are loaded once per build, not once per box.
        List<OprateError> oprateErrors = DBUtils.getOprateErrorDao().queryBuilder()
                .where(OprateErrorDao.Properties.Type.eq(OperateAfterReuqest.OPRATE_TYPE_DELIVERY_VIEW))
                .build()
                .list();

        for (int j = 0; j < boxAllListByCabinet.size()  ; j++) {
            List<BoxInfo> boxInfoList = boxAllListByCabinet.get(j);
            for (int i = 0; i < boxInfoList.size(); i++) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_cain_v2, null, false);
                TextView box_tv = (TextView) view.findViewById(R.id.box_tv);
                box_tv.setText(boxInfoList.get(i).getBoxNumber());
                box_tv.setTextColor(Color.WHITE);
                box_tv.setTextSize(14);
                final BoxInfo info = boxInfoList.get(i);
                // Tile heights in dp by box type: 1 is 44, 2 is 88, 3 is 132, 4 is 40.
                // calcBoxHeight uses the same values, so the two must change together.
                if (1 == info.getBoxType()){
                    //小柜
                    box_tv.setHeight(DensityUtil.dp2px(44));
                }else if (2 == info.getBoxType()){
                    //中柜
                    box_tv.setHeight(DensityUtil.dp2px(88));
                }else if (3 == info.getBoxType()){
                    //大柜
                    box_tv.setHeight(DensityUtil.dp2px(132));
                }else if (4 == info.getBoxType()){
                    //超小格口
                    box_tv.setHeight(DensityUtil.dp2px(40));
                }else if (info.getBoxType() == 0){
                    // A type 0 entry becomes a placeholder block. Its height is the next column's
                    // total height minus this column's, so a next column must exist. Example: the
                    // next column holds two large boxes (264) and this column 132 + 88 = 220, so
                    // the block is 44dp.
                    viewMain = getActivity().getLayoutInflater().inflate(R.layout.item_box_v2, null, false);
                    main_rl = (RelativeLayout) viewMain.findViewById(R.id.main_rl);
                    main_ll = viewMain.findViewById(R.id.main_ll);

                    int height = calcBoxHeight(boxAllListByCabinet.get(j+1));
                    int mainHeight = calcBoxHeight(boxInfoList);


                    LinearLayout.LayoutParams rl_param = (LinearLayout.LayoutParams) main_rl.getLayoutParams();

                    rl_param.height = DensityUtil.dp2px(height - mainHeight);
                    main_rl.setLayoutParams(rl_param);
                }

                // The listener is attached before the status colors are applied because the in-use
                // and error branches below remove it again.
                box_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBoxSelected(info);
                    }
                });

                box_tv.setPadding(DensityUtil.dp2px(18),DensityUtil.dp2px(4),0,0);


                //根据格口信息 改变格口显示颜色
                try {
                    // Statuses are compared with BOXSTATUS ordinals, so the enum's declaration
                    // order must match the numeric boxStatusNew values. In-use boxes are drawn
                    // dark and lose their click listener. Any exception here is printed and the
                    // tile keeps its default look.
                    if (boxInfoList.get(i).getBoxStatusNew() == BOXSTATUS.NO_USE.ordinal()) {
                        box_tv.setBackgroundResource(R.drawable.bg_round7f7f7f);
                    } else if (boxInfoList.get(i).getBoxStatusNew() == BOXSTATUS.WHITE_BOX.ordinal()) {
                        box_tv.setBackgroundResource(R.drawable.bg_roundd8d8d8);
                    } else if (boxInfoList.get(i).getBoxStatusNew() == BOXSTATUS.RENT_BOX.ordinal()) {
                        box_tv.setBackgroundResource(R.drawable.bg_roundefefef);
                    } else if (boxInfoList.get(i).getBoxStatusNew() == BOXSTATUS.APPOINT_BOX.ordinal()) {
                        box_tv.setBackgroundResource(R.drawable.bg_round4578eb);
                    } else if (boxInfoList.get(i).getBoxStatusNew() == BOXSTATUS.IN_USE.ordinal()) {
                        box_tv.setBackgroundResource(R.drawable.bg_round222222);
                        box_tv.setOnClickListener(null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // 根据本地存储的故障格口信息 处理当前显示
                if (oprateErrors != null && oprateErrors.size() > 0) {
                    for (OprateError oprateError : oprateErrors) {
                        if (oprateError.getType() == OperateAfterReuqest.OPRATE_TYPE_DELIVERY_VIEW && boxInfoList.get(i).getBoxNumber().equals(oprateError.getBoxNumber())) {
                            box_tv.setBackgroundResource(R.drawable.bg_round222222);
                            box_tv.setOnClickListener(null);
                        }
                    }
                }
                // Only real boxes enter the parallel lists. A type 0 entry adds the placeholder to
                // its column instead of the text tile.
                if (info.getBoxType() != 0) {
                    boxContainers.get(j).addView(box_tv);
                    boxInfos.add(boxInfoList.get(i));
                    boxTextViews.add(box_tv);
                }else{
                    boxContainers.get(j).addView(main_ll);
                }
            }
        }

    }

    /**
     * Sums the dp heights of one column with the values used for the tiles. Types outside 1 to 4,
     * including the type 0 placeholder, add nothing. A null or empty list gives 0. Example: types
     * 1, 2 and 3 give 44 + 88 + 132 = 264.
     */
    private int calcBoxHeight(List<BoxInfo> boxInfoList) {
        if (boxInfoList == null || boxInfoList.isEmpty())
            return 0;

        int height = 0;
        for (BoxInfo boxInfo : boxInfoList) {
            if (boxInfo.getBoxType() == 1){
                height += 44;
            }else if (boxInfo.getBoxType() == 2){
                height += 88;
            }else if (boxInfo.getBoxType() == 3){
                height += 132;
            }else if (boxInfo.getBoxType() == 4){
                height += 40;
            }
        }

        return height;
    }

    /**
     * Unlike chooseGutter, selecting a single box requires an account whose
     * isAlipayUserAgreementPayFailureOrder flag is false and a loaded charge config. Otherwise it
     * shows the unpaid-order prompt and selects nothing. Any type other than 1 to 3 is charged the
     * mini price.
     */
    private void onBoxSelected(BoxInfo info) {
        if (deliveryView != null && deliveryView.getAccount() != null && !deliveryView.getAccount().isAlipayUserAgreementPayFailureOrder()
                && ZTOECApplication.getBoxChargeConfig() != null) {
            double myBoxRemainingCharge = deliveryView.getAccount().getBoxRemainingCharge();
            double needBoxCharge = 0;
            if (info.getBoxType() == 1) {
                //小格口
                needBoxCharge = ZTOECApplication.getBoxChargeConfig().getSmallBoxCharge();
            } else if (info.getBoxType() == 2) {
                //中格口
                needBoxCharge = ZTOECApplication.getBoxChargeConfig().getMediumBoxCharge();
            } else if (info.getBoxType() == 3) {
                //大格口
                needBoxCharge = ZTOECApplication.getBoxChargeConfig().getLargeBoxCharge();
            } else {
                //超小
                needBoxCharge = ZTOECApplication.getBoxChargeConfig().getMiniBoxCharge();
            }
            if (myBoxRemainingCharge < needBoxCharge) {
                showInsufficientBalanceTip();

                return;
            }
            showMessage(info.getBoxNumber());
            // Passes the box, board and lock numbers to chooseView before moving to the bill code
            // step.
            chooseView.showDeviceInfo(info.getBoxNumber(), info.getBoardNo(), info.getLockNo());
            chooseView.gotoChooseStep(CommonData.CHOOSE_STEP.BILLCODE_1);
        } else {
            showMessage("请检查是否存在未支付订单！");
        }
    }

    /**
     * Required by View.OnClickListener. Every click handler in this class is a separate anonymous
     * listener.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * A new dialog is created on each call, and the field keeps the latest one so onDetach can
     * dismiss it.
     */
    private void showInsufficientBalanceTip() {
        tipDialog = new TitleDialog(getActivity(), "提醒", "您的账户余额不足，请充值后使用，或更换格口投递", "我已知晓", 0, null);
        tipDialog.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dismisses the most recent balance dialog, if any, when the fragment leaves its activity.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }

    }
}
