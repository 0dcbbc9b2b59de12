/*
 * Per-activity callbacks that report post-start and post-resume to a shared ProcessLifecycleOwner;
 * ProcessLifecycleCallbacks registers one for each activity before it is created. The started path
 * increments the owner's field a and can dispatch ON_START through f.
 */
package unnamed;

import android.app.Activity;

public final class ActivityResumeTracker extends ActivityLifecycleAdapter {
    final ProcessLifecycleOwner owner;

    public ActivityResumeTracker(ProcessLifecycleOwner processLifecycleOwner) {
        this.owner = processLifecycleOwner;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        // Calling getClass on activity throws NullPointerException when it is null.
        activity.getClass();
        this.owner.a();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        activity.getClass();
        ProcessLifecycleOwner processLifecycleOwner = this.owner;
        int started = processLifecycleOwner.a + 1;
        processLifecycleOwner.a = started;
        // ON_START fires only on the step to 1 while d is set; clearing d blocks a repeat until
        // onActivityStopped sets it again.
        if (started == 1 && processLifecycleOwner.d) {
            processLifecycleOwner.f.handleLifecycleEvent(LifecycleEvent.ON_START);
            this.owner.d = false;
        }
    }
}
