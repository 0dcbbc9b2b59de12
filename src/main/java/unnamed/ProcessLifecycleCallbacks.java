/*
 * Process-wide activity callbacks that update counters on a shared ProcessLifecycleOwner and
 * dispatch lifecycle events through its f. Stopping the last counted activity dispatches ON_STOP
 * when c is set and sets d, which lets ActivityResumeTracker dispatch ON_START on the next start.
 * On API 29 and later each activity gets its own ActivityResumeTracker from onActivityPreCreated.
 * Below 29, the tagged report fragment receives the owner's listener t instead.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ProcessLifecycleCallbacks extends ActivityLifecycleAdapter {
    final ProcessLifecycleOwner owner;

    public ProcessLifecycleCallbacks(ProcessLifecycleOwner processLifecycleOwner) {
        this.owner = processLifecycleOwner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        // The platform calls onActivityPreCreated only on API 29 and later, so older versions hook
        // in through the fragment found by tag.
        if (Build.VERSION.SDK_INT < 29) {
            int marker = FragmentHolder.marker;
            Fragment findFragmentByTag = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            // Throws NullPointerException if the activity has no fragment with that tag; the cast
            // below throws ClassCastException if the fragment is of another type.
            findFragmentByTag.getClass();

            ((FragmentHolder) findFragmentByTag).processListener = this.owner.t;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        ProcessLifecycleOwner processLifecycleOwner = this.owner;
        int resumed = processLifecycleOwner.b - 1;
        processLifecycleOwner.b = resumed;
        // b drops on every pause, but only the step to 0 schedules s, which runs 700 ms later on
        // handler e.
        if (resumed == 0) {
            Handler handler = this.owner.e;
            handler.getClass();

            handler.postDelayed(this.owner.s, 700L);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        ActivityApi29.registerLifecycleCallbacks(activity, new ActivityResumeTracker(this.owner));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        ProcessLifecycleOwner processLifecycleOwner = this.owner;
        int started = processLifecycleOwner.a - 1;
        processLifecycleOwner.a = started;
        // Only the step to 0, and only while c is set, dispatches ON_STOP; setting d then lets the
        // next first start dispatch ON_START.
        if (started != 0 || !processLifecycleOwner.c) {
            return;
        }
        processLifecycleOwner.f.handleLifecycleEvent(LifecycleEvent.ON_STOP);
        this.owner.d = true;
    }
}
