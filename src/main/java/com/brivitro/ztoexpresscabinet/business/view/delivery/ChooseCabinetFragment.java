/*
 * Runs the delivery flow's box-selection screen, a host for one child fragment at a time through
 * three steps: pick a cabinet box, enter the bill code, then the delivery-end page. gotoChooseStep
 * sets currentStep, the header, the countdown labels and the three-step indicator, then swaps the
 * child. The back button and the 60-second countdown both route on currentStep and the current
 * child. Children receive this fragment and the shared deviceBoxList and boxCount objects. They
 * report back through showDeviceInfo, showCountdown, setBoxSize and showDeviceStatus, and
 * showDeviceStatus adjusts per-size usable counts in place when a box is taken or released.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserInfoResult;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.data.CommonData.CHOOSE_STEP;
import com.brivitro.ztoexpresscabinet.common.data.CommonData.DELIVERY_STEP;
import com.brivitro.ztoexpresscabinet.common.utils.ActivityHelper2;
import com.brivitro.ztoexpresscabinet.common.view.dialog.CompanyPickerDialog;
import com.brivitro.ztoexpresscabinet.presenter.PlaceholderPresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;
import com.brivitro.ztoexpresscabinet.mvp.view.DeviceView;
import com.brivitro.ztoexpresscabinet.mvp.view.IndexCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

import java.util.ArrayList;
import java.util.List;

public class ChooseCabinetFragment extends BaseFragment<PlaceholderPresenter> implements DeviceView {

    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.company_tv)
    TextView company_tv;
    @BindView(R.id.switch_ll)
    LinearLayout switch_ll;
    @BindView(R.id.switch_img)
    ImageView switch_img;
    @BindView(R.id.exit_time_tv)
    TextView exit_time_tv;
    @BindView(R.id.express_step1_tv)
    TextView express_step1_tv;
    @BindView(R.id.express_step2_tv)
    TextView express_step2_tv;
    @BindView(R.id.express_step3_tv)
    TextView express_step3_tv;
    @BindView(R.id.express_step1_view)
    TextView express_step1_view;
    @BindView(R.id.express_step2_view)
    TextView express_step2_view;
    @BindView(R.id.express_step3_view)
    TextView express_step3_view;
    @BindView(R.id.express_step1_view_left)
    View express_step1_view_left;
    @BindView(R.id.express_step2_view_left)
    View express_step2_view_left;
    @BindView(R.id.express_step3_view_left)
    View express_step3_view_left;
    @BindView(R.id.express_step1_view_right)
    View express_step1_view_right;
    @BindView(R.id.express_step2_view_right)
    View express_step2_view_right;
    @BindView(R.id.express_step3_view_right)
    View express_step3_view_right;
    @BindView(R.id.step_include)
    View step_include;

    /**
     * Circle views for steps 1 to 3, filled in initData; index i is step i+1.
     */
    private List<TextView> stepCircleViews = new ArrayList<>();
    /**
     * Six line views in the order step1 left, step1 right, step2 left, and so on, so the lines of
     * step index i sit at i*2 and i*2+1.
     */
    private List<View> stepLineViews = new ArrayList<>();
    private List<TextView> stepTitleViews = new ArrayList<>();

    /**
     * Read by click to route the back button, so it must match the child currently shown.
     */
    private CHOOSE_STEP currentStep = CHOOSE_STEP.NONE; // 当前步骤名称

    /**
     * One list object for the fragment's whole life; it is handed to the cabinet child fragments
     * and refilled or edited in place rather than replaced.
     */
    private List<DeviceBoxInfoV2Response> deviceBoxList = new ArrayList<>();
    private UserInfoResult userInfo = null;
    private BoxCountResponse boxCount = null;

    /**
     * These three are set by showDeviceInfo and passed to BillCodeFragment and
     * DeliveryEndFragment, so they must be set before the flow reaches those steps.
     */
    private String selectBoxNo = ""; // 开箱的箱格编号
    private String boardNo = "";     // 箱格所在的板编号
    private String lockNo = "";      // 控制锁的板编号
    private int boxType = -1;        // 箱格的尺寸 {1,小箱,2,中箱,3,大箱,4,超小箱}

    /**
     * Passed to new cabinet child fragments, so a change through setEnabled only reaches the next
     * child created at CABINET_0.
     */
    private boolean viewMode = true;

    /**
     * Kept in a field so the company callback can dismiss it and onDetach can close it if still
     * open.
     */
    private CompanyPickerDialog companySelectDialog = null;

    /**
     * Size position stored by setBoxSize and read back by getBoxCount; -1 until a child sets it.
     */
    int checkPos = -1;
    private MainView mainView;
    private AccountView deliveryView;
    private CompanyInfo companyInfo;

    @SuppressLint("ValidFragment")
    public ChooseCabinetFragment(MainView mainView, AccountView deliveryView, CompanyInfo companyInfo, List<DeviceBoxInfoV2Response> deviceBoxList, BoxCountResponse boxCount, UserInfoResult userInfo, boolean viewMode
    ) {
        // The incoming list's elements are copied into this fragment's own list, but the box
        // objects are shared, so later status edits also show in the caller's objects.
        this.mainView = mainView;
        this.deliveryView = deliveryView;
        this.companyInfo = companyInfo;
        this.deviceBoxList.clear();
        this.deviceBoxList.addAll(deviceBoxList);
        this.userInfo = userInfo;
        this.boxCount = boxCount;
        this.viewMode = viewMode;
    }

    @OnClick({R.id.back_tv, R.id.switch_ll})
    public void click(View view) {
        // Back routing by step: from the cabinet step return to the delivery flow's first step,
        // from the bill code step return to the cabinet step, and from the end page leave through
        // gotoPage(99); any other step does nothing.
        if (view.getId() == R.id.back_tv) {
            if (currentStep == CHOOSE_STEP.CABINET_0) {
                deliveryView.gotoDeliveryStep(DELIVERY_STEP.EXPRESS_MAIN_1);
            } else if (currentStep == CHOOSE_STEP.BILLCODE_1) {
                gotoChooseStep(CHOOSE_STEP.CABINET_0);
            } else if (currentStep == CHOOSE_STEP.SAVEBOX_3) { // 投递成功页
                mainView.gotoPage(99);
            }
        } else if (view.getId() == R.id.switch_ll) {
            if (currentStep == CHOOSE_STEP.SAVEBOX_3) return; // 投递成功页面不允许切换快递公司
            // The picker's callback closes the dialog and hands the choice to showCompanyInfo,
            // which updates the title and informs deliveryView.
            companySelectDialog = new CompanyPickerDialog(
                    getActivity(),
                    new CompanyPickerDialog.CompanyCallback() {
                        @Override
                        public void onCompanySelected(CompanyInfo companyInfo) {
                            companySelectDialog.dismiss();
                            showCompanyInfo(companyInfo);
                        }
                    }
            );
            companySelectDialog.show();
        }
    }

    @Override
    public void setEnabled(boolean bVal) {
        // Stored for new cabinet children and also forwarded so the enclosing delivery view
        // changes too.
        viewMode = bVal;
        deliveryView.setEnabled(bVal);
    }

    @Override
    public void hideDeviceDialog() {
        // Reuses the back button's step routing instead of a separate exit path; performClick runs
        // the click listener even while back_tv is hidden on the end page.
        back_tv.performClick();
    }

    @Override
    public void showBoxList(List<DeviceBoxInfoV2Response> deviceBoxList) {
        // The list is refilled in place, so child fragments built earlier share the list object
        // that showDeviceStatus changes.
        List<DeviceBoxInfoV2Response> copy = new ArrayList<>(deviceBoxList);
        this.deviceBoxList.clear();
        this.deviceBoxList.addAll(copy);
    }

    @Override
    public synchronized void setCountdown(int count) {
        super.setCountdown(count);
        // Forwards each tick to whatever child currently fills the container, so the child's own
        // countdown stays in step with this one.
        BaseFragment child = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
        child.setCountdown(count);
    }

    @Override
    public int getLayoutId() {
        return R.layout.choose_cabinet_fragment;
    }

    @Override
    protected void prepareBeforeLayout() {
        // Dependency injection must run before the layout is built.
        buildComponent().injectChooseCabinet(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        time_tv.setText("60s");
        // 60秒倒计时，结束时退出当前页面
        startCountdown(60, new IndexCallback() {
            @Override
            public void onIndexChanged(int index) {
                // Negative ticks leave time_tv unchanged but still reach the exit label below.
                if (index >= 0) {
                    time_tv.setText(index + "s");
                }
                exit_time_tv.setText("退出 " + index + "s");
                // At zero the child is detached by hand, then the screen exits, except that an end
                // page whose box is open first completes the delivery instead of leaving.
                if (index == 0) {
                    hideLoading();
                    try {
                        getChildFragmentManager().findFragmentById(R.id.child_fragment_container).onDetach();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // 投递成功页面单独处理
                    if (getChildFragmentManager().findFragmentById(R.id.child_fragment_container) instanceof DeliveryEndFragment) {
                        DeliveryEndFragment f = (DeliveryEndFragment) getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
                        if (f.isBoxOpened()) {
                            f.startDelivery();
                        } else {
                            mainView.gotoPage(99);
                        }
                    } else {
                        mainView.gotoPage(99);
                    }
                }
            }
        });

        back_tv.setText(R.string.address_back);
        // 点击退出倒计时，直接退出
        exit_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainView.gotoPage(99);
            }
        });

        // The add order sets the index scheme updateStepIndicator relies on; changing it would
        // color the wrong circles and lines.
        stepCircleViews.add(express_step1_view);
        stepCircleViews.add(express_step2_view);
        stepCircleViews.add(express_step3_view);
        stepTitleViews.add(express_step1_tv);
        stepTitleViews.add(express_step2_tv);
        stepTitleViews.add(express_step3_tv);
        stepLineViews.add(express_step1_view_left);
        stepLineViews.add(express_step1_view_right);
        stepLineViews.add(express_step2_view_left);
        stepLineViews.add(express_step2_view_right);
        stepLineViews.add(express_step3_view_left);
        stepLineViews.add(express_step3_view_right);

        // Small screens hide the step indicator and, in gotoChooseStep, also get the
        // CabinetRRSFragment variant of the cabinet child.
        if (ZTOECApplication.smallScreen) {
            step_include.setVisibility(View.GONE);
        } else {
            step_include.setVisibility(View.VISIBLE);
        }

        // Every screen opens on the cabinet step.
        gotoChooseStep(CHOOSE_STEP.CABINET_0);
    }

    private void updateStepIndicator(int step) {
        if (step < 1 || step > 3) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            if (step >= i + 1) {
                stepTitleViews.get(i).setTextColor(getResources().getColor(R.color.blue_line_second));
                stepCircleViews.get(i).setBackground(getResources().getDrawable(R.drawable.blue_border));
                stepLineViews.get(i * 2).setBackgroundColor(getResources().getColor(R.color.blue_line_second));
                stepLineViews.get(i * 2 + 1).setBackgroundColor(getResources().getColor(R.color.blue_line_second));
            } else {
                stepTitleViews.get(i).setTextColor(getResources().getColor(R.color.gray_line));
                stepCircleViews.get(i).setBackground(getResources().getDrawable(R.drawable.gray_border));
                stepLineViews.get(i * 2).setBackgroundColor(getResources().getColor(R.color.gray_line));
                stepLineViews.get(i * 2 + 1).setBackgroundColor(getResources().getColor(R.color.gray_line));
            }
        }
    }

    private void showChildFragment(Fragment fragment) {
        // Replacing drops the previous child from the container; commitAllowingStateLoss lets a
        // step change commit even after the activity has saved its state, at the cost of that
        // change being lost if state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.child_fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void showDeviceInfo(String selectBoxNo, String boardNo, String lockNo) {
        this.selectBoxNo = selectBoxNo;
        this.boardNo = boardNo;
        this.lockNo = lockNo;
    }

    @Override
    public void showCountdown(int value) {
        // Despite the method name, the value received is stored as the box size code later passed
        // to the bill code and end pages.
        this.boxType = value;
    }

    @Override
    public void showDeviceStatus(String boxNo, boolean available) {
        if (deviceBoxList == null) {
            return;
        }
        // Totals start as the sum of usable counts over every device in the list, for example
        // small counts 3 and 2 give smallCount 5.
        int smallCount = 0;
        int middleCount = 0;
        int bigCount = 0;
        int miniCount = 0;
        for (DeviceBoxInfoV2Response item : deviceBoxList) {
            smallCount += item.getUsableSmallCount();
            middleCount += item.getUsableMiddleCount();
            bigCount += item.getUsableBigCount();
            miniCount += item.getUsableMiniCount();
        }

        for (DeviceBoxInfoV2Response item : deviceBoxList) {
            for (List<BoxInfo> itemBox : item.getBoxInfoList()) {
                for (BoxInfo box : itemBox) {
                    // Boxes of type 0 never match, so their status and counts are never touched.
                    if (box.getBoxNumber().equals(boxNo) && box.getBoxType() != 0) {
                        if (!available) {
                            // Taking a box saves its current status so a later release can restore
                            // it, then marks it status 1.
                            box.setTmpBoxStatus(box.getBoxStatusNew());
                            box.setBoxStatusNew(1);
                        } else {
                            Log.e("XXXX", "box===" + box.getBoxStatusNew());
                            // Only a box that a delivery took off comes back: one opened and cancelled before it was never counted off.
                            if (box.getBoxStatusNew() != 1) break;
                            // A release puts back the status saved when the box was taken.
                            box.setBoxStatusNew(box.getTmpBoxStatus());
                        }
                        // Counts move by one per call: with the totals above, taking a type 1 box
                        // lowers that device's small count from 3 to 2 and sets boxCount's small
                        // count to 4; releasing it would raise them to 3 and 6.
                        if (box.getBoxType() == 1) {
                            if (available) {
                                item.setUsableSmallCount(item.getUsableSmallCount() + 1);
                                smallCount += 1;
                            } else {
                                item.setUsableSmallCount(item.getUsableSmallCount() - 1);
                                smallCount -= 1;
                            }
                            if (boxCount != null) {
                                boxCount.setSmallCount(smallCount);
                            }
                        } else if (box.getBoxType() == 2) {
                            if (available) {
                                item.setUsableMiddleCount(item.getUsableMiddleCount() + 1);
                                middleCount += 1;
                            } else {
                                item.setUsableMiddleCount(item.getUsableMiddleCount() - 1);
                                middleCount -= 1;
                            }
                            if (boxCount != null) {
                                boxCount.setMiddleCount(middleCount);
                            }
                        } else if (box.getBoxType() == 3) {
                            if (available) {
                                item.setUsableBigCount(item.getUsableBigCount() + 1);
                                bigCount += 1;
                            } else {
                                item.setUsableBigCount(item.getUsableBigCount() - 1);
                                bigCount -= 1;
                            }
                            if (boxCount != null) {
                                boxCount.setBigCount(bigCount);
                            }
                        } else if (box.getBoxType() == 4) {
                            if (available) {
                                item.setUsableMiniCount(item.getUsableMiniCount() + 1);
                                miniCount += 1;
                            } else {
                                item.setUsableMiniCount(item.getUsableMiniCount() - 1);
                                miniCount -= 1;
                            }
                            if (boxCount != null) {
                                boxCount.setMiniCount(miniCount);
                            }
                        }
                        if (boxCount != null) {
                            // The total is the sum of boxCount's own four size fields, so size
                            // fields never updated here keep whatever value they already had.
                            boxCount.setTotal(boxCount.getBigCount() + boxCount.getMiddleCount() + boxCount.getSmallCount() + boxCount.getMiniCount());
                        }
                        // Pushes the edited list up so the enclosing view refreshes its display.
                        deliveryView.showBoxList(deviceBoxList);
                        // Leaves only the current row of boxes; the other rows and devices are
                        // still searched, so any other box with the same number is handled as
                        // well.
                        break;
                    }
                }
            }
        }
    }

    // 存储当前尺寸位置
    @Override
    public void setBoxSize(int pos) {
        checkPos = pos;
    }

    // 返回当前尺寸位置
    @Override
    public int getBoxCount() {
        return checkPos;
    }

    @Override
    public void gotoChooseStep(CHOOSE_STEP toStep, Object... data) {
        hideLoading();
        // A failure to hide the keyboard is only logged and the step change goes on.
        try {
            ActivityHelper2.hideSoftInput(getActivity());
        } catch (Exception ex2) {
            try {
                ex2.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        try {
            // Set before any view work, so the back button follows the new step even if building
            // the child below fails.
            currentStep = toStep;
            back_tv.setVisibility(View.VISIBLE);
            back_tv.setText(R.string.address_back);

            // 前两步显示退出倒计时，其余显示普通倒计时
            if (toStep == CHOOSE_STEP.CABINET_0 || toStep == CHOOSE_STEP.BILLCODE_1) {
                exit_time_tv.setVisibility(View.VISIBLE);
                time_tv.setVisibility(View.GONE);
            } else {
                exit_time_tv.setVisibility(View.GONE);
                time_tv.setVisibility(View.VISIBLE);
            }

            switch (toStep) {
                case CABINET_0:
                    if (companyInfo != null) {
                        get_express_tv.setText(companyInfo.getCompanyName());
                        company_tv.setVisibility(View.GONE);
                        switch_img.setVisibility(View.VISIBLE);
                    }
                    if (ZTOECApplication.smallScreen) {
                        showChildFragment(new CabinetRRSFragment(mainView, deliveryView, this, deviceBoxList, boxCount, viewMode));
                    } else {
                        showChildFragment(new CabinetFragment(mainView, deliveryView, this, deviceBoxList, boxCount, viewMode));
                    }
                    updateStepIndicator(1);
                    break;
                case BILLCODE_1:
                    if (companyInfo != null) {
                        get_express_tv.setText(companyInfo.getCompanyName());
                        company_tv.setVisibility(View.GONE);
                        switch_img.setVisibility(View.VISIBLE);
                    }
                    back_tv.setText(R.string.address_back);
                    // Reads userInfo's staff code, so userInfo must be set by this step; if
                    // creating the child throws, the outer handler logs it and the indicator is
                    // not updated.
                    showChildFragment(new BillCodeFragment(mainView, deliveryView, this, boxType, selectBoxNo, userInfo.getStaffCode(), boardNo, lockNo));
                    updateStepIndicator(2);
                    break;
                case SAVEBOX_3:
                    back_tv.setText("");
                    back_tv.setVisibility(View.GONE);
                    get_express_tv.setText(R.string.expresscabinet_gotoexpresscabinet);
                    if (companyInfo != null) {
                        company_tv.setText("（" + companyInfo.getCompanyName() + "）");
                        company_tv.setVisibility(View.VISIBLE);
                        switch_img.setVisibility(View.GONE);
                    }
                    // The end step needs data holding at least three values, whose text forms go
                    // to the end page as its first and last two arguments.
                    showChildFragment(new DeliveryEndFragment(mainView, deliveryView, this, data[0].toString(), selectBoxNo, companyInfo, boxType, boardNo, lockNo, data[1].toString(), data[2].toString()));
                    updateStepIndicator(3);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void showCompanyInfo(CompanyInfo companyInfo) {
        // The stored company is reused when the header is redrawn at each step change and is
        // returned by getCompanyInfo.
        this.companyInfo = companyInfo;
        get_express_tv.setText(companyInfo.getCompanyName());
        deliveryView.showCompanyInfo(this.companyInfo);
    }

    @Override
    public CompanyInfo getCompanyInfo() {
        return this.companyInfo;
    }

    @Override
    public void onDetach() {
        // Closes an open company picker so it does not outlive the fragment.
        super.onDetach();
        CompanyPickerDialog dialog = this.companySelectDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
