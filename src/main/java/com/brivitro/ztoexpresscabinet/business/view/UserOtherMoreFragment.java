/*
 * Declares a BaseFragment that also acts as a BaseView, with one bound back label and a click
 * method registered for the back and return-to-main views; each of its methods throws instead of
 * returning.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;

public class UserOtherMoreFragment extends BaseFragment implements BaseView {

    @BindView(R.id.back_tv)
    TextView back_tv;


    @OnClick({R.id.return_main_tv, R.id.back_tv})
    public void click(View view) {
        throw null;
    }

    @Override
    protected void prepareBeforeLayout() {
        throw new AbstractMethodError();
    }

    @Override
    public int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    public void initData(android.os.Bundle savedInstanceState) {
        throw new AbstractMethodError();
    }
}
