package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A service's lifecycle: events are handed to the registry on the main thread, each after the one
 * before it (the service's callbacks can come in faster than observers run).
 */
public final class LifecycleDispatcher {
    public final LifecycleRegistry lifecycle;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable last;

    public LifecycleDispatcher(LifecycleOwner owner) {
        this.lifecycle = new LifecycleRegistry(owner);
    }

    public void dispatch(Lifecycle.Event event) {
        Runnable previous = last;
        if (previous != null) {
            // An event still waiting runs now, so the order is kept.
            handler.removeCallbacks(previous);
            previous.run();
        }
        Runnable next = () -> lifecycle.handleLifecycleEvent(event);
        last = next;
        handler.postAtFrontOfQueue(next);
    }
}
