/*
 * Client side of a Binder interface. It holds a remote IBinder, writes a Bundle into a Parcel,
 * sends it as transaction 1 and reads back an int reply. ReceiverServiceStub.asInterface creates
 * it and sets remote before returning it.
 */
package app.receiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReceiverServiceProxy implements IReceiverService {
    /**
     * Set by ReceiverServiceStub.asInterface right after construction; calling sendBundle while it
     * is still null throws NullPointerException.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final int sendBundle(Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // The token must match the descriptor the receiving side checks, which is the same
            // string asInterface queries locally.
            obtain.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
            // The 1 marks that a non-null Bundle follows; bundle itself must be non-null because
            // writeToParcel is called on it directly.
            obtain.writeInt(1);
            bundle.writeToParcel(obtain, 0);
            if (!this.remote.transact(1, obtain, obtain2, 0)) {
                int i = ReceiverServiceStub.DEFAULT_VALUE;
            }
            // readException rethrows any exception the remote side wrote into the reply before the
            // int result is read.
            obtain2.readException();
            return obtain2.readInt();
        } finally {
            // Both parcels go back to the pool in finally, including when transact or
            // readException throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
