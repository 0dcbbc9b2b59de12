/*
 * Passes an IBinder, string and int unchanged to RemoteProxy's constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy extends RemoteProxy {

    public BinderServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

}
