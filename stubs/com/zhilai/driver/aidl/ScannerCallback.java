// Stand-in for the Zhilai scanner's AIDL callback (com.zhilai.driver.aidl.ScannerCallback),
// written from CabinetControllerImpl: receives each code read (resultCode 0) or an error.
package com.zhilai.driver.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ScannerCallback extends IInterface {
    void onData(int resultCode, String errorMessage, String result) throws RemoteException;

    abstract class Stub extends Binder implements ScannerCallback {
        private static final String DESCRIPTOR = "com.zhilai.driver.aidl.ScannerCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
