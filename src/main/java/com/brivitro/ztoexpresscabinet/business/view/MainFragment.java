/*
 * Shows one child page at a time in main_content_rl and picks it by numeric id in navigate. On
 * normal screens it also shows or hides the shared top layout. configure must be called before the
 * fragment is created, because onCreate navigates at once to the stored id with the stored data.
 * An id with no matching case shows nothing. setCountdown resets the shown child's countdown, and
 * showCount sets the ads_imv image.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserInfoResult;
import com.brivitro.ztoexpresscabinet.api.netty.UserMore;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.business.view.mail.MailFragment;
import com.brivitro.ztoexpresscabinet.presenter.BoxPresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.CountView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

public class MainFragment extends BaseFragment<BoxPresenter> implements CountView {

    @BindView(R.id.ads_imv)
    ImageView ads_imv;

    private MainView mainView;
    private String boxNo;
    private UserMore userMore;
    private int takeOutType;

    private int what;
    private Object[] data;

    private LinearLayout topLayout;

    /**
     * Stores the values navigate and the child pages need, and returns this for chaining.
     * topLayout must be non-null unless ZTOECApplication.smallScreen is set, because every
     * navigate case changes its visibility otherwise.
     */
    public MainFragment configure(MainView mainView, LinearLayout topLayout, String boxNo, UserMore userMore, int takeOutType, int what, Object... data) {
        this.mainView = mainView;
        this.topLayout = topLayout;
        this.boxNo = boxNo;
        this.userMore = userMore;
        this.takeOutType = takeOutType;
        this.what = what;
        this.data = data;
        return this;
    }

    @Override
    public int getLayoutId() {
        if(ZTOECApplication.smallScreen){
            return R.layout.fragment_main_small;
        }
        return R.layout.fragment_main;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectMainFragment(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * The first page is chosen here from the values set by configure. Without a configure call,
     * what is 0 and no page is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigate(what, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Resets the shown child's countdown to 60 whatever param is. If no child is shown, the call
     * on null throws and the exception is only printed.
     */
    @Override
    public synchronized void setCountdown(int param) {
        try {
            BaseFragment indexFragment = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.main_content_rl);
            indexFragment.setCountdown(60);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each case sets topLayout visibility (skipped on small screens) and then replaces the shown
     * child. param holds values specific to each case.
     */
    public void navigate(int id, Object... param) {
        switch (id) {
            case 100:
                if(!ZTOECApplication.smallScreen) {
                    topLayout.setVisibility(View.GONE);
                }
                // Without userMore, UserExpressFragment is shown and mainView.onBackPressed2 is
                // called. With userMore, navigate calls itself with 103.
                if (null == userMore) {
                    showFragment(new UserExpressFragment().setMainViews(mainView, this));
                    mainView.onBackPressed2();
                } else {
                    navigate(103);
                }
                break;
            case 101:
                if(!ZTOECApplication.smallScreen) {
                    topLayout.setVisibility(View.VISIBLE);
                }
                // The one-argument constructor is used so the login page gets mainView.
                LoginFragment loginFragment = new LoginFragment(mainView);
                showFragment(loginFragment);
                break;
            case 102:
                // 已登录的界面
                if(!ZTOECApplication.smallScreen) {
                    topLayout.setVisibility(View.GONE);
                }
                showFragment(new DeliveryFlowFragment(mainView, (UserInfoResult) param[0]));
                break;
            case 103:
                if(!ZTOECApplication.smallScreen) {
                    topLayout.setVisibility(View.GONE);
                }
                showFragment(new UserMoreFragment(mainView, this, userMore, takeOutType));
                break;
            // param is read by position: 0 uuid, 1 offline flag, 2 request, 3 deliverNum, 4
            // tokenVal, 5 mobile, 6 boardNo, 7 throughPortNo, 8 pay response, 9 msgId, 10 msgType.
            // Null entries keep the defaults declared here.
            case 104:
                String uuid = "";
                boolean isOffLine = false;
                OperateAfterReuqest request = null;
                String deliverNum = "";
                String tokenVal = "";
                String mobile = "";
                String boardNo = "";
                String throughPortNo = "";
                UserGetPayResponse userGetPayResponse = null;
                String msgId = "";
                String msgType = "";
                // A short array, a null offline flag or a failed cast stops this block at that
                // index and leaves the later values at their defaults. Indexes 6 and 7 are read in
                // their own block, so they are still tried.
                try {
                    if (param[0] != null) {
                        uuid = param[0].toString();
                    }
                    isOffLine = (Boolean) param[1];
                    if (param[2] != null) {
                        request = (OperateAfterReuqest) param[2];
                    }
                    if (param[3] != null) {
                        deliverNum = param[3].toString();
                    }
                    if (param[4] != null) {
                        tokenVal = param[4].toString();
                    }
                    if (param[5] != null) {
                        mobile = param[5].toString();
                    }
                    if (param[8] != null) {
                        userGetPayResponse = (UserGetPayResponse) param[8];
                    }
                    if(param[9] != null){
                        msgId = (String)param[9];
                    }
                    if(param[10] != null){
                        msgType = (String)param[10];
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (param[6] != null) {
                        boardNo = param[6].toString();
                    }
                    if (param[7] != null) {
                        throughPortNo = param[7].toString();
                    }
                }catch (Exception e2){
                    e2.printStackTrace();
                }

                if(!ZTOECApplication.smallScreen) {
                    topLayout.setVisibility(View.VISIBLE);
                }
                // A pay response with a non-zero pay type shows UserGetPayFragment; otherwise,
                // including when there is no response, UserGetOKFragment is shown. Both read the
                // box number from request, so param[2] must hold an OperateAfterReuqest.
                if (userGetPayResponse != null && userGetPayResponse.getPayType() != 0) {
                    showFragment(new UserGetPayFragment(userGetPayResponse, mainView, request.getDeliverRecordQuery().getBoxNumber(),
                            uuid, isOffLine, request, deliverNum, tokenVal, mobile,
                            boardNo, throughPortNo,msgId,msgType));
                } else {
                    showFragment(new UserGetOKFragment(mainView, request.getDeliverRecordQuery().getBoxNumber(), uuid, isOffLine, request,
                            deliverNum, tokenVal, mobile, boardNo, throughPortNo,msgId,msgType));
                }
                break;
            // onBackPressed2 runs before the new page is shown. With no params no page is shown,
            // and a null first param gives ForgotFragment a null string.
            case 105:
                mainView.onBackPressed2();
                if(!ZTOECApplication.smallScreen) {
                    topLayout.setVisibility(View.VISIBLE);
                }
                if(param != null && param.length > 0) {
                    showFragment(new ForgotFragment(mainView,param[0] == null? null : param[0].toString()));
                }
                break;
            case 106:
                if(!ZTOECApplication.smallScreen) {
                    topLayout.setVisibility(View.VISIBLE);
                }
                // Needs at least two params and a non-null first one. The second is turned into a
                // string with toString, so it must be non-null as well.
                if(param != null && param.length > 1) {
                    if (param[0] != null) {
                        showFragment(new UserRejectFragment(mainView, param[0].toString(),param[1].toString()));
                    }
                }
                break;
            case 108:
                if(!ZTOECApplication.smallScreen) {
                    topLayout.setVisibility(View.GONE);
                }
                showFragment(new MailFragment(mainView, this));
                break;
            case 111:
                if(!ZTOECApplication.smallScreen) {
                    topLayout.setVisibility(View.VISIBLE);
                }
                showFragment(new NetWorkTestFragment(mainView));
                break;
        }
    }

    /**
     * count is used directly as the drawable resource id for ads_imv.
     */
    @Override
    public void showCount(int count) {
        if(!ZTOECApplication.smallScreen) {
            topLayout.setVisibility(View.GONE);
        }
        ads_imv.setImageResource(count);
    }

    /**
     * Replaces the current child. commitAllowingStateLoss lets the commit go through even after
     * state has been saved, but the change may then be lost if the activity is restored.
     */
    private void showFragment(BaseFragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.main_content_rl, fragment).commitAllowingStateLoss();
    }
}
