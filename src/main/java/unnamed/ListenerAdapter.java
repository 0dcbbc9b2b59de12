/*
 * Forwards background and foreground changes to one of two owners chosen by kind. Kind 0 posts the
 * flag to an ApiManager handler; any other kind pauses or resumes a ScheduledTaskTracker's delayed
 * runner.
 */
package unnamed;

import android.os.Handler;

public final class ListenerAdapter implements BackgroundStateListener {
    public final int kind;
    public final Object owner;

    public ListenerAdapter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onBackgroundStateChanged(boolean background) {
        switch (this.kind) {
            case 0:
                Boolean bool = background;
                Handler handler = ((ApiManager) this.owner).handler;
                // Message code 1 carries the boxed flag, so it is handled on the handler's thread,
                // not here.
                handler.sendMessage(handler.obtainMessage(1, bool));
                return;
            default:
                ScheduledTaskTracker tracker = (ScheduledTaskTracker) this.owner;
                if (background) {
                    tracker.inBackground = true;
                    DelayedRunner runner = ((ScheduledTaskTracker) this.owner).runner;
                    // Going to the background cancels the pending runner task and leaves
                    // pendingCount as it was.
                    runner.handler.removeCallbacks(runner.task);
                    return;
                }
                tracker.inBackground = false;
                ScheduledTaskTracker current = (ScheduledTaskTracker) this.owner;
                // Returning to the foreground reschedules only if work is still pending.
                if (current.pendingCount > 0 && !current.inBackground) {
                    ((ScheduledTaskTracker) this.owner).runner.schedule();
                    return;
                }
                return;
        }
    }
}
