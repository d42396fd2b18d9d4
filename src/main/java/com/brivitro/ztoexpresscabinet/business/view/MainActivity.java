/*
 * Kiosk home screen that ties the layout to the presenter, the socket listener and the cabinet
 * controller. All timed work is driven by one tick Runnable posted every 60 s on the main-thread
 * Handler. initData sets the static current, registers touch and connectivity listeners, installs
 * the socket listener, checks for updates, sends start-up reports and shows page 99.
 * showBaseConfig later picks the cabinet driver, saves the config and connects the socket on a new
 * thread, registering on success. Box reads after a door opens run on a Timer thread.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.DeliverRecordQuery;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.ClientSupport;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;
import com.brivitro.ztoexpresscabinet.api.netty.CabinetNettyListener;
import com.brivitro.ztoexpresscabinet.api.netty.NettyUtils;
import com.brivitro.ztoexpresscabinet.api.netty.UserMore;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.ApkPackageParser;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.common.utils.DeviceUtils;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.CabinetController;
import com.brivitro.ztoexpresscabinet.common.utils.cabinet.OpenResultCallback;
import com.brivitro.ztoexpresscabinet.common.utils.keyboard.SoftKeyboard;
import com.brivitro.ztoexpresscabinet.common.utils.socket.SocketClient;
import com.brivitro.ztoexpresscabinet.common.utils.socket.SocketMessage;
import com.brivitro.ztoexpresscabinet.common.utils.update.AppUpdater;
import com.brivitro.ztoexpresscabinet.common.view.dialog.DeviceIdDialog;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ScreenSaverView;
import com.brivitro.ztoexpresscabinet.debug.view.DebugIndexFragment;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.presenter.CabinetPresenter3;
import com.brivitro.ztoexpresscabinet.receiver.ConnectivityReceiver;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The launcher and kiosk home. Pages are shown in R.id.right: 99 is the home screen, the others
 * go through MainFragment. It also starts the socket, the update check and the timed jobs.
 */
public class MainActivity extends BaseActivity<CabinetPresenter3> implements MainView, View.OnTouchListener, ScreenSaverView.AdsDismissListener {
    /**
     * Minutes since the assistant app's last heartbeat, and whether its restart was already done;
     * ECReceiver resets both.
     */
    public static int tickCounter;
    /**
     * While true, the tick does not launch the assistant again, even though tickCounter keeps
     * rising.
     */
    public static boolean uploadPending;
    /**
     * Lets the static dealNettyMessage reach the live activity. It is set in initData and cleared
     * in onDestroy only if it still points at this instance, so an older instance's destroy cannot
     * clear a newer one.
     */
    private static MainActivity current;

    /**
     * These views are not assigned anywhere in this class, yet initData already uses touchView and
     * version_tv, so they must be bound before it runs.
     */
    TextView top_code_tv;
    TextView top_addr_tv;
    TextClock top_time_tc;
    TextView support_mobile_tv;
    LinearLayout top_ll;
    View touchView;
    ImageView add_device_imv;
    ImageView wifi_imv;
    SurfaceView photo_surfaceview;
    RelativeLayout bottom_rl;
    TextView version_tv;

    private SoftKeyboard softKeyboard;
    private CabinetNettyListener listener;
    /**
     * Holds the latest link. An empty string marks a failed QR fetch, which the tick's five-minute
     * branch retries. getValue is null before the first emit, so no retry happens then.
     */
    private final BehaviorSubject<String> subject = BehaviorSubject.create();
    /**
     * These two are handed to MainFragment on each non-home page and cleared by onBackPressed2,
     * which gotoPage(99) calls.
     */
    private UserMore userMore;
    private int takeOutType;
    private ScreenSaverView screenSaver;
    /**
     * Created during construction on the main thread, so tick runs on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * One background thread for the delayed box reads. It is cancelled in onDestroy, and
     * scheduling on a cancelled Timer throws.
     */
    private final Timer timer = new Timer();
    /**
     * Counts ticks since initData. The first tick raises it to 1 before any due check, so minute 0
     * is never tested.
     */
    private int minutes;
    /**
     * Minutes since the last touch or screensaver dismissal; reaching 2 opens the screensaver.
     */
    private int idle;
    /**
     * Consecutive failed network tests; it goes back to 0 on a success or after a failure is
     * logged.
     */
    private int failures;
    /**
     * Both come from the config through setMode and setBadgeCount. A value of 0 or less falls back
     * to 5 minutes and 3 failures.
     */
    private int detectInterval;
    private int detectCount;

    /**
     * Runs once a minute: assistant watchdog, lamps, screensaver, timed uploads and syncs, daily
     * restart.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Posted again before any work, so the early return when there is no config does not
            // stop the minute timer.
            handler.postDelayed(this, 60000);
            minutes++;
            // With tickCounter starting at 0 and never reset, the 11th tick gives 11 > 10 and the
            // assistant is launched once. uploadPending then blocks repeats until something else
            // clears it.
            if (++tickCounter > 10 && !uploadPending) {
                uploadPending = true;
                CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FIVE, "助手APP无心跳 重启助手");
                // Null when the assistant package is not installed. Nothing starts then, but
                // uploadPending stays set.
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.brivitro.ztocabinetassistant");
                if (intent != null) startActivity(intent);
            }
            BaseConfigResponse cfg = ZTOECApplication.getBaseConfig();
            // Everything below needs the config; until it is loaded only the watchdog above runs.
            if (cfg == null) return;
            String no = cfg.getDeviceNumber();
            DateUtils.applyOpenHours(cfg.getLightOnTime());
            // idle keeps growing past 2, so every later tick checks again whether a screensaver is
            // showing. Each new one is built with the current screensaver URL.
            if (++idle >= 2 && (screenSaver == null || !screenSaver.isShowing())) {
                screenSaver = new ScreenSaverView(MainActivity.this, cfg.getScreenSaverUrl(), MainActivity.this);
                screenSaver.show();
            }
            // With detectInterval 0 the test runs every 5 minutes; with 3 it runs at minutes 3, 6,
            // 9 and so on.
            if (due(detectInterval, 5)) presenter.testNetwork(no);
            // Uses the configured log upload interval, or every 60 minutes when it is 0 or less.
            if (due(cfg.getLogUploadDate(), 60)) {
                presenter.uploadRestartLog();
                presenter.uploadLoginErrorLog();
                CabinetTaskManager.uploadAllOprateErrors();
            }
            // due(5, 5) is simply every fifth minute.
            if (due(5, 5)) {
                presenter.measurePingDelay();
                presenter.syncOfflineOrders(no, cfg.getDepotCode());
                presenter.uploadExposures();
                if ("".equals(subject.getValue())) presenter.getTakeQrCode(no, cfg.getDepotCode());
            }
            // Every 60th minute.
            if (due(60, 60)) {
                presenter.syncAdsVideos(no);
                presenter.uploadFlowData(no, MainActivity.this);
            }
            String restartTime = cfg.getRestartTime();
            // Fires when restartTime begins with the current HH:mm, so "03:30" or "03:30:00"
            // matches during 03:30. minutes > 1 keeps the first tick from restarting.
            if (minutes > 1 && restartTime != null && restartTime.startsWith(new SimpleDateFormat("HH:mm").format(new Date()))) {
                restart("定时重启");
            }
        }
    };

    /**
     * Runs the push payload through the socket's command dispatcher.
     */
    public static void dealNettyMessage(final String json) {
        // current is read once into a local, so clearing current later cannot affect this call.
        // Parsing and dispatch run on the UI thread, and bad JSON or a failing handler only prints
        // a stack trace.
        final MainActivity activity = current;
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.listener.dealMsg(new JSONObject(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectMainActivity(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        current = this;
        softKeyboard = new SoftKeyboard(this);
        // onTouch returns false, so the touch is not consumed and still reaches other handlers.
        touchView.setOnTouchListener(this);
        ConnectivityReceiver.getInstance().register(this, this);
        // The same listener gets socket messages and the push messages forwarded by
        // dealNettyMessage.
        listener = new CabinetNettyListener(this, this, presenter);
        SocketClient.getInstance().setListener(listener);
        // If reading the package info or starting the update check throws, the error is printed
        // and start-up continues without the version text.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version_tv.setText(info.versionName);
            AppUpdater.startUpdate(info.versionCode);
            AppUpdater.checkUpdateIfEnabled(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports the device id and device number with two "0" arguments.
        presenter.reportDeviceInfo(DeviceUtils.getDeviceId(), DeviceUtils.getDeviceNo(this), "0", "0");
        presenter.loadClientSupport();
        presenter.loadOneConnectEnable();
        presenter.uploadRestartLog();
        presenter.uploadLoginErrorLog();
        // The home page comes first; the first tick follows a minute later.
        gotoPage(99);
        handler.postDelayed(tick, 60000);
    }

    @Override
    protected void onDestroy() {
        // Stops the tick, the box-read timer and the listener's timers so none fires after the
        // activity is gone.
        handler.removeCallbacks(tick);
        timer.cancel();
        listener.cancelTimer();
        ConnectivityReceiver.getInstance().unregister(this);
        CabinetController.getInstance().sendLockReset();
        if (current == this) current = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pages get their views and data through their constructors, which the system does not
        // call when it restores fragments, so none is restored: a re-created activity starts again
        // at its home page (gotoPage(99) in initData).
        outState.remove("android:fragments");
    }

    /**
     * The add-device icon opens the device id dialog. Any other clicked view opens the debug index
     * with the manager mobile, and only after the config is loaded.
     */
    public void click(View v) {
        if (v.getId() == R.id.add_device_imv) {
            new DeviceIdDialog(this).show();
        } else if (ZTOECApplication.getBaseConfig() != null) {
            show(new DebugIndexFragment(this, ZTOECApplication.getBaseConfig().getManagerMobile()));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch resets the idle count, which delays the screensaver.
        idle = 0;
        return false;
    }

    @Override
    public void onDismiss() {
        idle = 0;
    }

    /**
     * Example: due(0, 5) at minute 10 gives 10 % 5 == 0, true, and at minute 12 gives false. A
     * negative interval also falls back to unset.
     */
    private boolean due(int every, int unset) {
        return minutes % (every > 0 ? every : unset) == 0;
    }

    private void show(Fragment fragment) {
        // commitAllowingStateLoss lets a page change made after onSaveInstanceState go through
        // without throwing. Such a change is simply not kept if the activity is restored.
        getFragmentManager().beginTransaction().replace(R.id.right, fragment).commitAllowingStateLoss();
    }

    /**
     * Strategy 1 logs an IPC restart and any other value logs an app restart. It reads the config
     * without a null check, so callers must make sure it is loaded.
     */
    private void restart(String reason) {
        if (ZTOECApplication.getBaseConfig().getRestartStrategy() == 1) {
            CabinetController.getInstance().logIpcRestart(reason);
        } else {
            CabinetController.getInstance().logAppRestart(reason);
        }
    }

    /**
     * Reads the box after 500 ms and reports it for the server message; with bill (deviceCode,
     * billCode, uuid, companyCode) the box state is also stored for that parcel.
     */
    private void reportBox(final String box, final String boardNo, final String lockNo, final String msgId, final String msgType, final String... bill) {
        // The read runs 500 ms later on the Timer thread, not on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CabinetController.getInstance().readBoxInfo(MainActivity.this, box, boardNo, lockNo, new OpenResultCallback() {
                    @Override
                    public void onResult(boolean isOpen) {
                        // Open becomes 1 and closed becomes -1; the same value goes to both
                        // reports.
                        int status = isOpen ? 1 : -1;
                        // bill is either empty or holds four entries in the order showFullDetail
                        // passes them: device code, bill code, uuid and company code. These are
                        // rearranged into updateBoxStatus's parameter order.
                        if (bill.length > 0) presenter.updateBoxStatus(bill[0], bill[1], box, status + "", bill[2], bill[3]);
                        CabinetTaskManager.uploadOpenResult(msgId, msgType, status, null);
                    }
                });
            }
        }, 500);
    }

    @Override
    public void gotoPage(int page, Object... args) {
        // Page 99 first clears the user-more state and hides the keyboard, then shows the top bar
        // and a fresh home fragment.
        if (page == 99) {
            onBackPressed2();
            dismissMainDialog();
            top_ll.setVisibility(View.VISIBLE);
            show(new GetExpressFragment(this));
        } else {
            // Every other page number gets a new MainFragment with the current userMore and
            // takeOutType, followed by the caller's args.
            show(new MainFragment().configure(this, top_ll, null, userMore, takeOutType, page, args));
        }
    }

    @Override
    public void showUserMore(UserMore info, int type) {
        // Stored before gotoPage so that configure receives the new values.
        userMore = info;
        takeOutType = type;
        gotoPage(103);
    }

    @Override
    public void onBackPressed2() {
        userMore = null;
        takeOutType = 0;
    }

    @Override
    public Observable<String> getRxSubject() {
        // BehaviorSubject replays the latest link to each new subscriber.
        return subject;
    }

    @Override
    public void showBanner(String link) {
        subject.onNext(link);
    }

    @Override
    public void onTakeQrCodeFailed() {
        // The empty string is the marker the tick checks before retrying the QR fetch.
        subject.onNext("");
    }

    @Override
    public void showMainDialog(String box, String boardNo, String lockNo) {
        CabinetController.getInstance().openDoor(this, box, boardNo, lockNo, true);
    }

    @Override
    public void showFullDetail(String box, String boardNo, String lockNo, String billCode, String deviceCode, String uuid, String companyCode, String msgId, String msgType) {
        // The door is opened first, then the box is read 500 ms later and reported together with
        // the parcel data.
        showMainDialog(box, boardNo, lockNo);
        reportBox(box, boardNo, lockNo, msgId, msgType, deviceCode, billCode, uuid, companyCode);
    }

    @Override
    public void showDetail(String box, String boardNo, String lockNo, String msgId, String msgType) {
        // No door is opened here; the box is only read and reported.
        reportBox(box, boardNo, lockNo, msgId, msgType);
    }

    @Override
    public void dismissMainDialog() {
        softKeyboard.hideKeyboard();
    }

    @Override
    public void setInputEnabled(boolean isLetter, EditText editText) {
        softKeyboard.bindEditText(isLetter, editText);
    }

    @Override
    public void hideMainMenu() {
        bottom_rl.setVisibility(View.GONE);
    }

    @Override
    public void showMainMenu() {
        bottom_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBaseConfig(BaseConfigResponse cfg) {
        // The cabinet driver is chosen from this config before anything else uses the box
        // hardware.
        CabinetController.getInstance().selectDriver(cfg, this);
        applyBaseConfig(cfg);
        showMainMenu();
        presenter.getTakeQrCode(cfg.getDeviceNumber(), cfg.getDepotCode());
        presenter.syncAdsVideos(cfg.getDeviceNumber());
        // The socket connects on a new thread so the UI thread does not wait. The register message
        // carries the app version, the terminal time in ms, the depot and the device, and is sent
        // only when the connection succeeded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SocketClient.getInstance().connect(new ChannelFutureListener() {
                    @Override
                    public void operationComplete(ChannelFuture future) {
                        if (!future.isSuccess()) return;
                        SocketMessage message = new SocketMessage();
                        message.setAppVersion(ApkPackageParser.getVersionName(MainActivity.this));
                        message.setTerminalTime(System.currentTimeMillis());
                        message.setDepotCode(cfg.getDepotCode());
                        message.setDeviceCode(cfg.getDeviceNumber());
                        NettyUtils.socket("register", "", message, future.channel());
                    }
                });
            }
        }).start();
    }

    @Override
    public void applyBaseConfig(BaseConfigResponse cfg) {
        top_code_tv.setText(cfg.getDeviceNumber());
        top_addr_tv.setText(cfg.getDeviceAddress());
        // Saved to prefs, so ZTOECApplication.onCreate starts from this config on the next launch.
        CabinetPrefs.getInstance().saveBaseConfig(cfg);
        // The detection interval and failure count take effect from the next tick.
        setMode(cfg.getDetectionIntervalDate());
        setBadgeCount(cfg.getDetectionCount());
    }

    @Override
    public void showClientSupport(ClientSupport clientSupport) {
        ZTOECApplication.setClientSupport(clientSupport);
        // clientSupport must be non-null here.
        support_mobile_tv.setText(clientSupport.getDeviceMobile());
    }

    @Override
    public void showUpdateTip() {
        showError("设备信息获取失败，请检查网络");
    }

    @Override
    public void hideUpdateTip() {
        hideLoading();
    }

    @Override
    public void showOfflineTip() {
        // -1 dims the network icon.
        setTabIndex(-1);
    }

    @Override
    public void hideOfflineTip() {
        // 0 shows the network icon at full strength.
        setTabIndex(0);
    }

    /**
     * delayMs is a ping time; -1 or over 500 ms shows the network icon dimmed.
     */
    @Override
    public void setTabIndex(int delayMs) {
        // Example: 120 ms gives alpha 1, while 600 ms or -1 gives 0.3.
        wifi_imv.setAlpha(delayMs >= 0 && delayMs <= 500 ? 1f : 0.3f);
    }

    /**
     * Result of the timed network test; detectCount failures in a row are logged.
     */
    @Override
    public void setRefreshing(boolean ok) {
        // With detectCount 0, the third failure in a row logs once and resets the count, so the
        // sixth logs again.
        if (ok) {
            failures = 0;
        } else if (++failures >= (detectCount > 0 ? detectCount : 3)) {
            failures = 0;
            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_ELEVEN, "网络检测连续失败");
        }
    }

    /**
     * Socket heartbeat lost: counts the restart of the day and restarts as configured.
     */
    @Override
    public void setNetworkState(int restartTimes) {
        // The count goes to prefs first. With no config loaded it is saved, but no restart is
        // logged.
        CabinetPrefs.getInstance().putInt2(CabinetNettyListener.SP_RESTART_TIMES, restartTimes);
        if (ZTOECApplication.getBaseConfig() != null) restart("心跳超时重启");
    }

    // MainView.setProgress is Activity's own final method; the log interval is read from the config.

    @Override
    public void setMode(int detectionMinutes) {
        // 0 or less makes the tick fall back to a 5-minute test.
        detectInterval = detectionMinutes;
    }

    @Override
    public void setBadgeCount(int detectionCount) {
        // 0 or less means three failures in a row before logging.
        detectCount = detectionCount;
    }

    /**
     * A new ad video was downloaded: the screensaver closes and shows the new list next time.
     */
    @Override
    public void hideMainLoading() {
        // Does nothing when no screensaver has been created yet.
        if (screenSaver != null) screenSaver.dismiss();
    }

    // Nothing on this screen stands for the following three.

    @Override
    public void showMainLoading() {
    }

    @Override
    public void clearMain() {
    }

    @Override
    public void showMainTitle(String title) {
    }

    /**
     * A pickup starts: with photos on in the config, the camera takes a picture into
     * CommonData.imgDir, named after the waybill, for the server's photo requests.
     */
    @Override
    public void showNotice(final String billCode) {
        BaseConfigResponse cfg = ZTOECApplication.getBaseConfig();
        // Any status other than 1, or no config, skips the camera.
        if (cfg == null || cfg.getTakePhotoStatus() != 1) return;
        Camera camera = null;
        try {
            // Camera 0 previews into photo_surfaceview. takePicture is asynchronous, so the camera
            // is released in the callback on success, or in the catch if a step before the
            // callback throws.
            camera = Camera.open(0);
            camera.setPreviewDisplay(photo_surfaceview.getHolder());
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    camera.release();
                    File dir = new File(CommonData.imgDir);
                    dir.mkdirs();
                    // The name is the bill code, an underscore, the capture time in ms and ".jpg".
                    // try-with-resources closes the stream even if the write fails.
                    try (FileOutputStream out = new FileOutputStream(new File(dir, billCode + "_" + System.currentTimeMillis() + ".jpg"))) {
                        out.write(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (camera != null) camera.release();
        }
    }

    @Override
    public void onTakeOutByCode(TakeOutByCodeResponse response, String takeCode, String billCode) {
        // Builds a user-pickup after-operation request from the take-out response, then asks the
        // presenter for pay details. The take code goes along with isOffLine false and no message
        // id or type.
        DeliverRecordQuery query = new DeliverRecordQuery();
        query.setId(response.getDeliverRecordId());
        query.setBillCode(response.getBillCode());
        query.setBoxNumber(response.getBoxNumber());
        query.setExpressCompanyCode(response.getExpressCompanyCode());
        OperateAfterReuqest request = new OperateAfterReuqest();
        request.setType(OperateAfterReuqest.OPRATE_TYPE_USER_GET);
        request.setDeliverRecordQuery(query);
        request.setEnterType(response.getEnterType());
        BaseConfigResponse cfg = ZTOECApplication.getBaseConfig();
        // Reads the config without a null check, so it must already be loaded when a take-out
        // succeeds.
        presenter.loadUserPayInfo(cfg.getDepotCode(), cfg.getDeviceNumber(), response.getBillCode(), response.getExpressCompanyCode(), this,
                response.getBoxNumber(), takeCode, false, request, response.getCourierName(), response.getCourierPhone(),
                response.getBoardNo(), response.getLockNo(), null, null);
    }

    @Override
    public void onPayDetails(UserGetPayResponse response, MainView mainView, String boxNo, String takeCode, boolean isOffLine, OperateAfterReuqest request, String billCode, String courierName, String courierPhone, String boardNo, String lockNo, String msgId, String msgType) {
        // All values are passed on as positional args to page 104 on the given view, with the pay
        // response placed after lockNo. MainFragment receives them in exactly this order.
        mainView.gotoPage(104, takeCode, isOffLine, request, billCode, courierName, courierPhone, boardNo, lockNo, response, msgId, msgType);
    }
}
