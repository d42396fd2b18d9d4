/*
 * Runs the home screen. Each string pushed by mainView's subject is stored, announced with one of
 * two sounds, and rendered as a QR code. Button taps are logged to analytics before the page
 * changes. The layout id depends on the application's smallScreen flag. The subscription made in
 * initData lasts until onDetach, which disposes it and stops any playing sound.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.utils.qrcode.BitmapLoader;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundEnum;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundPlayer;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ComingSoonDialog;
import com.brivitro.ztoexpresscabinet.presenter.StubPresenter;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.QrCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Home screen. It shows a QR code for the latest string from mainView's subject and routes to
 * pickup (100), courier (101), sending (108) or pickup by phone (105).
 */
public class GetExpressFragment extends BaseFragment<StubPresenter> implements BaseView {

    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    /**
     * mainView stays null when the no-argument constructor is used. onClick and initData check for
     * this and then do nothing.
     */
    private MainView mainView;
    @SuppressLint("ValidFragment")
    public GetExpressFragment(MainView mainView){
        this.mainView = mainView;
    }
    public GetExpressFragment(){

    }

    private Disposable subscription;
    private String expressCode;
    @Override
    public int getLayoutId() {
        // The smallScreen flag selects between two layout resources.
        if(ZTOECApplication.smallScreen){
            return 2131492925;
        }else{
            return 2131492924;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a "home" analytics event on every resume, not only on first display.
        MobclickAgent.onEvent(getActivity(),"home");
    }

    @OnClick({R.id.pick_up_tv, R.id.send_tv, R.id.courier_tv, R.id.phone_pick_up_tv})
    public void onClick(View view){
        if(mainView==null){
            return;
        }
        switch (view.getId()){

            case R.id.pick_up_tv:
                MobclickAgent.onEvent(getActivity(),"home_pick-up_code_pickup");
                mainView.gotoPage(100);
                break;
            case R.id.send_tv:
                MobclickAgent.onEvent(getActivity(),"home_pick-home_sending_couriers");
                // The sending page opens only when a base config exists and its send status is 1.
                // A missing config or any other status, such as 0, shows ComingSoonDialog instead.
                if(ZTOECApplication.getBaseConfig()!=null && ZTOECApplication.getBaseConfig().getSendStatus()==1){
                    mainView.gotoPage(108);
                }else{
                    new ComingSoonDialog(getActivity()).show();
                }
                break;
            case R.id.courier_tv:
                MobclickAgent.onEvent(getActivity(),"home_courier_entrance");
                mainView.gotoPage(101);
                break;
            case R.id.phone_pick_up_tv:
                // This is the only route that passes an extra argument ("main") and the only one
                // that logs no analytics event.
                mainView.gotoPage(105, "main");
                break;
        }
    }

    @Override
    protected void prepareBeforeLayout() {
        // Injection failures are caught and printed, so layout and initData still run.
        try {
            buildComponent().injectGetExpress(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        try{
            // The fragment subscribes only when both mainView and its subject exist. Otherwise no
            // QR code is ever shown.
            if(mainView!=null && mainView.getRxSubject()!=null){
                subscription = mainView.getRxSubject().subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        try{
                            expressCode = s;
                            // An empty string plays Sound8 and any other string plays Sound7.
                            // BitmapLoader runs in both cases.
                            if(s.length()==0){
                                SoundPlayer.play(SoundEnum.Sound8);
                            }else{
                                SoundPlayer.play(SoundEnum.Sound7);
                            }
                            BitmapLoader.load(s, new QrCallback() {
                                @Override
                                public void onQrCode(Bitmap bitmap) {
                                    // Skips the Glide load if the fragment no longer has an
                                    // activity when the bitmap arrives.
                                    if(getActivity()!=null){
                                        Glide.with(GetExpressFragment.this).load(bitmap).into(iv_qr_code);
                                    }
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(subscription!=null){
            subscription.dispose();
        }
        // Stops sound started by the subscription so it does not keep playing after detach.
        SoundPlayer.stop();
    }
}
