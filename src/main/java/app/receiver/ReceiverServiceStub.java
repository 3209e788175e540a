/*
 * Turns an IBinder into an IReceiverService. A binder whose object lives in this process and
 * implements the interface is returned as is; any other binder is wrapped in a new
 * ReceiverServiceProxy.
 */
package app.receiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverServiceStub extends Binder implements IReceiverService {
    public static final int DEFAULT_VALUE = 0;

    public static IReceiverService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface gives a non-null result only for a binder in this process registered
        // under this descriptor; the instanceof check rejects an object of another type registered
        // under the same name.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        if (queryLocalInterface != null && queryLocalInterface instanceof IReceiverService) {
            return (IReceiverService) queryLocalInterface;
        }
        // A new proxy is built on every call; nothing is cached per binder.
        ReceiverServiceProxy proxy = new ReceiverServiceProxy();
        proxy.remote = iBinder;
        return proxy;
    }
}
