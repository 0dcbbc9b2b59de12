/*
 * Binder interface with one callback that delivers a RemoteResult and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultCallback extends IInterface {
    void onResult(RemoteResult result) throws RemoteException;
}
