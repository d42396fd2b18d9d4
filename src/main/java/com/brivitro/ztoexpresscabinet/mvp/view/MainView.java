/*
 * The widest view contract here: the main screen is driven through mode, progress, refresh,
 * network state, badge, title, tip, menu, loading and dialog callbacks, plus config, banner,
 * notice, tab and page navigation. getRxSubject returns an RxJava Observable of strings that
 * callers can subscribe to.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import android.widget.EditText;

import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.ClientSupport;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;
import com.brivitro.ztoexpresscabinet.api.netty.UserMore;

public interface MainView extends BaseView {

    void onBackPressed2();

    void setMode(int mode);

    /**
     * Takes nine String parameters by position; because all share one type, swapping two arguments
     * still compiles.
     */
    void showFullDetail(String title, String content, String detail, String detail1, String content1, String detail2, String detail3, String detail4, String detail5);

    void showDetail(String title, String content, String detail, String detail2, String detail3);

    void showMainDialog(String title, String msg, String btn);

    void dismissMainDialog();

    void setProgress(int progress);

    void setRefreshing(boolean refreshing);

    io.reactivex.Observable<String> getRxSubject();

    void showUserMore(UserMore info, int clipboardState);

    void setNetworkState(int state);

    void setBadgeCount(int expressCount);

    void showMainTitle(String title);

    /**
     * The EditText to act on is passed with the flag, so the implementer works on whichever field
     * the caller gives.
     */
    void setInputEnabled(boolean inputEnable, EditText editText);

    void showUpdateTip();

    void hideUpdateTip();

    void showOfflineTip();

    void hideOfflineTip();

    void hideMainMenu();

    void showMainMenu();

    void showMainLoading();

    void hideMainLoading();

    void clearMain();

    void showClientSupport(ClientSupport clientSupport);

    /**
     * showBaseConfig and applyBaseConfig take the same BaseConfigResponse type.
     */
    void showBaseConfig(BaseConfigResponse baseConfigResponse);

    void applyBaseConfig(BaseConfigResponse baseConfigResponse);

    void showBanner(String str);

    void onTakeQrCodeFailed();

    void showNotice(String str);

    void setTabIndex(int index);

    /**
     * page is an int and args are untyped varargs, so caller and implementer must agree on the
     * arguments for each page.
     */
    void gotoPage(int page, Object... args);

    /**
     * Same thirteen-parameter signature as onPayDetails in PayResultView and PayView, so one class
     * implementing several of them satisfies all with one method; sizes and weight arrive as
     * strings.
     */
    void onPayDetails(UserGetPayResponse response, MainView g4View, String orderNo, String code, boolean flag, OperateAfterReuqest operate, String volumeLabel, String volume, String altitude, String width, String long_str, String high, String weight);

    /**
     * Matches PayResultView.onTakeOutByCode exactly.
     */
    void onTakeOutByCode(TakeOutByCodeResponse response, String orderNo, String exideMsg);

}
