/*
 * Binder proxy that adds nothing; its constructor forwards all arguments to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ClientBinderProxy extends RemoteProxy {

    public ClientBinderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
