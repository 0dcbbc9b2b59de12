/*
 * Reacts to lifecycle events of a HostActivity, with kind choosing the behavior. Kind 0 cancels
 * pending input events on the decor view when the activity stops. Any other kind, on destroy,
 * detaches the cleanup observer's owner, releases the dispatcher unless the configuration is
 * changing, and unhooks the decor watcher from the decor view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class WindowCleanupObserver implements LifecycleCallback {

    public final int kind;
    public final HostActivity owner;

    public WindowCleanupObserver(HostActivity hostActivity,
                                 int kind) {
        this.kind = kind;
        this.owner = hostActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner,
                                     LifecycleEvent lifecycleEvent) {
        int kind = this.kind;
        HostActivity hostActivity = this.owner;
        Window window;
        View decorView;
        switch (kind) {
            case 0:
                // peekDecorView returns null instead of creating the decor view, so a window
                // without one is skipped.
                if (lifecycleEvent == LifecycleEvent.ON_STOP && (window = hostActivity.getWindow()) != null && (decorView = window.peekDecorView()) != null) {
                    decorView.cancelPendingInputEvents();
                    return;
                }
                return;
            default:
                if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
                    hostActivity.cleanupObserver.owner = null;
                    // A configuration change keeps the dispatcher; only a destroy without one
                    // releases it.
                    if (!hostActivity.isChangingConfigurations()) {
                        hostActivity.getDispatcher().release();
                    }
                    // Removes the watcher both as a posted callback and as a draw listener, using
                    // the decor view of the watcher's own activity.
                    DecorWatcher watcher = hostActivity.decorWatcher;
                    Activity activity = watcher.activity;
                    activity.getWindow().getDecorView().removeCallbacks(watcher);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(watcher);
                    return;
                }
                return;
        }
    }
}
