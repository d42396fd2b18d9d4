// Stand-in for the SNBC cabinet server's AIDL interface (com.snbc.service.aidlserver.IAIDLChannel),
// written from AidlCabinetController: one call taking a JSON request (actionType, actionValue,
// cabinetId, boxId, ...) and answering JSON (respCode, statusType, barcode).
package com.snbc.service.aidlserver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAIDLChannel extends IInterface {
    String call(String json) throws RemoteException;

    abstract class Stub extends Binder implements IAIDLChannel {
        private static final String DESCRIPTOR = "com.snbc.service.aidlserver.IAIDLChannel";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAIDLChannel asInterface(IBinder binder) {
            return binder == null ? null : (IAIDLChannel) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
