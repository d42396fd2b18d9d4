/*
 * Hardware test screen that drives cabinet devices purely through intents. initData registers the
 * ECReceiver for seven hal result actions, sends onoff 1 to the IO controller and the barcode
 * scanner, then registers a CommandListener with the CommandDispatcher singleton; onDestroy
 * reverses each of these steps. Button handlers taking a View build command intents (scan, lamp,
 * open, query) and pass each one to handleIntent. Replies reach onCommand, which branches on the
 * action string, logs the extras and shows scanned barcodes on screen.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseActivity;
import com.brivitro.ztoexpresscabinet.presenter.EmptyPresenter2;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;
import com.brivitro.ztoexpresscabinet.receiver.CommandDispatcher;
import com.brivitro.ztoexpresscabinet.receiver.CommandListener;
import com.brivitro.ztoexpresscabinet.receiver.ECReceiver;

public class TestActivity extends BaseActivity<EmptyPresenter2> implements BaseView {

    @BindView(R.id.home_bt)
    Button home_bt;

    /**
     * Registered in initData and unregistered in onDestroy, so it only receives between those two
     * calls.
     */
    private ECReceiver ecReceiver = new ECReceiver();

    /**
     * Built with the six result actions that onCommand checks; every branch reads extras and logs
     * them, and only the scandata branch shows anything to the user.
     */
    private CommandListener hardwareReceiver = new CommandListener(
            "android.intent.action.hal.barcodescanner.scandata",
            "android.intent.action.hal.barcodescanner.error",
            "android.intent.action.hal.boxinfo.result",
            "android.intent.action.hal.cfgtable.result",
            "android.intent.action.hal.iocontroller.batchopen.result",
            "android.intent.action.hal.iocontroller.querydata") {
        @Override
        public void onCommand(String action, Intent data) {
            // The literal comes first in each equals call, so a null action matches no branch and
            // the call ends without logging.
            if ("android.intent.action.hal.barcodescanner.scandata".equals(action)) {
                String barcode = data.getStringExtra("scandata");
                Log.e("EC", "barcode=" + barcode);
                // Qualified with TestActivity.this because the call is made from inside the
                // anonymous listener.
                TestActivity.this.showMessage(barcode);
            } else if ("android.intent.action.hal.barcodescanner.error".equals(action)) {
                int level = data.getExtras().getInt("level");
                int errCode = data.getExtras().getInt("errorCode");
                String errStr = data.getExtras().getString("errorString");
                Log.e("EC", "level=" + level + "  errStr=" + errStr);

            } else if ("android.intent.action.hal.boxinfo.result".equals(action)) {
                String[] assetCodes = data.getStringArrayExtra("array.assetCode");
                String[] boxids = data.getStringArrayExtra("array.boxId");
                Log.e("EC", "");
            } else if ("android.intent.action.hal.cfgtable.result".equals(action)) {
                String halVersion = data.getStringExtra("halVersion");
                String vendorName = data.getStringExtra("vendorName");
                String vendorAppVersion = data.getStringExtra("vendorAppVersion");
                String vendorAppName = data.getStringExtra("vendorAppName");
                Log.e("XXX", halVersion + " " + vendorName + "  " + vendorAppVersion + " " + vendorAppName);
            } else if ("android.intent.action.hal.iocontroller.batchopen.result".equals(action)) {
                String[] batchboxid = data.getExtras().getStringArray("batchboxid");
                boolean open[] = data.getExtras().getBooleanArray("opened ");
                Log.e("EC", "");
            } else if ("android.intent.action.hal.iocontroller.querydata".equals(action)) {

                String boxId = data.getExtras().getString("boxid");
                boolean isOpened = data.getExtras().getBoolean("isopened");
                boolean isStoraged = data.getExtras().getBoolean("isstoraged");

                Log.e("EC", "boxId=" + boxId + "  isOpened=" + isOpened + " isStoraged" + isStoraged);
            }

        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {

        // The filter holds seven actions: queryAllData passed to the constructor plus the six
        // added below, which are the same six the listener was built with.
        IntentFilter intentFilter = new IntentFilter(
                "android.intent.action.hal.iocontroller.queryAllData");

        intentFilter.addAction("android.intent.action.hal.cfgtable.result");
        intentFilter.addAction("android.intent.action.hal.boxinfo.result");
        intentFilter.addAction("android.intent.action.hal.barcodescanner.error");
        intentFilter.addAction("android.intent.action.hal.barcodescanner.scandata");
        intentFilter.addAction("android.intent.action.hal.iocontroller.batchopen.result");
        intentFilter.addAction("android.intent.action.hal.iocontroller.querydata");
        registerReceiver(ecReceiver, intentFilter);

        // Flag 1 switches each device on; onDestroy sends 0 to both after unregistering.
        setIoController(1);
        setScanner(1);

        CommandDispatcher.getInstance().registerListener(hardwareReceiver);


    }

    /**
     * The flag goes into the "onoff" extra unchanged: 1 from initData, 0 from onDestroy.
     */
    private void setScanner(int flag) {
        Intent scanIntent = new Intent("android.intent.action.hal.barcodescanner.onoff");
        scanIntent.putExtra("onoff", flag);

        handleIntent(scanIntent);
    }

    @Override
    protected void prepareBeforeLayout() {
        // Injects this activity's dependencies using the component returned by buildComponent.
        buildComponent().injectTestActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    /**
     * The scan request carries no extras, and the View argument is not read.
     */
    public void scan(View view) {

        Intent scanIntent = new Intent("android.intent.action.hal.barcodescanner.scan");

        handleIntent(scanIntent);

    }

    /**
     * Starts the home screen with ACTION_MAIN and CATEGORY_HOME, then still sends a box info
     * query; this activity is not finished here.
     */
    public void exit(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);// "android.intent.action.MAIN"
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);

        Intent cabinetBoxInfoIntent = new Intent("android.intent.action.hal.boxinfo.query");
        handleIntent(cabinetBoxInfoIntent);

    }

    /**
     * Same action as closeLight, with onoff 1 instead of 0.
     */
    public void openLight(View view) {
        Intent light = new Intent("android.intent.action.hal.lamp.main.onoff");
        light.putExtra("onoff", 1);
        handleIntent(light);

    }

    /**
     * Sends onoff 0 on the lamp.main.onoff action.
     */
    public void closeLight(View view) {
        Intent light = new Intent("android.intent.action.hal.lamp.main.onoff");
        light.putExtra("onoff", 0);
        handleIntent(light);

    }

    /**
     * Sends one open command per box, i from 1 to 23 (the loop stops before 24), so 23 intents go
     * out in a row.
     */
    public void openBox(View view) {
        for (int i = 1; i < 24; i++) {
            Intent boxStatus = new Intent("android.intent.action.hal.iocontroller.open");

            // Ids are "A" plus two digits: i = 7 gives "A07", i = 15 gives "A15".
            String boxIdTmp = "A";
            if (i < 10) {
                boxIdTmp += "0";
                boxIdTmp += i;
            } else {
                boxIdTmp += i;
            }
            boxStatus.putExtra("boxid", boxIdTmp);
            handleIntent(boxStatus);
        }
    }

    public void openBoxSingle(View view) {
        Intent single = new Intent("android.intent.action.hal.iocontroller.open");
        String boxIdTmp = "A";
        // The typed text is appended as is, without padding: "5" gives "A5", "05" gives "A05", and
        // an empty field gives "A".
        boxIdTmp += ((EditText) findViewById(R.id.id_key_et)).getText().toString();

        single.putExtra("boxid", boxIdTmp);
        handleIntent(single);

        // A query for the same id follows the open command, sent right after it without waiting
        // for a reply.
        Intent query = new Intent("android.intent.action.hal.iocontroller.query");
        query.putExtra("boxid", boxIdTmp);
        handleIntent(query);

    }


    /**
     * Same pattern as setScanner, on the IO controller's onoff action.
     */
    private void setIoController(int flag) {
        //打开或关闭io设备
        Intent enable = new Intent("android.intent.action.hal.iocontroller.onoff");
        enable.putExtra("onoff", flag);
        handleIntent(enable);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistered only here, after super.onDestroy, matching the registration in initData.
        unregisterReceiver(ecReceiver);
        // Pairs with registerListener in initData, so the dispatcher stops calling this screen.
        CommandDispatcher.getInstance().unregisterListener(hardwareReceiver);
        //关闭io设备
        setIoController(0);

        // Both devices get flag 0 after the listener is removed, in the same order they were
        // switched on.
        setScanner(0);

    }
}
