/*
 * Binder proxy that passes the binder, interface descriptor and transaction flags straight to
 * RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends RemoteProxy implements ProxyInterface {
    public ServiceBinderProxy(IBinder binder, String descriptor, int transactionFlags) {
        super(binder, descriptor, transactionFlags);
    }
}
