/*
 * Final subclass that hands its binder, interface name and flag straight to BinderHolder.
 */
package unnamed;

import android.os.IBinder;

public final class BinderConnection extends BinderHolder {
    public BinderConnection(IBinder binder, String interfaceName, byte flag) {
        super(binder, interfaceName, flag);
    }
}
