package app.receiver;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote receiver service's interface: one call that hands it a bundle and returns its int
 * result.
 */
public interface IReceiverService extends IInterface {
    int sendBundle(Bundle bundle) throws RemoteException;
}
