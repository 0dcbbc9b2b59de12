/*
 * Runs one activity lifecycle event against a session tracker, with the branch chosen by kind. The
 * resume branch logs the time and may restart the sessions client at the event time. It then
 * cancels any pending inactivity task, clears the stored flag and the tracker's inactive state,
 * and updates the session timer when the service is enabled. The pause branch logs the time and
 * posts an inactivity task to run 2000 ms later on the tracker's handler. That task is stored in
 * the inactivity timer, which lets a later resume find it and cancel it.
 */
package unnamed;

import android.os.SystemClock;

final public class ActivityLifecycleTask implements Runnable {

    public final SessionTracker tracker;
    public final long timestampMillis;

    // 0: activity resumed, otherwise activity paused
    public final int kind;

    /**
     * Both switch branches do the same work, so any kind stores the timestamp and rejects a null
     * tracker with a NullPointerException before the task can be posted.
     */
    public ActivityLifecycleTask(final SessionTracker trackerInstance, final long timestampMin, final int kind) {
        this.kind = kind;
        switch (kind) {
            case 1: {
                this.timestampMillis = timestampMin;
                tracker = java.util.Objects.requireNonNull(trackerInstance);
            }
            break;
            default: {
                this.timestampMillis = timestampMin;
                tracker = java.util.Objects.requireNonNull(trackerInstance);
            }
            break;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SessionsClient sessionsClient = tracker.sessions;
                tracker.checkState();
                tracker.checkInitialized();
                MeasurementService service = (MeasurementService) tracker.service;
                DatabaseTaskRunner taskRunner = service.taskRunner;
                MeasurementService.checkTaskRunner(taskRunner);
                Logger3 log = taskRunner.log;
                long timestamp = this.timestampMillis;
                log.logValue(timestamp, "Activity resumed, time");
                MeasurementConfig2 config = service.config;
                // With the resume-session flag on, the sessions client restarts when the feature
                // check passes or the tracker is marked inactive. With the flag off, the stored
                // flag preference replaces the inactive check.
                boolean f = config.isFlagEnabled(null, MeasurementFlags.RESUME_SESSION_FLAG);
                if (f) {
                    if (config.isFeatureEnabled() || this.tracker.inactive) {
                        sessionsClient.owner.checkState();
                        // Setting start and last to the same timestamp makes the restarted
                        // session's span zero at the resume moment; e.g. a resume at 5000 gives
                        // start 5000 and last 5000.
                        sessionsClient.timer.reset();
                        sessionsClient.startMillis = timestamp;
                        sessionsClient.lastMillis = timestamp;
                    }
                } else {
                    boolean reset = config.isFeatureEnabled();
                    if (!reset) {
                        AppSettings settings = service.settings;
                        MeasurementService.checkSettings(settings);
                        reset = settings.flagPreference.get();
                    }
                    if (reset) {
                        sessionsClient.owner.checkState();
                        sessionsClient.timer.reset();
                        sessionsClient.startMillis = timestamp;
                        sessionsClient.lastMillis = timestamp;
                    }
                }
                SessionTracker tr = tracker;
                InactivityTimer it = tr.inactivityTimer;
                SessionTracker inst = (SessionTracker) it.owner;
                inst.checkState();
                // The pending task is the one the pause branch posted with a 2000 ms delay.
                // Removing it here means a resume within that window stops it from running.
                InactivityTask pendingTask = (InactivityTask) it.pendingTask;
                if (pendingTask != null) {
                    inst.handler.removeCallbacks(pendingTask);
                }
                AppSettings settings = ((MeasurementService) inst.service).settings;
                MeasurementService.checkSettings(settings);
                // The flag preference and the inactive field are both cleared on every resume, so
                // the next resume only restarts the session through the feature check or a newly
                // set flag.
                settings.flagPreference.set(false);
                inst.checkState();
                inst.inactive = false;
                SessionTimer sessionTimer = tr.sessionTimer;
                SessionTracker timerOwner = (SessionTracker) sessionTimer.owner;
                timerOwner.checkState();
                MeasurementService timerService = (MeasurementService) timerOwner.service;
                boolean enabled = timerService.isEnabled();
                DataCodec clock = timerService.clock;
                // The session timer is only updated when the service is enabled. When
                // USE_ELAPSED_REALTIME is off, elapsed is passed as 0.
                if (enabled) {
                    // Calling getClass on the clock throws a NullPointerException if it is null,
                    // before the wall-clock time is read.
                    clock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean useElapsed = timerService.config.isFlagEnabled(null, MeasurementFlags.USE_ELAPSED_REALTIME);
                    long elapsed = 0L;
                    if (useElapsed) {
                        elapsed = SystemClock.elapsedRealtime();
                    }
                    sessionTimer.update(currentTimeMillis, elapsed);
                    return;
                }
            }
            break;
            default: {
                this.tracker.checkState();
                this.tracker.checkInitialized();
                SessionTracker tr = this.tracker;
                MeasurementService service = (MeasurementService) tr.service;
                DatabaseTaskRunner taskRunner = service.taskRunner;
                MeasurementService.checkTaskRunner(taskRunner);
                Logger3 log = taskRunner.log;
                long now = this.timestampMillis;
                log.logValue(now, "Activity paused, time");
                InactivityTimer timer = tr.inactivityTimer;
                SessionTracker instance = (SessionTracker) timer.owner;
                ((MeasurementService) instance.service).clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // The task gets the timer, the current wall-clock time and the event timestamp.
                // Storing it in pendingTask lets the resume branch remove it from the same
                // handler.
                InactivityTask task = new InactivityTask(timer, currentTimeMillis, now);
                timer.pendingTask = task;
                instance.handler.postDelayed(task, 2000L);
                // On pause the sessions timer is reset only when the feature check passes; the
                // start and last times are left unchanged.
                if (service.config.isFeatureEnabled()) {
                    tr.sessions.timer.reset();
                }
            }
        }
    }
}
