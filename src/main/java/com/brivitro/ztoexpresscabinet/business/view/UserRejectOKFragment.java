/*
 * Declares a back_tv binding and a click method for two views, but each of its methods throws when
 * called, so the fragment cannot build its layout, load data or handle a click.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;

public class UserRejectOKFragment extends BaseFragment implements BaseView {

    @BindView(R.id.back_tv)
    TextView back_tv;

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

    @OnClick({2131296889, 2131297052})
    public void click(View view){
        throw null;
    }
}
