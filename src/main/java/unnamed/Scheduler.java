/*
 * Schedules one AudioLatencyHelperLibrary task and returns its ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface Scheduler {
    ScheduledFuture schedule(AudioLatencyHelperLibrary certificateCleanupTask);
}
