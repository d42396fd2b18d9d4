/*
 * Lists the extra parcels carried in a UserMore message for pickup at the cabinet. The constructor
 * copies the parcel list. initData starts a 60-second countdown, drops parcels whose bill code has
 * a recorded user-get operation error in the local database, and shows the rest in a RecyclerView.
 * Tapping a parcel asks the presenter to take it out. onTakeOutByCode then builds the operate
 * request, encrypts the take code and calls payAndOpenBox, and onPayDetails forwards pay details
 * to page 104. The canRequest flag blocks further taps until hidePayDialog resets it.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.DeliverRecordQuery;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;
import com.brivitro.ztoexpresscabinet.api.netty.ExpressInfo;
import com.brivitro.ztoexpresscabinet.api.netty.UserMore;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.utils.CryptoUtils;
import com.brivitro.ztoexpresscabinet.common.utils.SpaceItemDecoration;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.entity.OprateErrorDao;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.adapter.ExpressInfoAdapter;
import com.brivitro.ztoexpresscabinet.presenter.TakeOutPresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.CountView;
import com.brivitro.ztoexpresscabinet.mvp.view.IndexCallback;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.PayResultView;

import java.util.ArrayList;
import java.util.List;

public class UserMoreFragment extends BaseFragment<TakeOutPresenter> implements PayResultView {
    private MainView mainView;//主界面View
    /**
     * Receives the count shown at the end of initData.
     */
    private CountView mainFrameView;
    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.get_express_tv)
    TextView get_express_tv;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.no_express_ll)
    ConstraintLayout no_express_ll;
    @BindView(R.id.return_main_tv)
    TextView return_main_tv;//返回主页
    @BindView(R.id.hasdata_ll)
    RelativeLayout hasdata_ll;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.hint2_tv)
    TextView hint2_tv;
    private ExpressInfoAdapter expressAdapter;
    /**
     * Package-visible list handed to the adapter; initData removes filtered items from this same
     * instance, so the adapter sees the filtered contents.
     */
    ArrayList<ExpressInfo> expressInfos = new ArrayList<>();
    /**
     * Passed unchanged to presenter.takeOut for each tapped parcel; -1 until the constructor sets
     * it.
     */
    private int expressType = -1;
    /**
     * True when a take-out request may start; a tap clears it and only hidePayDialog sets it
     * again, so taps while a request is pending are ignored.
     */
    private boolean canRequest = true;
    private UserMore userMore;

    @SuppressLint("ValidFragment")
    public UserMoreFragment(MainView mainView, CountView mainFFView, UserMore userMore, int type) {
        this.mainView = mainView;
        this.mainFrameView = mainFFView;
        this.userMore = userMore;
        // A null UserMore or null parcel list leaves the list empty, which initData shows as the
        // no-parcel panel.
        if (userMore != null && userMore.getExpressInfos() != null) {
            expressInfos.clear();
            expressInfos.addAll(userMore.getExpressInfos());
        }
        this.expressType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_more;
    }

    @OnClick({R.id.return_main_tv, R.id.back_tv})
    public void click(View view) {
        // Both buttons log the same analytics event before going to page 99, the page the
        // countdown also ends on.
        switch (view.getId()) {
            case R.id.back_tv:
            case R.id.return_main_tv:
                MobclickAgent.onEvent(getActivity(), "sweep_inge_fetched_return");
                mainView.gotoPage(99);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged each time the screen resumes, not only on first display.
        MobclickAgent.onEvent(getActivity(), "sweep_inge_fetched");

    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectUserMore(this);
    }


    @Override
    public void onTakeOutByCode(TakeOutByCodeResponse ticketInfoResponse, String takeCode, String billCodeS) {
        Log.e("TTT", "TTT TAKECODE=***");
        // The plain take code goes to the title before it is encrypted below.
        mainView.showMainTitle(takeCode);
        String encryptedTakeCode = takeCode;
        OperateAfterReuqest operateAfterBoxRequest = new OperateAfterReuqest();
        DeliverRecordQuery deliverRecordQuery = new DeliverRecordQuery();
        // Encryption runs first. If it throws, encryptedTakeCode stays the plain take code and none of the query
        // fields below are set.
        try {
            encryptedTakeCode = CryptoUtils.encrypt(takeCode, "YOUR_TAKE_CODE_KEY");
            deliverRecordQuery.setId(ticketInfoResponse.getDeliverRecordId());
            deliverRecordQuery.setBoxNumber(ticketInfoResponse.getBoxNumber());
            deliverRecordQuery.setExpressCompanyCode(ticketInfoResponse.getExpressCompanyCode());
            deliverRecordQuery.setBillCode(billCodeS);
            operateAfterBoxRequest.setType(OperateAfterReuqest.OPRATE_TYPE_USER_GET);
            operateAfterBoxRequest.setDeliverRecordQuery(deliverRecordQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called outside the try, so the notice is shown even when encryption fails.
        mainView.showNotice(billCodeS);
        // The express company code is read back from the request built above, while the box
        // number, courier and lock values come straight from the response; the encrypted take code
        // takes the place of the plain one.
        presenter.payAndOpenBox(ZTOECApplication.getBaseConfig().getDepotCode(), ZTOECApplication.getBaseConfig().getDeviceNumber(), ticketInfoResponse.getBillCode(),
                operateAfterBoxRequest.getDeliverRecordQuery().getExpressCompanyCode(),
                mainView, ticketInfoResponse.getBoxNumber(), encryptedTakeCode, false, operateAfterBoxRequest,
                ticketInfoResponse.getCourierName(), ticketInfoResponse.getCourierPhone(), ticketInfoResponse.getBoardNo(), ticketInfoResponse.getLockNo(),
                ticketInfoResponse.getMsgId(), ticketInfoResponse.getMsgType());
    }

    @Override
    public void onPayDetails(UserGetPayResponse response, MainView mview, String boxNo, String takeCode, boolean offl, OperateAfterReuqest operateAfterBoxRequest, String billCode
            , String name, String phone, String boardNo, String lockNo, String msgId, String msgType) {
        // Uses the MainView passed in rather than the field, and forwards all pickup values plus
        // the pay response to page 104.
        mview.gotoPage(104, takeCode, false, operateAfterBoxRequest, billCode, name, phone, boardNo, lockNo, response, msgId, msgType);
    }

    @Override
    public void hidePayDialog() {
        // The only place that re-enables parcel taps after one has started a request.
        canRequest = true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        back_tv.setText(R.string.return_previous);
        get_express_tv.setText(R.string.more_is_to_be_taken);
        // Initial label before the first tick, matching the 60 passed below.
        time_tv.setText("60s");
        startCountdown(60, new IndexCallback() {
            @Override
            public void onIndexChanged(int index) {
                time_tv.setText(index + "s");
                if (index == 0) {
                    mainView.gotoPage(99);
                }
            }
        });
        // The two hints differ only by the line break before the last clause; Html.fromHtml turns
        // the markup into styled text.
        String hint = "请在取件后，检查 <font color=\"#313440\" size=\"28\" style=\"bold\">手机短信</font> 中是否存在取件码消息。<br/>如有，请使用取件码取件";
        String hint2 = "请在取件后，检查 <font color=\"#313440\" size=\"28\" style=\"bold\">手机短信</font> 中是否存在取件码消息。如有，请使用取件码取件";
        textView.setText(Html.fromHtml(hint));
        hint2_tv.setText(Html.fromHtml(hint2));
        // The panel is chosen from the list before the error filter below runs.
        if (expressInfos.isEmpty()) {
            no_express_ll.setVisibility(View.VISIBLE);
            hasdata_ll.setVisibility(View.GONE);
        } else {
            no_express_ll.setVisibility(View.GONE);
            hasdata_ll.setVisibility(View.VISIBLE);
        }
        //过滤掉已记录取件操作出错的包裹
        ArrayList<ExpressInfo> temp = new ArrayList<>();
        // The loop iterates over this copy while removing from expressInfos; iterating the list
        // being changed would throw ConcurrentModificationException.
        temp.addAll(expressInfos);
        try {
            // Loads every recorded operation error of the user-get type. Each error whose bill
            // code matches a listed parcel removes that parcel, so errors for bill codes A and C
            // turn a list A, B, C into B.
            List<OprateError> oprateErrorList = DBUtils.getOprateErrorDao().queryBuilder().where(OprateErrorDao.Properties.Type.eq(OperateAfterReuqest.OPRATE_TYPE_USER_GET)).build().list();
            for (OprateError oe : oprateErrorList) {
                for (ExpressInfo ei : temp) {
                    if (ei.getBillCode().equals(oe.getBillCode())) {
                        expressInfos.remove(ei);
                    }
                }
            }
        } catch (Exception e) {
            // Any database or lookup failure is only logged, leaving the list partly or wholly
            // unfiltered.
            e.printStackTrace();
        }


        expressAdapter = new ExpressInfoAdapter(R.layout.item_expresslist, expressInfos, getActivity(), new ExpressInfoAdapter.OnExpressClickListener() {
            @Override
            public void onExpressClick(int index, ExpressInfo expressInfo) {
                // The first tap clears the flag, so later taps are ignored until hidePayDialog
                // runs.
                if (canRequest) {
                    canRequest = false;
                    presenter.takeOut(expressInfo.getTakeCode(),
                            ZTOECApplication.getBaseConfig().getDepotCode(), ZTOECApplication.getBaseConfig().getDeviceNumber(), expressType, expressInfo.getBillCode());
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(22));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(expressAdapter);
        mainFrameView.showCount(2131624069);
    }
}
