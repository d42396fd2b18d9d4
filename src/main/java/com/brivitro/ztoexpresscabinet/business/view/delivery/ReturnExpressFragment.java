/*
 * Lets a staff member list the parcels returnable from this device, filter them by a typed number,
 * and request one parcel back. Each list request goes to ParcelPresenter with the depot code,
 * device number and staff code. The presenter answers through showTakeOutParcels, which refills
 * the list, or showTakeOutResult, which opens the parcel's box and moves to the GET_OK_4 step. A
 * 60-second countdown runs for the whole screen.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.ParcelForBoxResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserInfoResult;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.SpaceItemDecoration;
import com.brivitro.ztoexpresscabinet.adapter.ParcelForBoxAdapter;
import com.brivitro.ztoexpresscabinet.presenter.ParcelPresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;
import com.brivitro.ztoexpresscabinet.mvp.view.IndexCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.TakeOutView;

import java.util.ArrayList;
import java.util.List;

public class ReturnExpressFragment extends BaseFragment<ParcelPresenter> implements TakeOutView {

    @BindView(R.id.no_express_ll)
    LinearLayout no_express_ll;
    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.count_tv)
    TextView count_tv;
    @BindView(R.id.sure_tv)
    TextView sure_tv;
    @BindView(R.id.search_et)
    EditText search_et;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both lists are changed in place with clear and addAll, never reassigned. displayList stays
     * the same object that initData passes to the adapter.
     */
    ArrayList<ParcelForBoxResponse> parcelList = new ArrayList<>();
    ArrayList<ParcelForBoxResponse> displayList = new ArrayList<>();

    private MainView mainView;
    private AccountView deliveryView;
    private UserInfoResult userInfo;
    private CompanyInfo companyInfo;
    private ParcelForBoxAdapter adapter;

    /**
     * userInfo, companyInfo and the global base config can be null. Each presenter call below
     * checks them first and does nothing if one is missing.
     */
    @SuppressLint("ValidFragment")
    public ReturnExpressFragment(MainView mainView, AccountView deliveryView, UserInfoResult userInfo,
                                 CompanyInfo companyInfo) {
        this.mainView = mainView;
        this.deliveryView = deliveryView;
        this.userInfo = userInfo;
        this.companyInfo = companyInfo;
    }

    @Override
    public int getLayoutId() {
        // Returns one of two resource ids, chosen by ZTOECApplication.smallScreen.
        return ZTOECApplication.smallScreen ? 2131492935 : 2131492934;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectReturnExpress(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "return_retrieve");
    }

    @OnClick({R.id.back_tv, R.id.get_return_bt})
    public void click(View view) {
        // Both buttons lead to the same EXPRESS_MAIN_1 step.
        switch (view.getId()) {
            case R.id.back_tv:
                // 返回到主界面
                deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.EXPRESS_MAIN_1);
                break;
            case R.id.get_return_bt:
                // 返回到主界面
                deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.EXPRESS_MAIN_1);
                break;
        }
    }


    /**
     * Trims the text before sending, so "  7312 " is sent as "7312". An empty string asks for the
     * unfiltered list. Nothing is sent without userInfo and a base config.
     */
    private void searchExpress(String txNumber) {
        if (txNumber == null) {
            return;
        }

        txNumber = txNumber.trim();

        if (userInfo != null && ZTOECApplication.getBaseConfig() != null) {
            presenter.getParcelsForBox(ZTOECApplication.getBaseConfig().getDepotCode(),
                    ZTOECApplication.getBaseConfig().getDeviceNumber(), userInfo.getStaffCode(), txNumber);
        }
    }

    @Override
    public void showTakeOutParcels(List<ParcelForBoxResponse> returnForBoxResponses) {
        // A null or empty answer is handled the same way: both lists are cleared and the count
        // shows "0".
        if (returnForBoxResponses != null && !returnForBoxResponses.isEmpty()) {
            parcelList.clear();
            parcelList.addAll(returnForBoxResponses);

            displayList.clear();
            displayList.addAll(returnForBoxResponses);

            adapter.notifyDataSetChanged();

            // The count is the size of the returned list, for example 3 parcels show "3".
            count_tv.setText(returnForBoxResponses.size() + "");
            no_express_ll.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            parcelList.clear();
            displayList.clear();

            adapter.notifyDataSetChanged();

            count_tv.setText("0");
            // On small screens the empty panel is never shown. Only the list is hidden.
            if (!ZTOECApplication.smallScreen) {
                no_express_ll.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTakeOutResult(TakeOutByCodeResponse takeOutResult) {
        if (takeOutResult != null) {
            mainView.showMainDialog(takeOutResult.getBoxNumber(),
                    takeOutResult.getBoardNo(), takeOutResult.getLockNo());
            deliveryView.showBoxCount(null);
            deliveryView.showBoxList(new ArrayList<>());

            deliveryView.gotoDeliveryStep(CommonData.DELIVERY_STEP.GET_OK_4, takeOutResult.getBoxNumber(),
                    takeOutResult.getBoardNo(), takeOutResult.getLockNo());
        } else {
            showMessage("取回失败！");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        time_tv.setText("60s");
        // Each tick shows the remaining count with an "s" suffix, and reaching 0 changes the page.
        startCountdown(60, new IndexCallback() {
            @Override
            public void onIndexChanged(int index) {
                time_tv.setText(index + "s");
                if (index == 0) {
                    mainView.gotoPage(99);
                }
            }
        });
        back_tv.setText(R.string.back);
        get_express_tv.setText(R.string.return_bill);

        // Copies parcelList into the list the adapter is about to receive.
        displayList.clear();
        displayList.addAll(parcelList);

        adapter = new ParcelForBoxAdapter(2131492977, displayList,
                getActivity(), new ParcelForBoxAdapter.ParcelBoxCallBack() {
            @Override
            public void onReturnClick(int index, ParcelForBoxResponse item) {
                // The request needs companyInfo, the tapped item, userInfo and the base config. If
                // any is null the tap is ignored, although companyInfo itself is not sent.
                if (companyInfo == null || item == null || userInfo == null || ZTOECApplication.getBaseConfig() == null) {
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "sweep_inge_fetched_pickup");
                presenter.refundOut(ZTOECApplication.getBaseConfig().getDepotCode(),
                        ZTOECApplication.getBaseConfig().getDeviceNumber(),
                        userInfo.getStaffCode(), item.getBillCode(), item.getExpressCompanyCode());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(22));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Typing does not search. Only clearing the box, to empty or spaces, reloads the full
        // list, and sure_tv sends the typed number.
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    searchExpress("");
                }
            }
        });

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查询包裹
                searchExpress(search_et.getText().toString().trim());
            }
        });

        // The first request uses an empty filter, so it asks for every parcel for this staff
        // member and device.
        if (userInfo != null && ZTOECApplication.getBaseConfig() != null) {
            presenter.getParcelsForBox(ZTOECApplication.getBaseConfig().getDepotCode(),
                    ZTOECApplication.getBaseConfig().getDeviceNumber(), userInfo.getStaffCode(), "");
        }

        search_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the EditText still gets its
                // normal focus and cursor handling.
                MobclickAgent.onEvent(getActivity(), "return_retrieve_search");
                mainView.setInputEnabled(false, search_et);
                return false;
            }
        });

        // Until the first answer arrives, the list is hidden and, on large screens, the empty
        // panel is shown.
        if (!ZTOECApplication.smallScreen) {
            no_express_ll.setVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(View.GONE);
    }
}
