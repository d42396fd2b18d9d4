// Stand-in for the Zhilai monitor driver's AIDL interface (com.zhilai.driver.aidl.IMonitorDriver),
// written from CabinetControllerImpl: panel lock, lamps and restart; JSON answers
// {"result_code":0}.
package com.zhilai.driver.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMonitorDriver extends IInterface {
    String openPanelLock() throws RemoteException;

    String openMainLamp() throws RemoteException;

    String openSubLamp() throws RemoteException;

    String closeMainLamp() throws RemoteException;

    String closeSubLamp() throws RemoteException;

    String restart() throws RemoteException;

    abstract class Stub extends Binder implements IMonitorDriver {
        private static final String DESCRIPTOR = "com.zhilai.driver.aidl.IMonitorDriver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMonitorDriver asInterface(IBinder binder) {
            // A binder from another process gives null here; generated AIDL code would wrap it in
            // a proxy instead.
            return binder == null ? null : (IMonitorDriver) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
