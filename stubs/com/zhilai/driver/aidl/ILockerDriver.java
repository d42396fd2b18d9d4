// Stand-in for the Zhilai locker driver's AIDL interface (com.zhilai.driver.aidl.ILockerDriver),
// written from CabinetControllerImpl and OpenLockerTask. Lockers are named by board letter and
// door number ("A5"); the answers are JSON: {"result_code":0} and, from getLocker, "isOpen".
// Like the other vendor interfaces here, Stub serves callers in the same process only.
package com.zhilai.driver.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ILockerDriver extends IInterface {
    String getLocker(String locker) throws RemoteException;

    String openLocker(String locker) throws RemoteException;

    abstract class Stub extends Binder implements ILockerDriver {
        private static final String DESCRIPTOR = "com.zhilai.driver.aidl.ILockerDriver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILockerDriver asInterface(IBinder binder) {
            return binder == null ? null : (ILockerDriver) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
