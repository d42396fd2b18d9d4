/*
 * Opens cabinet doors by hand in three ways: one box from a typed cabinet letter and box number,
 * every cabinet after a confirm dialog, or one cabinet column typed into a PhoneOpenDialog. All
 * door work goes through the CabinetController singleton. The two bulk paths are throttled by
 * static timestamps. debugView comes from the one-argument constructor and is used by the touch
 * handlers, initCabinetInput and the column dialog.
 */
package com.brivitro.ztoexpresscabinet.debug.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.ReplacementTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.MainActivity;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ConfirmDialog4;
import com.brivitro.ztoexpresscabinet.common.view.dialog.PhoneOpenDialog;
import com.brivitro.ztoexpresscabinet.d.presenter.ExpressPresenter;
import com.brivitro.ztoexpresscabinet.d.view.CabinetView;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DebugOpenBoxFragment extends BaseFragment<ExpressPresenter> implements BaseView {

    @BindView(R.id.cabinet_et)
    EditText cabinetEt;
    @BindView(R.id.boxno_et)
    EditText boxnoEt;

    /**
     * Read by position in two places: it is AlphabetTransformation's replacement table, and in
     * open-all it gives the cabinet id for cabinet i (0 gives "A", 1 gives "B").
     */
    char[] alphabet = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    CabinetView debugView;
    private ConfirmDialog4 openAllDialog;
    private PhoneOpenDialog openListDialog;

    public DebugOpenBoxFragment() {
    }

    @SuppressLint("ValidFragment")
    public DebugOpenBoxFragment(CabinetView debugView) {
        this.debugView = debugView;
    }

    @OnClick({R.id.open_box, R.id.open_all, R.id.open_list})
    public void onClick(View v) {
        String cabinet = cabinetEt.getText().toString();
        String boxno = boxnoEt.getText().toString();
        if (v.getId() == R.id.open_box) {
            if (cabinet.length() > 0 && boxno.length() > 0) {
                // The box number is parsed to an int and padded to two digits, so cabinet "a" with
                // box "7" or "007" becomes "A07", and box "12" becomes "A12". toUpperCase is
                // needed because AlphabetTransformation changes only what is displayed, not the
                // field's text.
                CabinetController.getInstance().openDoor((MainActivity) getActivity(), cabinet.toUpperCase() + String.format("%02d", Integer.parseInt(boxno)), "", "", true);
            }
        } else if (v.getId() == R.id.open_all) {
            final long current = System.currentTimeMillis();
            // 5 * 60 * 1000 = 300000 ms. While lastOpenAllTime is still 0, the first press always
            // passes.
            if (current - lastOpenAllTime < 5 * 60 * 1000) {
                Toast.makeText(getActivity(), "五分钟内仅能全部开柜一次", Toast.LENGTH_SHORT).show();
                return;
            }
            openAllDialog = new ConfirmDialog4(getActivity(), "打开全部格口", "确定要打开全部格口吗？", "取消", "确认", new ConfirmDialog4.Callback() {
                @Override
                public void onSure() {
                    // The cooldown starts only on confirm, so cancelling the dialog leaves the
                    // next press unthrottled. The time stored is the click time captured earlier,
                    // not the confirm time.
                    lastOpenAllTime = current;
                    int count = ZTOECApplication.getBaseConfig().getDeviceCount();
                    // One pool thread per cabinet, so all count tasks can run together once their
                    // shared 1000 ms delay ends.
                    ScheduledExecutorService executor = Executors.newScheduledThreadPool(count);
                    for (int i = 0; i < count; i++) {
                        final int finalI = i;
                        executor.schedule(new Runnable() {

                            @Override
                            public void run() {
                                CabinetController.getInstance().setCabinetId(String.valueOf(alphabet[finalI]));
                            }
                        }, 1000, TimeUnit.MILLISECONDS);
                    }
                    // shutdown refuses new submissions. Under the default
                    // ScheduledThreadPoolExecutor policy, the delayed tasks already scheduled
                    // still run, and then the threads end.
                    executor.shutdown();
                }

                @Override
                public void onCancel() {

                }
            });
            openAllDialog.show();
        } else if (v.getId() == R.id.open_list) {
            final long current = System.currentTimeMillis();
            // A 60000 ms cooldown. As with open-all, it starts only when the dialog reports a
            // non-empty entry.
            if (current - lastOpenListTime < 1 * 60 * 1000) {
                Toast.makeText(getActivity(), "一分钟内仅能开单列柜机一次", Toast.LENGTH_SHORT).show();
                return;
            }
            openListDialog = new PhoneOpenDialog(debugView, getActivity(), new PhoneOpenDialog.PhoneInputListener() {
                @Override
                public void onPhoneInput(String cabinetNo) {
                    if (cabinetNo.length() > 0) {
                        lastOpenListTime = current;
                        CabinetController.getInstance().setCabinetId(cabinetNo.toUpperCase());
                    }
                }
            });
            openListDialog.show();
        }
    }


    @Override
    public int getLayoutId() {
        if (ZTOECApplication.smallScreen) {
            return 2131492954;
        }
        return 2131492953;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectDebugOpenBox(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bindTouchListeners();
        initCabinetInput();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchListeners() {
        cabinetEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each field sends its own flag to debugView on touch. Returning false leaves the
                // touch unconsumed, so the EditText still takes focus and places the cursor.
                debugView.setEditEnabled(true, cabinetEt);
                return false;
            }
        });
        boxnoEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                debugView.setEditEnabled(false, boxnoEt);
                return false;
            }
        });
    }

    private void initCabinetInput() {
        cabinetEt.requestFocus();
        debugView.setEditEnabled(true, cabinetEt);
        cabinetEt.setTransformationMethod(new AlphabetTransformation());
    }

    /**
     * ReplacementTransformationMethod maps each character of getOriginal to the character at the
     * same index of getReplacement. Both arrays must therefore stay 26 long and in the same order;
     * typed "c" is displayed as "C".
     */
    class AlphabetTransformation extends ReplacementTransformationMethod {

        @Override
        protected char[] getOriginal() {
            return new char[]{'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
        }

        @Override
        protected char[] getReplacement() {
            return alphabet;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (openAllDialog != null) {
            openAllDialog.dismiss();
        }
        if (openListDialog != null) {
            openListDialog.dismiss();
        }
    }

    /**
     * These are static, so the cooldowns hold across fragment instances and recreations until the
     * process ends. A value of 0 means the action has not been used yet.
     */
    private static long lastOpenAllTime = 0;
    private static long lastOpenListTime = 0;

}
