/*
 * Android Service that reports its callbacks as Lifecycle events through lifecycleRegistry, so
 * observers of getLifecycle follow the service.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleService extends Service implements LifecycleOwner {

    public final LifecycleDispatcher lifecycleRegistry = new LifecycleDispatcher(this);

    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry.lifecycle;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        intent.getClass();
        lifecycleRegistry.getClass();
        // Binding counts as a start; no binder is offered, so onBind always returns null.
        lifecycleRegistry.dispatch(Lifecycle.Event.ON_START);
        return null;
    }

    @Override
    public void onCreate() {
        lifecycleRegistry.getClass();
        // ON_CREATE goes out before super.onCreate runs.
        lifecycleRegistry.dispatch(Lifecycle.Event.ON_CREATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.getClass();
        // ON_STOP is sent before ON_DESTROY, so observers pass through the stopped state before
        // destruction.
        lifecycleRegistry.dispatch(Lifecycle.Event.ON_STOP);
        lifecycleRegistry.dispatch(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int i) {
        lifecycleRegistry.getClass();
        lifecycleRegistry.dispatch(Lifecycle.Event.ON_START);
        super.onStart(intent, i);
    }
}
