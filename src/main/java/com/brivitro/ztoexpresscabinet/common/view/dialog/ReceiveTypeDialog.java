/*
 * Lets the user choose one of four order-receiving options and saves the choice to the server.
 * onCreate wires each radio button to selectReceiveType, which checks only the button at the given
 * index and copies that index into receiveType. It then selects option 0, asks the server for the
 * stored setting, and reselects that setting when it arrives. Confirm notifies the callback and
 * posts receiveType; the dialog closes only when the server reports success. Both requests run on
 * an IO thread and deliver their results on the main thread, where they touch the views.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.GetSettingRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.SetSettingRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.GetSettingResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.client.ApiManager;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

/**
 * 接单设置弹窗
 */
public class ReceiveTypeDialog extends BaseDialog {

    public interface ReceiveTypeCallback {
        void onConfirm();

        void onCancel();
    }

    private Context context;
    private ReceiveTypeCallback callback;
    /**
     * A button's position in this array is its receive type value: clicking radioIds[2] selects
     * type 2, which is what gets submitted.
     */
    private int[] radioIds = new int[]{R.id.receive_type_0, R.id.receive_type_1, R.id.receive_type_2, R.id.receive_type_3};
    /**
     * Index of the checked option, 0 to 3, and the value submitSetting sends; it starts at 0 to
     * match the default selection.
     */
    private int receiveType = 0;
    private String takeCode;
    private String deviceCode;

    public ReceiveTypeDialog(Context context, String takeCode, String deviceCode, ReceiveTypeCallback callBack) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.callback = callBack;
        this.takeCode = takeCode;
        this.deviceCode = deviceCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buildView(context);
    }

    private void buildView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_receive_type_layout, null);
        setContentView(dialogView);
        TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
        TextView cancel_tv = dialogView.findViewById(R.id.cancel_tv);

        for (int i = 0; i < radioIds.length; i++) {
            final int id = i;
            // Each button gets its own click listener rather than a group listener, so
            // selectReceiveType alone decides which one stays checked; id is a final copy of i for
            // the anonymous class.
            findViewById(radioIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectReceiveType(id);
                }
            });
        }
        selectReceiveType(0);//设置默认选中第一个选项

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the request, so it learns of the confirm whether or not
                // the save then succeeds.
                if (callback != null) {
                    callback.onConfirm();
                }
                submitSetting(takeCode, deviceCode, receiveType);
            }
        });

        // Runs after the default is set: a successful reply later overrides option 0, while a
        // failure only shows a toast and keeps option 0.
        loadSetting(takeCode, deviceCode);
    }

    /**
     * Sets each button's checked state from id == i, so an id outside 0 to 3 unchecks all four
     * buttons and leaves receiveType unchanged.
     */
    private void selectReceiveType(int id) {
        for (int i = 0; i < radioIds.length; i++) {
            RadioButton radioButton = (RadioButton) findViewById(radioIds[i]);
            radioButton.setChecked(id == i);
            if (id == i) {
                receiveType = i;
            }
        }
    }

    private void submitSetting(String takeCode, String deviceCode, int receiveType) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在请求..");
        // The user can close the progress dialog by touching outside it or pressing back while the
        // request continues; the reply dismisses it too.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The request object is serialized to a JSON string by GsonUtils before it is passed to
        // the API method.
        SetSettingRequest request = new SetSettingRequest();
        request.setDeviceCode(deviceCode);
        request.setReceiveType(receiveType);
        request.setTakeCode(takeCode);
        ApiManager.getInstance().getRetrofit().create(CabinetApi.class)
                .addReceivePreference(GsonUtils.toJson(request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        progressDialog.dismiss();
                        // Only a true status closes this dialog; otherwise it stays open with the
                        // chosen option, ready for another try.
                        if (result.isStatus()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        progressDialog.dismiss();
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of throwing.
                        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadSetting(String takeCode, String deviceCode) {
        GetSettingRequest request = new GetSettingRequest();
        request.setTakeCode(takeCode);
        request.setDeviceCode(deviceCode);
        ApiManager.getInstance().getRetrofit().create(CabinetApi.class)
                .queryReceivePreferenceByMobile(GsonUtils.toJson(request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<GetSettingResponse>>() {

                    @Override
                    public void onSuccess(Result<GetSettingResponse> result) {
                        if (result != null && result.getResult() != null) {
                            try {
                                // The stored type is applied through the same method a click uses,
                                // so receiveType follows it. The try keeps any exception raised
                                // here inside this callback.
                                selectReceiveType(result.getResult().getReceiveType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first showing, which starts loadSetting. The
        // window is then anchored at the bottom and stretched full screen on every screen size.
        super.show();
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
