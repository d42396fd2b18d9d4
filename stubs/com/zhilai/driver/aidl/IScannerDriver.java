// Stand-in for the Zhilai scanner driver's AIDL interface (com.zhilai.driver.aidl.IScannerDriver),
// written from CabinetControllerImpl: start hands the codes read to the callback until stop or the
// timeout; JSON answers {"result_code":0}.
package com.zhilai.driver.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScannerDriver extends IInterface {
    String start(ScannerCallback callback) throws RemoteException;

    String stop() throws RemoteException;

    String setTimeOutMills(int millis) throws RemoteException;

    abstract class Stub extends Binder implements IScannerDriver {
        private static final String DESCRIPTOR = "com.zhilai.driver.aidl.IScannerDriver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScannerDriver asInterface(IBinder binder) {
            return binder == null ? null : (IScannerDriver) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
