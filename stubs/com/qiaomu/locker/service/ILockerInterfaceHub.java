// Stand-in for the Qiaomu locker service's AIDL interface
// (com.qiaomu.locker.service.ILockerInterfaceHub), written from LockerController. Locks are
// addressed by board and lock number; openLocker and readLocker answer JSON {"open":true|false}.
// Scanned codes come back as the broadcast com.qiaomu.locker.SCAN_ACTION (extra scan_data).
package com.qiaomu.locker.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ILockerInterfaceHub extends IInterface {
    void setOneHourWaitScan() throws RemoteException;

    void enableQrCode() throws RemoteException;

    void addWhiteList(String packageName) throws RemoteException;

    void openLightAll(int boards) throws RemoteException;

    void closeLightAll(int boards) throws RemoteException;

    String openLocker(int board, int lock) throws RemoteException;

    String readLocker(int board, int lock) throws RemoteException;

    void startDecode() throws RemoteException;

    void stopDecode() throws RemoteException;

    abstract class Stub extends Binder implements ILockerInterfaceHub {
        private static final String DESCRIPTOR = "com.qiaomu.locker.service.ILockerInterfaceHub";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILockerInterfaceHub asInterface(IBinder binder) {
            return binder == null ? null : (ILockerInterfaceHub) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
