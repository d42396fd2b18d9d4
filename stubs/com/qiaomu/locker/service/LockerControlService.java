// Stand-in for the Qiaomu locker control service (com.qiaomu.locker.service.LockerControlService),
// which the app binds by this class name. Board b, lock n is box ('A' + b) and n ("B07" for board
// 1, lock 7). While decoding, scanned codes go out as the com.qiaomu.locker.SCAN_ACTION broadcast
// (extra scan_data) to the app. See standin.LockerDevice.
package com.qiaomu.locker.service;

import android.content.Intent;
import android.os.IBinder;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import standin.LockerDevice;

public class LockerControlService extends LockerDevice {
    public final Set<String> whiteList = new CopyOnWriteArraySet<>();
    public volatile boolean lightOn;
    private volatile long decodeMillis;

    private final ILockerInterfaceHub.Stub hub = new ILockerInterfaceHub.Stub() {
        @Override
        public void setOneHourWaitScan() {
            decodeMillis = 3600_000L;
        }

        /** QR codes are read like bar codes here. */
        @Override
        public void enableQrCode() {
        }

        @Override
        public void addWhiteList(String packageName) {
            whiteList.add(packageName);
        }

        @Override
        public void openLightAll(int boards) {
            lightOn = true;
        }

        @Override
        public void closeLightAll(int boards) {
            lightOn = false;
        }

        @Override
        public String openLocker(int board, int lock) {
            try {
                openDoor(boxId(board, lock));
                return "{\"open\":true}";
            } catch (IllegalArgumentException e) {
                return "{\"open\":false}";
            }
        }

        @Override
        public String readLocker(int board, int lock) {
            try {
                return "{\"open\":" + isOpen(boxId(board, lock)) + "}";
            } catch (IllegalArgumentException e) {
                return "{\"open\":false}";
            }
        }

        @Override
        public void startDecode() {
            startScan(decodeMillis);
        }

        @Override
        public void stopDecode() {
            stopScan();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return hub;
    }

    @Override
    protected void deliver(String code) {
        sendBroadcast(new Intent("com.qiaomu.locker.SCAN_ACTION").putExtra("scan_data", code).setPackage(getPackageName()));
    }
}
