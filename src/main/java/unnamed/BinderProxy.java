/*
 * Binder-backed remote interface that hands remote, descriptor and code unchanged to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends RemoteProxy implements RemoteInterface {
    public BinderProxy(IBinder remote, String descriptor, int code) {
        super(remote, descriptor, code);
    }
}
