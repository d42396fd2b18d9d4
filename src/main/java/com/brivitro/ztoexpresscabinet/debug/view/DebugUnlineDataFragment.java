/*
 * Lists locally stored OprateError records, newest CreateTime first, and lets each one be uploaded
 * again through the presenter. initData loads the rows into errors, which is also the adapter's
 * backing list. Later callbacks refresh the screen by changing that list in place and notifying
 * the adapter. Results arrive through the OprateErrorView callbacks onUploadFailed and
 * onUploadSuccess. An empty list shows no_express_ll instead of the RecyclerView.
 */
package com.brivitro.ztoexpresscabinet.debug.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.utils.SpaceItemDecoration;
import com.brivitro.ztoexpresscabinet.d.adapter.OprateErrorAdapter;
import com.brivitro.ztoexpresscabinet.d.presenter.OperateAfterPresenter;
import com.brivitro.ztoexpresscabinet.d.view.OprateErrorView;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.entity.OprateErrorDao;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;

import java.util.ArrayList;
import java.util.List;

public class DebugUnlineDataFragment extends BaseFragment<OperateAfterPresenter> implements OprateErrorView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_express_ll)
    LinearLayout no_express_ll;

    private ArrayList<OprateError> errors = new ArrayList<>();
    private OprateErrorAdapter errorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_debug_unline_data;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectDebugUnlineData(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List<OprateError> listDb = DBUtils.getOprateErrorDao().queryBuilder()
                .orderDesc(OprateErrorDao.Properties.CreateTime)
                .build()
                .list();
        // The list is cleared and refilled rather than reassigned, because the adapter built below
        // keeps this same list.
        errors.clear();
        errors.addAll(listDb);
        if (errors.isEmpty()) {
            no_express_ll.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            no_express_ll.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        errorAdapter = new OprateErrorAdapter(R.layout.item_oprate_error, errors, getActivity(), new OprateErrorAdapter.CheckCallback() {
            @Override
            public void onUploadClick(int pos, OprateError e) {
                // The tapped row's entity goes to the presenter; pos is not used.
                presenter.upload(e);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(22));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(errorAdapter);
    }

    @Override
    public void onUploadFailed(OprateError e) {
        // Restamping with the current time and re-querying in descending order moves the failed
        // record to the top. For example, a row at CreateTime 100 that becomes 5000 now sorts
        // ahead of one at 4000.
        e.setCreateTime(System.currentTimeMillis());
        DBUtils.getOprateErrorDao().update(e);
        List<OprateError> listDb = DBUtils.getOprateErrorDao().queryBuilder()
                .orderDesc(OprateErrorDao.Properties.CreateTime)
                .build()
                .list();
        errors.clear();
        errors.addAll(listDb);
        // Visibility is left as it was, because the re-query still includes the row that was just
        // updated.
        errorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadSuccess(OprateError e) {
        // Only the in-memory list changes here; this method leaves the database row alone. The
        // placeholder comes back once the last row is removed.
        errors.remove(e);
        if (errors.isEmpty()) {
            no_express_ll.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            no_express_ll.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        errorAdapter.notifyDataSetChanged();
    }
}
