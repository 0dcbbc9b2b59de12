/*
 * Runnable that replays an activity resume (kind 0) or pause (any other kind) on the measurement
 * worker thread. A pause posts a PauseTask through the scheduler with a 2000 ms delay. A following
 * resume removes that pending task from the handler, resets engagement timing and may notify the
 * remote service. Both paths log the event time supplied at construction.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class LifecycleEventTask implements Runnable {
    public final byte kind;
    public final ActivityTracker owner;
    public final long timeMillis;

    public LifecycleEventTask(final ActivityTracker owner, final long timeMillis, final byte kind) {
        this.kind = kind;
        // Both branches store the same fields; kind only changes behaviour in run.
        switch (kind) {
            case 1: {
                this.timeMillis = timeMillis;
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;
            }
            default: {
                this.timeMillis = timeMillis;
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;
            }
        }
    }

    @Override
    public final void run() {
        final ActivityTracker owner = this.owner;
        switch (this.kind) {
            case 0: {
                // Both branches first confirm the worker thread and make sure the owner's handler
                // exists before touching any state.
                owner.checkOnWorkerThread();
                owner.ensureHandler();
                final MeasurementService service = (MeasurementService) owner.service;
                final MeasurementLogger logger = service.logger;
                MeasurementService.ensureInitialized(logger);
                final LogWriter verbose = logger.verbose;
                final long timeMillis = this.timeMillis;
                verbose.log(timeMillis, "Activity resumed, time");
                // Engagement restarts when the feature is enabled or the owner is marked active;
                // its timer is cancelled and both start and last times begin at the resume time.
                if (service.config.isFeatureEnabled() || owner.active) {
                    final EngagementTracker engagement = owner.engagementTracker;
                    engagement.checkOnWorkerThread();
                    engagement.timer.cancel();
                    engagement.startTimeMillis = timeMillis;
                    engagement.lastTimeMillis = timeMillis;
                }
                final PauseScheduler scheduler = owner.pauseScheduler;
                final MeasurementService schedulerService = (MeasurementService) scheduler.service;
                scheduler.checkOnWorkerThread();
                // Removes the pause task posted by an earlier pause, so a resume inside the 2000
                // ms window keeps it from running.
                if (scheduler.pendingTask != null) {
                    final ActivityTracker tracker = schedulerService.activityTracker;
                    MeasurementService.ensureActive(tracker);
                    tracker.checkOnWorkerThread();
                    tracker.ensureHandler();
                    tracker.handler.removeCallbacks(scheduler.pendingTask);
                }
                final ActivityTracker tracker = schedulerService.activityTracker;
                MeasurementService.ensureActive(tracker);
                tracker.checkOnWorkerThread();
                tracker.active = false;
                flagCheck: {
                    // With the resume flag on, metadata is sent to the remote service, except when
                    // the service is connected and reports a version below 262300, which skips
                    // straight to the session step.
                    if ((Boolean) Flags.resumeFlag.get(null)) {
                        final RemoteComponent component = schedulerService.remoteComponent;
                        MeasurementService.ensureActive(component);
                        component.checkOnWorkerThread();
                        component.checkInitialized();
                        final MeasurementService componentService = (MeasurementService) component.service;
                        final RemoteService remote = componentService.getRemoteService();
                        remote.checkOnWorkerThread();
                        remote.checkInitialized();
                        if (remote.isConnected()) {
                            final ServiceUtils utilities = ((MeasurementService) remote.service).utilities;
                            MeasurementService.ensureNotNull(utilities);
                            if (utilities.getServiceVersion() < 262300) {
                                break flagCheck;
                            }
                        }
                        final RemoteService remote2 = componentService.getRemoteService();
                        remote2.checkOnWorkerThread();
                        remote2.checkInitialized();
                        final AppMetadata metadata = remote2.buildMetadata(true);
                        remote2.runOnService(new RemoteTask(remote2, metadata, (byte) 3));
                    }
                }
                final SessionTracker sessionTracker = owner.sessionTracker;
                sessionTracker.checkOnWorkerThread();
                final MeasurementService sessionService = (MeasurementService) sessionTracker.service;
                final boolean enabled = sessionService.isEnabled();
                final Clock clock = sessionService.clock;
                // Session times are recorded only when the service is enabled, using wall-clock
                // and elapsed-realtime readings taken now rather than the event time.
                if (enabled) {
                    clock.getClass();
                    sessionTracker.recordTimes(System.currentTimeMillis(), SystemClock.elapsedRealtime());
                }
                return;
            }
            default: {
                owner.checkOnWorkerThread();
                owner.ensureHandler();
                final MeasurementService service = (MeasurementService) owner.service;
                final MeasurementLogger logger = service.logger;
                MeasurementService.ensureInitialized(logger);
                final LogWriter verbose = logger.verbose;
                final long timeMillis = this.timeMillis;
                verbose.log(timeMillis, "Activity paused, time");
                final PauseScheduler scheduler = owner.pauseScheduler;
                final MeasurementService schedulerService = (MeasurementService) scheduler.service;
                schedulerService.clock.getClass();
                // The pause task receives both the current wall-clock time and the event time
                // handed to this task.
                final long currentTimeMillis = System.currentTimeMillis();
                scheduler.pendingTask = new PauseTask(scheduler, currentTimeMillis, timeMillis);
                final ActivityTracker tracker = schedulerService.activityTracker;
                MeasurementService.ensureActive(tracker);
                tracker.checkOnWorkerThread();
                tracker.ensureHandler();
                // A resume within 2000 ms can remove this task before it runs.
                tracker.handler.postDelayed(scheduler.pendingTask, 2000L);
                // Only the feature flag gates cancelling the engagement timer on pause; the
                // owner's active state is not consulted here.
                if (service.config.isFeatureEnabled()) {
                    owner.engagementTracker.timer.cancel();
                }
                return;
            }
        }
    }
}
