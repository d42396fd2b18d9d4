/*
 * Hosts the courier delivery flow as a container that swaps one child screen at a time into its
 * replace_view area. initData checks the device's company list and the logged-in user, picks the
 * matching company and opens the first step, and later gotoDeliveryStep calls switch steps.
 * Presenter callbacks store the company, the box list, the box counts and the account in fields,
 * and each new child screen is built from those current values. The box list is a single shared
 * object that showBoxList refills in place and showAccountName updates when a box is freed.
 * Countdown ticks are passed on to whichever child is showing.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.AccountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveItem;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserInfoResult;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.ChooseCabinetFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.ExpresserMainFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.GetOKFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.RejectFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.ReturnExpressFragment;
import com.brivitro.ztoexpresscabinet.business.view.delivery.receive.ReceiveFragment;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.presenter.CabinetPresenter;

import java.util.ArrayList;
import java.util.List;

public class DeliveryFlowFragment extends BaseFragment<CabinetPresenter> implements AccountView {

    private MainView mainView;

    private UserInfoResult userInfo;

    /**
     * One list object for the fragment's whole life; it is handed to child screens by reference,
     * so it is refilled rather than reassigned.
     */
    List<DeviceBoxInfoV2Response> deviceBoxes = new ArrayList<>();

    /**
     * Set through setEnabled and passed only to the cabinet-choice screen.
     */
    private boolean viewMode = true;

    private AccountResponse account = null;

    private CompanyInfo companyInfo;

    /**
     * Stays null until showBoxCount runs; while it is null, showAccountName updates only the
     * per-device counts.
     */
    private BoxCountResponse boxCount = null;

    @SuppressLint("ValidFragment")
    public DeliveryFlowFragment(MainView mainView, UserInfoResult userInfo) {
        this.mainView = mainView;
        this.userInfo = userInfo;
    }

    @Override
    public int getLayoutId() {
        return 2131492919;
    }

    @Override
    public void setEnabled(boolean enable) {
        this.viewMode = enable;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectBusinessFragment(this);
    }

    @Override
    public void showCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    @Override
    public void showBoxList(List<DeviceBoxInfoV2Response> deviceBoxList) {
        deviceBoxes.clear();
        deviceBoxes.addAll(deviceBoxList);
    }

    @Override
    public void showBoxCount(BoxCountResponse boxCount) {
        this.boxCount = boxCount;
    }

    @Override
    public synchronized void setCountdown(int countdown) {
        super.setCountdown(countdown);
        try {
            // If no child has been added yet, the lookup yields null and the resulting exception
            // is caught and printed, so a tick before the first step is only logged.
            BaseFragment baseFragment = (BaseFragment)getChildFragmentManager().findFragmentById(R.id.replace_view);
            baseFragment.setCountdown(countdown);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a company list or a user company code no step can be built, so the user gets a
        // message and is sent to page 99 before any child is shown.
        if(ZTOECApplication.getDeviceInfo().getExpressCompany()==null
                || ZTOECApplication.getDeviceInfo().getExpressCompany().size()==0
                ||userInfo==null
                || TextUtils.isEmpty(userInfo.getCompanyCode())) {
            showMessage("数据错误，请稍后重试！");
            mainView.gotoPage(99);
            return;
        }
        List<CompanyInfo> companyInfoList = ZTOECApplication.getDeviceInfo().getExpressCompany();
        // When several entries share the code, the last one wins; if none match, companyInfo keeps
        // whatever showCompanyInfo stored, which may be null.
        for(CompanyInfo companyInfo: companyInfoList){
            if(companyInfo.getCompanyCode().equals(userInfo.getCompanyCode()))
                this.companyInfo = companyInfo;
        }
        // The markup is rendered by showHint through Html.fromHtml, so the font tag colors the
        // middle phrase.
        String hint = "您已经<font color=\"#FFCA74\">通过身份验证</font>，已登录柜机，建议您在业务员APP中修改您的登录密码，保证您的账号安全。";
        if(userInfo.isNeedHint()) showHint(hint);
        // The first step opens even when the hint is shown, because the toast does not block.
        gotoDeliveryStep(CommonData.DELIVERY_STEP.EXPRESS_MAIN_1);
    }

    public void showHint(String msg){
        if(!TextUtils.isEmpty(msg)){
            // A detached fragment has no context to inflate the toast view from, so the hint is
            // dropped.
            if(getActivity()==null) return;
            Toast toast = new Toast(getActivity());
            toast.setDuration(Toast.LENGTH_LONG);
            View view = View.inflate(getActivity(),2131493173,null);
            TextView textView = view.findViewById(R.id.hint_tv);
            textView.setText(Html.fromHtml(msg));
            toast.setView(view);
            // The toast spans the full screen width and is pushed down from the top edge by the
            // fixed vertical offset.
            toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0,1368);
            toast.show();
        }
    }

    @Override
    public void gotoDeliveryStep(CommonData.DELIVERY_STEP step, Object... attach) {
        // Any main dialog and loading indicator are cleared before each switch so they do not
        // cover the new step.
        mainView.dismissMainDialog();
        hideLoading();
        switch (step){
            case EXPRESS_MAIN_1:
                replaceFragment(new ExpresserMainFragment(mainView,this,companyInfo,deviceBoxes,boxCount, userInfo));
                break;
            case CHOOSE_CABINET_2:
                replaceFragment(new ChooseCabinetFragment(mainView,this,companyInfo,deviceBoxes,boxCount,userInfo,viewMode));
                break;
            case EXPRESS_RETURN_3:
                replaceFragment(new ReturnExpressFragment(mainView,this,userInfo,companyInfo));
                break;
            case GET_OK_4:
                // GET_OK_4 needs at least three attach values; fewer throw
                // ArrayIndexOutOfBoundsException, and a null entry throws NullPointerException on
                // toString.
                replaceFragment(new GetOKFragment(mainView,this,attach[0].toString(),attach[1].toString(),attach[2].toString()));
                break;
            case RECEIVE_STEP:
                replaceFragment(new ReceiveFragment(mainView,this));
                break;
            case REJECT_STEP:
                // REJECT_STEP needs a ReceiveItem first and one more non-null value second; any
                // other first value fails the cast.
                replaceFragment(new RejectFragment(mainView,this,(ReceiveItem) attach[0],attach[1].toString()));
                break;
        }
    }

    /**
     * Marks the box numbered boxNum as free and adds one to the usable count for its size, both on
     * the owning device entry and, when boxCount is present, in the overall counts.
     */
    @Override
    public void showAccountName(String boxNum) {
        if(this.deviceBoxes ==null) return;
        // Totals across all devices are summed before any change, so boxCount gets the old overall
        // total plus one; for example, two devices with 3 and 2 usable small boxes give smallNum
        // 5, and freeing a small box sets the small count to 6 and raises the total by 1.
        int smallNum=0,middleNum=0,bigNum=0,miniNum=0;
        for(DeviceBoxInfoV2Response deviceBox : this.deviceBoxes){
            smallNum += deviceBox.getUsableSmallCount();
            middleNum += deviceBox.getUsableMiddleCount();
            bigNum += deviceBox.getUsableBigCount();
            miniNum += deviceBox.getUsableMiniCount();
        }
        for(DeviceBoxInfoV2Response deviceBox : this.deviceBoxes){
            for(List<BoxInfo> boxGroup: deviceBox.getBoxInfoList())
                for(BoxInfo boxinfo : boxGroup){
                    // Boxes of type 0 are never freed; types 1 to 4 map to small, middle, big and
                    // mini, and any other type only gets its status reset.
                    if(boxinfo.getBoxNumber().equals(boxNum) && boxinfo.getBoxType()!=0){
                        boxinfo.setBoxStatusNew(0);
                        if(boxinfo.getBoxType()==1){
                            deviceBox.setUsableSmallCount(deviceBox.getUsableSmallCount()+1);
                            if(boxCount!=null) {
                                boxCount.setSmallCount(smallNum+1);
                                boxCount.setTotal(boxCount.getTotal()+1);
                            }
                        }else if(boxinfo.getBoxType()==2){
                            deviceBox.setUsableMiddleCount(deviceBox.getUsableMiddleCount()+1);
                            if(boxCount!=null) {
                                boxCount.setMiddleCount(middleNum+1);
                                boxCount.setTotal(boxCount.getTotal()+1);
                            }
                        }else if(boxinfo.getBoxType()==3){
                            deviceBox.setUsableBigCount(deviceBox.getUsableBigCount()+1);
                            if(boxCount!=null) {
                                boxCount.setBigCount(bigNum+1);
                                boxCount.setTotal(boxCount.getTotal()+1);
                            }
                        }else if(boxinfo.getBoxType()==4){
                            deviceBox.setUsableMiniCount(deviceBox.getUsableMiniCount()+1);
                            if(boxCount!=null) {
                                boxCount.setMiniCount(miniNum+1);
                                boxCount.setTotal(boxCount.getTotal()+1);
                            }
                        }
                        // This break leaves only the loop over the current group, so the remaining
                        // groups and devices are still scanned for the same number.
                        break;
                    }
                }
        }
    }

    @Override
    public void showAccount(AccountResponse accountResponse) {
        account = accountResponse;
    }

    @Override
    public AccountResponse getAccount() {
        return account;
    }

    private void replaceFragment(Fragment fragment){
        try{
            // commitAllowingStateLoss lets the swap go through even after the host's state was
            // saved; any other failure is printed, and no new child is shown.
            getChildFragmentManager().beginTransaction().replace(R.id.replace_view,fragment).commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
