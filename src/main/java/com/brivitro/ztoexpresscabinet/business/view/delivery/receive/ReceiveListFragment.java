/*
 * Shows the parcels waiting for pickup at this device as a vertical list, and starts step 2 of the
 * pickup flow when one is tapped. initData builds the adapter over the fragment's own items list,
 * sets up the RecyclerView and then asks the presenter for the list by device number. The result
 * arrives in showReceiveItems, which refills that same list and tells the adapter. A tapped card
 * is logged to MobclickAgent, and the chosen ReceiveItem is passed to the parent's
 * gotoReceiveStep.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery.receive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.adapter.ReceiveItemAdapter;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveItem;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.ReceiveItemView;
import com.brivitro.ztoexpresscabinet.mvp.view.ReceiveStepView;
import com.brivitro.ztoexpresscabinet.presenter.ReceiveListPresenter;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 取件页面
 */
public class ReceiveListFragment extends BaseFragment<ReceiveListPresenter> implements ReceiveItemView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;

    //适配器
    private ReceiveItemAdapter adapter;

    //列表数据
    private ArrayList<ReceiveItem> items = new ArrayList<>();

    private MainView mainView;

    /**
     * Parent flow that card taps report to; it must be set before any card is tapped.
     */
    private ReceiveStepView receiveView;

    private AccountView deliveryView;

    /**
     * Stores the views handed down by ReceiveFragment.gotoReceiveStep; of the three, only
     * receiveView is called from this page.
     */
    @SuppressLint("ValidFragment")
    public ReceiveListFragment(MainView mainView, AccountView deliveryView, ReceiveStepView receiveView){
        this.mainView = mainView;
        this.deliveryView = deliveryView;
        this.receiveView = receiveView;
    }

    @Override
    public int getLayoutId() {
        return 2131493091;
    }

    /**
     * Logs a collection_list event on every resume, not just on the first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(),"collection_list");
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectReceiveList(this);
    }

    /**
     * Null and empty results are treated alike: the list is hidden, and the no-data panel is made
     * visible only when the screen is not small, so on a small screen the panel keeps whatever
     * visibility it had.
     */
    @Override
    public void showReceiveItems(List<ReceiveItem> items) {
        if(items == null || items.size() == 0){//没有待签收的快递
            if(!ZTOECApplication.smallScreen){
                no_data_ll.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.GONE);
        }else{
            no_data_ll.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Contents are replaced in place, because the adapter holds this same list object; the
            // qualified this is needed because the parameter shadows the field.
            ReceiveListFragment.this.items.clear();
            ReceiveListFragment.this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created before the list is requested, since showReceiveItems calls
     * notifyDataSetChanged on it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //设置适配器
        adapter = new ReceiveItemAdapter(2131492976, items,getActivity(), new ReceiveItemAdapter.ReceiveItemCallBack() {
            // Passes the tapped item as the ReceiveItem extra that step 2 of
            // ReceiveFragment.gotoReceiveStep requires.
            @Override
            public void onCheck(int pos, final ReceiveItem realCach) {
                MobclickAgent.onEvent(getActivity(),"collection_list_card");
                receiveView.gotoReceiveStep(CommonData.RECEIVE_STEP.RECEIVE_STEP_2,realCach);
            }
        });
        // Vertical and not reversed, so cards appear in the order the presenter delivers them.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        //设置item的间距
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        //设置RecyclerView的布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置RecyclerView的适配器
        recyclerView.setAdapter(adapter);
        //按设备编号加载待取件列表
        presenter.loadReceiveList(ZTOECApplication.getBaseConfig().getDeviceNumber());
    }
}
