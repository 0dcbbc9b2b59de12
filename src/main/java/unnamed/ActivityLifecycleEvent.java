/*
 * Carries one activity lifecycle transition to the measurement service. The constructor records
 * the owning callbacks, the activity and a mode code. dispatchActivityEvent later uses that code
 * to choose the matching service callback. Each branch converts the activity with
 * ActivityInfos.fromActivity and passes along the timestamp inherited from ServiceTask.
 */
package unnamed;

import android.app.Activity;

/**
 * Lifecycle event for Activity.
 * 0 -> Started
 * 1 -> Resumed
 * 2 -> Paused
 * 3 -> Stopped
 * Default -> Destroyed
 */
public final class ActivityLifecycleEvent extends ServiceTask {

    public final int mode;
    public final Activity activity;
    public final ActivityCallbacks owner;

    public ActivityLifecycleEvent(ActivityCallbacks owner, Activity activity, int mode) {
        // The owner's host is cast to MeasurementClient here and again in each branch, so a host
        // of any other type fails when the event is constructed.
        super((MeasurementClient) owner.host, true);
        this.mode = mode;
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public final void dispatchActivityEvent() {
        // Any mode outside 0 to 3, for example 7 or -1, falls to the default branch and is
        // reported as a destroy.
        switch (this.mode) {
            case 0:
                // The service is read when the event is dispatched, not when it is constructed, so
                // whichever service is set at dispatch time receives the call; checkNotNull guards
                // against none being set.
                ScionActivityListener service = ((MeasurementClient) this.owner.host).service;
                NullChecks.checkNotNull(service);
                service.onActivityStartedByScionActivityInfo(ActivityInfos.fromActivity(this.activity), this.timestamp);
                return;
            case 1:
                service = ((MeasurementClient) this.owner.host).service;
                NullChecks.checkNotNull(service);
                service.onActivityResumedByScionActivityInfo(ActivityInfos.fromActivity(this.activity), this.timestamp);
                return;
            case 2:
                service = ((MeasurementClient) this.owner.host).service;
                NullChecks.checkNotNull(service);
                service.onActivityPausedByScionActivityInfo(ActivityInfos.fromActivity(this.activity), this.timestamp);
                return;
            case 3:
                service = ((MeasurementClient) this.owner.host).service;
                NullChecks.checkNotNull(service);
                service.onActivityStoppedByScionActivityInfo(ActivityInfos.fromActivity(this.activity), this.timestamp);
                return;
            default:
                service = ((MeasurementClient) this.owner.host).service;
                NullChecks.checkNotNull(service);
                service.onActivityDestroyedByScionActivityInfo(ActivityInfos.fromActivity(this.activity), this.timestamp);
                return;
        }
    }
}
