/*
 * Runnable with three jobs, chosen by kind. Kind 0 sends the subject item through the target's
 * dispatcher together with flag. Kind 1 hands a registry event to handleEvent at most once. Any
 * other kind drives a swipe-dismiss animation. It posts itself again on every frame while the view
 * is still settling, then reports the dismissal if flag is set.
 */
package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.Objects;

public final class DismissRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object subject;
    /**
     * Not final: kind 1 uses it to remember that its event has already run.
     */
    public boolean flag;

    public DismissRunnable(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.target = obj;
        this.subject = obj2;
        this.flag = z;
    }

    public DismissRunnable(EventRegistry registry, RegistryEvent event) {
        this.kind = 1;
        // A null event throws NullPointerException at construction, not later when run() executes.
        Objects.requireNonNull(event);
        this.subject = registry;
        this.target = event;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.subject;
        Object obj2 = this.target;
        switch (i) {
            // Kind 0 reads target as the DispatchOwner and subject as the DispatchItem.
            case 0:
                ((DispatchOwner) obj2).dispatcher.dispatch((DispatchItem) obj, this.flag);
                return;
            case 1:
                // Runs the event only once
                if (this.flag) {
                    return;
                }
                ((EventRegistry) obj).handleEvent((RegistryEvent) obj2);
                // The flag is set only after handleEvent returns, so if handleEvent throws, a
                // later run tries the event again.
                this.flag = true;
                return;
            default:
                View view = (View) obj;
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) obj2;
                DragHelper dragHelper = swipeDismissBehavior.a;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    // While the drag helper is still settling, this same runnable is queued for
                    // the next animation frame, so it runs once per frame until the motion ends.
                    view.postOnAnimation(this);
                    return;
                } else {
                    // Once settling ends, the listener is told only when flag is true; if no
                    // listener is set, nothing happens.
                    if (this.flag) {
                        DismissListener dismissListener = swipeDismissBehavior.b;
                        if (dismissListener != null) {
                            dismissListener.onDismiss(view);
                            return;
                        }
                        return;
                    }
                    return;
                }
        }
    }
}
