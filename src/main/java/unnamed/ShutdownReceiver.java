/*
 * One-shot receiver. On its first broadcast it calls initializeApis on every FirebaseAppHolder in
 * the shared instance map, then unregisters itself through the context it was built with.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ShutdownReceiver extends BroadcastReceiver {
    public static final AtomicReference PENDING = new AtomicReference();
    public final Context context;

    public ShutdownReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Iteration holds FirebaseAppHolder.LOCK, so code that takes the same lock cannot change
        // the instance map meanwhile.
        synchronized (FirebaseAppHolder.LOCK) {
            Iterator it = ((MapValuesView) FirebaseAppHolder.INSTANCES.values()).iterator();
            while (it.hasNext()) {
                FirebaseAppHolder firebaseAppHolder = (FirebaseAppHolder) it.next();
                firebaseAppHolder.initializeApis();
            }
        }
        this.context.unregisterReceiver(this);
    }
}
