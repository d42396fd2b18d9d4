/*
 * Broadcast receiver that turns incoming broadcasts into app actions. Scan results are repackaged
 * into a barcode-scanner intent carrying the code under scandata and passed to CommandDispatcher.
 * A package-replaced broadcast relaunches MainActivity, and a heartbeat resets MainActivity's tick
 * counter and upload flag. Any other action is passed to the dispatcher unchanged.
 */
package com.brivitro.ztoexpresscabinet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brivitro.ztoexpresscabinet.business.view.MainActivity;

public class ECReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if ("com.qiaomu.locker.SCAN_ACTION".equals(intent.getAction())) {//扫码回调
            String code = intent.getStringExtra("scan_data");
            Intent scanCode = new Intent("android.intent.action.hal.barcodescanner.scandata");
            scanCode.putExtra("scandata", code);
            CommandDispatcher.getInstance().dispatchCallback(scanCode);
        } else {
            if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                Intent restartI = new Intent(context, MainActivity.class);
                // A receiver's context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                restartI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(restartI);
            } else if ("android.intent.action.active.heartbeat".equals(intent.getAction())) {
                Log.e("XXX", "ecreceiver_restart_agent_time=0");
                MainActivity.tickCounter = 0;
                MainActivity.uploadPending = false;
            } else {
                Log.e("EC", "RECEIVER======           " + intent.getAction());
                CommandDispatcher.getInstance().dispatchCallback(intent);
            }
        }
    }
}
