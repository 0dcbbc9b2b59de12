/*
 * Adapts a HostActivity to several owner interfaces by forwarding lifecycle state, the view-model
 * store, the result registry and view lookups straight to that host. The constructor keeps the
 * host as both activity and context, creates a Handler and an empty NavigationEntry, and
 * navigation events are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;

public final class ActivityDelegate extends AtomicFieldUpdater implements ModelStoreOwner, ResultRegistryOwner, StateRegistryOwner, NavigationListener {
    public final Activity activity;
    public final Context context;
    public final NavigationEntry bundle;
    public final HostActivity host;
    public final Handler handler;

    @Override
    public void onEvent(NavigationEntry bundle, ComponentRoot b) {

    }


    public ActivityDelegate(HostActivity host) {
        this.host = host;
        // The no-argument Handler binds to the current thread's Looper, so this constructor must
        // run on a thread that has one.
        Handler handler = new Handler();
        activity = host;
        context = host;
        this.handler = handler;
        bundle = new NavigationEntry();
    }

    @Override
    public final StateRegistry getLifecycleOwner() {
        return (StateRegistry) this.host.stateController.registry;
    }

    @Override
    public final ModelStore getViewModelStore() {
        return this.host.getViewModelStore();
    }

    @Override
    public final ResultRegistry getActivityResultRegistry() {
        return this.host.resultRegistry;
    }

    @Override
    public final View findViewById(int i) {
        return this.host.findViewById(i);
    }

    @Override
    public final boolean hasDecorView() {
        Window window = this.host.getWindow();
        // A window can exist before its decor view is built, so both must be present for true.
        return window != null && window.peekDecorView() != null;
    }
}
